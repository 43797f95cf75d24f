/*
 * An editable info bar that, when the inherited needClear flag is false after the base constructor
 * runs, hides the clear button and hides it again on every focus change and every text-change
 * callback. The single-argument constructor passes null attributes and installs none of this, so
 * button visibility there is left to the base class.
 */
package ctrip.android.pay.business.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.CtripEditableInfoBar;

/**
 * 带清空按钮的可编辑Item
 *
 * <p>
 * 使用说明：在CtripEditableInfoBar的基础上添加了textwatcher
 */
public class PayCtripEditableInfoBarWithClearButton extends CtripEditableInfoBar {

    public PayCtripEditableInfoBarWithClearButton(Context context) {
        super(context, null);
    }

    public PayCtripEditableInfoBarWithClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // needClear comes from CtripEditableInfoBar and is read only after super has run; when it
        // is true, nothing is added here.
        if(!needClear){
            showClearButton(false);
            // setOnFocusChangeListener keeps a single listener, so this replaces any focus
            // listener already set on the inner EditText.
            getmEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // When ASMUtils.getInterface returns a handler for this key and index, the
                    // call and its arguments go to that handler and the body below does not run.
                    if (ASMUtils.getInterface("77deca415b4e7deccc0a9502538ae9a4", 1) != null) {
                        ASMUtils.getInterface("77deca415b4e7deccc0a9502538ae9a4", 1).accessFunc(1, new Object[]{view, new Byte(b ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    showClearButton(false);
                }
            });
            // The button is hidden at all three stages of every edit, so it stays hidden whatever
            // the text becomes.
            getmEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (ASMUtils.getInterface("dfd74f7bb1153e4b22567ec0df442334", 1) != null) {
                        ASMUtils.getInterface("dfd74f7bb1153e4b22567ec0df442334", 1).accessFunc(1, new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this);
                        return;
                    }
                    showClearButton(false);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (ASMUtils.getInterface("dfd74f7bb1153e4b22567ec0df442334", 2) != null) {
                        ASMUtils.getInterface("dfd74f7bb1153e4b22567ec0df442334", 2).accessFunc(2, new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this);
                        return;
                    }
                    showClearButton(false);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (ASMUtils.getInterface("dfd74f7bb1153e4b22567ec0df442334", 3) != null) {
                        ASMUtils.getInterface("dfd74f7bb1153e4b22567ec0df442334", 3).accessFunc(3, new Object[]{editable}, this);
                        return;
                    }
                    showClearButton(false);
                }
            });

        }
    }
}
