package ct.feedback.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a screenshot and lets the user draw on it: thin red marks, or thick grey strokes that hide
 * what is under them. Each finished stroke is kept in savePath so it can be undone; save() writes
 * the marked picture to CTRIP/shot.jpg on external storage.
 */
public class CtripCaptureView extends View {
    public interface CaptureLister {
        void actionDown();

        void actionUp();
    }

    public static class DrawPath {
        public final Path path;
        public final Paint paint;

        DrawPath(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    public List<DrawPath> savePath = new ArrayList<>();

    private final Bitmap mBitmap;
    private final float mThinWidth;
    private final float mThickWidth;
    private boolean mThin = true;
    private Path mPath;
    private Paint mPaint;
    private float mLastX;
    private float mLastY;
    private CaptureLister mLister;

    public CtripCaptureView(Context context, Bitmap bitmap, DisplayMetrics dm) {
        super(context);
        mBitmap = bitmap;
        mThinWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
        mThickWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, dm);
    }

    public void setCaptureLister(CaptureLister lister) {
        mLister = lister;
    }

    /** true: thin marking pen; false: thick masking stroke. */
    public void setPainStrokeWidth(boolean thin) {
        mThin = thin;
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(mThin ? Color.RED : Color.GRAY);
        paint.setStrokeWidth(mThin ? mThinWidth : mThickWidth);
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath = new Path();
                mPaint = newPaint();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                if (mLister != null) {
                    mLister.actionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPath != null) {
                    mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPath != null) {
                    mPath.lineTo(x, y);
                    savePath.add(new DrawPath(mPath, mPaint));
                    mPath = null;
                }
                if (mLister != null) {
                    mLister.actionUp();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    public void undo() {
        if (!savePath.isEmpty()) {
            savePath.remove(savePath.size() - 1);
            invalidate();
        }
    }

    private void drawMarks(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        for (DrawPath drawPath : savePath) {
            canvas.drawPath(drawPath.path, drawPath.paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMarks(canvas);
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    public void save() {
        if (mBitmap == null) {
            return;
        }
        Bitmap out = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawMarks(new Canvas(out));
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/CTRIP/shot.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }
}
