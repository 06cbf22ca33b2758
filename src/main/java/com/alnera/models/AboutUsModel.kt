/*
 * Holds one about entry as Gson reads it, with a nested type for each app listed under it; every
 * field maps to the JSON key in its annotation.
 */
package com.alnera.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One about entry: its title and HTML content, and the apps listed under it.
 */
class AboutUsModel {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("content_data")
    @Expose
    var contentData: String? = null

    /**
     * Built by the no-argument constructor, so a reply without apps_info leaves this empty rather
     * than null.
     */
    @SerializedName("apps_info")
    @Expose
    var appsInfoList: List<AppsInfoModel> = ArrayList()

    class AppsInfoModel {
        @SerializedName("app_name")
        @Expose
        var appName: String? = null

        @SerializedName("app_desc")
        @Expose
        var appDesc: String? = null

        @SerializedName("icon")
        @Expose
        var icon: String? = null

        @SerializedName("package_name")
        @Expose
        var packageName: String? = null

        @SerializedName("play_store_link")
        @Expose
        var playStoreLink: String? = null
    }
}
