package com.ctrip.ct.map.common

import com.baidu.mapapi.search.route.RoutePlanSearch
import com.ctrip.ct.map.model.CorpReverseGeoCodeResult
import com.ctrip.ct.map.model.ReverseGeoCodeResult
import com.google.gson.Gson

import ctrip.android.location.CtripMapLatLng
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

import java.net.HttpURLConnection
import java.net.URL

/**
 * Map lookups the map screens share. reverseGeoCode asks the reverse-geocoding service
 * (`reverse_geocoding/v3`, Baidu's web API form) at the map search service base URL, the
 * `baidu.mapapi.search.url` setting (a loopback server in tests); without it the lookup fails.
 * The answer ({"status": 0, "result": {...}}) reaches the callback on the main thread.
 */
class CorpMapPresenter {

    interface GetReverseGeoCodeCallback {
        fun onGetReverseGeoCodeResult(success: Boolean, location: CtripMapLatLng?, result: ReverseGeoCodeResult?)
    }

    fun reverseGeoCode(location: CtripMapLatLng?, callback: GetReverseGeoCodeCallback?) {
        val base = System.getProperty(RoutePlanSearch.SERVICE_URL_PROPERTY)
        if (location == null || base.isNullOrEmpty()) {
            ThreadUtils.runOnUiThread { callback?.onGetReverseGeoCodeResult(false, location, null) }
            return
        }
        val bd09 = location.convertBD02LatLng()
        val url = "$base/reverse_geocoding/v3/?output=json&coordtype=bd09ll&location=${bd09.latitude},${bd09.longitude}"
        ThreadUtils.runOnBackgroundThread {
            val answer = query(url)
            val success = answer != null && answer.status == 0 && answer.result != null
            ThreadUtils.runOnUiThread {
                callback?.onGetReverseGeoCodeResult(success, location, if (success) answer!!.result else null)
            }
        }
    }

    private fun query(url: String): CorpReverseGeoCodeResult? {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            val body = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            Gson().fromJson(body, CorpReverseGeoCodeResult::class.java)
        } catch (e: Exception) {
            LogUtil.e("CorpMapPresenter", "reverse geocoding failed: " + e.message)
            null
        } finally {
            connection?.disconnect()
        }
    }
}
