/*
 * Shows a menu screen whose rows either open another activity, swap in another fragment, or pop up
 * a disclaimer dialog. onCreateView assigns the binding before setHeader and declaration run,
 * since both read its views. Each navigating row stores a numeric code in clickToNavigate and then
 * calls navigateToNext, which turns that code into its destination.
 */
package com.alnera.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.databinding.FragmentMoreBinding
import com.alnera.iosDialog.IOSDialog
import com.alnera.utils.Utility
import com.alnera.utils.startActivityCustom
import com.alnera.view.activity.AboutUsActivity
import com.alnera.view.activity.FeedbackActivity
import com.alnera.view.activity.HowItWorksActivity
import com.alnera.view.activity.SettingActivity

class MoreFragment : Fragment() {

    private lateinit var binding : FragmentMoreBinding
    private var interstitialAd : InterstitialAd? = null
    /**
     * Code of the last tapped row. -1 means no row has been tapped, and navigateToNext's when
     * matches no branch for it, so nothing happens.
     */
    private var clickToNavigate = -1
    private val TAG = "MoreFragment"
    private var interstitialAdsCount = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMoreBinding.inflate(inflater,container,false)
        setHeader()
        declaration()
        return binding.root
    }

    /**
     * Fills the version label first. The disclaimer row is the only one that stays on this screen:
     * its IOSDialog has a single OK button that just dismisses it.
     */
    private fun declaration() {
        setVersionInfo()
        binding.llHowItWorks.setOnClickListener {
            clickToNavigate = 1
            navigateToNext()
        }

        binding.llDisclaimer.setOnClickListener {
            IOSDialog.Builder(activity)
                .setMessage(requireActivity().getString(R.string.disclaimer_info))
                .setPositiveButton(getString(R.string.ok)) { d, _ ->
                    d.dismiss()
                }
                .show()
        }

        binding.llFeedback.setOnClickListener {
            clickToNavigate = 2
            navigateToNext()
        }

        binding.llAbout.setOnClickListener {
            clickToNavigate = 3
            navigateToNext()
        }

        binding.llSettings.setOnClickListener {
            clickToNavigate = 4
            navigateToNext()
        }

        binding.llTopSchemas.setOnClickListener {
            clickToNavigate = 5
            navigateToNext()
        }
        binding.llNav.setOnClickListener {
            clickToNavigate = 6
            navigateToNext()
        }

    }

    private fun setVersionInfo() {
        // When the fragment has no activity, the safe calls yield null and the label reads
        // "Version : null" instead of throwing. The same text appears if versionName itself is
        // null.
        binding.tvVersion.text = "Version : ${activity?.let { PriceAlert.getPackageInfo(it) }?.versionName}"
    }

    private fun setHeader() {
        binding.header.tvCName.text = getString(R.string.more)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Codes 1 to 4 start activities through the startActivityCustom extension. Codes 5 and 6 pass
     * a fresh fragment instance and a tag to Utility.loadFragment. Any other value does nothing.
     */
    private fun navigateToNext() {
        when (clickToNavigate) {
            1 -> {
                requireActivity().startActivityCustom(Intent(requireActivity(), HowItWorksActivity::class.java))
            }
            2 -> {
               requireActivity().startActivityCustom(Intent(requireActivity(), FeedbackActivity::class.java))
            }
            3 -> {
               requireActivity().startActivityCustom(Intent(requireActivity(), AboutUsActivity::class.java))
            }
            4 -> {
               requireActivity().startActivityCustom(Intent(requireActivity(), SettingActivity::class.java))
            }
            5 -> {
                Utility.loadFragment(SipTopSchemasFragment(),requireActivity(),"top_schemas_fragment")
            }
            6 -> {
                Utility.loadFragment(NavFragment(),requireActivity(),"nav_fragment")
            }
        }
    }

}
