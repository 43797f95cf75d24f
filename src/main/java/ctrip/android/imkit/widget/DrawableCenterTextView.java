/*
 * Text view that, when it has a left compound drawable, shifts its whole drawing so the drawable,
 * padding and text sit as one horizontally centred block. Views without a left drawable draw
 * unchanged. onDraw measures the block and translates the canvas before the normal TextView
 * drawing runs, unless a handler from ASMUtils.getInterface takes the call.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.kit.widget.IMTextView;

public class DrawableCenterTextView extends IMTextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ASMUtils.getInterface("49f13a8eb3f3a1fb79c18bf7d4c5f3c7", 1) != null) {
            ASMUtils.getInterface("49f13a8eb3f3a1fb79c18bf7d4c5f3c7", 1).accessFunc(1, new Object[]{canvas}, this);
            return;
        }

        Drawable[] drawables = this.getCompoundDrawables();
        //draw  left Drawable center
        if (drawables != null) {
            Drawable left = drawables[0];
            if (left != null) {
                // Block width is text width plus drawable intrinsic width plus compound padding.
                // E.g. view 300, text 100, drawable 24, padding 8 gives 132, so the canvas moves
                // right by (300 - 132) / 2 = 84.
                float textWidth = this.getPaint().measureText(getText().toString());
                int drawablePadding = this.getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = left.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                canvas.translate((this.getWidth() - bodyWidth) / 2, 0);
            }
        }

        super.onDraw(canvas);
    }
}
