package com.alnera.view.fragment

import androidx.lifecycle.Observer

class DashboardObserver(
    private val  function: (Any?) -> Unit
) : Observer<Any?> {
    /**
     * Null values are passed through to the function unchanged.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return other is DashboardObserver && function == other.function
    }

    /**
     * Kept in line with equals, so equal wrappers hash alike.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
