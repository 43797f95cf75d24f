/*
 * Shows a row of four ride-safety buttons and turns each tap into a request to the
 * mcar/Common/Security endpoint, then acts on the URL the server returns. A tap goes through
 * clickToJump, which disables every button, sends the parameters built by getRequestParams tagged
 * with that button's source code, and re-enables the buttons when the response or error arrives.
 * The returned data goes to shareRide, openSafeCenter or jump depending on the source, ending in
 * either a share sheet or an H5 page. dataHelper should be set before any tap, because the order
 * number is read from it when the request is built and when the safe-center URL is composed. Every
 * method first asks ASMUtils.getInterface for its key and index and, when an interface comes back,
 * hands the call to its accessFunc and skips its own body.
 */
package com.ctrip.ct.ride.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.alibaba.fastjson.JSONObject
import com.baidu.location.BDLocation
import com.ctrip.ct.R
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.base.CorpContextHolder
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.leoma.model.NavigationBarModel
import com.ctrip.ct.leoma.model.NavigationData
import com.ctrip.ct.model.http.CorpHTTPRequest
import com.ctrip.ct.model.http.extension.HttpUtils
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.share.ShareManager
import com.ctrip.ct.share.ShareModel
import com.ctrip.ct.share.ShareResult
import com.ctrip.ct.share.ShareType
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.android.view.h5.CtripH5Manager
import kotlinx.android.synthetic.main.layout_ride_safe_center_view.view.*
import org.json.JSONException

