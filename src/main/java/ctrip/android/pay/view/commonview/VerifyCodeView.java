/*
 * Wraps one PayPhoneGetVerifyView in a RelativeLayout. init styles it once (label, minimum height,
 * label width, text styles, clear icon and view type) and adds it full height. The send-button
 * click listener is passed to the inner view. It can come from the listener constructor, which
 * stores it before init runs, or later from setClickSendButtonListener; the other constructors
 * start with null.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ctrip.android.basebusiness.ui.CtripInfoBar;
import ctrip.android.pay.R;
import ctrip.android.pay.business.component.PayPhoneGetVerifyView;
import ctrip.business.util.DeviceInfoUtil;

/**
 * 白条专用验证码View
 */
public class VerifyCodeView extends RelativeLayout {
    private PayPhoneGetVerifyView mPhoneVerifyCode = null;
    private View.OnClickListener mOnClickListener = null;

    public VerifyCodeView(Context context) {
        this(context, (AttributeSet)null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The listener is stored before init, so init's call to setClickSendButtonListener attaches it
     * to the send button.
     */
    public VerifyCodeView(Context context, View.OnClickListener mOnClickListener) {
        super(context);
        this.mOnClickListener = mOnClickListener;
        init();
    }

    private void init(){
        mPhoneVerifyCode = new PayPhoneGetVerifyView(getContext());
        // Passes no background (0), a minimum height of DP_50, a label width of 88 dip and the
        // verify-code label text.
        setCtripInfoBar(mPhoneVerifyCode, 0, R.dimen.DP_50, 88, getResources().getString(R.string.pay_verify_code));
        mPhoneVerifyCode.initCeibPhoneVerifyCode();
        mPhoneVerifyCode.setEditable(true);
        mPhoneVerifyCode.getEditText().setPadding(getResources().getDimensionPixelOffset(R.dimen.DP_10), 0, 0, 0);
        mPhoneVerifyCode.setEditHintStyle(R.style.pay_16_cccccc);
        mPhoneVerifyCode.getEditText().setEditTextStyle(R.style.pay_18_222222);
        mPhoneVerifyCode.setDividerVisibility(View.GONE);
        mPhoneVerifyCode.setGravity(Gravity.BOTTOM);
        // The clear icon is given pixel sizes converted from 40 and 16 dip, a light grey color and
        // bottom gravity, matching the inner view's bottom gravity set above.
        mPhoneVerifyCode.getCtripEditText().setClearIconStyle(DeviceInfoUtil.getPixelFromDip(40),
                DeviceInfoUtil.getPixelFromDip(16),
                Color.LTGRAY, Gravity.BOTTOM);
        mPhoneVerifyCode.setContentViewStyle();
        mPhoneVerifyCode.setViewType(2);
        setClickSendButtonListener(mOnClickListener);
        // The inner view wraps its width and fills this layout's height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mPhoneVerifyCode,params);
    }

    /**
     * A zero resource id or width means that setting is skipped and the bar keeps its default. A
     * null cellView returns before anything is changed.
     */
    private void setCtripInfoBar(CtripInfoBar cellView, int viewBackgroundResId, int minHeightResId, int labelWidthDip, CharSequence label) {
        if (cellView == null) {
            return;
        }

        if (viewBackgroundResId != 0) {
            cellView.setBackgroundResource(viewBackgroundResId);
        }
        if (minHeightResId != 0) {
            cellView.setMinimumHeight(getResources().getDimensionPixelOffset(minHeightResId));
        }
        if (labelWidthDip != 0) {
            cellView.setLabelWidth(DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), labelWidthDip));
        }
        cellView.setLabelStyle(R.style.pay_16_666666);
        cellView.setValueStyle(R.style.pay_16_cccccc);

        // 覆盖默认值
        if (!TextUtils.isEmpty(label)) {
            cellView.setLabelText(label);
        }
    }

    public PayPhoneGetVerifyView getPayPhoneGetVerifyView(){
        return mPhoneVerifyCode;
    }

    /**
     * The listener is stored before the null check. If the inner view does not exist yet, init's
     * own later call attaches the stored value.
     */
    public void setClickSendButtonListener(View.OnClickListener someMethodListener) {
        mOnClickListener = someMethodListener;
        if (null == mPhoneVerifyCode) {
            return;
        }
        mPhoneVerifyCode.setSendButtonClickListener(mOnClickListener);
    }
}
