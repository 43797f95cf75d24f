/*
 * Draws the web content into an offscreen bitmap, erases the four corners to transparency, and
 * then copies the bitmap onto the real canvas. draw stores the scroll offset and view size in
 * fields that the four corner methods read, so those methods are only valid after draw has set
 * them within the same pass. A new bitmap is allocated on every draw and recycled once it has been
 * copied.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.h5.view.CtripWebView;

public class CornerRectWebView extends CtripWebView {
    public CornerRectWebView(final Context context) {
        super(context);
        init();
    }

    public CornerRectWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (ASMUtils.getInterface("6d20ff5db22416ee5372766dbc2c31d9", 1) != null) {
            ASMUtils.getInterface("6d20ff5db22416ee5372766dbc2c31d9", 1).accessFunc(1, new Object[0], this);
            return;
        }

        // DST_OUT makes each filled path erase the destination pixels it covers. Only the paint's
        // alpha matters, and opaque white erases fully.
        mPaint1 = new Paint();
        mPaint1.setColor(Color.WHITE);
        mPaint1.setAntiAlias(true);
        mPaint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        mPaint2 = new Paint();
        // A plain paint with no transfer mode, used to copy the finished bitmap as-is.
        mPaint2.setXfermode(null);
    }

    @Override
    public void draw(final Canvas canvas) {
        if (ASMUtils.getInterface("6d20ff5db22416ee5372766dbc2c31d9", 2) != null) {
            ASMUtils.getInterface("6d20ff5db22416ee5372766dbc2c31d9", 2).accessFunc(2, new Object[]{canvas}, this);
            return;
        }

        x = getScrollX();
        y = getScrollY();
        mWidth = getWidth();
        mHeight = getHeight();
        // The bitmap spans from the origin to the scrolled bottom-right, because super.draw paints
        // content at scroll coordinates. For example, scrollY 300 and height 800 give 1100 rows,
        // with the visible part at rows 300 to 1100. The parent canvas is already offset by the
        // scroll, so drawing the bitmap at 0,0 lines up.
        Bitmap srcBitmap = Bitmap.createBitmap(x + mWidth, y + mHeight, Bitmap.Config.ARGB_8888);
        Canvas srcCanvas = new Canvas(srcBitmap);
        super.draw(srcCanvas);
        drawLeftUp(srcCanvas);
        drawRightUp(srcCanvas);
        drawLeftDown(srcCanvas);
        drawRightDown(srcCanvas);
        canvas.drawBitmap(srcBitmap, 0, 0, mPaint2);
        srcBitmap.recycle();
    }

    /**
     * Fills the region between the top-right corner point and a quarter arc of mRadius. The path
     * runs from (x+w, y+r) to the corner, then to (x+w−r, y), and the arc sweeps from −90° by 90°
     * back to (x+w, y+r).
     */
    private void drawRightUp(final Canvas canvas) {
        if (ASMUtils.getInterface("6d20ff5db22416ee5372766dbc2c31d9", 6) != null) {
            ASMUtils.getInterface("6d20ff5db22416ee5372766dbc2c31d9", 6).accessFunc(6, new Object[]{canvas}, this);
            return;
        }

        Path path = new Path();
        path.moveTo(x + mWidth, y + mRadius);
        path.lineTo(x + mWidth, y);
        path.lineTo(x + mWidth - mRadius, y);
        path.arcTo(new RectF(x + mWidth - 2 * mRadius, y, x + mWidth, y + 2 * mRadius), -90, 90);
        path.close();
        canvas.drawPath(path, mPaint1);
    }

    private void drawRightDown(final Canvas canvas) {
        if (ASMUtils.getInterface("6d20ff5db22416ee5372766dbc2c31d9", 5) != null) {
            ASMUtils.getInterface("6d20ff5db22416ee5372766dbc2c31d9", 5).accessFunc(5, new Object[]{canvas}, this);
            return;
        }

        Path path = new Path();
        path.moveTo(x + mWidth - mRadius, y + mHeight);
        path.lineTo(x + mWidth, y + mHeight);
        path.lineTo(x + mWidth, y + mHeight - mRadius);
        path.arcTo(new RectF(x + mWidth - 2 * mRadius, y + mHeight - 2 * mRadius, x + mWidth, y + mHeight), 0, 90);
        path.close();
        canvas.drawPath(path, mPaint1);
    }

    /**
     * Same corner cut-out at the bottom-left; the arc starts at 90° (bottom) and sweeps 90° to
     * 180° (left).
     */
    private void drawLeftDown(final Canvas canvas) {
        if (ASMUtils.getInterface("6d20ff5db22416ee5372766dbc2c31d9", 4) != null) {
            ASMUtils.getInterface("6d20ff5db22416ee5372766dbc2c31d9", 4).accessFunc(4, new Object[]{canvas}, this);
            return;
        }

        Path path = new Path();
        path.moveTo(x, y + mHeight - mRadius);
        path.lineTo(x, y + mHeight);
        path.lineTo(x + mRadius, y + mHeight);
        path.arcTo(new RectF(x, y + mHeight - 2 * mRadius, x + 2 * mRadius, y + mHeight), 90, 90);
        path.close();
        canvas.drawPath(path, mPaint1);
    }

    private void drawLeftUp(final Canvas canvas) {
        if (ASMUtils.getInterface("6d20ff5db22416ee5372766dbc2c31d9", 3) != null) {
            ASMUtils.getInterface("6d20ff5db22416ee5372766dbc2c31d9", 3).accessFunc(3, new Object[]{canvas}, this);
            return;
        }

        Path path = new Path();
        path.moveTo(x, y + mRadius);
        path.lineTo(x, y);
        path.lineTo(x + mRadius, y);
        // Sweeping −90° from −90° (top) ends at 180°, the left edge point (x, y+r).
        path.arcTo(new RectF(x, y, x + 2 * mRadius, y + 2 * mRadius), -90, -90);
        path.close();
        canvas.drawPath(path, mPaint1);
    }

    /**
     * Corner radius in pixels; each cut-out is bounded by a 2·mRadius square at its corner.
     */
    private float mRadius;
    private Paint mPaint1;
    private Paint mPaint2;
    /**
     * Scroll offset and view size captured at the start of each draw and shared by the corner
     * methods.
     */
    private int x, y;
    private int mWidth, mHeight;
}
