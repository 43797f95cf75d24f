/*
 * Top-level helpers for the QR code payment screens. They read and write typed values in the
 * "ctrip_payment_setting" preferences, keep a capped recent-scan list in QRData, build barcode and
 * QR bitmaps, format code digits and amounts for display, detect the navigation bar and its
 * height, and evaluate two status checks. Every function first asks ASMUtils.getInterface for a
 * handler under its own numeric slot; when one exists, the arguments go to accessFunc and the
 * local body below is skipped. getNavigationBarHeight builds on hasNavBar, which consults
 * getNavBarOverride, and isTimeOver reads its timestamp through
 * getToQRCodeShortcutSharedPreferences.
 */
package ctrip.android.pay.qrcode.util

import android.graphics.Bitmap
import android.os.Build
import android.view.ViewConfiguration

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel
import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel
import ctrip.android.pay.foundation.server.model.ScanCodeInfoModel
import ctrip.android.pay.qrcode.listener.IDeviceInfoCallback

/**
 * Null or blank strings are not written, so any value already stored under key stays as it was;
 * commit() writes synchronously before returning.
 */
fun saveToSharedPreferences(key: String, value: String?) {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 1) != null) {
        ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 1).accessFunc(1, arrayOf<Any?>(key, value), null)
        return
    }
    if (value != null && value.isNotBlank()) {
        val sp = CtripPayInit.getApplication().getApplicationContext().getSharedPreferences("ctrip_payment_setting", 0)
        val editor = sp.edit()
        editor.putString(key, value)
        editor.commit()
    }
}

/**
 * Returns default when the key is absent, and "" if the lookup still yields null.
 */
fun getToSharedPreferences(key: String, default: String = ""): String {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 2) != null) {
        return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 2).accessFunc(2, arrayOf<Any>(key, default), null) as String
    }
    val sp = CtripPayInit.getApplication().getApplicationContext().getSharedPreferences("ctrip_payment_setting", 0)
    return sp.getString(key, default) ?: ""
}


/**
 * Int counterpart of the string setter in the same preferences file; a null value writes nothing,
 * but an empty string is not filtered here since only null is checked.
 */
fun saveToQRCodeSharedPreferences(key: String, value: Int?) {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 3) != null) {
        ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 3).accessFunc(3, arrayOf<Any?>(key, value), null)
        return
    }
    if (value != null) {
        val sp = CtripPayInit.application.applicationContext.getSharedPreferences("ctrip_payment_setting", 0)
        val editor = sp.edit()
        editor.putInt(key, value)
        editor.commit()
    }
}

/**
 * Returns sValue, 0 unless given, when nothing is stored under key.
 */
fun getToQRCodeSharedPreferences(key: String, sValue: Int = 0): Int {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 4) != null) {
        return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 4).accessFunc(4, arrayOf<Any>(key, sValue), null) as Int
    }
    val sp = CtripPayInit.application.applicationContext.getSharedPreferences("ctrip_payment_setting", 0)
    return sp.getInt(key, sValue)
}


/**
 * Long counterpart; a null value writes nothing and leaves the stored value in place.
 */
fun saveToQRCodeShortcutSharedPreferences(key: String, value: Long?) {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 5) != null) {
        ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 5).accessFunc(5, arrayOf<Any?>(key, value), null)
        return
    }
    if (value != null) {
        val sp = CtripPayInit.application.applicationContext.getSharedPreferences("ctrip_payment_setting", 0)
        val editor = sp.edit()
        editor.putLong(key, value)
        editor.commit()
    }
}

/**
 * The default of 0 also serves isTimeOver as the "never recorded" marker.
 */
fun getToQRCodeShortcutSharedPreferences(key: String, sValue: Long = 0): Long {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 6) != null) {
        return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 6).accessFunc(6, arrayOf<Any>(key, sValue), null) as Long
    }
    val sp = CtripPayInit.application.applicationContext.getSharedPreferences("ctrip_payment_setting", 0)
    return sp.getLong(key, sValue)
}

