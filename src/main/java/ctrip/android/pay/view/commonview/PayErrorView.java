/*
 * Draws a field's bottom divider with an error line beneath it: a 1px grey line, then a row
 * holding a 12dp red SVG icon and red text. The row starts INVISIBLE, so its space is kept and
 * nothing shifts when an error appears. setErrorViewShow turns the line red and 3px thick and
 * shows the text. setErrorViewGone puts back the grey 1px line, blanks the text and hides the row.
 * Both go through setErrorView, which treats the row's visibility as the shown or hidden state.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.business.util.DeviceInfoUtil;

/**
 * @description: 表示底部带红色错误提示的view
 */

public class PayErrorView extends LinearLayout {
    /**
     * Row holding the icon and the text; its visibility is the only record of whether an error is
     * shown.
     */
    private LinearLayout mLinearLayout = null;
    private TextView mTextView = null;
    /**
     * Divider whose colour and height setLine changes; it is null until addLine runs.
     */
    private View mLine = null;

    public PayErrorView(Context context) {
        super(context);
        //控件初始化
        init();
    }

    /**
     * 控件初始化
     */
    public void init() {

        if (ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 1) != null) {
            ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 1).accessFunc(1, new Object[0], this);
            return;
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOrientation(LinearLayout.VERTICAL);
        // The divider is added before the row, so it sits above the row in this vertical layout.
        addLine();
        mLinearLayout = new LinearLayout(getContext());
        mLinearLayout.setGravity(Gravity.TOP);
        mLinearLayout.setLayoutParams(param);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLinearLayout,param);
        SVGImageView svgImageView = new SVGImageView(getContext());
        svgImageView.setSvgPaintColor(getResources().getColor(R.color.pay_color_fa3535));
        svgImageView.setSvgSrc(R.raw.pay_draw_delete_icon,getContext());
        LayoutParams LayoutParams = new LayoutParams
                (getResources().getDimensionPixelOffset(R.dimen.DP_12),
                        getResources().getDimensionPixelOffset(R.dimen.DP_12));
        // The row aligns its children to the top, so a 3 dip top margin moves the icon down to
        // line up with the first line of text.
        LayoutParams.topMargin =  DeviceInfoUtil.getPixelFromDip(3f);
        svgImageView.setLayoutParams(LayoutParams);
        mLinearLayout.addView(svgImageView);
        mTextView = new TextView(getContext());
        LayoutParams textParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParam.leftMargin = getResources().getDimensionPixelOffset(R.dimen.DP_3);
        mTextView.setTextAppearance(getContext(),R.style.pay_12_fa3535);
        // Keeps one line of height even while the text is empty.
        mTextView.setMinLines(1);
        mLinearLayout.addView(mTextView,textParam);
        // INVISIBLE rather than GONE keeps the row's space reserved while no error is shown.
        mLinearLayout.setVisibility(INVISIBLE);
    }

    private void addLine() {
        if (ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 2) != null) {
            ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 2).accessFunc(2, new Object[0], this);
            return;
        }
        mLine = new View(getContext());
        // Starts at 1px; setLine later rewrites the height on this same LayoutParams object.
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        mLine.setBackgroundColor(getResources().getColor(R.color.pay_ui_bg_divider));
        addView(mLine,lineParam);
    }

    public void setErrorViewShow(String error) {
        if (ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 3) != null) {
            ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 3).accessFunc(3, new Object[]{error}, this);
            return;
        }
        // Any text is accepted, including empty; the line turns red in every case.
        setErrorView(error, true);
    }

    /**
     * 将错误信息隐藏
     */
    public void setErrorViewGone() {
        if (ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 4) != null) {
            ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 4).accessFunc(4, new Object[0], this);
            return;
        }
        setErrorView("", false);
    }

    private void setErrorView(String errorCode, boolean isShow) {
        if (ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 5) != null) {
            ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 5).accessFunc(5, new Object[]{errorCode, (byte) (isShow ? 1 : 0)}, this);
            return;
        }
        if (isShow) {
            // Error state: the line takes the red colour and grows from 1px to 3px.
            setLine(R.color.pay_color_fa3535, 3);
            mLinearLayout.setVisibility(VISIBLE);
            mTextView.setText(errorCode);
        } else {
            // Hiding while already hidden returns early, so repeated calls leave the line and the
            // text as they are.
            if (mLinearLayout.getVisibility() == INVISIBLE) {
                return;
            }
            setLine(R.color.pay_ui_bg_divider, 1);
            mTextView.setText("");
            mLinearLayout.setVisibility(INVISIBLE);
        }
    }

    private void setLine(int color, int height) {
        if (ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 6) != null) {
            ASMUtils.getInterface("c332d10ac70bf0cd794b18d325167c7c", 6).accessFunc(6, new Object[]{color, height}, this);
            return;
        }
        if (mLine == null) {
            return;
        }
        mLine.setBackgroundColor(getResources().getColor(color));
        // The height is changed in place on the existing LayoutParams, and the values are raw
        // pixels, not dip.
        mLine.getLayoutParams().height = height;
    }

}
