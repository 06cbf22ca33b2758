package com.alnera.view.fragment

import com.alnera.models.AlertStockData

suspend fun DashboardFragment.updateStockFromDialogOnce(
    strStockName: String,
    price: String,
    highPrice: String,
    lowPrice: String, validDate: String,
    stockId: String?,
    strPriceSelect: String?,
    updateTimeStamp: String?,
    isHigh: Boolean?,
    isLow: Boolean?, dayHigh: String?,
    dayLow: String?, alertStockData: AlertStockData
) {
    // A null stockId is forwarded as the text "null". The market comes from the fragment's current
    // strMarket, not from a parameter.
    updateAlertStockData(
        strStockName, price, highPrice, lowPrice, validDate, strMarket, stockId.toString(),
        strPriceSelect, updateTimeStamp, isHigh,
        isLow, dayHigh, dayLow, alertStockData
    )
}
