package com.alnera.view

import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.TestSupport
import com.alnera.view.activity.MainActivity
import com.alnera.view.fragment.DashboardFragment
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Before
    fun setUp() {
        TestSupport.prepare()
    }

    @Test
    fun mainActivityOpensOnHomeTab() {
        assertTrue(RuntimeEnvironment.getApplication() is PriceAlert)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitFor { activity.supportFragmentManager.findFragmentById(R.id.frame_layout) != null }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame_layout) is DashboardFragment)
    }
}
