/*
 * Gives an ImageView holding a bitmap drawable selectable rounded corners. It draws the image into
 * an offscreen layer, then erases the chosen corners with DST_OUT paths so they appear rounded.
 * Which corners are rounded and the corner radii come from styled attributes or the setters, and
 * onDraw reads them on every draw. No drawable, or any drawable that is not a BitmapDrawable, is
 * drawn unchanged. All instances share one static erasing paint.
 */
package ctrip.android.imkit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;

public class IMRoundAngleImageView extends ImageView {

    /**
     * All flags default to false, so a view built without attributes or setters rounds no corner.
     */
    private boolean leftUp, rightUp, rightDown, leftDown;

    public IMRoundAngleImageView(Context context) {
        super(context);
        init(context, null);

    }

    public IMRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public IMRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    /**
     * Setting a flag does not trigger a redraw; the new value takes effect on the next onDraw.
     */
    public void setLeftUp(boolean left) {
        // When ASMUtils returns a handler for this class key and method index, the call goes to it
        // and the local body is skipped; the boolean is passed as byte 1 or 0. The other methods
        // use the same check under their own indices.
        if (ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 1) != null) {
            ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 1).accessFunc(1, new Object[]{(byte) (left ? 1 : 0)}, this);
            return;
        }
        this.leftUp = left;
    }

    public void setLeftDown(boolean left) {
        if (ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 2) != null) {
            ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 2).accessFunc(2, new Object[]{(byte) (left ? 1 : 0)}, this);
            return;
        }
        this.leftDown = left;
    }

    public void setRightUp(boolean right) {
        if (ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 3) != null) {
            ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 3).accessFunc(3, new Object[]{(byte) (right ? 1 : 0)}, this);
            return;
        }
        this.rightUp = right;
    }

    public void setRightDown(boolean right) {
        if (ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 4) != null) {
            ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 4).accessFunc(4, new Object[]{(byte) (right ? 1 : 0)}, this);
            return;
        }
        this.rightDown = right;
    }

    /**
     * DST_OUT keeps destination pixels only where the source is transparent, so filling a path
     * with it cuts the image away there.
     */
    private static final Xfermode mXferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    /**
     * Static, so it is shared by every instance and configured once in the static block.
     */
    private static final Paint paint = new Paint();

    /**
     * Corner radii in pixels along x and y. The default 5 is scaled by density only when no
     * attributes are given; with attributes, a missing value stays 5 raw pixels.
     */
    private int roundWidth = 5;
    private int roundHeight = 5;
    public boolean debug;
    private Paint paint2;

    static {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        paint.setDither(true);
        paint.setXfermode(mXferMode);
        // Any opaque color works, because DST_OUT uses only the source alpha.
        paint.setColor(0xffffffff);
    }

    private void init(Context context, AttributeSet attrs) {
        if (ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 5) != null) {
            ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 5).accessFunc(5, new Object[]{context, attrs}, this);
            return;
        }
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IMRoundAngleImageView);
            // The numeric indices are positions within the IMRoundAngleImageView styleable array;
            // a missing corner flag reads as false.
            roundWidth = a.getDimensionPixelSize(5, roundWidth);
            roundHeight = a.getDimensionPixelSize(0, roundHeight);
            leftUp = a.getBoolean(2, false);
            rightUp = a.getBoolean(4, false);
            leftDown = a.getBoolean(1, false);
            rightDown = a.getBoolean(3, false);
            a.recycle();
        } else {
            // Example: at density 3 the default radii become 15 by 15 pixels.
            float density = context.getResources().getDisplayMetrics().density;
            roundWidth = (int) (roundWidth * density);
            roundHeight = (int) (roundHeight * density);
            leftUp = false;
            rightUp = false;
            leftDown = false;
            rightDown = false;
        }

        paint2 = new Paint();
        paint2.setXfermode(null);
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 6) != null) {
            ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 6).accessFunc(6, new Object[]{canvas}, this);
            return;
        }
        Drawable drawable = getDrawable();

        if (null == drawable) {
            super.onDraw(canvas);
            return;
        }
        // Only BitmapDrawable content is clipped; other drawables draw through the superclass with
        // square corners.
        if (!(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }

        // The offscreen layer limits DST_OUT to the image, so whatever lies beneath the view is
        // not erased; restoreToCount then composites the cut image back.
        int sc = canvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), null, Canvas.ALL_SAVE_FLAG);

        super.onDraw(canvas);

        // Corners are erased only after super.onDraw, because DST_OUT needs the image already in
        // the layer.
        if (leftUp)
            drawLeftUp(canvas);
        if (rightUp)
            drawRightUp(canvas);
        if (leftDown)
            drawLeftDown(canvas);
        if (rightDown)
            drawRightDown(canvas);

        canvas.restoreToCount(sc);
    }

    /**
     * The path starts on the left edge at roundHeight, runs to the corner and then along the top
     * to roundWidth. It arcs back along the oval bounded by 0..2*roundWidth and 0..2*roundHeight,
     * from -90 degrees sweeping -90 degrees, and closes. The filled region is the patch outside a
     * quarter ellipse in the corner, and that is what gets erased.
     */
    private void drawLeftUp(Canvas canvas) {
        if (ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 7) != null) {
            ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 7).accessFunc(7, new Object[]{canvas}, this);
            return;
        }
        // 绘制左上角
        Path path = new Path();
        path.moveTo(0, roundHeight);
        path.lineTo(0, 0);
        path.lineTo(roundWidth, 0);
        path.arcTo(new RectF(0, 0, roundWidth * 2, roundHeight * 2), -90, -90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Same shape as the top-left corner, mirrored to the bottom: the arc runs from 90 degrees
     * sweeping 90 over an oval anchored at the bottom edge.
     */
    private void drawLeftDown(Canvas canvas) {
        if (ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 8) != null) {
            ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 8).accessFunc(8, new Object[]{canvas}, this);
            return;
        }
        Path path = new Path();

        path.moveTo(0, getHeight() - roundHeight);
        path.lineTo(0, getHeight());
        path.lineTo(roundWidth, getHeight());
        path.arcTo(new RectF(0, getHeight() - roundHeight * 2, 0 + roundWidth * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Mirrored to the bottom right: the arc starts at 0 degrees on the right edge and sweeps 90
     * back to the bottom edge.
     */
    private void drawRightDown(Canvas canvas) {
        if (ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 9) != null) {
            ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 9).accessFunc(9, new Object[]{canvas}, this);
            return;
        }
        Path path = new Path();
        path.moveTo(getWidth() - roundWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - roundHeight);
        path.arcTo(new RectF(getWidth() - roundWidth * 2, getHeight() - roundHeight * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Mirrored to the top right: the arc starts at -90 degrees at the top edge and sweeps 90 to
     * the right edge.
     */
    private void drawRightUp(Canvas canvas) {
        if (ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 10) != null) {
            ASMUtils.getInterface("e21b8cbfaff7f7ff9410b3b35278523e", 10).accessFunc(10, new Object[]{canvas}, this);
            return;
        }
        Path path = new Path();
        path.moveTo(getWidth(), roundHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - roundWidth, 0);
        path.arcTo(new RectF(getWidth() - roundWidth * 2, 0, getWidth(), 0 + roundHeight * 2), -90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }
}
