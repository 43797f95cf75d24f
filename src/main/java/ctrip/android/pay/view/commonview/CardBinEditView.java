/*
 * A card number input built from an inflated layout: an EditText for the number, a clear icon, an
 * edit area whose background level marks the normal or error state, and an error text under it.
 * Typing clears any error and toggles the clear icon. Focus changes also toggle the icon and are
 * passed to the listener stored by setOnFocusChangeListener. Callers read the number with spaces
 * removed, and set the hint, the error and whether the field is editable. A delayed keyboard show
 * is a posted runnable that hideSoftInput and detaching both cancel.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil;
import ctrip.android.pay.foundation.util.Views;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Desc 卡号输入框
 */
public class CardBinEditView extends LinearLayout {
    //region fields

    public static final int BACKGROUND_NORMAL = 0;
    /**
     * These values go straight to the edit area's background drawable as levels, so 0 and 1 must
     * match the levels that drawable defines.
     */
    public static final int BACKGROUND_ERROR = 1;

    /**
     * Source-only annotation that lets lint check setBackground arguments against the two
     * constants; it adds nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BACKGROUND_NORMAL, BACKGROUND_ERROR})
    public @interface Background {
    }

    private EditText etCardNo; //卡号输入框
    private SVGImageView ivClose; //关闭按钮
    private RelativeLayout rlEditArea; //输入框区域，显示不同背景
    private TextView tvError; //错误提示

    private View.OnFocusChangeListener focusListener; //焦点事件监听
    private View.OnClickListener onClearViewClickListener; //关闭按钮点击事件

    /**
     * Read once, when initActions passes it to BusinessCardUtil.fillBankNumSpace; changing it
     * afterwards does not affect the EditText that is already set up.
     */
    private int maxCardNoLength = 23; //输入卡号最大长度

    /**
     * Written and read only inside setError: it is true when the last message given was non-empty.
     */
    private boolean error; //是否错误

    //endregion

    //region constructor

    public CardBinEditView(Context context) {
        this(context, null);
    }

