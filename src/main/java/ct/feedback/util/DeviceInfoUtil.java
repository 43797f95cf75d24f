/*
 * Converts density-independent sizes to pixels and reads the screen size by delegating to
 * DeviceUtil. The one-argument overload takes its display metrics from the application held by
 * CorpContextHolder.
 */
package ct.feedback.util;

import android.util.DisplayMetrics;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;

import ctrip.foundation.util.DeviceUtil;

/**
 * 获取设备信息
 */
public class DeviceInfoUtil {
    /**
     * Uses the application's resources, not an activity's, to get the metrics it converts with.
     */
    public static int getPixelFromDip(float dipValue) {
        DisplayMetrics displayMetrics = CorpContextHolder.getApplication().getResources().getDisplayMetrics();
        return getPixelFromDip(displayMetrics, dipValue);
    }

    public static int getPixelFromDip(DisplayMetrics displayMetrics, float dipValue) {
        return DeviceUtil.getPixelFromDip(displayMetrics, dipValue);
    }

    /**
     * 获取屏幕宽高
     */
    public static int[] getScreenSize(DisplayMetrics displayMetrics) {
        return DeviceUtil.getScreenSize(displayMetrics);
    }
}
