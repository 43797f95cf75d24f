package ctrip.crn.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A CRN text field whose keyboardType names a custom keyboard ("ctrip-number", ...): focusing it
 * opens the keyboard dialog the host app's provider builds instead of the system keyboard.
 */
public class CRNKeyboardEditText extends EditText {
    public interface KeyboardDialogProvider {
        Dialog initDialog(CRNKeyboardEditText crnKeyboardEditText, View view, String keyboardType,
                          List<String> customerKeyList, CRNKeyboardDialog.OnVisiableListener onVisiableListener);
    }

    private static KeyboardDialogProvider sKeyboardDialogProvider;

    private String mKeyboardType;
    private List<String> mCustomerKeyList = new ArrayList<>();
    private Dialog mKeyboardDialog;
    private boolean mKeyboardShowing;

    public CRNKeyboardEditText(Context context) {
        super(context);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboardDialog();
                } else {
                    hideKeyboardDialog();
                }
            }
        });
    }

    public static void setKeyboardDialogProvider(KeyboardDialogProvider provider) {
        sKeyboardDialogProvider = provider;
    }

    public void setKeyboardType(String keyboardType) {
        mKeyboardType = keyboardType;
        rebuildKeyboardDialog();
    }

    public void setCustomerKeyList(List<String> customerKeyList) {
        mCustomerKeyList = customerKeyList == null ? new ArrayList<String>() : customerKeyList;
        rebuildKeyboardDialog();
    }

    /** Drops the dialog built for the old settings; a shown one is replaced by a new one. */
    private void rebuildKeyboardDialog() {
        boolean showing = mKeyboardDialog != null && mKeyboardDialog.isShowing();
        hideKeyboardDialog();
        mKeyboardDialog = null;
        if (showing) {
            showKeyboardDialog();
        }
    }

    public boolean isCustomKeyboard() {
        return mKeyboardType != null && mKeyboardType.startsWith("ctrip-") && sKeyboardDialogProvider != null;
    }

    /** Opens the provider's dialog for a custom keyboard type; returns whether one is shown. */
    public boolean showKeyboardDialog() {
        if (!isCustomKeyboard()) {
            return false;
        }
        if (mKeyboardDialog == null) {
            mKeyboardDialog = sKeyboardDialogProvider.initDialog(this, getRootView(), mKeyboardType, mCustomerKeyList,
                    new CRNKeyboardDialog.OnVisiableListener() {
                        @Override
                        public void onShow() {
                            mKeyboardShowing = true;
                        }

                        @Override
                        public void onDismiss() {
                            mKeyboardShowing = false;
                        }
                    });
        }
        if (mKeyboardDialog == null) {
            return false;
        }
        mKeyboardDialog.show();
        mKeyboardShowing = true;
        return true;
    }

    public void hideKeyboardDialog() {
        if (mKeyboardDialog != null && mKeyboardDialog.isShowing()) {
            mKeyboardDialog.dismiss();
        }
        mKeyboardShowing = false;
    }
}
