/*
 * Draws a view onto a canvas backed by a new ARGB_8888 bitmap of the view's current width and
 * height, unless a handler from ASMUtils.getInterface supplies the bitmap.
 */
package com.ctrip.ibu.localization.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

import com.miderel.patchdispatcher.ASMUtils

object ScreenShotHelper {
    @JvmStatic
    fun captureScreen(view: View): Bitmap {
        if (ASMUtils.getInterface("e3b2f41eb8fff48d6c8322a266e7f643", 1) != null) {
            return ASMUtils.getInterface("e3b2f41eb8fff48d6c8322a266e7f643", 1).accessFunc(1, arrayOf(view), null) as Bitmap
        }
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        return bmp
    }
}
