/*
 * Describes a file by title, file name, size, remote url, local path and an ext string, and
 * flattens it into an Android Parcel. Callers build one through obtain or the public six-argument
 * constructor and read or change it through getters and setters. CREATOR rebuilds it through the
 * protected Parcel constructor, which must read fields in the order writeToParcel writes them.
 * Unlike the two custom message types, it does not implement IMSessionMessageContent and carries
 * no session id. Each getter, setter, obtain, describeContents and writeToParcel first checks
 * ASMUtils for a handler under this class key and its number, and returns through that handler
 * when one is found.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

public class IMFileMessage extends IMMessageContent {
    private String fileTitle;
    private String fileName;
    /**
     * Size as a long. When rebuilt from a Parcel with no readable value, it falls back to 0.
     */
    private long fileSize;
    private String fileUrl;
    private String filePath;
    private String ext;

    /**
     * The arguments take filePath before fileUrl, while the Parcel holds fileUrl before filePath.
     * Swapping the two call arguments silently stores the path as url and the url as path.
     */
    public IMFileMessage(String fileTitle, String fileName, long fileSize, String filePath, String fileUrl, String ext) {
        super();
        this.fileTitle = fileTitle;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.filePath = filePath;
        this.fileUrl = fileUrl;
        this.ext = ext;
    }

    public static IMFileMessage obtain(String fileTitle, String fileName, long fileSize, String filePath, String fileUrl, String ext) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 1) != null) {
            // The size is boxed as a Long for the handler, and the receiver is null because obtain
            // is static.
            return (IMFileMessage) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 1).accessFunc(1, new Object[]{fileTitle, fileName, new Long(fileSize), filePath, fileUrl, ext}, null);
        }
        return new IMFileMessage(fileTitle, fileName, fileSize, filePath, fileUrl, ext);
    }

    /**
     * Leaves every string null and fileSize 0.
     */
    public IMFileMessage() {
        super();
    }

    /**
     * Assigns fields directly rather than through the setters, so setter handlers do not apply
     * when a message is rebuilt from a Parcel.
     */
    protected IMFileMessage(Parcel in) {
        super();
        this.fileTitle = ParcelUtil.readFromParcel(in);
        this.fileName = ParcelUtil.readFromParcel(in);
        Long size = ParcelUtil.readLongFromParcel(in);
        // A null from readLongFromParcel becomes 0, so a missing size reads as 0 instead of
        // throwing when a null Long is unboxed.
        this.fileSize = size != null ? size : 0;
        // url is read before path, matching writeToParcel rather than the constructor's argument
        // order.
        this.fileUrl = ParcelUtil.readFromParcel(in);
        this.filePath = ParcelUtil.readFromParcel(in);
        this.ext = ParcelUtil.readFromParcel(in);
    }

    public int describeContents() {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 2) != null) {
            return (int) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 2).accessFunc(2, new Object[0],
                    this);
        }
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 3) != null) {
            // When a handler is registered, it alone decides what goes into dest, and none of the
            // six fields below are written here.
            ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 3).accessFunc(3, new Object[]{dest, new Integer(flags)},
                    this);
            return;
        }
        ParcelUtil.writeToParcel(dest, this.fileTitle);
        ParcelUtil.writeToParcel(dest, this.fileName);
        // Written third and read back with readLongFromParcel. Keeping it in this place keeps url,
        // path and ext aligned with the reading side.
        ParcelUtil.writeToParcel(dest, this.fileSize);
        ParcelUtil.writeToParcel(dest, this.fileUrl);
        ParcelUtil.writeToParcel(dest, this.filePath);
        ParcelUtil.writeToParcel(dest, this.ext);
    }

    /**
     * Lets Android rebuild this type from a Parcel through the protected constructor. Its handlers
     * use a separate key and receive the creator as receiver.
     */
    public static final Parcelable.Creator<IMFileMessage> CREATOR = new Parcelable.Creator() {
        public IMFileMessage createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("ff85a8a1bad97fa2afd5818d4fce0ddc", 1) != null) {
                return (IMFileMessage) ASMUtils.getInterface("ff85a8a1bad97fa2afd5818d4fce0ddc", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new IMFileMessage(source);
        }

        public IMFileMessage[] newArray(int size) {
            if (ASMUtils.getInterface("ff85a8a1bad97fa2afd5818d4fce0ddc", 2) != null) {
                return (IMFileMessage[]) ASMUtils.getInterface("ff85a8a1bad97fa2afd5818d4fce0ddc", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // expects.
            return new IMFileMessage[size];
        }
    };

    public String getFileTitle() {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 4) != null) {
            return (String) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 4).accessFunc(4, new Object[0],
                    this);
        }
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 5) != null) {
            ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 5).accessFunc(5, new Object[]{fileTitle},
                    this);
            return;
        }
        this.fileTitle = fileTitle;
    }

    public String getFileName() {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 6) != null) {
            return (String) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 6).accessFunc(6, new Object[0],
                    this);
        }
        return fileName;
    }

    public void setFileName(String fileName) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 7) != null) {
            ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 7).accessFunc(7, new Object[]{fileName},
                    this);
            return;
        }
        this.fileName = fileName;
    }

    public long getFileSize() {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 8) != null) {
            // The handler's result is cast to long, so it must return a Long for the unboxing to
            // succeed.
            return (long) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 8).accessFunc(8, new Object[0],
                    this);
        }
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 9) != null) {
            ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 9).accessFunc(9, new Object[]{new Long(fileSize)},
                    this);
            return;
        }
        // The value is stored as given, with no range check. A negative size is kept and parceled
        // unchanged.
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 10) != null) {
            return (String) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 10).accessFunc(10, new Object[0],
                    this);
        }
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 11) != null) {
            ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 11).accessFunc(11, new Object[]{fileUrl},
                    this);
            return;
        }
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 12) != null) {
            return (String) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 12).accessFunc(12, new Object[0],
                    this);
        }
        return filePath;
    }

    public void setFilePath(String filePath) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 13) != null) {
            ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 13).accessFunc(13, new Object[]{filePath},
                    this);
            return;
        }
        this.filePath = filePath;
    }

    public String getExt() {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 14) != null) {
            return (String) ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 14).accessFunc(14, new Object[0],
                    this);
        }
        // ext is carried through unchanged and is the last value in the Parcel, after filePath.
        return ext;
    }

    public void setExt(String ext) {
        if (ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 15) != null) {
            ASMUtils.getInterface("afe271fb43d7947c2df823fdf2e17a2b", 15).accessFunc(15, new Object[]{ext}, this);
            return;
        }
        this.ext = ext;
    }
}