/**
 * Keeps the newest scan at index 0 of the shared QRData list and the oldest at the end.
 */
fun saveScanCodeToList(model: ScanCodeInfoModel) {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 7) != null) {
        ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 7).accessFunc(7, arrayOf<Any>(model), null)
        return
    }
    // At exactly 10 entries the last one is dropped before the insert, so 10 entries become 9 and
    // then 10 again; this caps the size only while this function is the sole writer.
    if (QRData.scanCodeList.size == 10) {
        QRData.scanCodeList.removeAt(9)
    }
    QRData.scanCodeList.add(0, model)
}

/**
 * Returns the Code 128 barcode first and the QR image second, both drawn from the same text at
 * QRCodeSize dimensions; blank input returns null and nothing is drawn.
 */
fun getQRCodeImage(qrCode: String): Array<Bitmap>? {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 8) != null) {
        return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 8).accessFunc(8, arrayOf<Any>(qrCode), null) as Array<Bitmap>?
    }
    if (qrCode.isBlank()) return null
    val bitmap = QRCodeImageUtil.createBarCode128Image(qrCode, QRCodeSize.BAR_CODE_128_WIDTH, QRCodeSize.BAR_CODE_128_HEIGHT)
    val qrCodeBitmap = QRCodeImageUtil.createQRCodeImage(qrCode, QRCodeSize.QR_CODE_SIZE, QRCodeSize.QR_CODE_SIZE, R.drawable.pay_qrcode_union_pay_within_qrcode_icon)
    return arrayOf(bitmap, qrCodeBitmap)
}

/**
 * Spaces out code characters in groups of four: "1234567890123456" becomes "1 2 3 4   5 6 7 8   9
 * 0 1 2   3 4 5 6".
 */
fun formatQRCodeText(text: String): CharSequence {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 9) != null) {
        return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 9).accessFunc(9, arrayOf<Any>(text), null) as CharSequence
    }
    if (text.isBlank()) return ""
    val sb = StringBuilder()
    for (i in text.indices) {
        // Indices 3, 7 and 11 end a group and get three spaces, even when they are the last
        // character; an 8-character code therefore ends with three trailing spaces.
        if (i == 3 ||  i == 7 || i == 11) {
            sb.append("${text[i].toString()}   ")
            continue
        }
        // Other characters get one space, except the final one, so no trailing space appears after
        // index 15 of a 16-character code.
        if (i != text.length - 1) {
            sb.append("${text[i].toString()} ")
        } else {
            sb.append("${text[i]}")
        }
    }
    return sb.toString()
}

/**
 * Hands the callback a PayDeviceInformationModel once DeviceInfos reports back.
 */
fun initDeviceInfo(callback: IDeviceInfoCallback) {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 10) != null) {
        ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 10).accessFunc(10, arrayOf<Any>(callback), null)
        return
    }
    val deviceInfos = DeviceInfos.getInstance()
    deviceInfos.handlerGetDeviceInfos(object : DeviceInfos.GetDeviceInfosListener {
        override fun onGetDeviceInfos(ctripPaymentDeviceInfosModel: CtripPaymentDeviceInfosModel?, isReadSuccess: Boolean) {
            if (ASMUtils.getInterface("315608de3fcc8ed1b473d62eeccc14fc", 1) != null) {
                // The listener has its own ASMUtils slot, and the Boolean read flag is passed to
                // it as byte 1 or 0.
                ASMUtils.getInterface("315608de3fcc8ed1b473d62eeccc14fc", 1).accessFunc(1, arrayOf<Any?>(ctripPaymentDeviceInfosModel, if (isReadSuccess) 1.toByte() else 0.toByte()), this)
                return
            }
            // isReadSuccess is ignored here; a null result or a null inner model both yield a
            // freshly constructed PayDeviceInformationModel, so the callback never receives null.
            callback.onCallback(ctripPaymentDeviceInfosModel?.mPayDeviceInformationModel
                    ?: PayDeviceInformationModel())
        }

    })
}

