package ctrip.base.init;

import android.content.Context;
import android.graphics.Bitmap;

import com.ctrip.android.asyncimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.ctrip.android.asyncimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.ctrip.android.asyncimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.ImageLoaderConfiguration;
import com.ctrip.android.asyncimageloader.utils.StorageUtils;

import java.io.File;

/**
 * Sets up the shared image loader once for the app: an LRU memory cache of an eighth of the heap,
 * and an MD5-named disk cache in the app's cache directory when one can be had.
 */
public class ImageLoaderInitUtil {

    public static void initCtripImageLoader(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .memoryCache(new LRULimitedMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)))
                .defaultDisplayImageOptions(options)
                .denyCacheImageMultipleSizesInMemory();
        File cacheDir = StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), "/CTImageCache");
        if (cacheDir != null) {
            builder.diskCache(new UnlimitedDiskCache(cacheDir)).discCacheFileNameGenerator(new Md5FileNameGenerator());
        }
        ImageLoader.getInstance().init(builder.build());
    }
}
