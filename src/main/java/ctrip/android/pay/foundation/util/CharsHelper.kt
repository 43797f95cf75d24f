/*
 * Converts strings to numbers with fallbacks, formats numbers and currency labels, and assembles
 * styled Android text. Every method and property accessor first asks ASMUtils.getInterface for a
 * key and index; when that returns non-null, the call is handed to accessFunc with the arguments
 * and its result is returned, and the body below never runs. MultiSpanBuilder joins pieces into
 * one SpannableStringBuilder, while SpanBuilder marks ranges on a single SpannableString. A
 * finished SpanBuilder goes into MultiSpanBuilder.append, and formatTextWithAsterisk drives a
 * MultiSpanBuilder from split text. Members that resolve resources read
 * FoundationContextHolder.context, so it must be set before they run.
 */
package ctrip.android.pay.foundation.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.annotation.StyleableRes
import androidx.core.content.res.ResourcesCompat

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.R
import ctrip.android.pay.foundation.text.CharsSplitter
import ctrip.android.pay.foundation.view.MiddleImageSpan
import ctrip.foundation.FoundationContextHolder

import java.math.BigDecimal
import java.text.DecimalFormat

import kotlin.jvm.JvmStatic

@Suppress("unused")
object CharsHelper {

    /**
     * 转为float类型，默认0.00F
     */
    fun toFloat(text: String?, default: Float = 0.00F): Float {
        // When getInterface returns an object for this key and index, the call goes to its
        // accessFunc with the arguments packed in order and the receiver, and the cast result is
        // returned; the same pattern opens every member below, each with its own index.
        if (ASMUtils.getInterface("d34e29a06ea82470fb7152dcd7add8d4", 1) != null) {
            return ASMUtils.getInterface("d34e29a06ea82470fb7152dcd7add8d4", 1)
                .accessFunc(1, arrayOf<Any?>(text, default), this) as Float
        }
        try {
            // A null text yields default directly; a blank or malformed string such as "12a"
            // throws NumberFormatException, which the empty catch swallows so control falls
            // through to default.
            return text?.toFloat() ?: default
        } catch (e: Exception) {
        }
        return default
    }

    /**
     * 转为Int类型，默认0
     */
    fun toInt(text: String?, default: Int = 0): Int {
        if (ASMUtils.getInterface("d34e29a06ea82470fb7152dcd7add8d4", 2) != null) {
            return ASMUtils.getInterface("d34e29a06ea82470fb7152dcd7add8d4", 2)
                .accessFunc(2, arrayOf<Any?>(text, default), this) as Int
        }
        try {
            // Only whole numbers in Int range parse: "42" gives 42, while "12.5" or "3000000000"
            // throw and end at default, unlike toLong, which accepts decimals.
            return text?.toInt() ?: default
        } catch (e: Exception) {
        }
        return default
    }

    /**
     * 转为Long类型，默认0
     */
    fun toLong(text: String?, default: Long = 0): Long {
        if (ASMUtils.getInterface("d34e29a06ea82470fb7152dcd7add8d4", 3) != null) {
            return ASMUtils.getInterface("d34e29a06ea82470fb7152dcd7add8d4", 3)
                .accessFunc(3, arrayOf<Any?>(text, default), this) as Long
        }
        try {
            // Parsing through BigDecimal accepts decimal and exponent forms, and toLong drops the
            // fraction, so "12.9" gives 12 and "1e3" gives 1000; null gives default, and an
            // unparsable string lands in the catch.
            return text?.let {
                BigDecimal(it).toLong()
            } ?: default
        } catch (e: Exception) {
        }
        return default
    }

    /**
     * 按pattern格式化数字
     */
    fun formatNumber(num: Double, pattern: String = "0.00"): String {
        if (ASMUtils.getInterface("d34e29a06ea82470fb7152dcd7add8d4", 4) != null) {
            return ASMUtils.getInterface("d34e29a06ea82470fb7152dcd7add8d4", 4)
                .accessFunc(4, arrayOf<Any?>(num, pattern), this) as String
        }
        // DecimalFormat uses the default locale's symbols and HALF_EVEN rounding, so with "0.00"
        // the value 5.0 becomes "5.00" and 3.14159 becomes "3.14"; in some locales the decimal
        // separator is not a dot.
        val df = DecimalFormat(pattern)
        return df.format(num)
    }

