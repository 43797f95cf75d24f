/*
 * Extension on a nullable Context that starts liveness through the Bus route
 * "livenessUnderlying/start" and forwards the listener and param. Before that call, it logs a
 * trace when a "livenessUnderlying" bundle config exists, the build is an MCD package and the
 * bundle loads remotely. The trace records whether "ctrip.android.pay.facekit" is installed, but
 * the Bus call runs either way.
 */
package ctrip.android.pay.facekitwrap

import android.content.Context
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.env.Package
import ctrip.android.bundle.config.BundleConfigFactory
import ctrip.android.bundle.config.BundleConfigModel
import ctrip.android.bundle.config.framework.BundleFacade
import ctrip.android.bus.Bus
import ctrip.android.bus.BusObject
import ctrip.business.ubt.CtripActionLogUtil

fun Context?.startLivenessFromWrap(resultListener: BusObject.AsyncCallResultListener?, param: String?) {
    // When ASMUtils returns an interface for this key, the call goes to its accessFunc and nothing
    // below runs, not even the Bus call.
    if (ASMUtils.getInterface("b1752e475bfc95b10554227ec4e5a10f", 1) != null) {
        ASMUtils.getInterface("b1752e475bfc95b10554227ec4e5a10f", 1)
            .accessFunc(1, arrayOf<Any?>(this, resultListener, param), null)
        return
    }
    val livenessBundleConfig = BundleConfigFactory.getBundleConfigModelByModuleName("livenessUnderlying")
    if (livenessBundleConfig != null && Package.isMCDPackage()) {
        if (livenessBundleConfig.bundleLoadType == BundleConfigModel.BundleLoadType.RemoteLoad) {
            if (BundleFacade.isRemotePackageInstall("ctrip.android.pay.facekit")) {
                CtripActionLogUtil.logTrace("o_pay_face_installed", "")
            } else {
                CtripActionLogUtil.logTrace("o_pay_face_not_install", "")
            }
        }
    }
    Bus.asyncCallData(this, "livenessUnderlying/start", true, resultListener, param)
}
