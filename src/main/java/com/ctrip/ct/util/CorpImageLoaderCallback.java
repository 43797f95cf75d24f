package com.ctrip.ct.util;

import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.android.imkit.imageload.IMImageLoaderCallBack;

/**
 *
 * 为了传给im加载图片使用的接口
 */

public interface CorpImageLoaderCallback extends IMImageLoaderCallBack, ImageLoadingListener {
}
