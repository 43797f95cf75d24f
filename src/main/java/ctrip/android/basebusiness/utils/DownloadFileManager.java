/*
 * Downloads one remote file over HTTP or HTTPS into a local directory, reports progress through
 * DownloadFileCallback and logs a success or failure metric. Each method first asks ASMUtils for a
 * dispatcher under a fixed key and its own index; when one is returned, the call and its result
 * are handed to accessFunc and the body below is skipped. getSavePath turns the URL, directory and
 * optional name into a path, and both downloadFileIsExist and downloadFile rely on it, so they
 * agree only when given the same arguments. downloadFile records the URL in downloadingFileList
 * for the length of the transfer, which isDownloading reads.
 */
package ctrip.android.basebusiness.utils;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.client.ClientProtocolException;

/**
 * 通用的、普通文件的下载管理器
 */
public class DownloadFileManager {
    /**
     * Synchronized list of URLs whose transfer is in progress. The same URL downloaded twice at
     * once appears twice, and each finishing call removes one copy.
     */
    private List<String> downloadingFileList = Collections.synchronizedList(new ArrayList<String>());
    private static final String TAG = "DownloadFileManager";

    /**
     * Returns the one shared instance, which the holder class creates on first use.
     */
    public static DownloadFileManager getInstance() {
        if (ASMUtils.getInterface("ad56f698d90758bc2d2a5296f329020e", 1) != null) {
            return (DownloadFileManager) ASMUtils.getInterface("ad56f698d90758bc2d2a5296f329020e", 1).accessFunc(1, new Object[0], null);
        }
        return DownloadFileManagerHolder.INSTANCE;
    }

    public boolean isDownloading(String url) {
        if (ASMUtils.getInterface("ad56f698d90758bc2d2a5296f329020e", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("ad56f698d90758bc2d2a5296f329020e", 2).accessFunc(2, new Object[]{url}, this)).booleanValue();
        }
        return this.downloadingFileList.contains(url);
    }

    /**
     * The JVM initialises INSTANCE only when getInstance first reads it, and class initialisation
     * runs once, so no locking is needed.
     */
    private static class DownloadFileManagerHolder {
        private static final DownloadFileManager INSTANCE = new DownloadFileManager();
    }

    /**
     * On empty input only downloadFail is called, with the URL as its path. Otherwise
     * beginDownload comes first and then downloadSucceed or downloadFail with the save path.
     */
    public interface DownloadFileCallback {
        void beginDownload(String savePath);

        void downloadFail(String path, String errorInfo);

        void downloadSucceed(String savePath);
    }

    /**
     * Adds the decimal hashCode of the URL to the name so different URLs with the same file name
     * don't collide. With a hash of 123, "a.b.png" becomes "a.b_123.png", "readme" becomes
     * "readme_123", and an empty name gives "123".
     */
    public String getSavePath(String url, String saveDir, String fileName) {
        if (ASMUtils.getInterface("ad56f698d90758bc2d2a5296f329020e", 3) != null) {
            return (String) ASMUtils.getInterface("ad56f698d90758bc2d2a5296f329020e", 3).accessFunc(3, new Object[]{url, saveDir, fileName}, this);
        }
        String hashName = String.valueOf(url.hashCode());
        if (!StringUtil.emptyOrNull(fileName)) {
            // Requiring an index above zero sends names that start with a dot, such as ".cfg", to
            // the plain-suffix branch, giving ".cfg_123".
            if (fileName.indexOf(".") > 0) {
                // Insert the url hash between the base name and the extension
                String baseName = fileName.substring(0, fileName.lastIndexOf("."));
                fileName = fileName.replaceFirst(Pattern.quote(baseName), Matcher.quoteReplacement(baseName + "_" + hashName));
            } else {
                fileName = fileName + "_" + hashName;
            }
        } else {
            fileName = hashName;
        }
        // Adds the separator only when it is missing, so "dir" and "dir/" yield the same path.
        if (!saveDir.endsWith(File.separator)) {
            saveDir = saveDir + File.separator;
        }
        return saveDir + fileName;
    }

