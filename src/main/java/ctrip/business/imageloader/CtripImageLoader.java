package ctrip.business.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.ImageLoaderConfiguration;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.Map;

import ctrip.business.imageloader.listener.DrawableLoadListener;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.foundation.FoundationContextHolder;

/**
 * The app's image loader: shows an image from a url in an ImageView (placeholders, scale type and
 * round corners from {@link DisplayImageOptions}) or hands the bitmap to a listener. Downloading and
 * caching are done by the async {@link ImageLoader}.
 */
public class CtripImageLoader {

    private static volatile CtripImageLoader instance;

    private CtripImageLoaderConfig config;

    public static CtripImageLoader getInstance() {
        if (instance == null) {
            synchronized (CtripImageLoader.class) {
                if (instance == null) {
                    instance = new CtripImageLoader();
                }
            }
        }
        return instance;
    }

    private CtripImageLoader() {
    }

    public synchronized void init(final CtripImageLoaderConfig config) {
        this.config = config;
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(config.context)
                    .setHttpsMode(config.httpsMode);
            if (config.ctripImageLoaderCallback != null) {
                builder.setImageLoaderCallback(new com.ctrip.android.asyncimageloader.core.listener.ImageLoaderCallback() {
                    @Override
                    public void onCallback(long time, boolean isNew, String url, int paramSize, boolean isSuccess, FailReason failReason,
                                           Map<String, String> incomeParams, Map<String, String> photoIncomeParams) {
                        config.ctripImageLoaderCallback.onImageLoaded(url, time, isNew, isSuccess,
                                failReason == null ? null : failReason.getCause());
                    }
                });
            }
            ImageLoader.getInstance().init(builder.build());
        }
    }

    private void ensureInit() {
        if (config == null) {
            Context context = FoundationContextHolder.getContext();
            init(new CtripImageLoaderConfig.Builder(context).build());
        }
    }

    private DisplayImageOptions orDefault(DisplayImageOptions options) {
        ensureInit();
        return options != null ? options : config.defaultDisplayImageOptions;
    }

    private static com.ctrip.android.asyncimageloader.core.DisplayImageOptions toLoaderOptions(DisplayImageOptions options) {
        com.ctrip.android.asyncimageloader.core.DisplayImageOptions.Builder builder =
                new com.ctrip.android.asyncimageloader.core.DisplayImageOptions.Builder()
                        .cacheInMemory(options.isCacheInMemory())
                        .cacheOnDisc(options.isCacheOnDisk());
        if (options.getBitmapConfig() != null) {
            builder.bitmapConfig(options.getBitmapConfig());
        }
        return builder.build();
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, null, (ImageLoadListener) null);
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        displayImage(url, imageView, options, (ImageLoadListener) null);
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options, final ImageLoadListener listener) {
        display(url, imageView, orDefault(options), listener, null);
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options, final DrawableLoadListener listener) {
        display(url, imageView, orDefault(options), null, listener);
    }

    private void display(final String url, final ImageView imageView, final DisplayImageOptions options,
                         final ImageLoadListener bitmapListener, final DrawableLoadListener drawableListener) {
        if (imageView == null) {
            return;
        }
        final Resources res = imageView.getResources();
        if (url == null || url.length() == 0) {
            imageView.setTag(ctrip.android.basebusiness.R.id.baseui_image_url, null);
            if (options.shouldShowImageForEmptyUri()) {
                setImage(imageView, options.getImageForEmptyUri(res), options.getEmptyScaleType());
            }
            Throwable cause = new IllegalArgumentException("image url is empty");
            if (bitmapListener != null) {
                bitmapListener.onLoadingFailed(url, imageView, cause);
            }
            if (drawableListener != null) {
                drawableListener.onLoadingFailed(url, imageView, cause);
            }
            return;
        }
        if (options.shouldShowImageOnLoading()) {
            setImage(imageView, options.getImageOnLoading(res), null);
        }
        ImageLoader.getInstance().loadImage(url, toLoaderOptions(options), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                imageView.setTag(ctrip.android.basebusiness.R.id.baseui_image_url, url);
                if (bitmapListener != null) {
                    bitmapListener.onLoadingStarted(url, imageView);
                }
                if (drawableListener != null) {
                    drawableListener.onLoadingStarted(url, imageView);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (!url.equals(imageView.getTag(ctrip.android.basebusiness.R.id.baseui_image_url))) {
                    return;
                }
                Throwable cause = failReason == null ? null : failReason.getCause();
                if (drawableListener == null && options.shouldShowImageOnFail()) {
                    setImage(imageView, options.getImageOnFail(res), options.getFailScaleType());
                }
                if (bitmapListener != null) {
                    bitmapListener.onLoadingFailed(url, imageView, cause);
                }
                if (drawableListener != null) {
                    drawableListener.onLoadingFailed(url, imageView, cause);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (!url.equals(imageView.getTag(ctrip.android.basebusiness.R.id.baseui_image_url))) {
                    return;
                }
                Drawable drawable = toDrawable(res, loadedImage, options.getRoundParams());
                setImage(imageView, drawable, options.getScaleType());
                if (drawableListener != null) {
                    drawableListener.onLoadingComplete(url, imageView, drawable);
                }
                if (bitmapListener != null) {
                    bitmapListener.onLoadingComplete(url, imageView, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    public void loadBitmap(String url, ImageLoadListener listener) {
        loadBitmap(url, null, listener);
    }

    public void loadBitmap(final String url, DisplayImageOptions options, final ImageLoadListener listener) {
        DisplayImageOptions opts = orDefault(options);
        ImageLoader.getInstance().loadImage(url, toLoaderOptions(opts), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(url, null);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(url, null, failReason == null ? null : failReason.getCause());
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) {
                    listener.onLoadingComplete(url, null, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    public boolean isInDiskCache(String url) {
        ensureInit();
        return url != null && ImageLoader.getInstance().getDiscCache().contains(url);
    }

    public File getFileFromDiskCache(String url) {
        ensureInit();
        if (url == null) {
            return null;
        }
        File file = ImageLoader.getInstance().getDiscCache().get(url);
        return file.exists() ? file : null;
    }

    private static Drawable toDrawable(Resources res, Bitmap bitmap, RoundParams roundParams) {
        if (bitmap == null) {
            return null;
        }
        if (roundParams != null && roundParams.radius > 0) {
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(res, bitmap);
            rounded.setCornerRadius(roundParams.radius);
            return rounded;
        }
        return new BitmapDrawable(res, bitmap);
    }

    private static void setImage(ImageView imageView, Drawable drawable, ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
        imageView.setImageDrawable(drawable);
    }
}
