/*
 * Default file policy. It maps a URL to a path in the shared download folder and reports its type
 * as "file"; its pre-download hook does nothing.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.util.List;

public class FileTypePolicy {

    private static final String FILE = "file";

    /**
     * filedownloader默认策略文件夹
     */
    public static final String DOWNLOAD_DIR = FileUtil.FOLDER + File.separator + "download" + File
            .separator;

    public String generateFilePath(String url) {
        if (ASMUtils.getInterface("910a1d0a9e36a8adf15a15c61b93dfae", 1) != null) {
            return (String) ASMUtils.getInterface("910a1d0a9e36a8adf15a15c61b93dfae", 1).accessFunc(1, new Object[]{url}, this);
        }

        // The path is DOWNLOAD_DIR followed by the Utils.md5 result for the URL. The same URL
        // always maps to the same file, and no file extension is kept.
        return DOWNLOAD_DIR + Utils.md5(url);
    }

    /**
     * Receives the stored snapshots and the downloader; this default body takes no action.
     */
    public void dealPreDownload(List<CallSnapshot> snapshots, FileDownloader downloader) {
        if (ASMUtils.getInterface("910a1d0a9e36a8adf15a15c61b93dfae", 2) != null) {
            ASMUtils.getInterface("910a1d0a9e36a8adf15a15c61b93dfae", 2).accessFunc(2, new Object[]{snapshots, downloader}, this);
            return;
        }

    }

    public String getType() {
        if (ASMUtils.getInterface("910a1d0a9e36a8adf15a15c61b93dfae", 3) != null) {
            return (String) ASMUtils.getInterface("910a1d0a9e36a8adf15a15c61b93dfae", 3).accessFunc(3, new Object[]{}, this);
        }

        return FILE;
    }
}
