/*
 * Exposes a single shared image-loading front that forwards each IMImageLoadInterface call to the
 * static target, which other code assigns. With no target set, void calls do nothing (so no
 * callback ever fires), the cache checks answer false, and the bitmap and file getters return
 * null. target is read again on every call, so assigning a new one takes effect on the next call.
 * As in the chat fragment, each method first consults ASMUtils under a fixed key and index and
 * skips its own body when an interface is returned.
 */
package ctrip.android.imkit.imageload;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;

public class IMIMImageLoaderProxy implements IMImageLoadInterface {
    /**
     * volatile makes the double-checked locking in getInstance work: a thread that reads a
     * non-null value sees a fully constructed object.
     */
    private static volatile IMIMImageLoaderProxy instance;
    /**
     * The real loader, public and assignable from anywhere. It is read without locking, and while
     * it is null every call falls back to the defaults.
     */
    public static IMImageLoadInterface target;
    /**
     * Public static callback slot that nothing in this class reads.
     */
    public static IMImageLoaderCallBack imImageLoaderCallBack;

    private IMIMImageLoaderProxy() {
    }

    public static IMImageLoadInterface getInstance() {
        if (ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 1) != null) {
            // Passes null as the instance because getInstance is static.
            return (IMImageLoadInterface) ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 1).accessFunc(1, new Object[0], null);
        }
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (IMIMImageLoaderProxy.class) {
                if (instance == null) {
                    instance = new IMIMImageLoaderProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadBitmap(String uri, DisplayImageOptions options, IMImageLoaderCallBack callBack) {
        if (ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 2) != null) {
            ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 2).accessFunc(2, new Object[]{uri, options, callBack}, this);
            return;
        }
        // With no target, the request is dropped and the callBack is never invoked.
        if (null != target)
            target.loadBitmap(uri, options, callBack);
    }

    @Override
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, IMImageLoaderCallBack callBack) {
        if (ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 3) != null) {
            ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 3).accessFunc(3, new Object[]{uri, imageView, options, callBack}, this);
            return;
        }
        if (null != target) {
            target.displayImage(uri, imageView, options, callBack);
        }
    }

    @Override
    public boolean isInDiskCache(String uri) {
        if (ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 4) != null) {
            return (boolean) ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 4).accessFunc(4, new Object[]{uri}, this);
        }
        // A missing target reports false, the same answer as a miss.
        if (null != target) {
            return target.isInDiskCache(uri);
        }
        return false;
    }

    @Override
    public boolean isInMemoryCache(String uri) {
        if (ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 5) != null) {
            return (boolean) ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 5).accessFunc(5, new Object[]{uri}, this);
        }
        if (null != target) {
            return target.isInMemoryCache(uri);
        }
        return false;
    }

    @Override
    public void clearDiskCaches() {
        if (ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 6) != null) {
            ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (null != target) {
            target.clearDiskCaches();
        }
    }

    @Override
    public void clearMemorycaches() {
        if (ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 7) != null) {
            ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (null != target) {
            target.clearMemorycaches();
        }
    }

    @Override
    public void clearDiskCacheByUrl(String url) {
        if (ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 8) != null) {
            ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 8).accessFunc(8, new Object[]{url}, this);
            return;
        }
        if (null != target) {
            target.clearDiskCacheByUrl(url);
        }
    }

    @Override
    public void clearMemorycacheByUrl(String url) {
        if (ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 9) != null) {
            ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 9).accessFunc(9, new Object[]{url}, this);
            return;
        }
        if (null != target) {
            target.clearMemorycacheByUrl(url);
        }
    }

    @Override
    public Bitmap getBitmapFromCache(String uri, DisplayImageOptions options) {
        if (ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 10) != null) {
            return (Bitmap) ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 10).accessFunc(10, new Object[]{uri, options}, this);
        }
        // The options are forwarded unchanged to the target's two-argument overload.
        if (null != target) {
            return target.getBitmapFromCache(uri, options);
        }
        return null;
    }

    @Override
    public Bitmap getBitmapFromCache(String uri) {
        if (ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 11) != null) {
            return (Bitmap) ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 11).accessFunc(11, new Object[]{uri}, this);
        }
        // Uses the target's one-argument overload, so no DisplayImageOptions reach the target.
        if (null != target) {
            return target.getBitmapFromCache(uri);
        }
        return null;
    }

    @Override
    public File getFileFromDiskCache(String uri, DisplayImageOptions options) {
        if (ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 12) != null) {
            return (File) ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 12).accessFunc(12, new Object[]{uri, options}, this);
        }
        // Returns null both when there is no target and when the target returns null, so callers
        // cannot tell the two apart.
        if (null != target) {
            return target.getFileFromDiskCache(uri, options);
        }
        return null;
    }

    @Override
    public File getFileFromDiskCache(String uri) {
        if (ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 13) != null) {
            return (File) ASMUtils.getInterface("985381cf943a14926ff4dc2a8cf5270d", 13).accessFunc(13, new Object[]{uri}, this);
        }
        if (null != target) {
            return target.getFileFromDiskCache(uri);
        }
        return null;
    }
}
