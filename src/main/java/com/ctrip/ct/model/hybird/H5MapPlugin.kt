/*
 * Bridges an H5 page in a WebView to native location lookup and route display. locate stores the
 * page's options in fields, then on the UI thread asks for location permission with this object as
 * the callback; a grant starts the provider chosen by type, whose success or failure callback
 * stops it, uploads a log, optionally reverse-geocodes, and ends in finishHandler, which calls the
 * page's JavaScript callback. A denial registers this object on EventBus so that an OpenGpsEvent
 * can retry. Each locate call overwrites the shared fields, so results use the latest call's
 * settings. showCarRoute turns a JSON polyline into points and opens a route screen.
 */
package com.ctrip.ct.model.hybird

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.ctrip.ct.common.RouterService
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.ui.IOSConfirm
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.debug.DebugConfig
import com.ctrip.ct.debug.MapTestData
import com.ctrip.ct.leoma.ResponseStatusCode
import com.ctrip.ct.leoma.WebViewOperationDelegate
import com.ctrip.ct.map.common.CorpMapPresenter
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.map.location.AMapLocationManager
import com.ctrip.ct.map.location.BaiduLocationManager
import com.ctrip.ct.map.location.GoogleLocationManager
import com.ctrip.ct.map.location.LocationUtils
import com.ctrip.ct.map.location.MAMapLocationListener
import com.ctrip.ct.map.location.MBDLocationListener
import com.ctrip.ct.map.location.MGoogleLocationListener
import com.ctrip.ct.map.location.NativeLocationListener
import com.ctrip.ct.map.model.CorpMapLatLng
import com.ctrip.ct.map.model.LocationInfo
import com.ctrip.ct.map.model.ReverseGeoCodeResult
import com.ctrip.ct.model.log.LocationLogInfo
import com.ctrip.ct.permission.IPermissionCallBack
import com.ctrip.ct.permission.OpenGpsEvent
import com.ctrip.ct.permission.PermissionUtil
import ctrip.android.location.CtripMapLatLng
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class H5MapPlugin(private var webView: WebViewOperationDelegate?) : NativeLocationListener,
    IPermissionCallBack {
    /**
     * Provider selector: 0, 1 and 2 pick the AMap, Baidu and Google managers; any other value
     * registers no listener but still goes to LocationUtils.startupLocationService.
     */
    private var type = 1
    private var callBackForLocate: String? = null
    private var showTips = false
    private var needReverseAddress = false
    private var gpsTipDialog: IOSConfirm? = null

    @JavascriptInterface
    fun locate(params: String?) {
        CtripActionLogUtil.logTrace("H5MapPlugin.locate", "h5传入参数：$params")
        if (params != null) {
            try {
                val jsonObj = JSONObject(params)
                // A missing GPSType falls back to 1, the Baidu manager.
                type = jsonObj.optInt("GPSType", 1)
                showTips = jsonObj.optBoolean("showTips", false)
                needReverseAddress = jsonObj.optBoolean("needReverseAddress", false)
                callBackForLocate = jsonObj.optString("callback")

                // While the GPS tip dialog is showing, the request is dropped, although the fields
                // above have already been updated.
                ThreadUtils.runOnUIThread {
                    if (this.gpsTipDialog != null && this.gpsTipDialog!!.isShowing) {
                        return@runOnUIThread
                    }
                    startLocate()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun startLocate() {
        // The answer comes back through onPermissionsGranted on this plugin.
        PermissionUtil.requestLocationPermission(
            CorpEngine.currentActivity() as FragmentActivity,
            this
        )
    }

    override fun onPermissionsGranted(grantedAll: Boolean, perms: List<String>?) {
        if (grantedAll) {
            start()
        } else {
            // Registering only once avoids a duplicate subscription, since EventBus rejects
            // registering a subscriber twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
            // The page is told about the denial at once; a later OpenGpsEvent may still trigger a
            // retry.
            finishHandler(ResponseStatusCode.Deny, null)
        }
    }

    private fun start() {
        when (type) {
            0 -> AMapLocationManager.getInstance()
                .setMAMapLocationListener(MAMapLocationListener(this))
            1 -> BaiduLocationManager.getInstance()
                .setMBDLocationListener(MBDLocationListener(this))
            2 -> GoogleLocationManager.getInstance()
                .setMGoogleLocationListener(MGoogleLocationListener(this))
            else -> {}
        }
        // The listener is attached before the service starts so that the first fix reaches this
        // plugin.
        LocationUtils.startupLocationService(type)
    }

    private fun stop() {
        // Clearing the dialog reference lets the next locate call go through the showing check.
        if (this.gpsTipDialog != null) {
            this.gpsTipDialog!!.dismiss()
        }
        this.gpsTipDialog = null

        when (type) {
            0 -> AMapLocationManager.getInstance().stop()
            1 -> BaiduLocationManager.getInstance().stop()
            2 -> GoogleLocationManager.getInstance().stop()
            else -> {}
        }
    }

    override fun onLocateSuccess(b: LocationInfo) {
        // Stopping first keeps the provider from delivering further fixes for this request.
        stop()
        try {
            LocationLogInfo.getInstance().uploadLocationLog(
                LocationLogInfo.LocationStatus.SUCCESS,
                LocationLogInfo.LocationType.getLocateType(type), b.toString()
            )
            if (needReverseAddress) {
                val corpMapPresenter = CorpMapPresenter()
                val longitude = CorpMapUtils.getDoubleTube(b.longitude)
                val latitude = CorpMapUtils.getDoubleTube(b.latitude)
                // Coordinates are tagged with type so that the conversion knows which provider's
                // system they came from.
                corpMapPresenter.reverseGeoCode(
                    CorpMapLatLng(
                        longitude,
                        latitude,
                        type
                    ).convert2CtripMapLatLng(),
                    object : CorpMapPresenter.GetReverseGeoCodeCallback {
                        override fun onGetReverseGeoCodeResult(
                            success: Boolean,
                            location: CtripMapLatLng?,
                            result: ReverseGeoCodeResult?
                        ) {
                            // A failed geocode still reports the position, just without an
                            // address.
                            val address =
                                if (success && result != null) result.formatted_address else null
                            handleLocateResult(b, address)
                        }
                    })
            } else {
                handleLocateResult(b, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLocateFailed(description: String?) {
        stop()
        LocationLogInfo.getInstance().uploadLocationLog(
            LocationLogInfo.LocationStatus.FAILED,
            LocationLogInfo.LocationType.getLocateType(type), description
        )
        finishHandler(ResponseStatusCode.Fail, null)
    }

    private fun handleLocateResult(b: LocationInfo, address: String?) {
        val res = JSONObject()
        // Null coordinates are written through as null values.
        res.put("latitude", b.latitude?.toDouble())
        res.put("longitude", b.longitude?.toDouble())
        res.put("type", type.toDouble())
        res.put("accuracy", b.accuracy.toDouble())
        address?.let {
            res.put("address", address)
        }

        // Accuracy above 100 is reported to H5 as inaccurate
        ThreadUtils.runOnUIThread {
            // For example, accuracy 150 gives Inaccuracy, while 100 or less gives Success; both
            // carry the same JSON.
            finishHandler(
                if (b.accuracy > 100) ResponseStatusCode.Inaccuracy else ResponseStatusCode.Success,
                res
            )
        }
    }

    private fun finishHandler(statusCode: ResponseStatusCode, res: JSONObject?) {
        // With no stored callback name, the result is discarded and the page gets nothing.
        if (callBackForLocate != null) {
            var result = res ?: JSONObject()
            // For Deny and Fail, res is null, so the page receives an object holding only
            // statusCode.
            result.put("statusCode", statusCode.value())
            callBackForLocate?.let {
                // Builds a call such as name({...}), with the JSON object's string form as the
                // argument.
                webView?.executeJS("$it($result)", null)
            }
        }
    }

    @Subscribe
    fun reLocate(event: OpenGpsEvent) {
        // Unregistering first means one OpenGpsEvent leads to at most one retry; if GPS is still
        // off, nothing is sent and no further events are received.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (PermissionUtil.isGPSEnabled(CorpConfig.appContext)) {
            startLocate()
        }
    }

    @JavascriptInterface
    fun showCarRoute(params: String?) {
        CtripActionLogUtil.logTrace("131562", "h5原始数据：$params")
        if (params != null) {
            var polyline = ArrayList<CtripMapLatLng>()
            try {
                val jsonObj = JSONObject(params)
                val polylineArray = jsonObj.optJSONArray("polyline")
                if (polylineArray != null) {
                    for (i in 0 until polylineArray.length()) {
                        // Each element is re-parsed from its string form, so it must itself be a
                        // JSON object text.
                        val obj = JSONObject(polylineArray.get(i).toString())
                        // The source map type is carried on the point so that convertAmapToBaidu
                        // has its origin.
                        var latLng = CorpMapLatLng(
                            obj.optDouble("lng"),
                            obj.optDouble("lat"),
                            CorpMapUtils.getGeoSource(obj.optString("mapType"))
                        )
                        polyline.add(latLng.convertAmapToBaidu())
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // With the debug mock flag on, an empty or unparsable polyline is replaced by mock
            // trace data.
            if (polyline.isEmpty() && DebugConfig.openMapMock) {
                polyline = ArrayList(MapTestData.getMockRideTrace())
            }
            // The route screen opens even with an empty list when the mock flag is off.
            RouterService.startRideTraceActivity(polyline)
        }
    }
}
