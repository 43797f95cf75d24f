package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout drawn as a rounded speech bubble whose leg sticks out of one side, at the
 * given offset along that side.
 */
public class BubbleRelativeLayout extends RelativeLayout {

    public enum BubbleLegOrientation {
        TOP, LEFT, RIGHT, BOTTOM, NONE
    }

    private static final float LEG_SIZE_DP = 8f;
    private static final float CORNER_DP = 6f;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bubblePath = new Path();
    private final float legSize;
    private final float corner;
    private BubbleLegOrientation orientation = BubbleLegOrientation.LEFT;
    private float legPosition;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        legSize = LEG_SIZE_DP * density;
        corner = CORNER_DP * density;
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        applyPadding();
    }

    public void setBubbleParams(BubbleLegOrientation orientation, float legPosition) {
        this.orientation = orientation == null ? BubbleLegOrientation.NONE : orientation;
        this.legPosition = legPosition;
        applyPadding();
        invalidate();
    }

    public BubbleLegOrientation getOrientation() {
        return orientation;
    }

    public float getLegPosition() {
        return legPosition;
    }

    private void applyPadding() {
        int leg = (int) legSize;
        setPadding(orientation == BubbleLegOrientation.LEFT ? leg : 0,
                orientation == BubbleLegOrientation.TOP ? leg : 0,
                orientation == BubbleLegOrientation.RIGHT ? leg : 0,
                orientation == BubbleLegOrientation.BOTTOM ? leg : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        RectF body = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        bubblePath.reset();
        bubblePath.addRoundRect(body, corner, corner, Path.Direction.CW);
        float p;
        switch (orientation) {
            case TOP:
                p = clamp(legPosition, body.left + corner + legSize, body.right - corner - legSize);
                bubblePath.moveTo(p - legSize, body.top);
                bubblePath.lineTo(p, 0);
                bubblePath.lineTo(p + legSize, body.top);
                break;
            case BOTTOM:
                p = clamp(legPosition, body.left + corner + legSize, body.right - corner - legSize);
                bubblePath.moveTo(p - legSize, body.bottom);
                bubblePath.lineTo(p, h);
                bubblePath.lineTo(p + legSize, body.bottom);
                break;
            case LEFT:
                p = clamp(legPosition, body.top + corner + legSize, body.bottom - corner - legSize);
                bubblePath.moveTo(body.left, p - legSize);
                bubblePath.lineTo(0, p);
                bubblePath.lineTo(body.left, p + legSize);
                break;
            case RIGHT:
                p = clamp(legPosition, body.top + corner + legSize, body.bottom - corner - legSize);
                bubblePath.moveTo(body.right, p - legSize);
                bubblePath.lineTo(w, p);
                bubblePath.lineTo(body.right, p + legSize);
                break;
            default:
                break;
        }
        bubblePath.close();
        canvas.drawPath(bubblePath, fillPaint);
        super.onDraw(canvas);
    }

    private static float clamp(float value, float min, float max) {
        if (max < min) {
            return (min + max) / 2;
        }
        return Math.max(min, Math.min(max, value));
    }
}