/**
 * Splits an amount into integer and fractional text: "12.50" gives ["12", "50"], "12" gives ["12",
 * "00"], and blank gives ["0", "00"].
 */
fun getSplitAmounts(amount: String): List<String> {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 11) != null) {
        return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 11).accessFunc(11, arrayOf<Any>(amount), null) as List<String>
    }
    if (amount.isBlank()) {
        val list = ArrayList<String>()
        list.add("0")
        list.add("00")
        return list
    }

    if (!amount.contains(".")) {
        val list = ArrayList<String>()
        list.add(amount)
        list.add("00")
        return list
    }
    // Trailing empty pieces are removed, so "12." yields the single-element list ["12"].
    return amount.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
}

/**
 * Starts from the framework's config_showNavigationBar value, which the system property override
 * can flip either way.
 */
fun hasNavBar(): Boolean {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 12) != null) {
        return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 12).accessFunc(12, arrayOf<Any>(), null) as Boolean
    }
    val res = CtripPayInit.application.resources
    val id = res.getIdentifier("config_showNavigationBar", "bool", "android")
    if (id != 0) {
        var hasNav = res.getBoolean(id)
        val nav = getNavBarOverride()
        // An override of "1" forces false and "0" forces true; any other value, including null,
        // keeps the resource value.
        if ("1" == nav) {
            hasNav = false
        } else if ("0" == nav) {
            hasNav = true
        }
        return hasNav
    } else {
        // Without the framework resource, the bar is assumed present exactly when the device
        // reports no permanent menu key.
        return !ViewConfiguration.get(CtripPayInit.application).hasPermanentMenuKey()
    }
}

/**
 * Returns the "qemu.hw.mainkeys" system property, or null below KitKat or when reading it fails.
 */
private fun getNavBarOverride(): String? {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 13) != null) {
        return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 13).accessFunc(13, arrayOf<Any>(), null) as String?
    }
    var nav: String? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        try {
            // SystemProperties.get is reached through reflection; any Throwable is caught, so the
            // result stays null instead of an exception escaping.
            val c = Class.forName("android.os.SystemProperties")
            val m = c.getDeclaredMethod("get", String::class.java)
            m.isAccessible = true
            nav = m.invoke(null, "qemu.hw.mainkeys") as String?
        } catch (e: Throwable) {
            // property not readable, no override
        }

    }

    return nav
}

/**
 * Returns 0 when hasNavBar is false or the framework dimension is missing; otherwise returns its
 * size in pixels.
 */
fun getNavigationBarHeight(): Int {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 14) != null) {
        return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 14).accessFunc(14, arrayOf<Any>(), null) as Int
    }
    if (hasNavBar()) {
        val res = CtripPayInit.application.resources
        val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId)
        }
    }
    return 0
}

/**
 * Tests bit value 2 of status: 3 gives false, while 1 or 4 gives true; a null status also gives
 * true.
 */
fun isOpenedWithoutPWD(status: Int?): Boolean {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 15) != null) {
        return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 15).accessFunc(15, arrayOf<Any?>(status), null) as Boolean
    }
    return status?.let {
        (status.and(2) != 2);
    } ?: true
}

/**
 * True when no time has been recorded or at least seven whole days have passed since the stored
 * millisecond timestamp.
 */
fun isTimeOver(): Boolean {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 16) != null) {
        return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 16).accessFunc(16, arrayOf<Any>(), null) as Boolean
    }
    val tempTime = getToQRCodeShortcutSharedPreferences("sp_record_time", 0)
    val curTime = System.currentTimeMillis()
    if (tempTime == 0L) return true
    // 86,400,000 ms; the integer division truncates, so 6.9 days counts as 6 and still returns
    // false.
    val day = 1000 * 60 * 60 * 24
    return (curTime - tempTime) / day >= 7
}
