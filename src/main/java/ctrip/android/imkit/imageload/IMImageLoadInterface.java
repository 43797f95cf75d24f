/*
 * Defines the image loader contract that IMIMImageLoaderProxy forwards to: loading into a callback
 * or an ImageView, checking the memory and disk caches, clearing them in full or per URL, and
 * reading bitmaps or files from cache.
 */
package ctrip.android.imkit.imageload;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;

import java.io.File;

public interface IMImageLoadInterface {

    void loadBitmap(String uri, DisplayImageOptions options, IMImageLoaderCallBack callBack);

    void displayImage(String uri, ImageView imageView, DisplayImageOptions options, IMImageLoaderCallBack callBack);

    boolean isInDiskCache(String uri);

    boolean isInMemoryCache(String uri);

    void clearDiskCaches();

    void clearMemorycaches();


    /**
     * Clear diskCache by url
     */
    void clearDiskCacheByUrl(String url);

    /**
     * Clear MemoryCache by url
     */
    void clearMemorycacheByUrl(String url);

    /**
     * Both getters come in two forms, with and without DisplayImageOptions.
     */
    Bitmap getBitmapFromCache(String key, DisplayImageOptions options);

    Bitmap getBitmapFromCache(String key);

    File getFileFromDiskCache(String url,DisplayImageOptions options);

    File getFileFromDiskCache(String key);
}
