package ctrip.business.imageloader.util;

/**
 * The webp rules of the image loader, for the callers in this package.
 */
public class WebpSupportUtils {

    public static boolean isWebpUrl(String url) {
        return com.ctrip.android.asyncimageloader.utils.WebpSupportUtils.isWebpUrl(url);
    }
}
