/*
 * Chart marker that shows a highlighted point's value and date in two text views and draws itself
 * centred above the point. Candle entries show their high, other entries their y value. In both
 * cases x is read as epoch milliseconds and shown as day, short month and year in the device
 * locale.
 */
package com.alnera.utils

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.alnera.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Custom implementation of the MarkerView.
 *
 */
class MyMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {
    private val tvContent: TextView = findViewById(R.id.tvPrice)
    private val tvDate: TextView = findViewById(R.id.tvDate)
    private val mFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    override fun refreshContent(e: Entry, highlight: Highlight) {
        if (e is CandleEntry) {
            val ce = e
            // Formatted with no decimal places and with thousands separators.
            tvContent.text = Utils.formatNumber(ce.high, 0, true)
            var time = ce.x.toLong()
            tvDate.text = mFormat.format(Date((time)))
        } else {
            tvContent.text = Utils.formatNumber(e.y, 0, true)
            var time = e.x.toLong()
            tvDate.text = mFormat.format(Date((time)))
        }
        super.refreshContent(e, highlight)
    }

    /**
     * Shifts the marker left by half its width and up by its full height, so a 120 by 60 marker
     * gets offset (-60, -60) and sits just above the touched point.
     */
    override fun getOffset(): MPPointF {
        return MPPointF((-(width / 2)).toFloat(), (-height).toFloat())
    }
}
