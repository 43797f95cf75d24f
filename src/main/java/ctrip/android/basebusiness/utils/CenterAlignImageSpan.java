/*
 * An ImageSpan that draws its drawable vertically centred between the text's ascent and descent,
 * rather than in ImageSpan's default position. Both constructors pass straight to ImageSpan.
 */
package ctrip.android.basebusiness.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable b) {
        super(b);
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (ASMUtils.getInterface("ccd9c94243ad61d9e5f88830463195d6", 1) != null) {
            ASMUtils.getInterface("ccd9c94243ad61d9e5f88830463195d6", 1).accessFunc(1, new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this);
            return;
        }
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Takes the midpoint of the ascent and descent lines around baseline y, then subtracts
        // half the drawable's bottom bound. With y=100, ascent=-40 and descent=10, the midpoint is
        // 85; a bottom of 30 gives 70.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        // save and restore keep this translation from affecting later drawing on the canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
