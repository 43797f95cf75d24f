package ctrip.business.imageloader.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told on the main thread when an image load starts, fails or completes with its bitmap.
 */
public interface ImageLoadListener {
    void onLoadingStarted(String url, ImageView imageView);

    void onLoadingFailed(String url, ImageView imageView, Throwable throwable);

    void onLoadingComplete(String url, ImageView imageView, Bitmap bitmap);
}
