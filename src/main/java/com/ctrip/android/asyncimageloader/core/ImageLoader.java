package com.ctrip.android.asyncimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.ctrip.android.asyncimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.ctrip.android.asyncimageloader.utils.L;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images by url: from the memory cache, else from the disk cache, else from the network
 * (kept on disk), decoded off the main thread and shown in the ImageView on the main thread. A view
 * shows only the last url asked for it.
 */
public class ImageLoader {

    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 20000;

    private static volatile ImageLoader instance;

    private final Map<View, String> viewUris = Collections.synchronizedMap(new WeakHashMap<View, String>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageLoaderConfiguration configuration;
    private ExecutorService executor;
    private String dnsIpDimg04;
    private String dnsIpYouImg1;
    private String dnsIpImages4;
    private boolean downloadNewSwitch = true;
    private boolean webpSwitch = true;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    protected ImageLoader() {
    }

    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("ImageLoader configuration can not be initialized with null");
        }
        if (this.configuration == null) {
            this.configuration = configuration;
            final int priority = configuration.threadPriority;
            executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "async-image-loader");
                    thread.setPriority(priority);
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
    }

    public boolean isInited() {
        return configuration != null;
    }

    public synchronized void destroy() {
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = null;
        configuration = null;
        viewUris.clear();
    }

    public UnlimitedDiskCache getDiscCache() {
        checkConfiguration();
        return configuration.diskCache;
    }

    public LRULimitedMemoryCache getMemoryCache() {
        checkConfiguration();
        return configuration.memoryCache;
    }

    public void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, null, null);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, imageView, options, null);
    }

    public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        displayImage(uri, imageView, null, listener);
    }

    public void displayImage(final String uri, final ImageView imageView, DisplayImageOptions options,
                             final ImageLoadingListener listener) {
        checkConfiguration();
        if (imageView == null) {
            throw new IllegalArgumentException("Wrong arguments were passed to displayImage() method (ImageView reference must not be null)");
        }
        final DisplayImageOptions opts = options != null ? options : configuration.defaultDisplayImageOptions;
        if (TextUtils.isEmpty(uri)) {
            viewUris.remove(imageView);
            if (listener != null) {
                listener.onLoadingStarted(uri, imageView);
            }
            imageView.setImageDrawable(opts.shouldShowImageForEmptyUri()
                    ? opts.getImageForEmptyUri(imageView.getResources()) : null);
            if (listener != null) {
                listener.onLoadingComplete(uri, imageView, null);
            }
            return;
        }
        viewUris.put(imageView, uri);
        Bitmap cached = opts.isCacheInMemory() ? configuration.memoryCache.get(uri) : null;
        if (cached != null && !cached.isRecycled()) {
            if (listener != null) {
                listener.onLoadingStarted(uri, imageView);
            }
            imageView.setImageBitmap(cached);
            if (listener != null) {
                listener.onLoadingComplete(uri, imageView, cached);
            }
            return;
        }
        if (opts.shouldShowImageOnLoading()) {
            imageView.setImageDrawable(opts.getImageOnLoading(imageView.getResources()));
        }
        if (listener != null) {
            listener.onLoadingStarted(uri, imageView);
        }
        submit(uri, imageView, opts, listener);
    }

    public void loadImage(String uri, ImageLoadingListener listener) {
        loadImage(uri, null, listener);
    }

    public void loadImage(final String uri, DisplayImageOptions options, final ImageLoadingListener listener) {
        checkConfiguration();
        final DisplayImageOptions opts = options != null ? options : configuration.defaultDisplayImageOptions;
        if (listener != null) {
            listener.onLoadingStarted(uri, null);
        }
        Bitmap cached = TextUtils.isEmpty(uri) || !opts.isCacheInMemory() ? null : configuration.memoryCache.get(uri);
        if (cached != null && !cached.isRecycled()) {
            if (listener != null) {
                listener.onLoadingComplete(uri, null, cached);
            }
            return;
        }
        submit(uri, null, opts, listener);
    }

    private void submit(final String uri, final ImageView imageView, final DisplayImageOptions opts,
                        final ImageLoadingListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                boolean fromNetwork = false;
                int size = 0;
                Bitmap bitmap = null;
                FailReason failReason = null;
                try {
                    byte[] data = null;
                    File file = configuration.diskCache.get(uri);
                    if (file.exists()) {
                        data = readAll(new FileInputStream(file));
                    }
                    if (data == null) {
                        fromNetwork = true;
                        data = download(uri);
                        if (opts.isCacheOnDisc()) {
                            configuration.diskCache.save(uri, new ByteArrayInputStream(data));
                        }
                    }
                    size = data.length;
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    decodeOptions.inPreferredConfig = opts.getBitmapConfig();
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
                    if (bitmap == null) {
                        failReason = new FailReason(FailReason.FailType.DECODING_ERROR, new IOException("Image can't be decoded [" + uri + "]"));
                    } else if (opts.isCacheInMemory()) {
                        configuration.memoryCache.put(uri, bitmap);
                    }
                } catch (IOException e) {
                    L.e(e);
                    failReason = new FailReason(FailReason.FailType.IO_ERROR, e);
                } catch (OutOfMemoryError e) {
                    failReason = new FailReason(FailReason.FailType.OUT_OF_MEMORY, e);
                } catch (RuntimeException e) {
                    failReason = new FailReason(FailReason.FailType.UNKNOWN, e);
                }
                if (configuration.imageLoaderCallback != null) {
                    configuration.imageLoaderCallback.onCallback(System.currentTimeMillis() - start, fromNetwork, uri, size,
                            failReason == null, failReason, null, null);
                }
                deliver(uri, imageView, opts, listener, bitmap, failReason);
            }
        });
    }

    private void deliver(final String uri, final ImageView imageView, final DisplayImageOptions opts,
                         final ImageLoadingListener listener, final Bitmap bitmap, final FailReason failReason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (imageView != null && !uri.equals(viewUris.get(imageView))) {
                    if (listener != null) {
                        listener.onLoadingCancelled(uri, imageView);
                    }
                    return;
                }
                if (imageView != null) {
                    viewUris.remove(imageView);
                }
                if (failReason != null) {
                    if (imageView != null && opts.shouldShowImageOnFail()) {
                        imageView.setImageDrawable(opts.getImageOnFail(imageView.getResources()));
                    }
                    if (listener != null) {
                        listener.onLoadingFailed(uri, imageView, failReason);
                    }
                } else {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    if (listener != null) {
                        listener.onLoadingComplete(uri, imageView, bitmap);
                    }
                }
            }
        });
    }

    private byte[] download(String uri) throws IOException {
        String url = uri;
        if (configuration.httpsMode && url.startsWith("http://") && configuration.ctripUrlFilter != null
                && configuration.ctripUrlFilter.isCtripUrl(url)) {
            url = "https://" + url.substring("http://".length());
        }
        if (url.startsWith("file://")) {
            return readAll(new FileInputStream(new File(url.substring("file://".length()))));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Image request failed with response code " + code + " [" + url + "]");
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
    }

    public void setDnsIp_dimg04(String ip) {
        dnsIpDimg04 = ip;
    }

    public String getDnsIp_dimg04() {
        return dnsIpDimg04;
    }

    public void setDnsIp_youImg1(String ip) {
        dnsIpYouImg1 = ip;
    }

    public String getDnsIp_youImg1() {
        return dnsIpYouImg1;
    }

    public void setDnsIp_images4(String ip) {
        dnsIpImages4 = ip;
    }

    public String getDnsIp_images4() {
        return dnsIpImages4;
    }

    public void setDownloadNewSwitch(boolean on) {
        downloadNewSwitch = on;
    }

    public boolean enableDownloadNew() {
        return downloadNewSwitch;
    }

    public void setWebpSwitch(boolean on) {
        webpSwitch = on;
    }

    public boolean enableWebp() {
        return webpSwitch;
    }
}
