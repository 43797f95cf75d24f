/*
 * Watches the values that SharkCore hands out. A missing value is logged as a warning and reported
 * to SharkTrace with its appId, key, locale and source. A found value is added to the shared
 * UsageDataSet as a SharkUsage, but only when the configuration is not in debug mode. If ASMUtils
 * has a handler at index 1, the call is passed to it with all three arguments and nothing else
 * runs.
 */
package com.ctrip.ibu.localization.shark

import android.util.Log

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage
import com.ctrip.ibu.localization.shark.usage.UsageDataSet
import com.ctrip.ibu.localization.shark.util.SharkTrace
import com.miderel.patchdispatcher.ASMUtils

object SharkTraceUtil : SharkCore.ISharkCoreObserver {
    private const val TAG = "[Shark]"

    override fun sharkCoreDidGetValue(rawValue: String?, sharkDescription: SharkDescription, source: String) {
        if (ASMUtils.getInterface("70299f740fbd3b345fb941daef68bc07", 1) != null) {
            ASMUtils.getInterface("70299f740fbd3b345fb941daef68bc07", 1)
                    .accessFunc(1, arrayOf<Any?>(rawValue, sharkDescription, source), this)
            return
        }
        // A null value means the lookup produced no text. The debug flag is not checked on this
        // branch, so empty values are traced in every build.
        if (rawValue == null) {
            Log.w(TAG, "Get Invalid Shark Value: $sharkDescription")

            SharkTrace.traceI18nTextEmpty(
                    sharkDescription.appId,
                    sharkDescription.key,
                    sharkDescription.locale,
                    source)
        } else if (!Shark.getConfiguration().isDebug) {
            // 只记录报文，不记录具体文案，所以不判断Source类型
            UsageDataSet.getInstance().add(
                    SharkUsage(
                            sharkDescription.appId,
                            sharkDescription.locale,
                            sharkDescription.key))
        }
    }
}
