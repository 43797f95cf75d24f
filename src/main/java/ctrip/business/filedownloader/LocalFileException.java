package ctrip.business.filedownloader;

/**
 * A download failure on the local file (create, delete, rename, write).
 */
public class LocalFileException extends DownloadException {

    public LocalFileException(int type, String message) {
        super(type, message);
    }

    public LocalFileException(int type, Exception e) {
        super(type, e);
    }
}
