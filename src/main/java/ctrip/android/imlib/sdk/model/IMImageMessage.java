/*
 * Holds the data of an image chat message (remote URLs, local paths, a thumbnail size and a full
 * flag) and carries it across Android Parcels. Every accessor, the obtain factory,
 * describeContents, writeToParcel and both CREATOR methods first ask ASMUtils.getInterface for a
 * handler registered under this class's key string and that method's own index. When a handler
 * exists, the call and its arguments go to accessFunc and the local body is skipped. The Parcel
 * constructor and writeToParcel share one fixed field order, so the two must change together.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

public class IMImageMessage extends IMMessageContent {

    private int thumbWidth;
    private int thumbHeight;
    private String thumbUrl;
    private String imageUrl;
    private String thumbPath;
    private String imagePath;
    /**
     * Written to a parcel as 1 or 0; on reading, only the value 1 gives true.
     */
    private boolean isFull;

    /**
     * Used only by obtain; both URLs and thumbPath stay null, the thumbnail size stays 0 and
     * isFull stays false.
     */
    private IMImageMessage(String imagePath) {
        this.imagePath = imagePath;
    }

    public static IMImageMessage obtain(String imagePath) {
        // Index 1 with a null target, since there is no instance yet; a handler here replaces
        // construction entirely, and its result is cast to IMImageMessage. getInterface is called
        // twice, once to test for a handler and once to fetch it.
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 1) != null) {
            return (IMImageMessage) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 1).accessFunc(1, new Object[]{imagePath}, null);
        }

        return new IMImageMessage(imagePath);
    }

    public String getThumbPath() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 2) != null) {
            // Same pattern as every instance method below: the handler gets no arguments and this
            // as target, and its return value is cast to the method's return type.
            return (String) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 2).accessFunc(2, new Object[0], this);
        }

        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 3) != null) {
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 3).accessFunc(3, new Object[]{thumbPath}, this);
            return;
        }

        this.thumbPath = thumbPath;
    }

    public String getImageUrl() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 4) != null) {
            return (String) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 4).accessFunc(4, new Object[0], this);
        }

        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 5) != null) {
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 5).accessFunc(5, new Object[]{imageUrl}, this);
            return;
        }

        this.imageUrl = imageUrl;
    }

    public String getThumbUrl() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 6) != null) {
            return (String) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 6).accessFunc(6, new Object[0], this);
        }

        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 7) != null) {
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 7).accessFunc(7, new Object[]{thumbUrl}, this);
            return;
        }

        this.thumbUrl = thumbUrl;
    }

    public String getImagePath() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 8) != null) {
            return (String) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 8).accessFunc(8, new Object[0], this);
        }

        return imagePath;
    }

    public void setImagePath(String imagePath) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 9) != null) {
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 9).accessFunc(9, new Object[]{imagePath}, this);
            return;
        }

        this.imagePath = imagePath;
    }

    public boolean isFull() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 10) != null) {
            // The cast unboxes the handler's result, so the handler must return a Boolean; any
            // other type gives a ClassCastException and null gives a NullPointerException.
            return (boolean) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 10).accessFunc(10, new Object[0], this);
        }

        return isFull;
    }

    public void setIsFull(boolean isFull) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 11) != null) {
            // the patch receives the flag as a Byte (1 or 0)
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 11).accessFunc(11, new Object[]{Byte.valueOf(isFull ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.isFull = isFull;
    }

    public int getThumbHeight() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 12) != null) {
            return (int) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 12).accessFunc(12, new Object[0], this);
        }

        return thumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 13) != null) {
            // The int is autoboxed to an Integer in the argument array, unlike setIsFull, which
            // passes a Byte.
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 13).accessFunc(13, new Object[]{thumbHeight}, this);
            return;
        }

        this.thumbHeight = thumbHeight;
    }

    public int getThumbWidth() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 14) != null) {
            return (int) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 14).accessFunc(14, new Object[0], this);
        }

        return thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 15) != null) {
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 15).accessFunc(15, new Object[]{thumbWidth}, this);
            return;
        }

        this.thumbWidth = thumbWidth;
    }


    /**
     * Leaves every field at its default; callers fill it through the setters.
     */
    public IMImageMessage() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, the flag, then width and
     * height. Going through the setters means a registered handler for any of them sees each value
     * as it is read.
     */
    public IMImageMessage(Parcel in) {
        setImageUrl(ParcelUtil.readFromParcel(in));
        setThumbUrl(ParcelUtil.readFromParcel(in));
        setThumbPath(ParcelUtil.readFromParcel(in));
        setImagePath(ParcelUtil.readFromParcel(in));
        // The flag bypasses setIsFull and is stored directly; any int other than 1, such as 0 or
        // 2, yields false.
        isFull = (ParcelUtil.readIntFromParcel(in) == 1);
        setThumbWidth(ParcelUtil.readIntFromParcel(in));
        setThumbHeight(ParcelUtil.readIntFromParcel(in));

    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 16) != null) {
            return (int) ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 16).accessFunc(16, new Object[0], this);
        }

        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 17) != null) {
            ASMUtils.getInterface("de371a075a36e4ef08ff12105053c075", 17).accessFunc(17, new Object[]{dest, flags}, this);
            return;
        }

        // Reads fields directly rather than through the getters, so a getter handler does not
        // change what is written. The order must match the Parcel constructor; for example,
        // swapping thumbWidth and thumbHeight here alone would swap them on the reading side.
        ParcelUtil.writeToParcel(dest, imageUrl);
        ParcelUtil.writeToParcel(dest, thumbUrl);
        ParcelUtil.writeToParcel(dest, thumbPath);
        ParcelUtil.writeToParcel(dest, imagePath);
        // true is written as 1 and false as 0, which matches the == 1 test on reading.
        ParcelUtil.writeToParcel(dest, isFull ? 1 : 0);
        ParcelUtil.writeToParcel(dest, thumbWidth);
        ParcelUtil.writeToParcel(dest, thumbHeight);

    }

    /**
     * Uses its own key string, with index 1 for createFromParcel and index 2 for newArray,
     * separate from the outer class's indices 1 to 17.
     */
    public static final Parcelable.Creator<IMImageMessage> CREATOR = new Parcelable.Creator() {
        public IMImageMessage createFromParcel(Parcel in) {
            if (ASMUtils.getInterface("32b17893ed4172fd26b7e507b9336d69", 1) != null) {
                return (IMImageMessage) ASMUtils.getInterface("32b17893ed4172fd26b7e507b9336d69", 1).accessFunc(1, new Object[]{in}, this);
            }

            // All field reading is left to the Parcel constructor.
            return new IMImageMessage(in);
        }

        public IMImageMessage[] newArray(int size) {
            if (ASMUtils.getInterface("32b17893ed4172fd26b7e507b9336d69", 2) != null) {
                return (IMImageMessage[]) ASMUtils.getInterface("32b17893ed4172fd26b7e507b9336d69", 2).accessFunc(2, new Object[]{size}, this);
            }

            // Every element starts as null for the caller to fill.
            return new IMImageMessage[size];
        }
    };

}
