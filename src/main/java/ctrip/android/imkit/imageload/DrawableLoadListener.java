/*
 * Combines the async loader's ImageLoadingListener with IMImageLoaderCallBack and adds no methods
 * of its own.
 */
package ctrip.android.imkit.imageload;

import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

public interface DrawableLoadListener extends ImageLoadingListener,IMImageLoaderCallBack {

}
