package ctrip.android.imkit.listv2.stationletters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ctrip.android.imkit.utils.DensityUtils;

/**
 * The bubble of the latest station letter: a rounded box with a pointer on its top edge, whose
 * x position (setLookPosition) points at the category the letter belongs to.
 */
public class BubbleLayout extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final int lookWidth;
    private final int lookHeight;
    private final int radius;
    private int lookPosition;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        lookWidth = DensityUtils.dp2px(context, 12);
        lookHeight = DensityUtils.dp2px(context, 6);
        radius = DensityUtils.dp2px(context, 4);
        setPadding(getPaddingLeft(), getPaddingTop() + lookHeight, getPaddingRight(), getPaddingBottom());
    }

    /** The x (px, from the left edge) where the pointer's left side starts. */
    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
    }

    /** Redraws the bubble after the pointer moved. */
    public void updateUI() {
        buildPath(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPath(w, h);
    }

    private void buildPath(int width, int height) {
        path.reset();
        if (width <= 0 || height <= lookHeight) {
            return;
        }
        int left = Math.max(radius, Math.min(lookPosition, width - lookWidth - radius));
        rect.set(0, lookHeight, width, height);
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        path.moveTo(left, lookHeight);
        path.lineTo(left + lookWidth / 2f, 0);
        path.lineTo(left + lookWidth, lookHeight);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
