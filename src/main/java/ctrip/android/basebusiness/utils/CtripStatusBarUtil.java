/*
 * Controls the Android status bar of activities and dialogs: its color, its transparency, its icon
 * tint and an injected overlay view as tall as the bar. Each method first asks
 * ASMUtils.getInterface for an object under one fixed key and that method's own index. When one is
 * returned, the call goes to its accessFunc with the arguments boxed in an Object array, booleans
 * as a byte 1 or 0, and the local body is skipped. Otherwise the body sets window flags and system
 * UI visibility by API level, sets vendor dark-icon bits by reflection for ROMs that check
 * detects, and inserts, reuses or removes the view carrying FAKE_TRANSLUCENT_VIEW_ID. The static
 * state shared between calls is the cached ROM name from check and a set of listeners. Those
 * listeners are told onFullScreenSet when content is laid out under the bar and onFullScreenExit
 * when a solid color is restored.
 */
package ctrip.android.basebusiness.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.OnFullScreenSetListener;
import ctrip.android.basebusiness.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * 状态栏处理
 */
public class CtripStatusBarUtil {
    private static final String TAG = CtripStatusBarUtil.class.getSimpleName();

    /**
     * Sets translucent color.
     */
    public static void setTranslucent(Activity activity) {
        // Goes to the interface registered under index 25 when one is returned; otherwise applies
        // the overlay at DEFAULT_STATUS_BAR_ALPHA.
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 25) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 25).accessFunc(25, new Object[]{activity}, null);
        } else {
            setTranslucent(activity, DEFAULT_STATUS_BAR_ALPHA);
        }
    }

    /**
     * System property read through getprop; any non-empty value makes check classify the device as
     * ROM_MIUI before the display string or the manufacturer is looked at.
     */
    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";

    /**
     * ROM classification cached by the first check call that runs locally; once it is non-null,
     * later calls skip the getprop process and only compare against it.
     */
    private static String sName;
    private static String sVersion;
    /**
     * 对所有支持做一次校验
     */
    public static boolean isTransparentStatusBarSupported() {
        // Returns true on API 23 and above, where the standard light-status-bar flag exists, or
        // when check classifies the ROM as ROM_MIUI or ROM_FLYME, which have their own reflective
        // dark-icon hooks further down.
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 1) != null) {
            return (boolean) ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 1).accessFunc(1, new Object[0], null);
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || isMiui() || isFlyme();

    }

    /**
     * Both ROM predicates go through check, so whichever runs first fills the shared cache for the
     * other.
     */
    private static boolean isMiui() {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 2) != null) {
            return (boolean) ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 2).accessFunc(2, new Object[0], null);
        }
        return check(ROM_MIUI);
    }

    private static boolean isFlyme() {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 3) != null) {
            return (boolean) ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 3).accessFunc(3, new Object[0], null);
        }
        return check(ROM_FLYME);
    }


    /**
     * Classifies the ROM once, then compares. A non-empty getprop value gives ROM_MIUI; otherwise
     * a Build.DISPLAY that contains FLYME once upper-cased gives ROM_FLYME; otherwise the
     * upper-cased Build.MANUFACTURER is stored. For example, with an empty property and a display
     * string without FLYME, sName becomes the manufacturer in capitals, so check(ROM_MIUI) and
     * check(ROM_FLYME) are both false and only an upper-case manufacturer name matches.
     */
    public static boolean check(String rom) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 4) != null) {
            return (boolean) ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 4).accessFunc(4, new Object[]{rom}, null);
        }
        if (sName != null) {
            return sName.equals(rom);
        }

        sVersion = getProp(KEY_VERSION_MIUI);
        // TextUtils.isEmpty treats the null returned by getProp, on an IOException or when there
        // is no output line, the same as an empty string.
        if (!TextUtils.isEmpty(sVersion)) {
            sName = ROM_MIUI;
        } else {
            sVersion = Build.DISPLAY;
            if (sVersion.toUpperCase().contains(ROM_FLYME)) {
                sName = ROM_FLYME;
            } else {
                sVersion = Build.UNKNOWN;
                sName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return sName.equals(rom);
    }

    /**
     * Runs the shell command getprop with the property name and returns the first line of its
     * output. It returns null when reading throws or when the output has no line, and the finally
     * block closes the reader on every path.
     */
    private static String getProp(String name) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 5) != null) {
            return (String) ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 5).accessFunc(5, new Object[]{name}, null);
        }
        String line = null;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * Values stored in sName; ROM_FLYME is also matched as a substring of the upper-cased
     * Build.DISPLAY.
     */
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_FLYME = "FLYME";

    /**
     * FullScreenSet / FullScreenExit 事件的监听器
     */
    private static Set<OnFullScreenSetListener> onFullScreenSetListeners = new HashSet<>();

    /**
     * Registers a listener that setStatusBarColor (the three- and four-argument forms) and
     * setTransparentForWindow notify on API 21 and above. Null is ignored, and the HashSet does
     * not add a listener equal to one already present.
     */
    public static void addOnFullScreenSetListener(OnFullScreenSetListener listener) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 6) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 6).accessFunc(6, new Object[]{listener}, null);
        } else {
            if (null != listener) {
                onFullScreenSetListeners.add(listener);
            }
        }
    }

    /**
     * Null and unregistered listeners leave the set unchanged.
     */
    public static void removeOnFullScreenSetListener(OnFullScreenSetListener listener) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 7) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 7).accessFunc(7, new Object[]{listener}, null);
        } else {
            if (null != listener && onFullScreenSetListeners.contains(listener)) {
                onFullScreenSetListeners.remove(listener);
            }
        }
    }

    /**
     * Drops every registered listener, including those added by other callers, because the set is
     * static and shared.
     */
    public static void clearOnFullScreenSetListeners() {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 8) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 8).accessFunc(8, new Object[0], null);
        } else {
            onFullScreenSetListeners.clear();
        }
    }

    /**
     * Opaque black with alpha 0, so calculateStatusColor returns black unchanged; going through
     * setStatusBarColor also resets system UI visibility and sends onFullScreenExit.
     */
    public static void setDefaultStatusBarColor(Activity activity) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 9) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 9).accessFunc(9, new Object[]{activity}, null);
        } else {
            setStatusBarColor(activity, Color.BLACK, 0);
        }
    }

    /**
     * On API 23 and above, sets a white bar with dark icons. Every other system UI visibility flag
     * is replaced by SYSTEM_UI_FLAG_LIGHT_STATUS_BAR alone, and the ROM-specific dark-icon bits
     * are also set; those reflective calls simply return false where the hooks are absent. On API
     * 21 and 22 a gray bar is used instead. The API 23 branch notifies no listener, while the gray
     * branch does through setStatusBarColor.
     */
    public static void setStatusBarForWhiteTitleBar(Activity activity) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 10) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 10).accessFunc(10, new Object[]{activity}, null);
        } else {
            if (activity == null || activity.getWindow() == null) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The window must draw system bar backgrounds and must not be translucent for
                // setStatusBarColor to apply a color; the same pair of flag changes precedes every
                // setStatusBarColor call in this class.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                activity.getWindow().setStatusBarColor(Color.WHITE);
                miuiSetStatusBarLightMode(activity.getWindow(), true);
                flymeSetStatusBarLightMode(activity.getWindow(), true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setStatusBarColor(activity, Color.GRAY, 0);
            }
        }
    }

    public static void setStatusBarForGrayTitleBar(Activity activity) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 11) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 11).accessFunc(11, new Object[]{activity}, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(activity, Color.GRAY, 0);
        }
    }

    public static void setStatusBarForH5GrayThemeTitleBar(Activity activity) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 12) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 12).accessFunc(12, new Object[]{activity}, null);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setStatusBarColor(activity, Color.parseColor("#f7f7f7"), 0);
            }
            // Runs after setStatusBarColor because that call resets system UI visibility to
            // SYSTEM_UI_FLAG_VISIBLE, which would clear the light flag set here. On API 21 and 22
            // only the ROM hooks can darken the icons.
            CtripStatusBarUtil.setLightStatuBar(activity);
        }
    }

    public static void setStatusBarForBlueTitleBar(Activity activity) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 13) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 13).accessFunc(13, new Object[]{activity}, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With alpha 0 the color is applied opaque and unchanged.
            setStatusBarColor(activity, Color.parseColor("#0086F6"), 0);
        }
    }

    /**
     * Sets the status bar a custom color.
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 14) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 14).accessFunc(14, new Object[]{activity, statusColor}, null);
        } else {
            // Alpha 0 leaves the color as given, apart from forcing it opaque.
            setStatusBarColor(activity, statusColor, 0);
        }
    }

    /**
     * Sets the status bar a custom color.
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor, int alpha) {
        // Restores a solid status bar on API 21 and above. The color is darkened by alpha through
        // calculateStatusColor. System UI visibility is reset to SYSTEM_UI_FLAG_VISIBLE, which
        // drops the layout-fullscreen and light-status-bar flags set elsewhere here. Then every
        // registered listener gets onFullScreenExit. Below API 21, or with a null activity or
        // window, nothing changes and no listener is called.
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 15) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 15).accessFunc(15, new Object[]{activity, statusColor, alpha}, null);
        } else {

            if (activity == null || activity.getWindow() == null) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // This reset is what makes isTransparentForWindow return false afterwards on API
                // 21 and above.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                activity.getWindow().setStatusBarColor(calculateStatusColor(statusColor, alpha));
                // Listeners run synchronously on the caller's thread, after the new color has been
                // set.
                for (OnFullScreenSetListener listener : onFullScreenSetListeners) {
                    listener.onFullScreenExit();
                }
            }
        }
    }

    /**
     * Sets the status bar a custom color; when hideNavigation is true the current
     * system UI visibility flags are kept.
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor, int alpha, boolean hideNavigation) {
        // Same as the three-argument form, except that when hideNavigation is true the current
        // system UI visibility is left as it is, so the flags already on the decor view survive
        // the color change. Listeners are still told onFullScreenExit in both cases.
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 16) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 16).accessFunc(16, new Object[]{activity, statusColor, alpha, (byte) (hideNavigation ? 1 : 0)}, null);
        } else {

            if (activity == null || activity.getWindow() == null) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (!hideNavigation) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
                activity.getWindow().setStatusBarColor(calculateStatusColor(statusColor, alpha));
                for (OnFullScreenSetListener listener : onFullScreenSetListeners) {
                    listener.onFullScreenExit();
                }
            }
        }
    }


    /**
     * Builds a full-width view as tall as the status bar, with a Color.BLUE background and
     * FAKE_TRANSLUCENT_VIEW_ID, so the overlay lookups by that id would treat it as the overlay.
     */
    private static View createStatusBarView(Activity activity, @ColorInt int color,
                                            int alpha) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 17) != null) {
            return (View) ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 17).accessFunc(17, new Object[]{activity, color, alpha}, null);
        } else {
            // 绘制一个和状态栏一样高的矩形
            View statusBarView = new View(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(Color.BLUE);
            statusBarView.setId(FAKE_TRANSLUCENT_VIEW_ID);
            return statusBarView;
        }
    }

    /**
     * 设置透明。
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void transparentStatusBar(Activity activity) {
        // On API 21 and above, makes the bar fully transparent with Color.TRANSPARENT and leaves
        // system UI visibility alone. On API 19 and 20 it adds FLAG_TRANSLUCENT_STATUS instead.
        // The only caller, setTransparent, returns below API 19 before reaching this.
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 18) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 18).accessFunc(18, new Object[]{activity}, null);
        } else {

            if (activity == null || activity.getWindow() == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * Lets content draw under a transparent status bar. On API 21 and above it sets
     * LAYOUT_FULLSCREEN together with LAYOUT_STABLE, replacing any other visibility flags, and
     * tells each listener onFullScreenSet. On API 19 and 20 it only sets FLAG_TRANSLUCENT_STATUS
     * and notifies no one; below 19 nothing changes.
     */
    public static void setTransparentForWindow(Activity activity) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 19) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 19).accessFunc(19, new Object[]{activity}, null);
        } else {
            if (activity == null || activity.getWindow() == null) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                for (OnFullScreenSetListener listener : onFullScreenSetListeners) {
                    listener.onFullScreenSet();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    activity.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
    }

    /**
     * Reads back the marker that setTransparentForWindow writes: the LAYOUT_FULLSCREEN bit of
     * system UI visibility on API 21 and above, otherwise the FLAG_TRANSLUCENT_STATUS window flag.
     * After setTransparentForWindow it returns true; after a later setStatusBarColor on API 21 and
     * above it returns false. It expects a non-null activity that has a window.
     */
    public static boolean isTransparentForWindow(Activity activity) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 20) != null) {
            return (boolean) ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 20).accessFunc(20, new Object[]{activity}, null);
        } else {
            boolean isTransparentFullScreen;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                isTransparentFullScreen = (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                isTransparentFullScreen = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS & activity.getWindow().getAttributes().flags) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            return isTransparentFullScreen;
        }
    }

    /**
     * Overlay alpha out of 255: Color.argb(112, 0, 0, 0) is black at 112/255, about 44% opaque.
     */
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;
    /**
     * Id of the injected overlay view. addTranslucentViewWithColor looks it up to reuse one view
     * instead of stacking a second, and removeStatusBarView removes by it.
     */
    private static final int FAKE_TRANSLUCENT_VIEW_ID = R.id.ctrip_status_bar_view;

    /**
     * Key of the view tag that marks a view whose top margin has already been increased by the
     * status bar height, so repeated calls do not move it again.
     */
    private static final int OFFSET_TAG = -123;

    public static void setLightStatuBar(Activity activity) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 21) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 21).accessFunc(21, new Object[]{activity}, null);
        } else {
            setStatusBarLightMode(activity, true);
        }
    }

    /**
     * 设置状态栏黑色字体图标，
     * 适配MIUI、Flyme和6.0以上版本其他Android
     */
    public static void setStatusBarLightMode(Activity activity, boolean isTextDark) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 22) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 22).accessFunc(22, new Object[]{activity, (byte) (isTextDark ? 1 : 0)}, null);
        } else {
            // Each mechanism is applied on its own: the ROM hooks run only when check matches, and
            // on API 23 and above the standard flag is changed as well, so such a ROM on API 23
            // gets both. The flag is read, set or cleared, and written back, keeping the other
            // visibility bits, unlike the setters above that overwrite visibility. The activity
            // must be non-null.
            if (isMiui()) {
                miuiSetStatusBarLightMode(activity.getWindow(), isTextDark);
            }
            if (isFlyme()) {
                flymeSetStatusBarLightMode(activity.getWindow(), isTextDark);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                int vis = decorView.getSystemUiVisibility();
                if (isTextDark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    /**
     * Below API 19 this returns without change. Otherwise it makes the bar transparent and then
     * marks each ViewGroup child of the content view to fit system windows, so that child's
     * content is inset from the bar.
     */
    public static void setTransparent(Activity activity) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 23) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 23).accessFunc(23, new Object[]{activity}, null);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return;
            }
            transparentStatusBar(activity);
            setRootView(activity);
        }
    }

    /**
     * Touches only the direct ViewGroup children of android.R.id.content. clipToPadding stops
     * their own children from drawing into the inset padding.
     */
    private static void setRootView(Activity activity) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 24) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 24).accessFunc(24, new Object[]{activity}, null);
        } else {
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            for (int i = 0, count = rootView.getChildCount(); i < count; i++) {
                View childView = rootView.getChildAt(i);
                if (childView instanceof ViewGroup) {
                    childView.setFitsSystemWindows(true);
                    ((ViewGroup) childView).setClipToPadding(true);
                }
            }
        }
    }

    /**
     * Transparent bar first, then the black overlay at statusBarAlpha out of 255; for example 112
     * gives the default overlay.
     */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 26) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 26).accessFunc(26, new Object[]{activity, statusBarAlpha}, null);
        } else {
            setTransparent(activity);
            addTranslucentView(activity, statusBarAlpha);
        }
    }

    /**
     * Turns the alpha into black with that alpha, for example 112 into 0x70000000, and shows it
     * through the shared overlay view.
     */
    public static void addTranslucentView(Activity activity, int statusBarAlpha) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 27) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 27).accessFunc(27, new Object[]{activity, statusBarAlpha}, null);
        } else {
            addTranslucentViewWithColor(activity, Color.argb(statusBarAlpha, 0, 0, 0));
        }
    }

    /**
     * Keeps one overlay per content view. An existing view with FAKE_TRANSLUCENT_VIEW_ID is made
     * visible if it was GONE and recolored; only when none is found is a new one inserted at index
     * 0, ahead of the existing content children. The color is used as given, including its own
     * alpha.
     */
    private static void addTranslucentViewWithColor(Activity activity, int color) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 28) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 28).accessFunc(28, new Object[]{activity, color}, null);
        } else {
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            View fakeView = contentView.findViewById(FAKE_TRANSLUCENT_VIEW_ID);
            if (fakeView != null) {
                if (fakeView.getVisibility() == View.GONE) {
                    fakeView.setVisibility(View.VISIBLE);
                }
                fakeView.setBackgroundColor(color);
            } else {
                contentView.addView(createTranslucentStatusBarViewWithColor(activity, color), 0);
            }
        }
    }

    /**
     * Same black-with-alpha conversion as addTranslucentView, but it returns a new view instead of
     * inserting one.
     */
    private static View createTranslucentStatusBarView(Activity activity, int statusBarAlpha) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 29) != null) {
            return (View) ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 29).accessFunc(29, new Object[]{activity, statusBarAlpha}, null);
        } else {
            return createTranslucentStatusBarViewWithColor(activity, Color.argb(statusBarAlpha, 0, 0, 0));
        }
    }

    /**
     * Height comes from getStatusBarHeight, so the view matches the system bar in pixels; the id
     * lets later calls find it again.
     */
    private static View createTranslucentStatusBarViewWithColor(Activity activity, @ColorInt int color) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 30) != null) {
            return (View) ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 30).accessFunc(30, new Object[]{activity, color}, null);
        } else {
            View statusBarView = new View(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(color);
            statusBarView.setId(FAKE_TRANSLUCENT_VIEW_ID);
            return statusBarView;
        }
    }

    /**
     * Looks up the framework dimension status_bar_height by name in the android package and
     * returns its size in pixels for this context's resources.
     */
    public static int getStatusBarHeight(Context context) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 31) != null) {
            return (int) ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 31).accessFunc(31, new Object[]{context}, null);
        } else {
            int result = 0;
            int resourceId = context.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
            return result;
        }
    }

    /**
     * Same as the three-argument form, using DEFAULT_STATUS_BAR_ALPHA for the overlay.
     */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 32) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 32).accessFunc(32, new Object[]{activity, needOffsetView}, null);
        } else {
            setTranslucentForImageView(activity, DEFAULT_STATUS_BAR_ALPHA, needOffsetView);
        }
    }

    /**
     * Puts content under a transparent bar, adds the black overlay, then moves needOffsetView down
     * once by the bar height. For example, with a 16 px top margin and a 72 px bar the margin
     * becomes 88 px and the view is tagged with OFFSET_TAG; a second call sees the tag and leaves
     * it at 88. The view's layout params must be MarginLayoutParams, or the cast throws.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 33) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 33).accessFunc(33, new Object[]{activity, statusBarAlpha, needOffsetView}, null);
        } else {
            setTransparentForWindow(activity);
            addTranslucentView(activity, statusBarAlpha);
            if (needOffsetView != null) {
                Object haveSetOffset = needOffsetView.getTag(OFFSET_TAG);
                // The offset is skipped only when the tag is Boolean true; a missing tag or false
                // lets it run, and a non-null tag must be a Boolean for the cast.
                if (haveSetOffset != null && (Boolean) haveSetOffset) {
                    return;
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) needOffsetView
                        .getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin,
                        layoutParams.topMargin + getStatusBarHeight(activity),
                        layoutParams.rightMargin,
                        layoutParams.bottomMargin);
                needOffsetView.setTag(OFFSET_TAG, true);
            }
        }
    }

    /**
     * Relies on a fixed layout: the content view's first child is a ViewGroup whose first child is
     * a LinearLayout, and that LinearLayout's own first child is used as the bar spacer. After the
     * window is made transparent, the spacer is made visible, transparent and as tall as the bar,
     * and the decor view is asked to lay out again. When either nested first child is missing,
     * only the window changes; other view types at those positions fail the casts.
     */
    public static void setTranslucentForH5Container(Activity activity) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 34) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 34).accessFunc(34, new Object[]{activity}, null);
        } else {
            setTransparentForWindow(activity);

            ViewGroup rootMainView = (ViewGroup) activity.findViewById(android.R.id.content);
            LinearLayout parentView = null;
            if (rootMainView.getChildAt(0) != null) {
                parentView = (LinearLayout) ((ViewGroup) rootMainView.getChildAt(0)).getChildAt(0);
            }

            if (parentView == null) return;

            View fakeView = parentView.getChildAt(0);
            if (fakeView != null) {
                if (fakeView.getVisibility() == View.GONE) {
                    fakeView.setVisibility(View.VISIBLE);
                }
                fakeView.setBackgroundColor(Color.TRANSPARENT);
                fakeView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));

                activity.getWindow().getDecorView().requestLayout();
            }
        }
    }

    /**
     * Like setTranslucentForImageView, but the overlay takes statusBarColor directly, alpha
     * included, and nothing at all happens below API 19.
     */
    public static void setTranslucentForImageViewWithColor(Activity activity, @ColorInt int statusBarColor, View needOffsetView) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 35) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 35).accessFunc(35, new Object[]{activity, statusBarColor, needOffsetView}, null);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return;
            }
            setTransparentForWindow(activity);
            addTranslucentViewWithColor(activity, statusBarColor);
            if (needOffsetView != null) {
                Object haveSetOffset = needOffsetView.getTag(OFFSET_TAG);
                // Same one-time guard as in setTranslucentForImageView, so the margin grows by the
                // bar height only once per view.
                if (haveSetOffset != null && (Boolean) haveSetOffset) {
                    return;
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) needOffsetView
                        .getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin,
                        layoutParams.topMargin + getStatusBarHeight(activity),
                        layoutParams.rightMargin,
                        layoutParams.bottomMargin);
                needOffsetView.setTag(OFFSET_TAG, true);

            }
        }
    }

    /**
     * Toggles a vendor dark-icon bit by reflection on WindowManager.LayoutParams. The bit is read
     * from the static field MEIZU_FLAG_DARK_STATUS_BAR_ICON, set in or cleared from the instance
     * field meizuFlags, and the changed params are applied again with setAttributes. It returns
     * true only when every step succeeds; a missing field or any other exception is swallowed and
     * gives false, as does a null window.
     */
    public static boolean flymeSetStatusBarLightMode(Window window, boolean dark) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 36) != null) {
            return (boolean) ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 36).accessFunc(36, new Object[]{window, (byte) (dark ? 1 : 0)}, null);
        } else {
            boolean result = false;
            if (window != null) {
                try {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Field darkFlag = WindowManager.LayoutParams.class
                            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class
                            .getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(lp);
                    if (dark) {
                        value |= bit;
                    } else {
                        value &= ~bit;
                    }
                    meizuFlags.setInt(lp, value);
                    window.setAttributes(lp);
                    result = true;
                } catch (Exception e) {

                }
            }
            return result;
        }
    }


    /**
     * Loads android.view.MiuiWindowManager$LayoutParams by name, reads its
     * EXTRA_FLAG_STATUS_BAR_DARK_MODE value and calls the window's setExtraFlags(value, mask) by
     * reflection. Passing the flag as both value and mask sets it; passing 0 with the flag as mask
     * clears it. A missing class, field or method is caught and gives false, and a null window
     * also gives false.
     */
    public static boolean miuiSetStatusBarLightMode(Window window, boolean darkmode) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 37) != null) {
            return (boolean) ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 37).accessFunc(37, new Object[]{window, (byte) (darkmode ? 1 : 0)}, null);
        } else {
            boolean result = false;
            if (window != null) {
                Class clazz = window.getClass();
                try {
                    int darkModeFlag = 0;
                    Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    // For a static field the object passed to getInt is ignored.
                    darkModeFlag = field.getInt(layoutParams);
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    if (darkmode) {
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//设置黑色字体
                    } else {
                        extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                    }
                    result = true;
                } catch (Exception e) {

                }
            }
            return result;
        }
    }

    /**
     * 为使用dialog弹出的窗口设置全屏样式
     */
    public static void setTranslucentStatusForDialog(Dialog dialog) {
        // Makes a dialog window lay out under a transparent status bar. On API 21 and above it
        // sets LAYOUT_FULLSCREEN and LAYOUT_STABLE, replacing other visibility flags, draws bar
        // backgrounds and sets the bar transparent; below that it only adds
        // FLAG_TRANSLUCENT_STATUS. Unlike the activity variants it notifies no listener. A null
        // dialog or window returns early.
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 38) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 38).accessFunc(38, new Object[]{dialog}, null);
            // This method has no else branch, so the explicit return keeps the local body from
            // running once the call has been handed on.
            return;
        }
        if (dialog == null) {
            return;
        }

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialogWindow.setStatusBarColor(Color.TRANSPARENT);
        } else {
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Removes the overlay found by FAKE_TRANSLUCENT_VIEW_ID from the content view; when none
     * exists nothing changes, and a later addTranslucentViewWithColor creates a fresh one.
     */
    public static void removeStatusBarView(Activity activity) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 40) != null) {
            ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 40).accessFunc(40, new Object[]{activity}, null);
            return;
        }
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View fakeView = contentView.findViewById(FAKE_TRANSLUCENT_VIEW_ID);
        if (fakeView != null) {
            contentView.removeView(fakeView);
        }
    }

    /**
     * Darkens the color toward black by alpha and returns it fully opaque: each RGB channel is
     * scaled by 1 - alpha/255 and rounded, and the input's alpha byte is dropped. With white and
     * alpha 112 the factor is 143/255, so each channel becomes (int)(143.0 + 0.5) = 143 and the
     * result is 0xFF8F8F8F. Alpha 0 leaves the channels unchanged and alpha 255 gives opaque
     * black.
     */
    private static int calculateStatusColor(@ColorInt int color, int alpha) {
        if(ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 39) != null) {
            return (int) ASMUtils.getInterface("5633cf5f094bf053f6222d8d44037f77", 39).accessFunc(39, new Object[]{color, alpha}, null);
        }
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        // Adding 0.5 before the int cast rounds these non-negative values to the nearest integer
        // instead of truncating.
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | (red << 16) | (green << 8) | blue;
    }
}
