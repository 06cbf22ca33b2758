/*
 * Shows a fixed report web page inside a WebView under the app's header bar. onCreateView inflates
 * the binding, fills the header, then starts the page load through declaration and loadWebView. A
 * progress dialog is shown just before the load. It is dismissed from the nested client's
 * onPageFinished, so showing and hiding the dialog are split across the fragment and the client.
 * The client also keeps every followed link inside the same WebView.
 */
package com.alnera.view.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.alnera.PriceAlert
import com.alnera.R
import com.alnera.databinding.FragmentTopSchemasBinding
import com.alnera.utils.gone

class SipTopSchemasFragment : Fragment() {

    private lateinit var binding: FragmentTopSchemasBinding
    private val webViewUrl = "https://m.investwell.in/hc/sipperformencereport.jsp?bid=10003"
    private var interstitialAdsCount = -1
    private val TAG = SipTopSchemasFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentTopSchemasBinding.inflate(inflater, container, false)
        setHeader()
        declaration()
        return binding.root
    }

    /**
     * Set Header Name and Icons
     */
    private fun setHeader() {

        binding.header.tvCName.text =requireActivity().getString(R.string.top_spi_schemas)

        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The icon is hidden here, so the image and click listener set below have no visible
        // effect until something makes it visible.
        binding.header.ivIcon.gone()
        binding.header.ivIcon.setImageResource(R.drawable.ic_search_24)
        binding.header.ivIcon.setOnClickListener {
        }
    }

    /**
     * Set up the screen content
     */
    private fun declaration() {
        loadWebView()
    }

    private fun loadWebView(){

        // Enable Javascript
        val webSettings: WebSettings = binding.idWebView.getSettings()
        // JavaScript and DOM storage are switched on for the report page; the wide-viewport and
        // overview-mode settings below scale the page to the screen width.
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Shown before loadUrl so the dialog covers the whole load until
        // WebViewClients.onPageFinished hides it.
        PriceAlert.showProgressDialog(requireActivity().getString(R.string.please_wait), requireActivity())

        binding.idWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        // The client must be attached before loadUrl, or the first page's callbacks, including the
        // one that hides the dialog, would not reach it.
        binding.idWebView.webViewClient = WebViewClients()

        // Load a webpage
        binding.idWebView.loadUrl(this.webViewUrl)
    }

    // Webview client
    class WebViewClients : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null) {
                if (view != null) {
                    view.loadUrl(url)
                }
            }
            return true
        }

        // Called when a page has finished loading
        override fun onPageFinished(view: WebView?, url: String?) {
            // This fires for every finished page, including followed links, so hideProgressDialog
            // may run more than once per dialog.
            super.onPageFinished(view, url)

            // Dismiss the progress dialog after the web site is loaded
            PriceAlert.hideProgressDialog()
        }
    }
}
