/*
 * Draws a filled triangle whose box size, direction and colour come from XML attributes read once
 * in the constructor. onDraw builds a closed three-point path inside the mWidth by mHeight box and
 * fills it. Before drawing, onDraw asks ASMUtils for an interface keyed by a string and an index;
 * if one is returned, it gets the canvas and onDraw returns without drawing.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;

public class IMTriangleView extends View {
    /**
     * The triangle box in pixels comes from attributes, not from the view's measured size, so both
     * stay 0 without attributes and the path is empty.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Direction code: 0 points left, 1 up, 2 right, and any other value points down.
     */
    private int mLocation = 0;
    /**
     * Fill colour; the default of -1 is opaque white as an ARGB int.
     */
    private int mBackground = 0;

    public IMTriangleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.IMTriangleView);
            // getDimension returns a float, which the cast truncates to whole pixels.
            this.mHeight = (int) typedArray.getDimension(1, 0.0f);
            this.mWidth = (int) typedArray.getDimension(0, 0.0f);
            // A missing direction attribute falls back to 0, which draws a left-pointing triangle.
            this.mLocation = typedArray.getInt(3, 0);
            this.mBackground = typedArray.getColor(2, -1);
            // recycle returns the TypedArray, so it must come after the last read.
            typedArray.recycle();
        }
    }

    protected void onDraw(Canvas canvas) {
        if (ASMUtils.getInterface("1a4b583a289901bf602bc033e191fad0", 1) != null) {
            ASMUtils.getInterface("1a4b583a289901bf602bc033e191fad0", 1).accessFunc(1, new Object[]{canvas}, this);
            return;
        }
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.mBackground);
        Path path = new Path();
        int i = this.mLocation;
        // Apex at left mid-height with the base on the right edge; a 20 by 10 box gives points
        // (0,5), (20,0) and (20,10).
        if (i == 0) {
            path.moveTo(0.0f, ((float) this.mHeight) / 2.0f);
            path.lineTo((float) this.mWidth, 0.0f);
            path.lineTo((float) this.mWidth, (float) this.mHeight);
        } else if (i == 1) {
            path.moveTo(((float) this.mWidth) / 2.0f, 0.0f);
            path.lineTo((float) this.mWidth, (float) this.mHeight);
            path.lineTo(0.0f, (float) this.mHeight);
        } else if (i == 2) {
            path.moveTo((float) this.mWidth, ((float) this.mHeight) / 2.0f);
            path.lineTo(0.0f, (float) this.mHeight);
            path.lineTo(0.0f, 0.0f);
        } else {
            path.moveTo(((float) this.mWidth) / 2.0f, (float) this.mHeight);
            path.lineTo(0.0f, 0.0f);
            path.lineTo((float) this.mWidth, 0.0f);
        }
        // close joins the third point back to the apex, which makes the shape a triangle.
        path.close();
        canvas.drawPath(path, paint);
    }
}
