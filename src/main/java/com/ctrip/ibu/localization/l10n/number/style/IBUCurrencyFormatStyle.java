/*
 * Collects text spans for styling a formatted price in two separate groups, one for the numeric
 * part and one for the currency symbol, together with the currency code to format. The size, color
 * and typeface setters turn resource ids or raw values into AbsoluteSizeSpan, ForegroundColorSpan
 * or StyleSpan objects. They feed these through addNumberSpans or addSymbolSpans into a
 * SpanRepository, which keeps at most one span per class, so a later setter call overrides an
 * earlier one of the same kind. Callers read the result back through getNumberSpans and
 * getSymbolSpans. Each public method first checks ASMUtils.getInterface for a handler under its
 * own index. When one exists, the method passes its arguments and this instance to that handler
 * and skips its own body.
 */
package com.ctrip.ibu.localization.l10n.number.style;

import android.content.Context;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.core.content.ContextCompat;

import com.ctrip.ibu.localization.site.IBUCurrencyManager;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 货币格式化样式：分别保存数值和货币符号的 span
 */

public class IBUCurrencyFormatStyle {

    /**
     * The currency code is read once from IBUCurrencyManager's current currency at construction. A
     * later change of the current currency does not reach an existing instance unless
     * setCurrencyCode is called.
     */
    public IBUCurrencyFormatStyle() {
        mCurrencyCode = IBUCurrencyManager.getInstance().getCurrentCurrency().getName();
        mNumberSpans = new SpanRepository();
        mSymbolSpans = new SpanRepository();
    }

    private String mCurrencyCode;

    /**
     * Number and symbol spans live in separate repositories so they are deduplicated
     * independently: a color set on the number does not replace a color set on the symbol.
     */
    private SpanRepository mNumberSpans;
    private SpanRepository mSymbolSpans;

