package com.alnera.models

/**
 * One chart range: the label shown and the number of days it asks for.
 */
class DurationModel {
    var label: String? = null
    var value: String? = null
}
