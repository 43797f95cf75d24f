/*
 * Converts between dp and pixels using the display density, and reads screen and status-bar sizes
 * in pixels. Each method defers to an ASMUtils dispatcher when one is registered for its index. A
 * null context falls back to BaseContextUtil's application context, which the screen-size methods
 * always use.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.miderel.patchdispatcher.ASMUtils;

import java.lang.reflect.Field;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class DensityUtils {

    /**
     * dp转px
     */
    public static int dp2px(Context context, int dp) {
        if (ASMUtils.getInterface("26d3e7760fe7b2f8713844cf0c4ff1f4", 1) != null) {
            return (int) ASMUtils.getInterface("26d3e7760fe7b2f8713844cf0c4ff1f4", 1).accessFunc(1, new Object[]{context, new Integer(dp)}, null);
        }
        // A zero input returns 0 before any context or resources are touched.
        if (dp == 0) {
            return 0;
        }
        Context newContext = context == null ? BaseContextUtil.getApplicationContext() : context;
        final float scale = newContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: at density 2.75, 4dp
        // gives 11.5, truncated to 11, and 5dp gives 14.25, truncated to 14.
        return (int) (dp * scale + 0.5f);
    }

    public static int dp2px(Context context, double dp) {
        if (ASMUtils.getInterface("26d3e7760fe7b2f8713844cf0c4ff1f4", 2) != null) {
            return (int) ASMUtils.getInterface("26d3e7760fe7b2f8713844cf0c4ff1f4", 2).accessFunc(2, new Object[]{context, new Double(dp)}, null);
        }
        if (dp == 0) {
            return 0;
        }
        Context newContext = context == null ? BaseContextUtil.getApplicationContext() : context;
        final float scale = newContext.getResources().getDisplayMetrics().density;
        // Same rounding in double precision, so fractional dp such as 1.5 are accepted; at density
        // 2 that gives 3.5, cast to 3.
        return (int) (dp * scale + 0.5);
    }

    public static int px2dp(Context context, int px) {
        if (ASMUtils.getInterface("26d3e7760fe7b2f8713844cf0c4ff1f4", 3) != null) {
            return (int) ASMUtils.getInterface("26d3e7760fe7b2f8713844cf0c4ff1f4", 3).accessFunc(3, new Object[]{context, new Integer(px)}, null);
        }
        if (px == 0) {
            return 0;
        }
        Context newContext = context == null ? BaseContextUtil.getApplicationContext() : context;
        final float scale = newContext.getResources().getDisplayMetrics().density;
        // Inverse conversion: at density 2.75, 11px gives 4 plus 0.5, cast to 4.
        return (int) (px / scale + 0.5f);
    }

    public static int getScreenWidth() {
        if (ASMUtils.getInterface("26d3e7760fe7b2f8713844cf0c4ff1f4", 4) != null) {
            return (int) ASMUtils.getInterface("26d3e7760fe7b2f8713844cf0c4ff1f4", 4).accessFunc(4, new Object[0], null);
        }
        Context context = BaseContextUtil.getApplicationContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // getRealSize reports the full display including system decorations; getWidth is used only
        // if it yields no positive width.
        display.getRealSize(point);
        return point.x > 0 ? point.x : display.getWidth();
    }

    /**
     * 获取屏幕高度px
     */
    public static int getScreenHeight() {
        if (ASMUtils.getInterface("26d3e7760fe7b2f8713844cf0c4ff1f4", 5) != null) {
            return (int) ASMUtils.getInterface("26d3e7760fe7b2f8713844cf0c4ff1f4", 5).accessFunc(5, new Object[0], null);
        }
        Context context = BaseContextUtil.getApplicationContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // Same fallback as getScreenWidth, applied to the height.
        display.getRealSize(point);
        return point.y > 0 ? point.y : display.getHeight();
    }

    public static int getStatusBarHeight(final Context context) {
        if (ASMUtils.getInterface("26d3e7760fe7b2f8713844cf0c4ff1f4", 6) != null) {
            return (int) ASMUtils.getInterface("26d3e7760fe7b2f8713844cf0c4ff1f4", 6).accessFunc(6, new Object[]{context}, null);
        }
        int statusBarHeight = 0;
        try {
            // Reads the status_bar_height dimension id from the platform's internal R class by
            // reflection, then resolves it to pixels; any failure leaves the result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
