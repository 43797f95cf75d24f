/*
 * Starts payments for an activity: ordinaryPay builds a transaction itself, while fastPay gets a
 * task from the bus by name. Each checks its inputs, then a 500 ms repeat guard, then passes the
 * task to startPay, which validates and runs it and turns any failure into false. When ASMUtils
 * returns an interface for a method's index, that method hands its arguments to the interface and
 * returns its result instead.
 */
package ctrip.android.pay.openapi

import android.app.Activity

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.bus.Bus
import ctrip.android.pay.business.initpay.IPayTask
import ctrip.android.pay.business.openapi.IPayCallback
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayTransaction2
import ctrip.business.ubt.CtripActionLogUtil

/**
 * SDK调用任务执行入口
 *
 */
class CtripPayTask(private val activity: Activity?) {

    fun ordinaryPay(payOrder: String?, callback: IPayCallback?): Boolean {
        if (ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 1) != null) {
            return ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 1).accessFunc(1, arrayOf(payOrder, callback), this) as Boolean
        }
        CtripActionLogUtil.logTrace("o_pay_ordinary_entry", "")
        // Inputs are checked before the repeat guard, so a rejected call never updates mLastTime.
        if (activity == null || payOrder.isNullOrBlank() || callback == null) {
            CtripActionLogUtil.logTrace("o_pay_ordinary_entry_error", "the parameter is empty")
            return false
        }

        if (!isNormalClick()) {
            return false
        }

        return startPay(CtripOrdinaryPayTransaction2(payOrder, callback))
    }

    fun fastPay(payOrderInfo: String?, fastPayCallback: IPayCallback?): Boolean {
        if (ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 2) != null) {
            return ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 2).accessFunc(2, arrayOf(payOrderInfo, fastPayCallback), this) as Boolean
        }
        CtripActionLogUtil.logCode("c_pay_fast_entry")
        if (activity == null || payOrderInfo.isNullOrBlank() || fastPayCallback == null) {
            CtripActionLogUtil.logCode("c_pay_fast_entry_error")
            return false
        }

        if (!isNormalClick()) {
            return false
        }
        // The safe cast gives null when the bus returns nothing or something other than an
        // IPayTask, and startPay then returns false.
        val payTask = Bus.callData(null, "payFast/startPay", payOrderInfo, fastPayCallback) as? IPayTask
        return startPay(payTask)
    }


    private fun startPay(payTask: IPayTask?): Boolean {
        if (ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 3) != null) {
            return ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 3).accessFunc(3, arrayOf(payTask), this) as Boolean
        }
        if (payTask == null) {
            return false
        }
        try {
            if (!payTask.checkArgs()) {
                return false
            }
            // activity is non-null here because both public callers return early when it is null.
            payTask.doOperate(activity!!)
        } catch (e: Throwable) {
            CtripActionLogUtil.logTrace("o_pay_ordinary_entry_error1", e.message)
            return false
        }

        return true
    }

    private fun isNormalClick(): Boolean {
        if (ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 4) != null) {
            return ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 4).accessFunc(4, arrayOf(), this) as Boolean
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Rejects calls 1 to 499 ms after the last accepted one: with last 1000 and now 1300 the
        // gap is 300, so it returns false and mLastTime stays, and a call at 1500 then passes. A
        // zero or negative gap is accepted.
        if (currentTimeMillis - mLastTime in 1..499) {
            return false
        }
        mLastTime = currentTimeMillis
        return true
    }

    companion object {
        /**
         * Shared by every instance, so one guard window spans all CtripPayTask objects; starts at
         * 0.
         */
        private var mLastTime: Long = 0
    }


}
