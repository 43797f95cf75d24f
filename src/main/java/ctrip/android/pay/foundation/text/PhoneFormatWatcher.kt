/*
 * Reformats a phone number in an EditText into 3-4-4 groups as the user types. attach builds the
 * watcher, stores an optional SimpleTextWatcher and registers the watcher on the field. Each
 * onTextChanged strips the spaces, inserts new ones and writes the result back. The extra watcher
 * is then told the new text. The before and after callbacks do nothing locally.
 */
package ctrip.android.pay.foundation.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.miderel.patchdispatcher.ASMUtils

/**
 * 手机号格式输入，按照3-4-4形式显示
 */
class PhoneFormatWatcher(private val mEditText: EditText?) : TextWatcher {

    /**
     * Set only by attach. It receives the formatted text after each rewrite, or the raw text when
     * the input is blank.
     */
    private var mAgencyWatcher: SimpleTextWatcher? = null

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (ASMUtils.getInterface("d959b3c0fd0ee129dfa7d04c01ce7476",1) != null) {
            ASMUtils.getInterface("d959b3c0fd0ee129dfa7d04c01ce7476",1).accessFunc(1,arrayOf(s,start,count,after),this)
        } else {

        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (ASMUtils.getInterface("d959b3c0fd0ee129dfa7d04c01ce7476",3) != null) {
            ASMUtils.getInterface("d959b3c0fd0ee129dfa7d04c01ce7476",3).accessFunc(3,arrayOf(s,start,before,count),this)
        } else {
            // "13812345678" becomes "138 1234 5678" and "13812" becomes "138 12". Four characters
            // give "138 1". Three or fewer characters stay as they are.
            var text = s.toString().replace(" ","")
            when {
                text.length > 7 -> {
                    text = text.substring(0, 3) + " " + text.substring(3, 7) + " " + text.substring(7)
                }
                text.length > 3 -> {
                    text = text.substring(0, 3) + " " + text.substring(3)
                }
            }
            // Blank text skips the rewrite, so the extra watcher gets the original s.
            if (text.isBlank()) {
                mAgencyWatcher?.onTextChanged(s)
                return
            }

            mEditText?.apply {
                val watcher = this@PhoneFormatWatcher
                // The watcher is removed first because setText would otherwise call onTextChanged
                // again from inside itself. It is added back afterwards.
                removeTextChangedListener(watcher)
                setText(text)
                // The cursor always jumps to the end, even after an edit in the middle.
                setSelection(length())
                mAgencyWatcher?.onTextChanged(text)
                addTextChangedListener(watcher)
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        if (ASMUtils.getInterface("d959b3c0fd0ee129dfa7d04c01ce7476",2) != null) {
            ASMUtils.getInterface("d959b3c0fd0ee129dfa7d04c01ce7476",2).accessFunc(2,arrayOf(s),this)
        } else {

        }
    }

    companion object {
        @JvmStatic
        fun attach(editText: EditText?, agencyWatcher: SimpleTextWatcher? = null): PhoneFormatWatcher {
            if (ASMUtils.getInterface("4775fac8c35b745b4143662519cb744e",1) != null) {
                return ASMUtils.getInterface("4775fac8c35b745b4143662519cb744e",1).accessFunc(1,arrayOf(editText,agencyWatcher),this) as PhoneFormatWatcher
            }
            val watcher = PhoneFormatWatcher(editText)
            watcher.mAgencyWatcher = agencyWatcher
            editText?.addTextChangedListener(watcher)

            return watcher
        }
    }

    /**
     * A lighter callback that receives only the current text.
     */
    interface SimpleTextWatcher{
        fun onTextChanged(s: CharSequence?)
    }
}
