package ctrip.android.imkit.widget.speech;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moving sine lines shown while speech is recorded; their height follows the last volume
 * (0..100). The WaveCallBack hears when a frame cannot be drawn, which stops the animation.
 */
public class WaveLineView extends View {

    public interface WaveCallBack {
        void onCallBack();
    }

    private static final int LINE_COUNT = 3;
    private static final float PHASE_STEP = 0.15f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private WaveCallBack waveCallBack;
    private boolean running;
    private float phase;
    private int volume = 10;
    private float amplitude;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            phase += PHASE_STEP;
            invalidate();
            postOnAnimation(this);
        }
    };

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#2598F7"));
    }

    public void setWaveCallBack(WaveCallBack callBack) {
        waveCallBack = callBack;
    }

    public void setLineColor(int color) {
        paint.setColor(color);
    }

    /** The volume, clamped to 0..100, sets how high the lines swing. */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public int getVolume() {
        return volume;
    }

    public void startAnim() {
        if (running) {
            return;
        }
        running = true;
        removeCallbacks(frame);
        postOnAnimation(frame);
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(frame);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            int w = getWidth();
            int h = getHeight();
            if (w == 0 || h == 0) {
                return;
            }
            float target = (h / 2f) * (0.1f + 0.9f * volume / 100f);
            amplitude += (target - amplitude) * 0.3f;
            float mid = h / 2f;
            for (int line = 0; line < LINE_COUNT; line++) {
                float scale = 1f - line * 0.3f;
                paint.setAlpha(255 - line * 70);
                path.reset();
                for (int x = 0; x <= w; x += 4) {
                    double t = (double) x / w;
                    double envelope = Math.sin(Math.PI * t);
                    float y = (float) (mid + amplitude * scale * envelope * Math.sin(2 * Math.PI * 1.5 * t + phase + line));
                    if (x == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                canvas.drawPath(path, paint);
            }
        } catch (RuntimeException e) {
            stopAnim();
            if (waveCallBack != null) {
                waveCallBack.onCallBack();
            }
        }
    }
}
