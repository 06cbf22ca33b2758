/*
 * Feeds a RecyclerView with trading tips, drawing each entry as a tip card and, while a page is
 * loading, the last row as a progress footer. The backing list is held by the adapter. setNewsList
 * replaces it wholesale, and add or addAll append to it with one insert notification per item.
 * addLoadingFooter sets isLoadingAdded and appends a blank model, which getItemViewType then
 * reports as the footer; removeLoadingFooter clears the flag and drops the last entry, so the two
 * calls go in pairs around each page load. Tapping a card hands its model to the
 * TipsClickListener, except for crude or nifty tips.
 */
package com.alnera.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnera.R
import com.alnera.databinding.ItemProgressBinding
import com.alnera.databinding.RvLiveTipsBinding
import com.alnera.models.LiveTipsModel
import com.alnera.utils.gone
import com.alnera.utils.visible
import java.util.ArrayList

class LiveTipsAdapter(
    private val context: Context,
    private val tipsClickListener: TipsClickListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True between addLoadingFooter and removeLoadingFooter. While it is true, the last list
     * position is treated as the footer, whatever model it holds.
     */
    private var isLoadingAdded = false
    var baseURL = ""

    /**
     * Nullable so setNewsList can take null; getItemCount then returns 0, but the other members
     * dereference it with !!.
     */
    private var liveTipsList: MutableList<LiveTipsModel>? = ArrayList<LiveTipsModel>()

    companion object {
        // View type values that getItemViewType returns and onCreateViewHolder matches on.
        private const val LOADING = 0
        private const val ITEM = 1
    }

    interface TipsClickListener {
        fun onTips(data: LiveTipsModel)
    }

    /**
     * Stores the caller's list reference itself, so later add calls change that same list. No
     * notify call is made here.
     */
    fun setNewsList(liveTipsList: MutableList<LiveTipsModel>?) {
        this.liveTipsList = liveTipsList
    }

    class LiveTipsViewHolder(var liveTipsBinding: RvLiveTipsBinding) :
        RecyclerView.ViewHolder(liveTipsBinding.root)

    class LoadingViewHolder(var itemProgressBinding: ItemProgressBinding) :
        RecyclerView.ViewHolder(itemProgressBinding.root)

    /**
     * Any unknown view type falls back to the tip card, so only LOADING gets the progress layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ITEM -> {
                return LiveTipsViewHolder(
                    RvLiveTipsBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    )
                )
            }
            LOADING -> {
                return LoadingViewHolder(
                    ItemProgressBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    )
                )
            }
            else -> return LiveTipsViewHolder(
                RvLiveTipsBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The model is read before the type check, so a footer row also fetches its blank
        // placeholder.
        val result = liveTipsList!![position]
        when (getItemViewType(position)) {
            ITEM -> {
                val liveTipsViewHolder = viewHolder as LiveTipsViewHolder
                // Crude and nifty tips get no fundamentals link
                var checkCrudStock = false
                // The match ignores case and looks for a substring, so "Crude Oil" and "NIFTY 50"
                // both count.
                result?.let {
                    if (it.stockName != null) {
                        checkCrudStock = it.stockName!!.lowercase()
                            .contains("crude") || it.stockName!!.lowercase()
                            .contains("nifty")
                    }
                }
                if (checkCrudStock) {
                    liveTipsViewHolder.liveTipsBinding.idllSeeFundamentals.gone()
                    // The listener must be cleared because holders are recycled; otherwise a
                    // holder that earlier showed a normal tip would keep that tip's click handler.
                    liveTipsViewHolder.liveTipsBinding.cvStocks.setOnClickListener(null)
                } else {
                    liveTipsViewHolder.liveTipsBinding.idllSeeFundamentals.visible()

                    liveTipsViewHolder.liveTipsBinding.cvStocks.setOnClickListener {
                        tipsClickListener.onTips(result)
                    }
                }
                // The "By" line is set only for a non-empty name; otherwise it is cleared.
                if (result!!.userName != null && result!!.userName!!.length > 0) {
                    liveTipsViewHolder.liveTipsBinding.idTvUName.setText("By : " + result!!.userName)
                } else {
                    liveTipsViewHolder.liveTipsBinding.idTvUName.setText("")
                }
                liveTipsViewHolder.liveTipsBinding.tvStockName.setText(result!!.stockName)
                // The " : " prefix follows a label that sits in the layout.
                liveTipsViewHolder.liveTipsBinding.tvTipsValidaty.setText(" : " + result!!.period)
                liveTipsViewHolder.liveTipsBinding.tvCmp.setText(" : " + result!!.currentPrice)
                // The buy/sell price field shows currentPrice, the same value as CMP.
                liveTipsViewHolder.liveTipsBinding.tvBuyat.setText(result!!.currentPrice)
                liveTipsViewHolder.liveTipsBinding.tvTarget.setText(result!!.target)
                liveTipsViewHolder.liveTipsBinding.tvSL.setText(result!!.stopLoss)
                // The match is exact and case-sensitive, so anything other than "Buy", including
                // null or "buy", gets the sell label and a red tint.
                if (result!!.type != null && result!!.type == "Buy") {
                    liveTipsViewHolder.liveTipsBinding.idTvBuyOrSell.setText(context.getString(R.string.buyat))
                    liveTipsViewHolder.liveTipsBinding.ivType.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.green))
                } else {
                    liveTipsViewHolder.liveTipsBinding.idTvBuyOrSell.setText(context.getString(R.string.sellat))
                    liveTipsViewHolder.liveTipsBinding.ivType.imageTintList =
                        ColorStateList.valueOf(context.getColor(R.color.red))
                }
                liveTipsViewHolder.liveTipsBinding.tvType.setText(result!!.type)
                liveTipsViewHolder.liveTipsBinding.tvPostedDate.setText(result!!.postedAgo)
            }
            LOADING -> {
                val itemProgressBinding = (viewHolder as LoadingViewHolder).itemProgressBinding
                itemProgressBinding.loadMoreProgress.visibility = View.VISIBLE
            }
        }
    }

    override fun getItemCount(): Int {
        return if (liveTipsList == null) 0 else liveTipsList!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the final position can be the footer, and only while the flag is set. For example,
        // with 11 entries and a footer, position 10 is LOADING and positions 0 to 9 are ITEM.
        return if (position == liveTipsList!!.size - 1 && isLoadingAdded) LOADING else ITEM
    }

    // Add a list of items
    fun addAll(results: List<LiveTipsModel>) {
        // Each item is appended and notified on its own, not as one range insert.
        for (result in results) {
            add(result)
        }
    }

    fun add(r: LiveTipsModel) {
        liveTipsList!!.add(r)
        // Notifies the index of the entry just appended; if the size is 5 after the append,
        // position 4 is notified.
        notifyItemInserted(liveTipsList!!.size - 1)
    }

    private fun getItem(position: Int): LiveTipsModel? {
        return liveTipsList!![position]
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        // The blank model only fills the footer slot; onBindViewHolder never reads its fields.
        add(LiveTipsModel())
    }

    /**
     * Removes whatever entry is last, so it must follow addLoadingFooter with no add in between.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = liveTipsList!!.size - 1
        val item = getItem(position)
        if (item != null) {
            liveTipsList!!.removeAt(position)
            notifyItemRemoved(position)
        }
    }
}
