/*
 * Sets up the shared ImageLoader singleton once: memory and disk caches, default placeholder
 * images, a download metrics callback, HTTPS mode from preferences and a URL filter, followed by
 * init. checkAndInitImageLoader is the entry point that supplies the application context.
 * initImageLoader checks isInited again itself, so repeat calls do nothing. Alongside setup, a
 * background task resolves three image host names and hands the addresses to the loader on the UI
 * thread. As in the other helpers, each method and callback first defers to an ASMUtils handler
 * when one is registered under its key and index.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ctrip.android.asyncimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.ctrip.android.asyncimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.ctrip.android.asyncimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.ImageLoaderConfiguration;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.CtripUrlFilter;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoaderCallback;
import com.ctrip.android.asyncimageloader.utils.L;
import com.ctrip.android.asyncimageloader.utils.StorageUtils;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.io.File;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class ImageLoaderInitUtil {
    /**
     * Passes the application context, so no Activity ends up in the loader's configuration.
     */
    public static void checkAndInitImageLoader() {
        if (ASMUtils.getInterface("fb31fc236f821902160ba9c68ca6f9cd", 1) != null) {
            ASMUtils.getInterface("fb31fc236f821902160ba9c68ca6f9cd", 1).accessFunc(1, new Object[0], null);
            return;
        }
        if (!ImageLoader.getInstance().isInited()) {
            initImageLoader(BaseContextUtil.getApplicationContext());
        }
    }

    public static void initImageLoader(Context context) {
        if (ASMUtils.getInterface("fb31fc236f821902160ba9c68ca6f9cd", 2) != null) {
            ASMUtils.getInterface("fb31fc236f821902160ba9c68ca6f9cd", 2).accessFunc(2, new Object[]{context}, null);
            return;
        }
        if (!ImageLoader.getInstance().isInited()) {
            // The cast happens before the division: maxMemory is narrowed to int and then divided
            // by 7. For a 256 MB heap, 268435456 / 7 gives 38347922 bytes for the LRU memory
            // cache.
            int maxRAM = (int) Runtime.getRuntime().maxMemory() / 7;
            // The same default drawable covers loading, an empty URI and failure. RGB_565 stores 2
            // bytes per pixel and drops alpha, which halves bitmap memory compared with ARGB_8888.
            DisplayImageOptions builder = new DisplayImageOptions.Builder().showStubImage(R.drawable.imkit_image_default).showImageForEmptyUri(R.drawable.imkit_image_default).showImageOnFail(R.drawable.imkit_image_default).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            LRULimitedMemoryCache lruLimitedMemoryCache = new LRULimitedMemoryCache(maxRAM);
            L.enableLogging();
            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context).threadPriority(3).memoryCache(lruLimitedMemoryCache).defaultDisplayImageOptions(builder).denyCacheImageMultipleSizesInMemory();
            // The cache directory is always taken from the application context, whatever context
            // was passed in. When StorageUtils returns null, no disk cache or MD5 file naming is
            // configured here.
            File cacheDir = StorageUtils.getOwnCacheDirectory(BaseContextUtil.getApplicationContext().getApplicationContext(), "/AppVendor/cache");
            if (cacheDir != null) {
                configBuilder.diskCache(new UnlimitedDiskCache(cacheDir)).discCacheFileNameGenerator(new Md5FileNameGenerator());
            }
            // This switch, like the DNS task below, is set on the singleton before init, and the
            // task runs independently of the init call at the end.
            ImageLoader.getInstance().setDownloadNewSwitch(false);
            ThreadUtils.threadWork(new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("5ca7b6455fba6eb8d35eefda54f0a624", 1) != null) {
                        ASMUtils.getInterface("5ca7b6455fba6eb8d35eefda54f0a624", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // All three lookups share one try block. A failure on any host, such as an
                    // UnknownHostException, skips the lookups after it and every setter, and the
                    // exception is dropped.
                    try {
                        final String ip_dimg04 = InetAddress.getByName("img-a.cdn.example").getHostAddress();
                        final String ip_youImg1 = InetAddress.getByName("img-b.cdn.example").getHostAddress();
                        final String ip_images4 = InetAddress.getByName("img-c.cdn.example").getHostAddress();
                        // Only the lookups run on the worker thread. The setters are posted to the
                        // UI thread, and each one skips an empty address.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                if (ASMUtils.getInterface("da574569b25c718971f27b2b1bda6228", 1) != null) {
                                    ASMUtils.getInterface("da574569b25c718971f27b2b1bda6228", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                if (!TextUtils.isEmpty(ip_dimg04)) {
                                    ImageLoader.getInstance().setDnsIp_dimg04(ip_dimg04);
                                }
                                if (!TextUtils.isEmpty(ip_youImg1)) {
                                    ImageLoader.getInstance().setDnsIp_youImg1(ip_youImg1);
                                }
                                if (!TextUtils.isEmpty(ip_images4)) {
                                    ImageLoader.getInstance().setDnsIp_images4(ip_images4);
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            });
            configBuilder.setImageLoaderCallback(new ImageLoaderCallback() {
                // Builds one metric record per download: type "w" when isNew and "c" otherwise,
                // the URL, the size, success as "1" or "0", and isNetwork fixed at "1". Error
                // details are added only for a failure whose reason has both a cause and a type.
                // The value logged is time divided by 1000.0, so 1500 becomes 1.5.
                public void onCallback(long time, boolean isNew, String url, int paramSize, boolean isSuccess, FailReason failReason, Map<String, String> incomeParams, Map<String, String> photoIncomeParams) {
                    if (ASMUtils.getInterface("113144509e5f0f9a4e9719c4244d5082", 1) != null) {
                        ASMUtils.getInterface("113144509e5f0f9a4e9719c4244d5082", 1).accessFunc(1, new Object[]{new Long(time), new Byte(isNew ? (byte) 1 : 0), url, new Integer(paramSize), new Byte(isSuccess ? (byte) 1 : 0), failReason, incomeParams, photoIncomeParams}, this);
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("type", isNew ? "w" : "c");
                    map.put("url", url);
                    map.put("size", String.valueOf(paramSize));
                    map.put("success", isSuccess ? "1" : "0");
                    map.put("isNetwork", "1");
                    if (!isSuccess && failReason != null && failReason.getCause() != null && failReason.getType() != null) {
                        map.put("errorInfo", failReason.getCause().toString());
                        map.put("errorCode", failReason.getType().toString());
                        map.put("errorMessage", failReason.getCause().getMessage());
                    }
                    // incomeParams are copied as given, then photoIncomeParams with non-empty
                    // values. Later puts overwrite earlier ones, so either map can replace a base
                    // key such as url.
                    if (!(incomeParams == null || incomeParams.isEmpty() || incomeParams.keySet() == null)) {
                        for (String key : incomeParams.keySet()) {
                            map.put(key, incomeParams.get(key));
                        }
                    }
                    if (!(photoIncomeParams == null || photoIncomeParams.isEmpty() || photoIncomeParams.keySet() == null)) {
                        for (String photoKey : photoIncomeParams.keySet()) {
                            if (!TextUtils.isEmpty(photoIncomeParams.get(photoKey))) {
                                map.put(photoKey, photoIncomeParams.get(photoKey));
                            }
                        }
                    }
                    LogUtils.d("image_loader", "download image");
                    CtripActionLogUtil.logMetrics("o_pic_download", time / 1000.0, map);
                }
            });
            // HTTPS mode defaults to true when the preference has never been stored.
            boolean changeSwitch = SharedPreferencesUtil.getCPBoolean("imageloader_https_switch", true);
            LogUtils.e("image_loader", "httpsMode====>" + changeSwitch);
            configBuilder.setHttpsMode(changeSwitch);
            configBuilder.setCtripUrlFilter(new CtripUrlFilter() {
                @Override // com.ctrip.android.asyncimageloader.core.listener.CtripUrlFilter
                public boolean isCtripUrl(String url) {
                    if (ASMUtils.getInterface("cd6f09c30384244f48ca3aefadf42d2a", 1) != null) {
                        return ((Boolean) ASMUtils.getInterface("cd6f09c30384244f48ca3aefadf42d2a", 1).accessFunc(1, new Object[]{url}, this)).booleanValue();
                    } else if (!TextUtils.isEmpty(url)) {
                        return StringUtil.isCtripURL(url);
                    } else {
                        return false;
                    }
                }
            });
            ImageLoader.getInstance().init(configBuilder.build());
            // The WebP switch is turned off only after init, on the now-initialised singleton.
            ImageLoader.getInstance().setWebpSwitch(false);
        }
    }
}
