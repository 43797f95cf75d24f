/*
 * Keeps translucent or floating activities from setting a fixed orientation on Android 8.0 (API
 * 26). isTranslucentOrFloating reads the internal Window styleable and calls
 * ActivityInfo.isTranslucentOrFloating by reflection. When that is true on API 26, onCreate first
 * resets mActivityInfo.screenOrientation to unspecified and then calls super.onCreate, and
 * setRequestedOrientation ignores requests. Reflection failures are printed and count as not
 * translucent, so the normal path runs.
 */
package ctrip.android.pay.foundation.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.activity.CtripBaseActivity

open class PayThemeActivity : CtripBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 1) != null) {
            ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 1)
                .accessFunc(1, arrayOf<Any?>(savedInstanceState), this)
            return
        }
        // 安卓8.0，解决窗口透明 Activity 指定 Orientation 的问题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation()
        }
        // The reset has to come before super.onCreate, which is where Android 8.0 checks a
        // translucent activity's orientation and throws.
        super.onCreate(savedInstanceState)
    }
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 2) != null) {
            ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 2)
                .accessFunc(2, arrayOf<Any?>(requestedOrientation), this)
            return
        }
        // 安卓8.0，解决窗口透明的 Activity 指定 Orientation 的问题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // On API 26 a translucent or floating window silently drops the request. Every other
            // version, and opaque windows, reach super.
            return
        } else {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    /**
     * 处理全透明或者窗口样式的Activity设置当前屏幕方向时引发异常
     */
    private fun fixOrientation() {
        if (ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 3) != null) {
            ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 3)
                .accessFunc(3, arrayOf<Any?>(), this)
            return
        }
        try {
            // Reflects on the private Activity field mActivityInfo. Any failure is caught below
            // and printed, and the orientation stays as it was.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo = field[this] as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED // 设置会报错的地方
            field.isAccessible = false
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun isTranslucentOrFloating(): Boolean {
        if (ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 4) != null) {
            return ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 4)
                .accessFunc(4, arrayOf<Any?>(), this) as Boolean
        }
        var isTranslucentOrFloating = false
        try {
            // The styleable array is a static field, hence the null receiver.
            // obtainStyledAttributes then resolves this activity's theme against it.
            val styleableRes = Class.forName("com.android.internal.R\$styleable")
                .getField("Window")[null] as IntArray
            val ta = this.obtainStyledAttributes(styleableRes)
            val m = ActivityInfo::class.java.getMethod("isTranslucentOrFloating",
                TypedArray::class.java)
            m.isAccessible = true
            // Static method, so invoke takes a null receiver. If anything throws, the result stays
            // false.
            isTranslucentOrFloating = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return isTranslucentOrFloating
    }
}
