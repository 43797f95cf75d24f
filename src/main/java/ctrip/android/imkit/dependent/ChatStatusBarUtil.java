/*
 * Switches imkit activities to a transparent status bar that is drawn behind, and makes room for
 * it in their layouts. The resume methods and setStatusBarLightMode share three guards: a non-null
 * activity (and view where needed), an activity class name that contains "imkit", and
 * CtripStatusBarUtil reporting transparent status bar support. Only after these pass do they
 * change the window and the light or dark icon mode, and then grow a top view's padding and height
 * or size a placeholder view by statusBarHeight. resumeStatusBarColor skips the first two guards
 * and sets a solid colour instead. Each method first offers its call to an ASMUtils handler and
 * returns that handler's boolean.
 */
package ctrip.android.imkit.dependent;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IM5497BugUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class ChatStatusBarUtil {

    /**
     * Read once when the class is initialised, so BaseContextUtil must already hold the
     * application context by then; later changes in status bar height are not picked up.
     */
    public static int statusBarHeight = DensityUtils.getStatusBarHeight(BaseContextUtil.getApplicationContext());

    public static boolean isTransparentStatusBarSupported() {
        if (ASMUtils.getInterface("548497b9bc826a377744effe6e0d1657", 1) != null) {
            return (boolean) ASMUtils.getInterface("548497b9bc826a377744effe6e0d1657", 1).accessFunc(1, new Object[0], null);
        }
        return CtripStatusBarUtil.isTransparentStatusBarSupported();
    }

    /**
     * Returns true only when it adds the padding. Window transparency and icon mode are set before
     * the padding check, so they still apply when it returns false because the view already has
     * top padding. Example: with statusBarHeight 72, a view 144 high with no top padding ends with
     * top padding 72 and height 216; a second call sees padding 72 and changes only the window.
     */
    public static boolean resumeStatusBar(Activity activity, boolean isLight, View topView) {
        if (ASMUtils.getInterface("548497b9bc826a377744effe6e0d1657", 2) != null) {
            // The boolean is passed to the handler as a Byte, 1 for true and 0 for false.
            return (boolean) ASMUtils.getInterface("548497b9bc826a377744effe6e0d1657", 2).accessFunc(2, new Object[]{activity, new Byte(isLight ? (byte) 1 : (byte) 0), topView}, null);
        }
        if (activity == null || topView == null) {
            return false;
        }
        //仅处理 imkit 内的页面
        if(!activity.getClass().getName().contains("imkit")){
            return false;
        }
        if (!isTransparentStatusBarSupported()) {
            return false;
        }
        CtripStatusBarUtil.setTransparentForWindow(activity);
        // Called here and in resumeStatusBarWithExtraView, but not in the other two
        // resumeStatusBar overloads.
        IM5497BugUtil.assistActivity(activity);
        CtripStatusBarUtil.setStatusBarLightMode(activity, isLight);
        //顶部已有内边距则不再处理
        if (topView.getPaddingTop() > 0) {
            return false;
        }
        topView.setPadding(topView.getPaddingLeft(), statusBarHeight, topView.getPaddingRight(), topView.getPaddingBottom());
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        params.height += statusBarHeight;
        topView.setLayoutParams(params);

        return true;
    }

    /**
     * Works like the three-argument overload without IM5497BugUtil.assistActivity, and also sizes
     * an optional placeholder view; the placeholder is left alone whenever the top view already
     * had padding.
     */
    public static boolean resumeStatusBar(Activity activity, boolean isLight, View topView, View placeholderView) {
        if (ASMUtils.getInterface("548497b9bc826a377744effe6e0d1657", 3) != null) {
            return (boolean) ASMUtils.getInterface("548497b9bc826a377744effe6e0d1657", 3).accessFunc(3, new Object[]{activity, new Byte(isLight ? (byte) 1 : (byte) 0), topView, placeholderView}, null);
        }
        if (activity == null || topView == null) {
            return false;
        }
        if(!activity.getClass().getName().contains("imkit")){
            return false;
        }
        if (!isTransparentStatusBarSupported()) {
            return false;
        }
        CtripStatusBarUtil.setTransparentForWindow(activity);
        CtripStatusBarUtil.setStatusBarLightMode(activity, isLight);
        //原来存在状态栏，无需处理,存在可能已调整过状态栏，再次调用无效
        if (topView.getPaddingTop() > 0) {
            return false;
        }
        topView.setPadding(topView.getPaddingLeft(), statusBarHeight, topView.getPaddingRight(), topView.getPaddingBottom());
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        params.height += statusBarHeight;
        topView.setLayoutParams(params);

        if (placeholderView != null) {
            ViewGroup.LayoutParams pparams = placeholderView.getLayoutParams();
            pparams.height = statusBarHeight;
            placeholderView.setLayoutParams(pparams);
            placeholderView.setVisibility(View.VISIBLE);
        }

        return true;
    }

    public static boolean setStatusBarLightMode(Activity activity, boolean mode) {
        if (ASMUtils.getInterface("548497b9bc826a377744effe6e0d1657", 4) != null) {
            return (boolean) ASMUtils.getInterface("548497b9bc826a377744effe6e0d1657", 4).accessFunc(4, new Object[]{activity, new Byte(mode ? (byte) 1 : (byte) 0)}, null);
        }
        if (activity == null) {
            return false;
        }
        if(!activity.getClass().getName().contains("imkit")){
            return false;
        }
        if (!isTransparentStatusBarSupported()) {
            return false;
        }

        CtripStatusBarUtil.setStatusBarLightMode(activity, mode);
        return true;
    }

    /**
     * Has no padding check: each call resets the placeholder height to statusBarHeight and shows
     * the placeholder, so repeated calls give the same result.
     */
    public static boolean resumeStatusBarWithExtraView(Activity activity, boolean isLight, View placeholderView) {
        if (ASMUtils.getInterface("548497b9bc826a377744effe6e0d1657", 5) != null) {
            return (boolean) ASMUtils.getInterface("548497b9bc826a377744effe6e0d1657", 5).accessFunc(5, new Object[]{activity, new Byte(isLight ? (byte) 1 : (byte) 0), placeholderView}, null);
        }
        if (activity == null || placeholderView == null) {
            return false;
        }
        if(!activity.getClass().getName().contains("imkit")){
            return false;
        }
        if (!isTransparentStatusBarSupported()) {
            return false;
        }
        CtripStatusBarUtil.setTransparentForWindow(activity);
        IM5497BugUtil.assistActivity(activity);
        CtripStatusBarUtil.setStatusBarLightMode(activity, isLight);

        ViewGroup.LayoutParams pparams = placeholderView.getLayoutParams();
        pparams.height = statusBarHeight;
        placeholderView.setLayoutParams(pparams);
        placeholderView.setVisibility(View.VISIBLE);

        return true;

    }

    /**
     * Only the window and the icon mode change; no view is resized.
     */
    public static boolean resumeStatusBar(Activity activity, boolean isLight) {
        if (ASMUtils.getInterface("548497b9bc826a377744effe6e0d1657", 6) != null) {
            return (boolean) ASMUtils.getInterface("548497b9bc826a377744effe6e0d1657", 6).accessFunc(6, new Object[]{activity, new Byte(isLight ? (byte) 1 : (byte) 0)}, null);
        }
        if (activity == null) {
            return false;
        }
        if(!activity.getClass().getName().contains("imkit")){
            return false;
        }
        if (!isTransparentStatusBarSupported()) {
            return false;
        }

        CtripStatusBarUtil.setTransparentForWindow(activity);
        CtripStatusBarUtil.setStatusBarLightMode(activity, isLight);

        return true;

    }

    /**
     * Not limited to imkit activities and has no null check: a null activity throws at getWindow,
     * and the catch turns that into false. Below LOLLIPOP it also returns false. resId is given
     * straight to setStatusBarColor as the colour value.
     */
    public static boolean resumeStatusBarColor(Activity activity, int resId, boolean mode) {
        if (ASMUtils.getInterface("548497b9bc826a377744effe6e0d1657", 7) != null) {
            return (boolean) ASMUtils.getInterface("548497b9bc826a377744effe6e0d1657", 7).accessFunc(7, new Object[]{activity, new Integer(resId), new Byte(mode ? (byte) 1 : (byte) 0)}, null);
        }
        if (!isTransparentStatusBarSupported()) {
            return false;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The window must draw system bar backgrounds for setStatusBarColor to take
                // effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(resId);
                CtripStatusBarUtil.setStatusBarLightMode(activity, mode);

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
