/*
 * Converts density-independent pixels to pixels. The one-argument form takes the display metrics
 * of the application held by CorpContextHolder and passes them to the two-argument form. That form
 * leaves the conversion itself to DeviceUtil.
 */
package com.ctrip.ct.corpvoip.android.call.util;

import android.util.DisplayMetrics;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.DeviceUtil;

public class DevieceUtil {

    public static int getPixelFromDip(float dip) {
        if (ASMUtils.getInterface("e7c76ea64c60c26ca3c70fe7917024e2", 1) != null) {
            // The float is boxed because the patch handler receives its arguments as an Object
            // array.
            return (Integer) ASMUtils.getInterface("e7c76ea64c60c26ca3c70fe7917024e2", 1).accessFunc(1, new Object[]{new Float(dip)}, null);
        }
        // Requires CorpContextHolder to already hold the application; the metrics are read fresh
        // on each call, not cached.
        DisplayMetrics metrics = CorpContextHolder.getApplication().getResources().getDisplayMetrics();
        return getPixelFromDip(metrics, dip);
    }

    public static int getPixelFromDip(DisplayMetrics metrics, float dip) {
        if (ASMUtils.getInterface("e7c76ea64c60c26ca3c70fe7917024e2", 2) != null) {
            return (Integer) ASMUtils.getInterface("e7c76ea64c60c26ca3c70fe7917024e2", 2).accessFunc(2, new Object[]{metrics, new Float(dip)}, null);
        }
        return DeviceUtil.getPixelFromDip(metrics, dip);
    }
}
