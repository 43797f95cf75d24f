/*
 * Passes each SharkRequest through an ordered chain of filters owned by a lazily created
 * singleton. At construction the formatter filter is registered first and SharkEditor second.
 * setFilter appends any further filters after them.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor

class SharkFilterManager private constructor() {
    companion object {
        val instance: SharkFilterManager
            get() = instanceDelegate.value

        private val instanceDelegate = lazy { SharkFilterManager() }
    }

    private val filterChain = FilterChain()

    /**
     * Registration order is run order, so SharkEditor sees the request after formatting.
     */
    init {
        setFilter(SharkFormatterFilter.instance)
        setFilter(SharkEditor)
    }

    fun setFilter(sharkFilter: SharkFilter) {
        filterChain.addFilter(sharkFilter)
    }

    fun sendRequest(sharkRequest: SharkRequest) {
        filterChain.execute(sharkRequest)
    }

    /**
     * rawValue is mutable so that a filter can replace the string that later filters receive.
     */
    class SharkRequest(var rawValue: String?, val description: SharkDescription, val source: String, vararg val arguments: Any)

    class FilterChain {
        private val filters: MutableList<SharkFilter> = arrayListOf()

        fun addFilter(filter: SharkFilter) {
            filters.add(filter)
        }

        /**
         * Every filter runs in turn on the same request object, with no early exit.
         */
        fun execute(request: SharkRequest) {
            filters.forEach { filter: SharkFilter ->
                filter.execute(request)
            }
        }
    }
}
