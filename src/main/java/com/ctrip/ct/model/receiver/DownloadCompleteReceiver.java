/*
 * Responds to DownloadManager broadcasts about the single download whose id is held in
 * CorpConfig.downloadID; other ids are ignored. On completion it looks up that download's local
 * file and starts the package installer only when the download succeeded with all bytes received.
 * On a notification click it opens the system downloads list. Each method first asks ASMUtils for
 * a dispatcher under its own index and, if one exists, hands the call over and skips its body.
 */
package com.ctrip.ct.model.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    public DownloadCompleteReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 1) != null) {
            ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 1).accessFunc(1, new Object[]{context, intent}, this);
            return;
        }
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // -1 is returned when the extra is missing, so such an intent matches only if
            // downloadID is itself -1.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (downloadApkId == CorpConfig.downloadID) {
                String downloadFilePath = getDownloadFilePath(downloadApkId);
                if (!TextUtils.isEmpty(downloadFilePath)) {
                    installApk(context, downloadFilePath);
                }
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            // Each matching id in the clicked group starts the downloads screen, so a repeated id
            // starts it again.
            for (long id : ids) {
                if (id == CorpConfig.downloadID) {
                    Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    // A receiver's context is not an Activity, so NEW_TASK is required to start an
                    // activity from it.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
        }
    }

    private void installApk(Context context, String path) throws NullPointerException {
        if (ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 2) != null) {
            ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 2).accessFunc(2, new Object[]{context, path}, this);
            return;
        }

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null)
            return;

        Intent install = new Intent(Intent.ACTION_VIEW);

        Uri uri = Uri.parse(path);
        if (uri != null) {
            CorpLog.i("DownloadManager", uri.toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(uri.getPath());
                String providerStr = context.getPackageName() + ".fileprovider";
                Uri downloadFileUri = FileProvider.getUriForFile(CorpContextHolder.getContext(), providerStr, file);
                install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                CorpLog.i("DownloadManager", uri.toString());
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(install);
        } else {
            CorpLog.i("DownloadManager", "download error");
        }

    }


    /**
     * Opens the system settings screen where the user lets this app install packages from unknown
     * sources; that screen exists only from Android O.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        if (ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 3) != null) {
            ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 3).accessFunc(3, new Object[0], this);
            return;
        }

        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CorpContextHolder.getContext().startActivity(intent);
    }


    private String getDownloadFilePath(long downId) {
        if (ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 4) != null) {
            return (String) ASMUtils.getInterface("865d7fc2165a1250477637c29729537c", 4).accessFunc(4, new Object[]{new Long(downId)}, this);
        }

        DownloadManager dm = (DownloadManager) CorpConfig.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downId);
        // Filtering by STATUS_SUCCESSFUL makes a failed or still running download yield an empty
        // cursor and so a null result.
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor c = dm.query(query);
        String downloadFilePath = null;

        if (c.moveToFirst()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                downloadFilePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

            } else {
                downloadFilePath = c.getString(c.getColumnIndex((DownloadManager.COLUMN_LOCAL_FILENAME)));

                if (!downloadFilePath.startsWith("file://")) {
                    downloadFilePath = "file://" + downloadFilePath;
                }
            }
            CorpLog.d("isDownloadComplete", downloadFilePath);
            long size = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // The cursor is closed on both branches, after all needed columns have been read.
            c.close();

            if (size == total) {
                return downloadFilePath;
            }
        } else {
            c.close();
        }
        return null;
    }
}
