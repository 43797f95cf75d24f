/*
 * Cuts a text view's content to one line that fits its measured width, ending in an ellipsis when
 * text is cut or further lines are dropped. After the normal measure pass, onMeasure calls
 * autoSplitText only if splitting is enabled, max lines is 1, either dimension is measured EXACTLY
 * and the measured size is positive. autoSplitText then replaces the text through setText. Each
 * method first forwards to a handler from ASMUtils.getInterface when one exists and skips its own
 * body.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.kit.widget.IMTextView;

/**
 * 在TextView基础上封装成单行模式
 */
public class SingleLineFitTextView extends IMTextView {
    /**
     * Set by setAutoSplitEnabled; true by default, but it has no effect unless max lines is 1.
     */
    private boolean mEnabled = true;
    private String ELLIPSIZE = "…";
    /**
     * Ellipsis width in the view's paint, measured on the first split and reused for as long as it
     * is positive.
     */
    private float ellipWidth = 0f;

    public SingleLineFitTextView(Context context) {
        super(context);
    }

    public SingleLineFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineFitTextView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置是否开启自动分割功能
     */
    public void setAutoSplitEnabled(boolean enabled) {
        if (ASMUtils.getInterface("4f8a5ba499e3fb3f386f8eacb728bbb6", 1) != null) {
            ASMUtils.getInterface("4f8a5ba499e3fb3f386f8eacb728bbb6", 1).accessFunc(1, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.mEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ASMUtils.getInterface("4f8a5ba499e3fb3f386f8eacb728bbb6", 2) != null) {
            ASMUtils.getInterface("4f8a5ba499e3fb3f386f8eacb728bbb6", 2).accessFunc(2, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return;
        }
        // The base measure pass runs first so that getMeasuredWidth holds the width autoSplitText
        // treats as available.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This combines the value from setAutoSplitEnabled with max lines, so only a view whose
        // max lines is 1 gets truncated.
        boolean splitEnabled = mEnabled && getMaxLines() == 1;
        //当为EXACTLY的时候，才进行自动分割文本，否则不处理
        if ((MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
                && getMeasuredWidth() > 0 && getMeasuredHeight() > 0 && splitEnabled){
            // The returned string is only logged; any visible change comes from the setText inside
            // autoSplitText.
            String textInfo = autoSplitText(this);
            LogUtil.d("AutoSplitTextView", "onMeasure, newText = " + textInfo);
        }
    }

    /**
     * 在文本view的基础上根据实际宽度确定展示的文本,多出的部分使用...代替
     */
    private String autoSplitText(IMTextView tv){
        if (ASMUtils.getInterface("4f8a5ba499e3fb3f386f8eacb728bbb6", 3) != null) {
            return (String) ASMUtils.getInterface("4f8a5ba499e3fb3f386f8eacb728bbb6", 3).accessFunc(3, new Object[]{tv}, this);
        }
        final String rawText = tv.getText().toString(); //原始文本
        if(TextUtils.isEmpty(rawText)){
            return "";
        }
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        final float tvWidth = tv.getMeasuredWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度
        if(ellipWidth <= 0){
            ellipWidth = tvPaint.measureText(String.valueOf(ELLIPSIZE));
        }
        float actualWholeWidth = 0, actualLineWidth = 0;
        boolean ellip = false;
        LogUtil.d("AutoSplitTextView", "autoSplitText, tvWidth = " + tvWidth + ", tvText = " + rawText);
        // Carriage returns are removed and only the first line is kept, so "ab\r\ncd" becomes "ab"
        // followed by the ellipsis even when "ab" fits.
        String[] array = rawText.replaceAll("\r", "").split("\n");
        StringBuilder actualLineText = new StringBuilder();
        String textLine = array[0];
        if(array.length > 1){
            //拼接截图的...
            actualLineWidth = tvPaint.measureText(textLine);
            if(actualLineWidth <= tvWidth){
                actualLineText.append(textLine);
            } else {
                // Widths are added one character at a time, and a character is kept only while the
                // running total stays within the width left after reserving the ellipsis. With
                // tvWidth 100, an ellipsis of 10 and 12-pixel characters, seven characters fit (84
                // ≤ 90), while the eighth (96) and every later one are dropped because the total
                // only grows.
                for (int j = 0; j != textLine.length(); ++j) {
                    char newChar = textLine.charAt(j);
                    actualWholeWidth += tvPaint.measureText(String.valueOf(newChar));
                    if(actualWholeWidth <= tvWidth - ellipWidth){
                        actualLineText.append(newChar);
                    }
                }
            }
            // Added whether or not the first line fit, to show that later lines were dropped.
            actualLineText.append(ELLIPSIZE);
            ellip = true;
        } else {
            actualLineWidth = tvPaint.measureText(textLine);
            if(actualLineWidth <= tvWidth){
                actualLineText.append(textLine);
            } else {
                for (int j = 0; j != textLine.length(); ++j) {
                    char newChar = textLine.charAt(j);
                    actualWholeWidth += tvPaint.measureText(String.valueOf(newChar));
                    if(actualWholeWidth <= tvWidth - ellipWidth){
                        actualLineText.append(newChar);
                    }
                }
                actualLineText.append(ELLIPSIZE);
                ellip = true;
            }
        }
        String tempStr = actualLineText.toString();
        // The text set here contains no line break, so a following measure pass takes the
        // single-line branch.
        if(ellip && !TextUtils.isEmpty(tempStr)) {
            setText(tempStr);
        }
        return actualLineText.toString();
    }

    @Override
    public CharSequence getText() {
        if (ASMUtils.getInterface("4f8a5ba499e3fb3f386f8eacb728bbb6", 4) != null) {
            return (CharSequence) ASMUtils.getInterface("4f8a5ba499e3fb3f386f8eacb728bbb6", 4).accessFunc(4, new Object[0], this);
        }
        // Returns the base text unchanged; autoSplitText reads the current text through this
        // method, so it sees text set by an earlier split.
        CharSequence content = super.getText();
        return content;
    }
}
