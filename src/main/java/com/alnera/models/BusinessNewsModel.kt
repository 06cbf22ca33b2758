/*
 * Gson fills one news item from JSON; keys absent from the response leave the empty-string
 * defaults.
 */
package com.alnera.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable lets an item be put into Android Intents or Bundles.
 */
class BusinessNewsModel : Serializable {

    @SerializedName("ad_link")
    @Expose
    internal var readMoreLink: String = ""

    @SerializedName("time")
    @Expose
    internal var postedAgo: String = ""

    @SerializedName("ad_author")
    @Expose
    internal var source: String = ""

    @SerializedName("ad_description")
    @Expose
    internal var details: String = ""

    @SerializedName("ad_title")
    @Expose
    internal var title: String = ""

    @SerializedName("mediaimage")
    @Expose
    internal var image: String = ""

}
