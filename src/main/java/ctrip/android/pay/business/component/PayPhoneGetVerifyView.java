/*
 * Builds a phone-number or SMS-code row with a get-code button, a 60-second resend countdown and
 * progress indicators. The constructor places an edit text, an arrow, a divider and a frame after
 * the label and value of CtripInfoBar; the frame stacks the button over a centred progress spinner
 * and an animated image. viewType and mVerifyBtnStyle decide how the button is styled in each
 * state. startVerifyCodeTimer starts a shared clock and ticks refreshView once a second through
 * mHandler until resetVerifyBtnImmediately ends the countdown. Every method first checks ASMUtils
 * for a handler registered under its key and, if there is one, hands the call over and skips its
 * own body.
 */
package ctrip.android.pay.business.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.core.content.res.ResourcesCompat;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.CtripInfoBar;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.common.util.CountdownClocks;
import ctrip.android.pay.business.common.util.RiskCountdownClocks;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PayPhoneGetVerifyView extends CtripInfoBar {
    /**
     * Only the exact values matter: updateViewStyle treats any style other than
     * VERIFY_BTN_STYLE_NORMAL as highlight, while resetVerifyBtnImmediately applies highlight
     * colours only for an exact match.
     */
    public static final int VERIFY_BTN_STYLE_HIGH_LIGHT = 0x0101; // 高亮样式
    public static final int VERIFY_BTN_STYLE_NORMAL = 0x0100;
    /**
     * Countdown length in seconds; it is multiplied by 1000L where CountdownClocks needs
     * milliseconds.
     */
    private static final int RETRY_TIME_SPAN = 60;
    private ProgressBar mCircleProgressBar;
    /**
     * True while a countdown runs; it stops startVerifyCodeTimer from starting a second one and
     * lets mRefreshRunnable tick. Only resetVerifyBtnImmediately clears it.
     */
    private boolean mIsSending;
    /**
     * Seconds still shown on the button; refreshView decrements it once per tick and ends the
     * countdown at 0.
     */
    private int mTimeRunned;
    /**
     * Read by the next resetVerifyBtnImmediately, which then sets it back to normal, so a
     * highlight style lasts for one reset only.
     */
    private int mVerifyBtnStyle = VERIFY_BTN_STYLE_NORMAL;
    private PayEditText mEditText;
    private TextView mVerifyCodeGetBtn;
    private SVGImageView mArrowImg;
    private boolean mIsEditable = false;
    private FrameLayout mFrameLayout;
    private View mDividerView;
    private AnimationDrawable mAnimation;
    /**
     * Chooses which shared clock resetVerifyBtnImmediately cancels and which one a fresh timer
     * starts: RiskCountdownClocks when true, CountdownClocks when false.
     */
    private boolean mIsRiskControl = true;

    //继续计时
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // When ASMUtils returns an interface for this key, the call goes to its accessFunc and
            // the body below does not run; each method in this class opens with the same check
            // under its own key.
            if (ASMUtils.getInterface("ecd5b424a48d325f907ef67b320eb272", 1) != null) {
                ASMUtils.getInterface("ecd5b424a48d325f907ef67b320eb272", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // A tick posted before resetVerifyBtnImmediately has already run does nothing once
            // mIsSending is false, so stale callbacks cannot restart the countdown.
            if (mIsSending) {
                refreshView();
            }
        }
    };

    /**
     * Created without a Looper, so it posts to the looper of the thread that builds the view, and
     * refreshView updates the button on that thread.
     */
    private Handler mHandler = new Handler();
    private ImageView mDolphinProgress;

    public PayPhoneGetVerifyView(Context context) {
        this(context,null);
    }

    /**
     * Children are added in order after whatever CtripInfoBar adds itself: edit text, arrow,
     * divider, then the frame that holds the button and the progress row. Both style and countdown
     * setup run last because they need every child to exist.
     */
    public PayPhoneGetVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The edit text starts hidden; setEditable shows it and hides the superclass value text in
        // its place.
        mEditText = new PayEditText(context);
        mEditText.setEditorHint(getResources().getString(R.string.pay_phone_no_hint));
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setEditTextStyle(R.style.pay_text_16_000000);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);
        mEditText.setContentDescription("edit_text_description");
        mEditText.setBackgroundResource(0);
        // Eleven digits for a phone number; initCeibPhoneVerifyCode later replaces the filters to
        // allow a 6-digit code.
        mEditText.setInputMaxLength(11);
        mEditText.setEditorHintColor(getResources().getColor(R.color.pay_color_cccccc));
        mEditText.setVisibility(View.GONE);
        // Must run after setEditorHint, because setEditHintStyle wraps whatever hint is current at
        // the time of the call.
        if (CtripPayInit.INSTANCE.isCtripAPP()){
            setEditHintStyle(R.style.pay_text_14_CCCCCC);
        }
        // Zero width with weight 2 lets the edit text take the row space left over once the
        // fixed-width children are placed.
        LayoutParams paramsEdit = new LayoutParams(0, LayoutParams.MATCH_PARENT,2f);
        paramsEdit.rightMargin = DeviceInfoUtil.getPixelFromDip(10);
        addView(mEditText, paramsEdit);
        mArrowImg = new SVGImageView(context);
        mArrowImg.setSvgPaintColor(getResources().getColor(R.color.pay_btn_arrow_gray));
        mArrowImg.setSvgSrc(R.raw.pay_btn_arrow_gray_right_svg, context);
        LayoutParams paramsArrow = new LayoutParams((int)getResources().getDimension(R.dimen.DP_12), (int)getResources().getDimension(R.dimen.DP_12));
        paramsArrow.rightMargin = DeviceInfoUtil.getPixelFromDip(5);
        mArrowImg.setVisibility(View.GONE);
        addView(mArrowImg, paramsArrow);
        mDividerView = new View(context);
        LayoutParams paramsDiv = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        mDividerView.setBackgroundColor(getResources().getColor(R.color.pay_color_eeeeee));
        addView(mDividerView, paramsDiv);
        mFrameLayout = new FrameLayout(context);
        // The button and the progress row share this 78dp frame and sit on top of each other, so
        // showing progress means clearing the button text rather than hiding the button.
        LayoutParams paramsGetBackground = new LayoutParams(DeviceInfoUtil.getPixelFromDip(78), LayoutParams.MATCH_PARENT);
        addView(mFrameLayout,paramsGetBackground);
        mVerifyCodeGetBtn = new CtripTextView(context);
        // These LinearLayout params are handed to a FrameLayout, which converts them into
        // FrameLayout params when the view is added; setBtnAttr depends on that conversion for its
        // cast.
        LinearLayout.LayoutParams paramsGet = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mVerifyCodeGetBtn.setGravity(Gravity.CENTER);
        mVerifyCodeGetBtn.setText(getResources().getString(R.string.pay_get_verify_code));
        mVerifyCodeGetBtn.setTextAppearance(context, R.style.pay_text_14_099fde);
        mFrameLayout.addView(mVerifyCodeGetBtn,paramsGet);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        mFrameLayout.addView(linearLayout, paramsGet);
        // The spinner is used for the phone and circle-corner types and the animated image for the
        // blue and normal types; both start hidden and showProgressCircle reveals one of them.
        mCircleProgressBar = (ProgressBar)inflate(context, R.layout.pay_progress_circle, null);
        mCircleProgressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.DP_20),
                getResources().getDimensionPixelOffset(R.dimen.DP_20));
        linearLayout.addView(mCircleProgressBar, layoutParams);

        mDolphinProgress = new ImageView(context);
        mDolphinProgress.setVisibility(View.GONE);
        // Kept in a field so showProgressCircle can start the frame animation and
        // hideProgressCricle can stop it.
        mAnimation = (AnimationDrawable) getResources().getDrawable(R.anim.common_anim_loading);
        mDolphinProgress.setImageDrawable(mAnimation);
        linearLayout.addView(mDolphinProgress,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Field initialisers have run by now, so viewType is still normalSMSCode and this call
        // changes nothing; it matters again once setViewType or a reset runs.
        updateViewStyle();
        // RiskCountdownClocks.INSTANCE is shared, so a view created while an earlier countdown is
        // still running picks up that countdown instead of showing an idle button.
        continueShowCountdownNum();
    }


    /**
     * Selects texts, colours and progress indicator throughout; change it only through setViewType
     * so the button is restyled at the same time.
     */
    private int viewType = ViewType.normalSMSCode;//默认普通样式

    /**
     * Plain int constants rather than an enum. Enum has source retention and lists no values, so
     * nothing limits what setViewType receives; a value outside these four matches no branch and
     * leaves the button text and style as they were.
     */
    public static class ViewType {
        public static final int phone = 0;//手机号码输入
        public static final int normalSMSCode = 1;//普通短信验证码样式
        public static final int blueSMSCode = 2;//蓝色短信验证码样式
        public static final int TYPE_CIRCLE_CORNER = 3; // 圆角

        @Retention(RetentionPolicy.SOURCE)
        public @interface Enum{}
    }

    private void updateViewStyle(){
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 1) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 1).accessFunc(1, new Object[0], this);
            return;
        }
        if(viewType == ViewType.TYPE_CIRCLE_CORNER) {
            LinearLayout.LayoutParams flParam = (LinearLayout.LayoutParams) mFrameLayout.getLayoutParams();
            flParam.rightMargin = DeviceInfoUtil.getPixelFromDip(10);
            flParam.width = DeviceInfoUtil.getPixelFromDip(90);
            flParam.height = DeviceInfoUtil.getPixelFromDip(30);
            mFrameLayout.setLayoutParams(flParam);

            mVerifyCodeGetBtn.setGravity(Gravity.CENTER);
            mVerifyCodeGetBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mVerifyCodeGetBtn.setSingleLine();
            // The selectors are state lists, so the disabled button set by startVerifyCodeTimer
            // and the enabled one set by reset each get their own colours without any further
            // code.
            if(mVerifyBtnStyle == VERIFY_BTN_STYLE_NORMAL) {
                ColorStateList textColor = ResourcesCompat.getColorStateList(getResources(), R.color.pay_btn_sms_code_send_text_color_selector, null);
                mVerifyCodeGetBtn.setTextColor(textColor);
                mVerifyCodeGetBtn.setBackgroundResource(R.drawable.pay_btn_sms_code_send_selector);
            } else {
                ColorStateList textColor = ResourcesCompat.getColorStateList(getResources(), R.color.pay_btn_sms_code_send_hightlight_text_color_selector, null);
                mVerifyCodeGetBtn.setTextColor(textColor);
                mVerifyCodeGetBtn.setBackgroundResource(R.drawable.pay_btn_sms_code_send_hightlight_selector);
            }
        }
    }

    /**
     * Rebuilds the current hint as a SpannableString with one TextAppearanceSpan covering all of
     * it; for a 10-character hint the span covers 0 to 10. The text stays the same and only its
     * appearance changes.
     */
    public void setEditHintStyle(int styleId) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 2) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 2).accessFunc(2, new Object[]{new Integer(styleId)}, this);
            return;
        }
        if(mEditText != null) {
            CharSequence contentText = mEditText.getmEditText().getHint();
            SpannableString textString = new SpannableString(contentText);
            TextAppearanceSpan textAppearanceSpanContent = new TextAppearanceSpan(this.getContext(), styleId);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing onto text inserted at either
            // end.
            textString.setSpan(textAppearanceSpanContent, 0, contentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mEditText.setEditorHint(textString);
        }
    }

    public void setEditHintColor(int color) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 3) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 3).accessFunc(3, new Object[]{new Integer(color)}, this);
            return;
        }
        if(mEditText != null) {
            mEditText.setEditorHintColor(color);
        }
    }

    public PayEditText getCtripEditText()
    {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 4) != null) {
            return (PayEditText) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 4).accessFunc(4, new Object[0], this);
        }
        return mEditText;
    }

    @Override
    public void setHasArrow(boolean hasArrow) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 5) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 5).accessFunc(5, new Object[]{new Byte(hasArrow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The null check covers calls made before the constructor has created mArrowImg.
        if (mArrowImg != null) {
            if (hasArrow) {
                mArrowImg.setVisibility(View.VISIBLE);
            } else {
                mArrowImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ends any countdown and returns the button to its idle state for the current viewType:
     * enabled, idle text, style colours, and the matching clock cancelled. refreshView,
     * hideProgressCricle, setVerifyBtnStyle and setViewType all finish through it.
     */
    public void resetVerifyBtnImmediately()
    {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 6) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Cleared before removing callbacks so that a tick already running sees a finished
        // countdown.
        mIsSending = false;
        mHandler.removeCallbacks(mRefreshRunnable);
        if (mVerifyCodeGetBtn == null) {
            return;
        }
        mVerifyCodeGetBtn.setEnabled(true);
        // Blue uses literal text and the normal and circle-corner types use a string resource.
        // Phone shows the modify text and shrinks the frame to wrap that text.
        if(ViewType.blueSMSCode == viewType) {//蓝色样式
            mVerifyCodeGetBtn.setText("获取验证码");
        }else if(ViewType.normalSMSCode == viewType || viewType == ViewType.TYPE_CIRCLE_CORNER){ //短信验证-普通字样
            mVerifyCodeGetBtn.setText(R.string.pay_get_verify_code);
        }else if (ViewType.phone == viewType) {
            mVerifyCodeGetBtn.setText(R.string.pay_phone_modify);
            setBtnAttr(LayoutParams.WRAP_CONTENT);
        }
        // Highlight colours apply only to normalSMSCode; in normal style every type except blue
        // and circle-corner gets the themed text style with its background cleared.
        if(mVerifyBtnStyle == VERIFY_BTN_STYLE_HIGH_LIGHT) {
            if(ViewType.normalSMSCode == viewType){
                mVerifyCodeGetBtn.setTextAppearance(getContext(), R.style.pay_text_14_ffffff);
                mVerifyCodeGetBtn.setBackgroundResource(R.color.pay_get_verify_high_light);
            }
        }else {
            if(ViewType.blueSMSCode != viewType && viewType != ViewType.TYPE_CIRCLE_CORNER) {
                mVerifyCodeGetBtn.setTextAppearance(getContext(), CodeBasedThemeHelper.getStyleId(5));
                mVerifyCodeGetBtn.setBackgroundResource(0);
            }
        }

        // Runs before mVerifyBtnStyle is reset, so a circle-corner button still picks its
        // selectors from the style that was just set.
        updateViewStyle();

        // Resetting here means that a later reset, such as the one at the end of a countdown,
        // restores the normal look unless setVerifyBtnStyle is called again.
        mVerifyBtnStyle = VERIFY_BTN_STYLE_NORMAL;

        // Only one clock is cancelled, the one named by the current mIsRiskControl; flipping the
        // flag in the middle of a countdown leaves the other clock running.
        if (!mIsRiskControl){
            CountdownClocks.INSTANCE.cancel();
        }else {
            RiskCountdownClocks.INSTANCE.cancel();
        }

    }

    /**
     * Applies the style at once only when no countdown is running; otherwise it is just stored and
     * used at the next reset, for example when the countdown reaches 0.
     */
    public void setVerifyBtnStyle(int style) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 7) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 7).accessFunc(7, new Object[]{new Integer(style)}, this);
            return;
        }
        this.mVerifyBtnStyle = style;
        if (!mIsSending) {
            resetVerifyBtnImmediately();
            // The reset put back idle text and background over a visible loading animation, so the
            // progress look is set up again to match it.
            if(mDolphinProgress!=null&&mDolphinProgress.getVisibility()==View.VISIBLE){
                showProgressCircle();
            }
        }
    }

    /**
     * 设置获取验证码按钮可见性
     * @param visibility
     */
    public void setGetBtnVisibility(int visibility){
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 8) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 8).accessFunc(8, new Object[]{new Integer(visibility)}, this);
            return;
        }
        if(mVerifyCodeGetBtn != null){
            mVerifyCodeGetBtn.setVisibility(visibility);
        }
    }

    /**
     * 设置内部分割线可见性
     */
    public void setDividerVisibility(int visibility){
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 9) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 9).accessFunc(9, new Object[]{new Integer(visibility)}, this);
            return;
        }
        if(mDividerView != null){
            mDividerView.setVisibility(visibility);
        }
    }

    /**
     * Hides or shows the whole frame, which covers the button and both progress indicators
     * together.
     */
    public void setProgressLayoutVisibility(int visibility) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 10) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 10).accessFunc(10, new Object[]{new Integer(visibility)}, this);
            return;
        }
        if(mFrameLayout != null) {
            mFrameLayout.setVisibility(visibility);
        }
    }

    public TextView getVerifyCodeGetBtn() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 11) != null) {
            return (TextView) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 11).accessFunc(11, new Object[0], this);
        }
        return mVerifyCodeGetBtn;
    }


    /**
     * Shows a loading state in place of the button label. Blue and circle-corner also disable the
     * button, normal greys its background, and phone and circle-corner use the spinner rather than
     * the animated image.
     */
    public void showProgressCircle() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 12) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 12).accessFunc(12, new Object[0], this);
            return;
        }
        if (mVerifyCodeGetBtn != null) {
            if (ViewType.blueSMSCode == viewType) {
                mVerifyCodeGetBtn.setEnabled(false);
                mDolphinProgress.setVisibility(View.VISIBLE);
            }else if (ViewType.normalSMSCode == viewType) {
                mVerifyCodeGetBtn.setBackgroundResource(R.color.pay_color_c4c3c3);
                mDolphinProgress.setVisibility(View.VISIBLE);
            } else if (ViewType.phone == viewType) {
                mVerifyCodeGetBtn.setText("");
                mCircleProgressBar.setVisibility(View.VISIBLE);
            } else if(ViewType.TYPE_CIRCLE_CORNER == viewType){
                mVerifyCodeGetBtn.setEnabled(false);
                LinearLayout.LayoutParams progressLayoutParams = (LinearLayout.LayoutParams) mCircleProgressBar.getLayoutParams();
                progressLayoutParams.height = DeviceUtil.getPixelFromDip(14);
                progressLayoutParams.width = progressLayoutParams.height;
                mCircleProgressBar.setLayoutParams(progressLayoutParams);
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }
            // Every type ends with an empty label so the indicator is not drawn over text; for
            // phone the text is cleared twice.
            mVerifyCodeGetBtn.setText("");
        }
        // The frame animation starts whichever indicator is visible; it only shows for the types
        // that reveal the animated image.
        if (mAnimation != null) {
            mAnimation.start();
        }

    }

    //按下标签区域时把触摸事件转给输入框
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 13) != null) {
            return (boolean) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 13).accessFunc(13, new Object[]{ev}, this);
        }
        // The label comes from CtripInfoBar; its layout width is taken as the width of the touch
        // area handed to the edit text.
        int labelTextWidth = ((LayoutParams)getmLabelText().getLayoutParams()).width;
        if (mEditText != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A press on the label moves focus and cursor handling to the edit text, so tapping
            // the label works like tapping the field.
            if (ev.getX() < labelTextWidth) {
                float x = ev.getX();
                // Shifts the x into the edit text's range: with a touch at x=30 and an edit text
                // spanning 100 to 300, the event lands at 130.
                x += mEditText.getLeft();
                // Caps x at the edit text's right edge, so a wide label cannot push the event past
                // the field: 280 plus a left of 100 becomes 300.
                x = (x>(float)mEditText.getRight()) ? (float)mEditText.getRight():x;
                ev.setLocation(x, ev.getY());
                // Returns false after dispatching, so this view does not take over the gesture,
                // and the same event object, already moved, still goes on to the normal child
                // dispatch.
                mEditText.dispatchTouchEvent(ev);
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Stops the animation, hides both indicators and then resets the button, so it leaves the idle
     * look even when called in the middle of a countdown.
     */
    public void hideProgressCricle() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 14) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 14).accessFunc(14, new Object[0], this);
            return;
        }
        if (mAnimation != null&&mAnimation.isRunning()) {
            mAnimation.stop();
        }
        if (mDolphinProgress.getVisibility()==View.VISIBLE) {
            mDolphinProgress.setVisibility(View.GONE);
        }
        if (mCircleProgressBar.getVisibility()==View.VISIBLE) {
            mCircleProgressBar.setVisibility(View.GONE);
        }
        resetVerifyBtnImmediately();
    }

    /**
     * Resumes a countdown kept in the shared risk clock when the view is built, reading the
     * remaining time from that clock rather than starting over at 60.
     */
    private void continueShowCountdownNum(){
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 15) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 15).accessFunc(15, new Object[0], this);
            return;
        }
        long curTime = System.currentTimeMillis();
        // Only the risk clock is checked here, whatever mIsRiskControl says; a countdown kept by
        // CountdownClocks is not resumed.
        if (!RiskCountdownClocks.INSTANCE.isFinished(curTime)){
            // Set before the call because startVerifyCodeTimer with continueTimer true keeps
            // mTimeRunned as it is instead of setting it to 60.
            mTimeRunned = (int)RiskCountdownClocks.INSTANCE.getRemainingTime(curTime);
            startVerifyCodeTimer(true, mIsRiskControl);
        }
    }

    /**
     * Starts the resend countdown. A fresh start (continueTimer false) always resets first and so
     * cannot be refused; a resume returns false while a countdown is already running. On success
     * the button is disabled, shows the countdown text and starts ticking.
     */
    public boolean startVerifyCodeTimer(boolean continueTimer, boolean isRiskControl) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 16) != null) {
            return (boolean) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 16).accessFunc(16, new Object[]{new Byte(continueTimer ? (byte) 1 : (byte) 0), new Byte(isRiskControl ? (byte) 1 : (byte) 0)}, this);
        }
        // Stored before anything else so the reset below cancels the clock of the new mode.
        this.mIsRiskControl = isRiskControl;
        // hideProgressCricle ends in resetVerifyBtnImmediately, which clears mIsSending, so the
        // check below never blocks a fresh start.
        if(!continueTimer) {
            hideProgressCricle();
        }
        if (mIsSending) {
            return false;
        }
        // Only a fresh start restarts the shared clock and the 60-second count; a resume keeps
        // both.
        if(!continueTimer){
            if (!isRiskControl){
                CountdownClocks.INSTANCE.start(RETRY_TIME_SPAN*1000L);
            }else {
                RiskCountdownClocks.INSTANCE.start(System.currentTimeMillis());
            }

            // Seconds for this view's own tick loop, separate from the shared clock, which is only
            // started or cancelled here.
            mTimeRunned = RETRY_TIME_SPAN;
        }
        // Must be set before mRefreshRunnable.run(), which ticks only while mIsSending is true.
        mIsSending = true;
        mVerifyCodeGetBtn.setEnabled(false);
        if (ViewType.blueSMSCode == viewType) {//蓝色样式
            mVerifyCodeGetBtn.setText(String.format("重新获取(%ss)", RETRY_TIME_SPAN));
        } else if (viewType == ViewType.TYPE_CIRCLE_CORNER) {
            mVerifyCodeGetBtn.setText(RETRY_TIME_SPAN + "秒后重新发送");
            mVerifyCodeGetBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        } else{
            mVerifyCodeGetBtn.setText(RETRY_TIME_SPAN + "秒后\n重新获取");
            mVerifyCodeGetBtn.setTextAppearance(getContext(), R.style.pay_text_12_ffffff);
            mVerifyCodeGetBtn.setBackgroundResource(R.color.pay_color_c4c3c3);
        }

        // Runs the first tick at once, which already decrements: a fresh start shows 59 right
        // away, with each later tick arriving after 1000 ms.
        mRefreshRunnable.run();
        return true;
    }

    public EditText getmEditText() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 17) != null) {
            return (EditText) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 17).accessFunc(17, new Object[0], this);
        }
        return mEditText.getmEditText();
    }

    public PayEditText getEditText() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 18) != null) {
            return (PayEditText) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 18).accessFunc(18, new Object[0], this);
        }
        return mEditText;
    }

    public void setSendButtonClickListener(View.OnClickListener listener) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 19) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 19).accessFunc(19, new Object[]{listener}, this);
            return;
        }
        mVerifyCodeGetBtn.setOnClickListener(listener);
    }

    /**
     * Editable mode reads the PayEditText text; otherwise it returns the superclass value text.
     * The result is whatever is displayed, including any masked digits.
     */
    public String getPhoneNo() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 20) != null) {
            return (String) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 20).accessFunc(20, new Object[0], this);
        }
        // Writes to whichever of the two views the current mode shows and empties the other, so
        // getPhoneNo reads back the same value.
        if (mIsEditable) {
            return mEditText != null ? mEditText.getEditorText() : null;
        } else {
            return getmValueText().getText().toString();
        }
    }

    public void setPhoneNo(String phoneNo) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 21) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 21).accessFunc(21, new Object[]{phoneNo}, this);
            return;
        }
        if (mIsEditable) {
            if (mEditText != null)
            {
                mEditText.setEditorText(phoneNo);
                getmValueText().setText("");
            }
        } else {
            mEditText.setEditorText("");
            setValueText(phoneNo);
        }
    }

    /**
     * Masks every digit from index 3 to 6 once the number is longer than 7 characters:
     * "12345678901" becomes "123****8901", and "12345678" becomes "123****8". Seven characters or
     * fewer are shown unmasked. A null or empty input changes nothing.
     */
    public void setPhoneNOWithStar(String phoneNO){
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 22) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 22).accessFunc(22, new Object[]{phoneNO}, this);
            return;
        }
        if(!StringUtil.emptyOrNull(phoneNO)){
            StringBuilder resultPhone =  new StringBuilder();
            int phoneNoLength = phoneNO.length();
            // The prefix is always three characters and the mask four, so the displayed length
            // stays equal to the input length.
            if(phoneNoLength > 7){
                resultPhone.append(phoneNO.substring(0, 3));
                resultPhone.append("****");
                resultPhone.append(phoneNO.substring(7, phoneNoLength));
            } else {
                resultPhone.append(phoneNO);
            }
            if(mIsEditable){
                if(mEditText != null){
                    mEditText.setEditorText(resultPhone);
                    getmValueText().setText("");
                }
            }else {
                mEditText.setEditorText("");
                setValueText(resultPhone);
            }

        }
    }

    /**
     * One countdown tick: decrements mTimeRunned, ends the countdown at 0, and otherwise updates
     * the label and posts the next tick in 1000 ms.
     */
    public void refreshView() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 23) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 23).accessFunc(23, new Object[0], this);
            return;
        }
        // Clamped at 0, so a tick arriving when mTimeRunned is already 0 still ends the countdown
        // instead of counting down below zero.
        mTimeRunned--;
        if (mTimeRunned < 0) {
            mTimeRunned = 0;
        }
        // At 0 the reset sets mIsSending to false and cancels the clock, so no further tick is
        // posted.
        if (mTimeRunned == 0) {
            resetVerifyBtnImmediately();
        } else {
            if (ViewType.blueSMSCode == viewType) {//蓝色样式
                mVerifyCodeGetBtn.setText(String.format("重新获取(%ss)", mTimeRunned));
            }else if (viewType == ViewType.TYPE_CIRCLE_CORNER) {
                mVerifyCodeGetBtn.setText(mTimeRunned + "秒后重新发送");
            } else{
                mVerifyCodeGetBtn.setText(mTimeRunned + "秒后\n重新获取");
            }
            // Posting the same Runnable each second keeps one chain of ticks; removeCallbacks in
            // resetVerifyBtnImmediately or release breaks it.
            mHandler.postDelayed(mRefreshRunnable, 1000);
        }
    }

    public boolean isEditable() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 24) != null) {
            return (boolean) ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 24).accessFunc(24, new Object[0], this);
        }
        return mIsEditable;
    }

    /**
     * Switches between the PayEditText and the superclass value text; the arrow is shown only in
     * read-only mode. Calling this does not move text between the two views.
     */
    public void setEditable(boolean isEditable) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 25) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 25).accessFunc(25, new Object[]{new Byte(isEditable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mIsEditable = isEditable;
        if(isEditable) {
            mEditText.setVisibility(View.VISIBLE);
            getmValueText().setVisibility(View.GONE);
            setHasArrow(false);
        } else {
            mEditText.setVisibility(View.GONE);
            getmValueText().setVisibility(View.VISIBLE);
            setHasArrow(true);
        }
    }

    /**
     * Replaces the edit text's filters with a single length filter passed through
     * setEditorFilters.
     */
    public void setEditMaxLength(int length) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 26) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 26).accessFunc(26, new Object[]{new Integer(length)}, this);
            return;
        }
        // The empty anonymous subclass gives the filter exactly the behaviour of a plain
        // LengthFilter.
        mEditText.setEditorFilters(new InputFilter[] {new InputFilter.LengthFilter(length) {
        }});
    }

    public void setEditHint(String hint) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 27) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 27).accessFunc(27, new Object[]{hint}, this);
            return;
        }
        mEditText.setEditorHint(hint);
    }

    /**
     * 初始化为6位验证码输入框
     */
    public void initCeibPhoneVerifyCode(){
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 28) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 28).accessFunc(28, new Object[0], this);
            return;
        }
        // Six characters, for the code length this initialiser is meant for; the hint changes to
        // the verify-code prompt.
        setEditMaxLength(6);
        setEditHint(getResources().getString(R.string.pay_input_verify_code));
    }

    public void cleanEditorText() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 29) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 29).accessFunc(29, new Object[0], this);
            return;
        }
        mEditText.setEditorText("");
    }

    /**
     * 释放资源
     */
    public void release() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 30) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 30).accessFunc(30, new Object[0], this);
            return;
        }
        // Removes every pending tick, which stops the countdown label. mIsSending and the shared
        // clocks are left as they are.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Fixed input style with a grey hint colour, as opposed to the two-argument version, which
     * takes style resources.
     */
    public void setEditStyle() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 31) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 31).accessFunc(31, new Object[0], this);
            return;
        }
        mEditText.setEditTextStyle(R.style.pay_text_16_000000);
        mEditText.setEditorHintColor(getResources().getColor(R.color.pay_color_9b9b9b));
    }

    public void setEditStyle(@StyleRes int editStyle,@StyleRes int hintStyle) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 32) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 32).accessFunc(32, new Object[]{new Integer(editStyle), new Integer(hintStyle)}, this);
            return;
        }
        if (mEditText == null) {
            return;
        }
        mEditText.setEditTextStyle(editStyle);
        // The current hint text is reapplied with hintStyle, so the hint must already be set
        // before this call.
        mEditText.setEditTextHintStyle(mEditText.getmEditText().getHint().toString(),hintStyle);
    }

    /**
     * Widens the arrow's right margin from 5dp to 10dp, but only while it is visible.
     */
    public void setArrowMargin() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 33) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 33).accessFunc(33, new Object[0], this);
            return;
        }
        if(mArrowImg != null && mArrowImg.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams)mArrowImg.getLayoutParams();
            arrowParams.rightMargin = DeviceInfoUtil.getPixelFromDip(10);
            mArrowImg.setLayoutParams(arrowParams);
        }
    }

    /**
     * Turns the row into a layout with a bottom-aligned label and input: the frame becomes a
     * 90x28dp blue pill 9dp above the bottom, and the edit text and label both get 12dp bottom
     * padding so their text shares a baseline.
     */
    public void setContentViewStyle() {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 34) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 34).accessFunc(34, new Object[0], this);
            return;
        }
        if (mFrameLayout != null) {
            LinearLayout.LayoutParams paramsGetBackground = (LinearLayout.LayoutParams) mFrameLayout.getLayoutParams();
            paramsGetBackground.bottomMargin =  DeviceInfoUtil.getPixelFromDip(9);
            paramsGetBackground.width = DeviceInfoUtil.getPixelFromDip(90);
            paramsGetBackground.height = DeviceInfoUtil.getPixelFromDip(28);
            mFrameLayout.setLayoutParams(paramsGetBackground);
        }
        if (mVerifyCodeGetBtn != null) {
            mVerifyCodeGetBtn.setGravity(Gravity.CENTER);
            mVerifyCodeGetBtn.setTextColor(Color.WHITE);
            mVerifyCodeGetBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mVerifyCodeGetBtn.setSingleLine();
            mVerifyCodeGetBtn.setBackgroundResource(R.drawable.pay_btn_blue_selector);
        }
        if (mEditText != null) {
            mEditText.setEditTextMatch();
            mEditText.setPadding(0, 0, 0, DeviceInfoUtil.getPixelFromDip(12));
        }
        // mLabelText is a field of CtripInfoBar; the label is stretched to full height so that
        // bottom gravity can place its text at the bottom.
        if (mLabelText != null) {
            mLabelText.setGravity(Gravity.BOTTOM);
            LinearLayout.LayoutParams paramsLabel = (LinearLayout.LayoutParams)mLabelText.getLayoutParams();
            paramsLabel.height = LayoutParams.MATCH_PARENT;
            mLabelText.setLayoutParams(paramsLabel);
            mLabelText.setPadding(0, 0, 0, DeviceInfoUtil.getPixelFromDip(12));
        }
    }

    /**
     * Sets the frame width (WRAP_CONTENT in phone mode) and 10dp side margins on the button,
     * changing the params in place without calling setLayoutParams.
     */
    public void setBtnAttr(int width){
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 35) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 35).accessFunc(35, new Object[]{new Integer(width)}, this);
            return;
        }
        LinearLayout.LayoutParams paramsGetBackground = (LinearLayout.LayoutParams)mFrameLayout.getLayoutParams();
        // Aligns the frame to the right and centres it vertically inside the row.
        paramsGetBackground.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        paramsGetBackground.width = width;

        FrameLayout.LayoutParams paramsVCGetBackground = (FrameLayout.LayoutParams)mVerifyCodeGetBtn.getLayoutParams();
        // Returns without setting margins if the button has no layout params yet.
        if(paramsVCGetBackground == null) return;
        paramsVCGetBackground.leftMargin = paramsVCGetBackground.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.DP_10);
    }

    /**
     * 设置验证码按钮的样式类型，取值见 {@link ViewType}
     * @param viewType
     */
    public void setViewType(@ViewType.Enum int viewType){
        // Styles the button for the new type at once through the reset, which also ends any
        // running countdown and cancels its clock.
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 36) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 36).accessFunc(36, new Object[]{new Integer(viewType)}, this);
            return;
        }
        this.viewType = viewType;
        resetVerifyBtnImmediately();
    }

    public void setRiskControl(boolean isRiskControl) {
        if (ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 37) != null) {
            ASMUtils.getInterface("a8a97731d42f5eaa8c8b00971f80c168", 37).accessFunc(37, new Object[]{new Byte(isRiskControl ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Only stores the flag; a later startVerifyCodeTimer overwrites it with its own argument.
        mIsRiskControl = isRiskControl;
    }
}
