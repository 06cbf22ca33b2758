/*
 * Fetches a web page and reads a company id from the element with id "company-info" into the
 * activity. It then shows or hides the header icon on the main thread. The fetch blocks in the
 * caller's coroutine context.
 */
package com.alnera.view.activity

import com.alnera.utils.gone
import com.alnera.utils.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

suspend fun loadCompanyInfo(url: String?, activity: LiveTipsWebDetailActivity) {
    try {
        // A null or empty url makes this a no-op that leaves stockId and the icon unchanged.
        if (url != null && url.isNotEmpty()) {
            val doc: Document = Jsoup.connect(url)
                .ignoreHttpErrors(true)
                .get()
            // If no element has this id, the next call throws, and the catch below swallows the
            // exception.
            val companyInfoDiv = doc.getElementById("company-info")
            // Read the company id from the page
            activity.stockId = companyInfoDiv.attr("data-company-id")

            // View changes must run on the main thread, so only this block switches dispatcher.
            withContext(Dispatchers.Main) {
                if (activity.stockId != null && activity.stockId!!.isNotEmpty()) {
                    activity.binding.header.ivIcon.visible()
                } else {
                    activity.binding.header.ivIcon.gone()
                }
            }
        }
    } catch (e: Exception) {
        // Network and parsing failures are logged, and the icon is left in its current state.
        e.printStackTrace()
    }
}