class RideSafeCenterView constructor(context: Context) : FrameLayout(context) {
    /**
     * Supplies the orderNumber sent in the request and appended to the safe-center URL; while
     * null, no order number is available. The getter and setter follow the same delegation check
     * as the methods and otherwise read or write the backing field.
     */
    var dataHelper: CorpRideDataHelper? = null
        get() {
            if (ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 1) != null) {
                return ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 1).accessFunc(1, arrayOf<Any?>(), this) as CorpRideDataHelper?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 2) != null) {
                ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 2).accessFunc(2, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    /**
     * Source codes sent as the "Source" request parameter; clickToJump compares the same values to
     * decide how to handle the returned data.
     */
    private val callPolice = 1;
    private val shareRide = 2;
    private val emergencyContact = 3;
    private val safetyCenter = 4;

    init {
        // Inflation has to come before initView, because the button references used there resolve
        // to children of this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.layout_ride_safe_center_view, this);
        initView();
    }


    private fun initView() {
        if (ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 3) != null) {
            ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 3).accessFunc(3, arrayOf<Any?>(), this)
            return
        }
        // The share and safety-center buttons stay visible only when the application package
        // matches one of the two listed names; otherwise only call-police and emergency-contact
        // remain.
        if (CorpContextHolder.getApplication().packageName != "com.ctrip.ct" && CorpContextHolder.getApplication().packageName != "com.ctrip.ct.huaruntrip") {
            shareRideBtn.visibility = View.GONE
            safetyCenterBtn.visibility = View.GONE
        }
        callPoliceBtn.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (ASMUtils.getInterface("f437c3462f6cd61dae25d0997bb987ed", 1) != null) {
                            ASMUtils.getInterface("f437c3462f6cd61dae25d0997bb987ed", 1).accessFunc(1, arrayOf<Any?>(view), this)
                            return
                        }
                        // The buttons stay disabled, blocking repeat taps, until clickToJump's
                        // onResponse or onError re-enables them.
                        clickToJump(callPolice)
                        enableClick(false)
                    }
                })

        shareRideBtn.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (ASMUtils.getInterface("d59eb57b5d08a58eabe7e51e62ec986b", 1) != null) {
                            ASMUtils.getInterface("d59eb57b5d08a58eabe7e51e62ec986b", 1).accessFunc(1, arrayOf<Any?>(view), this)
                            return
                        }
                        clickToJump(shareRide)
                        enableClick(false)
                    }
                })

        emergencyContactBtn.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (ASMUtils.getInterface("8be1d5a722d729b7c8c1244005ec3285", 1) != null) {
                            ASMUtils.getInterface("8be1d5a722d729b7c8c1244005ec3285", 1).accessFunc(1, arrayOf<Any?>(view), this)
                            return
                        }
                        clickToJump(emergencyContact)
                        enableClick(false)
                    }
                })

        safetyCenterBtn.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (ASMUtils.getInterface("f6b31122531552760807be83fa4c2808", 1) != null) {
                            ASMUtils.getInterface("f6b31122531552760807be83fa4c2808", 1).accessFunc(1, arrayOf<Any?>(view), this)
                            return
                        }
                        // Unlike the other three listeners, this one relies only on the disable
                        // done inside clickToJump.
                        clickToJump(safetyCenter)
                    }
                })
    }


    private fun clickToJump(source: Int) {
        if (ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 4) != null) {
            ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 4).accessFunc(4, arrayOf<Any?>(source), this)
            return
        }
        // Disabling before sending keeps a second tap from starting a parallel request; both
        // callbacks undo this.
        enableClick(false);
        // The body is the JSON from getRequestParams for this source, sent to the absolute address
        // built from the relative API path.
        val request: CTHTTPRequest<JSONObject> = CorpHTTPRequest.buildHTTPRequestForJson(HttpUtils.apiToAbsLocationWithoutDir("mcar/Common/Security"),
                getRequestParams(source)) as CTHTTPRequest<JSONObject>
        CTHTTPClient.getInstance().sendRequest(request,
                object : CTHTTPCallback<JSONObject> {
                    override fun onResponse(response: CTHTTPResponse<JSONObject>) {
                        if (ASMUtils.getInterface("5f904f59deac1157a408d062bacf4a53", 1) != null) {
                            ASMUtils.getInterface("5f904f59deac1157a408d062bacf4a53", 1).accessFunc(1, arrayOf<Any?>(response), this)
                            return
                        }
                        // Re-enabling comes first, so every later exit (status other than 200,
                        // empty body, parse failure) still leaves the buttons usable.
                        enableClick(true)
                        if (response.statusCode == 200) {
                            if (!response.responseBean.isNullOrEmpty()) {
                                try {
                                    // Expected body shape is {"Response": {"Url": ...}}, plus
                                    // Title, ImgUrl and Content for sharing; a missing Response or
                                    // Url throws JSONException, caught below, and nothing opens.
                                    val responseJSON = org.json.JSONObject(response.responseBean!!)
                                    val data = responseJSON.getJSONObject("Response")
                                    val url = data.getString("Url")
                                    // For example, source 2 opens the share sheet from the whole
                                    // Response object, source 4 goes through openSafeCenter to add
                                    // the order id, and sources 1 and 3 open the Url as is.
                                    if (source == shareRide) {
                                        shareRide(data)
                                    } else if (source == safetyCenter) {
                                        openSafeCenter(url)
                                    } else {
                                        jump(url)
                                    }
                                } catch (e: JSONException) {
                                    // Also catches the JSONException that shareRide throws when
                                    // one of its fields is absent.
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    override fun onError(error: CTHTTPError<out CTHTTPRequest<*>>?) {
                        if (ASMUtils.getInterface("5f904f59deac1157a408d062bacf4a53", 2) != null) {
                            ASMUtils.getInterface("5f904f59deac1157a408d062bacf4a53", 2).accessFunc(2, arrayOf<Any?>(error), this)
                            return
                        }
                        // No message is shown on failure; only the buttons come back.
                        enableClick(true)
                    }
                })
    }

    /**
     * Produces {"CityId", "MapType": "1", "OrderNum", "Source", "Lat", "Lng"} with coordinates as
     * strings. Without a cached location both coordinates stay 0.0, so Lat and Lng are sent as
     * "0.0".
     */
    private fun getRequestParams(source: Int): org.json.JSONObject {
        if (ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 5) != null) {
            return ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 5).accessFunc(5, arrayOf<Any?>(source), this) as org.json.JSONObject
        }
        var object1 = org.json.JSONObject()
        try {
            var latitude: Double = 0.toDouble()
            var longitude: Double = 0.toDouble()
            val bdLocation: BDLocation? = CorpConfig.bdLocation
            if (bdLocation != null) {
                latitude = bdLocation.latitude
                longitude = bdLocation.longitude
            }
            val cacheCityId = ""
            object1.put("CityId", cacheCityId)
            object1.put("MapType", "1")
            object1.put("OrderNum", dataHelper?.orderNumber)
            object1.put("Source", source)
            object1.put("Lat", latitude.toString())
            object1.put("Lng", longitude.toString())
        } catch (e: Exception) {
            // A failure while filling keys still returns the object with whatever keys were added
            // before it.
            e.printStackTrace()
        }

        return object1
    }

    /**
     * Declared to throw because each getString throws JSONException for an absent key; the caller
     * in onResponse catches it.
     */
    @Throws(JSONException::class)
    private fun shareRide(resp: org.json.JSONObject?) {
        if (ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 6) != null) {
            ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 6).accessFunc(6, arrayOf<Any?>(resp), this)
            return
        }
        resp?.let {
            // All four fields are read before the UI-thread hop, so a missing key fails here,
            // inside the caller's try, instead of inside the posted Runnable.
            val url = resp.getString("Url")
            val title = resp.getString("Title")
            val imgUrl = resp.getString("ImgUrl")
            val content = resp.getString("Content")
            // Created on the callback's thread from the current activity; only the doCustomShare
            // call is posted to the UI thread.
            val shareManager = ShareManager(CorpEngine.currentActivity() as Context)
            ThreadUtils.runOnUIThread(object : Runnable {
                override fun run() {
                    if (ASMUtils.getInterface("2475dedd91554a9f621abec583d63b7b", 1) != null) {
                        ASMUtils.getInterface("2475dedd91554a9f621abec583d63b7b", 1).accessFunc(1, arrayOf<Any?>(), this)
                        return
                    }
                    shareManager.doCustomShare(
                            object : ShareManager.CTShareDataSourceListener {
                                // Returns the same title, content, url and image for every share
                                // type.
                                override fun getShareModel(shareType: ShareType?): ShareModel {
                                    return if (ASMUtils.getInterface("6de9b2e60a6f3962ac44ee4ec33bbaa3", 1) != null) {
                                        ASMUtils.getInterface("6de9b2e60a6f3962ac44ee4ec33bbaa3", 1).accessFunc(1, arrayOf<Any?>(shareType), this) as ShareModel
                                    } else ShareModel(title,
                                            content,
                                            url,
                                            imgUrl)
                                }

                            },
                            object : ShareManager.CTShareResultListener {
                                override fun onShareResultBlock(result: ShareResult?, type: ShareType?, errorMsg: String?) {
                                    if (ASMUtils.getInterface("0ed81bbdf0d4442e5ade4a317154da1c", 1) != null) {
                                        ASMUtils.getInterface("0ed81bbdf0d4442e5ade4a317154da1c", 1).accessFunc(1, arrayOf<Any?>(result, type, errorMsg), this)
                                        return
                                    }
                                    val callback = {}
                                }
                            },
                            163);
                }
            })
        }
    }

    /**
     * A null url does nothing.
     */
    private fun openSafeCenter(url: String?) {
        if (ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 7) != null) {
            ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 7).accessFunc(7, arrayOf<Any?>(url), this)
            return
        }
        url?.let {
            if (url.contains("#?safe_convoy_main")) {
                // Strip the trailing "#?safe_convoy_main" (18 chars) and re-append it after the order id
                var urlWithOrder = url.substring(0, url.length - 18) + "&order_id=" + dataHelper?.orderNumber + "#?safe_convoy_main"
                jump(urlWithOrder)
            } else {
                jump(url)
            }
        }
    }

    /**
     * Opens the url in the H5 container with a navigation bar of style 2 and a left-side label; a
     * null url is ignored.
     */
    private fun jump(url: String?) {
        if (ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 8) != null) {
            ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 8).accessFunc(8, arrayOf<Any?>(url), this)
            return
        }
        url?.let {
            val navigationBar = NavigationBarModel()
            navigationBar.setStyle(2)
            navigationBar.setLeft("返回")
            CtripH5Manager.openUrl(context, NavigationData(it, navigationBar))
        }
    }

    /**
     * Applies one clickable state to all four buttons, hidden ones included. The delegated form
     * passes the flag as a byte, 1 for true and 0 for false.
     */
    private fun enableClick(enable: Boolean) {
        if (ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 9) != null) {
            ASMUtils.getInterface("1e0b59b69fa74ddaec7974ef8e29d460", 9).accessFunc(9, arrayOf<Any?>(if (enable) 1.toByte() else 0.toByte()), this)
            return
        }
        callPoliceBtn.isClickable = enable
        shareRideBtn.isClickable = enable
        emergencyContactBtn.isClickable = enable
        safetyCenterBtn.isClickable = enable
    }

}
