package ctrip.business.imageloader.listener;

/**
 * Told after every image request: the url, how long it took and whether it worked.
 */
public interface CtripImageLoaderCallback {
    void onImageLoaded(String url, long costTime, boolean isFromNetwork, boolean isSuccess, Throwable failCause);
}
