/*
 * Draws the layout and its children into an offscreen bitmap and then draws a cached corner mask
 * over that bitmap with a clearing transfer mode. The result is then copied to the real canvas.
 * The mask is fully opaque except for a rounded rectangle cut out of it, so only the four corner
 * regions outside the arcs carry alpha. The mask is kept between frames and is rebuilt only when
 * the canvas size changes.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

public class RoundedCornerLayout extends LinearLayout {

    private Paint paint;
    private Paint maskPaint;
    private Bitmap maskBitmap;
    private float cornerRadius;
    /**
     * Radius in dp; init converts it to pixels.
     */
    private static final float CORNER_RADIUS = 10.0f; // 圆角半径

    public RoundedCornerLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // On a display with density 3, 10dp becomes 30px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS, context.getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // CLEAR makes the mask bitmap erase the offscreen content where it is drawn, instead of
        // painting over it.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clears the will-not-draw flag, which a LinearLayout without a background would otherwise
        // set.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // A new ARGB_8888 bitmap matching the canvas size is allocated on every draw pass.
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);

        // The mask is built from the canvas size and rebuilt whenever the size
        // changes.
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight()) {
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }

        // Draw the view and its children
        super.draw(offscreenCanvas);

        // Draw the mask
        offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);

        // Draw the final result
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, paint);
    }

    private Bitmap createMask(int width, int height) {
        // ALPHA_8 stores only alpha, which is all the mask needs.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas maskCanvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        // Fills the whole mask with full alpha first.
        maskCanvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        RectF rect = new RectF(0, 0, width, height);
        // Drawn with CLEAR, the rounded rect zeroes alpha inside it, so only the corners outside
        // the 30px arcs (at density 3) stay opaque.
        maskCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        return mask;
    }

}
