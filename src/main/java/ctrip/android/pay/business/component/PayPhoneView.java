/*
 * Builds a 50dp phone-number row: an inner RelativeLayout holds a title on the left, a PayEditText
 * anchored to the right of the title, and, on demand, a right-hand action text and a small
 * progress spinner. The unmasked number lives in realPhoneNumber; while the field is disabled it
 * shows a masked, space-grouped copy and getEditTextValue returns the stored number, while an
 * enabled field can get a TextWatcher that regroups typed digits as 3-4-rest. setEditTextEnable
 * should run before setEditTextValue, and setRightText(true, ...) before setRightTextClickListener
 * or updateLayoutParams, because each of these reads state the earlier call sets.
 * showProgressVersionB and dissmissProgress form a pair that hides and restores the right text's
 * clickability.
 */
package ctrip.android.pay.business.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.utils.EditTextUtil;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.NetworkStateUtil;

public class PayPhoneView extends RelativeLayout {
    private RelativeLayout mRelativeLayout = null;
    /**
     * Scratch params reassigned by every builder step; each addView hands its object to a child,
     * so every step creates a new instance rather than editing the old one.
     */
    private RelativeLayout.LayoutParams mParams = null;
    protected PayEditText payEditText = null;
    protected TextView rightTextView = null;
    private TextView mTvTitle;
    private ProgressBar mProgressBar;
    private AnimationDrawable mAnimation;
    private ImageView mDolphinProgress;
    /**
     * Unmasked number from the last setEditTextValue call; clearEditText does not reset it.
     */
    private String realPhoneNumber = "";

