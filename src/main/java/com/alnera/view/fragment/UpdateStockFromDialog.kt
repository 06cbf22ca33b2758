package com.alnera.view.fragment

import com.alnera.models.AlertStockData

suspend fun DashboardFragment.updateStockFromDialog(
    strStockName: String,
    price: String,
    highPrice: String,
    lowPrice: String,
    validDate: String,
    stockId: String?,
    strPriceSelect: String?,
    updateTimeStamp: String?,
    isHigh: Boolean?,
    isLow: Boolean?,
    dayHigh: String?,
    dayLow: String?,
    alertStockData: AlertStockData
) {
    // The market comes from the fragment's current strMarket, not from a parameter, so this must
    // run before finishStockUpdate resets it to "N". A null stockId is forwarded as the text "null".
    updateAlertStockData(
        strStockName, price, highPrice, lowPrice, validDate, strMarket, stockId.toString(),
        strPriceSelect, updateTimeStamp, isHigh, isLow, dayHigh, dayLow, alertStockData
    )
}
