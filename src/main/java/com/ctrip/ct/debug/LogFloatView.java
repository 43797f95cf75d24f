/*
 * Shows a draggable overlay button above other windows and opens LogActivity when it is tapped.
 * getFloatView lazily creates one shared instance, whose constructor sets the window parameters
 * and inflates the layout with its touch listener. addDialView and removeDialView act on that
 * shared instance, so getFloatView must run before them, and they consult isShowing, which only
 * the attach and detach callbacks change. Dragging moves the window with the finger, and a release
 * within 3 dp of the press counts as a tap.
 */
package com.ctrip.ct.debug;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.util.DialogUtils;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.DeviceUtil;

public class LogFloatView extends RelativeLayout {

    private float mStartY;
    private float mStartX;
    private View view;
    /**
     * Window position at ACTION_DOWN; each move sets the window to this plus the total finger
     * offset, so rounding does not build up across events.
     */
    private float x;
    private float y;
    /**
     * Pixel distance between the press point and the latest move event, reset on down and cancel
     * and checked on release to tell a tap from a drag.
     */
    private int offset = 0;
    private TextView bg;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowManagerParams;
    private boolean isShowing=false;
    /**
     * The single instance from getFloatView; addDialView and removeDialView pass this field rather
     * than this, so they always act on it.
     */
    private static LogFloatView floatView;
    public LogFloatView(Context context) {
        super(context);
        windowManager = (WindowManager) getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        windowManagerParams = new WindowManager.LayoutParams();
        // 设置悬浮窗参数
        setUpWindowParams();
    }

    public void setUpWindowParams() {
        // When ASMUtils.getInterface returns a handler for this key and index, the call goes to
        // that handler and the body below is skipped; the other methods below start with the same
        // check.
        if (ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 1) != null) {
            ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // API 25 and up, and anything below 19, use TYPE_PHONE; API 19 to 24 use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        windowManagerParams.format = 1;
        // 悬浮窗不获取焦点，窗口外的触摸事件交给后面的窗口处理
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;// 调整悬浮窗显示的停靠位置为左侧置顶
        // 悬浮窗默认显示的位置
        windowManagerParams.x = DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), 50);
        windowManagerParams.y = DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), 50);

        // 设置显示的宽高
        windowManagerParams.width = LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = LayoutParams.WRAP_CONTENT;

        // With this as the root, inflate attaches the layout's children to this view and returns
        // this, so view, the touch target and the window content are all the same object.
        view = View.inflate(getContext(), R.layout.float_view, this);
        bg = (TextView) view.findViewById(R.id.view_bg);
        // 设置监听浮动窗口的触摸移动
        view.setOnTouchListener(new OnTouchListener() {

            // 此处是使窗口悬浮窗跟随手指滑动效果的主要实现方法
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("8b2250949f2a2f7b058bfdf9bc6bed6e", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("8b2250949f2a2f7b058bfdf9bc6bed6e", 1).accessFunc(1, new Object[]{v, event}, this);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 获取相对屏幕的坐标，即以屏幕左上角为原点
                        mStartX = event.getRawX();
                        mStartY = event.getRawY();
                        x = windowManagerParams.x;
                        y = windowManagerParams.y;
                        offset = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 相对按下位置的偏移量
                        float newX = event.getRawX() - mStartX;
                        float newY = event.getRawY() - mStartY;

                        // Straight-line distance from the press point, e.g. 3 px across and 4 px
                        // down gives 5; only the latest move counts, so a drag that ends near its
                        // start is treated as a tap.
                        offset = (int) Math.sqrt(Math.pow(Math.abs(newY), 2.0d) + Math.pow(Math.abs(newX), 2.0d));
                        // Example: window at (150,150), press at raw (200,300), finger now at
                        // (260,280): newX is 60, newY is -20, and the window moves to (210,130).
                        windowManagerParams.x = (int) (x + newX);
                        windowManagerParams.y = (int) (y + newY);// 更新悬浮窗控件布局
                        windowManager.updateViewLayout(view, windowManagerParams);
                        break;
                    case MotionEvent.ACTION_UP:// 手指弹起时如果偏移很少，则判断为点击事件，打开日志页面
                        // A press with no move events keeps offset at 0 from ACTION_DOWN and so
                        // always counts as a tap.
                        if (offset < DeviceUtil.getPixelFromDip(3.0f)) {
                            ActNavigationModel model = new ActNavigationModel(LogActivity.class, NavigationType.push);
                            CorpActivityNavigator.getInstance().dispatchNavigation(model);
                            // Removing the overlay after navigating hides it while the log screen
                            // is open; it comes back only when addDialView is called again.
                            removeDialView();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        offset = 0;
                        break;
                }
                // Returning true for every action keeps the rest of the gesture coming to this
                // listener and stops the view's own touch handling.
                return true;
            }
        });
    }

    public void addDialView() {
        if (ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 2) != null) {
            ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 2).accessFunc(2, new Object[0], this);
            return;
        }
        if(!isShowing) {
            DialogUtils.addView(floatView, windowManagerParams);
        }
    }

    public void removeDialView() {
        if (ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 3) != null) {
            ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if(isShowing) {
            DialogUtils.removeView(floatView);
        }
    }
    @Override
    protected void onAttachedToWindow() {
        if (ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 4) != null) {
            ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 4).accessFunc(4, new Object[0], this);
            return;
        }
        super.onAttachedToWindow();
        isShowing=true;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 5) != null) {
            ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.onDetachedFromWindow();
        isShowing=false;
    }

    public static LogFloatView getFloatView() {
        if (ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 6) != null) {
            return (LogFloatView) ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 6).accessFunc(6, new Object[0], null);
        }
        if(floatView==null){
            floatView=new LogFloatView(CorpConfig.appContext);
        }
        return floatView;
    }

    public boolean isShowing() {
        if (ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 7) != null) {
            return (Boolean) ASMUtils.getInterface("ef0d805c5a7aebb77f1396787e2ed00b", 7).accessFunc(7, new Object[0], this);
        }
        return isShowing;
    }
}
