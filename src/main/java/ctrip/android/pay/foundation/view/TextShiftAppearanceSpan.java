/*
 * Applies a TextAppearanceSpan and then moves the text's baseline by a configurable number of
 * pixels. setTextShift stores the offset. Both the draw and the measure hooks add it after the
 * superclass has applied the appearance, so measured and drawn text agree. Each method defers to
 * ASMUtils accessFunc when an interface is found for its index.
 */
package ctrip.android.pay.foundation.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

import com.miderel.patchdispatcher.ASMUtils;

public class TextShiftAppearanceSpan extends TextAppearanceSpan {
    /**
     * Offset added to TextPaint.baselineShift. The default 0 leaves the appearance span's result
     * unchanged.
     */
    private int mTextShift = 0;

    public TextShiftAppearanceSpan(Context context, int appearance) {
        super(context, appearance);
    }

    public TextShiftAppearanceSpan(Context context, int appearance, int colorList) {
        super(context, appearance, colorList);
    }

    public TextShiftAppearanceSpan(Parcel src) {
        super(src);
    }

    public TextShiftAppearanceSpan(String family, int style, int size, ColorStateList color, ColorStateList linkColor) {
        super(family, style, size, color, linkColor);
    }

    public void setTextShift(int textShift) {
        if (ASMUtils.getInterface("a1063f7df12781d27f01820fc6622ee9", 1) != null) {
            ASMUtils.getInterface("a1063f7df12781d27f01820fc6622ee9", 1).accessFunc(1, new Object[]{new Integer(textShift)}, this);
            return;
        }
        // Takes effect only on the next draw or measure pass, when the update hooks read it.
        mTextShift = textShift;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (ASMUtils.getInterface("a1063f7df12781d27f01820fc6622ee9", 2) != null) {
            ASMUtils.getInterface("a1063f7df12781d27f01820fc6622ee9", 2).accessFunc(2, new Object[]{ds}, this);
            return;
        }
        super.updateDrawState(ds);
        // Adds the offset rather than assigning it, so any shift already set on the paint, for
        // example by another span, is kept.
        ds.baselineShift += mTextShift;
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        if (ASMUtils.getInterface("a1063f7df12781d27f01820fc6622ee9", 3) != null) {
            ASMUtils.getInterface("a1063f7df12781d27f01820fc6622ee9", 3).accessFunc(3, new Object[]{ds}, this);
            return;
        }
        super.updateMeasureState(ds);
        // Measurement gets the same shift as drawing. Without it, layout would size the line for
        // text that sits elsewhere.
        ds.baselineShift += mTextShift;
    }
}
