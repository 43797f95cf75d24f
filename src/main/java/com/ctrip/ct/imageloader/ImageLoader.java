package com.ctrip.ct.imageloader;

import android.widget.ImageView;

/**
 * One image request for ImageLoaderUtil: the url, the view it goes into, the picture shown until
 * it arrives and the load strategy (ImageLoaderUtil.LOAD_STRATEGY_*).
 */
public class ImageLoader {
    private final String url;
    private final int placeHolder;
    private final ImageView imgView;
    private final int wifiStrategy;

    private ImageLoader(Builder builder) {
        this.url = builder.url;
        this.placeHolder = builder.placeHolder;
        this.imgView = builder.imgView;
        this.wifiStrategy = builder.wifiStrategy;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public int getWifiStrategy() {
        return wifiStrategy;
    }

    public static class Builder {
        private String url;
        private int placeHolder;
        private ImageView imgView;
        private int wifiStrategy = ImageLoaderUtil.LOAD_STRATEGY_NORMAL;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder imgView(ImageView imgView) {
            this.imgView = imgView;
            return this;
        }

        public Builder strategy(int wifiStrategy) {
            this.wifiStrategy = wifiStrategy;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
