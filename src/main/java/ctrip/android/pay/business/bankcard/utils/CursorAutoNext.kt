/*
 * Chains a list of input fields so that focus moves on when a field reaches its set length or its
 * IME action is pressed, and reports when every counted field holds text. Construction wires each
 * field in list order: text watchers feed afterTextChanged, which either fires the completion
 * callback or calls autoNext, while IME and custom-keyboard listeners route through
 * setNextModelCursor, setNextCursor and the two show*Keyboard methods. All of them share mList,
 * whose models get their index written during setup, and the completion listener. Every method
 * first asks ASMUtils.getInterface for a handler under its key and number; if one exists, the call
 * goes to its accessFunc and the local body is skipped.
 */
package ctrip.android.pay.business.bankcard.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.bankcard.viewmodel.CursorAutoNextModel
import ctrip.android.pay.business.component.PayDateTypeTextWatcher
import ctrip.android.pay.business.component.PayEditText
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardEditText
import ctrip.android.pay.business.listener.IAfterTextChangedListener
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.foundation.imm.CtripInputMethodManager

/**
 *  光标自动跳转到下一输入框。
 */
class CursorAutoNext(list: List<CursorAutoNextModel?>?) {

    /**
     * Stays null when the constructor gets a null or empty list; otherwise holds the caller's
     * list, and positions in it decide both next-field order and which item counts as last.
     */
    private var mList: List<CursorAutoNextModel?>? = null
    /**
     * Fired from afterTextChanged on each text change that leaves all counted fields non-blank, so
     * it may fire more than once; it should be set before the user starts typing.
     */
    private var mLastItemCompleteListener: CtripDialogHandleEvent? = null

    init {
        // Listeners are attached only here, once, so models added to the list later are never
        // wired.
        if (!CommonUtil.isListEmpty(list)) {
            mList = list
            addListener()
        }
    }

