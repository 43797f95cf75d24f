package com.ctrip.ct.corpfoundation.utils;

import android.content.Context;
import android.os.Environment;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * File and stream helpers: collection checks, assets, files kept on shared storage (they outlive
 * an uninstall), and the launch-ad image cache.
 */
public class IOUtils {
    private static final String TAG = "IOUtils";
    private static final String DISK_CACHE_NAME = "adv";
    private static OkHttpClient downloadClient;

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private static String toString(InputStream inputStream) throws IOException {
        return new String(toBytes(inputStream), StandardCharsets.UTF_8);
    }

    private static byte[] toBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    public static byte[] readBytes(String path) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            return toBytes(in);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Text of an asset, or "" when it cannot be read.
     */
    public static String readStringFromAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return toString(in);
        } catch (IOException e) {
            CorpLog.e(TAG, "asset " + fileName + ": " + e.getMessage());
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    private static File sdFolder() {
        return new File(Environment.getExternalStorageDirectory(), "." + CorpContextHolder.getContext().getPackageName());
    }

    /**
     * Writes content as the file named fileName in the app's folder on shared storage.
     */
    public static boolean writeToSD(String fileName, String content) {
        File folder = sdFolder();
        createFolder(folder);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            CorpLog.e(TAG, "writeToSD " + fileName + ": " + e.getMessage());
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Content of a file that writeToSD wrote, or "" when there is none.
     */
    public static String readStringFromSD(String fileName) {
        File file = new File(sdFolder(), fileName);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(readBytes(file.getAbsolutePath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            CorpLog.e(TAG, "readStringFromSD " + fileName + ": " + e.getMessage());
            return "";
        }
    }

    public static boolean createFolder(File folder) {
        if (folder == null) {
            return false;
        }
        return folder.isDirectory() || folder.mkdirs();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void delFileOrFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delFileOrFolder(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Folder of the launch-ad images: under the external cache when there is one, else the
     * internal cache.
     */
    public static String getDiskCacheDir() {
        Context context = CorpContextHolder.getContext();
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, DISK_CACHE_NAME);
        createFolder(dir);
        return dir.getAbsolutePath();
    }

    public static void clearDiskCache() {
        File[] files = new File(getDiskCacheDir()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            delFileOrFolder(file);
        }
    }

    private static synchronized OkHttpClient client() {
        if (downloadClient == null) {
            downloadClient = new OkHttpClient();
        }
        return downloadClient;
    }

    /**
     * Downloads url in the background into dir/fileName. The body goes to a temporary file first,
     * so a broken download never leaves a partial file under the final name.
     */
    public static void downloadFile(String url, final String dir, final String fileName) {
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            CorpLog.e(TAG, "downloadFile bad url " + url);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CorpLog.e(TAG, "downloadFile " + request.url() + ": " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                try {
                    if (!response.isSuccessful() || body == null) {
                        CorpLog.e(TAG, "downloadFile " + request.url() + ": HTTP " + response.code());
                        return;
                    }
                    File folder = new File(dir);
                    createFolder(folder);
                    File temp = new File(folder, fileName + ".tmp");
                    InputStream in = body.byteStream();
                    FileOutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                    } finally {
                        closeQuietly(out);
                        closeQuietly(in);
                    }
                    File target = new File(folder, fileName);
                    delFileOrFolder(target);
                    temp.renameTo(target);
                } finally {
                    closeQuietly(response);
                }
            }
        });
    }
}
