package com.alnera.models

/**
 * A top-level response carrying a code and a message around one StockData payload.
 */
data class StockOverView(
    val code: String,
    val data: StockData,
    val message: String
)
