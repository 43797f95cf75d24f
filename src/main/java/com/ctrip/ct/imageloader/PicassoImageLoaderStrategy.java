package com.ctrip.ct.imageloader;

import android.text.TextUtils;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads with Picasso. Under LOAD_STRATEGY_ONLY_WIFI, away from Wi-Fi only the cache is read.
 */
public class PicassoImageLoaderStrategy implements BaseImageLoaderStrategy {

    @Override
    public void loadImage(ImageLoader imageLoader) {
        if (imageLoader == null || imageLoader.getImgView() == null) {
            return;
        }
        if (TextUtils.isEmpty(imageLoader.getUrl())) {
            if (imageLoader.getPlaceHolder() != 0) {
                imageLoader.getImgView().setImageResource(imageLoader.getPlaceHolder());
            }
            return;
        }
        RequestCreator request = Picasso.get().load(imageLoader.getUrl());
        if (imageLoader.getPlaceHolder() != 0) {
            request.placeholder(imageLoader.getPlaceHolder());
        }
        if (imageLoader.getWifiStrategy() == ImageLoaderUtil.LOAD_STRATEGY_ONLY_WIFI
                && ImageLoaderUtil.getNetWorkType(imageLoader.getImgView().getContext()) != ImageLoaderUtil.NETWORKTYPE_WIFI) {
            request.networkPolicy(NetworkPolicy.OFFLINE);
        }
        request.into(imageLoader.getImgView());
    }
}
