/*
 * Audio message content carrying a title, file name, size, secret, local path, remote url, integer
 * duration and an ext string, and able to cross process boundaries as a Parcelable. obtain builds
 * an instance through a private constructor that sets only title, path, duration, secret and ext,
 * so fileName, size and url keep their defaults until set. writeToParcel writes all eight fields
 * through ParcelUtil in a fixed order, and the Parcel constructor reads them back in that order
 * through the setters. CREATOR rebuilds instances through that constructor. Each accessor, obtain,
 * describeContents and writeToParcel first asks ASMUtils for a handler under this class's key and
 * its own index, and uses that handler's result instead of its own body when one is found.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

public class IMAudioMessage extends IMMessageContent {

    /**
     * 音频标题
     */
    private String title;

    /**
     * 文件名
     */
    private String fileName;
    /**
     * 音频大小
     */
    private long size;
    /**
     * Held and parcelled like the other fields; no method here reads its value.
     */
    private String secret;
    /**
     * 音频文件本地路径
     */
    private String path;
    /**
     * 音频文件线上路径
     */
    private String url;
    /**
     * 音频时长
     */
    private int duration;
    /**
     * Parcelled last, after duration.
     */
    private String ext;

    public String getExt() {
        // When a handler exists, its result is cast to String and returned, and the field is not
        // read.
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 1) != null) {
            return (String) ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 1).accessFunc(1, new Object[0], this);
        }

        return ext;
    }

    public void setExt(String ext) {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 2) != null) {
            ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 2).accessFunc(2, new Object[]{ext}, this);
            return;
        }

        this.ext = ext;
    }

    public String getSecret() {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 3) != null) {
            return (String) ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 3).accessFunc(3, new Object[0], this);
        }

        return secret;
    }

    public void setSecret(String secret) {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 4) != null) {
            ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 4).accessFunc(4, new Object[]{secret}, this);
            return;
        }

        this.secret = secret;
    }

    public long getSize() {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 5) != null) {
            // The handler's result is cast to long, so it must be a Long; a null result would
            // throw on unboxing.
            return (long) ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 5).accessFunc(5, new Object[0], this);
        }

        return size;
    }

    public void setSize(long size) {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 6) != null) {
            // The primitive is boxed to Long so that it fits in the Object array passed to the
            // handler.
            ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 6).accessFunc(6, new Object[]{new Long(size)}, this);
            return;
        }

        this.size = size;
    }

    public String getFileName() {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 7) != null) {
            return (String) ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 7).accessFunc(7, new Object[0], this);
        }

        return fileName;
    }

    public void setFileName(String fileName) {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 8) != null) {
            ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 8).accessFunc(8, new Object[]{fileName}, this);
            return;
        }

        this.fileName = fileName;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 9) != null) {
            return (String) ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 9).accessFunc(9, new Object[0], this);
        }

        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 10) != null) {
            ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 10).accessFunc(10, new Object[]{title}, this);
            return;
        }

        this.title = title;
    }

    /**
     * Used by frameworks or callers that fill fields through setters; all references start null
     * and numbers start at 0.
     */
    public IMAudioMessage() {
    }

    /**
     * Assigns fields directly, without the setters' handler checks.
     */
    private IMAudioMessage(String title, String path, int duration, String secret, String ext) {
        this.title = title;
        this.path = path;
        this.duration = duration;
        this.secret = secret;
        this.ext = ext;
    }

    /**
     * Example: obtain("t", "p", 5, "s", "e") yields title "t", path "p", duration 5, secret "s"
     * and ext "e", with fileName null, size 0 and url null.
     */
    public static IMAudioMessage obtain(String title, String path, int duration, String secret, String ext) {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 11) != null) {
            return (IMAudioMessage) ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 11).accessFunc(11, new Object[]{title, path, new Integer(duration), secret, ext}, null);
        }

        return new IMAudioMessage(title, path, duration, secret, ext);
    }

    public int getDuration() {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 12) != null) {
            return (int) ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 12).accessFunc(12, new Object[0], this);
        }

        return duration;
    }

    public void setDuration(int duration) {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 13) != null) {
            ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 13).accessFunc(13, new Object[]{new Integer(duration)}, this);
            return;
        }

        this.duration = duration;
    }

    public String getPath() {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 14) != null) {
            return (String) ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 14).accessFunc(14, new Object[0], this);
        }

        return path;
    }

    public void setPath(String path) {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 15) != null) {
            ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 15).accessFunc(15, new Object[]{path}, this);
            return;
        }

        this.path = path;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 16) != null) {
            return (String) ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 16).accessFunc(16, new Object[0], this);
        }

        return url;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 17) != null) {
            ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 17).accessFunc(17, new Object[]{url}, this);
            return;
        }

        this.url = url;
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 18) != null) {
            return (int) ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 18).accessFunc(18, new Object[0], this);
        }

        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 19) != null) {
            ASMUtils.getInterface("4313cfd556ad6cddfe38cd7232c5abfa", 19).accessFunc(19, new Object[]{dest, new Integer(flags)}, this);
            return;
        }

        // The write order is title, fileName, size, secret, path, url, duration, ext, and it must
        // stay identical to the read order in the Parcel constructor; swapping two fields of the
        // same type would silently mix up their values.
        ParcelUtil.writeToParcel(dest, this.title);
        ParcelUtil.writeToParcel(dest, this.fileName);
        // size is boxed to Long and duration to Integer; they are read back with
        // readLongFromParcel and readIntFromParcel, so their types must not change on one side
        // only.
        ParcelUtil.writeToParcel(dest, Long.valueOf(this.size));
        ParcelUtil.writeToParcel(dest, this.secret);
        ParcelUtil.writeToParcel(dest, this.path);
        ParcelUtil.writeToParcel(dest, this.url);
        ParcelUtil.writeToParcel(dest, Integer.valueOf(this.duration));
        ParcelUtil.writeToParcel(dest, this.ext);
    }

    /**
     * Reads through the setters, so each field assignment also goes through that setter's handler
     * check, unlike the private constructor.
     */
    public IMAudioMessage(Parcel in) {
        setTitle(ParcelUtil.readFromParcel(in));
        setFileName(ParcelUtil.readFromParcel(in));
        setSize(ParcelUtil.readLongFromParcel(in));
        setSecret(ParcelUtil.readFromParcel(in));
        setPath(ParcelUtil.readFromParcel(in));
        setUrl(ParcelUtil.readFromParcel(in));
        setDuration(ParcelUtil.readIntFromParcel(in));
        setExt(ParcelUtil.readFromParcel(in));
    }

    /**
     * The Android Parcelable contract locates this field by its name, CREATOR, and requires it to
     * be public static final; the Creator's own methods use a separate handler key.
     */
    public static final Parcelable.Creator<IMAudioMessage> CREATOR = new Parcelable.Creator<IMAudioMessage>() {

        @Override
        public IMAudioMessage createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("b89640541cb14ed3f448f044483a162b", 1) != null) {
                return (IMAudioMessage) ASMUtils.getInterface("b89640541cb14ed3f448f044483a162b", 1).accessFunc(1, new Object[]{source}, this);
            }

            return new IMAudioMessage(source);
        }

        @Override
        public IMAudioMessage[] newArray(int size) {
            if (ASMUtils.getInterface("b89640541cb14ed3f448f044483a162b", 2) != null) {
                return (IMAudioMessage[]) ASMUtils.getInterface("b89640541cb14ed3f448f044483a162b", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }

            // Returns an array of the given size whose slots are all null.
            return new IMAudioMessage[size];
        }
    };
}
