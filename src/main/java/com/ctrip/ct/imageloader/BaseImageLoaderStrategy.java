package com.ctrip.ct.imageloader;

/**
 * An image loading engine ImageLoaderUtil hands its requests to.
 */
public interface BaseImageLoaderStrategy {
    void loadImage(ImageLoader imageLoader);
}
