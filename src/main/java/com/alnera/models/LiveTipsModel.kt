/*
 * Holds one tip record decoded from JSON, with each property bound to a snake_case key through
 * @SerializedName. Every value, prices and dates included, is kept as a String that starts empty,
 * so a key absent from the payload leaves "" rather than null. Being Serializable, a whole
 * instance can be written out through Java serialization.
 */
package com.alnera.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LiveTipsModel : Serializable {
    @SerializedName("stock_name")
    @Expose
    internal var stockName = ""

    @SerializedName("period")
    @Expose
    internal var period: String = ""

    /**
     * Kept as text, so it must be parsed before any arithmetic, such as comparing it with target
     * or stopLoss.
     */
    @SerializedName("current_price")
    @Expose
    internal var currentPrice: String = ""

    @SerializedName("target")
    @Expose
    internal var target: String = ""

    /**
     * The JSON key "loss" is bound to stopLoss, so the wire name and the Kotlin name differ.
     */
    @SerializedName("loss")
    @Expose
    internal var stopLoss: String = ""

    /**
     * The key "posting_time" lands in postedAgo, and the value is stored as received with no time
     * parsing here.
     */
    @SerializedName("posting_time")
    @Expose
    internal var postedAgo: String = ""

    @SerializedName("last_updated")
    @Expose
    internal var lastUpdated: String = ""

    @SerializedName("watchlist")
    @Expose
    internal var watchlist: String = ""

    @SerializedName("user_name")
    @Expose
    internal var userName: String = ""

    @SerializedName("user_email")
    @Expose
    internal var userEmail: String = ""

    @SerializedName("user_mobile")
    @Expose
    internal var userMobile: String = ""

    @SerializedName("type")
    @Expose
    internal var type: String = ""

    @SerializedName("stock_symbol")
    @Expose
    internal var stockSymbol: String = ""

    @SerializedName("mkt_price")
    @Expose
    internal var mktPrice: String = ""

    /**
     * Bound to the key "tstatus"; this class places no limit on which values it may hold.
     */
    @SerializedName("tstatus")
    @Expose
    internal var tStatus: String = ""

    @SerializedName("tip_id")
    @Expose
    internal var tipId: String = ""

    @SerializedName("analyst_watchlist")
    @Expose
    internal var analystWatchlist: String = ""

    @SerializedName("stock_watchlist")
    @Expose
    internal var stockWatchlist: String = ""

    @SerializedName("company_nse_bse")
    @Expose
    internal var companyNseBse: String = ""

    @SerializedName("current_price_nse_bse")
    @Expose
    internal var currentPriceNseBse: String = ""

    /**
     * priceChange and percentChange are strings, so any sign or percent symbol stays as the server
     * sent it.
     */
    @SerializedName("price_change")
    @Expose
    internal var priceChange: String = ""
    @SerializedName("percent_change")
    @Expose
    internal var percentChange: String = ""

    @SerializedName("user_id")
    @Expose
    internal var userId: String = ""

    @SerializedName("user_login_date")
    @Expose
    internal var userLoginDate: String = ""

    @SerializedName("user_creation_date")
    @Expose
    internal var userCreationDate: String = ""

    @SerializedName("user_picture")
    @Expose
    internal var userPicture: String = ""
}
