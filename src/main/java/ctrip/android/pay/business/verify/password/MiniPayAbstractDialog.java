package ctrip.android.pay.business.verify.password;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ctrip.android.pay.business.R;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;

/**
 * Base of the small pay dialogs: a panel at the bottom of a dimmed screen with a title, the
 * amount, the password box with its hint and "forget password" link, a choice between password
 * and fingerprint, and a cancel button. Subclasses show the parts their view type needs in
 * {@link #initDialogViewType(int)}. Six digits typed into the password box are handed to the
 * {@link PasswordInputCallback}.
 */
public abstract class MiniPayAbstractDialog extends DialogFragment implements IOnKeyBackEvent {

    public interface PasswordInputCallback {
        void commitPassword(String password);

        void cancel();

        void forgetPassword();
    }

    public interface OnDialogBackListener {
        /** @return true when the back key was handled and the dialog stays */
        boolean onCancel();
    }

    private static final int PASSWORD_LENGTH = 6;

    protected int mViewType;
    protected LinearLayout mRootLayout;
    protected TextView mTitleText;
    protected TextView mCloseBtn;
    protected View mTitleDivider;
    protected LinearLayout mAmountLayout;
    protected TextView mAmountText;
    protected View mLineDivider;
    protected TextView mInputPwdHintText;
    protected PasswordSecurityView mInputPwdView;
    protected TextView mForgetPwdText;
    protected CheckBox mAgreeWithHold;
    protected LinearLayout mBottomBtnLayout;
    protected LinearLayout mBottomChoiceLayout;
    protected TextView mFingerPayLayout;
    protected TextView mPwdPayLayout;

    private EditText mPasswordEdit;
    private String mHint;
    private boolean mBackable = true;
    private PasswordInputCallback mPasswordInputCallback;
    private OnDialogBackListener mOnDialogBackListener;

    /**
     * A view the subclass adds to the panel below the title, or null.
     */
    public abstract View initContentView();

    /**
     * Shows the parts of the panel that the view type needs.
     */
    public abstract void initDialogViewType(int viewType);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setGravity(Gravity.BOTTOM);
        mRootLayout.setBackgroundColor(0x99000000);
        mRootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Taps on the dimmed part do not reach the screen below.
        mRootLayout.setClickable(true);

        LinearLayout panel = new LinearLayout(context);
        panel.setId(R.id.mini_pay_identify_layout);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panelParams.topMargin = dp(context, 100);
        mRootLayout.addView(panel, panelParams);

