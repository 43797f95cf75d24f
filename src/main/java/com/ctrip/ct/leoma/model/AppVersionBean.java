/*
 * Carries an app version record, made of a force-update flag, a download URL, a version string and
 * an info text, and lets Android pass it between components as a Parcelable. writeToParcel and the
 * protected Parcel constructor form a pair that must keep the same field order, and the static
 * CREATOR hands Parcel data to that constructor. The accessors, toString, describeContents,
 * writeToParcel and both CREATOR methods first check ASMUtils.getInterface under a fixed key and
 * forward to accessFunc when it returns an object. CREATOR uses a key of its own with indexes 1
 * and 2.
 */
package com.ctrip.ct.leoma.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

public class AppVersionBean implements Parcelable {

    private boolean forceUpdate = false;
    private String downloadUrl;
    private String version;
    private String info;

    /**
     * Leaves the three strings null and forceUpdate false; the fields are then filled through the
     * setters.
     */
    public AppVersionBean() {
    }

    public boolean isForceUpdate() {
        if (ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 1) != null) {
            return (boolean) ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 1).accessFunc(1, new Object[0], this);
        }
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        if (ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 2) != null) {
            // The flag goes to accessFunc as Byte 1 or 0 rather than as a Boolean.
            ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 2).accessFunc(2, new Object[]{(byte)(forceUpdate?1:0)}, this);
            return;
        }
        this.forceUpdate = forceUpdate;
    }

    public String getDownloadUrl() {
        if (ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 3) != null) {
            return (String) ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 3).accessFunc(3, new Object[0], this);
        }
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        if (ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 4) != null) {
            ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 4).accessFunc(4, new Object[]{downloadUrl}, this);
            return;
        }
        this.downloadUrl = downloadUrl;
    }

    public String getVersion() {
        if (ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 5) != null) {
            return (String) ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 5).accessFunc(5, new Object[0], this);
        }
        return version;
    }

    public void setVersion(String version) {
        if (ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 6) != null) {
            ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 6).accessFunc(6, new Object[]{version}, this);
            return;
        }
        this.version = version;
    }

    public String getInfo() {
        if (ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 7) != null) {
            return (String) ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 7).accessFunc(7, new Object[0], this);
        }
        return info;
    }

    public void setInfo(String info) {
        if (ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 8) != null) {
            ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 8).accessFunc(8, new Object[]{info}, this);
            return;
        }
        this.info = info;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 9) != null) {
            return (String) ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 9).accessFunc(9, new Object[0], this);
        }
        // Strings are wrapped in single quotes and null fields print as the text null, e.g. a
        // fresh instance gives AppVersionBean{forceUpdate=false, downloadUrl='null',
        // version='null', info='null'}.
        return "AppVersionBean{" +
                "forceUpdate=" + forceUpdate +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", version='" + version + '\'' +
                ", info='" + info + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 10) != null) {
            return (int) ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 10).accessFunc(10, new Object[0], this);
        }
        // Zero tells Parcelable that the flattened form holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 11) != null) {
            // flags is boxed as an Integer next to dest, and the return then skips the local
            // writes.
            ASMUtils.getInterface("d4ae8d9af9cc83c8a02b58aea71db71d", 11).accessFunc(11, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // The flag is stored as one byte, true as 1 and false as 0, and the three strings follow
        // in this order; the Parcel constructor reads them back in exactly this sequence, so
        // adding or moving a field needs the same change there.
        dest.writeByte(this.forceUpdate ? (byte) 1 : (byte) 0);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.version);
        dest.writeString(this.info);
    }

    /**
     * No dispatch check runs here; this constructor always reads straight from the Parcel.
     */
    protected AppVersionBean(Parcel in) {
        // Any nonzero byte reads as true, so the 1 written for true restores true and the 0
        // restores false.
        this.forceUpdate = in.readByte() != 0;
        this.downloadUrl = in.readString();
        this.version = in.readString();
        this.info = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<AppVersionBean> CREATOR = new Creator<AppVersionBean>() {
        @Override
        public AppVersionBean createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("aacf2e13ca2cae31873b424610aff64a", 1) != null) {
                return (AppVersionBean) ASMUtils.getInterface("aacf2e13ca2cae31873b424610aff64a", 1).accessFunc(1, new Object[]{source}, this);
            }
            // Reads the fields from the current position of source through the protected
            // constructor.
            return new AppVersionBean(source);
        }

        @Override
        public AppVersionBean[] newArray(int size) {
            if (ASMUtils.getInterface("aacf2e13ca2cae31873b424610aff64a", 2) != null) {
                return (AppVersionBean[]) ASMUtils.getInterface("aacf2e13ca2cae31873b424610aff64a", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            // Returns an array of size null slots for the caller to fill.
            return new AppVersionBean[size];
        }
    };
}
