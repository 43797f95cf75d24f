/*
 * Draws a horizontal track with rounded ends and a thumb that slides along it to show scroll
 * position. The owner sets the two colors and the segment count with setSize, then calls
 * setProgress with a fraction; onMeasure fixes the track rect, and onDraw paints the track, then
 * the thumb. The thumb is one segment wide, and its left edge moves across the remaining width as
 * progress goes from 0 to 1. Every method first asks ASMUtils for a dispatcher by a fixed key and
 * its own index; if one is returned, the call and its arguments go to it and the body below is
 * skipped.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

public class IMKitQaListIndicatorView extends View {
    public IMKitQaListIndicatorView(Context context) {
        super(context);
        init();
    }

    public IMKitQaListIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IMKitQaListIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        IChangeDispatcher dispatcher = ASMUtils.getInterface("9d4be34d3c827a284d3d3485b97a7087", 1);
        if (dispatcher != null) {
            dispatcher.accessFunc(1, new Object[0], this);
            return;
        }
        // The paint and both rects are created once here and reused by every draw. Later methods
        // assume they are non-null, so each constructor must reach this point.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mProgressRect = new RectF();
        mBackgroundRect = new RectF();
    }

    public void setSize(int size) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("9d4be34d3c827a284d3d3485b97a7087", 2);
        if (dispatcher != null) {
            dispatcher.accessFunc(2, new Object[]{size}, this);
            return;
        }
        // This does not redraw; the new thumb width appears on the next draw. The value must be
        // positive before drawing, since drawProgress divides the width by it.
        this.mSize = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("9d4be34d3c827a284d3d3485b97a7087", 3);
        if (dispatcher != null) {
            dispatcher.accessFunc(3, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The track covers the whole measured view and is refreshed on every measure pass;
        // drawBackground only reads it.
        mBackgroundRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("9d4be34d3c827a284d3d3485b97a7087", 4);
        if (dispatcher != null) {
            dispatcher.accessFunc(4, new Object[]{canvas}, this);
            return;
        }
        // The track is painted before the thumb so the thumb lands on top of it.
        super.onDraw(canvas);
        // background
        drawBackground(canvas);

        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("9d4be34d3c827a284d3d3485b97a7087", 5);
        if (dispatcher != null) {
            dispatcher.accessFunc(5, new Object[]{canvas}, this);
            return;
        }
        mPaint.setColor(mIndicatorProgressColor);
        // The thumb width is width / mSize using integer division, and progressWidth is the
        // distance it can travel. For example, width 120 and mSize 3 give a thumb of 40 and a
        // travel of 80.
        float progressWidth = getMeasuredWidth() - (getMeasuredWidth() /  mSize);
        // Progress 0 pins the thumb to the left end and 1 to the right end. With a travel of 80
        // and progress 0.5, left is 40, so the rect below spans 40 to 80.
        float left = progressWidth * mProgress;
        mProgressRect.set(left, 0, left + (getMeasuredWidth() / mSize), getMeasuredHeight());
        // A corner radius equal to the height gives both ends a fully rounded pill shape, matching
        // the track.
        canvas.drawRoundRect(mProgressRect, getMeasuredHeight(), getMeasuredHeight(), mPaint);
    }

    private void drawBackground(Canvas canvas) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("9d4be34d3c827a284d3d3485b97a7087", 6);
        if (dispatcher != null) {
            dispatcher.accessFunc(6, new Object[]{canvas}, this);
            return;
        }
        mPaint.setColor(mIndicatorColor);
        canvas.drawRoundRect(mBackgroundRect, getMeasuredHeight(), getMeasuredHeight(), mPaint);
    }

    public void setIndicatorColor(int indicatorColor) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("9d4be34d3c827a284d3d3485b97a7087", 7);
        if (dispatcher != null) {
            dispatcher.accessFunc(7, new Object[]{indicatorColor}, this);
            return;
        }
        // The color setters do not invalidate; a new color shows on the next draw.
        this.mIndicatorColor = indicatorColor;
    }

    public void setIndicatorProgressColor(int indicatorProgressColor) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("9d4be34d3c827a284d3d3485b97a7087", 8);
        if (dispatcher != null) {
            dispatcher.accessFunc(8, new Object[]{indicatorProgressColor}, this);
            return;
        }
        this.mIndicatorProgressColor = indicatorProgressColor;
    }

    public void setProgress(float progress) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("9d4be34d3c827a284d3d3485b97a7087", 9);
        if (dispatcher != null) {
            dispatcher.accessFunc(9, new Object[]{progress}, this);
            return;
        }
        mProgress = progress;
        // postInvalidate queues a redraw and, unlike invalidate, may be called from any thread, so
        // each progress change repaints the thumb.
        postInvalidate();
    }

    private Paint mPaint;

    private RectF mProgressRect;
    private RectF mBackgroundRect;

    /**
     * The fraction of the thumb's travel, read by drawProgress. Values outside 0..1 place the
     * thumb past the track ends.
     */
    private float mProgress;
    /**
     * The number of equal segments the track is split into; the thumb is one segment wide.
     */
    private int mSize;
    private int mIndicatorColor;
    private int mIndicatorProgressColor;
}
