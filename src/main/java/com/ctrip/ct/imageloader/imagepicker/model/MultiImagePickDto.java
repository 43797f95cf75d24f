/*
 * Carries the settings for picking several images between Android components as a Parcelable: an
 * upload value, a count and a tip text. writeToParcel writes upload, count and tip in that order,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same order. The
 * getters, setters, writeToParcel and the CREATOR methods first ask ASMUtils.getInterface for a
 * handler by key and index and delegate to it when one exists; the constructors do not.
 */
package com.ctrip.ct.imageloader.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

public class MultiImagePickDto implements Parcelable {

    private String upload;
    /**
     * Stays 0 unless a setter or the parcel assigns it, and the class applies no range check.
     */
    private int count;
    private String tip;

    public String getUpload() {
        if (ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 1) != null) {
            return (String) ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 1).accessFunc(1, new Object[]{}, this);
        }
        return upload;
    }

    public void setUpload(String upload) {
        if (ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 2) != null) {
            ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 2).accessFunc(2, new Object[]{upload}, this);
            return;
        }
        this.upload = upload;
    }

    public int getCount() {
        if (ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 3) != null) {
            return (int) ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 3).accessFunc(3, new Object[]{}, this);
        }
        return count;
    }

    public void setCount(int count) {
        if (ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 4) != null) {
            ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 4).accessFunc(4, new Object[]{count}, this);
            return;
        }
        this.count = count;
    }

    public String getTip() {
        if (ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 5) != null) {
            return (String) ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 5).accessFunc(5, new Object[]{}, this);
        }
        return tip;
    }

    public void setTip(String tip) {
        if (ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 6) != null) {
            ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 6).accessFunc(6, new Object[]{tip}, this);
            return;
        }
        this.tip = tip;
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 7) != null) {
            return (int) ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 7).accessFunc(7, new Object[]{}, this);
        }
        // Returning 0 declares that the parceled form has no special contents such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 8) != null) {
            ASMUtils.getInterface("9a6626315e266634cb0ad26c371ac2e0", 8).accessFunc(8, new Object[]{dest, flags}, this);
            return;
        }
        // This order must match the Parcel constructor exactly; a new field has to be added at the
        // same position in both, or every later read shifts and returns wrong values.
        dest.writeString(this.upload);
        dest.writeInt(this.count);
        dest.writeString(this.tip);
    }

    public MultiImagePickDto() {
    }

    /**
     * Reads upload, count and tip in the write order; a string written as null is read back as
     * null.
     */
    protected MultiImagePickDto(Parcel in) {
        this.upload = in.readString();
        this.count = in.readInt();
        this.tip = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances from a Parcel; it uses its
     * own ASMUtils key, separate from the outer class's key.
     */
    public static final Creator<MultiImagePickDto> CREATOR = new Creator<MultiImagePickDto>() {
        public MultiImagePickDto createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("11b13da920a06463340fa498a97c4b66", 1) != null) {
                return (MultiImagePickDto) ASMUtils.getInterface("11b13da920a06463340fa498a97c4b66", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new MultiImagePickDto(source);
        }

        public MultiImagePickDto[] newArray(int size) {
            if (ASMUtils.getInterface("11b13da920a06463340fa498a97c4b66", 2) != null) {
                return (MultiImagePickDto[]) ASMUtils.getInterface("11b13da920a06463340fa498a97c4b66", 2).accessFunc(2, new Object[]{size}, this);
            }
            // Returns an array of nulls of the requested size for the Parcel machinery to fill.
            return new MultiImagePickDto[size];
        }
    };
}
