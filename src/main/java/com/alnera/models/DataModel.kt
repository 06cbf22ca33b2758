package com.alnera.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The stock a live tip opens; it travels to the detail screen as a Serializable extra.
 */
class DataModel : Serializable {
    @SerializedName("name")
    @Expose
    var name: String = ""

    @SerializedName("symbol")
    @Expose
    var symbol: String = ""

    @SerializedName("stock_id")
    @Expose
    var stockId: String = ""
}