    /**
     * 格式化币种文本
     */
    @JvmStatic
    fun getFormatCurrency(currency: String?): String {
        if (ASMUtils.getInterface("d34e29a06ea82470fb7152dcd7add8d4", 5) != null) {
            return ASMUtils.getInterface("d34e29a06ea82470fb7152dcd7add8d4", 5)
                .accessFunc(5, arrayOf<Any?>(currency), null) as String
        }
        // Inputs other than blank, RMB or CNY pass through unchanged, so "USD" returns "USD".
        var result = currency ?: ""

        // Blank includes whitespace-only input such as "  ", which also yields the empty string.
        if (currency.isNullOrBlank()) {
            result = ""
        } else if ("RMB".equals(currency, true) || "CNY".equals(currency, true)) {
            // Matching ignores case, so "rmb" and "Cny" both become the text of the pay_rmb string
            // resource.
            result = getString(R.string.pay_rmb)
        }

        return result
    }

    /**
     * 格式化包含 "**" 的文本
     *
     * @param origin 格式化内容
     * @param formater 格式化器，第一个参数表示builder，第二个参数表示offsets，第三个参数表示内容
     */
    @JvmStatic
    fun formatTextWithAsterisk(origin: String?,
                               formater: (builder: MultiSpanBuilder, offset: Int, text: CharSequence) -> Unit): CharSequence {
        if (ASMUtils.getInterface("d34e29a06ea82470fb7152dcd7add8d4", 6) != null) {
            return ASMUtils.getInterface("d34e29a06ea82470fb7152dcd7add8d4", 6)
                .accessFunc(6, arrayOf<Any?>(origin, formater), null) as CharSequence
        }
        // Null or empty input returns an empty String without building any spans.
        if (origin.isNullOrEmpty()) {
            return ""
        }

        // offset从0开始，奇数位是被"**"包裹的内容，交给formater处理
        val list = CharsSplitter(origin, "**")

        val builder = MultiSpanBuilder()
        // Pieces at even indexes are appended as plain text; pieces at odd indexes go to formater,
        // which must append to builder itself, otherwise that piece is left out. For pieces a, b,
        // c the result is a, then whatever formater appends for b with offset 1, then c.
        list.forEachIndexed(action = { offset, str ->
            if (offset % 2 == 0) {
                builder.append(str)
            } else {
                formater(builder, offset, str)
            }
        })
        // The result carries every span formater attached, because it is the builder's own buffer.
        return builder.build()
    }


    /**
     * 将多项的内容，依次插在build中并形成携带spannable的文本
     *
     * 例如：
     *
     *      val span = SpanBuilder("This is a text")
     *          .foregroundColorSpanFrom(5, 7, Color.WHITE)
     *          .styleSpanFrom(10, 14, Typeface.BOLD)
     *          .build()
     *
     *      setText(MultiSpanBuilder()
     *          .append("append ")
     *          .appendSpace()
     *          .append(span)
     *          .appendSpace()
     *          .append("end")
     *          .build())
     */
    class MultiSpanBuilder {
        /**
         * Single mutable buffer shared by every append call; each call adds to its end and returns
         * this for chaining.
         */
        private val ssBuilder = SpannableStringBuilder()


