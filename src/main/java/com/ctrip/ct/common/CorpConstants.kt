/*
 * Shared string keys for extras and int codes for business messages, kept as compile-time
 * constants so every use is inlined; KEY_RIDE_TRACE is the key RouterService uses to pass the ride
 * trace list.
 */
package com.ctrip.ct.common

class CorpConstants {
    companion object {
        const val GLOBAL_TAG = "CorpApp++------"

        const val KEY_SOURCE = "key_source"
        const val KEY_LATITUDE = "key_latitude"
        const val KEY_LONGITUDE = "key_longitude"
        const val KEY_RIDE_TRACE = "key_ride_trace"
        const val KEY_EXTRA_TYPE = "KEY_EXTRA_TYPE"
        const val KEY_EXTRA_DATA = "KEY_EXTRA_DATA"

        class BusinessMessageType {
            companion object {
                /**
                 * The codes are neither declared in numeric order nor contiguous, so only their
                 * values matter, and each must differ from the rest.
                 */
                const val MESSAGE_INIT_GUIDE_PAGE = 1003

                const val MESSAGE_OPEN_CRN_HOME = 1002

                const val MESSAGE_LOGIN_SUCCESS = 1009

                const val MESSAGE_PAGE_TO_LOGIN = 1006

                const val MESSAGE_LOAD_WEBVIEW = 1007
            }
        }
    }
}
