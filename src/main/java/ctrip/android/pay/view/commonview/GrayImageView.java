/*
 * An ImageView that can show bitmaps in grayscale. changeGray only sets a flag; setImageBitmap
 * reads the flag and, when it is on, passes a desaturated copy to the superclass instead of the
 * given bitmap. An image already shown is not altered by changeGray, only bitmaps set after it.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miderel.patchdispatcher.ASMUtils;

public class GrayImageView extends ImageView {

    private final String TAG = getClass().getSimpleName();

    private boolean mIsGray = false;

    public GrayImageView(Context context) {
        super(context);
    }

    public GrayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrayImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 转换灰度
     */
    public void changeGray(boolean isGray) {
        if (ASMUtils.getInterface("80029c260f527bb5e975b8d17ee7b436", 1) != null) {
            // The boolean is passed to the handler boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("80029c260f527bb5e975b8d17ee7b436", 1).accessFunc(1, new Object[]{Byte.valueOf(isGray ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.mIsGray = isGray;
        if (this.getDrawable() == null) {
            return;
        }
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        if (ASMUtils.getInterface("80029c260f527bb5e975b8d17ee7b436", 2) != null) {
            ASMUtils.getInterface("80029c260f527bb5e975b8d17ee7b436", 2).accessFunc(2, new Object[]{bm}, this);
            return;
        }

        // A null bitmap is passed through unchanged, and so is any bitmap while the flag is off.
        super.setImageBitmap(mIsGray && bm != null ? tran2Gray(bm) : bm);
    }

    /**
     * 转成灰度bitmap
     */
    private Bitmap tran2Gray(final Bitmap bm) {
        if (ASMUtils.getInterface("80029c260f527bb5e975b8d17ee7b436", 3) != null) {
            return (Bitmap) ASMUtils.getInterface("80029c260f527bb5e975b8d17ee7b436", 3).accessFunc(3, new Object[]{bm}, this);
        } else {
            // A saturation of 0 removes all colour and leaves only luminance.
            return tranImageColor(bm, 0f);
        }
    }

    // 通用
    private Bitmap tranImageColor(final Bitmap bitmap, final float colorValue) {
        if (ASMUtils.getInterface("80029c260f527bb5e975b8d17ee7b436", 4) != null) {
            return (Bitmap) ASMUtils.getInterface("80029c260f527bb5e975b8d17ee7b436", 4).accessFunc(4, new Object[]{bitmap, colorValue}, this);
        } else {
            if (bitmap == null) {
                return null;
            } else {
                // Draws into a new bitmap of the same size, so the caller's bitmap is left
                // untouched. ARGB_4444 keeps only 4 bits per channel, so the result has fewer
                // tones than an ARGB_8888 source.
                Bitmap bmpOut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bmpOut);
                Paint paint = new Paint();
                ColorMatrix colorMatrix = new ColorMatrix();
                // A saturation of 1 leaves colours as they are, and 0 turns the image gray.
                colorMatrix.setSaturation(colorValue);
                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                canvas.drawBitmap(bitmap, 0, 0, paint);
                return bmpOut;
            }
        }
    }
}
