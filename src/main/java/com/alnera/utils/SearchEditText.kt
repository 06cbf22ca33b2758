/*
 * A plain AppCompatEditText subclass; its three constructors forward to the parent so it can be
 * built in code or inflated from XML.
 */
package com.alnera.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The search box of activity_search.
 */
class SearchEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
