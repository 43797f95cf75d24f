/*
 * Hides or shows the soft keyboard for a view, estimates whether it is showing from the window's
 * visible frame, and clears input manager fields that still point at views of a given context. The
 * hide method and the showing check return false early when an Activity's soft input mode is
 * exactly SOFT_INPUT_STATE_HIDDEN. Every method first defers to an ASMUtils handler when one is
 * registered under its key and index.
 */
package ctrip.android.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.lang.reflect.Field;

public class InputMethodUtils {
    /**
     * Defaults to the asynchronous path, so a true result means a hide was posted, not that the
     * keyboard has closed.
     */
    public static boolean hideSoftKeyboard(final View view) {
        if (ASMUtils.getInterface("5438522ec66d70172ee916221df18e8b", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("5438522ec66d70172ee916221df18e8b", 1).accessFunc(1, new Object[]{view}, null)).booleanValue();
        }
        return hideSoftKeyboard(view, false);
    }

    public static boolean hideSoftKeyboard(final View view, boolean syncHide) {
        if (ASMUtils.getInterface("5438522ec66d70172ee916221df18e8b", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("5438522ec66d70172ee916221df18e8b", 2).accessFunc(2, new Object[]{view, new Byte(syncHide ? (byte) 1 : 0)}, null)).booleanValue();
        }
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        // softInputMode is compared by equality, so a mode that also carries adjust flags does not
        // match and the hide goes ahead. Contexts that are not an Activity skip this test.
        if (context == null || ((context instanceof Activity) && ((Activity) context).getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)) {
            return false;
        }
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (syncHide) {
            // Only the synchronous path reports the manager's answer. With HIDE_NOT_ALWAYS, a
            // keyboard shown with SHOW_FORCED stays up.
            return imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The window token is read when the posted runnable runs, not at the time of this call,
        // and the method returns true before that.
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                if (ASMUtils.getInterface("457ff9cca7f5b32b73d2763d9d535833", 1) != null) {
                    ASMUtils.getInterface("457ff9cca7f5b32b73d2763d9d535833", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        return true;
    }

    public static void showSoftKeyboard(View view) {
        if (ASMUtils.getInterface("5438522ec66d70172ee916221df18e8b", 3) != null) {
            ASMUtils.getInterface("5438522ec66d70172ee916221df18e8b", 3).accessFunc(3, new Object[]{view}, null);
            return;
        }
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
            }
        }
    }

    /**
     * Treats the keyboard as showing when the bottom of the visible frame sits above two thirds of
     * the decor view height. With a height of 1800 the threshold is 1200, so a bottom of 1000
     * counts as showing and a bottom of 1800 does not. Once past the mode check, the context is
     * cast to Activity.
     */
    public static boolean isSoftKeyboardShowing(Context context) {
        boolean showing = false;
        if (ASMUtils.getInterface("5438522ec66d70172ee916221df18e8b", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("5438522ec66d70172ee916221df18e8b", 4).accessFunc(4, new Object[]{context}, null)).booleanValue();
        }
        if (context == null || ((context instanceof Activity) && ((Activity) context).getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)) {
            return false;
        }
        Activity activity = (Activity) context;
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect visiableDisplayFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visiableDisplayFrame);
        // The height is multiplied before it is divided, so a height of 1000 gives a threshold of
        // 666.
        if (((screenHeight * 2) / 3) > visiableDisplayFrame.bottom) {
            showing = true;
        }
        return showing;
    }

    /**
     * Each field name is tried in its own try block, so a name this platform lacks throws
     * NoSuchFieldException, which is printed, and the loop moves to the next name. Fields holding
     * views of other contexts are left in place.
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (ASMUtils.getInterface("5438522ec66d70172ee916221df18e8b", 5) != null) {
            ASMUtils.getInterface("5438522ec66d70172ee916221df18e8b", 5).accessFunc(5, new Object[]{context}, null);
        } else if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // These manager fields are set to null by reflection when they hold a view of this
                // context, which drops the manager's references to that context's views.
                String[] arr = {"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
                for (int i = 0; i < arr.length; i++) {
                    String param = arr[i];
                    try {
                        Field f = imm.getClass().getDeclaredField(param);
                        if (f == null) {
                            f = imm.getClass().getDeclaredField(param);
                        }
                        if (f != null) {
                            f.setAccessible(true);
                            Object obj = f.get(imm);
                            if (obj instanceof View && ((View) obj).getContext() == context) {
                                f.set(imm, null);
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
    }
}
