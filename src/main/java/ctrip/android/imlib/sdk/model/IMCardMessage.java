/*
 * Card message content holding a title, content text, image url, click url and base64 image
 * string, parcelled as a Parcelable. The no-arg and three-arg constructors leave clickUrl at ""
 * and imageBase64 at null, while the five-arg constructor and obtain set all five fields.
 * writeToParcel and the protected Parcel constructor exchange the fields in one fixed order, and
 * CREATOR calls that constructor. obtain, describeContents, writeToParcel and each accessor first
 * ask ASMUtils for a handler under this class's key and their own index, and use that handler's
 * result instead of their own body when one is found. The Creator's methods do the same under a
 * separate key.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

public class IMCardMessage extends IMMessageContent {

    private String title;
    private String content;
    private String imageUrl;
    /**
     * The initializer runs before every constructor body, so "" remains only for the no-arg and
     * three-arg constructors; the other two overwrite it, possibly with null.
     */
    private String clickUrl = "";
    private String imageBase64;

    public IMCardMessage() {
    }

    /**
     * Assigns fields directly rather than through the setters, so no handler check runs while
     * reading. imageBase64 is read before clickUrl, which differs from the declaration order but
     * matches writeToParcel.
     */
    protected IMCardMessage(Parcel in) {
        title = ParcelUtil.readFromParcel(in);
        content = ParcelUtil.readFromParcel(in);
        imageUrl = ParcelUtil.readFromParcel(in);
        imageBase64 = ParcelUtil.readFromParcel(in);
        clickUrl = ParcelUtil.readFromParcel(in);
    }

    /**
     * clickUrl stays "" and imageBase64 stays null.
     */
    public IMCardMessage(String title, String content, String imageUrl) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
    }

    public IMCardMessage(String title, String content, String imageUrl, String clickUrl, String imageBase64) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
        this.imageBase64 = imageBase64;
    }

    /**
     * Same result as the five-argument constructor unless a handler supplies the instance.
     */
    public static IMCardMessage obtain(String title, String content, String imageUrl, String clickUrl, String imageBase64) {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 1) != null) {
            return (IMCardMessage) ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 1).accessFunc(1, new Object[]{title, content, imageUrl, clickUrl, imageBase64}, null);
        }

        return new IMCardMessage(title, content, imageUrl, clickUrl, imageBase64);
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 2) != null) {
            return (int) ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 2).accessFunc(2, new Object[0], this);
        }

        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 3) != null) {
            ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 3).accessFunc(3, new Object[]{dest, new Integer(flags)}, this);
            return;
        }

        // The order is title, content, imageUrl, imageBase64, clickUrl; all five are strings, so a
        // mismatch with the reading constructor would shift values between fields with no error.
        ParcelUtil.writeToParcel(dest, this.title);
        ParcelUtil.writeToParcel(dest, this.content);
        ParcelUtil.writeToParcel(dest, this.imageUrl);
        ParcelUtil.writeToParcel(dest, this.imageBase64);
        ParcelUtil.writeToParcel(dest, this.clickUrl);
    }

    /**
     * Android locates this field by its name, CREATOR, when rebuilding an IMCardMessage from a
     * Parcel.
     */
    public static final Parcelable.Creator<IMCardMessage> CREATOR = new Parcelable.Creator<IMCardMessage>() {

        @Override
        public IMCardMessage createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("142fa0843076f8d90847e9764d4aa329", 1) != null) {
                return (IMCardMessage) ASMUtils.getInterface("142fa0843076f8d90847e9764d4aa329", 1).accessFunc(1, new Object[]{source}, this);
            }

            return new IMCardMessage(source);
        }

        @Override
        public IMCardMessage[] newArray(int size) {
            if (ASMUtils.getInterface("142fa0843076f8d90847e9764d4aa329", 2) != null) {
                return (IMCardMessage[]) ASMUtils.getInterface("142fa0843076f8d90847e9764d4aa329", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }

            // Returns an array of the given size whose slots are all null.
            return new IMCardMessage[size];
        }
    };

    public String getTitle() {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 4) != null) {
            return (String) ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 4).accessFunc(4, new Object[0], this);
        }

        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 5) != null) {
            ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 5).accessFunc(5, new Object[]{title}, this);
            return;
        }

        this.title = title;
    }

    public String getContent() {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 6) != null) {
            return (String) ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 6).accessFunc(6, new Object[0], this);
        }

        return content;
    }

    public void setContent(String content) {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 7) != null) {
            ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 7).accessFunc(7, new Object[]{content}, this);
            return;
        }

        this.content = content;
    }

    public String getClickUrl() {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 8) != null) {
            return (String) ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 8).accessFunc(8, new Object[0], this);
        }

        return clickUrl;
    }

    /**
     * Accepts any value, including null, which replaces the "" default.
     */
    public void setClickUrl(String clickUrl) {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 9) != null) {
            ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 9).accessFunc(9, new Object[]{clickUrl}, this);
            return;
        }

        this.clickUrl = clickUrl;
    }

    public String getImageUrl() {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 10) != null) {
            return (String) ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 10).accessFunc(10, new Object[0], this);
        }

        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 11) != null) {
            ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 11).accessFunc(11, new Object[]{imageUrl}, this);
            return;
        }

        this.imageUrl = imageUrl;
    }

    /**
     * Returns the stored string as is; nothing in this class encodes or decodes it.
     */
    public String getImageBase64() {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 12) != null) {
            return (String) ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 12).accessFunc(12, new Object[0], this);
        }

        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        if (ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 13) != null) {
            ASMUtils.getInterface("c0a76b3e3ffec749a140078da70fdf5a", 13).accessFunc(13, new Object[]{imageBase64}, this);
            return;
        }

        this.imageBase64 = imageBase64;
    }
}
