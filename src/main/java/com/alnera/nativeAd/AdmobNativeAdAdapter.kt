/*
 * Wraps another list adapter and inserts a self-loading banner or medium rectangle ad row after
 * each block of adItemInterval rows. isAdPosition and wrappedPosition turn this list's positions
 * into ad slots or into the wrapped adapter's positions, and the count, view type and bind calls
 * all go through them. Instances are made only through Builder.with.
 */
package com.alnera.nativeAd

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Shows the rows of the wrapped adapter, bound by it with its own positions, and one ad row after
 * every adItemInterval of them. Changes the wrapped adapter announces redraw this list.
 */
class AdmobNativeAdAdapter private constructor(
    private val adUnitId: String,
    private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    private val layout: String,
    private val adItemInterval: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Any change in the wrapped adapter shifts where the ad rows fall, so every event redraws
        // the whole list instead of forwarding the range.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                notifyDataSetChanged()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyDataSetChanged()
            }
        })
    }

    /**
     * With adItemInterval 3 the ad slots are 3, 7, 11: each position whose next index is a
     * multiple of 4.
     */
    private fun isAdPosition(position: Int): Boolean {
        return adItemInterval > 0 && (position + 1) % (adItemInterval + 1) == 0
    }

    private fun wrappedPosition(position: Int): Int {
        // Subtracts the ad slots before position: with interval 3, position 5 has one slot (3)
        // before it and maps to row 4.
        return if (adItemInterval > 0) position - position / (adItemInterval + 1) else position
    }

    override fun getItemCount(): Int {
        val count = adapter.itemCount
        // 6 rows at interval 3 give 8: ad slots 3 and 7, so an ad also ends the list when the
        // count is a multiple of the interval.
        return if (adItemInterval > 0) count + count / adItemInterval else count
    }

    override fun getItemViewType(position: Int): Int {
        return if (isAdPosition(position)) TYPE_AD else adapter.getItemViewType(wrappedPosition(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != TYPE_AD) {
            return adapter.onCreateViewHolder(parent, viewType)
        }
        // Each ad holder gets its own AdView and loads it once here; a recycled holder keeps the
        // ad it already has, since onBindViewHolder skips ad holders.
        val frameLayout = FrameLayout(parent.context)
        frameLayout.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val adView = AdView(parent.context)
        adView.adUnitId = adUnitId
        // Any layout other than "medium" gets a banner.
        adView.setAdSize(if (layout == "medium") AdSize.MEDIUM_RECTANGLE else AdSize.BANNER)
        frameLayout.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
        return AdViewHolder(frameLayout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is AdViewHolder) {
            adapter.onBindViewHolder(holder, wrappedPosition(position))
        }
    }

    private class AdViewHolder(view: FrameLayout) : RecyclerView.ViewHolder(view)

    /**
     * layout is "small" (a banner) or "medium" (a medium rectangle).
     */
    class Builder private constructor(
        private val adUnitId: String,
        private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        private val layout: String
    ) {
        /**
         * Left at 0, no ad rows are placed and positions pass through unchanged.
         */
        private var adItemInterval = 0
        private var isFromSingleAds = false

        fun adItemInterval(interval: Int): Builder {
            adItemInterval = interval
            return this
        }

        fun isFromSingleAds(fromSingleAds: Boolean): Builder {
            isFromSingleAds = fromSingleAds
            return this
        }

        fun build(): AdmobNativeAdAdapter {
            return AdmobNativeAdAdapter(adUnitId, adapter, layout, adItemInterval)
        }

        companion object {
            fun with(
                adUnitId: String,
                adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
                layout: String
            ): Builder {
                return Builder(adUnitId, adapter, layout)
            }
        }
    }

    companion object {
        /**
         * The wrapped adapter's view types must differ from this value, or its rows would be built
         * as ads.
         */
        private const val TYPE_AD = Int.MAX_VALUE - 1
    }
}
