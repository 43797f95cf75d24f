/*
 * Static view helpers used around the pay screens: finding views, fitting text, placing a toast
 * over an anchor view, measuring screen heights, mirroring touch state and running animations.
 * State is shared through static fields: one toast reused by every showToast call, and three
 * cached heights where -1 means not yet known. Several helpers build on each other. adjustTextSize
 * computes the usable width and hands it to decreaseFontSize. showToast and getWindowAppShowHeight
 * subtract the cached status bar height. diluteAlphaView chains into deepenAlphaView when its fade
 * ends. Every method first forwards to the object ASMUtils returns for its index, if any, and
 * skips its own body.
 */
package ctrip.android.pay.foundation.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.miderel.patchdispatcher.ASMUtils;

import java.lang.reflect.Method;

import ctrip.android.pay.foundation.R;
import ctrip.android.pay.foundation.view.CustomToast;
import ctrip.android.pay.foundation.view.SysToast;
import ctrip.android.pay.foundation.view.ToastCapacity;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.base.ui.ToastCompat;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

public final class Views {
    /**
     * Created on the first showToast call and then reused. Whether it wraps a system Toast or a
     * ToastCompat is fixed at that moment, so a later change in notification permission does not
     * switch it.
     */
    private static ToastCapacity toast;
    /**
     * -1 means not read yet. A failed read stores -1 again, so the next call retries.
     */
    private static int mWindowsHeight = -1;
    private static int mWindowsRealHeight = -1;
    /**
     * Only a negative value triggers a lookup, so any non-negative result, zero included, is
     * cached for the life of the process.
     */
    private static int statusBarHeight = -1;

    private Views() {

    }

