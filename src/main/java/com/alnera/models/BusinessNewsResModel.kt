/*
 * The news response wrapper; if mynews is missing, the list stays empty and the count stays zero.
 */
package com.alnera.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BusinessNewsResModel : Serializable {

    @SerializedName("news_count")
    @Expose
    internal var newsCount: Int = 0

    @SerializedName("mynews")
    @Expose
    internal var myNewsList: List<BusinessNewsModel> = ArrayList()

}
