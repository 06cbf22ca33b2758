/*
 * Supplies a ViewPager2 with one fragment per tab title and passes each title under the "key"
 * argument. Position 0 builds an OnNewsFragment and position 1 a BusinessNewsFragment. Any later
 * position gets an OnNewsFragment with no arguments.
 */
package com.alnera.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alnera.view.fragment.BusinessNewsFragment
import com.alnera.view.fragment.OnNewsFragment

class NewsTabAdapter(fm: FragmentActivity?, data: List<String>) :
    FragmentStateAdapter(fm!!) {
    private val data: List<String>

    init {
        this.data = data
    }

    /**
     * The tab count equals the number of titles given.
     */
    override fun getItemCount() = data.size
    override fun createFragment(position: Int): Fragment {
        var fragment:Fragment =OnNewsFragment()
        when (position) {
            0 -> {
                fragment = OnNewsFragment()
                val bundle = Bundle()
                bundle.putString("key",data[position])
                fragment.setArguments(bundle)
            }

            1 -> {
                fragment = BusinessNewsFragment()
                val bundle = Bundle()
                bundle.putString("key",data[position])
                fragment.setArguments(bundle)
            }
        }
        return fragment
    }
}
