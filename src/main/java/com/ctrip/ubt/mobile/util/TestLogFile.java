/*
 * Static helpers for reading and writing text files under the external storage root and for
 * reporting that storage's state and capacity. Paths are built by joining
 * Environment.getExternalStorageDirectory() with the caller's directory and file names. The write
 * methods first call createFile on the directory, which makes the directory tree when it is
 * missing, and then open a FileOutputStream on the target file. Each method first asks
 * ASMUtils.getInterface for a handler keyed by this class's id string and the method's index. When
 * a handler is returned, the arguments go to its accessFunc and its result replaces the local
 * body.
 */
package com.ctrip.ubt.mobile.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TestLogFile {

    /**
     * Size in bytes (5 * 1024 * 1024 = 5,242,880) at which writeToSDCardFile stops appending and
     * overwrites the file instead.
     */
    private static long FILE_MAX_LENTH = 5 * 1024 * 1024;// 文件大小 最大为5M
    /**
     * Chunk size in bytes for each read from the input stream in writeToSDCardFromInput.
     */
    private static int bufferd = 1024;

    private TestLogFile() {
    }

    public static boolean isSdcardAvailable() {
        if (ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 1) != null) {
            return (Boolean) ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 1).accessFunc(1, new Object[0], null);
        }
        // True only when the storage state is exactly MEDIA_MOUNTED, so read-only mounts and every
        // other state give false.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static long getSDAllSizeKB() {
        if (ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 2) != null) {
            return (Long) ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 2).accessFunc(2, new Object[0], null);
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long allBlocks = stat.getBlockCount();
        // Total capacity in KB is block count times block size, divided by 1024; for 1,000,000
        // blocks of 4096 bytes that is 4,096,000,000 / 1024 = 4,000,000 KB, computed in long
        // arithmetic.
        return (allBlocks * blockSize) / 1024;
    }

    @SuppressWarnings("deprecation")
    public static long getSDAvalibleSizeKB() {
        if (ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 3) != null) {
            return (Long) ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 3).accessFunc(3, new Object[0], null);
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Counts only the blocks available to the app rather than every block on the volume.
        long availableBlocks = stat.getAvailableBlocks();
        return (availableBlocks * blockSize) / 1024;
    }

    public static boolean isFileExist(String fileName) {
        if (ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 4) != null) {
            return (Boolean) ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 4).accessFunc(4, new Object[]{fileName}, null);
        }
        // The path is taken relative to the storage root, so fileName may contain subdirectories,
        // and an existing directory also counts as existing.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + fileName);
        return file.exists();
    }

    public static int getFileSize(String fileDir, String fileName) {
        if (ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 5) != null) {
            return (Integer) ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 5).accessFunc(5, new Object[]{fileDir, fileName}, null);
        }
        // Returns 0 when the file is missing or when any Throwable is thrown while building or
        // measuring it.
        int size = 0;
        try {
            File f = new File(Environment.getExternalStorageDirectory() + File.separator + fileDir + File.separator + fileName);
            if (f.exists()) {
                size = (int) f.length();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return size;
    }

    public static boolean createFile(String fileName) {
        if (ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 6) != null) {
            return (Boolean) ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 6).accessFunc(6, new Object[]{fileName}, null);
        }
        // The path is created as a directory tree with mkdirs; any existing path returns true
        // without creating anything, and mkdirs returns false when creation fails.
        if (isFileExist(fileName)) {
            return true;
        }
        return new File(Environment.getExternalStorageDirectory() + File.separator + fileName).mkdirs();
    }

    public static File writeToSDCardFile(String dirName, String fileName, String msg, boolean append) {
        if (ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 7) != null) {
            return (File) ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 7).accessFunc(7, new Object[]{dirName, fileName, msg, new Byte(append ? (byte) 1 : (byte) 0)}, null);
        }
        // Appends a newline and passes an empty charset name, which selects the platform default
        // encoding in the full overload.
        return writeToSDCardFile(dirName, fileName, msg + "\n", "", append);
    }

    public static File writeToSDCardFile(String dirName, String fileName, String msg, String charsetName, boolean append) {
        if (ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 8) != null) {
            return (File) ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 8).accessFunc(8, new Object[]{dirName, fileName, msg, charsetName, new Byte(append ? (byte) 1 : (byte) 0)}, null);
        }
        OutputStream fos = null;
        File file = null;
        try {
            // The directory must exist before FileOutputStream can create the file, so if it can't
            // be made the method returns null without writing.
            if (!createFile(dirName)) {
                return null;
            }
            file = new File(Environment.getExternalStorageDirectory() + File.separator + dirName + File.separator + fileName);
            // Once the file has reached FILE_MAX_LENTH, append is forced off and FileOutputStream
            // truncates it, so a 5,242,880-byte log is replaced by just this message.
            if (file.length() >= FILE_MAX_LENTH)// 判断文件容量
            {
                append = false;
            }
            fos = new FileOutputStream(file, append);
            // An empty charset name means the platform default encoding; any other name goes to
            // getBytes, and an unknown name throws UnsupportedEncodingException, which is caught
            // below as an IOException.
            if (charsetName.equals("")) {
                fos.write(msg.getBytes());
            } else {
                fos.write(msg.getBytes(charsetName));
            }
            fos.flush();
            return file;
        } catch (IOException e) {
            Log.e("FileUtil", "writeToSDCardFile:" + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public File writeToSDCardFromInput(String dirName, String fileName, InputStream is) {
        if (ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 9) != null) {
            return (File) ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 9).accessFunc(9, new Object[]{dirName, fileName, is}, this);
        }
        OutputStream fos = null;
        File file = null;
        try {
            if (!createFile(dirName)) {
                return null;
            }
            // dirName and fileName are concatenated with no separator between them, so dirName
            // must end with one if the file is meant to sit inside that directory.
            file = new File(Environment.getExternalStorageDirectory() + File.separator + dirName + fileName);
            // Always overwrites; there is no append mode or size check here.
            fos = new FileOutputStream(file);
            byte[] data = new byte[bufferd];
            int len = 0;
            // Copies in bufferd-sized chunks until read returns -1; the input stream is not closed
            // here, so the caller keeps ownership of it.
            while ((len = is.read(data)) != -1) {
                fos.write(data, 0, len);
            }
            fos.flush();
            return file;
        } catch (Exception e) {
            Log.e("FileUtil", e.getMessage() + "");
            e.printStackTrace();
            return null;
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getUrlLastString(String path) {
        if (ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 10) != null) {
            return (String) ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 10).accessFunc(10, new Object[]{path}, null);
        }
        // Returns the text after the last '/'; for "a/b/c.png" that is "c.png", and a path with no
        // '/' comes back whole.
        String[] urlArray = path.split("/");
        return urlArray[urlArray.length - 1];
    }

    public static String readFile(String dir, String name) {
        if (ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 11) != null) {
            return (String) ASMUtils.getInterface("0e03319e23074de63c1f67a445b121a2", 11).accessFunc(11, new Object[]{dir, name}, null);
        }
        StringBuilder sb = new StringBuilder();
        // A null or empty name, or a missing file, yields an empty string instead of an error.
        if (name == null || name.length() < 1) {
            return sb.toString();
        }
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + dir + File.separator + name);
        if (!file.exists()) {
            return sb.toString();
        }
        FileReader fRead = null;
        BufferedReader bReader = null;
        try {
            fRead = new FileReader(file);
            bReader = new BufferedReader(fRead);
            String line = null;
            // Each line is re-terminated with "\n", so non-empty content always ends with a
            // newline and CRLF line endings come back as LF.
            while ((line = bReader.readLine()) != null) {
                sb.append(line + "\n");
            }
            bReader.close();
            fRead.close();
        } catch (Exception e) {
            // On a read error the lines gathered so far are still returned.
            e.printStackTrace();
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                } else if (fRead != null) {
                    fRead.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
