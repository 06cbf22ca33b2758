/*
 * Saves one price alert by handing the fragment the values captured at construction, together with
 * the fragment's current market value and the stock data's id, day high and day low.
 */
package com.alnera.view.fragment

import com.alnera.models.StockPriceinfo
import com.alnera.models.StockScriptInfo
import kotlin.jvm.internal.Ref

class DashboardAddStockAction(
    private val fragment: DashboardFragment,
    private val strStockName: String,
    private val price: Ref.ObjectRef<String>,
    private val highPrice: String,
    private val lowPrice: String,
    private val validDate: String,
    private val data: StockPriceinfo,
    private val strPriceSelect: Ref.ObjectRef<String>,
    private val stockScriptInfo: StockScriptInfo
) {
    /**
     * The price and the price selection are read from their Ref holders only when this runs, so
     * the latest values set on them are saved.
     */
    suspend fun execute() {
        fragment.saveAlertData(
            strStockName, price.element, highPrice, lowPrice, validDate, fragment.strMarket,
            data.id, strPriceSelect.element, data.dayhigh, data.daylow, stockScriptInfo
        )
    }
}
