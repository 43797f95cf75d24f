/*
 * Builds an editable dialog body with a title, a text field, a tip line and cancel and confirm
 * buttons, and fills it from an IBUDialogConfig in initConfig. Confirmed text goes to the config's
 * edit-positive listener in one of two ways. Usually handleConfirmClick calls it directly, and a
 * non-null string it returns is shown as a tip that keeps the dialog open. For a
 * CRNDialogEditPositiveOnClickListener, the text is sent with sendEvent and the answer comes back
 * later through a callback. The dialog closes by hiding the keyboard and calling the
 * ButtonClickListener set through setClickListener. Each non-constructor method first asks
 * ASMUtils for a replacement handler.
 */
package ctrip.android.basebusiness.ui.ibudialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

public class IBUEditDialogView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvTip;
    private EditText etMessage;
    /**
     * The config last passed to initConfig, which may be null. handleConfirmClick reads it without
     * a null check, so confirm only works after initConfig has run with a non-null config.
     */
    private IBUDialogConfig mConfig;

    /**
     * Dialog-level close callback. When it is null, cancel and an accepted confirm still run the
     * config's listeners, but this view does nothing to close.
     */
    private IBUDialogInterface.ButtonClickListener clickListener;

    public void setClickListener(IBUDialogInterface.ButtonClickListener clickListener) {
        // If ASMUtils returns a handler for this key and slot, the arguments are forwarded to it
        // and the body below is skipped. Every guarded method and callback in this document
        // follows the same pattern.
        if (ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 1) != null) {
            ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 1).accessFunc(1, new Object[]{clickListener}, this);
            return;
        }

        this.clickListener = clickListener;
    }

    public IBUEditDialogView(Context context) {
        super(context);
        // Every constructor ends in init, so the child views exist before any setter or initConfig
        // is called.
        init();
    }

    public IBUEditDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IBUEditDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 2) != null) {
            ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // Inflating with this as the root attaches the layout's children directly. The
        // findViewById lookups below depend on that.
        inflate(getContext(), R.layout.common_basebusinessio_baseview_view_dialog_edit, this);
        tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTip = findViewById(R.id.tv_tip);
        etMessage = findViewById(R.id.et_message);

        // Posting defers showKeyboard to the field's message queue, so focus and the soft-input
        // request happen after construction has finished.
        etMessage.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("e42424f351bec2e6cfb2ee94561be598", 1) != null) {
                    ASMUtils.getInterface("e42424f351bec2e6cfb2ee94561be598", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                showKeyboard(etMessage);
            }
        });

        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ASMUtils.getInterface("3e9d0331831fda073e2d357f1b23baa5", 1) != null) {
                    ASMUtils.getInterface("3e9d0331831fda073e2d357f1b23baa5", 1).accessFunc(1, new Object[]{s, start, count, after}, this);
                    return;
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ASMUtils.getInterface("3e9d0331831fda073e2d357f1b23baa5", 2) != null) {
                    ASMUtils.getInterface("3e9d0331831fda073e2d357f1b23baa5", 2).accessFunc(2, new Object[]{s, start, before, count}, this);
                    return;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ASMUtils.getInterface("3e9d0331831fda073e2d357f1b23baa5", 3) != null) {
                    ASMUtils.getInterface("3e9d0331831fda073e2d357f1b23baa5", 3).accessFunc(3, new Object[]{s}, this);
                    return;
                }

                // Any non-empty text clears an earlier error tip. Deleting back to an empty field
                // leaves the current tip as it is.
                if (s.toString().length() != 0) {
                    tvTip.setText("");
                }
            }
        });
    }

    /**
     * A null config is stored and then nothing else happens, so the layout's default texts stay
     * and no click listeners are wired. An empty title hides the title view. Empty message or
     * button texts keep the layout defaults.
     */
    public void initConfig(final IBUDialogConfig config) {
        if (ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 3) != null) {
            ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 3).accessFunc(3, new Object[]{config}, this);
            return;
        }

        this.mConfig = config;
        if (config == null) {
            return;
        }

        if (TextUtils.isEmpty(config.title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(config.title);
        }
        if (!TextUtils.isEmpty(config.message)) {
            etMessage.setText(config.message);
            // Puts the cursor after the prefilled text. For the message "abc" the selection is 3,
            // so typing appends.
            etMessage.setSelection(config.message.length());
        }
        if (!TextUtils.isEmpty(config.textPositive)) {
            tvConfirm.setText(config.textPositive);
        }
        if (!TextUtils.isEmpty(config.textNegative)) {
            tvCancel.setText(config.textNegative);
        }

        // The listener is captured once here, and the confirm click below tests this captured
        // value rather than reading the config again.
        final IBUDialogInterface.EditPositiveOnClickListener editPositiveOnClickListener = mConfig.editPositiveOnClickListener;

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("5119598432add9a7972836eeb59cf881", 1) != null) {
                    ASMUtils.getInterface("5119598432add9a7972836eeb59cf881", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // Cancel always runs the config's negative listener first. The keyboard is hidden
                // and the dialog closed only when a dialog-level listener is set.
                if (config.editNegativeOnClickListener != null) {
                    config.editNegativeOnClickListener.onClick();
                }
                if (clickListener != null) {
                    hideKeyboard(getContext(), etMessage);
                    clickListener.onClick();
                }
            }
        });

        // Installs the asynchronous answer path. A null message means the input was accepted, so
        // the keyboard is hidden and the dialog closes. Any other message is shown in tvTip and
        // the dialog stays open.
        if (editPositiveOnClickListener instanceof CRNDialogEditPositiveOnClickListener) {
            ((CRNDialogEditPositiveOnClickListener) config.editPositiveOnClickListener).setCallback(new CRNDialogEditPositiveOnClickListener.Callback() {
                @Override
                public void callback(String msg) {
                    if (ASMUtils.getInterface("692ea9144934000f05216177626ff57f", 1) != null) {
                        ASMUtils.getInterface("692ea9144934000f05216177626ff57f", 1).accessFunc(1, new Object[]{msg}, this);
                        return;
                    }

                    if (msg == null) {
                        if (clickListener != null) {
                            hideKeyboard(getContext(), etMessage);
                            clickListener.onClick();
                        }
                    } else {
                        tvTip.setText(msg);
                    }
                }
            });
        }

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("e05623419aead0f19f16adcc6808e092", 1) != null) {
                    ASMUtils.getInterface("e05623419aead0f19f16adcc6808e092", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // In the CRN case the click only sends the current text and returns. Closing or
                // showing an error then waits for the callback installed above.
                if (editPositiveOnClickListener instanceof CRNDialogEditPositiveOnClickListener) {
                    ((CRNDialogEditPositiveOnClickListener) editPositiveOnClickListener).sendEvent(etMessage.getText().toString());
                } else {
                    handleConfirmClick(etMessage.getText().toString());
                }
            }
        });
    }

    /**
     * Passes msg to the config's positive listener. A non-null return is treated as an error text:
     * it is shown in tvTip and prevents closing. For example, a return of "Required" puts that
     * text in the tip and the dialog stays. A null return, or no listener at all, closes the
     * dialog through clickListener.
     */
    public void handleConfirmClick(String msg) {
        if (ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 4) != null) {
            ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 4).accessFunc(4, new Object[]{msg}, this);
            return;
        }

        String ret = null;
        if (mConfig.editPositiveOnClickListener != null) {
            ret = mConfig.editPositiveOnClickListener.onClick(msg);
            if (ret != null) {
                tvTip.setText(ret);
            }
        }

        if (clickListener != null && ret == null) {
            hideKeyboard(getContext(), etMessage);
            clickListener.onClick();
        }
    }

    /**
     * Does nothing for a null field. The field is made focusable in both modes before
     * requestFocus, because Android's requestFocus does not focus a view that is not focusable.
     * showSoftInput uses no flags.
     */
    public void showKeyboard(EditText editText) {
        if (ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 5) != null) {
            ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 5).accessFunc(5, new Object[]{editText}, this);
            return;
        }

        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Static, so the cancel and confirm paths can call it with any view. It hides the soft input
     * for the window that the given view belongs to.
     */
    public static void hideKeyboard(Context context, View view) {
        if (ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 6) != null) {
            ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 6).accessFunc(6, new Object[]{context, view}, null);
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 7) != null) {
            ASMUtils.getInterface("3bfa830a20364cef88c9d709d6d559f1", 7).accessFunc(7, new Object[0], this);
            return;
        }

        // After normal detaching, a CRN listener is unregistered so it stops receiving events for
        // a view that has left its window. Other listener types and a null config are left alone.
        super.onDetachedFromWindow();
        if (mConfig != null && mConfig.editPositiveOnClickListener instanceof CRNDialogEditPositiveOnClickListener) {
            ((CRNDialogEditPositiveOnClickListener) mConfig.editPositiveOnClickListener).unregisterCRNEvent();
        }
    }
}
