/*
 * Looks up strings, drawables, colors and dimensions through the resources of
 * CtripPayInit.application, and reads a string from a JSONObject while tolerating null. Each
 * function first asks ASMUtils.getInterface for a handler under a fixed key and its own index;
 * when one is returned, its accessFunc result is cast and returned, and the body below never runs.
 * The API-level branches use the newer Resources overloads with a null theme and fall back to the
 * older ones on earlier releases. Two Int extensions let a resource id call the lookups directly.
 */
package ctrip.android.pay.foundation.util

import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.init.CtripPayInit

import org.json.JSONObject

/**
 * 资源使用工具类
 */

/**
 * 从json中取值
 */
fun JSONObject.getStringFromJson(key: String): String {
    if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",1) != null) return ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",1).accessFunc(1,
            arrayOf(this,key), null) as String
    // An empty key yields "" at once. A missing key or a JSON null also yields "", and optString
    // converts any other value to a string.
    if(TextUtils.isEmpty(key)){
        return ""
    }
   return if(isNull(key)) "" else optString(key,"")
}

/**
 * 从资源文件中取值
 */
fun  getString(resId: Int): String {
    if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",2) != null) return ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",2).accessFunc(2,
            arrayOf(resId), null) as String
  // Negative ids short-circuit to an empty string and never reach the resources lookup.
  return if(resId>=0){
      CtripPayInit.application.resources.getString(resId)
  }else{
      ""
  }
}

/**
 * 从资源文件中取值
 */
fun  getString(resId: Int, formatArgs: Any?): String {
    if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",3) != null) return ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",3).accessFunc(3,
            arrayOf(resId,formatArgs), null) as String
    return if(resId>=0){
        // formatArgs is passed as a single vararg element, so it fills only the first placeholder,
        // such as %1$s.
        CtripPayInit.application.resources.getString(resId,formatArgs)
    }else{
        ""
    }
}

/**
 * 从资源文件中取drawable
 */
fun  getDrawable(drawableId : Int): Drawable {
    if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",4) != null) return ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",4).accessFunc(4,
            arrayOf(drawableId), null) as Drawable
    val drawable: Drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        CtripPayInit.application.resources.getDrawable(drawableId, null)
    } else {
        CtripPayInit.application.resources.getDrawable(drawableId)
    }
    return drawable
}

fun getColor(colorResId: Int) :Int{
    if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",5) != null) return ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",5).accessFunc(5,
            arrayOf(colorResId), null) as Int
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        CtripPayInit.application.resources.getColor(colorResId, null)
    } else {
        CtripPayInit.application.resources.getColor(colorResId)
    }
}

fun getDimensionPixelSize(dimenId: Int): Int {
    if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",6) != null) return ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",6).accessFunc(6,
            arrayOf(dimenId), null) as Int
    // Rounds the value and keeps a non-zero dimension at least one pixel: 1.6px gives 2 and 0.3px
    // gives 1. getDimensionPixelOffset below truncates instead, giving 1 and 0.
    return CtripPayInit.application.resources.getDimensionPixelSize(dimenId)
}

fun getDimensionPixelOffset(dimenId: Int): Int {
    if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",7) != null) return ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",7).accessFunc(7,
            arrayOf(dimenId), null) as Int
    return CtripPayInit.application.resources.getDimensionPixelOffset(dimenId)
}

/**
 * The string of a string id: R.string.x.getString().
 */
@JvmName("getStringOf")
fun Int.getString(): String = getString(this)

/**
 * The same offset read from a dimen id: R.dimen.x.getDimensionPixelOffset().
 */
@JvmName("getDimensionPixelOffsetOf")
fun Int.getDimensionPixelOffset(): Int = getDimensionPixelOffset(this)

/**
 * Returns the unrounded pixel value, for example 1.6 where the two integer lookups above give 2
 * and 1.
 */
fun getDimension(dimenId:Int):Float{
    if (ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",8) != null) return ASMUtils.getInterface("e5cea47b18f8bd5a9af2436b00206575",8).accessFunc(8,
            arrayOf(dimenId), null) as Float
    return CtripPayInit.application.resources.getDimension(dimenId)
}
