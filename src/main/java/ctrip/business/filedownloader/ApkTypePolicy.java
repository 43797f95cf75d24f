/*
 * Applies APK-specific rules to downloads: the type id is "apk", the target path is built from a
 * hash of the URL, and any saved snapshots found before a download are cleared through the
 * downloader.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Utils;

import java.util.List;

public class ApkTypePolicy extends FileTypePolicy {
    private static final String APK = "apk";

    @Override
    public String generateFilePath(String url) {
        if (ASMUtils.getInterface("f0069b24670060f5c634606cdbe306ca", 2) != null) {
            return (String) ASMUtils.getInterface("f0069b24670060f5c634606cdbe306ca", 2).accessFunc(2, new Object[]{url}, this);
        }
        // The same URL always maps to the same path, so repeated downloads of one URL target the
        // same file name.
        return DOWNLOAD_DIR + Utils.md5(url) + ".apk";
    }

    @Override
    public void dealPreDownload(List<CallSnapshot> snapshots, FileDownloader downloader) {
        if (ASMUtils.getInterface("f0069b24670060f5c634606cdbe306ca", 3) != null) {
            ASMUtils.getInterface("f0069b24670060f5c634606cdbe306ca", 3).accessFunc(3, new Object[]{snapshots, downloader}, this);
            return;
        }
        // An empty list clears nothing; otherwise each snapshot's key is passed to clearCall.
        for (CallSnapshot snapshot : snapshots) {
            downloader.clearCall(snapshot.getKey());
        }
    }

    @Override
    public String getType() {
        if (ASMUtils.getInterface("f0069b24670060f5c634606cdbe306ca", 1) != null) {
            return (String) ASMUtils.getInterface("f0069b24670060f5c634606cdbe306ca", 1).accessFunc(1, new Object[0], this);
        }
        return APK;
    }
}
