/*
 * Holds a shared location for a chat message and carries it across Android Parcels: longitude,
 * latitude, a coordinate type string, an address, a place name, city, country, a thumbnail URL and
 * an ext string. Each accessor, obtain, describeContents, writeToParcel and both CREATOR methods
 * first look up a handler with ASMUtils.getInterface using this class's key string and the
 * method's index. They delegate to accessFunc when a handler exists and run the local body
 * otherwise. Data goes into a Parcel through writeToParcel and comes back through CREATOR into the
 * Parcel constructor, which must read the ten fields in the same order and with the same types as
 * they are written.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

public class IMLocationMessage extends IMMessageContent {

    /**
     * Not set by obtain, so it stays null until setTitle or unparcelling fills it.
     */
    private String title;
    /**
     * Longitude and latitude are stored as plain doubles with no range check, so any value, NaN
     * included, is kept and written as is.
     */
    private double lng;
    private double lat;
    private String cooType;
    private String address;
    private String poiname;
    private String city;
    private String country;
    private String thumburl;
    private String ext;

    /**
     * Used only by obtain; title, poiname, city, thumburl and ext stay null. Longitude comes
     * before latitude here, as it does in the parcel order.
     */
    private IMLocationMessage(double lng, double lat, String cooType, String address, String country) {
        this.lng = lng;
        this.lat = lat;
        this.cooType = cooType;
        this.address = address;
        this.country = country;
    }

    public static IMLocationMessage obtain(double lng, double lat, String cooType, String address, String country) {
        // Index 1 with a null target because the method is static. The five arguments are
        // autoboxed (the doubles to Double) in parameter order, and the handler's result replaces
        // construction.
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 1) != null) {
            return (IMLocationMessage) ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 1).accessFunc(1, new Object[]{lng, lat, cooType, address, country}, null);
        }

        return new IMLocationMessage(lng, lat, cooType, address, country);
    }

    public String getTitle() {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 2) != null) {
            // Each instance method below follows this pattern: a non-null handler receives the
            // arguments with this as target, and for getters its result is cast to the return
            // type.
            return (String) ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 2).accessFunc(2, new Object[0], this);
        }

        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 3) != null) {
            ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 3).accessFunc(3, new Object[]{title}, this);
            return;
        }

        this.title = title;
    }

    public double getLng() {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 4) != null) {
            // The cast unboxes the handler's result, so it must be a Double; null gives a
            // NullPointerException and any other type gives a ClassCastException.
            return (double) ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 4).accessFunc(4, new Object[0], this);
        }

        return lng;
    }

    public void setLng(double lng) {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 5) != null) {
            // lng is boxed to a Double in the argument array, so a handler sees the same type the
            // getter expects back.
            ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 5).accessFunc(5, new Object[]{lng}, this);
            return;
        }

        this.lng = lng;
    }

    public double getLat() {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 6) != null) {
            return (double) ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 6).accessFunc(6, new Object[0], this);
        }

        return lat;
    }

    public void setLat(double lat) {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 7) != null) {
            ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 7).accessFunc(7, new Object[]{lat}, this);
            return;
        }

        this.lat = lat;
    }

    public String getCooType() {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 8) != null) {
            return (String) ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 8).accessFunc(8, new Object[0], this);
        }

        return cooType;
    }

    public void setCooType(String cooType) {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 9) != null) {
            ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 9).accessFunc(9, new Object[]{cooType}, this);
            return;
        }

        this.cooType = cooType;
    }

    public String getAddress() {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 10) != null) {
            return (String) ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 10).accessFunc(10, new Object[0], this);
        }

        return address;
    }

    public void setAddress(String address) {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 11) != null) {
            ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 11).accessFunc(11, new Object[]{address}, this);
            return;
        }

        this.address = address;
    }

    public String getPoiname() {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 12) != null) {
            return (String) ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 12).accessFunc(12, new Object[0], this);
        }

        return poiname;
    }

    public void setPoiname(String poiname) {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 13) != null) {
            ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 13).accessFunc(13, new Object[]{poiname}, this);
            return;
        }

        this.poiname = poiname;
    }

    public String getCity() {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 14) != null) {
            return (String) ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 14).accessFunc(14, new Object[0], this);
        }

        return city;
    }

    public void setCity(String city) {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 15) != null) {
            ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 15).accessFunc(15, new Object[]{city}, this);
            return;
        }

        this.city = city;
    }

    public String getCountry() {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 16) != null) {
            return (String) ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 16).accessFunc(16, new Object[0], this);
        }

        return country;
    }

    public void setCountry(String country) {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 17) != null) {
            ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 17).accessFunc(17, new Object[]{country}, this);
            return;
        }

        this.country = country;
    }

    public String getThumburl() {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 18) != null) {
            return (String) ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 18).accessFunc(18, new Object[0], this);
        }

        return thumburl;
    }

    public void setThumburl(String thumburl) {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 19) != null) {
            ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 19).accessFunc(19, new Object[]{thumburl}, this);
            return;
        }

        this.thumburl = thumburl;
    }

    public String getExt() {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 20) != null) {
            return (String) ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 20).accessFunc(20, new Object[0], this);
        }

        return ext;
    }

    public void setExt(String ext) {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 21) != null) {
            ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 21).accessFunc(21, new Object[]{ext}, this);
            return;
        }

        this.ext = ext;
    }

    /**
     * Every field keeps its default: strings null and coordinates 0.0.
     */
    public IMLocationMessage() {
    }

    /**
     * Reads title, the two doubles, then seven strings, mirroring writeToParcel. A mismatch in
     * order or type would misread every later field; for example, reading lng with readFromParcel
     * would consume a double slot as a string. All values pass through the setters, so handlers
     * registered on them run during unparcelling.
     */
    public IMLocationMessage(Parcel in) {
        setTitle(ParcelUtil.readFromParcel(in));
        setLng(ParcelUtil.readDoubleFromParcel(in));
        setLat(ParcelUtil.readDoubleFromParcel(in));
        setCooType(ParcelUtil.readFromParcel(in));
        setAddress(ParcelUtil.readFromParcel(in));
        setPoiname(ParcelUtil.readFromParcel(in));
        setCity(ParcelUtil.readFromParcel(in));
        setCountry(ParcelUtil.readFromParcel(in));
        setThumburl(ParcelUtil.readFromParcel(in));
        // The last field read, so anything appended after it in writeToParcel must be read here
        // too, after ext.
        setExt(ParcelUtil.readFromParcel(in));
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 22) != null) {
            return (int) ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 22).accessFunc(22, new Object[0], this);
        }

        // 0 means no file descriptors are in the written data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 23) != null) {
            ASMUtils.getInterface("ef7eff0854ae0ce91e56e524fc6544aa", 23).accessFunc(23, new Object[]{dest, flags}, this);
            return;
        }

        // Writes the fields directly, so a handler on a getter does not change what is written,
        // while the Parcel constructor reads back through the setters. Any new field has to be
        // added at the same position here and in the constructor.
        ParcelUtil.writeToParcel(dest, title);
        // The two coordinates are written as doubles and read back with readDoubleFromParcel,
        // keeping their full precision.
        ParcelUtil.writeToParcel(dest, lng);
        ParcelUtil.writeToParcel(dest, lat);
        ParcelUtil.writeToParcel(dest, cooType);
        ParcelUtil.writeToParcel(dest, address);
        ParcelUtil.writeToParcel(dest, poiname);
        ParcelUtil.writeToParcel(dest, city);
        ParcelUtil.writeToParcel(dest, country);
        ParcelUtil.writeToParcel(dest, thumburl);
        ParcelUtil.writeToParcel(dest, ext);
    }

    /**
     * Uses a key string separate from the outer class, with createFromParcel at index 1 and
     * newArray at index 2, so its indices do not collide with the outer class's 1 to 23.
     */
    public static final Parcelable.Creator<IMLocationMessage> CREATOR = new Parcelable.Creator() {
        public IMLocationMessage createFromParcel(Parcel in) {
            if (ASMUtils.getInterface("752b0112b8b7f90e642f960d65fb3867", 1) != null) {
                return (IMLocationMessage) ASMUtils.getInterface("752b0112b8b7f90e642f960d65fb3867", 1).accessFunc(1, new Object[]{in}, this);
            }

            // All field reading is left to the Parcel constructor, including its setter calls.
            return new IMLocationMessage(in);
        }

        public IMLocationMessage[] newArray(int size) {
            if (ASMUtils.getInterface("752b0112b8b7f90e642f960d65fb3867", 2) != null) {
                return (IMLocationMessage[]) ASMUtils.getInterface("752b0112b8b7f90e642f960d65fb3867", 2).accessFunc(2, new Object[]{size}, this);
            }

            // Returns size slots that all start as null.
            return new IMLocationMessage[size];
        }
    };


}
