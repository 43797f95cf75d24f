package ctrip.business.filedownloader.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.LocalFileException;

public final class FileUtils {

    private FileUtils() {
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Creates the file (and its directory) with the given length, so ranges can be written in place. */
    public static void createFixedLengthFile(File file, long length) throws LocalFileException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new LocalFileException(DownloadException.MKDIRS_FAILED, "mkdirs failed: " + dir);
        }
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
                if (length >= 0) {
                    raf.setLength(length);
                }
            } finally {
                raf.close();
            }
        } catch (IOException e) {
            throw new LocalFileException(DownloadException.CREATE_FILE_FAILED, e);
        }
    }
}
