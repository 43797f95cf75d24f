package ctrip.business.imageloader.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Like {@link ImageLoadListener}, but the loaded image comes as the Drawable that is shown; the
 * listener puts it into the view itself.
 */
public interface DrawableLoadListener {
    void onLoadingStarted(String url, ImageView imageView);

    void onLoadingFailed(String url, ImageView imageView, Throwable throwable);

    void onLoadingComplete(String url, ImageView imageView, Drawable drawable);
}
