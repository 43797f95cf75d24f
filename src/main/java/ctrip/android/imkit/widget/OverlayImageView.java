/*
 * An image view that measures itself so that its longer side is 180dp and its shorter side keeps
 * the image's aspect ratio. onMeasure takes the source size from setImageLength when both values
 * are non-zero, and otherwise from the bitmap of a BitmapDrawable. With no drawable but a
 * background it measures a 100dp square, and a nine-patch drawable also gets a 100dp square. Every
 * other case, and any computed side that rounds to zero, falls back to the default ImageView
 * measurement.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.utils.LogUtils;

public class OverlayImageView extends AppCompatImageView {

    private float imageHeight;
    private float imageWidth;
    private float maxSize;
    private float minSize;

    public OverlayImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        getContext().obtainStyledAttributes(attributeSet, R.styleable.OverlayImageView).recycle();
        // Both sizes are in pixels; for example, at density 2, maxSize is 360 and minSize is 200.
        maxSize = 180 * getResources().getDisplayMetrics().density;
        minSize = 100 * getResources().getDisplayMetrics().density;

        imageWidth = 0;
        imageHeight = 0;
    }

    private Paint paint = new Paint();
    private Matrix matrix = new Matrix();

    private Bitmap stickerBitmap;
    private Canvas canvas1 = new Canvas();

    public void setImageLength(int length, int height) {
        if (ASMUtils.getInterface("d1acb59b5412da11e5a8d2699767c3b1", 1) != null) {
            ASMUtils.getInterface("d1acb59b5412da11e5a8d2699767c3b1", 1).accessFunc(1, new Object[]{new Integer(length), new Integer(height)}, this);
            return;
        }
        // length is stored as the width. If either value is zero, onMeasure ignores both and
        // measures from the drawable instead.
        imageWidth = length;
        imageHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ASMUtils.getInterface("d1acb59b5412da11e5a8d2699767c3b1", 2) != null) {
            ASMUtils.getInterface("d1acb59b5412da11e5a8d2699767c3b1", 2).accessFunc(2, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
            return;
        }
        if (imageWidth != 0 && imageHeight != 0) {
            int contentWidth, contentHeight;
            // Worked example with maxSize 360: 400x300 gives a width of 360 and a height of
            // 360/400*300 = 270, while 300x600 gives a height of 360 and a width of 300/600*360 =
            // 180. Adding 0.5 before the int cast rounds to the nearest pixel.
            if (imageWidth >= imageHeight) {
                contentHeight = (int) (((maxSize) / imageWidth * (imageHeight)) + 0.5f);
                contentWidth = (int) (maxSize + 0.5f);
            } else {
                contentHeight = (int) (maxSize + 0.5f);
                contentWidth = (int) ((imageWidth / imageHeight * maxSize) + 0.5f);
            }
            LogUtils.d("OverlayImageView", "onMeasure withInput width = " + contentWidth + "; height = " + contentHeight);
            // A very thin image can round one side to zero, for example 1x1000 gives 1/1000*360 +
            // 0.5 = 0.86, which becomes 0, so the default measurement is used instead.
            if (contentWidth != 0 && contentHeight != 0) {
                setMeasuredDimension(contentWidth, contentHeight);
                return;
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }

        Drawable drawable = getDrawable();
        if (drawable == null) {
            if (getBackground() != null) {
                // Without a drawable, a background alone gets a minSize square, which is truncated
                // rather than rounded.
                setMeasuredDimension((int) minSize, (int) minSize);
                return;
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();

            // The bitmap's own pixel size goes through the same longer-side rule as the size set
            // through setImageLength.
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            int contentWidth, contentHeight;
            if (width >= height) {
                contentHeight = (int) (((maxSize) / width * (height)) + 0.5f);
                contentWidth = (int) (maxSize + 0.5f);
            } else {
                contentHeight = (int) (maxSize + 0.5f);
                contentWidth = (int) ((width / height * maxSize) + 0.5f);
            }
            LogUtils.d("OverlayImageView", "onMeasure withCalculate width = " + contentWidth + "; height = " + contentHeight);
            if (contentWidth != 0 && contentHeight != 0) {
                setMeasuredDimension(contentWidth, contentHeight);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else if (drawable instanceof NinePatchDrawable) {
            // A nine-patch has no single natural size, so it gets a 100dp square, rounded to the
            // nearest pixel.
            int defaultWidth = (int) (100 * getResources().getDisplayMetrics().density + 0.5f);
            setMeasuredDimension(defaultWidth, defaultWidth);
        } else {
            // Any other drawable type keeps the standard ImageView measurement.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
