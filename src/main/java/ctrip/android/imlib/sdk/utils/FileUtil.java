/*
 * Static helpers for the IM library's file handling: naming and typing files by path, sizing and
 * formatting sizes, copying, deleting, unzipping, and turning Android content or document URIs
 * into file-system paths. Every method first calls ASMUtils.getInterface with one shared key and
 * its own index. When that returns non-null, the arguments go to accessFunc and its result is
 * returned in place of the local body. The canSendFiles whitelist backs both generateFileMediaType
 * and canSendFile. copyFile(String, String) prepares its target through getFile before copying
 * channel to channel. getPathFromContentUri picks a branch by URI authority and scheme, falling
 * back to getDataColumn queries and to getAllSdPaths for secondary volumes.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 文件工具类
 */
public class FileUtil {
    /**
     * External directory taken from the foundation FileUtil, read once when this class loads.
     */
    private static final File BASEDIR = ctrip.foundation.util.FileUtil.getExternalDir();

    /**
     * Root of primary external storage. getPathFromContentUri prefixes primary and home document
     * paths with it, and skips this volume when searching other storage volumes.
     */
    public static final File SYS_BASEDIR = Environment.getExternalStorageDirectory();

    /**
     * im文件目录
     */
    public static final String IM_FOLDER = ctrip.foundation.util.FileUtil.FOLDER + "/im/";
    /**
     * Each IM folder constant appends "/im/" or a subfolder to a base path from the foundation
     * FileUtil, so it is fixed at class initialisation; IM_AUDIO_FOLDER nests under
     * IM_MEDIA_FOLDER.
     */
    public static final String IM_CACHE_FOLDER = ctrip.foundation.util.FileUtil.CACHE_FOLDER + "/im/";
    public static final String IM_MEDIA_FOLDER = ctrip.foundation.util.FileUtil.MEDIA_FOLDER + "/im/";
    public static final String IM_AUDIO_FOLDER = IM_MEDIA_FOLDER + "Audio/";
    public static final String IM_SAVE_FILE_FOLDER = ctrip.foundation.util.FileUtil
            .getPersistentDirPath() + "/im/File/";
    public static final String IM_SAVE_MEDIA_FOLDER = ctrip.foundation.util.FileUtil.getPersistentMediaFolder();

    // 可发送的文件类型，文件后缀->文件类型MIME
    public static Map<String, String> canSendFiles = new HashMap<String, String>();

    static {
        // Keys are lowercase suffixes without a dot, and lookups are case-sensitive, so "PDF" is
        // not matched. docx and xlsx map to the same MIME strings as doc and xls. The map is
        // public and mutable, so entries added elsewhere change what both lookup methods accept.
        canSendFiles.put("pdf", "application/pdf");
        canSendFiles.put("doc", "application/msword");
        canSendFiles.put("docx", "application/msword");
        canSendFiles.put("xls", "application/vnd.ms-excel");
        canSendFiles.put("xlsx", "application/vnd.ms-excel");
    }

