package com.alnera.models

import com.google.gson.annotations.SerializedName

/**
 * Pairs price and script info; the "script_info" key maps onto scriptInfo.
 */
data class StockData(
    val priceinfo: StockPriceinfo,
    @SerializedName("script_info")
    val scriptInfo: StockScriptInfo
)
