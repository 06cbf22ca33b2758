package com.alnera.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of SendFeedback; success "1" means the feedback was taken.
 */
class FeedbackResModel {
    @SerializedName("success")
    @Expose
    var success: String? = null

    @SerializedName("msg")
    @Expose
    var msg: String? = null
}
