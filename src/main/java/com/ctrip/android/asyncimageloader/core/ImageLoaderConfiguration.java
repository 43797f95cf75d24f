package com.ctrip.android.asyncimageloader.core;

import android.content.Context;

import com.ctrip.android.asyncimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.ctrip.android.asyncimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.ctrip.android.asyncimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.ctrip.android.asyncimageloader.core.listener.CtripUrlFilter;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoaderCallback;
import com.ctrip.android.asyncimageloader.utils.StorageUtils;

/**
 * Settings of the {@link ImageLoader}: caches, default options, thread priority and callbacks.
 */
public final class ImageLoaderConfiguration {

    final Context context;
    final int threadPriority;
    final LRULimitedMemoryCache memoryCache;
    final UnlimitedDiskCache diskCache;
    final DisplayImageOptions defaultDisplayImageOptions;
    final boolean denyCacheImageMultipleSizesInMemory;
    final ImageLoaderCallback imageLoaderCallback;
    final CtripUrlFilter ctripUrlFilter;
    final boolean httpsMode;

    private ImageLoaderConfiguration(Builder builder) {
        context = builder.context;
        threadPriority = builder.threadPriority;
        memoryCache = builder.memoryCache != null ? builder.memoryCache
                : new LRULimitedMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8));
        UnlimitedDiskCache disk = builder.diskCache != null ? builder.diskCache
                : new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(builder.context, "images"));
        if (builder.fileNameGenerator != null) {
            disk.setFileNameGenerator(builder.fileNameGenerator);
        }
        diskCache = disk;
        defaultDisplayImageOptions = builder.defaultDisplayImageOptions != null ? builder.defaultDisplayImageOptions
                : DisplayImageOptions.createSimple();
        denyCacheImageMultipleSizesInMemory = builder.denyCacheImageMultipleSizesInMemory;
        imageLoaderCallback = builder.imageLoaderCallback;
        ctripUrlFilter = builder.ctripUrlFilter;
        httpsMode = builder.httpsMode;
    }

    public static class Builder {
        private final Context context;
        private int threadPriority = Thread.NORM_PRIORITY - 1;
        private LRULimitedMemoryCache memoryCache;
        private UnlimitedDiskCache diskCache;
        private Md5FileNameGenerator fileNameGenerator;
        private DisplayImageOptions defaultDisplayImageOptions;
        private boolean denyCacheImageMultipleSizesInMemory;
        private ImageLoaderCallback imageLoaderCallback;
        private CtripUrlFilter ctripUrlFilter;
        private boolean httpsMode;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder threadPriority(int threadPriority) {
            this.threadPriority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, threadPriority));
            return this;
        }

        public Builder memoryCache(LRULimitedMemoryCache memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        public Builder diskCache(UnlimitedDiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Builder discCacheFileNameGenerator(Md5FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
            this.defaultDisplayImageOptions = options;
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            this.denyCacheImageMultipleSizesInMemory = true;
            return this;
        }

        public Builder setImageLoaderCallback(ImageLoaderCallback callback) {
            this.imageLoaderCallback = callback;
            return this;
        }

        public Builder setCtripUrlFilter(CtripUrlFilter filter) {
            this.ctripUrlFilter = filter;
            return this;
        }

        public Builder setHttpsMode(boolean httpsMode) {
            this.httpsMode = httpsMode;
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
