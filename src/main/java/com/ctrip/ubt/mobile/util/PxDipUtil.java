package com.ctrip.ubt.mobile.util;

import android.content.Context;

import com.ctrip.ubt.mobile.common.DispatcherContext;

/**
 * Converts screen pixels to density-independent pixels for the recorded click positions.
 */
public class PxDipUtil {

    public static int formatPxToDip(int px) {
        Context context = DispatcherContext.getInstance().getContext();
        if (context == null) {
            return px;
        }
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            return px;
        }
        return Math.round(px / density);
    }
}