    public String getCurrencyCode() {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 1) != null) {
            return (String) ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 1).accessFunc(1, new Object[0], this);
        }
        return mCurrencyCode;
    }

    public List<Object> getNumberSpans() {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 2) != null) {
            return (List) ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 2).accessFunc(2, new Object[0], this);
        }
        // Returns the repository's own list, which stays null until addNumberSpans has been called
        // with a non-null array, so callers must handle null.
        return mNumberSpans.getSpans();
    }

    public List<Object> getSymbolSpans() {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 3) != null) {
            return (List) ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 3).accessFunc(3, new Object[0], this);
        }
        return mSymbolSpans.getSpans();
    }

    public void setCurrencyCode(String currencyCode) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 4) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 4).accessFunc(4, new Object[]{currencyCode}, this);
            return;
        }
        this.mCurrencyCode = currencyCode;
    }

    /**
     * Any object is accepted as a span. One whose class matches an already stored span replaces
     * it, and within one call a later element of the same class wins over an earlier one.
     */
    public void addNumberSpans(Object... spans) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 5) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 5).accessFunc(5, new Object[]{spans}, this);
            return;
        }
        mNumberSpans.addSpans(spans);
    }

    public void addSymbolSpans(Object... spans) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 6) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 6).accessFunc(6, new Object[]{spans}, this);
            return;
        }
        mSymbolSpans.addSpans(spans);
    }

    public void setNumberSize(Context context, @DimenRes int dimensionRes) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 7) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 7).accessFunc(7, new Object[]{context, new Integer(dimensionRes)}, this);
            return;
        }
        // The dimension resource is converted to whole pixels by getDimensionPixelSize before the
        // span is built, so the AbsoluteSizeSpan size is in pixels rather than the resource's
        // unit.
        setNumberPixelSize(context.getResources().getDimensionPixelSize(dimensionRes));
    }

    public void setNumberPixelSize(@Dimension int dimension) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 8) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 8).accessFunc(8, new Object[]{new Integer(dimension)}, this);
            return;
        }
        addNumberSpans(new AbsoluteSizeSpan(dimension));
    }

    public void setNumberColor(Context context, @ColorRes int colorRes) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 9) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 9).accessFunc(9, new Object[]{context, new Integer(colorRes)}, this);
            return;
        }
        // ContextCompat.getColor resolves the resource id to an ARGB int, which setNumberColorInt
        // wraps in a ForegroundColorSpan.
        setNumberColorInt(ContextCompat.getColor(context, colorRes));
    }

    public void setNumberColorInt(@ColorInt int color) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 10) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 10).accessFunc(10, new Object[]{new Integer(color)}, this);
            return;
        }
        addNumberSpans(new ForegroundColorSpan(color));
    }

    public void setNumberTypeface(int typeface) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 11) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 11).accessFunc(11, new Object[]{new Integer(typeface)}, this);
            return;
        }
        // The typeface argument is a style constant handed to StyleSpan, such as Typeface.BOLD,
        // not a Typeface object.
        addNumberSpans(new StyleSpan(typeface));
    }


    public void setSymbolSize(Context context, @DimenRes int dimensionRes) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 12) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 12).accessFunc(12, new Object[]{context, new Integer(dimensionRes)}, this);
            return;
        }
        // Resolves the resource the same way setNumberSize does, but the resulting span goes into
        // the symbol repository.
        setSymbolPixelSize(context.getResources().getDimensionPixelSize(dimensionRes));
    }

    public void setSymbolPixelSize(@Dimension int dimension) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 13) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 13).accessFunc(13, new Object[]{new Integer(dimension)}, this);
            return;
        }
        addSymbolSpans(new AbsoluteSizeSpan(dimension));
    }

    public void setSymbolColor(Context context, @ColorRes int colorRes) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 14) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 14).accessFunc(14, new Object[]{context, new Integer(colorRes)}, this);
            return;
        }
        setSymbolColorInt(ContextCompat.getColor(context, colorRes));
    }

    public void setSymbolColorInt(@ColorInt int color) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 15) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 15).accessFunc(15, new Object[]{new Integer(color)}, this);
            return;
        }
        addSymbolSpans(new ForegroundColorSpan(color));
    }

    public void setSymbolTypeface(int typeface) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 16) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 16).accessFunc(16, new Object[]{new Integer(typeface)}, this);
            return;
        }
        addSymbolSpans(new StyleSpan(typeface));
    }

    /**
     * Holds two parallel lists in which mSpanTypes at index i is the class of mSpans at index i.
     * This lets a lookup by class find the position of the span to replace. Both lists are created
     * lazily on the first addSpans call with a non-null array.
     */
    private static class SpanRepository {
        private List<Class> mSpanTypes;
        private List<Object> mSpans;

        void addSpans(Object... spans) {
            if (ASMUtils.getInterface("c032ce7e24010b061b20a47fd1a2e7e7", 1) != null) {
                ASMUtils.getInterface("c032ce7e24010b061b20a47fd1a2e7e7", 1).accessFunc(1, new Object[]{spans}, this);
                return;
            }
            // A null array is ignored and leaves both lists null. A non-null array creates both
            // lists even if every element in it is null, and null elements are skipped.
            if (spans == null) return;
            if (mSpanTypes == null) {
                mSpanTypes = new ArrayList<>();
            }
            if (mSpans == null) {
                mSpans = new ArrayList<>();
            }
            for (Object span : spans) {
                if (span != null) {
                    // 同一类型的 span 只保留一个，新加入的替换旧的
                    if (mSpanTypes.contains(span.getClass())) {
                        // remove(int) removes by position, which keeps both lists aligned. The
                        // replacement is then appended, so the newest span of each class moves to
                        // the end. Example: adding a size span, then a color span, then a second
                        // size span leaves [color, second size].
                        int index = mSpanTypes.indexOf(span.getClass());
                        mSpanTypes.remove(index);
                        mSpans.remove(index);
                    }
                    mSpanTypes.add(span.getClass());
                    mSpans.add(span);
                }
            }
        }

        List<Object> getSpans() {
            if (ASMUtils.getInterface("c032ce7e24010b061b20a47fd1a2e7e7", 2) != null) {
                return (List<Object>) ASMUtils.getInterface("c032ce7e24010b061b20a47fd1a2e7e7", 2).accessFunc(2, new Object[0], this);
            }
            // Returns the stored list itself, ordered by insertion after any replacements, or null
            // if nothing was ever added.
            return mSpans;
        }
    }
}