    /**
     * Finds a view by id in a View, Activity, Window or Fragment.
     */
    public static <V extends View> V findViewById(Object target, int viewId) {
        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 1) != null) {
            return (V) ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 1).accessFunc(1, new Object[]{target, viewId}, null);
        }
        // A Window is not a View, so each kind needs its own branch. The Fragment branches
        // dereference getView() directly, so they need the fragment's view to exist already.
        if (target instanceof View) {
            return (V) ((View) target).findViewById(viewId);
        } else if (target instanceof Activity) {
            return (V) ((Activity) target).findViewById(viewId);
        } else if (target instanceof Window) {
            return (V) ((Window) target).findViewById(viewId);
        } else if (target instanceof Fragment
                ) {
            return (V) ((Fragment) target).getView().findViewById(viewId);
        } else if (target instanceof android.app.Fragment) {
            return (V) ((android.app.Fragment) target).getView().findViewById(viewId);
        }
        // Any other target, null included, yields null.
        return null;
    }

    /**
     * Whether the last line of the text view is ellipsized.
     */
    public static boolean isTextOverView(TextView tv) {
        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 2) != null) {
            return (boolean) ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 2).accessFunc(2, new Object[]{tv}, null);
        }
        // A view that has not been laid out has no Layout yet, so the answer is false until the
        // first layout pass.
        Layout layout = tv.getLayout();
        if (layout == null) {
            return false;
        }
        int lines = tv.getLineCount();
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
    }

    /**
     * Whether the measured text is wider than the text view.
     */
    public static boolean isTextOverViewWidth(TextView tv, String rawText) {
        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 3) != null) {
            return (boolean) ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 3).accessFunc(3, new Object[]{tv, rawText}, null);
        }
        if (null != tv && null != rawText) {
            // Compares against the full view width, padding included. For example, text measuring
            // 320px in a 300px-wide view gives true.
            return tv.getPaint().measureText(rawText) > tv.getWidth();
        } else {
            return false;
        }

    }

    /**
     * Shrinks the font so the text fits the available width of the view.
     *
     * @param view TextView
     * @param raw  Text
     * @param delta Every zoom unit
     */
    public static void adjustTextSize(TextView view, CharSequence raw, int delta) {
        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 4) != null) {
            ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 4).accessFunc(4, new Object[]{view, raw, delta}, null);
            return;
        }
        if (view == null || raw == null)
            return;

        // Total padding also covers the space taken by compound drawables.
        int paddingLeft = view.getTotalPaddingLeft();
        int paddingRight = view.getTotalPaddingRight();
        // An extra 4dp is kept free. At 3x density that is 12px, so a 400px view with 20px padding
        // on each side leaves 400 - 20 - 20 - 12 = 348px.
        int adjustPadding = DeviceUtil.getPixelFromDip(4.0F);
        int availableWidth = view.getWidth() - paddingLeft - paddingRight - adjustPadding;

        int rawWidth = availableWidth;
        // A view that has not been measured has width 0, so nothing changes until it has been laid
        // out.
        if (availableWidth <= 0)
            return;
        decreaseFontSize(view, raw, delta, rawWidth);
    }

    /**
     * Shows a toast with the text just above the given view, shifted by the offsets.
     *
     * @param view
     * @param text
     * @param offsetX
     * @param offsetY
     */
    public static void showToast(View view, String text, int offsetX, int offsetY) {
        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 5) != null) {
            ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 5).accessFunc(5, new Object[]{view, text, offsetX, offsetY}, null);
            return;
        }
        TextView tvMsg;
        View rootView;

        // On first use the popup layout is inflated. A platform toast is chosen when notifications
        // are enabled, and ToastCompat when they are not.
        if (toast == null) {
            rootView = LayoutInflater.from(FoundationContextHolder.context).inflate(R.layout.pay_layout_toast_popup, null);
            tvMsg = rootView.findViewById(R.id.tv_toast_message);
            // Returning here leaves toast null, so the next call tries to inflate again.
            if (tvMsg == null) {
                return;
            }

            boolean isNotifyEnable = NotificationManagerCompat.from(FoundationContextHolder.context).areNotificationsEnabled();
            if (isNotifyEnable) {
                toast = new SysToast(new Toast(FoundationContextHolder.context));
            } else {
                toast = new CustomToast(new ToastCompat(FoundationContextHolder.context));
            }
            toast.setView(rootView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setMargin(0, 0);
        } else {
            // Only the ToastCompat variant is cancelled before being shown again. The system
            // variant is reused without a cancel.
            if(toast.getToastInstance() instanceof ToastCompat){
                toast.cancel();
            }
            rootView = toast.getView();
            tvMsg = rootView.findViewById(R.id.tv_toast_message);
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Measuring with unspecified sizes gives the popup a measured height before it is shown,
        // which the y offset needs.
        rootView.measure(0, 0);
        // The screen y is turned into a position below the status bar, and the popup height is
        // taken off so it sits above the anchor. For example, anchor at 900, status bar 80 and
        // popup 120 gives y = 700 before offsetY.
        toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0] + offsetX,
                location[1] - getStatusBarHeight() - rootView.getMeasuredHeight() + offsetY);
        tvMsg.setText(text);
        toast.show();
    }

    /**
     * Window height without the status bar, corrected for a display cutout on API 28+.
     * @param context
     * @return
     */
    public static int getWindowAppShowHeight(Activity context) {

        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 6) != null) {
            return (int) ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 6).accessFunc(6, new Object[]{context}, null);
        }
        int windowHeight = getWindowHeightWithoutVirtualkey();
        int statusBarHeight = getStatusBarHeight();

        int recalHeight = windowHeight - statusBarHeight;
        // DisplayCutout exists from API 28 and is reached through reflection. Any exception, such
        // as a decor view with no root insets yet, keeps the plain status bar subtraction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WindowInsets windowInsets = context.getWindow().getDecorView().getRootWindowInsets();
                Method displayCutoutMethod = windowInsets.getClass().getDeclaredMethod("getDisplayCutout");
                Object displayCutout = displayCutoutMethod.invoke(windowInsets);
                // With no cutout, the result stays window height minus status bar height.
                if (displayCutout != null) {
                    Method getSafeInsetTopMethod = displayCutout.getClass().getDeclaredMethod("getSafeInsetTop");
                    int SafeInsetTop = (int) getSafeInsetTopMethod.invoke(displayCutout);
                    // For example, with a window of 2200, a status bar of 80 and a safe inset of
                    // 120: 2200 - max(120, 80) = 2080.
                    recalHeight = windowHeight - Math.max(SafeInsetTop, statusBarHeight);
                }
            } catch (Exception e) {
              e.printStackTrace();
            }
        }
        return recalHeight;
    }

    /**
     * Display height from the default display metrics; cached, -1 on failure.
     * @return
     */
    public static int getWindowHeightWithoutVirtualkey() {
        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 7) != null) {
            return (int) ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 7).accessFunc(7, new Object[]{}, null);
        }
        // The value is cached after the first successful read. A null WindowManager leaves -1, so
        // the next call tries again.
        if (mWindowsHeight < 0) {
            try {
                WindowManager manager = (WindowManager) FoundationContextHolder.context.getSystemService(Context.WINDOW_SERVICE);
                if (manager != null) {
                    Display display = manager.getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getMetrics(metrics);
                    mWindowsHeight = metrics.heightPixels;
                }
            } catch (Exception e) {
                mWindowsHeight = -1;
            }
        }
        return mWindowsHeight;
    }

    /**
     * Real display height including system decorations; cached, -1 on failure.
     * @return
     */
    public static int getWindowRealHeight() {

        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 8) != null) {
            return (int) ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 8).accessFunc(8, new Object[]{}, null);
        }

        if (mWindowsRealHeight < 0) {
            try {
                WindowManager manager = (WindowManager) FoundationContextHolder.context.getSystemService(Context.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // getRealMetrics includes system decorations such as the navigation bar, unlike
                // the getMetrics call used by getWindowHeightWithoutVirtualkey.
                display.getRealMetrics(displayMetrics);
                mWindowsRealHeight = displayMetrics.heightPixels;
            } catch (Exception e) {
                mWindowsRealHeight = -1;
            }
        }
        return mWindowsRealHeight;
    }

    /**
     * Status bar height, cached after the first lookup.
     * @return
     */
    public static int getStatusBarHeight() {
        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 9) != null) {
            return (int) ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 9).accessFunc(9, new Object[]{}, null);
        }
        if (statusBarHeight < 0) {
            // Reads through ViewUtilKt using the application context. A negative result is not
            // kept, so the next call looks it up again.
            statusBarHeight = ViewUtilKt.getStatusBarHeight(FoundationContextHolder.context);
        }
        return statusBarHeight;
    }

    /**
     * Mirrors the pressed state of the control onto another view while it is touched.
     * @param control
     * @param state
     */
    public static void setStateForDiffView(final View control, final View state) {
        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 10) != null) {
            ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 10).accessFunc(10, new Object[]{control, state}, null);
            return;
        }
        if (control == null || state == null) {
            return;
        }
        // Replaces any touch listener already set on control.
        control.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("e1611b9a979e0e67d7ea563fa5d532fd", 1) != null) {
                    return (boolean) ASMUtils.getInterface("e1611b9a979e0e67d7ea563fa5d532fd", 1).accessFunc(1, new Object[]{v, event}, this);
                }
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        state.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        state.setPressed(false);
                        break;
                    // MOVE keeps the state view pressed even when the finger leaves the control,
                    // until an UP or CANCEL arrives.
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        state.setPressed(true);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the control's own click and
                // press handling still runs.
                return false;
            }
        });
    }

    /**
     * Location of the view in its window; {0, 0} for a null view.
     *
     * @param view
     * @return
     */
    public static int[] getLocationInWindow(View view) {
        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 11) != null) {
            return (int[]) ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 11).accessFunc(11, new Object[]{view}, null);
        }
        // Starts as {0, 0}, which is what a null view returns.
        int[] location = new int[2];
        if (view != null) {
            view.getLocationInWindow(location);
        }
        return location;
    }

    /**
     * setViewLeftMargin
     *
     * @param view
     * @param lateralMargin
     */
    public static void setViewLeftMargin(View view, int lateralMargin) {
        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 12) != null) {
            ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 12).accessFunc(12, new Object[]{view, lateralMargin}, null);
            return;
        }
        if (view == null) {
            return;
        }
        // Only MarginLayoutParams can hold the margin. No layout is requested here, so the new
        // margin shows up at the next layout pass.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = lateralMargin;
    }

    /**
     * Starts the endless rotate animation on the view.
     *
     * @param view
     */
    public static void rotateView(View view) {
        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 13) != null) {
            ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 13).accessFunc(13, new Object[]{view}, null);
            return;
        }
        if (view == null) {
            return;
        }
        Animation rotateAnim = AnimationUtils.loadAnimation(FoundationContextHolder.context,
                R.anim.pay_foundation_progress_anim_rotate_always);
        // startAnimation replaces any animation already running on the view.
        view.startAnimation(rotateAnim);
    }

    /**
     * Fades the view out, then calls the event back and deepens the view again.
     *
     * @param view
     * @param dialogHandleEvent
     */
    public static void diluteAlphaView(final TextView view, final CtripDialogHandleEvent dialogHandleEvent) {
        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 14) != null) {
            ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 14).accessFunc(14, new Object[]{view, dialogHandleEvent}, null);
            return;
        }
        if (view == null) {
            return;
        }
        Animation alphaAnimation = AnimationUtils.loadAnimation(FoundationContextHolder.context,
                R.anim.pay_anim_alpha_dilute);
        // Only the end of the fade does any work; the start and repeat callbacks do nothing unless
        // forwarded.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (ASMUtils.getInterface("8fe1edc0f4a617f81d97562e7c8100a2", 1) != null) {
                    ASMUtils.getInterface("8fe1edc0f4a617f81d97562e7c8100a2", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ASMUtils.getInterface("8fe1edc0f4a617f81d97562e7c8100a2", 2) != null) {
                    ASMUtils.getInterface("8fe1edc0f4a617f81d97562e7c8100a2", 2).accessFunc(2, new Object[]{animation}, this);
                    return;
                }
                // The callback is optional and runs before the fade back in starts.
                if (dialogHandleEvent != null) {
                    dialogHandleEvent.callBack();
                }
                deepenAlphaView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (ASMUtils.getInterface("8fe1edc0f4a617f81d97562e7c8100a2", 3) != null) {
                    ASMUtils.getInterface("8fe1edc0f4a617f81d97562e7c8100a2", 3).accessFunc(3, new Object[]{animation}, this);
                    return;
                }
            }
        });
        view.startAnimation(alphaAnimation);
    }

    /**
     * deepen alpha animation on view.
     * @param view
     */
    public static void deepenAlphaView(TextView view) {
        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 15) != null) {
            ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 15).accessFunc(15, new Object[]{view}, null);
            return;
        }
        if (view == null) {
            return;
        }
        Animation alphaAnimation = AnimationUtils.loadAnimation(FoundationContextHolder.context,
                R.anim.pay_anim_alpha_deepen);
        view.startAnimation(alphaAnimation);
    }

    /**
     * Lowers the text size step by step until the text fits within max pixels
     * or the next size would not be positive.
     *
     * @param view TextView
     * @param raw  Text
     * @param delta Each font size decrease
     * @param max  Available horizontal width in pixels
     */
    public static void decreaseFontSize(TextView view, CharSequence raw, int delta, int max) {
        if (ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 16) != null) {
            ASMUtils.getInterface("5f6319e8f2cebee1f2fa54300a3a0dae", 16).accessFunc(16, new Object[]{view, raw, delta, max}, null);
            return;
        }
        if (view == null || raw == null)
            return;

        if (max <= 0)
            return;

        // Works on a copy of the paint, so trial sizes do not touch the view until the final size
        // is set.
        TextPaint p = new TextPaint(view.getPaint());
        float currSize = p.getTextSize();
        // For example, at size 48 with delta 4, text measuring 600px against a max of 500 tries 44
        // (550px), then 40 (500px, not over max), and stops at 40, assuming width scales with
        // size.
        while (p.measureText(raw, 0, raw.length()) > max) {
            float nextSize = currSize - delta;
            // Stops before a zero or negative size, so the text can still overflow at the last
            // size tried.
            if (nextSize <= 0)
                break;
            p.setTextSize(nextSize);
            currSize = nextSize;
        }
        // currSize comes from the paint and is in pixels, so it is set in px. When no shrink was
        // needed, the same size is written back.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, currSize);
    }
}
