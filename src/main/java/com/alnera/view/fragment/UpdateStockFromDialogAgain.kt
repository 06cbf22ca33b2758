package com.alnera.view.fragment

import com.alnera.models.AlertStockData

suspend fun DashboardFragment.updateStockFromDialogAgain(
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
    // This reads strMarket as it is now, so it must run before finishStockUpdate resets it to "N".
    // A null stockId becomes "null".
    updateAlertStockData(
        strStockName, price, highPrice, lowPrice, validDate, strMarket, stockId.toString(),
        strPriceSelect, updateTimeStamp, isHigh, isLow, dayHigh, dayLow, alertStockData
    )
}
