package ctrip.android.imkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of filled five-point stars (a hotel's star level), as many as setStarCount gives.
 */
public class IMStarView extends View {

    private int starCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public IMStarView(Context context) {
        this(context, null);
    }

    public IMStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#FFB000"));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setStarCount(int count) {
        starCount = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        int h = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int star = Math.max(0, h - getPaddingTop() - getPaddingBottom());
        int w = resolveSize(starCount * star + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = size / 2f;
        for (int i = 0; i < starCount; i++) {
            float cx = getPaddingLeft() + i * size + r;
            float cy = getPaddingTop() + r;
            path.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 2 + p * Math.PI / 5;
                float rad = p % 2 == 0 ? r : r * 0.4f;
                float x = (float) (cx + rad * Math.cos(angle));
                float y = (float) (cy - rad * Math.sin(angle));
                if (p == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
