/*
 * Hosts an SMS verification row: a phone label, a code input with a clear icon, a send button with
 * a countdown, and an error line below. The constructor inflates the layout, then initViews looks
 * up the child views and initActions wires them together. The send button's click and loading
 * events are forwarded to two optional listeners set by the caller. Typing or clearing the code
 * hides any error, and setError switches both the error line and the input row's background level.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.android.pay.business.risk.verify.sms.SmsButton;
import ctrip.android.pay.foundation.util.Views;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

public class RiskControlLayout extends LinearLayout {
    /**
     * Drawable levels that setError passes to the code row's background through setLevel.
     */
    public static final int BACKGROUND_NORMAL = 0;
    public static final int BACKGROUND_ERROR = 1;

    private SVGImageView ivClear;
    private TextView tvMobile;
    private RelativeLayout rlSmsCode;
    private EditText etSmsCode;
    private SmsButton btnSmsSend;
    private TextView tvError;

    /**
     * Button label shown at start, when the countdown reaches zero, and on cancel.
     */
    private String fetchSmsCodeText = "获取验证码";
    /**
     * True while an error message is shown; only setError changes it.
     */
    private boolean error;

    public RiskControlLayout(Context context) {
        this(context, null);
    }

    public RiskControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiskControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.pay_layout_risk_control, this);

        setBackgroundColor(Color.WHITE);
        int padding = DeviceInfoUtil.getPixelFromDip(15);
        // Pads 15dp on the left and top, none on the right, and 18dp at the bottom;
        // getMarginBottom reads that bottom padding.
        setPadding(padding, padding, 0, DeviceInfoUtil.getPixelFromDip(18));
        setOrientation(VERTICAL);

        // initViews must run first, because initActions dereferences the views it looks up.
        initViews();
        initActions();
    }

    private void initViews() {
        rlSmsCode = (RelativeLayout) Views.findViewById(this, R.id.pay_risk_rl_sms_code);
        tvMobile = (TextView) Views.findViewById(this, R.id.pay_risk_tv_phone);
        etSmsCode = (EditText) Views.findViewById(this, R.id.pay_risk_et_sms_code);
        btnSmsSend = (SmsButton) Views.findViewById(this, R.id.pay_risk_btn_sms_send);
        tvError = (TextView) Views.findViewById(this, R.id.pay_risk_tv_error);
        ivClear = (SVGImageView) Views.findViewById(this, R.id.pay_risk_iv_clear);
    }

    private void initActions() {
        btnSmsSend.setText(fetchSmsCodeText);
        btnSmsSend.setLoadingDrawable((AnimationDrawable) ContextCompat.getDrawable(getContext(), R.anim.common_anim_loading));

        btnSmsSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener stays null until setOnSmsButtonClickListener is called, so taps
                // before then do nothing.
                if (onSmsButtonClickListener != null) {
                    onSmsButtonClickListener.onClick((SmsButton) v);
                }
            }
        });

        btnSmsSend.setCallback(new SmsButton.SmsSendCallback() {
            @Override
            public void onStartLoading(SmsButton button) {
                if (smsSendListener != null) {
                    smsSendListener.onLoading(button);
                }
            }

            @Override
            public void onCountdown(SmsButton button, int downSec) {
                // With downSec 45 the label gets a "(45s)" suffix; at 0 it goes back to the fetch
                // label.
                boolean isFinish = downSec == 0;
                if (isFinish) {
                    btnSmsSend.setText(fetchSmsCodeText);
                } else {
                    btnSmsSend.setText(String.format("重新获取(%ss)", downSec));
                }
            }

            @Override
            public void onCancel(SmsButton button) {
                button.setText(fetchSmsCodeText);
            }
        });

        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, including the clear icon and setSmsCode, so any change
                // hides the error and resets the background level.
                setError(null);
                setClearIconVisibility(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etSmsCode.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only when the field has focus and holds text.
                boolean isCodeEmpty = StringUtil.emptyOrNull(etSmsCode.getText().toString());
                setClearIconVisibility(hasFocus && !isCodeEmpty);
            }
        });

        setHint();

        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etSmsCode.setText("");
            }
        });
    }

    public void setMobileText(String text) {
        tvMobile.setText(text);
    }

    public void setError(String error) {
        // The parent of the error text is toggled, not the text itself; INVISIBLE keeps its space
        // in the layout.
        ViewGroup parent = (ViewGroup) tvError.getParent();

        if (StringUtil.emptyOrNull(error)) {
            parent.setVisibility(INVISIBLE);
            this.error = false;
        } else {
            parent.setVisibility(VISIBLE);
            this.error = true;
        }

        // When the error is cleared, the old message text is left in place and only hidden.
        if (this.error) {
            tvError.setText(error);
            rlSmsCode.getBackground().setLevel(BACKGROUND_ERROR);
        } else {
            rlSmsCode.getBackground().setLevel(BACKGROUND_NORMAL);
        }
    }

    public String getSmsCode() {
        return etSmsCode.getText().toString();
    }

    public void setSmsCode(String sms) {
        etSmsCode.setText(sms);
    }

    public SmsButton getSmsButton() {
        return btnSmsSend;
    }

    public int getMarginBottom() {
        // Sums bottom padding, error line height plus 2dp, and 15dp; with the default 18dp padding
        // this is error height plus 35dp.
        int margin = getPaddingBottom();

        margin += tvError.getHeight() + DeviceInfoUtil.getPixelFromDip(2);
        margin += DeviceInfoUtil.getPixelFromDip(15);

        return margin;
    }

    public void setOnSmsButtonClickListener(OnSmsButtonClickListener onSmsButtonClickListener) {
        this.onSmsButtonClickListener = onSmsButtonClickListener;
    }

    public void setSmsSendListener(SmsSendListener smsSendListener) {
        this.smsSendListener = smsSendListener;
    }

    private OnSmsButtonClickListener onSmsButtonClickListener;
    private SmsSendListener smsSendListener;

    private void setClearIconVisibility(boolean isVisible) {
        ivClear.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Besides the normal focusable flag, this hides the cursor and the clear icon when
        // focusable is false.
        etSmsCode.setCursorVisible(focusable);

        boolean isCodeEmpty = StringUtil.emptyOrNull(etSmsCode.getText().toString());

        setClearIconVisibility(focusable && !isCodeEmpty);

        super.setFocusable(focusable);
    }

    private void setHint() {
        SpannableString ss = new SpannableString("输入短信验证码");
        // The span covers characters 0 to 7, the full length of the seven-character hint.
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.pay_16_cccccc), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSmsCode.setHint(ss);
    }

    public interface OnSmsButtonClickListener {
        void onClick(SmsButton button);
    }

    public interface SmsSendListener {
        void onLoading(SmsButton button);
    }

    public void cleanSmsCode() {
        // Goes through setText, so the text watcher fires and hides the error and the clear icon.
        setSmsCode("");
    }
}
