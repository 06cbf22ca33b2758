/*
 * Adds no behavior to Material's BottomNavigationView: each of the three constructors hands its
 * arguments unchanged to the matching superclass constructor, so the view can be built in code or
 * inflated from XML.
 */
package com.alnera.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The bottom bar of activity_main: Material's BottomNavigationView (menu,
 * setOnItemSelectedListener, selectedItemId).
 */
class MorphBottomNavigationView : BottomNavigationView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
