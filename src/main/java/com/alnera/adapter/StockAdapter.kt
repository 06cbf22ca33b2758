/*
 * Renders price alert entries as rows showing the name and current price, the day's high and low,
 * optional high and low alert targets with a trigger time, a validity date and a fundamentals
 * link. onBindViewHolder fills each row from stockList and wires the edit, delete and fundamentals
 * taps to the StockClickListener, passing the whole list together with the row position. Edit and
 * delete both go to onStockDataOption and differ only in the isDelete flag, while the fundamentals
 * tap calls onStockDetails with isDelete set to true.
 */
package com.alnera.adapter

import android.os.Build
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnera.databinding.RvStockBinding
import com.alnera.models.AlertStockData
import com.alnera.utils.gone
import com.alnera.utils.visible

class StockAdapter(
    private var stockList: List<AlertStockData>,
    private var stockDataListener: StockClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = StockAdapter::class.java.name

    // for stock option click
    interface StockClickListener {
        /**
         * Receives the full list and the tapped index rather than the single entry, so the
         * listener looks the entry up itself.
         */
        fun onStockDataOption(isDelete: Boolean, data: List<AlertStockData>, position: Int)
        fun onStockDetails(isDelete: Boolean, data: List<AlertStockData>, position: Int)
    }

    class StockHolder(var viewBinding: RvStockBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewBinding =
            RvStockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StockHolder(viewBinding)
    }

    override fun getItemCount() = stockList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stockHolder = holder as StockHolder

        // For example, a stockName of ABC with a stockPrice of 120 shows as "ABC (CMP 120)".
        stockHolder.viewBinding.tvStockName.text =
            "${stockList[position].stockName} (CMP ${stockList[position].stockPrice})"

        val stockHighValue = stockList[position].stockHighValue
        val stockLowValue = stockList[position].stockLowValue
        val isHigh = stockList[position].isHigh
        val isLow = stockList[position].isLow

        val updateTimeStamp = stockList[position].updateTimeStamp

        stockHolder.viewBinding.tvDayHighPrice.text = stockList[position].dayHigh
        stockHolder.viewBinding.tvDayLowPrice.text = stockList[position].dayLow

        stockHolder.viewBinding.idIvEdit.setOnClickListener {
            stockDataListener.onStockDataOption(false, stockList, position)
        }

        stockHolder.viewBinding.idIvDelete.setOnClickListener {
            stockDataListener.onStockDataOption(true, stockList, position)
        }

        /**
         *  high layout
         */
        if (!stockHighValue.isNullOrEmpty() && stockHighValue != "0") {
            // The high row appears only when stockHighValue is not null, not empty and not the
            // string "0". Otherwise it is hidden explicitly, so a recycled row does not keep the
            // state of an earlier entry.
            stockHolder.viewBinding.llHigh.visibility = View.VISIBLE

            // The trigger time is appended as a coloured HTML font span only when isHigh is set
            // and updateTimeStamp is neither empty nor the literal text "null". For example, a
            // value of 250 with a stamp of 10:30 renders as 250 followed by " (ON 10:30)".
            val highSuffix = if (isHigh && updateTimeStamp.isNotEmpty() && updateTimeStamp != "null") {
                "<font color=\"#00D32D\"> (ON $updateTimeStamp)</font>"
            } else  {
                ""
            }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Nougat and above support the flags variant
                    stockHolder.viewBinding.tvHighPrice.text = Html.fromHtml(stockList[position].stockHighValue + highSuffix, Html.FROM_HTML_MODE_LEGACY)
                } else{
                    // older SDKs only have the deprecated variant
                    stockHolder.viewBinding.tvHighPrice.text = Html.fromHtml(stockList[position].stockHighValue + highSuffix)
                }
        } else {
            stockHolder.viewBinding.llHigh.visibility = View.GONE
        }

        /**
         *  Low Layout
         */
        if (!stockLowValue.isNullOrEmpty() && stockLowValue != "0") {
            stockHolder.viewBinding.llLow.visibility = View.VISIBLE

            // Mirrors the high case using isLow and the same timestamp checks, with a different
            // font colour for the suffix.
            val lowSuffix = if (isLow && updateTimeStamp.isNotEmpty() && updateTimeStamp != "null") {
                "<font color=\"#FF001E\"> (ON $updateTimeStamp)</font>"
            } else {
                ""
            }

            stockHolder.viewBinding.tvLowPrice.text = Html.fromHtml(stockList[position].stockLowValue + lowSuffix, Html.FROM_HTML_MODE_LEGACY)
        }else {
          stockHolder.viewBinding.llLow.visibility = View.GONE
        }

        // The fundamentals link is shown only for a non-empty bseId.
        if(stockList[position].bseId?.isNotEmpty() == true){
            stockHolder.viewBinding.tvFundamentals.visible()
        }else{
            stockHolder.viewBinding.tvFundamentals.gone()
        }

        // The validity date is shown as stored, with no parsing or formatting.
        stockHolder.viewBinding.tvValid.text = stockList[position].validDate

        stockHolder.viewBinding.tvFundamentals.setOnClickListener {
            stockDataListener.onStockDetails(true, stockList, position)
        }

        Log.e(TAG, "Stock Name : ${stockList[position].stockName}")

    }
}
