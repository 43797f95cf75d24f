package ctrip.business.filedownloader;

public interface DownloadCallback {

    void onProgress(long downloaded, long total);

    void onSuccess(String filePath);

    void onError(DownloadException e);
}
