/*
 * Shows app entries in a RecyclerView, one inflated RvAppListBinding row per entry held in
 * AppNewsHolder. onBindViewHolder fills each row from the entry at its position: name and
 * description are rendered as HTML, and the icon is loaded by Picasso from baseUrl joined with the
 * entry's icon path. Row taps go back through AppClickListener.
 */
package com.alnera.adapter

import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnera.databinding.RvAppListBinding
import com.alnera.models.AboutUsModel.AppsInfoModel
import com.squareup.picasso.Picasso

class AppListAdapter(
    private var appList: List<AppsInfoModel>,
    private var baseUrl:String,
    private var appClickListener: AppClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = AppListAdapter::class.java.name

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            RvAppListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppNewsHolder(binding)
    }

    override fun getItemCount(): Int {
        return appList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AppNewsHolder
        val model = appList[position]

        // The description view is hidden when the text is null or empty, so a reused row never
        // shows an earlier entry's description.
        if (model.appDesc != null){
            if (model.appDesc!!.length > 0){
                viewHolder.viewBinding.idTvAppDesc.text = Html.fromHtml(model.appDesc, FROM_HTML_MODE_LEGACY)
                viewHolder.viewBinding.idTvAppDesc.visibility = View.VISIBLE
            } else {
                viewHolder.viewBinding.idTvAppDesc.visibility = View.GONE
            }
        } else {
            viewHolder.viewBinding.idTvAppDesc.visibility = View.GONE
        }

        // The title is never hidden: a null or empty name falls back to the fixed text "App Name".
        if (model.appName != null){
            if (model.appName!!.length > 0){
                viewHolder.viewBinding.idTvAppTitle.text = Html.fromHtml(model.appName, FROM_HTML_MODE_LEGACY)
            } else {
                viewHolder.viewBinding.idTvAppTitle.text = Html.fromHtml("App Name", FROM_HTML_MODE_LEGACY)
            }
        } else {
            viewHolder.viewBinding.idTvAppTitle.text = Html.fromHtml("App Name", FROM_HTML_MODE_LEGACY)
        }

        // A reused row keeps no earlier app's icon: it stays empty unless this app has one.
        Picasso.get().cancelRequest(viewHolder.viewBinding.ivAppIcon)
        viewHolder.viewBinding.ivAppIcon.setImageDrawable(null)
        if (model.icon != null){
            if (model.icon!!.length > 0){
                // Plain string joining with no separator added: base "a/" and icon "b.png" give
                // "a/b.png", so any slash has to come from one of the two values.
                val appIconUrl = baseUrl + model.icon
                Picasso.get().load(appIconUrl).into(viewHolder.viewBinding.ivAppIcon)
            }
        }

        // The lambda captures the position at bind time and hands the listener the full list, so
        // the receiver looks up the entry itself.
        viewHolder.viewBinding.llApp.setOnClickListener {
            appClickListener.onAppOption(appList, position)
        }
    }

    /**
     * Callback for row taps; it receives the list the adapter was built with and the tapped index.
     */
    interface AppClickListener {
        fun onAppOption(data: List<AppsInfoModel>, position: Int)
    }

    class AppNewsHolder(var viewBinding: RvAppListBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
    }
}
