/*
 * Classifies a file extension into an integer type code and maps those codes to MIME type strings
 * for opening a file. getFileType turns an extension into a code by checking exact extensions
 * first and then scanning the photo, video and music lists. The two getIntent methods take such a
 * code and return a MIME string, and the specific one recognises more codes than the coarse one.
 * Each public method first asks ASMUtils.getInterface for a replacement and, when one is returned,
 * returns its accessFunc result instead of running the body below.
 */
package com.ctrip.ct.util;

import com.miderel.patchdispatcher.ASMUtils;

public class FileUtils {

    /**
     * Type codes returned by getFileType and accepted by the two getIntent methods; the values are
     * not contiguous. TYPE_JPG, TYPE_PNG, TYPE_TIF and TYPE_ZIP are declared after getFileType,
     * which Java allows for static fields, and they stay compile-time constants, so they can serve
     * as switch case labels.
     */
    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_FILE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 13;
    public static final int TYPE_PICTURE = 14;
    public static final int TYPE_BMP = 16;
    public static final int TYPE_GIF = 18;
    public static final int TYPE_DOC = 21;
    public static final int TYPE_XLS = 22;
    public static final int TYPE_PPT = 23;
    public static final int TYPE_PDF = 24;
    public static final int TYPE_TXT = 25;
    public static final int TYPE_APK = 26;
    public static final int TYPE_RAR = 28;
    public static final int TYPE_ASP = 29;
    public static final int TYPE_XLSX = 30;
    public static final int TYPE_DOCX = 31;

    public static final int OPEN_FILE = 10;

    /**
     * Scanned by getFileType only for extensions not matched by its explicit checks; each entry is
     * compared, ignoring case, against the dot-prefixed extension.
     */
    public static final String[] MIME_TYPE_VIDEO_ALL = new String[]{".3gp", ".3gpp", ".divx", ".h264", ".avi", ".m2ts", ".mkv", ".mov", ".mp2", ".mp4", ".mpg", ".mpeg", ".wmv", ".ts", ".tp", ".vob", ".flv",
            ".vc1", ".m4v", ".f4v", ".asf", ".lst", ".lsf", ".lsx", ".mng", ".asx", ".wm", ".wmx", ".wvx", ".movie", ".3g2", ".dl", ".dif", ".dv", ".fli", ".qt", ".mxu", ".webm", "mkv", ".rmvb"};

    /**
     * An extension listed here and also in the video list, such as ".mp2", is classified as video
     * because getFileType scans the video list first.
     */
    public static final String[] MIME_TYPE_MUSIC = new String[]{".mp3", ".wma", ".m4a", ".aac", ".ape", ".ogg", ".flac", ".alac", ".wav", ".mid", ".xmf", ".mka", ".pcm", ".adpcm", ".snd", ".midi",
            ".kar", ".mpga", ".mpega", ".mp2", ".m3u", ".sid", ".aif", ".aiff", ".aifc", ".gsm", ".m3u", ".wax", ".ra", ".ram", ".pls", ".sd2", ".amr", ".wv", ".mmf", ".m4r"};

    /**
     * Extensions here that also have explicit checks in getFileType (".jpg", ".jpeg", ".bmp",
     * ".gif", ".png", ".tif") never reach this list, so only the others yield TYPE_PICTURE:
     * ".tiff" gives TYPE_PICTURE while ".tif" gives TYPE_TIF.
     */
    public static final String[] MIME_TYPE_PHOTO = new String[]{".jpg", ".jpeg", ".bmp", ".tif", ".tiff", ".png", ".gif", ".giff", ".jfi", ".jpe", ".jif", ".jfif", ".cur", ".ico", ".ief", ".jpe", ".pcx",
            ".svg", ".svgz", ".djvu", ".djv", ".wbmp", ".ras", ".cdr", ".pat", ".cdt", ".cpt", ".art", ".jng", ".psd", ".pnm", ".pbm", ".pgm", ".ppm", ".rgb", ".xbm", ".xpm", ".xwd"};

