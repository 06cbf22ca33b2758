package com.alnera.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of device_info; status "1" means the device was registered.
 */
class DeviceInfoModel {
    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null
}
