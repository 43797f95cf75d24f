/*
 * Wraps a TextView so that, when folding is enabled, its text is rewritten during measurement to
 * fill maxLines and end in a clickable "view all" link. onMeasure reads the laid-out lines and may
 * call resetMaxLines once, guarded by isNeedRecalculate. That call strips leading newlines from
 * the head, doubles each newline and raises maxLines by the newline count. The text is then
 * rebuilt from the head lines, a possibly ellipsized last line and the span from buildClickText.
 * Doubled newlines are drawn at 4dp by updateSpcialCharacterSize, and taps on the link go to
 * clickCallback.
 */
package ctrip.android.pay.business.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import ctrip.android.pay.business.R
import ctrip.android.pay.business.listener.TextClickCallback
import ctrip.android.pay.foundation.util.getString

/**
 * 自定义折叠文本组件，超过最大行数时显示全部按钮
 */
class  PayFoldTextView : AppCompatTextView {

    /**
     * 点击回调
     */
    private var clickCallback: TextClickCallback? = null

    /**
     * 是否要重新计算maxLine
     */
    private var isNeedRecalculate = false

    /**
     * 是否拼接...填充符,默认是需要
     */
    private var isNeedEllipsis = true

    /**
     * 是否支持折叠效果
     */
    private var isSupportFold = false


