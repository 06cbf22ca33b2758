/*
 * Describes one news item and the securities it mentions, decoded from JSON with PascalCase keys.
 * Unlike the tip models, its text fields default to null, so callers must null-check them before
 * use.
 */
package com.alnera.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OnNewsModel : Serializable {
    @SerializedName("Date")
    @Expose
    var date: String? = null

    @SerializedName("Description")
    @Expose
    var description: String? = null

    @SerializedName("ID")
    @Expose
    var id: String? = null

    /**
     * Each entry is decoded as OnNewsItemSecuritiesModel, and a missing key keeps the empty list.
     */
    @SerializedName("NewsitemSecurities")
    @Expose
    var newsItemSecurities: List<OnNewsItemSecuritiesModel> = ArrayList()

    class OnNewsItemSecuritiesModel : Serializable {
        @SerializedName("SecurityID")
        @Expose
        var securityID: String? = null

        @SerializedName("SecurityName")
        @Expose
        var securityName: String? = null

        @SerializedName("SecuritySlug")
        @Expose
        var securitySlug: String? = null
    }
}