        fun append(builder: SpanBuilder): MultiSpanBuilder {
            if (ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 1) != null) {
                return ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 1)
                    .accessFunc(1, arrayOf<Any?>(builder), this) as MultiSpanBuilder
            }
            // Takes the SpannableString from the SpanBuilder, so the spans set on it come along
            // with its text.
            ssBuilder.append(builder.build())
            return this
        }


        fun append(text: CharSequence?): MultiSpanBuilder {
            if (ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 2) != null) {
                return ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 2)
                    .accessFunc(2, arrayOf<Any?>(text), this) as MultiSpanBuilder
            }
            // Null appends nothing, so chains can pass optional text.
            ssBuilder.append(text ?: "")
            return this
        }


        fun appendSpace(): MultiSpanBuilder {
            if (ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 3) != null) {
                return ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 3)
                    .accessFunc(3, arrayOf<Any?>(), this) as MultiSpanBuilder
            }
            ssBuilder.append(" ")
            return this
        }

        /**
         * 将text文本按照给定appearance添加到build中
         */
        fun appendAppearance(text: CharSequence?,
                             @StyleRes appearance: Int,
                             @StyleableRes colorList: Int = -1): MultiSpanBuilder {
            if (ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 4) != null) {
                return ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 4)
                    .accessFunc(4, arrayOf<Any?>(text, appearance, colorList), this) as MultiSpanBuilder
            }
            // The appearance style is resolved through FoundationContextHolder.context at call
            // time.
            val context = FoundationContextHolder.context

            val spanStr = SpannableString(text ?: "")

            // The span covers the whole piece before it is appended, so after appending it sits
            // exactly over this text inside the buffer; -1 is the value passed when no color list
            // index is given.
            spanStr.setSpan(TextAppearanceSpan(context, appearance, colorList),
                0,
                text?.length ?: 0,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            ssBuilder.append(spanStr)
            return this
        }

        /**
         * 将text文本按照给定appearance添加到build中
         */
        fun appendAppearance(sequence: CharSequence?, @StyleRes appearance: Int): MultiSpanBuilder {
            if (ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 5) != null) {
                return ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 5)
                    .accessFunc(5, arrayOf<Any?>(sequence, appearance), this) as MultiSpanBuilder
            }
            // Delegates with -1, the same value as the colorList default of the longer overload.
            return appendAppearance(sequence, appearance, -1)
        }


        /**
         * 将text文本按照给定的color添加到build中
         */
        fun appendForegroundColor(text: CharSequence?, colorRes: Int): MultiSpanBuilder {
            if (ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 6) != null) {
                return ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 6)
                    .accessFunc(6, arrayOf<Any?>(text, colorRes), this) as MultiSpanBuilder
            }
            // Null text becomes an empty piece whose span covers zero characters.
            val spanStr = SpannableString(text ?: "")
            val context: Context = FoundationContextHolder.context

            // colorRes must be a color resource id, not a resolved color int, because it is looked
            // up in resources with no theme; an unknown id makes the lookup throw
            // Resources.NotFoundException. SpanBuilder.foregroundColorSpanFrom takes the resolved
            // color instead.
            val color: Int = ResourcesCompat.getColor(context.resources, colorRes, null)
            spanStr.setSpan(ForegroundColorSpan(color),
                0,
                text?.length ?: 0,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            ssBuilder.append(spanStr)
            return this
        }

        /**
         * 将图片以垂直居中的形式添加到富文本中
         */
        fun appendImage(@DrawableRes resId: Int): MultiSpanBuilder {
            if (ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 7) != null) {
                return ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 7)
                    .accessFunc(7, arrayOf<Any?>(resId), this) as MultiSpanBuilder
            }

            // append一个[IMAGE]占位字符串
            ssBuilder.append(PLACE_HOLDER)

            // 构建图片Span，avoidSuperChangeFontMetrics设置为true
            val spanImage = MiddleImageSpan(FoundationContextHolder.context, resId, -100)
            spanImage.setAvoidSuperChangeFontMetrics(true)

            // 为此Span添加占位符[IMAGE]
            val length = ssBuilder.length
            // With the placeholder just appended, the span covers the last seven characters: if
            // the buffer held 10 characters, it grows to 17 and the image covers [10, 17), so the
            // image is drawn in place of "[IMAGE]".
            ssBuilder.setSpan(spanImage, length - PLACE_HOLDER.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }

        /**
         * 将图片以给定的iconSize的大小添加到富文本中（ImageSpan）
         */
        fun appendImage(@DrawableRes resId: Int, iconSize: Int): MultiSpanBuilder {
            if (ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 8) != null) {
                return ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 8)
                    .accessFunc(8, arrayOf<Any?>(resId, iconSize), this) as MultiSpanBuilder
            }

            // append一个[IMAGE]占位字符串
            ssBuilder.append(PLACE_HOLDER)

            // 获取图片并设置大小
            val wrapDrawable = getDrawable(resId)
            // ImageSpan draws the drawable within its bounds, so this gives a square of iconSize
            // pixels; a drawable's bounds start out empty, so without this call it would have no
            // size.
            wrapDrawable.setBounds(0, 0, iconSize, iconSize)

            // 构建图片Span
            val spanImage = ImageSpan(wrapDrawable)

            // 为此Span添加占位符[IMAGE]
            val length = ssBuilder.length
            // Same placeholder arithmetic as the other appendImage; this variant uses a plain
            // ImageSpan with its default alignment.
            ssBuilder.setSpan(spanImage, length - PLACE_HOLDER.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }

        /**
         * 添加额外的span
         *
         * @param what Spannable Class
         */
        fun append(text: CharSequence?, what: Any): MultiSpanBuilder {
            if (ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 9) != null) {
                return ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 9)
                    .accessFunc(9, arrayOf<Any?>(text, what), this) as MultiSpanBuilder
            }
            // what can be any span object and is set over the whole text. Setting one span
            // instance again moves it instead of copying it, so pass a new object for each append.
            val spanStr = SpannableString(text ?: "")

            spanStr.setSpan(what,
                0,
                text?.length ?: 0,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            ssBuilder.append(spanStr)
            return this
        }

        fun build(): SpannableStringBuilder {
            if (ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 10) != null) {
                return ASMUtils.getInterface("1461a1d9d0d73aecc925833fe6e9ad18", 10)
                    .accessFunc(10, arrayOf<Any?>(), this) as SpannableStringBuilder
            }
            // Returns the live buffer, not a copy: appends made after build also change the text
            // already handed out.
            return ssBuilder
        }

        /**
         * PLACE_HOLDER stays in the text under each image, so toString() of the result contains
         * "[IMAGE]" wherever an image appears.
         */
        companion object {
            //用来处理图片的占位字符串
            const val PLACE_HOLDER = "[IMAGE]"
        }
    }

    /**
     * Wraps one SpannableString made from text, with null treated as empty; every method marks a
     * half-open range on it and returns this. Ranges must lie within 0..length with start not
     * after end, otherwise setSpan throws IndexOutOfBoundsException.
     */
    class SpanBuilder(text: CharSequence?) {
        private val sString = SpannableString(text ?: "")

        /**
         * 将[start, end)范围内的文字按照给定的格式样式添加到Spanning中
         */
        fun styleSpanFrom(start: Int = 0, end: Int = sString.length, style: Int): SpanBuilder {
            if (ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 1) != null) {
                return ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 1)
                    .accessFunc(1, arrayOf<Any?>(start, end, style), this) as SpanBuilder
            }
            // style takes Typeface style constants such as Typeface.BOLD. Because style has no
            // default and comes after defaulted parameters, Kotlin callers who omit start or end
            // must name it, which the shorter overloads spare them.
            sString.setSpan(StyleSpan(style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return this
        }

        /**
         * 将[start, end)范围内的文字按照给定的格式样式添加到Spanning中
         */
        fun styleSpanFrom(start: Int, style: Int): SpanBuilder {
            if (ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 2) != null) {
                return ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 2)
                    .accessFunc(2, arrayOf<Any?>(start, style), this) as SpanBuilder
            }
            // For text "Total 100" and start 6, the style covers "100", that is [6, 9).
            return styleSpanFrom(start, sString.length, style)
        }

        /**
         * 将整个字符串按照给定的格式样式添加到Spanning中
         */
        fun styleSpanFrom(style: Int): SpanBuilder {
            if (ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 3) != null) {
                return ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 3)
                    .accessFunc(3, arrayOf<Any?>(style), this) as SpanBuilder
            }
            return styleSpanFrom(0, sString.length, style)
        }

        /**
         * 将[start, end)范围内的文字按照color展示，默认为0到text.length范围内
         */
        fun foregroundColorSpanFrom(start: Int = 0,
                                    end: Int = sString.length,
                                    @ColorInt color: Int): SpanBuilder {
            if (ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 4) != null) {
                return ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 4)
                    .accessFunc(4, arrayOf<Any?>(start, end, color), this) as SpanBuilder
            }
            // color is a resolved color int used as given, unlike
            // MultiSpanBuilder.appendForegroundColor, which takes a resource id.
            sString.setSpan(ForegroundColorSpan(color),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }

        /**
         * 将[start, end)范围内的文字按照color展示，默认为0到text.length范围内
         */
        fun foregroundColorSpanFrom(start: Int, @ColorInt color: Int): SpanBuilder {
            if (ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 5) != null) {
                return ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 5)
                    .accessFunc(5, arrayOf<Any?>(start, color), this) as SpanBuilder
            }
            return foregroundColorSpanFrom(start, sString.length, color)
        }

        /**
         * 将整个字符串按照color展示
         */
        fun foregroundColorSpanFrom(@ColorInt color: Int): SpanBuilder {
            if (ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 6) != null) {
                return ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 6)
                    .accessFunc(6, arrayOf<Any?>(color), this) as SpanBuilder
            }
            return foregroundColorSpanFrom(0, sString.length, color)
        }

        /**
         * 将[start, end)范围内的文字按照给定appearance添加到build中
         */
        fun appearanceSpanFrom(start: Int = 0,
                               end: Int = sString.length,
                               @StyleRes appearance: Int,
                               @StyleableRes colorList: Int = -1): SpanBuilder {
            if (ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 7) != null) {
                return ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 7)
                    .accessFunc(7, arrayOf<Any?>(start, end, appearance, colorList), this) as SpanBuilder
            }
            // Resolving the appearance needs FoundationContextHolder.context at call time.
            val context = FoundationContextHolder.context
            sString.setSpan(TextAppearanceSpan(context, appearance, colorList),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return this
        }

        /**
         * 将[start, end)范围内的文字按照给定appearance添加到build中
         */
        fun appearanceSpanFrom(start: Int, end: Int, @StyleRes appearance: Int): SpanBuilder {
            if (ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 8) != null) {
                return ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 8)
                    .accessFunc(8, arrayOf<Any?>(start, end, appearance), this) as SpanBuilder
            }
            // Passes -1, matching the colorList default of the longer overload.
            return appearanceSpanFrom(start, end, appearance, -1)
        }

        /**
         * 将[start, end)范围内的文字按照给定appearance添加到build中
         */
        fun appearanceSpanFrom(start: Int, @StyleRes appearance: Int): SpanBuilder {
            if (ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 9) != null) {
                return ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 9)
                    .accessFunc(9, arrayOf<Any?>(start, appearance), this) as SpanBuilder
            }
            return appearanceSpanFrom(start, sString.length, appearance, -1)
        }

        /**
         * 将整个字符串按照给定appearance添加到build中
         */
        fun appearanceSpanFrom(@StyleRes appearance: Int): SpanBuilder {
            if (ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 10) != null) {
                return ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 10)
                    .accessFunc(10, arrayOf<Any?>(appearance), this) as SpanBuilder
            }
            return appearanceSpanFrom(0, sString.length, appearance, -1)
        }

        /**
         * 添加可点击的Span
         */
        fun clickableSpanFrom(start: Int = 0, end: Int = sString.length,
                              listener: View.OnClickListener?, @ColorInt color: Int): SpanBuilder {
            if (ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 11) != null) {
                return ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 11)
                    .accessFunc(11, arrayOf<Any?>(start, end, listener, color), this) as SpanBuilder
            }
            // The listener fires only if the TextView showing the text has a movement method such
            // as LinkMovementMethod; without one, the span is still drawn in its color but clicks
            // do nothing.
            sString.setSpan(SilentTextSpan(listener, color),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return this
        }

        /**
         * 添加可点击的Span
         */
        fun clickableSpanFrom(start: Int, listener: View.OnClickListener?, @ColorInt color: Int): SpanBuilder {
            if (ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 12) != null) {
                return ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 12)
                    .accessFunc(12, arrayOf<Any?>(start, listener, color), this) as SpanBuilder
            }
            return clickableSpanFrom(start, sString.length, listener, color)
        }


        /**
         * 添加可点击的Span
         */
        fun clickableSpanFrom(listener: View.OnClickListener?, @ColorInt color: Int): SpanBuilder {
            if (ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 13) != null) {
                return ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 13)
                    .accessFunc(13, arrayOf<Any?>(listener, color), this) as SpanBuilder
            }
            return clickableSpanFrom(0, sString.length, listener, color)
        }

        fun build(): SpannableString {
            if (ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 14) != null) {
                return ASMUtils.getInterface("2868ec07b5323d06520db8289e211459", 14)
                    .accessFunc(14, arrayOf<Any?>(), this) as SpannableString
            }
            // Returns the wrapped SpannableString itself, so span calls made after build still
            // change the returned object.
            return sString
        }
    }

    /**
     * Clickable span that draws in its own color without the default link underline and forwards
     * clicks to an optional listener. Both properties are read when used, so changing them affects
     * later draws and clicks.
     */
    class SilentTextSpan(listener: View.OnClickListener?, @ColorInt color: Int) : ClickableSpan() {

        internal var listener: View.OnClickListener? = listener
            get() {
                // When the dispatch object is present, the getter returns its value and the setter
                // skips storing, so field is read and written only on the plain path.
                if (ASMUtils.getInterface("5197b084bdf07eb525466efff7d9c2a9", 3) != null) {
                    return ASMUtils.getInterface("5197b084bdf07eb525466efff7d9c2a9", 3)
                        .accessFunc(3, arrayOf<Any?>(), this) as View.OnClickListener?
                }
                return field
            }
            set(value) {
                if (ASMUtils.getInterface("5197b084bdf07eb525466efff7d9c2a9", 4) != null) {
                    ASMUtils.getInterface("5197b084bdf07eb525466efff7d9c2a9", 4).accessFunc(4, arrayOf<Any?>(value), this)
                    return
                }
                field = value
            }

        @ColorInt
        internal var color: Int = color
            get() {
                if (ASMUtils.getInterface("5197b084bdf07eb525466efff7d9c2a9", 5) != null) {
                    return ASMUtils.getInterface("5197b084bdf07eb525466efff7d9c2a9", 5)
                        .accessFunc(5, arrayOf<Any?>(), this) as Int
                }
                return field
            }
            set(value) {
                if (ASMUtils.getInterface("5197b084bdf07eb525466efff7d9c2a9", 6) != null) {
                    ASMUtils.getInterface("5197b084bdf07eb525466efff7d9c2a9", 6).accessFunc(6, arrayOf<Any?>(value), this)
                    return
                }
                field = value
            }

        override fun updateDrawState(ds: TextPaint) {
            if (ASMUtils.getInterface("5197b084bdf07eb525466efff7d9c2a9", 1) != null) {
                ASMUtils.getInterface("5197b084bdf07eb525466efff7d9c2a9", 1).accessFunc(1, arrayOf<Any?>(ds), this)
                return
            }
            // Replaces ClickableSpan's default drawing, which applies the link color and an
            // underline, with the given color, no underline and no shadow.
            ds.color = color
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }

        override fun onClick(widget: View) {
            if (ASMUtils.getInterface("5197b084bdf07eb525466efff7d9c2a9", 2) != null) {
                ASMUtils.getInterface("5197b084bdf07eb525466efff7d9c2a9", 2).accessFunc(2, arrayOf<Any?>(widget), this)
                return
            }
            // A null listener makes a click do nothing.
            listener?.onClick(widget)
        }
    }
}
