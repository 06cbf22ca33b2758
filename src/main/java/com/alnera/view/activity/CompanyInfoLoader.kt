package com.alnera.view.activity

import com.alnera.utils.gone
import com.alnera.utils.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import java.io.IOException

class CompanyInfoLoader(private val url: String, private val activity: WebViewDetailActivity) {

    suspend fun load() {
        // A fetch that fails (a timeout or a dropped connection) leaves the icon as it is.
        val doc: Document = try {
            Jsoup.connect(url).get()
        } catch (e: IOException) {
            return
        }
        // Throws when the page has no company-info element.
        val companyInfoDiv: Element = doc.getElementById("company-info")

        activity.stockId = companyInfoDiv.attr("data-company-id")

        // Views may only be changed on the main thread, while the blocking fetch above must run
        // off it.
        withContext(Dispatchers.Main) {
            updateIcon()
        }
    }

    // Shows the header icon only when a stock id was found on the page
    private fun updateIcon() {
        val icon = activity.binding.header.ivIcon
        if ((activity.stockId?.length?:0)>0) {
            icon.visible()
        } else {
            icon.gone()
        }
    }
}
