package ctrip.android.imkit.widget.emoji;

import android.text.TextUtils;

import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.filedownloader.FileTypePolicy;
import ctrip.foundation.util.MD5;

import java.io.File;

/**
 * Downloads for the IM screens over the app's FileDownloader: chat files (kept under their own
 * name, one folder per URL, so other apps can open them by extension) and emotion packages (to the
 * zip path that EmoUtils unpacks). A download is keyed by the MD5 of its URL, as FileDownloader
 * keys it by default.
 */
public class IMFileDownloader {

    public static final String IM_FILE_DIR = FileTypePolicy.DOWNLOAD_DIR + "im" + File.separator;

    private static volatile IMFileDownloader instance;

    public static IMFileDownloader getInstance() {
        if (instance == null) {
            synchronized (IMFileDownloader.class) {
                if (instance == null) {
                    instance = new IMFileDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Downloads a chat file to the path IMFilePolicy gives it; fileSize, when known (> 0), is
     * taken as the remote size.
     */
    public void downloadFile(String url, String fileName, long fileSize, DownloadCallback callback) {
        IMFilePolicy policy = new IMFilePolicy(url, fileName);
        DefaultDownloadConfig config = new DefaultDownloadConfig.Builder()
                .setUrl(url)
                .setKey(keyOf(url))
                .setFileTypePolicy(policy)
                .setFilePath(policy.generateFilePath(url))
                .setRemoteSize(fileSize > 0 ? fileSize : -1)
                .setCallback(callback)
                .build();
        FileDownloader.getInstance().enqueue(config);
    }

    /**
     * Downloads the zip of an emotion category to EmoUtils.getEmotionZipPath(categoryName).
     */
    public void downloadZip(String url, String categoryName, DownloadCallback callback) {
        String zipPath = EmoUtils.getEmotionZipPath(categoryName);
        File folder = new File(zipPath).getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        DefaultDownloadConfig config = new DefaultDownloadConfig.Builder()
                .setUrl(url)
                .setKey(keyOf(url))
                .setType("im_emotion")
                .setFilePath(zipPath)
                .setCallback(callback)
                .build();
        FileDownloader.getInstance().enqueue(config);
    }

    /**
     * The status of the active download of this URL (1 while downloading), or -1 when there is none.
     */
    public int getDownloadStatus(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        return FileDownloader.getInstance().getStatus(keyOf(url));
    }

    public void cancelFileDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FileDownloader.getInstance().cancelCall(keyOf(url));
    }

    private static String keyOf(String url) {
        return MD5.hex(url);
    }

    /**
     * Where a chat file is stored: IM_FILE_DIR/md5(url)/fileName (md5(url) alone when the name is
     * empty).
     */
    public static class IMFilePolicy extends FileTypePolicy {

        private final String url;
        private final String fileName;

        public IMFilePolicy(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public String generateFilePath(String url) {
            String key = MD5.hex(TextUtils.isEmpty(url) ? (this.url == null ? "" : this.url) : url);
            if (TextUtils.isEmpty(fileName)) {
                return IM_FILE_DIR + key;
            }
            return IM_FILE_DIR + key + File.separator + new File(fileName).getName();
        }

        @Override
        public String getType() {
            return "im_file";
        }
    }
}
