/*
 * Carries one record as 24 String properties, all non-null; as a data class it gets equals,
 * hashCode and copy built from every one.
 */
package com.alnera.models

/**
 * Only ex is mutable, so reassigning it changes equality and hashCode.
 */
data class StockResult(
    val bseid: String,
    val category: String,
    val category_id: String,
    val did: String,
    var ex: String,
    val expiry_date: String,
    val expiry_date_d: String,
    val fullnm: String,
    val fund_class: String,
    val fund_family: String,
    val id: String,
    val instrument: String,
    val isinid: String,
    val msg_type: String,
    val name: String,
    val nseid: String,
    val sector: String,
    val sector_id: String,
    val shortname: String,
    val symbol: String,
    val topic_id: String,
    val track_id: String,
    val weight: String,
    val www_url: String
)
