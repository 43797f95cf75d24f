/*
 * Masks typed password text with a mask character while leaving the last character readable for a
 * short time after each insertion. getTransformation wraps the live text in PasswordCharSequence.
 * onTextChanged attaches a Visible span to the final character, and that character is readable
 * only while the span exists. Visible removes its own span 300 ms later on its handler, and
 * onFocusChanged removes it at once on blur. Every method first asks ASMUtils.getInterface for an
 * object, and if one is returned the call goes to its accessFunc and the local body is skipped.
 */
package ctrip.android.pay.foundation.view.component

import android.graphics.Rect
import android.os.Handler
import android.text.Spannable
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.text.style.UpdateLayout
import android.view.View

import com.miderel.patchdispatcher.ASMUtils

class EditablePasswordTransformationMethod : PasswordTransformationMethod() {
    /**
     * Mask character, '*' by default. Each wrapper copies it when it is built, so setDOT only
     * changes wrappers created afterwards.
     */
    private var encryption = '*'

    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        val patch = ASMUtils.getInterface("5a19c72f1ffdece5b52cceac21837f9b", 1)
        if (patch != null) {
            return patch.accessFunc(1, arrayOf<Any>(source, view), this) as CharSequence
        }

        // The wrapper keeps a reference to the source, so later edits and span changes show
        // through without a new transformation.
        return PasswordCharSequence(source, encryption)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val patch = ASMUtils.getInterface("5a19c72f1ffdece5b52cceac21837f9b", 2)
        if (patch != null) {
            patch.accessFunc(2, arrayOf<Any>(s, start, before, count), this)
            return
        }

        // Empty text has no last character to reveal, and s.length - 1 would be -1.
        if (TextUtils.isEmpty(s)) {
            return
        }
        // Only insertions (count > 0) reveal a character, and only a Spannable can carry the span.
        // Old spans are dropped first so at most one Visible span remains. For example, "abc"
        // followed by typing "d" puts a span on [3,4) and get(3) returns 'd'.
        if (s is Spannable && count > 0) {
            var spans = s.getSpans(0, s.length, Visible::class.java)
            for (span in spans) {
                s.removeSpan(span)
            }
            // EXCLUSIVE_EXCLUSIVE stops the span from growing over text inserted at its edges. The
            // span always marks the last character, even when the edit was made mid-text.
            s.setSpan(Visible(s), s.length - 1, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun onFocusChanged(view: View?, sourceText: CharSequence?, focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        val patch = ASMUtils.getInterface("5a19c72f1ffdece5b52cceac21837f9b", 3)
        if (patch != null) {
            patch.accessFunc(3, arrayOf<Any?>(view, sourceText, (if (focused) 1 else 0).toByte(), direction, previouslyFocusedRect), this)
            return
        }

        // On blur the revealed character is masked at once instead of waiting for the delayed
        // removal.
        if (!focused && sourceText is Spannable) {
            var spans = sourceText.getSpans(0, sourceText.length, Visible::class.java)
            for (span in spans) {
                sourceText.removeSpan(span)
            }
        }
    }

    /**
     * The flag is not persisted. Only transformations made after this call use the new mask.
     */
    fun setDOT(encryption: Char) {
        val patch = ASMUtils.getInterface("5a19c72f1ffdece5b52cceac21837f9b", 4)
        if (patch != null) {
            patch.accessFunc(4, arrayOf<Any>(encryption), this)
            return
        }

        this.encryption = encryption
    }

    /**
     * Character view over the source: same length, with every index read through get so that the
     * mask rules apply.
     */
    class PasswordCharSequence(mSource: CharSequence, encryption: Char) : CharSequence {
        val mSource: CharSequence = mSource
            get() {
                val patch = ASMUtils.getInterface("7ec6dd1e0f32b0def0d7c112e3bcd0fc", 6)
                if (patch != null) {
                    return patch.accessFunc(6, arrayOf<Any>(), this) as CharSequence
                }

                return field
            }

        val encryption: Char = encryption
            get() {
                val patch = ASMUtils.getInterface("7ec6dd1e0f32b0def0d7c112e3bcd0fc", 7)
                if (patch != null) {
                    return patch.accessFunc(7, arrayOf<Any>(), this) as Char
                }

                return field
            }

        override val length: Int
            get() {
                val patch = ASMUtils.getInterface("7ec6dd1e0f32b0def0d7c112e3bcd0fc", 1)
                if (patch != null) {
                    return patch.accessFunc(1, arrayOf<Any>(), this) as Int
                }

                return mSource.length
            }

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            val patch = ASMUtils.getInterface("7ec6dd1e0f32b0def0d7c112e3bcd0fc", 5)
            if (patch != null) {
                return patch.accessFunc(5, arrayOf<Any>(startIndex, endIndex), this) as CharSequence
            }

            // Built from get, so substrings are masked too. With a span on "abcd", subSequence(2,
            // 4) gives "*d".
            return String(CharArray(endIndex - startIndex) { get(startIndex + it) })
        }

        // Only the last character stays readable while its Visible span is attached
        override operator fun get(index: Int): Char {
            val patch = ASMUtils.getInterface("7ec6dd1e0f32b0def0d7c112e3bcd0fc", 3)
            if (patch != null) {
                return patch.accessFunc(3, arrayOf<Any>(index), this) as Char
            }

            val mSource = this.mSource
            // The test only checks whether any Visible span exists, not where it lies. The reveal
            // depends on the index being the last one.
            if (mSource is Spannable) {
                var spans = mSource.getSpans(0, mSource.length, Visible::class.java)

                if (spans.isNotEmpty()) {
                    if (index == mSource.length - 1) {
                        return mSource.get(index)
                    }
                }
            }

            return encryption

        }
    }

    /**
     * The no-argument Handler binds to the creating thread's Looper. UpdateLayout makes the text
     * layout reflow when this span is added or removed, so the mask change is redrawn.
     */
    private class Visible(private val mText: Spannable) : Handler(), Runnable, UpdateLayout {
        init {
            // Schedules run() 300 ms after the span object is created.
            postDelayed(this, 300)
        }

        override fun run() {
            val patch = ASMUtils.getInterface("4222e58ad64e262666afc779936564e6", 1)
            if (patch != null) {
                patch.accessFunc(1, arrayOf<Any>(), this)
                return
            }

            // After removal, get returns the mask for the last index too. If onTextChanged or
            // onFocusChanged already removed this span, the call has no effect.
            mText.removeSpan(this)
        }
    }

}