    /**
     * The extension must not be null, since startsWith is called on it. Input with or without a
     * leading dot gives the same result: "PDF" and ".pdf" both yield TYPE_PDF, and an extension
     * matched nowhere yields TYPE_FILE.
     */
    public static int getFileType(String extension) {
        // Delegate to an installed hotfix patch, if any
        if (ASMUtils.getInterface("62f5e4cedeb7aff46be8eb5901daa36f", 1) != null) {
            // The same index 1 is used for the lookup and the accessFunc call, and the extension
            // is passed before normalisation, so the replacement sees the caller's raw input.
            return (int) ASMUtils.getInterface("62f5e4cedeb7aff46be8eb5901daa36f", 1).accessFunc(1, new Object[]{extension}, null);
        }
        // Default result when no branch below matches.
        int type = TYPE_FILE;

        // Normalises so that "doc" and ".doc" both compare equal to the dot-prefixed literals and
        // list entries.
        if (!extension.startsWith(".")) {
            extension = "." + extension;
        }

        if (extension.equalsIgnoreCase(".doc")) {
            type = TYPE_DOC;
        } else if (extension.equalsIgnoreCase(".docx")) {
            type = TYPE_DOCX;
        } else if (extension.equalsIgnoreCase(".xls")) {
            type = TYPE_XLS;
        } else if (extension.equalsIgnoreCase(".xlsx")) {
            type = TYPE_XLSX;
        } else if (extension.equalsIgnoreCase(".ppt") || extension.equalsIgnoreCase(".pptx")) {
            type = TYPE_PPT;
        } else if (extension.equalsIgnoreCase(".pdf")) {
            type = TYPE_PDF;
        } else if (extension.equalsIgnoreCase(".txt")) {
            type = TYPE_TXT;
        } else if (extension.equalsIgnoreCase(".apk")) {
            type = TYPE_APK;
        } else if (extension.equalsIgnoreCase(".rar")) {
            type = TYPE_RAR;
        } else if (extension.equalsIgnoreCase(".zip")) {
            type = TYPE_ZIP;
        } else if (extension.equalsIgnoreCase(".asp")) {
            type = TYPE_ASP;
        }
        else if (extension.equalsIgnoreCase(".jpg") ||
                extension.equalsIgnoreCase(".jpeg")) {
            type = TYPE_JPG;
        } else if (extension.equalsIgnoreCase(".bmp")) {
            type = TYPE_BMP;
        } else if (extension.equalsIgnoreCase(".tif")) {
            type = TYPE_TIF;
        } else if (extension.equalsIgnoreCase(".gif")) {
            type = TYPE_GIF;
        } else if (extension.equalsIgnoreCase(".png")) {
            type = TYPE_PNG;
        } else {
            for (String tmpExt : MIME_TYPE_PHOTO) {
                if (tmpExt.equalsIgnoreCase(extension)) {
                    type = TYPE_PICTURE;
                    return type;
                }
            }
            for (String tmpExt : MIME_TYPE_VIDEO_ALL) {
                if (tmpExt.equalsIgnoreCase(extension)) {
                    type = TYPE_VIDEO;
                    return type;
                }
            }
            for (String tmpExt : MIME_TYPE_MUSIC) {
                if (tmpExt.equalsIgnoreCase(extension)) {
                    type = TYPE_AUDIO;
                    return type;
                }
            }
        }
        return type;
    }

    public static final int TYPE_JPG = 15;
    public static final int TYPE_PNG = 19;
    public static final int TYPE_TIF = 17;
    public static final int TYPE_ZIP = 27;

    public static String getIntentTypeByFileType(int fileType, int openMode) {
        // Delegate to an installed hotfix patch, if any
        if (ASMUtils.getInterface("62f5e4cedeb7aff46be8eb5901daa36f", 2) != null) {
            return (String) ASMUtils.getInterface("62f5e4cedeb7aff46be8eb5901daa36f", 2).accessFunc(2, new Object[]{fileType, openMode}, null);
        }
        String type = "*/*";
        switch (fileType) {
            case FileUtils.TYPE_DOC:
                type = "application/msword";
                break;
            case FileUtils.TYPE_XLS:
                type = "application/vnd.ms-excel";
                break;
            case FileUtils.TYPE_PPT:
                type = "application/vnd.ms-powerpoint";
                break;
            case FileUtils.TYPE_PDF:
                type = "application/pdf";
                break;
            case FileUtils.TYPE_TXT:
                type = "text/plain";
                break;
            case FileUtils.TYPE_PICTURE:
                type = "image/*";
                break;
            case FileUtils.TYPE_AUDIO:
                type = "audio/*";
                break;
        }
        return type;
    }

    public static String getIntentSpecificTypeByFileType(int fileType) {
        // Delegate to an installed hotfix patch, if any
        if (ASMUtils.getInterface("62f5e4cedeb7aff46be8eb5901daa36f", 3) != null) {
            return (String) ASMUtils.getInterface("62f5e4cedeb7aff46be8eb5901daa36f", 3).accessFunc(3, new Object[]{fileType}, null);
        }
        if (fileType == FileUtils.TYPE_FILE || fileType == FileUtils.TYPE_VIDEO) {//文件 或 视频
            return "*/*";//全部类型
        }
        // Audio and picture codes are answered before the switch, which has no cases for them.
        if (fileType == FileUtils.TYPE_AUDIO) {
            return "audio/*";
        }
        if (fileType == FileUtils.TYPE_PICTURE) {
            return "image/*";
        }
        // Fallback for codes not handled below, including TYPE_FOLDER and any value outside the
        // declared constants.
        String type = "*/*";
        switch (fileType) {
            case FileUtils.TYPE_JPG:
                type = "image/jpeg";
                break;
            case FileUtils.TYPE_DOC:
                type = "application/msword";
                break;
            case FileUtils.TYPE_DOCX:
                type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                break;
            case FileUtils.TYPE_XLS:
                type = "application/vnd.ms-excel";
                break;
            case FileUtils.TYPE_XLSX:
                type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                break;
            case FileUtils.TYPE_PPT:
                type = "application/vnd.ms-powerpoint";
                break;
            case FileUtils.TYPE_PDF:
                type = "application/pdf";
                break;
            case FileUtils.TYPE_TXT:
                type = "text/plain";
                break;
            case FileUtils.TYPE_PNG:
                type = "image/png";
                break;
            case FileUtils.TYPE_GIF:
                type = "image/gif";
                break;
            case FileUtils.TYPE_TIF:
                type = "image/tiff";
                break;
            case FileUtils.TYPE_BMP:
                type = "image/bmp";
                break;
            case FileUtils.TYPE_ZIP:
                type = "application/zip";
                break;
            // RAR and ASP both map to the generic binary type rather than a format-specific one.
            case FileUtils.TYPE_RAR:
                type = "application/octet-stream";
                break;
            case FileUtils.TYPE_ASP:
                type = "application/octet-stream";
                break;
            case FileUtils.TYPE_APK:
                type = "application/vnd.android.package-archive";
                break;
        }
        return type;
    }
}