    public PayPhoneView(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Builds the children straight from the given title, without reading XML attributes.
     */
    public PayPhoneView(Context context, String title) {
        super(context);
        init(title);
    }

    public PayPhoneView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPhoneView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // The title comes from the phoneViewtitle attribute, and the TypedArray is recycled
            // only after init has used the string.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PayPhoneView);
            String title = a.getString(R.styleable.PayPhoneView_phoneViewtitle);
            init(title);
            a.recycle();
        }
    }

    /**
     * Sizes this view to DP_50 high and fills the inner layout before attaching it to this view.
     */
    private void init(String title) {
        // container view
        mParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.DP_50));
        this.setLayoutParams(mParams);
        mRelativeLayout = new RelativeLayout(getContext());

        // The title must be added first: the edit text's RIGHT_OF rule points at the title's id.
        initTitle(title);
        initEditText();
        mParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(mRelativeLayout, mParams);
    }

    private void initTitle(String title) {
        mTvTitle = new TextView(getContext());
        mTvTitle.setTextAppearance(getContext(), R.style.pay_16_666666);
        mTvTitle.setId(R.id.pay_phone_title_view_id);
        mTvTitle.setText(title);
        mTvTitle.setGravity(Gravity.BOTTOM);
        mParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.DP_88),
                LayoutParams.MATCH_PARENT);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRelativeLayout.addView(mTvTitle, mParams);
    }

    private void initEditText() {
        payEditText = new PayEditText(getContext());
        payEditText.setEnabled(false);
        payEditText.setClickable(false);
        payEditText.setEditTextHintStyle(getResources().getString(R.string.pay_phone_hint), R.style.pay_16_cccccc);
        payEditText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        payEditText.setEditTextStyle(R.style.pay_text_16_000000);
        payEditText.setBackgroundResource(0);
        // 13 fits an 11-digit number plus the two spaces the watcher inserts, e.g. "138 1234
        // 5678".
        payEditText.setInputMaxLength(13);
        mParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.RIGHT_OF, R.id.pay_phone_title_view_id);
        mRelativeLayout.addView(payEditText, mParams);

        payEditText.setClearIconStyle(DeviceInfoUtil.getPixelFromDip(42), DeviceInfoUtil.getPixelFromDip(16),
                Color.LTGRAY, Gravity.BOTTOM);

        payEditText.setEditTextMatch();
    }

    /**
     * The masking branch depends on the enabled state at call time, so a later setEditTextEnable
     * does not redo the masking. With the watcher attached and the field enabled, the raw number
     * written here is regrouped by the watcher.
     */
    public void setEditTextValue(String phoneNumber) {
        realPhoneNumber = phoneNumber;
        if (payEditText != null) {
            if (!isEditTextEnable()) {
                payEditText.setEditorText(showPhoneNO(phoneNumber));
            } else {
                payEditText.setEditorText(phoneNumber);
            }
        }
    }

    /**
     * A disabled field yields the stored raw number, while an enabled one yields whatever is on
     * screen. Enabling the field after a masked value was set therefore returns the masked text
     * until the user edits it.
     */
    public String getEditTextValue() {
        if (payEditText != null) {
            if (!payEditText.getmEditText().isEnabled()) {
                return realPhoneNumber;
            } else {
                return payEditText.getEditorText();
            }
        }
        return "";
    }

    public EditText getmEditText() {
        return payEditText.getmEditText();
    }

    public void setEditTextClickListener(OnClickListener onClickListener) {
        payEditText.setOnClickListener(onClickListener);
    }

    public PayEditText getPayEditText() {
        return payEditText;
    }


    public void setEditTextStyle(int style) {
        if (payEditText != null && style != 0) {
            payEditText.setEditTextStyle(style);
        }
    }

    /**
     * Regroups digits after each edit. "13812345678" becomes "138 1234 5678", "13812" becomes "138
     * 12", and three or fewer digits stay ungrouped.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Existing spaces are stripped first so grouping is rebuilt from bare digits on every
            // change, including deletions in the middle.
            String currentPhoneString = s.toString().replace(" ", "");
            if (currentPhoneString.length() > 7) {
                currentPhoneString = currentPhoneString.substring(0, 3) + " " + currentPhoneString.substring(3, 7) + " "
                    + currentPhoneString.substring(7, currentPhoneString.length());
            } else if (currentPhoneString.length() > 3) {
                currentPhoneString =
                    currentPhoneString.substring(0, 3) + " " + currentPhoneString.substring(3, currentPhoneString.length());
            }
            // Empty text is skipped, so clearing the field does not rewrite it.
            if (null != payEditText && !TextUtils.isEmpty(currentPhoneString)) {
                // Detaching first stops setEditorText from re-entering onTextChanged, and the
                // watcher is attached again only after the cursor has been moved to the end.
                payEditText.getmEditText().removeTextChangedListener(this);
                payEditText.setEditorText(currentPhoneString);
                payEditText.setSelection(payEditText.getEditorText().length());
                payEditText.getmEditText().addTextChangedListener(this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Disabling only changes the enabled and clickable flags and leaves any watcher that is
     * already attached in place.
     */
    public void setEditTextEnable(boolean enable, boolean addListener) {
        if (payEditText != null) {
            payEditText.getmEditText().setEnabled(enable);
            payEditText.getmEditText().setClickable(enable);
        }
        // The watcher is added only when enabling with addListener true.
        if (payEditText != null && enable && addListener) {
            payEditText.getmEditText().addTextChangedListener(mTextWatcher);
        }
    }

    public boolean isEditTextEnable() {
        if (payEditText != null) {
            return payEditText.getmEditText().isEnabled();
        }
        return false;
    }

    public void setEditTextHint(int hintRes) {
        if (payEditText != null) {
            payEditText.setEditTextHintStyle(getResources().getString(hintRes), R.style.pay_16_cccccc);
        }
    }

    /**
     * 设置editText文本框最大输入长度
     * @param maxlength
     */
    public void setEditTextInputMaxLength(int maxlength) {
        if (payEditText != null) {
            payEditText.setInputMaxLength(maxlength);
        }
    }

    /**
     * Only the visible text is cleared; a disabled field still reports the old realPhoneNumber.
     */
    public void clearEditText() {
        if (payEditText != null) {
            payEditText.setEditorText("");
        }
    }

    /**
     * The label id is used only on the first show, when the view is created; later shows just make
     * the existing view visible again.
     */
    public void setRightText(boolean isShow, int rightText) {
        if (mRelativeLayout == null) {
            return;
        }
        if (isShow) {
            if (rightTextView == null) {
                rightTextView = getRightTextView(rightText);
                mParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mParams.addRule(RelativeLayout.ALIGN_BOTTOM);
                rightTextView.setPadding(0, 0, 0, DeviceInfoUtil.getPixelFromDip(2));
                rightTextView.setGravity(Gravity.BOTTOM);
                mRelativeLayout.addView(rightTextView, mParams);
            } else {
                rightTextView.setVisibility(VISIBLE);
            }
        } else {
            if (rightTextView != null) {
                rightTextView.setVisibility(GONE);
            }
        }
    }

    /**
     * Does nothing until setRightText has created the view. With no network it shows a toast, logs
     * a trace carrying the current label, and skips the caller's listener.
     */
    public void setRightTextClickListener(final OnClickListener click) {
        if (rightTextView != null) {
            rightTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkStateUtil.checkNetworkState()) {
                        CommonUtil.showToast(getContext().getString(R.string.pay_no_network));
                        CtripActionLogUtil.logTrace("o_pay_phoneView_rightTv_noNetwork", rightTextView.getText().toString());
                        return;
                    }
                    if (click != null) {
                        click.onClick(v);
                    }
                }
            });
        }
    }

    private TextView getRightTextView(int rightText) {
        TextView textView = new TextView(getContext());
        setTextAndAppearance(textView, rightText, R.style.pay_text_13_0086F6);
        textView.setId(R.id.pay_phone_change_id);
        return textView;
    }

    public void setTextAndAppearance(TextView view, int stringId, int styleId) {
        view.setText(getResources().getString(stringId));
        view.setTextAppearance(getContext(), styleId);
    }

    /**
     * Masks through EditTextUtil, then inserts spaces at index 3 and, counting that first space,
     * index 8, giving 3-4-rest groups like the watcher. An 11-character masked string becomes
     * groups of 3, 4 and 4. The masked string needs at least 7 characters for the second insert.
     */
    private String showPhoneNO(String orginPhone) {
        if (TextUtils.isEmpty(orginPhone)) {
            return "";
        }
        String outputPhone = EditTextUtil.showStarForPhoneNO(orginPhone);
        if (TextUtils.isEmpty(outputPhone)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder(outputPhone);
            sb.insert(3, " ");
            sb.insert(8, " ");
            return sb.toString();
        }
    }

    public void setRightTvVisibility(boolean isShow) {
        if (rightTextView != null) {
            rightTextView.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * Hides whichever progress views exist and makes the right text clickable again. It does not
     * make the right text visible again after showProgressVersionB hid it, so callers use
     * setRightTvVisibility for that.
     */
    public void dissmissProgress() {
        if (mAnimation != null && mAnimation.isRunning()) {
            mAnimation.stop();
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(GONE);
        }
        if (mDolphinProgress != null) {
            mDolphinProgress.setVisibility(GONE);
        }
        if (rightTextView != null) {
            rightTextView.setClickable(true);
        }
    }

    /**
     * Restyles the row after construction: LinearLayout params, 15dp side padding, vertically
     * centred children and a white background. A right text created after this call keeps its
     * original bottom-aligned layout. Each call also appends another divider through
     * addDivideLine.
     */
    public void updateLayoutParams() {
        //container view
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfoUtil.getPixelFromDip(50)));
        setPadding(DeviceInfoUtil.getPixelFromDip(15), 0, DeviceInfoUtil.getPixelFromDip(15), 0);
        //mRelativeLayout
        mRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DeviceInfoUtil.getPixelFromDip(50)));

        //title
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                DeviceInfoUtil.getPixelFromDip(100), RelativeLayout.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mTvTitle.setLayoutParams(titleParams);
        mTvTitle.setGravity(Gravity.CENTER_VERTICAL);

        //EditText
        RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        editTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        editTextParams.addRule(RelativeLayout.RIGHT_OF, R.id.pay_phone_title_view_id);
        payEditText.setLayoutParams(editTextParams);
        payEditText.getmEditText().setGravity(Gravity.CENTER_VERTICAL);
        payEditText.setClearIconStyleVersionB(DeviceInfoUtil.getPixelFromDip(36), DeviceInfoUtil.getPixelFromDip(12),
                PayResourcesUtilKt.getColor(R.color.pay_color_cccccc), false, DeviceInfoUtil.getPixelFromDip(42));

        if (rightTextView != null) {
            RelativeLayout.LayoutParams rightTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rightTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rightTvParams.rightMargin = DeviceInfoUtil.getPixelFromDip(5);
            rightTextView.setPadding(0, 0, 0, DeviceInfoUtil.getPixelFromDip(2));
            rightTextView.setGravity(Gravity.CENTER_VERTICAL);
            rightTextView.setLayoutParams(rightTvParams);
        }


        setBackgroundColor(PayResourcesUtilKt.getColor(R.color.white));
        addDivideLine();
    }

    /**
     * Adds a 1px line at the bottom of this outer view rather than of the inner layout, so it sits
     * under the padding area too.
     */
    public void addDivideLine() {
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        View view = new View(getContext());
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setBackgroundColor(PayResourcesUtilKt.getColor(R.color.pay_color_eeeeee));
        view.setLayoutParams(lineParams);
        addView(view);
    }

    /**
     * Replaces the right text with a spinner and blocks its clicks until dissmissProgress runs.
     */
    public void showProgressVersionB() {
        setRightTvVisibility(false);
        if (mProgressBar == null) {
            // Inflating with a null root returns the layout's root view, so that root must be a
            // ProgressBar for the cast to succeed.
            mProgressBar = (ProgressBar) inflate(getContext(), R.layout.pay_progress_circle, null);

            mParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.DP_20),
                    getResources().getDimensionPixelOffset(R.dimen.DP_20));
            mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mParams.rightMargin = DeviceInfoUtil.getPixelFromDip(5);
            // The 20dp spinner is created once and reused afterwards, sitting at the right edge
            // with a 5dp margin.
            this.mRelativeLayout.addView(mProgressBar, mParams);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        if (rightTextView != null) {
            rightTextView.setClickable(false);
        }
    }


}
