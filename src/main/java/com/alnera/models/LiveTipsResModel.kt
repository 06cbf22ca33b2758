/*
 * Wraps a tips response: three string fields plus the list of tips read from the "reads" array.
 */
package com.alnera.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LiveTipsResModel : Serializable {
    @SerializedName("tips_n")
    @Expose
    internal var tipsN: String = ""

    @SerializedName("analyst_notification")
    @Expose
    internal var analystNotification: String = ""

    @SerializedName("status_n")
    @Expose
    internal var statusN: String = ""

    /**
     * Starts as an empty list, so a missing "reads" key yields no tips rather than null.
     */
    @SerializedName("reads")
    @Expose
    internal var liveTipsList: List<LiveTipsModel> = ArrayList()
}
