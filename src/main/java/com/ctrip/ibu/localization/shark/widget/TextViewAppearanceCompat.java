/*
 * Applies a text appearance's lineSpacingExtra to a TextView. The value comes either from an
 * explicit style resource or from the textAppearance that the view's XML attributes or default
 * style attribute point to. Both paths end in parseLineSpace(TypedArray), which gives 0 when the
 * attribute is absent, and then call setLineSpacing with the view's current multiplier. Each
 * method first hands the call to the interface that ASMUtils.getInterface returns for its index,
 * when there is one, and then skips its own body.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 解析style，补偿LayoutInflater
 */
class TextViewAppearanceCompat {

    /**
     * Single-attribute lookup arrays. Each index constant below must equal the position of its
     * attribute in the paired array, because TypedArray values are read by that position.
     */
    private static final int[] TextViewAppearance = {android.R.attr.textAppearance};
    private static final int TextViewAppearance_textAppearance = 0;

    private static final int[] TextAppearance = {
            android.R.attr.lineSpacingExtra
    };
    private static final int TextAppearance_lineSpacingExtra = 0;


    @SuppressWarnings({"unused", "deprecation"})
    public static void resolveLineSpace(TextView textView, @StyleRes int resId) {
        if (ASMUtils.getInterface("f4889ccbfc3b62d71cb17825a5302fb4", 1) != null) {
            ASMUtils.getInterface("f4889ccbfc3b62d71cb17825a5302fb4", 1)
                    .accessFunc(1, new Object[]{textView, new Integer(resId)}, null);
            return;
        }
        TypedArray ta = null;
        try {
            // Reads lineSpacingExtra straight from the style resource resId. When the style lacks
            // it, the extra spacing set below becomes 0 and replaces any earlier value.
            ta = textView.getContext().obtainStyledAttributes(resId, TextAppearance);
            float lineSpace = parseLineSpace(ta);
            // Only the extra spacing changes, because the view's current multiplier is passed back
            // unchanged.
            textView.setLineSpacing(lineSpace, textView.getLineSpacingMultiplier());
        } catch (Exception e) {
            // On any failure the error is logged and the view's spacing is left as it was. The
            // finally block still recycles the array.
            Log.e(TextViewAppearanceCompat.class.getSimpleName(), e.getMessage(), e);
        } finally {
            if (null != ta) {
                ta.recycle();
            }
        }
    }

    @SuppressWarnings({"unused", "deprecation"})
    public static void resolveLineSpace(TextView textView, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (ASMUtils.getInterface("f4889ccbfc3b62d71cb17825a5302fb4", 2) != null) {
            ASMUtils.getInterface("f4889ccbfc3b62d71cb17825a5302fb4", 2)
                    .accessFunc(2, new Object[]{textView, attrs, new Integer(defStyleAttr)}, null);
            return;
        }
        // 如果xml里面有设置行间距，就不处理了
        if (0f < textView.getLineSpacingExtra()){
            return;
        }
        try {
            float lineSpace = parseLineSpace(textView.getContext(), attrs, defStyleAttr);
            textView.setLineSpacing(lineSpace, textView.getLineSpacingMultiplier());
        } catch (Exception e) {
            Log.e(TextViewAppearanceCompat.class.getSimpleName(), e.getMessage(), e);
        }
    }

    private static float parseLineSpace(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        if (ASMUtils.getInterface("f4889ccbfc3b62d71cb17825a5302fb4", 3) != null) {
            return (Float) ASMUtils.getInterface("f4889ccbfc3b62d71cb17825a5302fb4", 3)
                    .accessFunc(3, new Object[]{context, attrs, new Integer(defStyleAttr)}, null);
        }
        TypedArray ta = null;
        TypedArray styleTa = null;
        try {
            // Resolves textAppearance from the XML attributes first, then from the theme's
            // defStyleAttr, with no default style resource (0). Exceptions are not caught here, so
            // they reach the caller's catch block.
            ta = context.obtainStyledAttributes(attrs, TextViewAppearance, defStyleAttr, 0);
            int styleId = ta.getResourceId(TextViewAppearance_textAppearance, -1);
            // -1 is the fallback given to getResourceId, so it marks a view with no textAppearance
            // at all, and the spacing is then 0.
            if (-1 == styleId) {
                return 0f;
            }

            styleTa = context.obtainStyledAttributes(styleId, TextAppearance);
            return parseLineSpace(styleTa);
        } finally {
            if (null != ta) {
                ta.recycle();
            }
            if (null != styleTa){
                styleTa.recycle();
            }
        }
    }

    private static float parseLineSpace(TypedArray ta){
        if (ASMUtils.getInterface("f4889ccbfc3b62d71cb17825a5302fb4", 4) != null) {
            return (Float) ASMUtils.getInterface("f4889ccbfc3b62d71cb17825a5302fb4", 4)
                    .accessFunc(4, new Object[]{ta}, null);
        }
        if(null == ta) {
            return 0f;
        }

        // The dimension is read only when the attribute has a value. Otherwise 0
        // is returned without calling getDimension.
        if(!ta.hasValue(TextAppearance_lineSpacingExtra)) {
            return 0;
        }

        // getDimension converts the stored dimension to pixels with the current display metrics.
        // For example, 4dp at density 2.0 gives 8f.
        return ta.getDimension(TextAppearance_lineSpacingExtra, 0f);
    }
}
