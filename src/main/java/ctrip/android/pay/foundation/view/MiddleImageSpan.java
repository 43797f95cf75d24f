/*
 * Draws an ImageSpan drawable using the platform's vertical alignment, or, when built with
 * ALIGN_MIDDLE, centred on the midpoint of the text's ascent and descent. getSize caches the width
 * it reports in mWidth. The avoid flag decides whether that width comes from the drawable bounds
 * alone or from ImageSpan.getSize. Each method hands off to ASMUtils accessFunc when an interface
 * is found for its index.
 */
package ctrip.android.pay.foundation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.miderel.patchdispatcher.ASMUtils;

public class MiddleImageSpan extends ImageSpan{
    private int mWidth;
    private boolean mAvoidSuperChangeFontMetrics = false;

    public MiddleImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (ASMUtils.getInterface("15e26de26cac0224cade6cb2a7bdd479", 1) != null) {
            return (int) ASMUtils.getInterface("15e26de26cac0224cade6cb2a7bdd479", 1).accessFunc(1, new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this);
        }
        Drawable d = getDrawable();
        if (d == null) {
            // With no drawable, the width cached by the previous getSize call is returned, which
            // is 0 if no call has succeeded yet.
            return mWidth;
        }
        if (mAvoidSuperChangeFontMetrics) {
            // Takes only the bounds' right edge as the width and never touches fm, so the line's
            // font metrics are not enlarged to fit the image as the superclass call may do.
            mWidth = d.getBounds().right;
        } else {
            mWidth = super.getSize(paint, text, start, end, fm);
        }
        return mWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start,
                     int end, float x, int top, int y, int bottom, Paint paint) {
        if (ASMUtils.getInterface("15e26de26cac0224cade6cb2a7bdd479", 2) != null) {
            ASMUtils.getInterface("15e26de26cac0224cade6cb2a7bdd479", 2).accessFunc(2, new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this);
            return;
        }
        if (mVerticalAlignment == ALIGN_MIDDLE) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the image on the text. With baseline y = 100, ascent -30 and descent 8, the
            // text midpoint is (200 + 8 - 30) / 2 = 89, and a drawable whose bounds bottom is 40
            // is moved up by 20, to 69.
            int transY = ((y + y + fm.descent + fm.ascent) / 2 - b.getBounds().bottom / 2);
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    /**
     * Differs from ImageSpan's own alignment constants. Passing it as verticalAlignment to the
     * constructor selects the centred branch in draw.
     */
    public static final int ALIGN_MIDDLE = -100;

    public void setAvoidSuperChangeFontMetrics(boolean avoidSuperChangeFontMetrics) {
        if (ASMUtils.getInterface("15e26de26cac0224cade6cb2a7bdd479", 3) != null) {
            ASMUtils.getInterface("15e26de26cac0224cade6cb2a7bdd479", 3).accessFunc(3, new Object[]{new Byte(avoidSuperChangeFontMetrics ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mAvoidSuperChangeFontMetrics = avoidSuperChangeFontMetrics;
    }
}
