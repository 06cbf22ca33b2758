package com.alnera.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of GetAboutUs. url is the base that the app icon names are appended to.
 */
class AboutUsResModel {
    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("about_us")
    @Expose
    var aboutUsList: List<AboutUsModel> = ArrayList()
}
