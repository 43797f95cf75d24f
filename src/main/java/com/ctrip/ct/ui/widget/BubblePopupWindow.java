/*
 * Shows a caller-supplied view inside a BubbleRelativeLayout as a popup beside an anchor view,
 * with the bubble's leg pointing back at the anchor. setBubbleView must run before show, because
 * it sets both bubbleView and the content view that show and the measuring methods rely on. show
 * turns a Gravity side into the opposite leg orientation and then places the window from the
 * anchor's screen position and the content's measured size.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.ui.widget.BubbleRelativeLayout.BubbleLegOrientation;
import com.miderel.patchdispatcher.ASMUtils;

public class BubblePopupWindow extends PopupWindow {
    private Context context;
    private BubbleRelativeLayout bubbleView;
    /**
     * Clipping is off so the popup may extend past screen edges; the background is a fully
     * transparent ColorDrawable.
     */
    public BubblePopupWindow(Context context){
        this.context = context;
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setBubbleView(View view) {
        // When ASMUtils returns an object for this slot, the call is handed to it and the body is
        // skipped; every method here follows this pattern.
        if (ASMUtils.getInterface("ed87967b301c6add590c9bb18016ad0f", 1) != null) {
            ASMUtils.getInterface("ed87967b301c6add590c9bb18016ad0f", 1).accessFunc(1, new Object[]{view}, this);
            return;
        }
        // reuse the view directly if it is already a BubbleRelativeLayout
        if(view instanceof BubbleRelativeLayout){
            bubbleView = (BubbleRelativeLayout) view;
            setContentView(bubbleView);
        }else{

            // Other views are wrapped in a new transparent bubble so show can always call
            // setBubbleParams on bubbleView.
            bubbleView = new BubbleRelativeLayout(context);

            bubbleView.setBackgroundColor(Color.TRANSPARENT);
            bubbleView.addView(view);
            setContentView(bubbleView);
        }
    }

    public void setParam(int width, int height){
        if (ASMUtils.getInterface("ed87967b301c6add590c9bb18016ad0f", 2) != null) {
            ASMUtils.getInterface("ed87967b301c6add590c9bb18016ad0f", 2).accessFunc(2, new Object[]{width, height}, this);
            return;
        }
        setWidth(width);
        setHeight(height);
    }

    public void show(View dependedView){
        if (ASMUtils.getInterface("ed87967b301c6add590c9bb18016ad0f", 3) != null) {
            ASMUtils.getInterface("ed87967b301c6add590c9bb18016ad0f", 3).accessFunc(3, new Object[]{dependedView}, this);
            return;
        }
        // Defaults to above the anchor with the leg at half the measured width, e.g. 90 for a
        // 180-pixel-wide bubble.
        show(dependedView, Gravity.TOP, getMeasuredWidth() / 2.0F);
    }

    public void show(View dependedView, int gravity){
        if (ASMUtils.getInterface("ed87967b301c6add590c9bb18016ad0f", 4) != null) {
            ASMUtils.getInterface("ed87967b301c6add590c9bb18016ad0f", 4).accessFunc(4, new Object[]{dependedView, gravity}, this);
            return;
        }
        show(dependedView, gravity, getMeasuredWidth() / 2.0F);
    }

    public void show(View dependedView, int gravity, float position){
        if (ASMUtils.getInterface("ed87967b301c6add590c9bb18016ad0f", 5) != null) {
            ASMUtils.getInterface("ed87967b301c6add590c9bb18016ad0f", 5).accessFunc(5, new Object[]{dependedView, gravity, position}, this);
            return;
        }
        // LEFT stays when gravity is none of the four handled sides; then the bubble params are
        // set but nothing is shown.
        BubbleRelativeLayout.BubbleLegOrientation orientation = BubbleRelativeLayout.BubbleLegOrientation.LEFT;

        // Acts as a toggle: a call while visible only dismisses.
        if(!isShowing()){
            switch (gravity) {
                case Gravity.TOP:
                    orientation = BubbleLegOrientation.BOTTOM;
                    break;

                case Gravity.BOTTOM:
                    orientation = BubbleLegOrientation.TOP;
                    break;

                case Gravity.LEFT:
                    orientation = BubbleLegOrientation.RIGHT;
                    break;

                case Gravity.RIGHT:
                    orientation = BubbleLegOrientation.LEFT;
                    break;
            }

            bubbleView.setBubbleParams(orientation, position);

            int[] location = new int[2];

            dependedView.getLocationOnScreen(location);
            switch (gravity) {
                case Gravity.TOP:
                    // With the anchor at (120, 600) and a 150-pixel-tall bubble, the popup's
                    // corner lands at (120, 450), just above it.
                    showAtLocation(dependedView, 0, location[0], location[1] - getMeasureHeight());
                    break;

                case Gravity.BOTTOM:
                    // Shifts left by the width less horizontal padding and 16 dp: width 200,
                    // padding 10 each side and 16 dp of 32 pixels give -148.
                    showAsDropDown(dependedView, -(getMeasuredWidth() - bubbleView.getPaddingLeft() - bubbleView.getPaddingRight() - ConvertUtils.dipToPx(16)), 0);
                    break;

                case Gravity.LEFT:
                    // Anchor at (300, 400), 40 pixels tall, with a 200-pixel bubble gives (100,
                    // 380).
                    showAtLocation(dependedView, 0, location[0] - getMeasuredWidth(), location[1] - dependedView.getHeight() / 2);
                    break;

                case Gravity.RIGHT:
                    showAtLocation(dependedView, 0, location[0] + dependedView.getWidth(), location[1] - dependedView.getHeight() / 2);
                    break;

            }
        } else {
            dismiss();
        }

    }


    public int getMeasureHeight(){
        if (ASMUtils.getInterface("ed87967b301c6add590c9bb18016ad0f", 6) != null) {
            return (Integer) ASMUtils.getInterface("ed87967b301c6add590c9bb18016ad0f", 6).accessFunc(6, new Object[0], this);
        }
        // A MeasureSpec of 0 is UNSPECIFIED, so this is the content's natural height, ignoring the
        // size set by setParam.
        this.getContentView().measure(0, 0);

        return this.getContentView().getMeasuredHeight();
    }

    public int  getMeasuredWidth(){
        if (ASMUtils.getInterface("ed87967b301c6add590c9bb18016ad0f", 7) != null) {
            return (Integer) ASMUtils.getInterface("ed87967b301c6add590c9bb18016ad0f", 7).accessFunc(7, new Object[0], this);
        }
       getContentView().measure(0, 0);
        return this.getContentView().getMeasuredWidth();
    }
}
