package com.alnera.models

class GraphResModel {

    var datasets: List<GraphModel> = ArrayList()

    class GraphModel {
        // Only Gson fills it, so it may stay null.
        val values: List<List<String>>? = null
    }
}
