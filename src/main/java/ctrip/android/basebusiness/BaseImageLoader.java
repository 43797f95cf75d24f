package ctrip.android.basebusiness;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The image loading the base UI needs; the app installs one in {@link BaseImageLoaderProxy#init}.
 */
public interface BaseImageLoader {
    void displayImage(String url, ImageView imageView, BaseImageLoaderProxy.DrawableLoadListener listener);

    void loadBitmap(String url, BaseImageLoaderProxy.ImageLoadListener listener);

    void loadBitmap(String url, ImageView imageView, BaseImageLoaderProxy.ImageLoadListener listener);

    Bitmap loadBitmapSync(String url);
}
