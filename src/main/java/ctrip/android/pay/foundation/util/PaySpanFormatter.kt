/*
 * Builds a styled Spanned from a format template and one inserted value. The value can get its own
 * size, colour and typeface, and the whole text can get a base style. PaySpanFormatStyles holds
 * two SpanRepository lists, one for the whole text and one for the inserted value. The set methods
 * on PaySpanFormatter and on PaySpanFormatStyles add spans to those lists, and format() later
 * reads them and attaches them to a SpannableStringBuilder. In every method, when
 * ASMUtils.getInterface returns non-null for that method's key and index, the call goes to
 * accessFunc and the body below is skipped.
 */
package ctrip.android.pay.foundation.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import com.miderel.patchdispatcher.ASMUtils

/**
 * Instances come only from getBuilder. The formatter keeps the PaySpanFormatStyles reference it
 * was given, so its set methods and any caller still holding that styles object change the same
 * span lists.
 */
class PaySpanFormatter private constructor(private var formatStyle: PaySpanFormatStyles) {

    /**
     * 对originalStr格式化，将specialString部分设置为特殊样式
     */
    fun format(originalStr: String, specialString: String?): Spanned {
        // When this returns non-null, accessFunc gets the arguments and this, its result is cast
        // to Spanned and returned, and none of the formatting below runs.
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 1) != null) {//isSupport
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 1).accessFunc(1, arrayOf<Any?>(originalStr, specialString), this) as Spanned
        }

        // specialString fills the template's placeholder, for example "Pay %s now" with "¥100"
        // gives "Pay ¥100 now". A null value is written as "null" by %s, and a template with no
        // placeholder ignores the value.
        val finalStr = String.format(originalStr, specialString)
        val spannableString: Spannable = SpannableStringBuilder(finalStr)

        // 初始化normalSpans包装属性
        val normalSpans = formatStyle.normalSpans
        // The list stays null until the first normal span is added, so a styles object with no
        // normal settings adds no whole-text spans.
        if (normalSpans != null) {
            for (span in normalSpans) {
                try {
                    // Each normal span covers the full text, from 0 to finalStr.length. A span
                    // whose setSpan throws is only logged, and the loop goes on with the rest.
                    spannableString.setSpan(span, 0, finalStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val specialSpans = formatStyle.specialSpans
        // A null or empty specialString skips all special styling, so no range is searched for and
        // no special spans are added.
        if (specialSpans != null && !specialString.isNullOrEmpty()) {
            // Only the first match is styled. In "Pay ¥100 now" with "¥100", start is 4 and end is
            // 8. If the same characters also appear earlier in the template, that earlier text is
            // styled instead.
            val start = finalStr.indexOf(specialString)
            val end = start + specialString.length
            // end is computed before this check but is only used when a match was found.
            if (start != -1) {
                // 应用格式
                for (span in specialSpans) {
                    try {
                        // Special spans are attached after the normal spans, so the matched range
                        // carries both sets.
                        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        return spannableString
    }

    /**
     * 以下是格式化配置方法
     */
    fun setNormalSize(context: Context, @DimenRes dimenSize: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 2) != null) {//isSupport
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 2).accessFunc(2, arrayOf<Any>(context, dimenSize), this) as PaySpanFormatter
        }
        // The change goes into the shared styles object and this formatter is returned, so set
        // calls can be chained before format().
        formatStyle.setNormalSize(context, dimenSize)
        return this
    }

    /**
     * The size is taken as a raw pixel value and goes straight into an AbsoluteSizeSpan.
     */
    fun setNormalPixelSize(@Dimension dimenPixelSize: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 3) != null) {//isSupport
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 3).accessFunc(3, arrayOf<Any>(dimenPixelSize), this) as PaySpanFormatter
        }
        formatStyle.setNormalPixelSize(dimenPixelSize)
        return this
    }

    fun setNormalColor(context: Context, @ColorRes colorRes: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 4) != null) {//isSupport
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 4).accessFunc(4, arrayOf<Any>(context, colorRes), this) as PaySpanFormatter
        }
        formatStyle.setNormalColor(context, colorRes)
        return this
    }

    fun setNormalColorInt(@ColorInt colorInt: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 5) != null) {//isSupport
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 5).accessFunc(5, arrayOf<Any>(colorInt), this) as PaySpanFormatter
        }
        formatStyle.setNormalColorInt(colorInt)
        return this
    }

    /**
     * typeface is handed unchanged to StyleSpan, so it takes the android.graphics.Typeface style
     * constants. A second call replaces the first StyleSpan instead of combining with it.
     */
    fun setNormalTypeface(typeface: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 6) != null) {//isSupport
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 6).accessFunc(6, arrayOf<Any>(typeface), this) as PaySpanFormatter
        }
        formatStyle.setNormalTypeface(typeface)
        return this
    }

    /**
     * Each special setter forwards to the matching PaySpanFormatStyles method. Those spans only
     * show when format() finds the inserted value in the text.
     */
    fun setSpecialSize(context: Context, @DimenRes dimenSize: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 7) != null) {//isSupport
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 7).accessFunc(7, arrayOf<Any>(context, dimenSize), this) as PaySpanFormatter
        }
        formatStyle.setSpecialSize(context, dimenSize)
        return this
    }

    fun setSpecialPixelSize(@Dimension dimenPixelSize: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 8) != null) {//isSupport
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 8).accessFunc(8, arrayOf<Any>(dimenPixelSize), this) as PaySpanFormatter
        }
        formatStyle.setSpecialPixelSize(dimenPixelSize)
        return this
    }

    fun setSpecialColor(context: Context, @ColorRes colorRes: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 9) != null) {//isSupport
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 9).accessFunc(9, arrayOf<Any>(context, colorRes), this) as PaySpanFormatter
        }
        formatStyle.setSpecialColor(context, colorRes)
        return this
    }

    fun setSpecialColorInt(@ColorInt colorInt: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 10) != null) {//isSupport
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 10).accessFunc(10, arrayOf<Any>(colorInt), this) as PaySpanFormatter
        }
        formatStyle.setSpecialColorInt(colorInt)
        return this
    }

    fun setSpecialTypeface(typeface: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 11) != null) {//isSupport
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 11).accessFunc(11, arrayOf<Any>(typeface), this) as PaySpanFormatter
        }
        formatStyle.setSpecialTypeface(typeface)
        return this
    }

    /**
     * 格式化配置类
     */
    class PaySpanFormatStyles {
        /**
         * 特殊部分对应的format属性集合
         */
        private val mSpecialSpans = SpanRepository()

        /**
         * 整段文案的format属性集合
         */
        private val mNormalSpans = SpanRepository()

        /**
         * 添加特殊段格式
         */
        fun addSpecialSpans(vararg spans: Any) {
            // When the dispatch returns non-null, the spans go to accessFunc and nothing is added
            // to the repository.
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 1) != null) {//isSupport
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 1).accessFunc(1, arrayOf<Any>(spans), this)
                return
            }
            // The repository keeps one span per class. Adding a second ForegroundColorSpan here
            // replaces the earlier one.
            mSpecialSpans.add(*spans)
        }

        /**
         * 添加整段格式
         */
        fun addNormalSpans(vararg spans: Any) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 2) != null) {//isSupport
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 2).accessFunc(2, arrayOf<Any>(spans), this)
                return
            }
            mNormalSpans.add(*spans)
        }

        /**
         * setNormalSize -> addNormalSpans
         */
        fun setNormalSize(context: Context, @DimenRes dimenSize: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 3) != null) {//isSupport
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 3).accessFunc(3, arrayOf<Any>(context, dimenSize), this)
                return
            }
            // The dimension resource is turned into whole pixels before the size span is built.
            val px = context.resources.getDimensionPixelSize(dimenSize)
            setNormalPixelSize(px)
        }

        fun setNormalPixelSize(@Dimension dimenPixelSize: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 4) != null) {//isSupport
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 4).accessFunc(4, arrayOf<Any>(dimenPixelSize), this)
                return
            }
            // A later size call replaces this AbsoluteSizeSpan rather than adding a second one.
            addNormalSpans(AbsoluteSizeSpan(dimenPixelSize))
        }

        fun setNormalColor(context: Context, @ColorRes colorRes: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 5) != null) {//isSupport
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 5).accessFunc(5, arrayOf<Any>(context, colorRes), this)
                return
            }
            // ContextCompat resolves the colour resource against the context's theme.
            val colorInt = ContextCompat.getColor(context, colorRes)
            setNormalColorInt(colorInt)
        }

        fun setNormalColorInt(@ColorInt colorInt: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 6) != null) {//isSupport
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 6).accessFunc(6, arrayOf<Any>(colorInt), this)
                return
            }
            addNormalSpans(ForegroundColorSpan(colorInt))
        }

        fun setNormalTypeface(typeface: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 7) != null) {//isSupport
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 7).accessFunc(7, arrayOf<Any>(typeface), this)
                return
            }
            addNormalSpans(StyleSpan(typeface))
        }

        /**
         * 设置特殊部分大小
         */
        fun setSpecialSize(context: Context, @DimenRes dimenSize: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 8) != null) {//isSupport
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 8).accessFunc(8, arrayOf<Any>(context, dimenSize), this)
                return
            }
            // Same resource-to-pixel step as the normal size, but the result goes into the special
            // list.
            val px = context.resources.getDimensionPixelSize(dimenSize)
            setSpecialPixelSize(px)
        }

        /**
         * 设置特殊部分的字体大小
         *
         * @param dimenPixelSize
         */
        fun setSpecialPixelSize(@Dimension dimenPixelSize: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 9) != null) {//isSupport
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 9).accessFunc(9, arrayOf<Any>(dimenPixelSize), this)
                return
            }
            // This span reaches the text only over the matched range computed in format().
            addSpecialSpans(AbsoluteSizeSpan(dimenPixelSize))
        }

        fun setSpecialColor(context: Context, @ColorRes colorRes: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 10) != null) {//isSupport
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 10).accessFunc(10, arrayOf<Any>(context, colorRes), this)
                return
            }
            val colorInt = ContextCompat.getColor(context, colorRes)
            setSpecialColorInt(colorInt)
        }

        fun setSpecialColorInt(@ColorInt colorInt: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 11) != null) {//isSupport
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 11).accessFunc(11, arrayOf<Any>(colorInt), this)
                return
            }
            // Replaces any earlier ForegroundColorSpan in the special list.
            addSpecialSpans(ForegroundColorSpan(colorInt))
        }

        fun setSpecialTypeface(typeface: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 12) != null) {//isSupport
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 12).accessFunc(12, arrayOf<Any>(typeface), this)
                return
            }
            addSpecialSpans(StyleSpan(typeface))
        }

        /**
         * Returns the repository's own list, not a copy, and null until a normal span has been
         * added.
         */
        val normalSpans: List<Any>?
            get() {
                if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 13) != null) {//isSupport
                    return ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 13).accessFunc(13, arrayOf<Any>(), this) as List<Any>?
                }
                return mNormalSpans.spans
            }

        val specialSpans: List<Any>?
            get() {
                if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 14) != null) {//isSupport
                    return ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 14).accessFunc(14, arrayOf<Any>(), this) as List<Any>?
                }
                return mSpecialSpans.spans
            }
    }

    /**
     * mSpans and mSpanTypes are parallel lists: index i in mSpanTypes is the class of the span at
     * index i in mSpans. add() keeps that pairing by removing and appending at matching positions
     * in both lists.
     */
    private class SpanRepository {
        /**
         * 保存span属性
         */
        private var mSpans: MutableList<Any>? = null

        /**
         * 记录添加的span的类型，覆盖旧的同类型span
         */
        private var mSpanTypes: MutableList<Class<*>>? = null

        /**
         * 添加span段
         */
        internal fun add(vararg spans: Any) {
            if (ASMUtils.getInterface("de3c6d53d4cbd4c1314939ea543d2ac4", 2) != null) {//isSupport
                ASMUtils.getInterface("de3c6d53d4cbd4c1314939ea543d2ac4", 2).accessFunc(2, arrayOf<Any>(spans), this)
                return
            }
            // Both lists are created lazily on the first add. An add with no spans still creates
            // them, after which spans returns an empty list instead of null.
            if (mSpanTypes == null) mSpanTypes = ArrayList()
            if (mSpans == null) mSpans = ArrayList()
            for (span in spans) {
                if (mSpanTypes != null) {
                    val types = mSpanTypes
                    // Duplicate detection is by exact runtime class, so two StyleSpans clash but a
                    // StyleSpan and a ForegroundColorSpan do not.
                    if (types!!.contains(span.javaClass)) {
                        // The same index is removed from both lists. For example, with [Size,
                        // Color] and a new Color, index 1 is dropped from both and the new Color
                        // is appended.
                        val index = types.indexOf(span.javaClass)
                        types.removeAt(index)
                        if (mSpans == null) throw NullPointerException()
                        mSpans!!.removeAt(index)
                    }
                    // The incoming span always goes to the end, so a replaced span moves behind
                    // the others. For example, [Size, Color] plus a new Size becomes [Color,
                    // Size].
                    types.add(span.javaClass)
                    if (mSpans != null) {
                        mSpans!!.add(span)
                    }
                }
            }
        }

        internal val spans: List<Any>?
            get() {
                if (ASMUtils.getInterface("de3c6d53d4cbd4c1314939ea543d2ac4", 1) != null) {//isSupport
                    return ASMUtils.getInterface("de3c6d53d4cbd4c1314939ea543d2ac4", 1).accessFunc(1, arrayOf<Any>(), this) as List<Any>?
                }
                // Gives the backing list itself, so later add calls show through any list already
                // handed out.
                return mSpans
            }
    }

    companion object {
        fun getBuilder(formatStyle: PaySpanFormatStyles): PaySpanFormatter {
            if (ASMUtils.getInterface("2a6051426c956aa79f973191f44ee64b", 1) != null) {//isSupport
                return ASMUtils.getInterface("2a6051426c956aa79f973191f44ee64b", 1).accessFunc(1, arrayOf<Any>(formatStyle), this) as PaySpanFormatter
            }
            // Only creation path for the formatter. The passed styles object is kept by reference,
            // not copied.
            return PaySpanFormatter(formatStyle)
        }
    }
}
