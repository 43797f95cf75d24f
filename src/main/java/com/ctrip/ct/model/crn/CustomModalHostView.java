/*
 * Shows a React Native modal whose dialog window draws behind a transparent status bar. After the
 * base class shows or updates the modal, showOrUpdate makes the dialog window translucent, sets
 * its status bar colour to 0 and, on API 23 and up, copies the light-status-bar setting from the
 * current activity. The three static helpers each act on a Window passed in and keep no state, so
 * other code can call them too. Each method first asks ASMUtils for a handler under a fixed key
 * and index; when one is returned, the call is forwarded to it and the local body is skipped.
 */
package com.ctrip.ct.model.crn;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.views.modal.ReactModalHostView;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * Extends the React Native modal host view and changes only how its dialog window treats the
 * status bar.
 */
public class CustomModalHostView extends ReactModalHostView {
    public CustomModalHostView(Context context) {
        super(context);
    }

    @Override
    protected void showOrUpdate() {
        // A non-null handler from ASMUtils replaces this whole method, including the base
        // showOrUpdate call.
        if (ASMUtils.getInterface("5848131963a97fede8be6617fbaaa270", 1) != null) {
            ASMUtils.getInterface("5848131963a97fede8be6617fbaaa270", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // The base call runs first because it creates or updates the dialog that the status-bar
        // changes below act on; when there is no dialog the changes are skipped.
        super.showOrUpdate();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 状态栏展示未知是否透明
            setStatusBarTranslucent(dialog.getWindow(), true);
            // Colour 0 is fully transparent ARGB, so with the top inset removed the modal content
            // shows through the status bar area.
            setStatusBarColor(dialog.getWindow(), 0);
            // 状态栏文字是否黑色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setStatusBarStyle(dialog.getWindow(), isDark());
            }
        }
    }

    /**
     * 判断状态栏是否是深色背景，黑色字体，如果activity为空默认返回深色背景
     *
     * @return true 深色
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isDark() {
        if (ASMUtils.getInterface("5848131963a97fede8be6617fbaaa270", 2) != null) {
            return (Boolean) ASMUtils.getInterface("5848131963a97fede8be6617fbaaa270", 2).accessFunc(2, new Object[0], this);
        }
        // Assumes the view's context is a ReactContext; with no current activity, nothing can be
        // copied and true is returned.
        Activity activity = ((ReactContext) getContext()).getCurrentActivity();
        if (activity == null) {
            return true;
        }
        // Example: decor flags 0x2000 | 0x0400 give (flag & 0x2000) != 0, which is true, so the
        // modal uses dark status bar icons like the activity.
        int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (flag & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    public static void setStatusBarTranslucent(Window window, boolean makeTranslucent) {
        if (ASMUtils.getInterface("5848131963a97fede8be6617fbaaa270", 3) != null) {
            ASMUtils.getInterface("5848131963a97fede8be6617fbaaa270", 3).accessFunc(3, new Object[]{window, new Byte(makeTranslucent ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Both branches set the listener on the decor view, so each call replaces any listener set
        // by an earlier call.
        View decorView = window.getDecorView();
        if (makeTranslucent) {
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (ASMUtils.getInterface("5e61b10c2a7cf61e863662bfdbe367eb", 1) != null) {
                        return (WindowInsets) ASMUtils.getInterface("5e61b10c2a7cf61e863662bfdbe367eb", 1).accessFunc(1, new Object[]{v, insets}, this);
                    }
                    // Default inset handling runs first, then only the top inset is zeroed; for
                    // insets (0, 63, 0, 126) the result is (0, 0, 0, 126), so content lays out
                    // under the status bar.
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(), 0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
        } else {
            // Clearing the listener restores normal inset handling, so content again sits below
            // the status bar.
            decorView.setOnApplyWindowInsetsListener(null);
        }
        // Asks for insets to be dispatched again, so a changed listener takes effect now rather
        // than on the next layout change.
        ViewCompat.requestApplyInsets(decorView);
    }

    public static void setStatusBarColor(Window window, int color) {
        if (ASMUtils.getInterface("5848131963a97fede8be6617fbaaa270", 4) != null) {
            ASMUtils.getInterface("5848131963a97fede8be6617fbaaa270", 4).accessFunc(4, new Object[]{window, new Integer(color)}, null);
            return;
        }
        // The window only paints the colour given to setStatusBarColor when it draws the system
        // bar backgrounds itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarStyle(Window window, boolean isDarkFont) {
        if (ASMUtils.getInterface("5848131963a97fede8be6617fbaaa270", 5) != null) {
            ASMUtils.getInterface("5848131963a97fede8be6617fbaaa270", 5).accessFunc(5, new Object[]{window, new Byte(isDarkFont ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This replaces the whole system UI visibility value, so any other flags already set
            // on the decor view are cleared, not just the light-status-bar bit.
            window.getDecorView().setSystemUiVisibility(isDarkFont ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        }
    }
}
