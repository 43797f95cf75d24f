/*
 * Shows a single draggable icon in a system overlay window that switches the shark edit mode on
 * and off. createWindow adds the icon once, at the bottom right, provided overlay drawing is
 * allowed. Its touches go through onTouch to a gesture detector. Scrolls move the window through
 * updatePosition, and single taps flip SharkEditor's enable flag, swap the icon and notify the
 * listener. Every finger release snaps the icon to the nearer side through stickToEdge and
 * animateToEdge, and when that animation ends, hideInEdge waits and then slides the icon mostly
 * off screen. All of these share the one mAnimator, which each new drag or snap cancels first.
 */
package com.ctrip.ibu.localization.shark.sharkeditor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.GestureDetectorCompat;

import com.ctrip.ibu.localization.android.R;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * <p>
 * Description : Shark编辑悬浮窗
 */
public class SharkEditFloatingWindow implements View.OnTouchListener {
    /**
     * Created eagerly, so getInstance hands every caller this same object and all window state is
     * shared across activities.
     */
    private static SharkEditFloatingWindow instance = new SharkEditFloatingWindow();
    /**
     * Half of the display width measured at creation. Doubled, it gives the full width used for
     * the right-edge targets, and on its own it splits left from right when snapping.
     */
    private int mHalfOfScreenWidth;
    private int mScreenHeight;
    /**
     * This is the system status bar height in pixels, or 0 when the resource is missing. It bounds
     * and shifts the y values of a drag.
     */
    private int mStatusBarHeight;
    private FrameLayout mFloatLayout;
    private ImageView mFloatView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;
    private GestureDetectorCompat mGestureDetectorCompat;
    private OnSharkEditorSingleTapListener onSingleTapListener;

    /**
     * Times in milliseconds: a 300 ms slide to the edge, a 2000 ms wait, then a 300 ms slide out
     * of view.
     */
    private final long DURATION_TO_EDGE = 300;
    private final long DURATION_TO_STAY = 2000;
    private final long DURATION_TO_HIDE = 300;
    /**
     * The single animator for the snap and hide phases. hideInEdge replaces it, so a cancel always
     * reaches whichever phase started last.
     */
    private ValueAnimator mAnimator;

    /**
     * Pixels of the icon that stay on screen once it hides at an edge.
     */
    private int IN_SCREEN_OFFSET = 50;

    private SharkEditFloatingWindow() {
    }

