/*
 * Binds paged news items into a RecyclerView, showing each item's relative date, its first linked
 * security and its description, with a progress row at the end while more items load.
 * addLoadingFooter sets isLoadingAdded and appends an empty OnNewsModel, which getItemViewType
 * reports as the footer; removeLoadingFooter clears the flag and drops the last entry.
 * setonNewsList swaps in the caller's list without notifying, while add and addAll append and
 * notify one insert per item.
 */
package com.alnera.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnera.databinding.ItemProgressBinding
import com.alnera.databinding.RvNewNewsBinding
import com.alnera.models.OnNewsModel
import com.alnera.utils.Utility
import com.alnera.utils.gone
import com.alnera.utils.visible
import java.util.ArrayList

class OnNewsAdapter(private val context: Context,private val onNewsListener: OnNewsListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var isLoadingAdded = false
    private val TAG = "OnNewsAdapter"

    /**
     * Nullable so setonNewsList can take null; getItemCount then returns 0, but the other members
     * dereference it with !!.
     */
    private var onNewsList:MutableList<OnNewsModel>? = ArrayList<OnNewsModel>()

    companion object {
        private const val LOADING = 0
        private const val ITEM = 1
    }
    interface OnNewsListener {
        fun onNewsView(data:OnNewsModel)
    }
    fun setonNewsList(onNewsList : MutableList<OnNewsModel>?) {
        this.onNewsList = onNewsList
    }
    class onNewsViewHolder(var newsBinding: RvNewNewsBinding) : RecyclerView.ViewHolder(newsBinding.root)

    class LoadingViewHolder(var itemProgressBinding: ItemProgressBinding): RecyclerView.ViewHolder(itemProgressBinding.root)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * Unknown view types fall back to the news row, so only LOADING inflates the progress
         * layout.
         */
        return when (viewType) {
            ITEM -> onNewsViewHolder(RvNewNewsBinding.inflate(LayoutInflater.from(viewGroup.context),viewGroup,false))
            LOADING -> LoadingViewHolder(ItemProgressBinding.inflate(LayoutInflater.from(viewGroup.context),viewGroup,false))
            else -> onNewsViewHolder(RvNewNewsBinding.inflate(LayoutInflater.from(viewGroup.context),viewGroup,false))
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val result = onNewsList!![position]
        when (getItemViewType(position)) {
            ITEM -> {
                val onNewsViewHolder = viewHolder as onNewsViewHolder
                // The date view is hidden for a null or empty date and made visible again
                // otherwise, because recycled holders keep the visibility set by their last bind.
                if(result.date!=null && result.date!!.length>0) {
                    // Rewrites the raw timestamp to "dd MMM yyyy", which getTimesAgoDate then
                    // reads back in that same pattern and tells in days.
                    val time: String = Utility.convertParseDate(result.date!!.trim(),"yy-MM-dd'T'HH:mm:ss","dd MMM yyyy")
                    onNewsViewHolder.newsBinding.idTvDate.setText(Utility.getTimesAgoDate(time, "dd MMM yyyy").toString())
                    onNewsViewHolder.newsBinding.idTvDate.visible()
                } else {
                    onNewsViewHolder.newsBinding.idTvDate.gone()
                }

                // Only the first linked security is shown. A null or empty list clears the name so
                // that a recycled row does not show stale text.
                if(result.newsItemSecurities!=null && result.newsItemSecurities!!.size>0) {
                    onNewsViewHolder.newsBinding.idTvSecurityName.setText(result.newsItemSecurities!!.get(0).securityName)
                } else {
                    onNewsViewHolder.newsBinding.idTvSecurityName.setText("")
                }
                // An empty or null description is set to "" for the same recycling reason.
                if(result.description!=null && result.description!!.length>0) {
                    onNewsViewHolder.newsBinding.idTvNews.setText(result.description)
                } else {
                    onNewsViewHolder.newsBinding.idTvNews.setText("")
                }

            }
            LOADING -> {
                val loadingViewHolder = viewHolder as LoadingViewHolder
                loadingViewHolder.itemProgressBinding.loadMoreProgress.visibility = View.VISIBLE
            }
        }
    }

    override fun getItemCount(): Int {
        return if (onNewsList == null) 0 else onNewsList!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position counts as the footer, and only while isLoadingAdded is true. With
        // 6 entries and the flag set, position 5 is LOADING.
        return if (position == onNewsList!!.size - 1 && isLoadingAdded) LOADING else ITEM
    }

    // Add a list of items
    fun addAll(results: List<OnNewsModel>) {
        for (result in results) {
            add(result)
        }
    }

    fun add(r: OnNewsModel) {
        onNewsList!!.add(r)
        // Notifies the index of the entry just appended, which is size minus one.
        notifyItemInserted(onNewsList!!.size - 1)
    }

    private fun getItem(position: Int): OnNewsModel? {
        return onNewsList!![position]
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        // The empty model only fills the footer slot; the LOADING branch never reads its fields.
        add(OnNewsModel())
    }

    /**
     * Removes the last entry whatever it is, so it must be paired with an earlier addLoadingFooter
     * and no add in between.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = onNewsList!!.size - 1
        val item = getItem(position)
        if (item != null) {
            onNewsList!!.removeAt(position)
            notifyItemRemoved(position)
        }
    }
}
