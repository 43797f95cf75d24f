package ctrip.android.pay.foundation.text

import android.text.Spanned
import android.text.TextUtils

import com.miderel.patchdispatcher.ASMUtils

import java.util.regex.Pattern

/**
 * 手机号输入过滤器
 */
class PhoneNoFilter : AbsInputFilter() {
    private val mRegex: String = "[^0-9 ]"
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        if(ASMUtils.getInterface("917551ff23968906dd0728518903c4b6",1) != null) return ASMUtils.getInterface("917551ff23968906dd0728518903c4b6",1).accessFunc(1,arrayOf(source, start, end, dest, dstart, dend),this) as CharSequence?

        if (TextUtils.isEmpty(source)) return null
        val sequence = source.subSequence(start, end)
        // Returning "" drops the insertion when any inserted character is neither a digit nor the
        // space PhoneFormatWatcher puts between groups. Returning null keeps the source unchanged.
        return if (Pattern.compile(mRegex).matcher(sequence).find()) "" else null
    }
}
