/*
 * Defines one row of the stock alert table, keyed by stock id in the column named stock, which the
 * DAO queries filter on.
 */
package com.alnera.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alnera.db.DbConfig

/**
 * Prices, limits, dates and timestamps are all stored as text. isHigh and isLow are the only
 * flags. bseId exists only from schema version 2 and is filled by the migration default for older
 * rows.
 */
@Entity(tableName = DbConfig.STOCK_TABLE_NAME)
data class AlertStockData(
    @PrimaryKey
    @ColumnInfo(name = "stock")
    val stockId: String,

    @ColumnInfo(name = "stockName")
    val stockName: String,

    @ColumnInfo(name = "stockPrice")
    val stockPrice: String,

    @ColumnInfo(name = "stockHighValue")
    val stockHighValue: String,

    @ColumnInfo(name = "stockLowValue")
    val stockLowValue: String,

    @ColumnInfo(name = "validDate")
    val validDate: String,

    @ColumnInfo(name = "extension")
    val extension: String,

    @ColumnInfo(name = "updateTimeStamp")
    val updateTimeStamp: String,

    @ColumnInfo(name = "isHigh")
    val isHigh: Boolean,

    @ColumnInfo(name = "isLow")
    val isLow: Boolean,

    @ColumnInfo(name = "strPriceSelect")
    val strPriceSelect: String,

    @ColumnInfo(name = "dayHigh")
    val dayHigh: String,

    @ColumnInfo(name = "dayLow")
    val dayLow: String,

    @ColumnInfo(name = "bseId")
    val bseId: String


)
