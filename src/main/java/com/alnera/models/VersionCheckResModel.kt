/*
 * Holds a response of success and msg strings plus a list of version entries; the string fields
 * start null and data starts as an empty list.
 */
package com.alnera.models

class VersionCheckResModel {
    var success: String? = null
    var msg: String? = null
    var data: List<VersionResModel> = ArrayList<VersionResModel>()

    /**
     * As an inner class, each entry needs an enclosing VersionCheckResModel instance to be
     * created.
     */
    inner class VersionResModel {
        var id: String? = null
        var full_screen_ad: String? = null
        var banner_ad: String? = null
        var app_id: String? = null
        var fullscreen_ad_count: String? = null
        var current_version: String? = null
        var is_force_update: String? = null
        var update_text: String? = null
        var appopen_ad_count: String? = null
    }
}
