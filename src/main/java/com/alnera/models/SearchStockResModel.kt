/*
 * Holds one stock search hit as id, name and url strings, each empty until it is filled from JSON.
 */
package com.alnera.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchStockResModel : Serializable {
    @SerializedName("id")
    @Expose
    internal var id: String = ""

    @SerializedName("name")
    @Expose
    internal var name: String = ""

    @SerializedName("url")
    @Expose
    internal var url: String = ""

}
