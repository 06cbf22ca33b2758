package com.alnera.models

/**
 * Equality and hashCode cover all six fields, so entries match only when every value agrees.
 */
data class StockScriptInfo(
    val bseid: String,
    val isinid: String,
    val nseid: String,
    val sector: String,
    val topicid: String,
    val wmid: String
)
