// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.devsupport;

import android.os.Build;
import android.view.WindowManager;

public class WindowOverlayCompat {
    public static final int TYPE_SYSTEM_ALERT = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    public static final int TYPE_SYSTEM_OVERLAY = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
}
