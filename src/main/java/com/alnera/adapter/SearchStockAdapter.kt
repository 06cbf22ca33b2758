/*
 * Shows a list of StockResult entries as rows with each entry's name, and reports a tapped row's
 * entry to the StockClickListener given at construction. RecyclerView calls onCreateViewHolder to
 * inflate a row binding and then onBindViewHolder to fill that row and set its click handler.
 */
package com.alnera.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnera.databinding.RvSearchStockBinding
import com.alnera.models.StockResult

class SearchStockAdapter(
    private var stockList: List<StockResult>,
    private val stockClickListener: StockClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned from the parent's context each time a row is created, so it stays unset until the
     * first onCreateViewHolder call.
     */
    lateinit var mContext: Context
    private val TAG = SearchStockAdapter::class.java.name

    // for stock option click
    interface StockClickListener {
        fun onSelectStockData(data: StockResult)
    }

    class StockHolder(var viewBinding: RvSearchStockBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewBinding =
            RvSearchStockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val stockHolder = StockHolder(viewBinding)
        mContext = parent.context
        return stockHolder
    }

    override fun getItemCount(): Int {
        Log.e(TAG, "size : ${stockList.size}")
        return stockList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds a StockHolder for every view type.
        val stockHolder = holder as StockHolder

        stockHolder.viewBinding.tvStockName.text = stockList[position].name

        stockHolder.viewBinding.rlStock.setOnClickListener {
            stockClickListener.onSelectStockData(stockList[position])
        }
        Log.e(TAG, "name : ${stockList[position].name}")
    }

}
