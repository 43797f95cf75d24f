/*
 * Produces recolored copies of bitmaps by drawing them through a ColorMatrix that scales the red,
 * green and blue channels, and keeps each copy in a lazily created singleton so repeat requests
 * reuse it. getGaryBitmap computes the key, then either wraps the cached bitmap in a new
 * BitmapDrawable or calls createGrayBitmap, which draws the copy and stores it. Every method first
 * hands off to ASMUtils.getInterface's accessFunc when that returns an object.
 */
package ctrip.android.basebusiness.ui.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * Process-wide cache of tinted copies of bitmaps, keyed by the source bitmap's hashCode and tint. clean()
 * recycles every cached bitmap and drops the instance.
 */
public class GreyBitmapPool {

    /**
     * The pool owns the bitmaps held here and recycles them in recycleImageCache.
     */
    private SparseArray<Bitmap> mBitmapCache;
    private static GreyBitmapPool sInstance;

    private GreyBitmapPool() {
        mBitmapCache = new SparseArray<>();
    }

    /**
     * Creates the pool on first use, and again after recycleImageCache has set sInstance to null.
     */
    public static GreyBitmapPool getInstance() {
        if (ASMUtils.getInterface("ece96dcc2eb0ceeec4d9f962557ae6af", 1) != null) {
            return (GreyBitmapPool) ASMUtils.getInterface("ece96dcc2eb0ceeec4d9f962557ae6af", 1).accessFunc(1, new Object[0], null);
        }

        if (sInstance == null) {
            sInstance = new GreyBitmapPool();
        }
        return sInstance;
    }

    public static void clean() {
        if (ASMUtils.getInterface("ece96dcc2eb0ceeec4d9f962557ae6af", 2) != null) {
            ASMUtils.getInterface("ece96dcc2eb0ceeec4d9f962557ae6af", 2).accessFunc(2, new Object[0], null);
            return;
        }

        if (sInstance != null) {
            sInstance.recycleImageCache();
        }
    }


    public Drawable getGaryBitmap(Bitmap bitmap, boolean fulllColor) {
        if (ASMUtils.getInterface("ece96dcc2eb0ceeec4d9f962557ae6af", 3) != null) {
            return (Drawable) ASMUtils.getInterface("ece96dcc2eb0ceeec4d9f962557ae6af", 3).accessFunc(3, new Object[]{bitmap, new Byte(fulllColor ? (byte) 1 : (byte) 0)}, this);
        }

        // The hash is shifted left and the low bit holds the flag, so one source bitmap can have
        // two entries. For example, hashCode 5 gives key 11 for fulllColor true and key 10 for
        // false.
        int key = (bitmap.hashCode() << 1) | (fulllColor ? 1 : 0);
        if (mBitmapCache.get(key) != null) {
            // Each cache hit returns a new drawable over the same cached bitmap, so all drawables
            // handed out share that bitmap.
            return new BitmapDrawable(mBitmapCache.get(key));
        } else {
            return createGrayBitmap(key, bitmap, fulllColor);
        }
    }

    private Drawable createGrayBitmap(int key, Bitmap old, boolean fulllColor) {
        if (ASMUtils.getInterface("ece96dcc2eb0ceeec4d9f962557ae6af", 4) != null) {
            return (Drawable) ASMUtils.getInterface("ece96dcc2eb0ceeec4d9f962557ae6af", 4).accessFunc(4, new Object[]{new Integer(key), old, new Byte(fulllColor ? (byte) 1 : (byte) 0)}, this);
        }

        Bitmap.Config bitmapConfig = old.getConfig();
        // The copy always uses ARGB_8888, whatever config the source bitmap has.
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Paint paint = new Paint();

        ColorMatrix cm = new ColorMatrix();
        // setScale multiplies R, G and B and leaves alpha as it is. With the 2.5 factor a channel
        // of 100 becomes 250, and 200 clamps to 255; with the 0.8 factor, 100 becomes 80.
        if (fulllColor) {
            cm.setScale(2.5f, 2.5f, 2.5f, 1f);
        } else {
            cm.setScale(0.8f, 0.8f, 0.8f, 1f);
        }

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(filter);

        Drawable mutate;
        // A bitmap cannot be created with zero width or height, so a zero-sized source is cached
        // and wrapped as it is, without the filter. recycleImageCache will then recycle the
        // caller's own bitmap as well.
        if (old.getWidth() > 0 && old.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(old.getWidth(), old.getHeight(), config);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(old, 0, 0, paint);
            mBitmapCache.put(key, bitmap);
            mutate = new BitmapDrawable(bitmap);
        } else {
            mBitmapCache.put(key, old);
            mutate = new BitmapDrawable(old);
        }

        return mutate;
    }

    public void recycleImageCache() {
        if (ASMUtils.getInterface("ece96dcc2eb0ceeec4d9f962557ae6af", 5) != null) {
            ASMUtils.getInterface("ece96dcc2eb0ceeec4d9f962557ae6af", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // Bitmaps that are already recycled are skipped. After the cache is cleared, sInstance is
        // dropped, so the next getInstance starts a new pool even when this method was called
        // directly rather than through clean().
        for (int i = 0; i < mBitmapCache.size(); i++) {
            Bitmap bitmap = mBitmapCache.valueAt(i);
            if ((bitmap != null) && (!bitmap.isRecycled())) {
                bitmap.recycle();
            }
        }
        mBitmapCache.clear();
        sInstance = null;
    }
}
