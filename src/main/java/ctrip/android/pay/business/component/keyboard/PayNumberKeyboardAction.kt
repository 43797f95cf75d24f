/*
 * Turns key events from a KeyboardView into edits at the cursor of an EditText. onKey removes the
 * character before the cursor for delete, ignores the placeholder code and inserts any other
 * primary code as one character. onRelease optionally plays a keyboard-tap haptic on the view,
 * except for the placeholder key. The remaining listener callbacks do nothing.
 */
package ctrip.android.pay.business.component.keyboard

import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.HapticFeedbackConstants
import android.widget.EditText

class PayNumberKeyboardAction(edit: EditText, keyboardView: KeyboardView) :
    KeyboardView.OnKeyboardActionListener {
    /* 编辑框焦点对象 */
    var mEditText: EditText? = edit
    private var mKeyboardView: KeyboardView? = keyboardView
    private var mHapticFeedback = false
    fun setHapticFeedback(feedback: Boolean) {
        mHapticFeedback = feedback
    }

    override fun onPress(primaryCode: Int) {}
    override fun onRelease(primaryCode: Int) {
        // Haptics stay off until setHapticFeedback(true) is called.
        if (!mHapticFeedback) return
        if (primaryCode != PayNumberKeyBoardView.KEYCODE_CUSTOMER_SPACE) {
            mKeyboardView?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, 2)
        }
    }

    /**
     * For any other code, the primary code is converted to a single character and inserted at
     * selectionStart.
     */
    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        val editable = mEditText?.text
        // Falls back to -1 when there is no EditText.
        val start = mEditText?.selectionStart ?: -1
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // 回退键
            if (editable != null && editable.length > 0) {
                // Only the character before selectionStart is removed, e.g. "123" with the cursor
                // at 3 becomes "12"; at position 0 nothing changes, and any selected range is not
                // deleted as a whole.
                if (start > 0) {
                    editable.delete(start - 1, start)
                }
            }
        } else if (primaryCode == PayNumberKeyBoardView.KEYCODE_CUSTOMER_SPACE) {
            // 不需要响应该事件 ,占位用的
        } else {
            // 插入键
            editable?.insert(start, Character.toString(primaryCode.toChar()))
        }
    }

    override fun onText(text: CharSequence?) {}
    override fun swipeLeft() {}
    override fun swipeRight() {}
    override fun swipeUp() {}
    override fun swipeDown() {}
}