    public static String generateFileMediaType(String suffix) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 1) != null) {
            return (String) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 1)
                    .accessFunc(1, new Object[]{suffix}, null);
        }

        if (TextUtils.isEmpty(suffix)) {
            return "*/*";
        }
        if (!canSendFiles.containsKey(suffix))
            return "*/*";
        return canSendFiles.get(suffix);
    }


    public static boolean canSendFile(String suffix) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 2) != null) {
            return (boolean) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 2)
                    .accessFunc(2, new Object[]{suffix}, null);
        }

        // A null or empty suffix is rejected before the lookup; otherwise the answer is whether
        // the whitelist holds that exact key.
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        return canSendFiles.containsKey(suffix);

    }

    /**
     * 根据文件路径检测是否文件存在
     *
     * @param path
     * @return
     */
    public static boolean isFileExist(String path) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 3) != null) {
            return (boolean) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 3)
                    .accessFunc(3, new Object[]{path}, null);
        }

        // A null path makes the File constructor throw NullPointerException, which is not caught
        // here.
        File file = new File(path);
        return file.exists();
    }

    /**
     * 根据文件路径获取文件名，例aa.png则返回aa
     *
     * @param path
     * @return
     */
    public static String getFileName(String path) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 4) != null) {
            return (String) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 4)
                    .accessFunc(4, new Object[]{path}, null);
        }

        if (TextUtils.isEmpty(path))
            return "";
        // Example "/a/b/aa.png": the last slash is at 4 so index is 5, the last dot is at 7, and
        // substring(5, 7) gives "aa". With no slash, index becomes 0.
        int index = path.lastIndexOf("/") + 1;
        int index2 = path.lastIndexOf(".");
        // No dot gives index2 of -1 and an empty result. A dot only inside a directory, as in
        // "/x.d/aa", puts index2 before index and also gives "". A name starting with a dot, such
        // as "/a/.b", yields "".
        if (index <= index2 && index2 >= 0)
            return path.substring(index, index2);
        else
            return "";
    }

    /**
     * 根据文件路径获取文件名，例aa.png则返回aa.png
     *
     * @param path
     * @return
     */
    public static String getFileNameWithSuffix(String path) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 5) != null) {
            return (String) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 5)
                    .accessFunc(5, new Object[]{path}, null);
        }

        // Unlike getFileName, a null or empty path returns null rather than "".
        if (TextUtils.isEmpty(path))
            return null;
        // A path without a slash gives index 0 and is returned whole; a path ending in a slash
        // returns "".
        int index = path.lastIndexOf("/") + 1;
        return path.substring(index, path.length());
    }

    /**
     * 文件上传大小限制
     *
     * @return
     */
    public static long fileUploadLimit() {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 7) != null) {
            return (long) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 7)
                    .accessFunc(7, new Object[]{}, null);
        }

        // 30 * 1024 * 1024 is 31457280 bytes, computed in int and widened to long on return.
        return 30 * 1024 * 1024;   // 30M
    }

    /**
     * 获取指定文件大小
     *
     * @param filePath
     * @return
     */
    public static long getFileSize(String filePath) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 6) != null) {
            return (long) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 6)
                    .accessFunc(6, new Object[]{filePath}, null);
        }

        // A missing file, or a failure in both reading attempts, leaves the size at 0.
        long size = 0;
        File file = new File(filePath);
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                // available() on a freshly opened local file stream is taken as the file length.
                size = fis.available();
            } catch (IOException e) {
                // available()失败时逐字节读取计算大小
                try (FileInputStream in = new FileInputStream(filePath);
                     ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                    int i;
                    // Fallback: the whole file is copied byte by byte into memory and the buffer
                    // length is used, so memory use grows with the file.
                    while ((i = in.read()) != -1) {
                        bos.write(i);
                    }
                    size = bos.toByteArray().length;
                } catch (Exception ex) {
                }
            }
        }
        return size;
    }

    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param file
     */
    public static void deleteFolderAndFile(File file) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 8) != null) {
            ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 8)
                    .accessFunc(8, new Object[]{file}, null);
            return;
        }

        // Depth-first: children are removed before their directory, since a non-empty directory
        // cannot be deleted. Each recursive call goes back through this public method and its
        // dispatch check. Results of delete() are ignored, and a path that is neither file nor
        // directory is left untouched.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();
            // listFiles() returns null on an I/O error; then, as for an empty directory, only
            // deleting the directory itself is tried.
            if (files == null || files.length == 0) {
                file.delete();
                return;
            } else {
                for (File file1 : files) {
                    deleteFolderAndFile(file1);
                }
                file.delete();
            }
        }
    }

    /**
     * 拷贝文件
     *
     * @param strSrc
     * @param strDes
     */
    public static boolean copyFile(@NonNull String strSrc, @NonNull String strDes) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 9) != null) {
            return (boolean) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 9)
                    .accessFunc(9, new Object[]{strSrc, strDes}, null);
        }

        File f1 = new File(strSrc);
        // getFile creates the destination's parent folders and an empty destination file before
        // the source is checked, so a missing source leaves an empty file at strDes and still
        // returns true.
        File f2 = getFile(strDes);
        if (f2 == null) {
            return false;
        }
        if (f1.exists()) {
            return copyFile(f1, f2);
        }
        return true;
    }

    /**
     * 根据流copy文件
     *
     * @param is
     * @param os
     * @return
     */
    public static boolean copyFile(InputStream is, FileOutputStream os) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 11) != null) {
            return (boolean) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 11)
                    .accessFunc(11, new Object[]{is, os}, null);
        }

        int c = 0;
        // Copies in 10 KB chunks until read returns -1.
        byte[] buffer = new byte[10 * 1024];
        try {
            while ((c = is.read(buffer)) != -1) {
                os.write(buffer, 0, c);
            }
            // Both streams are closed here only on success; when an IOException is thrown they
            // stay open, and closing them is then left to the caller.
            is.close();
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 根据文件路径获取文件
     *
     * @return
     */
    public static File getFile(@NonNull String destPath) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 12) != null) {
            return (File) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 12)
                    .accessFunc(12, new Object[]{destPath}, null);
        }

        File destFile;
        try {
            destFile = new File(destPath);
            // Missing parent folders are created first so createNewFile can succeed; an existing
            // file is returned unchanged, not truncated.
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            if (!destFile.exists()) {
                destFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from createNewFile makes the method return null, which
            // copyFile(String, String) reports as false.
            destFile = null;
        }
        return destFile;
    }

    /**
     * 拷贝文件
     *
     * @param s
     * @param t
     */
    public static boolean copyFile(File s, File t) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 10) != null) {
            return (boolean) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 10)
                    .accessFunc(10, new Object[]{s, t}, null);
        }

        try {
            if (!t.exists()) {
                t.createNewFile();
            }
            // Opening the FileOutputStream truncates existing content of t, so the copy replaces
            // it; try-with-resources closes both channels even when the transfer throws.
            try (FileChannel in = (new FileInputStream(s)).getChannel();
                 FileChannel out = (new FileOutputStream(t)).getChannel()) {
                // Transfers from position 0 for the source's size at the moment of the call.
                out.transferFrom(in, 0, in.size());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 解压zip
     *
     * @param zipFile      压缩包文件
     * @param targetFolder 目标目录
     * @throws ZipException
     * @throws IOException
     */
    public static void unZipFile(File zipFile, File targetFolder) throws ZipException, IOException {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 13) != null) {
            ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 13)
                    .accessFunc(13, new Object[]{zipFile, targetFolder}, null);
            return;
        }

        // One 8 KB buffer is reused for every entry.
        byte[] buffer = new byte[1024 * 8];
        // Any exception, runtime ones included, leaves as IOException: IOException and its
        // subclass ZipException pass through unchanged, others are wrapped. The ZipFile is closed
        // before the handler runs.
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration enumeration = zip.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                // Entry names containing a parent-directory step, "../" or "..\", are skipped and
                // nothing is written for them.
                if (zipEntry.getName() != null && (zipEntry.getName().contains("../") || zipEntry.getName().contains("..\\"))) {
                    continue;
                }
                // The entry name is appended to the target's absolute path, so "img/a.png" lands
                // at targetFolder/img/a.png.
                File file = new File(targetFolder.getAbsolutePath() + File.separator + zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are created for file entries because the archive may list a
                    // file before, or without, its directory entry.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // A file already at that path is overwritten, since FileOutputStream truncates
                    // on open.
                    try (OutputStream os2 = new FileOutputStream(file)) {
                        try (InputStream in = zip.getInputStream(zipEntry)) {
                            int read = 0;
                            while ((read = in.read(buffer)) > 0) {
                                os2.write(buffer, 0, read);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 解压失败时抛出异常
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    /**
     * 从sdcard中删除文件
     *
     * @param filePath
     */
    public static void deleteFileFromSdcard(String filePath) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 14) != null) {
            ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 14)
                    .accessFunc(14, new Object[]{filePath}, null);
            return;
        }

        try {
            // Errors, including a NullPointerException for a null path, are printed and swallowed;
            // a failed delete() is ignored.
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件类型路径，例aa.png，返回png
     *
     * @param file
     * @return
     */
    public static String getFileType(String file) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 15) != null) {
            return (String) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 15)
                    .accessFunc(15, new Object[]{file}, null);
        }

        if (TextUtils.isEmpty(file)) {
            return "";
        }
        // Only the text after the last dot counts: "aa.tar.gz" gives "gz", while "aa" and "aa."
        // both give "".
        int i = file.lastIndexOf('.');
        if (i > -1) {
            file = file.substring(i + 1);
        } else {
            file = "";
        }
        return file;

    }

    /**
     * 根据Uri获取文件路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getPathFromContentUri(Context context, Uri uri) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 16) != null) {
            return (String) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 16)
                    .accessFunc(16, new Object[]{context, uri}, null);
        }

        // Results can be "", null or a path: "" for missing arguments or unmatched document types,
        // null when a provider query finds nothing or a file for isQQMediaDocument does not exist.
        if (context == null || uri == null) {
            return "";
        }

        String filePath = "";
        Uri contentUri = null;
        int sdk = Build.VERSION.SDK_INT;
        // The SDK check keeps DocumentsContract calls off platforms that lack them. Document ids
        // such as "primary:DCIM/a.jpg" are split at the colon into a volume or type and the rest.
        if (sdk >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split;
            if (isExternalStorageDocument(uri)) {
                split = docId.split(":");
                if (split.length >= 2) {
                    final String type = split[0];

                    // Example: "primary:DCIM/a.jpg" becomes SYS_BASEDIR + "/DCIM/a.jpg"; a "home"
                    // id is placed under a documents folder on the same storage.
                    if ("primary".equalsIgnoreCase(type)) {// primary
                        filePath = SYS_BASEDIR + "/" + split[1];
                    } else if ("home".equalsIgnoreCase(type)) {
                        filePath = SYS_BASEDIR + "/" + "documents/" + split[1];
                    } else { //SDCARD

                        // For other volumes, each path from getAllSdPaths other than the primary
                        // root is tried, and the first candidate that exists is returned. If none
                        // exists, the result stays "".
                        String[] paths = getAllSdPaths(context);
                        if (paths != null && paths.length > 0) {
                            for (int i = 0; i < paths.length; i++) {
                                if (!TextUtils.isEmpty(paths[i]) && !paths[i].equalsIgnoreCase(SYS_BASEDIR.getPath())) {
                                    String candidatePath = paths[i] + "/" + split[1];
                                    File file = new File(candidatePath);
                                    if (file.exists()) { // 首先判断当前是否存在
                                        return candidatePath;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (isDownloadsDocument(uri)) { // DownloadsProvider
                // A "raw:" id already holds a path, so "raw:/storage/emulated/0/Download/x.pdf"
                // returns "/storage/emulated/0/Download/x.pdf".
                if (docId.startsWith("raw:")) {
                    return docId.replaceFirst("raw:", "");
                }
                try {
                    // Other ids must be numeric; they are appended to the public downloads URI and
                    // its _data column is read. A non-numeric id yields "".
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId));
                    filePath = getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    filePath = "";
                }
            } else if (isMediaDocument(uri)) {
                split = docId.split(":");
                if (split.length >= 2) {
                    String type = split[0];
                    // The part after the colon is the row id for the "_id=?" selection; for
                    // example "image:42" queries the images table for _id 42.
                    String[] mediaApsolutePath = new String[]{split[1]};
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    // A type other than image, video or audio leaves contentUri null and the
                    // result "".
                    if (contentUri != null) {
                        filePath = getDataColumn(context, contentUri, "_id=?", mediaApsolutePath);
                    }
                }
            }
        } else { // MediaStore (and general)
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                if (isGooglePhotosUri(uri)) {
                    // For URIs matching isGooglePhotosUri, the last path segment is returned as
                    // the result.
                    return uri.getLastPathSegment();
                }

                if (isQQMediaDocument(uri)) {
                    String path = uri.getPath();
                    File externalPath = Environment.getExternalStorageDirectory();
                    // The file is looked up under the external storage root using the URI path
                    // with a fixed-length leading part removed. If nothing exists there, null is
                    // returned without querying the provider.
                    File f = new File(externalPath, path.substring(10, path.length()));
                    if (f.exists()) {
                        return f.toString();
                    }
                    return null;
                }
                filePath = getDataColumn(context, uri, null,
                        null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                filePath = uri.getPath();
            } else {
                filePath = getDataColumn(context, uri, null,
                        null);
            }
        }
        return filePath;
    }

    /**
     * check whether is the specify Uri from sdcard
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 17) != null) {
            return (boolean) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 17)
                    .accessFunc(17, new Object[]{uri}, null);
        }

        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * check whether is the specify Uri from director downloads
     */
    private static boolean isDownloadsDocument(Uri uri) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 18) != null) {
            return (boolean) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 18)
                    .accessFunc(18, new Object[]{uri}, null);
        }

        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * check whether is the specify Uri from system file select
     */
    private static boolean isMediaDocument(Uri uri) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 19) != null) {
            return (boolean) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 19)
                    .accessFunc(19, new Object[]{uri}, null);
        }

        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * check whether is the specify Uri from qq file select
     */
    public static boolean isQQMediaDocument(Uri uri) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 20) != null) {
            return (boolean) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 20)
                    .accessFunc(20, new Object[]{uri}, null);
        }

        return "com.tencent.mtt.fileprovider".equals(uri.getAuthority());
    }

    /**
     * check whether is the specify Uri from Google Photos
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 21) != null) {
            return (boolean) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 21)
                    .accessFunc(21, new Object[]{uri}, null);
        }

        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Get the value of the data column for this Uri. This is useful for MediaStore
     * Uris, and other file-based ContentProviders.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 22) != null) {
            return (String) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 22)
                    .accessFunc(22,
                            new Object[]{context, uri, selection, selectionArgs}, null);
        }

        Cursor cursor = null;
        // Only the _data column is projected, and only the first row is read.
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // A null cursor or an empty result falls through to return null.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks
                // the column, and that becomes null; other exceptions reach the caller. The
                // finally block closes the cursor on every path.
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取所有的SD卡的路径,要是检测已经连接可用，还是得用服务提供的API，比较准确。
     *
     * @return
     */
    public static String[] getAllSdPaths(Context context) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 23) != null) {
            return (String[]) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 23)
                    .accessFunc(23, new Object[] {context}, null);
        }

        String[] paths = null;
        // getVolumePaths is called by reflection with no arguments. The returned array can include
        // the primary storage root, which getPathFromContentUri filters out itself.
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Class[] arrayOfClass = new Class[0];
            Method method = sm.getClass().getMethod("getVolumePaths", arrayOfClass);
            Object[] arrayOfObject = new Object[0];
            paths = (String[]) method.invoke(sm, arrayOfObject);
        } catch (Exception e) {
            // On any reflective failure the stack trace is printed and null is returned, so
            // callers must check for null.
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * 获取文件大小格式化
     *
     * @param fileSize 文件大小（字节）
     * @return 格式化后带后缀单位的字符串
     */
    public static String formatFileSize(long fileSize) {
        if (ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 24) != null) {
            return (String) ASMUtils.getInterface("545279677e821c7b03b61216a4bb7d67", 24)
                    .accessFunc(24, new Object[] {new Long(fileSize)}, null);
        }

        // "#.00" always prints two decimals and has no required integer digit, so 0 formats as
        // ".00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Each threshold is a power of 1024: 1048576 is 1024 squared and 1073741824 is 1024 cubed.
        // Example: 1536 bytes falls in the second band, and 1536 / 1024 = 1.5 prints "1.50K"; 500
        // prints "500.00B".
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "K";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / (1024 * 1024)) + "M";
        } else {
            // 1024 * 1024 * 1024 equals 1073741824 and still fits in int before the double
            // division.
            fileSizeString = df.format((double) fileSize / (1024 * 1024 * 1024)) + "G";
        }
        return fileSizeString;
    }
}
