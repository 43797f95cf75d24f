/*
 * Opens two screens through ARouter paths: a web view built from a URI, and a ride trace map built
 * from a list of coordinates. A web URI is turned by assemblePageData into an InitFrame, which
 * reaches the web view as the serializable "pageData" extra. Every method first checks
 * ASMUtils.getInterface under one key with its own index. When a handler is returned, the call
 * goes to that handler instead of running the body.
 */
package com.ctrip.ct.common

import com.alibaba.android.arouter.launcher.ARouter
import com.ctrip.ct.debug.DebugConfig
import com.ctrip.ct.debug.MapTestData
import com.ctrip.ct.leoma.model.FrameInfo
import com.ctrip.ct.leoma.model.InitFrame
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.location.CtripMapLatLng
import java.io.Serializable
import java.util.ArrayList
import org.json.JSONObject

class RouterService {
    companion object {
        @JvmStatic
        fun startWebViewActivity(uri: String?) {
            ASMUtils.getInterface("da4aacc2bba74a45ad885bf13ea225c9", 1)?.let {
                it.accessFunc(1, arrayOf<Any?>(uri), this); return
            }
            // A null uri opens nothing and raises no error.
            if (uri != null) {
                ARouter.getInstance().build("/Business/WebViewActivity")
                    .withSerializable("pageData", assemblePageData(uri) as Serializable)
                    .navigation()
            }
        }

        private fun assemblePageData(originUri: String): InitFrame {
            ASMUtils.getInterface("da4aacc2bba74a45ad885bf13ea225c9", 2)?.let {
                return it.accessFunc(2, arrayOf<Any?>(originUri), this) as InitFrame
            }
            val initFrame = InitFrame()
            val frameInfo = FrameInfo()
            var site = originUri
            // One leading slash is dropped, so "/hotel/list?showtype=present" gives the site
            // "hotel/list?showtype=present"; a second leading slash would remain.
            if (originUri.startsWith("/")) {
                site = originUri.substring(1, originUri.length)
            }
            val inject = JSONObject()
            frameInfo.site = site
            // An empty JSONObject serialises to {}, so the page always receives an empty inject
            // object.
            frameInfo.injectSiteData = inject.toString()
            initFrame.frame = frameInfo
            initFrame.isNow = true
            // This is a case-sensitive substring match anywhere in the URI, so the example above
            // sets animDirectionType to 1; otherwise the InitFrame default is kept.
            if (originUri.contains("showtype=present")) {
                initFrame.animDirectionType = 1
            }
            return initFrame
        }

        @JvmStatic
        fun startRideTraceActivity(tracePoints: ArrayList<CtripMapLatLng>?) {
            ASMUtils.getInterface("da4aacc2bba74a45ad885bf13ea225c9", 3)?.let {
                it.accessFunc(3, arrayOf<Any?>(tracePoints), this); return
            }
            val activity = ARouter.getInstance()
                .build("/Business/RideTraceActivity")
            // Null and empty lists both take the else branch.
            if (tracePoints?.isNotEmpty() == true) {
                // The caller's list is attached under KEY_RIDE_TRACE as it is.
                activity.withParcelableArrayList(CorpConstants.KEY_RIDE_TRACE, tracePoints)
            } else {
                // Without the debug flag, the screen opens with no trace extra at all.
                if (DebugConfig.openMapMock) {
                    // 开启DebugConfig.openMapMock时，使用模拟的行车轨迹数据
                    activity.withParcelableArrayList(
                        CorpConstants.KEY_RIDE_TRACE,
                        MapTestData.getMockRideTrace() as ArrayList<CtripMapLatLng>
                    )
                }
            }
            activity.navigation()
        }
    }
}