    public CardBinEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardBinEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as the parent, so the layout's views become children that
        // initViews can find.
        LayoutInflater.from(context).inflate(R.layout.pay_layout_card_bin, this);
        int padding = DeviceInfoUtil.getPixelFromDip(15);
        // 15dp on the left and top, none on the right and 18dp at the bottom.
        setPadding(padding, padding, 0, DeviceInfoUtil.getPixelFromDip(18));
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);

        // initViews must run first, because initActions attaches listeners to etCardNo and
        // ivClose, which would still be null otherwise.
        initViews();
        initActions();
    }

    //endregion

    //region private methods

    /**
     * init actions
     */
    private void initActions() {
        // When ASMUtils supplies an interface for this key and index, the call and its arguments
        // go there and the body below is skipped; the other methods repeat this pattern with their
        // own key and index.
        if (ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 1) != null) {
            ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 1).accessFunc(1, new Object[0], this);
            return;
        }

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("08969b3f0d6c2dfe396ce4468c220514", 1) != null) {
                    ASMUtils.getInterface("08969b3f0d6c2dfe396ce4468c220514", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // Clearing the text fires onTextChanged, which hides the icon and resets the error
                // before the external listener runs.
                clearCardNumber();
                if (onClearViewClickListener != null) {
                    onClearViewClickListener.onClick(v);
                }
            }
        });

        etCardNo.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (ASMUtils.getInterface("64f7c8baf1630ad35f0713555816810e", 1) != null) {
                    ASMUtils.getInterface("64f7c8baf1630ad35f0713555816810e", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                if (focusListener != null) {
                    focusListener.onFocusChange(v, hasFocus);
                }
            }
        });

        etCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (ASMUtils.getInterface("a6953ab02ebdfeab8087b5bbc7c03b99", 1) != null) {
                    ASMUtils.getInterface("a6953ab02ebdfeab8087b5bbc7c03b99", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                    return;
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ASMUtils.getInterface("a6953ab02ebdfeab8087b5bbc7c03b99", 2) != null) {
                    ASMUtils.getInterface("a6953ab02ebdfeab8087b5bbc7c03b99", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                    return;
                }

                // Any edit removes a shown error, so an error lasts only until the user types
                // again.
                setError(null);
                Editable editable = etCardNo.getText();
                // The icon shows once there is text, for example after the first digit, and hides
                // again when the field becomes empty.
                if (editable == null || StringUtil.emptyOrNull(editable.toString())) {
                    ivClose.setVisibility(GONE);
                } else {
                    ivClose.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (ASMUtils.getInterface("a6953ab02ebdfeab8087b5bbc7c03b99", 3) != null) {
                    ASMUtils.getInterface("a6953ab02ebdfeab8087b5bbc7c03b99", 3).accessFunc(3, new Object[]{s}, this);
                    return;
                }

            }
        });

        // The icon shows only while the field is focused and not empty, so losing focus hides it
        // even when text is present; the event then goes to the listener from
        // setOnFocusChangeListener.
        etCardNo.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (ASMUtils.getInterface("52f2fd9f1f13798c2b877863d95e9fc0", 1) != null) {
                    ASMUtils.getInterface("52f2fd9f1f13798c2b877863d95e9fc0", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                String current = etCardNo.getText() == null ? null : etCardNo.getText().toString();
                if (hasFocus && !StringUtil.emptyOrNull(current)) {
                    ivClose.setVisibility(VISIBLE);
                } else {
                    ivClose.setVisibility(GONE);
                }

                if (focusListener != null) {
                    focusListener.onFocusChange(v, hasFocus);
                }
            }
        });

        // Applied after the listeners are attached, with maxCardNoLength as the length limit.
        BusinessCardUtil.INSTANCE.fillBankNumSpace(etCardNo, maxCardNoLength, false);
    }

    /**
     * init views
     */
    private void initViews() {
        if (ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 2) != null) {
            ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // Views.findViewById searches this view's children; the casts assume the inflated layout
        // uses these types for these ids.
        etCardNo = (EditText) Views.findViewById(this, R.id.pay_cardbin_et_card_no);
        ivClose = (SVGImageView) Views.findViewById(this, R.id.pay_cardbin_iv_close);
        rlEditArea = (RelativeLayout) Views.findViewById(this, R.id.pay_cardbin_rl_edit_area);
        tvError = (TextView) Views.findViewById(this, R.id.pay_cardbin_tv_error);
    }

    //endregion

    //region public methods

    /**
     * 设置卡号输入框焦点变化监听
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        if (ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 3) != null) {
            ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 3).accessFunc(3, new Object[]{l}, this);
            return;
        }

        // Stored rather than passed to super, so the listener hears focus changes of the inner
        // EditText, not of this container; passing null removes it.
        focusListener = l;
    }

    /**
     * 设置输入框 hint
     */
    public void setEditTextHint(String cardType) {
        if (ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 4) != null) {
            ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 4).accessFunc(4, new Object[]{cardType}, this);
            return;
        }

        // An empty cardType or a missing EditText leaves the current hint; otherwise the hint is
        // cardType followed by the resource text.
        if (etCardNo != null && !TextUtils.isEmpty(cardType)) {
            etCardNo.setHint(cardType + getResources().getString(R.string.pay_frontPay_cardbin_hint));
        }
    }

    /**
     * 设置错误信息，当参数不为空时显示错误样式，否则显示正常样式
     */
    public void setError(String msg) {
        if (ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 5) != null) {
            ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 5).accessFunc(5, new Object[]{msg}, this);
            return;
        }

        // The error text's parent is shown or hidden as a whole; INVISIBLE keeps its space, so the
        // layout below does not shift when errors come and go.
        ViewGroup errorArea = (ViewGroup) tvError.getParent();
        if (StringUtil.emptyOrNull(msg)) {
            errorArea.setVisibility(INVISIBLE);
            error = false;
        } else {
            errorArea.setVisibility(VISIBLE);
            error = true;
        }

        // A null or empty msg leaves tvError's old text in place but hidden, and resets the level
        // to normal.
        if (error) {
            tvError.setText(msg);
            setBackground(BACKGROUND_ERROR);
        } else {
            setBackground(BACKGROUND_NORMAL);
        }
    }

    private void setBackground(@Background int background) {
        if (ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 6) != null) {
            ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 6).accessFunc(6, new Object[]{new Integer(background)}, this);
            return;
        }

        // Relies on the edit area having a background drawable; setLevel with 0 or 1 lets a
        // drawable that responds to levels switch its look.
        rlEditArea.getBackground().setLevel(background);
    }

    /**
     * 点击清空按钮回调
     */
    public void setOnClearViewClickListener(OnClickListener l) {
        if (ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 7) != null) {
            ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 7).accessFunc(7, new Object[]{l}, this);
            return;
        }

        // Called after the field is cleared, with the clicked icon as its argument.
        onClearViewClickListener = l;
    }

    /**
     * 清空输入框
     */
    public void clearCardNumber() {
        if (ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 8) != null) {
            ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 8).accessFunc(8, new Object[0], this);
            return;
        }

        etCardNo.setText("");
    }

    /**
     * 获得卡号
     */
    public String getCardNumber() {
        if (ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 9) != null) {
            return (String) ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 9).accessFunc(9, new Object[0], this);
        }

        // Strips spaces only: for example "6222 0212 3456" yields "622202123456", and any other
        // characters stay.
        return etCardNo.getText().toString().replace(" ", "");
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        if (ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 10) != null) {
            ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 10).accessFunc(10, new Object[0], this);
            return;
        }

        // Cancels any pending delayed show first, so the keyboard does not come back after being
        // hidden.
        removeCallbacks(inputMethodRunnable);
        CtripInputMethodManager.hideSoftInput(etCardNo);
    }

    /**
     * 显示键盘
     */
    public void showSoftInput() {
        if (ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 11) != null) {
            ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 11).accessFunc(11, new Object[0], this);
            return;
        }

        // A zero delay still posts, so the keyboard request runs on a later pass of the UI
        // thread's message queue, not inside this call.
        showSoftInput(0);
    }

    /**
     * 显示键盘
     */
    public void showSoftInput(int delay) {
        if (ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 12) != null) {
            ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 12).accessFunc(12, new Object[]{new Integer(delay)}, this);
            return;
        }

        // Posting again does not drop an earlier post, so both run unless hideSoftInput or
        // detaching removes them.
        postDelayed(inputMethodRunnable, delay);
    }

    /**
     * 设置可编辑性
     */
    public void setEditable(boolean editable) {
        if (ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 13) != null) {
            ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 13).accessFunc(13, new Object[]{new Byte(editable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Only the cursor and the clear icon change; the icon shows when the field is editable and
        // has text.
        etCardNo.setCursorVisible(editable);
        if (editable && !StringUtil.emptyOrNull(etCardNo.getText().toString())) {
            ivClose.setVisibility(VISIBLE);
        } else {
            ivClose.setVisibility(GONE);
        }
    }

    //endregion

    //region private inner classes

    private Runnable inputMethodRunnable = new Runnable() {
        @Override
        public void run() {

            if (ASMUtils.getInterface("cee7b47a98de7676a8722a23a6630086", 1) != null) {
                ASMUtils.getInterface("cee7b47a98de7676a8722a23a6630086", 1).accessFunc(1, new Object[0], this);
                return;
            }

            // Runs on the UI thread through post, after any delay passed to showSoftInput.
            CtripInputMethodManager.showSoftInput(etCardNo);
        }
    };

    @Override
    protected void onDetachedFromWindow() {

        if (ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 14) != null) {
            ASMUtils.getInterface("0133e617c1c85601ba07cdcdb4313dc9", 14).accessFunc(14, new Object[0], this);
            return;
        }

        // Drops a pending show, so the runnable does not act on the field after the view leaves
        // the window; this happens before super.
        removeCallbacks(inputMethodRunnable);
        super.onDetachedFromWindow();
    }

    //endregion
}
