package com.alnera.models

class GraphResModel {

    var datasets: List<GraphModel> = ArrayList()

    class GraphModel {
        // The private setter stops outside code from assigning it, so it may stay null.
        var values: List<List<String>>? = null
            private set
    }
}