    /**
     * LINE_BREAKER separates the head from the last visible line; TAIL_SEPARATOR_O is the space
     * put before the link when the last line is not ellipsized.
     */
    companion object {
        /**
         * 换行断点
         */
        val LINE_BREAKER = "\n"

        /**
         * 尾巴预留一个空位
         */
        val TAIL_SEPARATOR_O = " "


    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Reads supportFold from the view's attributes; the TypedArray must be recycled once read.
        val styledAttributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.PayFoldTextView)
        isSupportFold = styledAttributes.getBoolean(R.styleable.PayFoldTextView_supportFold, false)
        styledAttributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (isSupportFold) {
            val actualMaxLines: Int = lineCount
            val currentLayout: Layout = layout
            val wholeMax = maxLines
            // Folding is skipped when maxLines is 0, the text uses fewer lines than maxLines, or
            // there is no text; a pending recalculation can still rewrite the newlines here.
            if (wholeMax == 0 || actualMaxLines < wholeMax || TextUtils.isEmpty(text)) {
                if (isNeedRecalculate) {
                    // 重新计算后，如有新文本则更新
                    val wrapperResult: TextWrapper = resetMaxLines(text.length, text.toString())
                    if (!wrapperResult.newStr.isNullOrBlank()) {
                        // Assigning text starts a new layout and onMeasure; resetMaxLines has
                        // already cleared isNeedRecalculate, so this rewrite happens once.
                        text = wrapperResult.newStr
                    }
                }
                return
            }

            var wrapperResult: TextWrapper? = null
            // 去掉特殊字符，重新计算行数，再做处理
            val lastCharIndex = currentLayout.getLineEnd(wholeMax - 1)
            val tailStartIndex = currentLayout.getLineStart(wholeMax - 1)
            // 这几个用来计算去掉特殊字符后的maxLines
            if (isNeedRecalculate) {
                // Only the head is processed, and lastCharIndex is passed as totalChars, so a
                // value of 0 leaves the head unchanged.
                wrapperResult = resetMaxLines(lastCharIndex, text.subSequence(0, tailStartIndex).toString())
            }

            // If newlines were expanded, or the last visible line already reaches the end of the
            // text, the text is replaced and folding waits for the next measure pass.
            if (wrapperResult?.isNeedRestMaxLine == true || lastCharIndex >= text.length) {
                // 需要重新计算文本的行数
                if (wrapperResult != null) {
                    val orgStr = wrapperResult.newStr
                    val newText: CharSequence = if (orgStr.isNullOrBlank()) {
                        text.toString()
                    } else {
                        // replaceFirst swaps the original head for the processed one and keeps the
                        // remaining text after it.
                        text.toString().replaceFirst(text.subSequence(0, tailStartIndex).toString(), orgStr, false)
                    }
                    text = newText
                }
                return
            }

            // 第一个文本
            val contentText: CharSequence = text.subSequence(0, tailStartIndex)
            // 尾巴部分: 展示全部
            val endText = getString(R.string.pay_view_all)
            val endTextLength: Float = paint.measureText(endText)
            // 第二个文本
            val textRange: CharSequence = if (LINE_BREAKER == text[lastCharIndex - 1].toString()) {
                text.subSequence(tailStartIndex, lastCharIndex - 1)
            } else {
                text.subSequence(tailStartIndex, lastCharIndex)
            }
            // 需要预留给"展示全部"的宽度
            val textRangeLength = measuredWidth.toFloat() - endTextLength
            // 判断文本是否太长需要省略号 ...
            val tailContentText: CharSequence = TextUtils.ellipsize(textRange, paint, textRangeLength, TextUtils.TruncateAt.END)
            // 判断是否需要拼省略号：省略后的文本长度大于2且与原文本不同时才拼上
            if ((tailContentText.length <= 2 || tailContentText.toString() == textRange.toString())) {
                isNeedEllipsis = false
            } else {
                isNeedEllipsis = true
            }
            // Each "\n\n" pair in the head is shrunk before the last line is appended.
            val headText = updateSpcialCharacterSize(contentText)
            // 确保第二个文本另起一行
            if (!contentText.endsWith(LINE_BREAKER)) {
                headText.append(LINE_BREAKER)
            }
            headText.append(if (isNeedEllipsis) tailContentText else textRange)
            // 如果1.长度超过maxLine，不用拼上 2.长度小于maxLine，但是需要预留一个空位
            if (!isNeedEllipsis) {
                headText.append(TAIL_SEPARATOR_O)
            }
            // 拼上【展示全部】
            val showAllText = buildClickText()
            headText.append(showAllText)
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            // 兼容下pressed的灰色部分:消除TextView被点击时的背景
            highlightColor = Color.TRANSPARENT
            // Calls super.setText with the assembled spannable, so the fold is applied directly to
            // the displayed text.
            super.setText(headText)
        }
    }

    fun setClickCallback(clickCallback: TextClickCallback?) {
        this.clickCallback = clickCallback
    }

    private fun buildClickText(): SpannableStringBuilder {
        // 拼上【展示全部】
        val showAllText = getString(R.string.pay_view_all_without_ellipsis)
        // "全部"加个样式
        val clickStringBuilder = SpannableStringBuilder(showAllText)
        // Taps call clickCallback if one is set and do nothing otherwise.
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickCallback?.respondClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the link in pay_color_0086f6 with no underline.
                ds.color = resources.getColor(R.color.pay_color_0086f6)
                ds.isUnderlineText = false
            }
        }
        // The span covers characters 0 to 4 only, so the resource text needs at least 4 characters
        // for setSpan to accept the range.
        clickStringBuilder.setSpan(clickableSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return clickStringBuilder
    }

    private fun buildSpecialCharacter(character: String): SpannableStringBuilder {
        val characterBuilder = SpannableStringBuilder(character)
        // The true flag makes the size 4dp, so the break takes up little height.
        characterBuilder.setSpan(AbsoluteSizeSpan(4, true), 0, character.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return characterBuilder
    }

    fun setSupportFold(isSupport: Boolean = false) {
        this.isSupportFold = isSupport
        // 这里设置成最大值，取消行数限制
        maxLines = Int.MAX_VALUE
    }

    /**
     * 去掉文本开头连续的"\n"断点，返回剩余的字符串
     * 0.截取的范围是 0 - totalChars
     * 1.判断文本的开始是否是换行符开头
     * 2.如果找不到非"\n"的字符，截取后的文本将是""
     * 3.如果文本以连续的换行符开头，截取后的文本以第一个非"\n"字符开始，不用处理后续的文本
     */
    private fun handleSpecialCharacter(totalChars: Int, tempContent: String): String {
        // Example: "\n\nab" becomes "ab". A blank input, such as only newlines, or totalChars of 0
        // returns the input unchanged.
        var result: String = tempContent
        if (totalChars > 0) {
            if (result.isNotBlank() && result.startsWith(LINE_BREAKER)) {
                // 查找第一个非换行符的位置
                for (index: Int in result.indices) {
                    if (result[index] != '\n') {
                        return result.substring(index)
                    }
                }
                result = ""
            }
        }
        return result
    }

    /**
     * 目的获取文本中的特殊字符数目
     */
    private fun findSpecialCharacterCount(content: String): Int {
        // Counts only '\n', not other whitespace.
        var specialCharacterCount = 0
        content.toCharArray().forEach {
            if (it == '\n') {
                specialCharacterCount++
            }
        }
        return specialCharacterCount
    }

    // 设置是否重新计算行数
    fun setNeedRecalculate(isNeedRecalculate: Boolean) {
        this.isNeedRecalculate = isNeedRecalculate
    }

    /**
     * totalChars 最后一个字符在全部字符的位置
     */
    private fun resetMaxLines(totalChars: Int, content: String): TextWrapper {
        val resultTextWrapper: TextWrapper
        // Cleared first so later measure passes do not add lines again.
        isNeedRecalculate = false
        val handleCharacterStr = handleSpecialCharacter(totalChars, content)
        val specialCharacterCount = if (handleCharacterStr.isNotBlank()) findSpecialCharacterCount(handleCharacterStr) else 0
        if (specialCharacterCount > 0) {
            // 出现了"\n"，则按个数叠加行数
            maxLines += specialCharacterCount
            resultTextWrapper = TextWrapper(true, handleCharacterStr.replace("\n", "\n\n"))
        } else {
            // No newlines: the original content is returned and the caller keeps its text.
            resultTextWrapper = TextWrapper(false, content ?: "")
        }
        // 返回新的文本
        return resultTextWrapper
    }

    /**
     * 更新符号的字体大小
     */
    private fun updateSpcialCharacterSize(content: CharSequence): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        // Example: "a\n\nb" splits into [a, b], and the 4dp "\n\n" is placed between parts but not
        // after the last one; a single "\n" stays at normal size.
        val parts = content.split("\n\n")
        var separatorCount = parts.size
        parts.forEach {
            spannableStringBuilder.append(it)
            separatorCount--
            if (separatorCount > 0) {
                spannableStringBuilder.append(buildSpecialCharacter("\n\n"))
            }
        }
        return spannableStringBuilder
    }

    /**
     * isNeedRestMaxLine tells onMeasure the text was rewritten; newStr holds the head to use in
     * place of the original.
     */
    data class TextWrapper(var isNeedRestMaxLine: Boolean, var newStr: String?)
}
