/*
 * Holds one stock quote record, such as bid and offer prices and quantities, day and year ranges,
 * volume and change figures, with value-based equality and copying.
 */
package com.alnera.models

/**
 * Every field is a non-null String, so callers must parse prices, quantities and percentages
 * themselves, and nothing checks their format.
 */
data class StockPriceinfo(
    val CHG: String,
    val bidprice: String,
    val bidqty: String,
    val dayhigh: String,
    val daylow: String,
    val direction: String,
    val id: String,
    val lastupdate: String,
    val lastvalue: String,
    val lcprice: String,
    val offerprice: String,
    val offerqty: String,
    val percentchange: String,
    val share_url: String,
    val shortname: String,
    val todaysopen: String,
    val ucprice: String,
    val volume: String,
    val vwap: String,
    val yearlyhigh: String,
    val yearlylow: String,
    val yesterdaysclose: String

)
