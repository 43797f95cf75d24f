/*
 * Offers one shared image-loader facade that forwards display and bitmap loading to a
 * BaseImageLoader supplied through init. The instance lives in a static holder class, so it is
 * created the first time getInstance reaches it. Every forwarding method runs
 * checkImageLoaderProxy first, which throws IllegalStateException while no loader is set, so init
 * must come before any load. Each method first asks ASMUtils for a handler at its own index and,
 * if one exists, delegates to it instead.
 */
package ctrip.android.basebusiness;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.miderel.patchdispatcher.ASMUtils;

public class BaseImageLoaderProxy implements BaseImageLoader {
    /**
     * Set only by init and null until then, which checkImageLoaderProxy rejects.
     */
    private BaseImageLoader mImageLoader;

    /**
     * Holder's static field is built when Holder is first initialized; class initialization runs
     * once, so no lock is needed to get the single instance.
     */
    private static class Holder {
        private static final BaseImageLoaderProxy instance = new BaseImageLoaderProxy();

        private Holder() {
        }
    }

    /**
     * Callback for displayImage: results arrive as a Drawable, unlike ImageLoadListener, which
     * receives a Bitmap.
     */
    public interface DrawableLoadListener {
        void onLoadingComplete(String url, ImageView imageView, Drawable drawable);

        void onLoadingFailed(String url, ImageView imageView, Throwable throwable);

        void onLoadingStarted(String url, ImageView imageView);
    }

    public interface ImageLoadListener {
        void onLoadingComplete(String url, ImageView imageView, Bitmap bitmap);

        void onLoadingFailed(String url, ImageView imageView, Throwable throwable);

        void onLoadingStarted(String url, ImageView imageView);
    }

    private BaseImageLoaderProxy() {
    }

    /**
     * Returns the ASMUtils handler's result if one exists at index 1, and otherwise the holder's
     * single instance.
     */
    public static BaseImageLoaderProxy getInstance() {
        return ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 1) != null ? (BaseImageLoaderProxy) ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 1).accessFunc(1, new Object[0], (Object) null) : Holder.instance;
    }

    public void displayImage(String str, ImageView imageView, DrawableLoadListener drawableLoadListener) {
        if (ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 2) != null) {
            ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 2).accessFunc(2, new Object[]{str, imageView, drawableLoadListener}, this);
            return;
        }
        checkImageLoaderProxy();
        this.mImageLoader.displayImage(str, imageView, drawableLoadListener);
    }

    public void loadBitmap(String str, ImageLoadListener imageLoadListener) {
        if (ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 3) != null) {
            ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 3).accessFunc(3, new Object[]{str, imageLoadListener}, this);
            return;
        }
        checkImageLoaderProxy();
        this.mImageLoader.loadBitmap(str, imageLoadListener);
    }

    public void loadBitmap(String str, ImageView imageView, ImageLoadListener imageLoadListener) {
        if (ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 4) != null) {
            ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 4).accessFunc(4, new Object[]{str, imageView, imageLoadListener}, this);
            return;
        }
        checkImageLoaderProxy();
        this.mImageLoader.loadBitmap(str, imageView, imageLoadListener);
    }

    /**
     * Unlike the two loadBitmap overloads, this hands the bitmap back as the return value rather
     * than through a listener.
     */
    public Bitmap loadBitmapSync(String str) {
        if (ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 5) != null) {
            return (Bitmap) ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 5).accessFunc(5, new Object[]{str}, this);
        }
        checkImageLoaderProxy();
        return this.mImageLoader.loadBitmapSync(str);
    }

    /**
     * Replaces any earlier loader, so every later forward goes to the newest one passed in.
     */
    public void init(BaseImageLoader baseImageLoader) {
        if (ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 6) != null) {
            ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 6).accessFunc(6, new Object[]{baseImageLoader}, this);
        } else {
            this.mImageLoader = baseImageLoader;
        }
    }

    /**
     * Guard run by each forwarding method before it touches mImageLoader; if an ASMUtils handler
     * exists at index 7, that handler runs instead and no null check happens here.
     */
    private void checkImageLoaderProxy() {
        if (ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 7) != null) {
            ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 7).accessFunc(7, new Object[0], this);
        } else if (this.mImageLoader == null) {
            throw new IllegalStateException("BaseUIImageLoaderProxy must init before use it");
        }
    }
}
