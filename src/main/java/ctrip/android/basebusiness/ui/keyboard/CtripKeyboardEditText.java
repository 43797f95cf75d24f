/*
 * An EditText that can replace the system soft keyboard with a keyboard shown in a dialog. The
 * setCtripKeyboard overloads turn this mode on, pick an XML keyboard layout for the chosen
 * CtripKeyboardType, store an optional root view and stop the system keyboard from showing on
 * focus. While the mode is on, a touch release hides any system keyboard and shows the dialog,
 * which initDialog builds once and which is then reused. The dialog is dismissed on focus loss, on
 * Back or through hideCtripKeyboard, and its height is measured after its first layout. Every
 * method first asks ASMUtils.getInterface for a handler under its own index; if one exists, the
 * call and its boxed arguments go there and the rest of the body is skipped.
 */
package ctrip.android.basebusiness.ui.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.LogUtil;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The view is always its own focus listener so that it can close the dialog; a listener set by a
 * caller is stored and called from inside onFocusChange instead of replacing it.
 */
public class CtripKeyboardEditText extends EditText implements View.OnFocusChangeListener {
    // 是否使用自定义键盘
    private boolean mUseCtripKeyBoard = false;
    // 自定义键盘高度
    private int mKeyboardHeight = 0;
    // 自定义键盘类型
    private CtripKeyboardType ctripKeyboardType = CtripKeyboardType.SOFT_KEYBOARD_IDENTITY;
    // 自定义键盘中的英文和数字
    private List<String> ctripKeyboardTextList = null;
    // 自定义键盘布局资源和rootview
    private int mKeyboardRes;
    /**
     * Handed to the dialog when it is built; reset to null whenever the custom keyboard is
     * switched off.
     */
    private View mRootView;
    // InputConnectionWrapper
    private InputConnectionWrapper mInputConWrapper = null;
    /**
     * Fetched once in the constructor and used only to force the system keyboard closed on touch
     * release.
     */
    private InputMethodManager mInputMethodManager;
    /**
     * 键盘
     */
    private Dialog mDialog;
    // 输入完成监听器
    private OnInputFinishListener mFinishListener;
    // 键盘显示和隐藏监听器
    private ICtripKeyboardStatusListener mICtripKeyboardStatusListener;
    /**
     * The listener a caller registered; it receives every focus change after the dialog has been
     * handled.
     */
    private OnFocusChangeListener mFocusChangeListener;

    public CtripKeyboardEditText(Context context) {
        this(context, null);
    }

