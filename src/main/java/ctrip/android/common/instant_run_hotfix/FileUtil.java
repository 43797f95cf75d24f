/*
 * Static helpers for file work: extracting a zip archive into a directory, deleting a directory
 * tree, turning a dotted package name into an underscore form, and copying a stream into a file.
 * The methods share no state. Each first checks ASMUtils.getInterface for its method index and,
 * when that returns non-null, passes its arguments there and skips its own body.
 */
package ctrip.android.common.instant_run_hotfix;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
    /**
     * Size of copyInputStreamToFile's read buffer, 65536 bytes.
     */
    private static final int BUFFER_SIZE = 64 * 1024;

    //unzip specific file to specific directory
    public static void Unzip(File zipFile, File descDirectory) {
        //WriteHotfixFix
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 1) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 1).accessFunc(1, new Object[]{zipFile, descDirectory}, null);
            return;
        }
        //WriteHotfixFixEnd
        // 开始解压
        try (FileInputStream fis = new FileInputStream(zipFile);) {
            try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis))) {
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    // Each entry has its own try, so a failing entry is printed and skipped while
                    // the rest are still extracted.
                    try {
                        Log.i("Unzip: ", "= " + entry);
                        byte[] data = new byte[4096];
                        // 获取文件名
                        String name = entry.getName();
                        // The target root and the parent folders of nested entries are created
                        // as needed.
                        if (!descDirectory.exists()) {
                            descDirectory.mkdirs();
                        }
                        File outFile = new File(descDirectory, name);
                        // skip entries that would be written outside the target directory
                        String targetPath = descDirectory.getCanonicalPath() + File.separator;
                        if (!outFile.getCanonicalPath().startsWith(targetPath)) {
                            continue;
                        }
                        if (entry.isDirectory()) {
                            outFile.mkdirs();
                            continue;
                        }
                        File parent = outFile.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                        // An existing file at the path is deleted and recreated, so extraction
                        // overwrites rather than appends.
                        if (outFile.exists()) {
                            outFile.delete();
                        }
                        outFile.createNewFile();

                        try (FileOutputStream fos = new FileOutputStream(outFile);
                             BufferedOutputStream bos = new BufferedOutputStream(fos, data.length)) {
                            int len;
                            // 读取文件内容并且写到对应的文件
                            while ((len = zis.read(data, 0, data.length)) != -1) {
                                bos.write(data, 0, len);
                            }
                            bos.flush();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception el) {
                el.printStackTrace();
            }
        } catch (Exception el) {
            el.printStackTrace();
        }
    }

    /**
     * Removes a tree depth-first, since a directory must be empty before File.delete can remove
     * it; a plain file is deleted directly because listFiles returns null for it, and null input
     * does nothing. Failed deletions are ignored.
     */
    public static void deleteDirectory(File file) {
        //WriteHotfixFix
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 2) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 2).accessFunc(2, new Object[]{file}, null);
            return;
        }
        //WriteHotfixFixEnd
        if (file != null) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteDirectory(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * Replaces every dot with an underscore, so "com.foo.bar" gives "com_foo_bar"; a null name
     * throws NullPointerException.
     */
    public static String packageNameToEntryName(String packageName) {
        //WriteHotfixFix
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 3) != null) {
            return (String) com.miderel.patchdispatcher.ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 3).accessFunc(3, new Object[]{packageName}, null);
        }
        //WriteHotfixFixEnd
        return (packageName.replace(".", "_"));
    }

    /**
     * Writes the whole stream to the file, truncating any existing content. in is closed in every
     * case, even when the copy throws, so the caller must not reuse it; IOException reaches the
     * caller.
     */
    public static void copyInputStreamToFile(InputStream in, File file) throws IOException {
        //WriteHotfixFix
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 4) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("bfba12b24d14764df19a472ddb439c48", 4).accessFunc(4, new Object[]{in, file}, null);
            return;
        }
        //WriteHotfixFixEnd
        try (FileOutputStream output = new FileOutputStream(file)) {
            try (FileChannel outputChannel = output.getChannel()) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int ret = 0;
                while ((ret = in.read(buffer)) > 0) {
                    // Only the ret bytes actually read are wrapped, so a short final read writes
                    // no stale buffer data.
                    ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, 0, ret);
                    outputChannel.write(byteBuffer);
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
}
