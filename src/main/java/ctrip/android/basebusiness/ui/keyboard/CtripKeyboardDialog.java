package ctrip.android.basebusiness.ui.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.List;

import ctrip.android.basebusinessui.R;

/**
 * The Ctrip keyboard: a dialog at the bottom of the window whose keys (an XML key layout) type
 * into the given text field. Keys with the code {@link #KEYCODE_CUSTOM} show and type the texts
 * of the customer key list in order (NUMBER_ABC). While it shows, the root view is scrolled so
 * that the text field stays above the keyboard.
 */
public class CtripKeyboardDialog extends Dialog {

    public static final int KEYCODE_CUSTOM = -100;

    public interface OnVisiableListener {
        void onShow();

        void onDismiss();
    }

    private final EditText editText;
    private final View rootView;
    private final Keyboard keyboard;
    private OnVisiableListener onVisiableListener;
    private int scrolled;

    public CtripKeyboardDialog(Context context, int themeResId, int layoutResId, EditText editText, View rootView,
                               int keyboardXml, CtripKeyboardType keyboardType, List<String> customerKeyList) {
        super(context, themeResId);
        this.editText = editText;
        this.rootView = rootView;
        setContentView(layoutResId);
        keyboard = new Keyboard(context, keyboardXml);
        int custom = 0;
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes != null && key.codes.length > 0 && key.codes[0] == KEYCODE_CUSTOM) {
                if (customerKeyList != null && custom < customerKeyList.size()) {
                    key.label = customerKeyList.get(custom);
                    key.text = customerKeyList.get(custom);
                }
                custom++;
            }
        }
        KeyboardView keyboardView = findViewById(R.id.common_keyboard_view);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                handleKey(primaryCode);
            }

            @Override
            public void onText(CharSequence text) {
                insert(text);
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
                dismiss();
            }

            @Override
            public void swipeUp() {
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setOnShowListener(dialog -> {
            keepFieldVisible();
            if (editText instanceof CtripKeyboardEditText) {
                ((CtripKeyboardEditText) editText).onShowNotify();
            }
            if (onVisiableListener != null) {
                onVisiableListener.onShow();
            }
        });
        setOnDismissListener(dialog -> {
            if (rootView != null && scrolled != 0) {
                rootView.scrollBy(0, -scrolled);
                scrolled = 0;
            }
            if (editText instanceof CtripKeyboardEditText) {
                ((CtripKeyboardEditText) editText).onDismissNotify();
            }
            if (onVisiableListener != null) {
                onVisiableListener.onDismiss();
            }
        });
    }

    public void setOnVisiableListener(OnVisiableListener onVisiableListener) {
        this.onVisiableListener = onVisiableListener;
    }

    private void handleKey(int primaryCode) {
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (start != end) {
                editable.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == Keyboard.KEYCODE_CANCEL) {
            dismiss();
        } else if (primaryCode > 0) {
            insert(String.valueOf((char) primaryCode));
        }
    }

    private void insert(CharSequence text) {
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    private void keepFieldVisible() {
        View content = findViewById(R.id.common_keyboard_rootview);
        if (rootView == null || content == null) {
            return;
        }
        int[] field = new int[2];
        editText.getLocationOnScreen(field);
        int fieldBottom = field[1] + editText.getHeight();
        int keyboardTop = rootView.getRootView().getHeight() - content.getHeight();
        if (fieldBottom > keyboardTop) {
            scrolled = fieldBottom - keyboardTop;
            rootView.scrollBy(0, scrolled);
        }
    }
}
