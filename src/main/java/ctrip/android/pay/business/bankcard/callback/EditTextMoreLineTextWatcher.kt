/*
 * Keeps a title label aligned with an EditText as its text wraps or unwraps. The line count is
 * recorded before each edit and compared with the count afterwards, so only a crossing between one
 * line and several changes the layout. Going from one line to several pins the title to the top
 * with 17dp top padding. Going back to one line centres it vertically with no top padding.
 */
package ctrip.android.pay.business.bankcard.callback

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import ctrip.foundation.util.DeviceUtil

class EditTextMoreLineTextWatcher(private val mEditText: EditText?, private val mTvTitle: TextView?) : TextWatcher {
    private var mLineCount: Int = 1

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        if (mEditText != null && mTvTitle != null) {
            // This snapshot is what lets onTextChanged tell in which direction the line count
            // crossed.
            mLineCount = mEditText.lineCount
        }
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        if (mEditText != null && mTvTitle != null) {
            val lineCount = mEditText.lineCount
            // Zero is treated like a single line, because lineCount is 0 before the view has a
            // layout.
            if ((mLineCount == 1 || mLineCount == 0) && lineCount > 1) {
                val lytParams = mTvTitle.layoutParams as LinearLayout.LayoutParams
                lytParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                mTvTitle.layoutParams = lytParams
                mTvTitle.setPadding(mTvTitle.paddingLeft,
                        DeviceUtil.getPixelFromDip(17f),
                        mTvTitle.paddingRight, mTvTitle.paddingBottom)
                mTvTitle.gravity = Gravity.TOP
            } else if (mLineCount > 1 && (lineCount == 1 || lineCount == 0)) {
                val lytParams = mTvTitle.layoutParams as LinearLayout.LayoutParams
                lytParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                mTvTitle.layoutParams = lytParams
                mTvTitle.setPadding(mTvTitle.paddingLeft,
                        0, mTvTitle.paddingRight, mTvTitle.paddingBottom)
                mTvTitle.gravity = Gravity.CENTER_VERTICAL
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {

    }

}