        FrameLayout titleBar = new FrameLayout(context);
        mCloseBtn = text(context, "\u00d7", 22);
        mCloseBtn.setPadding(dp(context, 15), 0, dp(context, 15), 0);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });
        titleBar.addView(mCloseBtn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleText = text(context, "", 17);
        titleBar.addView(mTitleText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        panel.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));

        mTitleDivider = divider(context);
        panel.addView(mTitleDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        View content = initContentView();
        if (content != null) {
            panel.addView(content);
        }

        mAmountLayout = new LinearLayout(context);
        mAmountLayout.setGravity(Gravity.CENTER);
        mAmountText = text(context, "", 24);
        mAmountLayout.addView(mAmountText);
        panel.addView(mAmountLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 60)));

        mLineDivider = divider(context);
        panel.addView(mLineDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mInputPwdHintText = text(context, mHint == null ? "" : mHint, 14);
        mInputPwdHintText.setPadding(0, dp(context, 15), 0, dp(context, 10));
        panel.addView(mInputPwdHintText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mInputPwdView = new PasswordSecurityView(context, PASSWORD_LENGTH);
        mPasswordEdit = new EditText(context);
        mPasswordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mPasswordEdit.setCursorVisible(false);
        mPasswordEdit.setBackgroundColor(Color.TRANSPARENT);
        mPasswordEdit.setTextColor(Color.TRANSPARENT);
        mPasswordEdit.addTextChangedListener(mInputPwdView.getmTextWatcher());
        mInputPwdView.setPasswordLengthCallback(new PasswordSecurityView.PasswordLengthCallback() {
            @Override
            public void passwordLengthCorrect() {
                if (mPasswordInputCallback != null) {
                    mPasswordInputCallback.commitPassword(mInputPwdView.getPassword());
                }
            }

            @Override
            public void passwordLengthIncorrect() {
            }

            @Override
            public void passwordFirstInput() {
            }
        });
        // The typed digits go to the hidden edit box; a tap on the boxes brings its keyboard up.
        mInputPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInput();
            }
        });
        FrameLayout passwordBox = new FrameLayout(context);
        passwordBox.addView(mPasswordEdit, new FrameLayout.LayoutParams(1, 1));
        passwordBox.addView(mInputPwdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boxParams.leftMargin = dp(context, 15);
        boxParams.rightMargin = dp(context, 15);
        panel.addView(passwordBox, boxParams);

        mForgetPwdText = text(context, getString(R.string.pay_forget_password), 14);
        mForgetPwdText.setGravity(Gravity.END);
        mForgetPwdText.setPadding(dp(context, 15), dp(context, 10), dp(context, 15), dp(context, 10));
        mForgetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPasswordInputCallback != null) {
                    mPasswordInputCallback.forgetPassword();
                }
            }
        });
        panel.addView(mForgetPwdText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout agreeRow = new LinearLayout(context);
        mAgreeWithHold = new CheckBox(context);
        mAgreeWithHold.setText(R.string.pay_mini_agree_withhold);
        agreeRow.addView(mAgreeWithHold);
        panel.addView(agreeRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mBottomChoiceLayout = new LinearLayout(context);
        mBottomChoiceLayout.setOrientation(LinearLayout.VERTICAL);
        mFingerPayLayout = text(context, getString(R.string.pay_mini_verify_fingerprint), 16);
        mPwdPayLayout = text(context, getString(R.string.pay_mini_verify_password), 16);
        mBottomChoiceLayout.addView(mFingerPayLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        mBottomChoiceLayout.addView(divider(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mBottomChoiceLayout.addView(mPwdPayLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        panel.addView(mBottomChoiceLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mBottomBtnLayout = new LinearLayout(context);
        TextView cancel = text(context, getString(R.string.pay_cancel), 16);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });
        mBottomBtnLayout.addView(cancel, new LinearLayout.LayoutParams(0, dp(context, 50), 1));
        panel.addView(mBottomBtnLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        initDialogViewType(mViewType);
        return mRootLayout;
    }

    /**
     * The hint over the password box; kept for a box not built yet.
     */
    public void setHint(String hint) {
        mHint = hint;
        if (mInputPwdHintText != null && hint != null) {
            mInputPwdHintText.setText(hint);
        }
    }

    /**
     * Whether the back key may close the dialog; when it may not, the key is swallowed.
     */
    public void setBackable(boolean backable) {
        mBackable = backable;
    }

    public void setPasswordInputCallback(PasswordInputCallback callback) {
        mPasswordInputCallback = callback;
    }

    public void setOnDialogBackListener(OnDialogBackListener listener) {
        mOnDialogBackListener = listener;
    }

    @Override
    public boolean consumeKeyBackEvent() {
        if (!mBackable) {
            return true;
        }
        return mOnDialogBackListener != null && mOnDialogBackListener.onCancel();
    }

    /**
     * Focuses the password box and brings the number keyboard up.
     */
    protected void showSoftInput() {
        if (mPasswordEdit == null) {
            return;
        }
        mPasswordEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) mPasswordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mPasswordEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void onCancelClicked() {
        if (mPasswordInputCallback != null) {
            mPasswordInputCallback.cancel();
        }
    }

    private static TextView text(Context context, String text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(0xff333333);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static View divider(Context context) {
        View view = new View(context);
        view.setBackgroundColor(0xffdddddd);
        return view;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