    public CtripKeyboardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CtripKeyboardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passing this leaves mFocusChangeListener null, because the override ignores the view
        // itself, and makes the view the registered framework listener.
        setOnFocusChangeListener(this);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 1) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 1).accessFunc(1, new Object[]{onFocusChangeListener}, this);
            return;
        }
        // Storing the view itself here would make onFocusChange call itself without end, so only
        // foreign listeners are kept.
        if (onFocusChangeListener != this) {
            mFocusChangeListener = onFocusChangeListener;
        }
        // This view is re-registered on every call, so a caller's listener is chained behind the
        // dismissal logic rather than replacing it.
        super.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 2) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 2).accessFunc(2, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Losing focus closes an open dialog, so the keyboard does not stay on screen while
        // another field is being edited.
        if (mUseCtripKeyBoard && !hasFocus) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        if (mFocusChangeListener != null) {
            mFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    // 返回键时先关闭自定义键盘
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 3) != null) {
            return (Boolean) ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 3).accessFunc(3, new Object[]{event}, this);
        }
        // Back is consumed only while the dialog is showing; otherwise it goes through normal
        // dispatch, so a second Back press reaches the window as usual.
        if (mUseCtripKeyBoard && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 4) != null) {
            return (Boolean) ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 4).accessFunc(4, new Object[]{event}, this);
        }
        if (!mUseCtripKeyBoard) {
            return super.onTouchEvent(event);
        }

        // Focus is requested on every touch event in custom mode, so the field is the input target
        // before the dialog appears.
        requestFocus();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:

                // TextView's own touch handling on release can bring up the system keyboard, so it
                // is hidden both before and after the super call to keep only the custom keyboard
                // visible.
                mInputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0); // 强制隐藏键盘
                boolean value = super.onTouchEvent(event);
                mInputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0); // 强制隐藏键盘

                // The dialog is only opened on ACTION_UP; down, move and cancel events get default
                // handling.
                initKeyboardDialog();
                return value;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 创建键盘, 并显示
     */
    private void initKeyboardDialog() {

        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 5) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 5).accessFunc(5, new Object[]{}, this);
            return;
        }
        // The dialog is built lazily on the first show and kept for all later ones.
        if (mDialog == null) {
            mDialog = initDialog();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        // Called on every show; it registers a layout listener only while no height has been
        // recorded yet.
        initKeyboardHeight();
    }


    /**
     * Returns a new dialog without storing it. The local variable shadows the field, so the
     * initKeyboardHeight call below reads the field, which is still null on the first build, and
     * the real measurement starts from initKeyboardDialog after show.
     */
    public Dialog initDialog() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 6) != null) {
            return (Dialog) ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 6).accessFunc(6, new Object[]{}, this);
        }

        Dialog mDialog;
        mDialog = new CtripKeyboardDialog(
                getContext(), R.style.CtripKeyboardDialog, R.layout.common_keyboardview_layout, this,
                mRootView, mKeyboardRes, ctripKeyboardType, ctripKeyboardTextList);
        // Back and taps outside the dialog both close it, besides the explicit dismiss calls in
        // this view.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        initKeyboardHeight();
        return mDialog;
    }

    /**
     * 初始化键盘区域高度
     */
    private void initKeyboardHeight() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 7) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 7).accessFunc(7, new Object[]{}, this);
            return;
        }

        // A height of zero or less means not yet measured; once a positive height is stored, no
        // further measurement is scheduled.
        if (mDialog != null && mKeyboardHeight <= 0) {
            final View rootView = mDialog.findViewById(R.id.common_keyboard_rootview);
            if (rootView == null) {
                return;
            }

            // The measured height is only valid after a layout pass, so it is read in the first
            // global layout callback rather than right after show.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (ASMUtils.getInterface("fa036e83914ccad344221a4d18cb222e", 1) != null) {
                        ASMUtils.getInterface("fa036e83914ccad344221a4d18cb222e", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    //在此给全局变量mKeyboardHeight赋值
                    mKeyboardHeight = rootView.getMeasuredHeight();

                    // The listener removes itself after one callback, so each registration stores
                    // the height only once.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * 返回输入框的类型，即Ctrip键盘的类型
     */
    public int getViewType() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 8) != null) {
            return (Integer) ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 8).accessFunc(8, new Object[]{}, this);
        }

        // The ordinal matches the index accepted by the int overload of setCtripKeyboard, so the
        // two map to the same type.
        return ctripKeyboardType.ordinal();
    }

    /**
     * 是否使用自定义键盘,当只传useCtripKeyBoard时默认使用SOFT_KEYBOARD_IDENTITY类型
     */
    public void setCtripKeyboard(boolean useCtripKeyBoard) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 9) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 9).accessFunc(9, new Object[]{new Byte(useCtripKeyBoard ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Shorthand for the identity layout with no root view.
        setCtripKeyboard(useCtripKeyBoard, CtripKeyboardType.SOFT_KEYBOARD_IDENTITY, null);
    }

    /**
     * 是否使用自定义键盘,当只传useCtripKeyBoard和rootview时,默认使用SOFT_KEYBOARD_IDENTITY类型
     */
    public void setCtripKeyboard(boolean useCtripKeyBoard, View rootview) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 10) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 10).accessFunc(10, new Object[]{new Byte(useCtripKeyBoard ? (byte) 1 : (byte) 0), rootview}, this);
            return;
        }

        setCtripKeyboard(useCtripKeyBoard, CtripKeyboardType.SOFT_KEYBOARD_IDENTITY, rootview);
    }

    /**
     * 是否使用自定义键盘，这里把int转换成CtripKeyboardType，越界时使用第一个类型
     */
    public void setCtripKeyboard(boolean useCtripKeyBoard, int keyboardType, View rootview) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 11) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 11).accessFunc(11, new Object[]{new Byte(useCtripKeyBoard ? (byte) 1 : (byte) 0), new Integer(keyboardType), rootview}, this);
            return;
        }

        // An index outside the enum falls back to the first type, for example -1 or
        // values().length both become 0.
        if (keyboardType >= CtripKeyboardType.values().length || keyboardType < 0) {
            keyboardType = 0;
        }

        setCtripKeyboard(useCtripKeyBoard, CtripKeyboardType.values()[keyboardType], rootview);
    }

    /**
     * 是否使用自定义键盘
     */
    public void setCtripKeyboard(boolean useCtripKeyBoard, CtripKeyboardType keyboardType, View rootview) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 12) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 12).accessFunc(12, new Object[]{new Byte(useCtripKeyBoard ? (byte) 1 : (byte) 0), keyboardType, rootview}, this);
            return;
        }

        // The type is stored even when the custom keyboard is being switched off, so getViewType
        // still reports the last type passed in.
        ctripKeyboardType = keyboardType;
        if (!useCtripKeyBoard) {
            // The dialog is hidden before the flag is cleared, because hideCtripKeyboard does
            // nothing once mUseCtripKeyBoard is false.
            hideCtripKeyboard();
            mUseCtripKeyBoard = useCtripKeyBoard;
            mKeyboardRes = 0;
            mRootView = null;
            // Turning the mode off restores the system keyboard on focus.
            enableSystemKeyboard(true);
            return;
        }

        LogUtil.logCode("c_idcard_keyboard");

        mUseCtripKeyBoard = useCtripKeyBoard;
        this.enableSystemKeyboard(false);

        // Each type selects one keyboard XML resource; a null type makes this enum switch throw
        // NullPointerException.
        switch (keyboardType) {
            case SOFT_KEYBOARD_IDENTITY: {
                mKeyboardRes = R.xml.common_symbols;
                break;
            }
            case NUMBER: {
                mKeyboardRes = R.xml.common_keyboard_num;
                break;
            }
            case NUMBER_DOT: {
                mKeyboardRes = R.xml.common_keyboard_num_dot;
                break;
            }
            case NUMBER_X: {
                mKeyboardRes = R.xml.common_keyboard_num_x;
                break;
            }
            case NUMBER_ABC: {
                mKeyboardRes = R.xml.common_keyboard_num_abc;
                break;
            }
            default: {
                mKeyboardRes = R.xml.common_symbols;
            }
        }
        // The root view is stored last and only reaches a dialog built after this call.
        mRootView = rootview;
    }


    /**
     * 根据业务需求设置自定义键盘中的文字列表
     */
    public void setCtripNumAbcKeyboardTextList(List<String> textList) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 13) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 13).accessFunc(13, new Object[]{textList}, this);
            return;
        }


        // The list is kept only when the current type is NUMBER_ABC and it holds at least one
        // entry, so setCtripKeyboard with NUMBER_ABC has to be called first; otherwise the earlier
        // list stays unchanged.
        if (CtripKeyboardType.NUMBER_ABC == ctripKeyboardType && null != textList && textList.size() > 0) {
            ctripKeyboardTextList = textList;
        }


    }

    /**
     * 隐藏键盘
     */
    public void hideCtripKeyboard() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 14) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 14).accessFunc(14, new Object[]{}, this);
            return;
        }

        // Nothing happens in system keyboard mode, even if a dialog from earlier is still showing.
        if (mUseCtripKeyBoard) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * 显示自定义输入键盘，外部可以主动调用
     */
    public void showCtripKeyboard() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 15) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 15).accessFunc(15, new Object[]{}, this);
            return;
        }

        // Ignored unless the custom mode is on, so callers cannot open the dialog for a plain
        // field.
        if (mUseCtripKeyBoard) {
            initKeyboardDialog();
        }
    }

    /**
     * 禁用系统键盘
     *
     * @param enabled true 启用/false 禁用
     */
    public void enableSystemKeyboard(boolean enabled) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 16) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 16).accessFunc(16, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // 11以下直接返回
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        try {
            // The method is looked up on TextView directly, so subclasses find it as well. Any
            // exception is swallowed, so a failed lookup silently leaves the system keyboard
            // setting as it was.
            Method method = TextView.class.getDeclaredMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(this, enabled);
        } catch (Exception e) {
        }
    }

    /**
     * 输入完成监听器
     */
    public interface OnInputFinishListener {
        public void onInputFinish();
    }

    /**
     * 设置输入完成监听器, 可根据自身需求选择性使用
     */
    public void setOnInputFinishListener(OnInputFinishListener listener) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 17) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 17).accessFunc(17, new Object[]{listener}, this);
            return;
        }

        mFinishListener = listener;
    }

    /**
     * 键盘完成通知, 监听使用该键盘控件提交输入的事件
     */
    public void onInputFinish() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 18) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 18).accessFunc(18, new Object[]{}, this);
            return;
        }

        // The finish listener is only called while the custom keyboard is in use.
        if (mFinishListener != null && mUseCtripKeyBoard) {
            mFinishListener.onInputFinish();
        }
    }

    /**
     * 键盘消失与显示的监听器
     */
    public void setCtripKeyboardStatusListener(ICtripKeyboardStatusListener listener) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 19) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 19).accessFunc(19, new Object[]{listener}, this);
            return;
        }

        mICtripKeyboardStatusListener = listener;
    }

    /**
     * 键盘显示通知
     */
    public void onShowNotify() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 20) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 20).accessFunc(20, new Object[]{}, this);
            return;
        }

        // Show and dismiss notifications reach the listener only while the custom mode is on.
        if (mICtripKeyboardStatusListener != null && mUseCtripKeyBoard) {
            mICtripKeyboardStatusListener.onShow();
        }
    }

    /**
     * 键盘隐藏通知
     */
    public void onDismissNotify() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 21) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 21).accessFunc(21, new Object[]{}, this);
            return;
        }

        if (mICtripKeyboardStatusListener != null && mUseCtripKeyBoard) {
            mICtripKeyboardStatusListener.onDismiss();
        }
    }

    /**
     * 获取整个键盘区域的高度，非按键区域的高度
     */
    public int getKeyboardHeight() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 22) != null) {
            return (Integer) ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 22).accessFunc(22, new Object[]{}, this);
        }

        // Returns 0 when the custom mode is off and also before the first layout of the dialog has
        // been measured.
        if (mUseCtripKeyBoard) {
            return mKeyboardHeight;
        }

        return 0;
    }

    /**
     * 获取当前输入框是否使用自定义键盘
     */
    public boolean isUseCtripKeyBoard() {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 23) != null) {
            return (Boolean) ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 23).accessFunc(23, new Object[]{}, this);
        }

        return mUseCtripKeyBoard;
    }


    /**
     * 设置编辑框的输入回调, 如果不设置的话, 使用系统默认回调
     */
    public void setInputConnectionWrapper(InputConnectionWrapper inputConWrapper) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 24) != null) {
            ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 24).accessFunc(24, new Object[]{inputConWrapper}, this);
            return;
        }

        mInputConWrapper = inputConWrapper;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 25) != null) {
            return (InputConnection) ASMUtils.getInterface("56ac958a4d6b010167f7bb3cad0dc420", 25).accessFunc(25, new Object[]{outAttrs}, this);
        }

        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // The same wrapper is retargeted each time an input connection is created, so it always
        // wraps the newest connection from TextView.
        if (mInputConWrapper != null) {
            try {
                mInputConWrapper.setTarget(connection);
                connection = mInputConWrapper;
            } catch (Exception ex) {
                // If retargeting throws, the error is logged and the unwrapped connection from
                // super is returned.
                LogUtil.e(ex.getStackTrace() + ex.getMessage());
            }
        }

        return connection;
    }
}
