package com.alnera.models

/**
 * Wraps the result array of a stock list response.
 */
data class StockList(
    val result: List<StockResult>
)