    public static SharkEditFloatingWindow getInstance() {
        // Each method begins with the same check: when ASMUtils yields a handler for this class's
        // key and the method's index, the call and its boxed arguments go to that handler and the
        // body below is skipped.
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 1) != null) {
            return (SharkEditFloatingWindow) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 1).accessFunc(1, new Object[]{}, null);
        }

        return instance;
    }

    public void createWindow(Activity activity) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 2) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 2).accessFunc(2, new Object[]{activity}, this);
            return;
        }

        // The method does nothing when the layout is already attached or overlay drawing is not
        // allowed. The activity is only used for measuring and the permission check, while the
        // window and views use the application context.
        if (!isWindowCreated()) {
            if (!canDrawOverlays(activity)) {
                return;
            }

            // Screen size and status bar height are captured only here, and no other method in
            // this class updates them.
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            mHalfOfScreenWidth = point.x / 2;
            int statusBarResId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            mStatusBarHeight = statusBarResId > 0 ? activity.getResources().getDimensionPixelSize(statusBarResId) : 0;
            mScreenHeight = point.y;

            mWindowParams = new WindowManager.LayoutParams();
            mWindowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

            // VERSION_CODES.N is 24 and O is 26. API 26 and up get the application overlay type,
            // only API 25 gets TYPE_PHONE, and 24 and below get TYPE_TOAST.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                mWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                mWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }

            mWindowParams.gravity = Gravity.TOP | Gravity.START;
            mWindowParams.format = PixelFormat.TRANSLUCENT;
            // Not focusable, so key input stays with the app underneath. No limits, so x can go
            // negative when the icon hides past the left edge.
            mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            mFloatLayout = (FrameLayout) LayoutInflater.from(activity.getApplicationContext())
                    .inflate(R.layout.localization_floatingview_sharkedit, null);
            if (mFloatLayout.getParent() != null) {
                mWindowManager.removeView(mFloatLayout);
            }
            mFloatView = mFloatLayout.findViewById(R.id.iv_shark_edit);
            // Measuring with 0, meaning UNSPECIFIED, gives the icon's natural size before any
            // layout pass, which the start position and all edge arithmetic depend on.
            mFloatView.measure(0, 0);
            // Worked example: on a 1080 px wide screen with a 150 px icon, x is 930, flush right.
            // At density 3, y sits 225 px above the bottom.
            mWindowParams.x = mHalfOfScreenWidth * 2 - mFloatView.getMeasuredWidth();
            mWindowParams.y = point.y - dip2px(activity, 75);

            mGestureDetectorCompat = new GestureDetectorCompat(activity.getApplicationContext(), new GestureListener());

            mFloatView.setOnTouchListener(this);
            mFloatView.setClickable(true);

            mWindowManager.addView(mFloatLayout, mWindowParams);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 3) != null) {
            return (boolean) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 3).accessFunc(3, new Object[]{v, event}, this);
        }

        // The snap runs on every release, taps included, and starts from the current window x
        // before the detector sees the event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            stickToEdge(mWindowParams.x);
        }
        // When the detector reports the event unhandled, as on ACTION_DOWN where onDown returns
        // false, the clickable ImageView's own onTouchEvent takes it. That keeps the later events
        // of the gesture coming here.
        return mGestureDetectorCompat.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            if (ASMUtils.getInterface("2070519330cb8e476dd4612efb59e42e", 1) != null) {
                return (boolean) ASMUtils.getInterface("2070519330cb8e476dd4612efb59e42e", 1).accessFunc(1, new Object[]{e}, this);
            }

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (ASMUtils.getInterface("2070519330cb8e476dd4612efb59e42e", 2) != null) {
                return (boolean) ASMUtils.getInterface("2070519330cb8e476dd4612efb59e42e", 2).accessFunc(2, new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this);
            }

            // Raw screen coordinates of the finger are used, so the icon follows the finger
            // wherever the window sits.
            updatePosition((int) e2.getRawX(), (int) e2.getRawY());
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (ASMUtils.getInterface("2070519330cb8e476dd4612efb59e42e", 3) != null) {
                return (boolean) ASMUtils.getInterface("2070519330cb8e476dd4612efb59e42e", 3).accessFunc(3, new Object[]{e}, this);
            }

            // Toggles the global edit flag, then reads it back to choose the red icon for enabled
            // and the plain icon for disabled.
            SharkEditor.INSTANCE.setEnable(!SharkEditor.INSTANCE.getEnable());
            if (SharkEditor.INSTANCE.getEnable()) {
                mFloatView.setImageResource(R.drawable.localization_shark_red);
            } else {
                mFloatView.setImageResource(R.drawable.localization_shark);
            }

            if (onSingleTapListener != null) {
                onSingleTapListener.onEditorEnable(SharkEditor.INSTANCE.getEnable());
            }

            return true;
        }
    }

    private void updatePosition(int x, int y) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 4) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 4).accessFunc(4, new Object[]{new Integer(x), new Integer(y)}, this);
            return;
        }

        // Stops any snap or hide animation so it does not fight the drag for mWindowParams.x.
        if (mAnimator != null) {
            mAnimator.cancel();
        }

        // The icon's centre must stay between the status bar plus half the icon height and the
        // screen height minus half of it. For example, with a 72 px bar and a 150 px icon, a
        // finger y under 147 drops the whole move, x included.
        if (y < mStatusBarHeight + mFloatView.getMeasuredHeight() / 2 || y > mScreenHeight - mFloatView.getMeasuredHeight() / 2) {
            return;
        }

        // Centres the icon on the finger. With a raw finger at (500,800), a 150 px icon and a 72
        // px bar, x is 425 and y is 800-75-72 = 653.
        mWindowParams.x = x - mFloatView.getMeasuredWidth() / 2;
        mWindowParams.y = y - mFloatView.getMeasuredHeight() / 2 - mStatusBarHeight;

        // The layout update is posted to the view's queue and is skipped if the layout has been
        // detached by then.
        mFloatView.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("1be2dae44d4292c510c9cc5283f57312", 1) != null) {
                    ASMUtils.getInterface("1be2dae44d4292c510c9cc5283f57312", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                if (mFloatLayout.getParent() != null) {
                    mWindowManager.updateViewLayout(mFloatLayout, mWindowParams);
                }
            }
        });
    }

    private void stickToEdge(int x) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 5) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 5).accessFunc(5, new Object[]{new Integer(x)}, this);
            return;
        }

        if (mAnimator != null) {
            mAnimator.cancel();
        }

        // The left half snaps to 0 and the right half to full width minus icon width. For example,
        // with a width of 1080 and a release at x 600, the target is 930.
        if (x < mHalfOfScreenWidth) {
            animateToEdge(x, 0);
        } else {
            animateToEdge(x, mHalfOfScreenWidth * 2 - mFloatView.getMeasuredWidth());
        }
    }

    private void animateToEdge(int from, int to) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 6) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 6).accessFunc(6, new Object[]{new Integer(from), new Integer(to)}, this);
            return;
        }

        // No target object is given, so the animator only produces ints, and the update listener
        // below copies each one into the window x.
        mAnimator = ObjectAnimator.ofInt(from, to);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ASMUtils.getInterface("94ce3ced680dce97998a2ea494fdeda3", 1) != null) {
                    ASMUtils.getInterface("94ce3ced680dce97998a2ea494fdeda3", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }

                mWindowParams.x = (int) animation.getAnimatedValue();
                if (mFloatLayout.getParent() != null) {
                    mWindowManager.updateViewLayout(mFloatLayout, mWindowParams);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (ASMUtils.getInterface("b709df6184b321136934d39290c53c8c", 1) != null) {
                    ASMUtils.getInterface("b709df6184b321136934d39290c53c8c", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }

                super.onAnimationEnd(animation);
                // Runs once the snap finishes. By then x equals the snap target, so 0 picks the
                // left hide and anything else picks the right hide.
                if (mWindowParams.x < mHalfOfScreenWidth) {
                    hideInEdge(-1);
                } else {
                    hideInEdge(1);
                }
            }
        });
        mAnimator.setDuration(DURATION_TO_EDGE).start();
    }

    private void hideInEdge(int direction) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 7) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 7).accessFunc(7, new Object[]{new Integer(direction)}, this);
            return;
        }

        // Slide distance that leaves IN_SCREEN_OFFSET px visible. For example, with a 150 px icon
        // the length is 100, so the left hide runs from 0 to -100, and on a 1080 px screen the
        // right hide ends at 1030.
        int length = mFloatView.getMeasuredWidth() - IN_SCREEN_OFFSET;

        if (direction < 0) {
            mAnimator = ObjectAnimator.ofInt(0, -length);
        } else {
            // The right-hand start uses the layout's measured width, unlike the snap target, which
            // uses the icon's.
            mAnimator = ObjectAnimator.ofInt(mHalfOfScreenWidth * 2 - mFloatLayout.getMeasuredWidth(),
                    mHalfOfScreenWidth * 2 - IN_SCREEN_OFFSET);
        }

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ASMUtils.getInterface("c251c56fb6a96058b4e8685a9f94cf62", 1) != null) {
                    ASMUtils.getInterface("c251c56fb6a96058b4e8685a9f94cf62", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }

                mWindowParams.x = (int) animation.getAnimatedValue();
                if (mFloatLayout.getParent() != null) {
                    mWindowManager.updateViewLayout(mFloatLayout, mWindowParams);
                }
            }
        });
        // The hide only begins after the 2000 ms wait. A drag or a new release before then cancels
        // it through mAnimator.
        mAnimator.setStartDelay(DURATION_TO_STAY);
        mAnimator.setDuration(DURATION_TO_HIDE).start();
    }

    public void hideFloatingWindow() {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 8) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 8).accessFunc(8, new Object[]{}, this);
            return;
        }

        // Before createWindow has built the layout, both show and hide do nothing.
        if (mFloatLayout == null) {
            return;
        }
        // GONE keeps the layout attached, so isWindowCreated stays true and createWindow will not
        // add a second one.
        mFloatLayout.setVisibility(View.GONE);
    }

    public void showFloatingWindow() {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 9) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 9).accessFunc(9, new Object[]{}, this);
            return;
        }

        if (mFloatLayout == null) {
            return;
        }
        mFloatLayout.setVisibility(View.VISIBLE);
        // Only showing sets the float-view flag. Hiding leaves it as it was.
        SharkEditor.INSTANCE.setFloatViewOpen(true);
    }

    public boolean isWindowHidden() {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 10) != null) {
            return (boolean) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 10).accessFunc(10, new Object[]{}, this);
        }

        // Also true when no layout has been built yet.
        return mFloatLayout == null || mFloatLayout.getVisibility() == View.GONE;
    }

    public void destroyWindow() {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 11) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 11).accessFunc(11, new Object[]{}, this);
            return;
        }

        // The view is detached but the fields are kept. isWindowCreated then returns false, so a
        // later createWindow builds and adds a new layout.
        if (mFloatLayout != null) {
            if (mWindowManager != null && mFloatLayout.getParent() != null) {
                mWindowManager.removeView(mFloatLayout);
            }
        }
    }

    public static boolean canDrawOverlays(Activity activity) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 12) != null) {
            return (boolean) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 12).accessFunc(12, new Object[]{activity}, null);
        }

        // API 24 and below return true without any check. Exactly API 26 asks AppOpsManager, and
        // 25 or 27 and up use Settings.canDrawOverlays.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                return checkDrawOverlayPermissionV26(activity);
            } else {
                return Settings.canDrawOverlays(activity);
            }
        } else {
            return true;
        }
    }

    private static boolean checkDrawOverlayPermissionV26(Activity activity) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 13) != null) {
            return (boolean) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 13).accessFunc(13, new Object[]{activity}, null);
        }

        AppOpsManager manager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts as permission, so the default mode and any other mode read as
        // denied.
        int result = manager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), activity.getPackageName());
        return result == AppOpsManager.MODE_ALLOWED;
    }

    private static int px2dip(Context context, float pxValue) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 14) != null) {
            return (int) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 14).accessFunc(14, new Object[]{context, new Float(pxValue)}, null);
        }

        // Adds 0.5 before truncating to round to nearest. For example, 300 px at density 3 gives
        // 100.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private static int dip2px(Context context, float dipValue) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 15) != null) {
            return (int) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 15).accessFunc(15, new Object[]{context, new Float(dipValue)}, null);
        }

        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 75 dip at density 2.75 is 206.25, plus 0.5, truncated to 206 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public boolean isWindowCreated() {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 16) != null) {
            return (boolean) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 16).accessFunc(16, new Object[]{}, this);
        }

        // Being attached to a window is what counts as created, so this turns false again after
        // destroyWindow.
        return mFloatLayout != null && mFloatLayout.getParent() != null;
    }

    public void setOnSingleTapListener(OnSharkEditorSingleTapListener listener) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 17) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 17).accessFunc(17, new Object[]{listener}, this);
            return;
        }

        // Only one listener is held. Each call replaces the previous one, and null stops the
        // notifications.
        this.onSingleTapListener = listener;
    }

    /**
     * Called after each single tap with the edit flag's new value.
     */
    public interface OnSharkEditorSingleTapListener {
        void onEditorEnable(boolean enable);
    }
}
