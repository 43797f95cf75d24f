package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Circles that grow from the centre and fade out, one started every speed milliseconds while the
 * view runs (a "searching" pulse).
 */
public class WaveView extends View {
    private static final long WAVE_DURATION = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> mWaveStarts = new ArrayList<>();
    private long mSpeed = 1000;
    private long mLastWaveStart;
    private boolean mRunning;

    private final Runnable mNewWave = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                mLastWaveStart = System.currentTimeMillis();
                mWaveStarts.add(mLastWaveStart);
                invalidate();
                postDelayed(this, mSpeed);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#2F8CFF"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Milliseconds between two waves. */
    public void setSpeed(int speed) {
        this.mSpeed = speed;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            post(mNewWave);
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mNewWave);
        mWaveStarts.clear();
        invalidate();
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.currentTimeMillis();
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int baseAlpha = mPaint.getAlpha();
        Iterator<Long> iterator = mWaveStarts.iterator();
        while (iterator.hasNext()) {
            float progress = (now - iterator.next()) / (float) WAVE_DURATION;
            if (progress >= 1f) {
                iterator.remove();
                continue;
            }
            mPaint.setAlpha((int) (baseAlpha * (1f - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, mPaint);
        }
        mPaint.setAlpha(baseAlpha);
        if (mRunning || !mWaveStarts.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
