/*
 * Paints a header shape filled with a left-to-right colour gradient: a rectangle mNormalHeight
 * tall whose bottom edge bulges downward into a curved arc. Attributes can override the arc
 * height, the rectangle height and the two gradient colours. onMeasure records the size and builds
 * the gradient shader once, and onDraw uses it for both shapes.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;

public class IMKitArcView extends View {

    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    //弧高 默认24dp
    private int mArcHeight = DensityUtils.dp2px(getContext(), 24);
    //正常高度，默认155dp
    private int mNormalHeight = DensityUtils.dp2px(getContext(), 155);
    //渐变色的首尾颜色值
    private int startColor = 0xff00a7fa;
    private int endColor = 0xff0076f5;
    private LinearGradient mLinearGradient;

    /**
     * Field initialisers run after the View super constructor, so the dp defaults can already call
     * getContext(); attribute values then replace them.
     */
    public IMKitArcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IMArcView);
            mArcHeight = (int) a.getDimension(R.styleable.IMArcView_arc_height, mArcHeight);
            mNormalHeight = (int) a.getDimension(R.styleable.IMArcView_normal_height, mNormalHeight);
            startColor = a.getColor(R.styleable.IMArcView_start_color, startColor);
            endColor = a.getColor(R.styleable.IMArcView_end_color, endColor);
            a.recycle();
        }
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);//填充

        Rect rect = new Rect(0, 0, mWidth, mNormalHeight);
        canvas.drawRect(rect, mPaint);

        Path path = new Path();
        path.moveTo(0, mNormalHeight);
        // A quadratic curve reaches halfway to its control point, so the arc bottoms out at
        // mNormalHeight + mArcHeight, 179dp with the defaults; the FILL style closes the open path
        // along its chord.
        path.quadTo(mWidth / 2f, mNormalHeight + 2 * mArcHeight, mWidth, mNormalHeight);
        canvas.drawPath(path, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only EXACTLY specs change the stored size; otherwise the previous values, initially 0,
        // are reported.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);

        // The shader spans the width seen on the first measure and is not rebuilt on later passes;
        // MIRROR reflects the colours beyond that width.
        if (mLinearGradient == null) {
            Shader mShader = mLinearGradient = new LinearGradient(0, 0, mWidth, 0, startColor, endColor, Shader.TileMode.MIRROR);
            mPaint.setShader(mShader);
        }
    }
}
