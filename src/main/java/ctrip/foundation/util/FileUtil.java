package ctrip.foundation.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ctrip.foundation.FoundationContextHolder;

/**
 * The app's folders on external storage and plain file operations. Folder paths are fixed when
 * the class is first used: FOLDER is "<external dir>/ctrip/" with the cache and media folders
 * under it; the persistent folders lie on shared storage and outlive the app.
 */
public class FileUtil {

    public static final String FOLDER = getExternalDirPath() + "/ctrip/";
    public static final String CACHE_FOLDER = FOLDER + ".cache";
    public static final String MEDIA_FOLDER = FOLDER + "media";
    public static final String PERSISTENT_FOLDER = getPersistentDirPath() + "/";

    /** The app's external files dir, or shared external storage when there is no context yet. */
    public static File getExternalDir() {
        Context context = FoundationContextHolder.getContext();
        if (context != null) {
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                return dir;
            }
        }
        return Environment.getExternalStorageDirectory();
    }

    public static String getExternalDirPath() {
        return getExternalDir().getAbsolutePath();
    }

    /** "<shared storage>/Ctrip": kept when the app is removed. */
    public static String getPersistentDirPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Ctrip";
    }

    /** Where pictures the user saves go: the shared DCIM/Ctrip folder, kept on uninstall. */
    public static String getPersistentMediaFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Ctrip/";
    }

    public static Uri getFileUri(File file) {
        return Uri.fromFile(file);
    }

    // ---------------------------------------------------------------- read

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readBinaryFromFile(String path) {
        if (StringUtil.emptyOrNull(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(16, file.length()));
            copyStream(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** The file as UTF-8 text, or "" when it cannot be read. */
    public static String readFile(String path) {
        byte[] data = readBinaryFromFile(path);
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    public static String file2String(File file) {
        return file == null ? "" : readFile(file.getAbsolutePath());
    }

    // ---------------------------------------------------------------- write

    /** Replaces the file's content with the UTF-8 text, creating parent folders. */
    public static boolean writeToFile(String content, String path) {
        return writeToFile(content, path, false);
    }

    public static boolean writeToFile(String content, String path, boolean append) {
        if (content == null || StringUtil.emptyOrNull(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8);
            writer.write(content);
            writer.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(writer);
        }
    }

    // ---------------------------------------------------------------- copy

    public static boolean copyFile(String srcPath, String dstPath) {
        if (StringUtil.emptyOrNull(srcPath) || StringUtil.emptyOrNull(dstPath)) {
            return false;
        }
        return copyFile(new File(srcPath), new File(dstPath));
    }

    /** Copies a file, replacing the target and creating its parent folders. */
    public static boolean copyFile(File src, File dst) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            copyStream(in, out);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** Copies the stream to its end; neither stream is closed. */
    public static boolean copyFile(InputStream in, OutputStream out) {
        if (in == null || out == null) {
            return false;
        }
        try {
            copyStream(in, out);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies a folder's whole tree into the target folder (created when missing). */
    public static boolean copyFolder(String srcPath, String dstPath) throws IOException {
        if (StringUtil.emptyOrNull(srcPath) || StringUtil.emptyOrNull(dstPath)) {
            return false;
        }
        File src = new File(srcPath);
        File dst = new File(dstPath);
        if (!src.isDirectory() || (!dst.exists() && !dst.mkdirs())) {
            return false;
        }
        File[] children = src.listFiles();
        if (children == null) {
            return false;
        }
        boolean ok = true;
        for (File child : children) {
            File target = new File(dst, child.getName());
            ok &= child.isDirectory() ? copyFolder(child.getAbsolutePath(), target.getAbsolutePath()) : copyFile(child, target);
        }
        return ok;
    }

    // ---------------------------------------------------------------- delete

    public static boolean delFile(String path) {
        if (StringUtil.emptyOrNull(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Deletes a folder with everything in it (or a single file). */
    public static boolean delDir(String path) {
        return !StringUtil.emptyOrNull(path) && deleteFolderAndFile(new File(path));
    }

    /** Deletes the file, or the folder and its whole tree; true when nothing is left. */
    public static boolean deleteFolderAndFile(File file) {
        if (file == null || !file.exists()) {
            return file != null;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFolderAndFile(child);
                }
            }
        }
        return file.delete();
    }

    // ---------------------------------------------------------------- zip

    /** Extracts every entry of the zip into the folder; entries that point outside it fail. */
    public static boolean unZipFile(File zip, File destDir) {
        if (zip == null || destDir == null || !zip.isFile()) {
            return false;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zip);
            String root = destDir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    if (!target.exists() && !target.mkdirs()) {
                        return false;
                    }
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    return false;
                }
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                try {
                    copyStream(in, out);
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(zipFile);
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
