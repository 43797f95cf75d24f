/*
 * Draws a horizontal line along the top edge with a V-shaped notch hanging below it, then fills
 * the inside of the notch with a background colour. Attributes supply the notch's left x, the
 * stroke width and the colours. onMeasure caches the size that onDraw uses as the notch depth, and
 * setCenterPosition lets a caller give the notch tip instead, converted on the next draw.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import ctrip.android.imkit.R;

public class IMEquilTriangleView extends View {
    private int mWidth = 0;
    private int mHeight = 0;
    private int mPosition = 0;
    private int lineWidth = 1;
    private int lineColor = 0;
    private int mBackground = 0;

    private boolean isResetPosition = false;
    public IMEquilTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.IMEquilTriangleView);
            // Styleable values are read by raw index; when absent, the notch starts at 0, the
            // stroke is 1px, the fill is white and the line is transparent.
            mPosition = (int) a.getDimension(4, 0);
            lineWidth = (int) a.getDimension(3, 1);
            mBackground = a.getColor(0, Color.WHITE);
            lineColor = a.getColor(2, Color.TRANSPARENT);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

        // With totalSize 0, UNSPECIFIED gives 0 while AT_MOST and EXACTLY both take the full spec
        // size, so wrap_content fills the space offered.
        setMeasuredDimension(getViewModeSize(0, widthMeasureSpec), getViewModeSize(0, heightMeasureSpec));

        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
    }

    private int getViewModeSize(int totalSize, int measureSpec) {
        int resultSize = 0;
        int modeSpec = MeasureSpec.getMode(measureSpec);
        int sizeSpec = MeasureSpec.getSize(measureSpec);

        switch(modeSpec) {
            case MeasureSpec.UNSPECIFIED:
                resultSize = totalSize;
                break;
            case MeasureSpec.AT_MOST:
                resultSize = sizeSpec;
                break;
            case MeasureSpec.EXACTLY:
                resultSize = sizeSpec;
                break;
        }

        return resultSize;
    }

    public void setCenterPosition(int position) {
        isResetPosition = true;
        mPosition = position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The tip sits mHeight to the right of mPosition, so a centre of 100 with a height of 10
        // becomes mPosition 90; clearing the flag makes the shift happen once per call.
        if (isResetPosition) {
            mPosition -= mHeight;
            isResetPosition = false;
        }

        canvas.save();
        int halfHeight = mHeight;
        Path path = new Path();
        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.STROKE);//空心
        paint.setStrokeWidth(lineWidth);//笔刷宽度
        paint.setColor(lineColor);//颜色

        // The notch runs from mPosition down to the tip at (right, height - lineWidth) and back up
        // at right + height, so its base spans twice the view height.
        int right = mPosition + halfHeight;
        path.moveTo(0, 0);
        path.lineTo(mPosition, 0);
        path.lineTo(right, halfHeight - lineWidth);
        path.lineTo(right + halfHeight, 0);
        path.lineTo(mWidth, 0);
        canvas.drawPath(path, paint);
        canvas.restore();

        // This is the same triangle inset by lineWidth at both base ends; it is clipped and
        // painted with the background so the notch interior covers what was drawn beneath.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(mPosition + lineWidth, 0);
        path.lineTo(right, halfHeight - lineWidth);
        path.lineTo(right + halfHeight - lineWidth, 0);
        path.close();

        canvas.clipPath(path);
        canvas.drawColor(mBackground);
    }
}