    public boolean downloadFileIsExist(String url, String saveDir, String fileName) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ad56f698d90758bc2d2a5296f329020e", 4);
        if (dispatcher != null) {
            return ((Boolean) ASMUtils.getInterface("ad56f698d90758bc2d2a5296f329020e", 4).accessFunc(4, new Object[]{url, saveDir, fileName}, this)).booleanValue();
        }
        // Empty URL or directory means no file can be found, so false is returned without touching
        // the file system.
        if (StringUtil.emptyOrNull(url) || StringUtil.emptyOrNull(saveDir)) {
            return false;
        }
        File file = new File(getSavePath(url, saveDir, fileName));
        // A directory at the computed path counts as missing.
        if (!file.isFile() || !file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Runs the whole transfer on the calling thread, since OkHttp's execute blocks, and returns
     * whether the file was fully written.
     */
    public boolean downloadFile(String url, String saveDir, String fileName, DownloadFileCallback callback) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ad56f698d90758bc2d2a5296f329020e", 5);
        if (dispatcher != null) {
            return ((Boolean) ASMUtils.getInterface("ad56f698d90758bc2d2a5296f329020e", 5).accessFunc(5, new Object[]{url, saveDir, fileName, callback}, this)).booleanValue();
        }
        // Starts as the directory so that a failure before the path is computed still reports a
        // location.
        String savePath = saveDir;
        String errorMessage = "";
        boolean success = false;
        try {
            if (StringUtil.emptyOrNull(url) || StringUtil.emptyOrNull(saveDir)) {
                String message = "url or savePath is null. url:" + url + ";savePath:" + saveDir;
                if (callback != null) {
                    callback.downloadFail(url, message);
                }
                ubtLog(url, saveDir, fileName, "", false, message);
                LogUtil.d(TAG, message);
                return false;
            }
            savePath = getSavePath(url, saveDir, fileName);
            String lowerCaseUrl = url.toLowerCase();
            File file = new File(savePath);
            // Deleting an existing file first means an older copy never survives a failed
            // download; otherwise the parent directories are created.
            if (file.isFile() && file.exists()) {
                file.delete();
            } else if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // The URL is listed before beginDownload runs, so isDownloading is true inside that
            // callback.
            this.downloadingFileList.add(url);
            if (callback != null) {
                callback.beginDownload(savePath);
            }
            // Other schemes fetch nothing: success stays false and the failure is reported with an
            // empty message.
            if (lowerCaseUrl.startsWith("http://") || lowerCaseUrl.startsWith("https://")) {
                FileOutputStream fileOutputStream = null;
                BufferedInputStream bufferedInputStream = null;
                try {
                    Response response = CtripHTTPClientV2.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    // Only status 200 is written to disk. Any other code closes the response and
                    // fails with an empty message.
                    if (response.code() == 200) {
                        long contentLength = response.body().contentLength();
                        InputStream byteStream = response.body().byteStream();
                        bufferedInputStream = new BufferedInputStream(byteStream);
                        fileOutputStream = new FileOutputStream(file);
                        // Copies the body in 1024-byte chunks and counts the bytes so the total
                        // can be checked against the declared length.
                        byte[] buffer = new byte[1024];
                        int total = 0;
                        while (true) {
                            int read = bufferedInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            total += read;
                            fileOutputStream.write(buffer, 0, read);
                        }
                        // An unknown content length counts as complete
                        if (contentLength <= 0) {
                            success = true;
                        } else {
                            // A truncated body fails: with a declared length of 5000 and a stream
                            // that ends after 4096 bytes, success is false and the file is deleted
                            // below.
                            success = total == contentLength;
                        }
                    } else {
                        response.close();
                        success = false;
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                    success = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                    success = false;
                } catch (Throwable th) {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (bufferedInputStream != null) {
                        try {
                            bufferedInputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    throw th;
                }
                // A failed close replaces errorMessage but leaves success unchanged.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                        errorMessage = e.getMessage();
                    }
                }
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (Exception e) {
                        errorMessage = e.getMessage();
                    }
                }
                // Removes partial or rejected output so that downloadFileIsExist does not report a
                // broken file.
                if (!success && file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            success = false;
        }
        // Every path that reaches this point unlists the URL, including failures caught above.
        if (this.downloadingFileList.contains(url)) {
            this.downloadingFileList.remove(url);
        }
        if (success) {
            ubtLog(url, saveDir, fileName, savePath, true, "");
            if (callback != null) {
                callback.downloadSucceed(savePath);
            }
        } else {
            ubtLog(url, saveDir, fileName, savePath, false, errorMessage);
            if (callback != null) {
                callback.downloadFail(savePath, errorMessage);
            }
            LogUtil.e(TAG, "downloadFile fail. url:" + url + ";savePath:" + saveDir + ";fileName:" + fileName);
        }
        return success;
    }

    /**
     * Records one count under a success or failure metric name, tagged with the inputs, the
     * computed path and the error text.
     */
    private void ubtLog(String url, String saveDir, String fileName, String savePath, boolean success, String errorInfo) {
        String metricName;
        if (ASMUtils.getInterface("ad56f698d90758bc2d2a5296f329020e", 6) != null) {
            ASMUtils.getInterface("ad56f698d90758bc2d2a5296f329020e", 6).accessFunc(6, new Object[]{url, saveDir, fileName, savePath, new Byte(success ? (byte) 1 : 0), errorInfo}, this);
            return;
        }
        Map<String, String> metricTags = new HashMap<>();
        metricTags.put("url", url);
        metricTags.put("saveDir", saveDir);
        metricTags.put("fileName", fileName);
        metricTags.put("savePath", savePath);
        metricTags.put("errorInfo", errorInfo);
        if (success) {
            metricName = "DownloadFileManagerSuccess";
        } else {
            metricName = "DownloadFileManagerFail";
        }
        LogUtil.logMetrics(metricName, 1, metricTags);
    }
}
