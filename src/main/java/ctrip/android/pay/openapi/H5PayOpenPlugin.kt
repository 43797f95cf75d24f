/*
 * Passes an H5 payment request, given as a JSON string, to H5OrdinaryPayAdapter for the activity,
 * unless ASMUtils returns an interface for index 1, which then handles the call.
 */
package ctrip.android.pay.openapi

import android.app.Activity
import android.text.TextUtils

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.view.component.H5OrdinaryPayAdapter
import ctrip.business.ubt.CtripActionLogUtil

/**
 * H5调用类
 *
 */
class H5PayOpenPlugin {

    fun callPayV3(activity: Activity?, jsonString: String?) {
        if (ASMUtils.getInterface("d62a3dd9455d743742ee19a91cf8a8e1", 1) != null) {
            ASMUtils.getInterface("d62a3dd9455d743742ee19a91cf8a8e1", 1).accessFunc(1, arrayOf(activity, jsonString), this)
            return
        }
        CtripActionLogUtil.logTrace("o_pay_callPayV3", "")
        // TextUtils.isEmpty treats null and "" as empty, but whitespace still passes; failures are
        // only logged, since the method returns nothing.
        if (activity != null && !TextUtils.isEmpty(jsonString)) {
            H5OrdinaryPayAdapter(activity).callPayV3(jsonString)
        } else {
            CtripActionLogUtil.logTrace("o_pay_callPayV3_error", "")
        }
    }
}
