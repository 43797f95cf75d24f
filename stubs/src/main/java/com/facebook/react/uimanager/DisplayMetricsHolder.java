// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.uimanager;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayMetricsHolder {
    private static DisplayMetrics sWindowDisplayMetrics;
    private static DisplayMetrics sScreenDisplayMetrics;

    public static void initDisplayMetricsIfNotInitialized(Context context) {
        if (sScreenDisplayMetrics == null) {
            initDisplayMetrics(context);
        }
    }

    public static void initDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(context.getResources().getDisplayMetrics());
        sWindowDisplayMetrics = metrics;
        DisplayMetrics screen = new DisplayMetrics();
        screen.setTo(metrics);
        sScreenDisplayMetrics = screen;
    }

    public static DisplayMetrics getWindowDisplayMetrics() {
        return sWindowDisplayMetrics != null ? sWindowDisplayMetrics : Resources.getSystem().getDisplayMetrics();
    }
}
