/*
 * Enqueues an APK download with the system DownloadManager through a lazily created singleton,
 * saving the file to the public Downloads directory. It keeps only the latest download id in
 * CorpConfig.downloadID and removes any earlier download before enqueueing a new one.
 */
package com.ctrip.ct.model.http;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.miderel.patchdispatcher.ASMUtils;

public class DownloadManagerController {

    private static DownloadManagerController instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static DownloadManagerController getInstance() {
        if (ASMUtils.getInterface("5f680fbaa406725a7adfc35cb15144e8", 1) != null) {
            return (DownloadManagerController) ASMUtils.getInterface("5f680fbaa406725a7adfc35cb15144e8", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new DownloadManagerController();
        }
        return instance;
    }

    private DownloadManagerController() {
    }

    public void executeDownloadTask(String downloadUrl, String appVersionName) {
        if (ASMUtils.getInterface("5f680fbaa406725a7adfc35cb15144e8", 2) != null) {
            ASMUtils.getInterface("5f680fbaa406725a7adfc35cb15144e8", 2).accessFunc(2, new Object[]{downloadUrl, appVersionName}, this);
            return;
        }
        // A null or empty URL throws before any request is built, and an empty version name is
        // allowed.
        if (TextUtils.isEmpty(downloadUrl)) {
            throw new IllegalArgumentException("DownloadUrl should not be null or empty!");
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setTitle(CorpConfig.appContext.getResources().getString(R.string.app_name));
        request.setDescription(CorpConfig.appContext.getResources().getString(R.string.download_description));
        // The APK MIME type and the completion notification apply to the system download entry
        // that the user sees.
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The file name is ExampleApp followed by the version and .apk. For example, version 2.1
        // gives ExampleApp2.1.apk, and a null or empty version gives ExampleApp.apk.
        StringBuilder apkFileNameBuilder = new StringBuilder();
        apkFileNameBuilder.append("ExampleApp");
        apkFileNameBuilder.append(TextUtils.isEmpty(appVersionName) ? "" : appVersionName);
        apkFileNameBuilder.append(".apk");

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileNameBuilder.toString());

        DownloadManager downloadManager = (DownloadManager) CorpConfig.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // Without the download service the method logs and returns, leaving the stored download id
        // unchanged.
        if (downloadManager == null) {
            CorpLog.e("DownloadManagerController", "DownloadManager is null");
            return;
        }
        // Drop the previous download before starting a new one
        if (CorpConfig.downloadID != 0) {
            downloadManager.remove(CorpConfig.downloadID);
        }
        // An id of 0 is treated as no earlier download. Storing the enqueued id lets the next call
        // remove this download first.
        CorpConfig.downloadID = downloadManager.enqueue(request);
    }
}
