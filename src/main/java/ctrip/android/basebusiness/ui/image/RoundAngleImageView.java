/*
 * An image view that clips its drawing to a rectangle with curved corners of a fixed 1dp size.
 * onLayout records the view's width and height. onDraw builds a path from those stored values,
 * clips the canvas to it, and then runs the normal image drawing inside the clip. Each method
 * first hands off to ASMUtils.getInterface's accessFunc when that returns an object.
 */
package ctrip.android.basebusiness.ui.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.ResoucesUtils;

public class RoundAngleImageView extends AppCompatImageView {
    /**
     * Corner size in pixels, resolved once per instance when the field initializer runs.
     */
    private int angle = ResoucesUtils.getPixelFromDip(1);
    /**
     * Copied in onLayout and zero before the first layout, so onDraw's size check skips clipping
     * until the view has been laid out.
     */
    float width, height;
    Path roundPath;

    /**
     * The one-argument constructor chains through the other two and each calls init, so init runs
     * three times for this constructor and twice for the two-argument one; init must therefore
     * stay safe to repeat.
     */
    public RoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (ASMUtils.getInterface("935a2f5aaef1c2d954385606f380e655", 2) != null) {
            ASMUtils.getInterface("935a2f5aaef1c2d954385606f380e655", 2).accessFunc(2, new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this);
            return;
        }

        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ASMUtils.getInterface("935a2f5aaef1c2d954385606f380e655", 3) != null) {
            ASMUtils.getInterface("935a2f5aaef1c2d954385606f380e655", 3).accessFunc(3, new Object[]{canvas}, this);
            return;
        }

        // Each corner is a quadratic curve whose control point is the rectangle's own corner. For
        // a 100x50 view with angle 3, the top edge runs from (3,0) to (97,0) and then bends down
        // to (100,3). The Path object is kept between draws and reset each time.
        if (width >= angle && height > angle) {
            if (roundPath == null) {
                roundPath = new Path();
            }
            roundPath.reset();
            roundPath.moveTo(angle, 0);
            roundPath.lineTo(width - angle, 0);
            roundPath.quadTo(width, 0, width, angle);
            roundPath.lineTo(width, height - angle);
            roundPath.quadTo(width, height, width - angle, height);
            roundPath.lineTo(angle, height);
            roundPath.quadTo(0, height, 0, height - angle);
            roundPath.lineTo(0, angle);
            roundPath.quadTo(0, 0, angle, 0);
            canvas.clipPath(roundPath);
        }
        super.onDraw(canvas);
    }

    private void init(Context context, AttributeSet attrs) {
        if (ASMUtils.getInterface("935a2f5aaef1c2d954385606f380e655", 1) != null) {
            ASMUtils.getInterface("935a2f5aaef1c2d954385606f380e655", 1).accessFunc(1, new Object[]{context, attrs}, this);
            return;
        }

    }
}
