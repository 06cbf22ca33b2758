/*
 * Returns true for any result whose category differs from "Stock", compared case-sensitively.
 */
package com.alnera.view.fragment

import com.alnera.models.StockResult

object DashboardStockFilter : (StockResult) -> Boolean {
    override fun invoke(stockData: StockResult): Boolean {
        return stockData.category != "Stock"
    }
}