    // 设置所有输入项输入完成后的回调
    fun setLastItemCompleteListener(lastItemCompleteListener: CtripDialogHandleEvent?) {
        // When a handler is registered for this key and number, the argument goes to it and the
        // field below is not assigned.
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 1) != null) {
            ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 1).accessFunc(1, arrayOf(lastItemCompleteListener), this)
            return
        }
        mLastItemCompleteListener = lastItemCompleteListener
    }

    // 输入检测，若所有输入项均已输入完成，调用相关回调
    fun isAllInputItemCompleted() {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 2) != null) {
            ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 2).accessFunc(2, arrayOf<Any>(), this)
            return
        }
        // Lets callers check on demand, for example after filling fields in code, using the same
        // rule as the text watchers.
        if (isAllInputDone() && mLastItemCompleteListener != null) {
            mLastItemCompleteListener!!.callBack()
        }
    }

    private fun addListener() {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 3) != null) {
            ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 3).accessFunc(3, arrayOf<Any>(), this)
            return
        }
        // Stops at the first model with no EditText, so that model and every later one get neither
        // an index nor listeners.
        for (i in mList!!.indices) {
            val model = mList!![i]
            if (model!!.editText == null) {
                break
            }
            // autoNext starts scanning at index + 1, so this write must happen before any text
            // change reaches that method.
            model.index = i
            // Items of itemType 15 get PayDateTypeTextWatcher, which reports through
            // AfterTextChangedListener; all others get CursorTextWatcher. Both end in
            // afterTextChanged.
            if (model.itemType == 15) {
                val editText = model.editText
                setOnKeyListenerWithDateType(editText!!)
                model.editText
                        ?.addTextChangedListener(PayDateTypeTextWatcher(model.editText, AfterTextChangedListener(model)))
            } else {
                addTextChangedListener(model)
            }
            // Runs for every wired model, including the last one, which gets the DONE action
            // instead of a link to a next field.
            addOnNextCursor(model)
        }
    }

    /**
     * 添加支持日期类型的键盘监听
     */
    private fun setOnKeyListenerWithDateType(editText: EditText) {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 4) != null) {
            ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 4).accessFunc(4, arrayOf(editText), this)
            return
        }
        // Only DEL key-down is handled; any other key returns false so the EditText processes it
        // normally.
        editText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (ASMUtils.getInterface("a9b925d5ac276da2192a6a9496d4750c", 1) != null) {
                    return ASMUtils.getInterface("a9b925d5ac276da2192a6a9496d4750c", 1).accessFunc(1, arrayOf(v, keyCode, event), this) as Boolean
                }
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event!!.action == KeyEvent.ACTION_DOWN) {
                        // With exactly three characters, one delete removes two: for example a
                        // three-character text becomes just its first character, with the cursor
                        // placed after it.
                        if (editText.length() == 3) {
                            editText.setText((editText.text).subSequence(0, 1))
                            editText.setSelection(1)
                            return true
                        }
                    }
                }
                return false
            }
        })
    }

    /**
     * @param currentEt 当前编辑框
     * @param nextEt    下一编辑框
     */
    private fun setNextCursor(currentEt: EditText?, nextEt: EditText?) {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 5) != null) {
            ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 5).accessFunc(5, arrayOf(currentEt, nextEt), this)
            return
        }
        // Either end missing means there is nothing to link, so no listener is set.
        if (currentEt == null || nextEt == null) {
            return
        }
        // Makes the system keyboard show a Next key, whose action is caught by the listener below.
        currentEt.imeOptions = EditorInfo.IME_ACTION_NEXT
        // A custom number keyboard reports completion through OnInputFinishListener rather than an
        // IME action, so it gets its own hook that moves to the next field.
        if (isCtripKeyboard(currentEt)) {
            (currentEt as PayNumberKeyboardEditText?)!!.setOnInputFinishListener(object :
                    CtripKeyboardEditText.OnInputFinishListener {
                override fun onInputFinish() {
                    if (ASMUtils.getInterface("4a9d564a05887c3c1321299582b1bbe0", 1) != null) {
                        ASMUtils.getInterface("4a9d564a05887c3c1321299582b1bbe0", 1).accessFunc(1, arrayOf<Any>(), this)
                        return
                    }
                    showCtripKeyboard(currentEt, nextEt)
                }
            })
        }
        currentEt.setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (ASMUtils.getInterface("ef1f0f9390bf7f1948e87faffa19435d", 1) != null) {
                    return ASMUtils.getInterface("ef1f0f9390bf7f1948e87faffa19435d", 1).accessFunc(1, arrayOf(v, actionId, event), this) as Boolean
                }
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    showSystemKeyboard(currentEt, nextEt)
                }
                // Returns true for every action id, so this field never falls back to the default
                // IME handling.
                return true
            }
        })
    }

    private fun showCtripKeyboard(currentEt: EditText?, nextEt: EditText?) {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 6) != null) {
            ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 6).accessFunc(6, arrayOf(currentEt, nextEt), this)
            return
        }
        // Clearing focus first and hiding the clear button of a PayEditText parent leaves the old
        // field looking idle before the next one takes focus.
        currentEt?.clearFocus()
        if (currentEt?.parent is PayEditText) {
            (currentEt?.parent as PayEditText).showClearButton(false)
        }
        nextEt?.requestFocus()
        if (nextEt != null) {
            CtripInputMethodManager.showSoftInput(nextEt)
        }
    }

    private fun showSystemKeyboard(currentEt: EditText?, nextEt: EditText?) {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 7) != null) {
            ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 7).accessFunc(7, arrayOf(currentEt, nextEt), this)
            return
        }
        currentEt?.clearFocus()
        if (currentEt?.parent is PayEditText) {
            (currentEt?.parent as PayEditText).showClearButton(false)
        }
        nextEt?.requestFocus()
        // The system keyboard is hidden and the custom one shown only when the next field uses the
        // custom keyboard; otherwise the focus change alone decides what keyboard appears.
        if (nextEt is PayNumberKeyboardEditText && nextEt.isUseCtripKeyBoard()) {
            CtripInputMethodManager.hideSoftInput(currentEt)
            (nextEt as PayNumberKeyboardEditText).showCtripKeyboard()
        }
    }

    /**
     * 当前是否是携程自定义键盘
     */
    private fun isCtripKeyboard(currentEt: EditText?): Boolean {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 8) != null) {
            return ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 8).accessFunc(8, arrayOf(currentEt), this) as Boolean
        }
        // True only for a PayNumberKeyboardEditText whose isUseCtripKeyBoard flag is set; any
        // other EditText, or null, gives false.
        return (currentEt is PayNumberKeyboardEditText
                && currentEt.isUseCtripKeyBoard)
    }

    private fun addOnNextCursor(model: CursorAutoNextModel?) {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 9) != null) {
            ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 9).accessFunc(9, arrayOf(model), this)
            return
        }
        // Guards against a null model and an unset list; the list is normally non-empty here
        // because addListener runs only after it was stored.
        if (CommonUtil.isListEmpty(mList) || model == null) {
            return
        }

        val editText = model.editText
        if (editText != null) {
            // The last field gets a DONE action that only hides the keyboard; it returns true for
            // every action id.
            if (isLast(model)) {
                editText.imeOptions = EditorInfo.IME_ACTION_DONE
                editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        if (ASMUtils.getInterface("6b9a53607add7feb5ae1fe21d37ad878", 1) != null) {
                            return ASMUtils.getInterface("6b9a53607add7feb5ae1fe21d37ad878", 1).accessFunc(1, arrayOf(v, actionId, event), this) as Boolean
                        }
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            CtripInputMethodManager.hideSoftInput(editText)
                        }
                        return true
                    }
                })
            } else {
                // The next model is found by indexOf, so the link follows list order.
                val nextModel = mList!![mList!!.indexOf(model) + 1]
                setNextModelCursor(model.editText, nextModel)
            }
        }
    }

    /**
     * 设置下一项的光标，若下一项不可用，依次顺延。
     */
    private fun setNextModelCursor(lastEt: EditText?, currentModel: CursorAutoNextModel?) {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 10) != null) {
            ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 10).accessFunc(10, arrayOf(lastEt, currentModel), this)
            return
        }
        if (CommonUtil.isListEmpty(mList) || currentModel == null) {
            return
        }
        val editText = currentModel.editText
        // A disabled next field is skipped: the search moves on recursively, keeping lastEt as the
        // field that receives the listener.
        if (editText != null && !editText.isEnabled) {
            if (isLast(currentModel)) {
                if (lastEt != null) {
                    lastEt.imeOptions = EditorInfo.IME_ACTION_DONE
                }
                lastEt?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        if (ASMUtils.getInterface("3b3259c0f4d7de66264b95295ce7537a", 1) != null) {
                            return ASMUtils.getInterface("3b3259c0f4d7de66264b95295ce7537a", 1).accessFunc(1, arrayOf(v, actionId, event), this) as Boolean
                        }
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            CtripInputMethodManager.hideSoftInput(lastEt)
                        }
                        return true
                    }
                })
            } else {
                // Example: fields A, B (disabled), C. Linking A reaches B, sees it disabled, and
                // recurses to C, so A's Next action jumps straight to C.
                val nextModel = mList!![mList!!.indexOf(currentModel) + 1]
                setNextModelCursor(lastEt, nextModel)
            }
        } else {
            // Reached for an enabled field or a model without an EditText; in the latter case
            // setNextCursor returns without linking.
            setNextCursor(lastEt, currentModel.editText)
        }
    }

    private fun isLast(model: CursorAutoNextModel?): Boolean {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 11) != null) {
            return ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 11).accessFunc(11, arrayOf(model), this) as Boolean
        }
        // Compares the model's first position in the list with size - 1.
        return mList?.indexOf(model) == mList?.size?.minus(1)
    }

    /**
     * 检测所有输入项输入状态：已完成或未完成
     * @return 是否所有项目已经填写完成
     */
    private fun isAllInputDone(): Boolean {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 12) != null) {
            return ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 12).accessFunc(12, arrayOf<Any>(), this) as Boolean
        }
        // A field counts as done when its text is not blank; length is not checked here.
        for (i in mList!!.indices) {
            val model = mList!![i]
            val editText = model!!.editText
            if (editText != null) {
                // Fields with a null EditText or itemType 16 are ignored, so they never block
                // completion.
                if (model.itemType != 16) {
                    if (editText.text.toString().isBlank()) {
                        return false
                    }
                }
            }
        }
        return true
    }

    private fun addTextChangedListener(model: CursorAutoNextModel?) {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 13) != null) {
            ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 13).accessFunc(13, arrayOf(model), this)
            return
        }
        if (model != null) {
            val editText = model.editText
            if (editText != null) {
                editText.addTextChangedListener((CursorTextWatcher(model)))
            }
        }
    }

    // 将所有的判断接口放到该方法中
    private fun afterTextChanged(model: CursorAutoNextModel?, afterTextLength: Int) {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 14) != null) {
            ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 14).accessFunc(14, arrayOf(model, afterTextLength), this)
            return
        }
        // Target length for the changed field; a null model gives 0.
        val length = model?.length ?: 0
        // Completeness is checked across all fields first, so filling the final blank field fires
        // the callback even if that field has not reached its target length.
        if (isAllInputDone()) {
            // 1.当所有项目输入完成时，回调相关方法
            if (mLastItemCompleteListener != null) {
                mLastItemCompleteListener!!.callBack()
            }
            // 2.并且判断当前输入框是否输入完成，若为true收起键盘。
            if (isLastInputDone(model, afterTextLength)) {
                // Keyboard and focus are dropped only when the field that just changed reached its
                // target length, for example 4 of 4 characters.
                CtripInputMethodManager.hideSoftInput(model?.editText)
                model?.editText?.clearFocus()
            }
        } else {
            // 1.自动跳转到下一处未完成的输入项。
            if (afterTextLength == length) {
                autoNext(model)
            }
        }
    }

    /**
     * 判断当前输入项是否已输入到指定长度。
     */
    fun isLastInputDone(model: CursorAutoNextModel?, afterTextLength: Int): Boolean {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 16) != null) {
            return ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 16).accessFunc(16, arrayOf(model, afterTextLength), this) as Boolean
        }
        // Returns true when the text length equals the model's length, treating a null model as
        // length 0.
        return afterTextLength == (model?.length?: 0)
    }

    /**
     * 当输入完成后自动跳转到下一项
     * @param model 当前编辑框
     */
    fun autoNext(model: CursorAutoNextModel?) {
        if (ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 15) != null) {
            ASMUtils.getInterface("970e4f88ba7efb7349dcf9b2c0dd9ec5", 15).accessFunc(15, arrayOf(model), this)
            return
        }
        // Scans forward only from the current field and stops at the first blank one; if none
        // after it is blank, nothing happens.
        for (i in (model!!.index + 1) until mList!!.size) {
            val nextModel = mList!![i]
            val editText = nextModel!!.editText
            // For a model without an EditText this gives the text "null", which is not blank, so
            // such items are passed over.
            val trim = editText?.text.toString().trim()
            if (trim.isBlank()) {
                // The keyboard type of the current field, not the next one, picks which keyboard
                // path is used.
                if (isCtripKeyboard(model.editText)) {
                    showCtripKeyboard(model.editText, nextModel.editText)
                } else {
                    // If the blank field is disabled but is last, the keyboard is hidden; if it is
                    // disabled and not last, the loop still breaks, so no later field is tried.
                    if (nextModel.editText != null && nextModel.editText!!.isEnabled) {
                        showSystemKeyboard(model.editText, nextModel.editText)
                    } else if (isLast(nextModel)) {
                        CtripInputMethodManager.hideSoftInput(model.editText)
                    }
                }
                break
            }
        }
    }

    /**
     * Forwards the final text length to afterTextChanged for fields that are not of itemType 15.
     */
    private inner class CursorTextWatcher(private var mModel: CursorAutoNextModel?) : TextWatcher {
        // 编辑框发生变化前的输入
        private var mBeforeText: String = ""
        // 编辑框发生变化后的输入
        private var mAfterText: String = ""

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            if (ASMUtils.getInterface("4fb0dae260f98345e478b5c8540dd10c", 1) != null) {
                ASMUtils.getInterface("4fb0dae260f98345e478b5c8540dd10c", 1).accessFunc(1, arrayOf(s, start, count, after), this)
                return
            }
            // Records the text before each change.
            mBeforeText = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (ASMUtils.getInterface("4fb0dae260f98345e478b5c8540dd10c", 2) != null) {
                ASMUtils.getInterface("4fb0dae260f98345e478b5c8540dd10c", 2).accessFunc(2, arrayOf(s, start, before, count), this)
                return
            }
        }

        override fun afterTextChanged(s: Editable) {
            if (ASMUtils.getInterface("4fb0dae260f98345e478b5c8540dd10c", 3) != null) {
                ASMUtils.getInterface("4fb0dae260f98345e478b5c8540dd10c", 3).accessFunc(3, arrayOf(s), this)
                return
            }
            // Skips repeated callbacks with unchanged text; since mAfterText starts empty, a first
            // change that leaves the field empty is also skipped.
            if (mAfterText == s.toString()) {
                return
            }
            mAfterText = s.toString()
            this@CursorAutoNext.afterTextChanged(mModel, mAfterText.length)
        }
    }

    /**
     * Adapter from PayDateTypeTextWatcher's before/after text callback, passing only the
     * after-text length.
     */
    private inner class AfterTextChangedListener(private val mCursorAutoNextModel: CursorAutoNextModel) :
            IAfterTextChangedListener {

        override fun afterTextChanged(beforeText: String, afterText: String) {
            if (ASMUtils.getInterface("1f4ffbe6e9e1f8d05482cd2729e8d76f", 1) != null) {
                ASMUtils.getInterface("1f4ffbe6e9e1f8d05482cd2729e8d76f", 1).accessFunc(1, arrayOf(beforeText, afterText), this)
                return
            }
            // Uses the length of the text as reported by the date watcher, so the comparison with
            // the model's length counts every character of that text.
            this@CursorAutoNext.afterTextChanged(mCursorAutoNextModel, afterText.length)
        }
    }
}
