/*
 * Appends test data to files under an apm_test folder in the app's external files directory, with
 * one subfolder per dirName. Before each write the subfolder is trimmed to MAX_FILE_COUNT entries
 * by deleting the least recently modified ones. The content plus a newline is then written to
 * fileName. A file that this call created is removed again if the write fails, and null reports
 * any failure.
 */
package com.ctrip.apm.lib.report.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ctrip.apm.lib.util.FileIOUtils;
import com.ctrip.apm.lib.util.FileUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TestDataStorageUtil {

    /**
     * Cap on entries kept in a data subfolder. Trimming runs before the target file is created, so
     * after a write to a new name the folder can hold one more, for example 10 kept plus 1 new
     * gives 11.
     */
    private static int MAX_FILE_COUNT = 10;

    @Nullable
    public static File storeTestData(Context context, String fileName, String dirName, String content) {
        if (ASMUtils.getInterface("c6855175403d0703965dc14e838bfb03", 1) != null)
            return (File) ASMUtils.getInterface("c6855175403d0703965dc14e838bfb03", 1).accessFunc(1, new Object[]{context, fileName, dirName, content}, null);
        File rootDir = ensureTestDir(context);

        if (rootDir == null) {
            return null;
        }
        // dirName is joined with a slash, so separators inside it give nested paths. The
        // createOrExistsDir result is ignored; if the folder is missing, listFiles in
        // clearOldTestFiles returns null and no trimming happens.
        String dirPath = rootDir.getPath() + "/" + dirName;
        FileUtils.createOrExistsDir(dirPath);
        File dir = new File(dirPath);
        // Example: with 12 entries and a cap of 10, the two oldest are deleted here, before
        // fileName is touched.
        clearOldTestFiles(dir, MAX_FILE_COUNT);
        File fileDir = new File(dirPath, fileName);
        // This is recorded before fileWritableAfterMk may create the file, so the cleanup below
        // deletes only a file this call created.
        boolean existedBefore = fileDir.exists();
        if (!StorageUtil.fileWritableAfterMk(fileDir)) {
            return null;
        } else {
            // The appended newline keeps each stored content on its own line in the file.
            if (FileIOUtils.writeFileFromString(fileDir, content + "\n", true)) {
                return fileDir;
            }

        }
        // remove the partially written file if it was newly created
        if (!existedBefore) {
            FileUtils.delete(fileDir);
        }
        // Reached only when the write itself fails. An unwritable file returns null earlier and is
        // left in place even if fileWritableAfterMk had just created it.
        return null;
    }

    @Nullable
    private static File ensureTestDir(Context context) {
        if (ASMUtils.getInterface("c6855175403d0703965dc14e838bfb03", 2) != null)
            return (File) ASMUtils.getInterface("c6855175403d0703965dc14e838bfb03", 2).accessFunc(2, new Object[]{context}, null);
        // getExternalFilesDir(null) returns null when shared storage is unavailable, and
        // storeTestData then returns null.
        File externalFilesDirFile = context.getExternalFilesDir(null);
        if (null == externalFilesDirFile) {
            return null;
        }
        File testDir = new File(
                externalFilesDirFile.getAbsolutePath(), "apm_test");
        // testDir is returned whether or not this creation succeeds, so storeTestData depends on
        // its own later checks.
        FileUtils.createOrExistsDir(testDir);
        return testDir;
    }

    private static void clearOldTestFiles(File rootDir, int maxCount) {
        if (ASMUtils.getInterface("c6855175403d0703965dc14e838bfb03", 3) != null) {
            ASMUtils.getInterface("c6855175403d0703965dc14e838bfb03", 3).accessFunc(3, new Object[]{rootDir, new Integer(maxCount)}, null);
            return;
        }
        // listFiles returns null when rootDir is not a directory or cannot be read, and in that
        // case nothing is trimmed.
        if (null == rootDir.listFiles()) {
            return;
        }
        // Arrays.asList gives a fixed-size list backed by the array, which can still be sorted in
        // place. Subfolders are counted too, and File.delete fails on a subfolder that is not
        // empty.
        List<File> allFileList = Arrays.asList(rootDir.listFiles());
        int removeCount = allFileList.size() - maxCount;
        if (removeCount > 0) {
            // oldest files first
            Collections.sort(allFileList, new Comparator<File>() {
                @Override
                public int compare(File leftFile, File rightFile) {
                    if (ASMUtils.getInterface("3c0be3f468a3560d0872c424e78bd3cd", 1) != null)
                        return (int) ASMUtils.getInterface("3c0be3f468a3560d0872c424e78bd3cd", 1).accessFunc(1, new Object[]{leftFile, rightFile}, this);
                    // Ascending lastModified puts the oldest entries first, so the first
                    // removeCount entries are the ones deleted.
                    return (Long.compare(leftFile.lastModified(), rightFile.lastModified()));
                }
            });
            for (int i = 0; i < removeCount; i++) {
                // The delete result is ignored, so an entry that cannot be deleted leaves the
                // folder above the cap.
                allFileList.get(i).delete();
            }
        }
    }
}
