package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Collection;

import ctrip.base.ui.ToastCompat;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Toasts and small list checks used all over the app.
 */
public class CommonUtil {

    private static Toast sSingleToast;

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return;
        }
        ToastCompat toast = ToastCompat.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows the text in the given toast layout (its first TextView takes the text).
     */
    public static void showToast(String text, int layoutResId) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return;
        }
        ToastCompat toast = ToastCompat.makeLayoutText(context, text, layoutResId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastOnUiThread(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(text);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(text);
                }
            });
        }
    }

    /**
     * One toast at a time: a new text replaces the one on screen.
     */
    public static void showSingleToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return;
        }
        if (sSingleToast != null) {
            sSingleToast.cancel();
        }
        sSingleToast = ToastCompat.makeText(context, text, Toast.LENGTH_SHORT);
        sSingleToast.setGravity(Gravity.CENTER, 0, 0);
        sSingleToast.show();
    }

    /**
     * For longer texts: stays on screen for the long duration.
     */
    public static void showMoreToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return;
        }
        ToastCompat toast = ToastCompat.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
