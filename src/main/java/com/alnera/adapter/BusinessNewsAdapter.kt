/*
 * Binds business news items to RecyclerView rows, one RvBusinessNewsBinding per row held in
 * BusinessNewsHolder. Each bind shows the title as HTML, the source with a "Source: " prefix, a
 * relative time label built from the posted time through Utility's date helpers, and an image
 * loaded by Picasso. Any of these views is hidden when its value is null or empty. Binding also
 * rewrites the item's details field in the shared list, and taps send that list and the index to
 * BusinessNewsClickListener.
 */
package com.alnera.adapter

import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnera.databinding.RvBusinessNewsBinding
import com.alnera.models.BusinessNewsModel
import com.alnera.utils.Utility
import com.alnera.utils.gone
import com.alnera.utils.visible
import com.squareup.picasso.Picasso

class BusinessNewsAdapter(
    private var businessNewsList: List<BusinessNewsModel>,
    private var businessNewsClickListener: BusinessNewsClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = BusinessNewsAdapter::class.java.name

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            RvBusinessNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BusinessNewsHolder(binding)
    }

    override fun getItemCount(): Int {
        return businessNewsList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BusinessNewsHolder

        // The title view is hidden on null or empty text, so a reused row doesn't keep an earlier
        // title.
        val data = businessNewsList[position].title
        if (data != null && data.length > 0) {
            viewHolder.viewBinding.tvData.text = Html.fromHtml(data, FROM_HTML_MODE_LEGACY)
            viewHolder.viewBinding.tvData.visible()
        } else {
            viewHolder.viewBinding.tvData.gone()
        }

        var updateTime = businessNewsList[position].postedAgo
        val details = businessNewsList[position].details
        Log.e(TAG, "details : " + details)
        // When details contains ">", the stored value becomes the second segment of a split on
        // ">": "a>b>c" is saved as "b", and "a>" as an empty string. The list item itself is
        // changed, so the listener later sees the cut text. A later bind of the same position cuts
        // it again if ">" remains.
        if (details != null) {
            if (details.contains(">")) {
                val detailsArray = details.split(">")
                val detailsDataOne = detailsArray[0]
                val detailsData = detailsArray[1]
                Log.e(TAG, "detailsDataOne : " + detailsDataOne)
                Log.e(TAG, "detailsData : " + detailsData)
                businessNewsList[position].details = detailsData
            }
        }

        if (businessNewsList[position].source != null){
            if (businessNewsList[position].source!!.length > 0) {
                viewHolder.viewBinding.idTvAuthor.text = "Source: " + businessNewsList[position].source
                viewHolder.viewBinding.idTvAuthor.visible()
            } else {
                viewHolder.viewBinding.idTvAuthor.gone()
            }
        } else {
            viewHolder.viewBinding.idTvAuthor.gone()
        }
        // The date label shows only when postedAgo is non-empty.
        if (updateTime != null) {
            if (updateTime.length > 0) {
                // Strip the timezone offset before parsing
                if (updateTime.contains("+0530")) {
                    updateTime = updateTime.replace("+0530", "").trim()
                }
                // The input pattern has no zone field, so the offset has to be stripped first. The
                // result in "yyyy-M-dd HH:mm:ss" is what getTimesAgoDate takes.
                val convertedDate =
                    Utility.convertParseDate(updateTime.trim(), "E, dd MMM yyyy HH:mm:ss", "yyyy-M-dd HH:mm:ss")
                Log.e(TAG, "updateTimeStamp : " + updateTime)
                Log.e(TAG, "convertedDate : " + convertedDate)
                // If the parse yields null or empty, the label falls back to the posted time with
                // the offset already removed.
                var timesAgo = updateTime
                if (convertedDate != null && convertedDate.length > 0) {
                    timesAgo = Utility.getTimesAgoDate(convertedDate).toString()
                }
                Log.e(TAG, "timesAgo : " + timesAgo)
                viewHolder.viewBinding.tvDate.text = timesAgo
                viewHolder.viewBinding.tvDate.visible()
            } else {
                viewHolder.viewBinding.tvDate.gone()
            }
        } else {
            viewHolder.viewBinding.tvDate.gone()
        }

        // The image value is used as a full URL, with no base prefix added.
        if (businessNewsList[position].image != null){
            val image = businessNewsList[position].image
            if (businessNewsList[position].image!!.length > 0) {
                Picasso.get().load(image).into(viewHolder.viewBinding.ivNews)
                viewHolder.viewBinding.ivNews.visible()
            } else {
                viewHolder.viewBinding.ivNews.gone()
            }
        } else {
            viewHolder.viewBinding.ivNews.gone()
        }

        // The position is captured at bind time, and the listener gets the same list whose details
        // were rewritten above.
        viewHolder.viewBinding.cvBusinessNews.setOnClickListener {
            businessNewsClickListener.onBusinessNewsOption(businessNewsList, position)
        }
    }

    interface BusinessNewsClickListener {
        fun onBusinessNewsOption(data: List<BusinessNewsModel>, position: Int)
    }

    class BusinessNewsHolder(var viewBinding: RvBusinessNewsBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
    }
}
