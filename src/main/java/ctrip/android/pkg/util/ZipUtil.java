/*
 * Writes a single file, or the contents of a directory, into one zip archive. zip opens the output
 * and passes the source, or each direct child of a source directory, to zipFileOrDirectory. That
 * method recurses into subdirectories, building entry names from a growing path prefix. Any
 * IOException from an entry propagates back to zip, which then returns false.
 */
package ctrip.android.pkg.util;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    public static boolean zip(String srcPath, String zipPath) {
        if (ASMUtils.getInterface("8e34c3880d103d40200ac187abc2c265", 1) != null) {
            return (Boolean) ASMUtils.getInterface("8e34c3880d103d40200ac187abc2c265", 1)
                    .accessFunc(1, new Object[]{srcPath, zipPath}, null);
        }
        boolean result = false;
        // Null or empty paths return false without creating anything.
        if (!StringUtil.emptyOrNull(srcPath) && !StringUtil.emptyOrNull(zipPath)) {
            ZipOutputStream out = null;
            try {
                File zipFile = new File(zipPath);
                File file = new File(srcPath);
                out = new ZipOutputStream(new FileOutputStream(zipFile));
                // A single file becomes one root entry under its own name. For a directory, its
                // children become root entries and the directory name itself is not in the
                // archive; for example, a source holding a.js and img/b.png yields entries "a.js"
                // and "img/b.png".
                if (file.isFile()) {
                    zipFileOrDirectory(out, file, "");
                } else {
                    File[] files = file.listFiles();
                    // listFiles returns null for a missing or unreadable path; the result is then false.
                    if (files == null) {
                        throw new IOException("Cannot list " + srcPath);
                    }
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            zipFileOrDirectory(out, files[i], "");
                        }
                    }
                }
                // IOExceptions while reading or writing entries propagate out of zipFileOrDirectory,
                // so any such failure, like opening the output, leaves this false.
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing also writes the zip's central directory, so it runs in finally even
                // after a failure.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return result;
        }
        return result;
    }

    /**
     * dir is the entry-name prefix: "" at the top level, and each level of recursion appends the
     * directory name plus "/".
     */
    private static void zipFileOrDirectory(ZipOutputStream out, File file, String dir) throws IOException {
        if (ASMUtils.getInterface("8e34c3880d103d40200ac187abc2c265", 2) != null) {
            ASMUtils.getInterface("8e34c3880d103d40200ac187abc2c265", 2)
                    .accessFunc(2, new Object[]{out, file, dir}, null);
            return;
        }
        FileInputStream in = null;
        try {
            // Files are copied in 4096-byte chunks into one entry named dir plus the file name;
            // directories add no entry of their own, so empty directories do not appear in the
            // archive.
            if (!file.isDirectory()) {
                byte[] buffer = new byte[4096];
                int bytes_read;
                in = new FileInputStream(file);
                ZipEntry entry = new ZipEntry(dir + file.getName());
                out.putNextEntry(entry);
                while ((bytes_read = in.read(buffer)) != -1)
                    out.write(buffer, 0, bytes_read);
                out.closeEntry();
            } else {
                File[] files = file.listFiles();
                // A subdirectory that cannot be listed is skipped without error, unlike the
                // top-level case in zip.
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        zipFileOrDirectory(out, files[i], dir + file.getName() + "/");
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after printing so that zip sees the failure and returns false; finally
            // still closes the input stream.
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
