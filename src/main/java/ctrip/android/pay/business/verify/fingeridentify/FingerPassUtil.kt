/*
 * Decides from the brand and model strings in Build whether fingerprint payment may be offered,
 * and runs a one-time background check whose outcome is cached in isInitDeviceSupportFinger and
 * recorded in DeviceInfos. Every function first asks ASMUtils.getInterface for a handler under one
 * shared key and its own index. When a handler is returned, the call goes to its accessFunc, and
 * any return value is cast to Boolean. initDeviceSupportFinger ties the rest together: it reads
 * the cached flag, calls isDeviceSupportFinger on an IO thread, sets the flag and posts the
 * optional callback to the UI thread.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.business.common.util.DeviceInfos
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * Becomes true once initDeviceSupportFinger has completed its check. Shown code only resets it
 * through setInitDeviceSupportFinger.
 */
@Volatile
private var isInitDeviceSupportFinger: Boolean = false

/**
 * Accepts a fixed list of lowercased brand strings plus anything isHuaWeiDevice accepts, which
 * includes its engineering-model check, and returns false for any other brand.
 */
fun isAllowUseFinger(): Boolean {//支付页可以使用指纹支付
    if (ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 1) != null) {
        return ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 1)
            .accessFunc(
                1,
                arrayOf<Any?>(),
                null
            ) as Boolean
    } else {
        val brand = Build.BRAND.toLowerCase()
        return brand == "samsung" ||
                isHuaWeiDevice() ||
                brand == "htc" ||
                brand == "xiaomi" ||
                brand == "oppo" ||
                brand == "vivo" ||
                brand == "oneplus"
    }
}

/**
 * Only the two brand strings in the when give true; the else branch covers every other brand,
 * including an empty one.
 */
fun isOVDevice(): Boolean{
    if (ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 2) != null) {
        return ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 2)
            .accessFunc(
                2,
                arrayOf<Any?>(),
                null
            ) as Boolean
    }
    when(Build.BRAND.toLowerCase()){
        "oppo",
        "vivo" -> {
            return true
        }
        else -> return false
    }
}

fun isXiaoMiDevice(): Boolean {
    if (ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 3) != null) {
        return ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 3)
            .accessFunc(
                3,
                arrayOf<Any?>(),
                null
            ) as Boolean
    } else {
        return Build.BRAND.toLowerCase().equals("xiaomi")
    }
}

fun isHuaWeiDevice(): Boolean {
    if (ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 4) != null) {
        return ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 4)
            .accessFunc(
                4,
                arrayOf<Any?>(),
                null
            ) as Boolean
    }
    // The when has no else branch, so brands other than the two listed fall through to the
    // engineering-device check instead of returning false here.
    when(Build.BRAND.toLowerCase()){
        "huawei",
        "honor" -> return true
    }
    return isHuaWeiEngineeringDevice()
}

/**
 * 华为工程机
 */
fun isHuaWeiEngineeringDevice(): Boolean {
    if (ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 5) != null) {
        return ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 5)
            .accessFunc(
                5,
                arrayOf<Any?>(),
                null
            ) as Boolean
    } else {
        // The model substring is checked only when MODEL is non-empty and the app runs in a test
        // or Baolei environment; otherwise the result is false even for a matching model.
        if (!TextUtils.isEmpty(Build.MODEL) && (Env.isTestEnv() || Env.isBaolei())) {
            return Build.MODEL.contains("M200-CL00")
        }
    }
    return false
}

fun isSamSungDevice(): Boolean {
    if (ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 6) != null) {
        return ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 6)
            .accessFunc(
                6,
                arrayOf<Any?>(),
                null
            ) as Boolean
    } else {
        return Build.BRAND.toLowerCase().equals("samsung")
    }
}

/**
 * 设备是否支持指纹
 */
fun isDeviceSupportFinger(context: Context?): Boolean {
    if (ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 7) != null) {
        return ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 7)
            .accessFunc(
                7,
                arrayOf<Any?>(context),
                null
            ) as Boolean
    } else {
        // Any context that is not a CtripBaseActivity, null included, counts as unsupported
        // without touching FingerPass.
        if (context !is CtripBaseActivity) {
            return false
        }

        val fp = FingerPass.getInstance(context)
        // Both must hold, and since && short-circuits, isFingerRegistered is asked only when
        // isFingerPassEnabled is true.
        return fp.isFingerPassEnabled(context) && fp.isFingerRegistered(context)
    }
}

fun isInitDeviceSupportFinger(): Boolean {
    if (ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 8) != null) {
        return ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 8)
            .accessFunc(
                8,
                arrayOf<Any?>(),
                null
            ) as Boolean
    } else {
        // The field is volatile, so a value written by the IO-thread check is visible to callers
        // on other threads.
        return isInitDeviceSupportFinger
    }
}

fun setInitDeviceSupportFinger(value: Boolean) {
    if (ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 9) != null) {
        // The handler receives the Boolean encoded as a Byte, 1 for true and 0 for false.
        ASMUtils.getInterface(
            "6e9a206b3a45b35d51c4f8ddee94612c",
            9
        ).accessFunc(
            9,
            arrayOf<Any?>((if (value) 1 else 0).toByte()),
            null
        )
    } else {
        isInitDeviceSupportFinger = value
    }
}

/**
 * 异步初始化设备指纹支持
 */
fun initDeviceSupportFinger(context: Context?, callback: CtripDialogHandleEvent? = null) {
    if (ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 10) != null) {
        ASMUtils.getInterface("6e9a206b3a45b35d51c4f8ddee94612c", 10)
            .accessFunc(
                10,
                arrayOf<Any?>(context, callback),
                null
            )
    } else {
        // A null context returns at once and the callback is never invoked.
        if (context == null) {
            return
        }
        // 初始化设备是否支持指纹
        if (isInitDeviceSupportFinger) {
            // On this path the callback runs synchronously on the caller's thread, not on the UI
            // thread; the test above reads the field directly, so a handler for
            // isInitDeviceSupportFinger() is not consulted.
            callback?.callBack()
            return
        }
        ThreadUtils.runOnIOThread(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("0564b108f75c118d1b8cc60e532d3cae", 1) != null) {
                    ASMUtils.getInterface(
                        "0564b108f75c118d1b8cc60e532d3cae",
                        1
                    ).accessFunc(
                        1,
                        arrayOf<Any?>(),
                        this
                    )
                } else {
                    // The flag is set only after the check completes and its result is recorded.
                    val isSupport = isDeviceSupportFinger(context)
                    // Only a positive result is written to DeviceInfos and traced.
                    if (isSupport) {
                        DeviceInfos.getInstance().setNativeSupportFinger(true)
                        CtripActionLogUtil.logTrace("pay_device_support_finger", "deviceSupportFinger")
                    }
                    // Set even when the device is unsupported, so later calls skip the check and
                    // invoke the callback immediately.
                    setInitDeviceSupportFinger(true)
                    callback?.let {
                        ThreadUtils.runOnUiThread(object : Runnable {
                            override fun run() {
                                if (ASMUtils.getInterface(
                                        "ad1b24f8f97b71bb900e2170a23cf6e0",
                                        1
                                    ) != null
                                ) {
                                    ASMUtils.getInterface(
                                        "ad1b24f8f97b71bb900e2170a23cf6e0",
                                        1
                                    ).accessFunc(
                                        1,
                                        arrayOf<Any?>(),
                                        this
                                    )
                                } else {
                                    it.callBack()
                                }
                            }
                        })

                    }
                }
            }
        })
    }
}
