/*
 * Bridges the IM kit's image requests to the shared asynchronous ImageLoader. Constructing an
 * instance initializes that loader and installs the instance as the static callback read by
 * IMIMImageLoaderProxy. Load and display requests are forwarded only when the given callback also
 * implements ImageLoadingListener; this class does, through CorpImageLoaderCallback, so it can
 * pass itself. Its listener methods then tag each View with the URI of the image successfully
 * loaded into it. Every method first asks ASMUtils for a handler in its own numbered slot; if one
 * exists, the method delegates with this instance as target and returns the handler's result where
 * it has one. Without a handler, cache queries answer false or null and the clear methods do
 * nothing.
 */
package com.ctrip.ct.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.imageload.IMIMImageLoaderProxy;
import ctrip.android.imkit.imageload.IMImageLoadInterface;
import ctrip.android.imkit.imageload.IMImageLoaderCallBack;
import ctrip.android.imkit.utils.ImageLoaderInitUtil;

import java.io.File;

public class CorpIMImageLoader implements CorpImageLoaderCallback, IMImageLoadInterface {

    /**
     * Used only to initialize the image loader in the constructor; no other method reads it.
     */
    private Context mContext;

    public CorpIMImageLoader(Context ctx) {
        mContext = ctx;

        ImageLoaderInitUtil.initImageLoader(mContext);
        // This is a static field, so the most recently constructed instance replaces any earlier
        // one as the proxy's callback.
        IMIMImageLoaderProxy.imImageLoaderCallBack = this;
    }

    @Override
    public void loadBitmap(String uri, DisplayImageOptions options, IMImageLoaderCallBack imImageLoaderCallBack) {
        // The slot 1 handler receives uri, options and the callback, with this instance as target.
        // The same pattern, with slots 2 to 16, opens every method below.
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 1) != null) { //patch _loadBitmap
            ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 1).accessFunc(1, new Object[]{uri, options, imImageLoaderCallBack}, this);

            return;
        }

        // A callback that is not also an ImageLoadingListener is dropped: no load starts and it is
        // never notified.
        if (imImageLoaderCallBack instanceof ImageLoadingListener) {
            ImageLoader.getInstance().loadImage(uri, options, (ImageLoadingListener) imImageLoaderCallBack);
        }
    }

    @Override
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, IMImageLoaderCallBack imImageLoaderCallBack) {
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 2) != null) { //patch _displayImage
            ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 2).accessFunc(2, new Object[]{uri, imageView, options, imImageLoaderCallBack}, this);

            return;
        }

        // Same rule as in loadBitmap(): a callback that is not a listener gets no display and no
        // notification.
        if (imImageLoaderCallBack instanceof ImageLoadingListener) {
            ImageLoader.getInstance().displayImage(uri, imageView, options, (ImageLoadingListener) imImageLoaderCallBack);
        }
    }

    @Override
    public boolean isInDiskCache(String uri) {
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 3) != null) { //patch _isInDiskCache
            // The cast unboxes the handler's Boolean result.
            return (boolean) ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 3).accessFunc(3, new Object[]{uri}, this);

        }

        // Without a handler, every URI is reported as absent from the disk cache.
        return false;
    }

    @Override
    public boolean isInMemoryCache(String uri) {
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 4) != null) { //patch _isInMemoryCache
            return (boolean) ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 4).accessFunc(4, new Object[]{uri}, this);

        }

        // Without a handler, every URI is reported as absent from the memory cache.
        return false;
    }

    @Override
    public void clearDiskCaches() {
        // Without a handler nothing is cleared; the same holds for the other three clear methods
        // below.
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 5) != null) { //patch _clearDiskCaches
            ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 5).accessFunc(5, new Object[0], this);

            return;
        }
    }

    @Override
    public void clearMemorycaches() {
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 6) != null) { //patch _clearMemorycaches
            ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 6).accessFunc(6, new Object[0], this);

            return;
        }
    }

    @Override
    public void clearDiskCacheByUrl(String url) {
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 7) != null) { //patch _clearDiskCacheByUrl
            ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 7).accessFunc(7, new Object[]{url}, this);

            return;
        }
    }

    @Override
    public void clearMemorycacheByUrl(String url) {
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 8) != null) { //patch _clearMemorycacheByUrl
            ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 8).accessFunc(8, new Object[]{url}, this);

            return;
        }
    }

    @Override
    public Bitmap getBitmapFromCache(String uri, DisplayImageOptions options) {
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 9) != null) { //patch _getBitmapFromCache
            return (Bitmap) ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 9).accessFunc(9, new Object[]{uri, options}, this);

        }

        // Both overloads of getBitmapFromCache and of getFileFromDiskCache return null without a
        // handler, so callers never get a cached copy from this class.
        return null;
    }

    @Override
    public Bitmap getBitmapFromCache(String url) {
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 10) != null) { //patch _getBitmapFromCache
            return (Bitmap) ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 10).accessFunc(10, new Object[]{url}, this);

        }

        return null;
    }

    @Override
    public File getFileFromDiskCache(String uri, DisplayImageOptions options) {
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 11) != null) { //patch _getFileFromDiskCache
            return (File) ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 11).accessFunc(11, new Object[]{uri, options}, this);

        }

        return null;
    }

    @Override
    public File getFileFromDiskCache(String url) {
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 12) != null) { //patch _getFileFromDiskCache
            return (File) ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 12).accessFunc(12, new Object[]{url}, this);

        }

        return null;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 13) != null) { //patch _onLoadingStarted
            // Without a handler, loading start and cancellation need no action here.
            ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 13).accessFunc(13, new Object[]{imageUri, view}, this);

            return;
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 14) != null) { //patch _onLoadingFailed
            ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 14).accessFunc(14, new Object[]{imageUri, view, failReason}, this);

            return;
        }
        // A failed load clears the view's tag, so it no longer names an earlier image.
        if (view != null) {
            view.setTag(null);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 15) != null) { //patch _onLoadingComplete
            ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 15).accessFunc(15, new Object[]{imageUri, view, loadedImage}, this);

            return;
        }
        // On success the tag is set to the loaded URI. A null bitmap sets the tag to null, as a
        // failure does, so the tag names an image only when a bitmap actually arrived.
        if (view != null) {
            String tag = null;
            if (loadedImage != null) {
                tag = imageUri;
            }
            view.setTag(tag);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 16) != null) { //patch _onLoadingCancelled
            // Without a handler, cancellation leaves the view's tag as it was.
            ASMUtils.getInterface("0c13fd2e9fbd3d9655a57cd85387b4fb", 16).accessFunc(16, new Object[]{imageUri, view}, this);

            return;
        }
    }
}
