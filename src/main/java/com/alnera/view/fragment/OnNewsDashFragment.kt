/*
 * Shows a two-tab news screen. The header gets a fixed title, the view pager gets a NewsTabAdapter
 * built from the tab ids "1" and "2", and a TabLayoutMediator labels each tab from a matching list
 * of titles by position. When a tab selection reaches onTabSelected, the chosen position is stored
 * and the pager is moved to it through navigateToNext.
 */
package com.alnera.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.R
import com.alnera.adapter.NewsTabAdapter
import com.alnera.databinding.FragmentNewsDashBinding

class OnNewsDashFragment : Fragment(), TabLayout.OnTabSelectedListener {
    private lateinit var binding: FragmentNewsDashBinding
    private var lastTabPosition: Int = 0
    private var clickToNavigate = -1
    private val TAG = "OnNewsDashFragment"
    private var interstitialAd: InterstitialAd? = null
    private var interstitialAdsCount = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentNewsDashBinding.inflate(inflater, container, false)
        initHeader()
        declaration()
        return binding.root
    }

    private fun initHeader() {
        binding.header.tvCName.text = getString(R.string.business_news)

    }


    private fun declaration() {
        initTabAdapter()
    }

    /**
     * The two lists are paired by index: position 0 pairs "1" with the news title, and position 1
     * pairs "2" with the money control title. The mediator reads aTitleName[position], so both
     * lists must grow together.
     */
    private fun initTabAdapter() {
        val aTitleName = ArrayList<String>()
        val aTabName = ArrayList<String>()
        aTabName.add("1")
        aTitleName.add(getString(R.string.news))
        aTabName.add("2")
        aTitleName.add(getString(R.string.money_control))

        val newsTabAdapter = NewsTabAdapter(requireActivity(), aTabName)
        binding.viewPager.adapter = newsTabAdapter

        // This must run after the pager's adapter is set, because TabLayoutMediator.attach throws
        // when the ViewPager2 has no adapter and builds its tabs from that adapter's item count.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = aTitleName[position]
        }.attach()

        // getTabAt returns null when no tab exists at that index, hence the safe call.
        val tab = binding.tabLayout.getTabAt(0)
        tab?.select()

    }


    override fun onTabSelected(tab: TabLayout.Tab?) {
        lastTabPosition = tab?.position!!
        clickToNavigate = 1
        navigateToNext()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * The pager moves only when clickToNavigate is 1, which onTabSelected sets just before calling
     * this.
     */
    private fun navigateToNext() {
        if (clickToNavigate == 1) {

            binding.viewPager.currentItem = lastTabPosition
        }
    }


}
