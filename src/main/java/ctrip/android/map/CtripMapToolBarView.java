package ctrip.android.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.foundation.util.DeviceUtil;

/**
 * The column of round buttons over a map (change, review). Each button shows only while a
 * listener is set for it; it is the map views' IToolbarBtnController.
 */
public class CtripMapToolBarView extends LinearLayout implements IToolbarBtnController {
    public String mBizType;
    private TextView changeBtn;
    private TextView reviewBtn;

    public CtripMapToolBarView(Context context) {
        this(context, null);
    }

    public CtripMapToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        changeBtn = button(context, "\u2194");
        reviewBtn = button(context, "\u21BA");
        addView(changeBtn);
        addView(reviewBtn);
    }

    private static TextView button(Context context, String label) {
        TextView btn = new TextView(context);
        int size = DeviceUtil.getPixelFromDip(40);
        LayoutParams lp = new LayoutParams(size, size);
        lp.bottomMargin = DeviceUtil.getPixelFromDip(8);
        btn.setLayoutParams(lp);
        btn.setGravity(Gravity.CENTER);
        btn.setText(label);
        btn.setTextColor(Color.parseColor("#333333"));
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.WHITE);
        btn.setBackground(bg);
        btn.setVisibility(GONE);
        return btn;
    }

    @Override
    public void enableChangeBtn(View.OnClickListener listener) {
        changeBtn.setOnClickListener(listener);
        changeBtn.setVisibility(listener != null ? VISIBLE : GONE);
    }

    @Override
    public void disableChangeBtn() {
        changeBtn.setOnClickListener(null);
        changeBtn.setVisibility(GONE);
    }

    @Override
    public void enableReviewBtn(View.OnClickListener listener) {
        reviewBtn.setOnClickListener(listener);
        reviewBtn.setVisibility(listener != null ? VISIBLE : GONE);
    }

    @Override
    public void disableReviewBtn() {
        reviewBtn.setOnClickListener(null);
        reviewBtn.setVisibility(GONE);
    }

    /** Drops the button listeners when the map view is destroyed. */
    public void destoryView() {
        disableChangeBtn();
        disableReviewBtn();
        removeAllViews();
    }
}
