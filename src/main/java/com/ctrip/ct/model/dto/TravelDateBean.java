/*
 * Holds a date string, a time string and a current flag, and carries them across Android Parcels.
 * Each public method first asks ASMUtils.getInterface for a handler under this class's key and a
 * per-method index. When a handler is returned, its accessFunc runs instead of the body; it gets
 * the arguments boxed into an Object array and this as receiver, and its result is cast back to
 * the declared type. writeToParcel and the Parcel constructor must keep the same field order,
 * because a Parcel is read back by position.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

public class TravelDateBean implements Parcelable {
    
    /**
     * Returns 0 unless the handler under index 7 supplies a value. A null result from that handler
     * would throw NullPointerException when it is unboxed to int.
     */
    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 7) != null) {
            return (Integer) ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 7).accessFunc(7, new Object[0], this);
        }
        return 0;
    }
    
    public String getDate() {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 1) != null) {
            return (String) ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 1).accessFunc(1, new Object[0], this);
        }
        return date;
    }
    
    public void setDate(String date) {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 2) != null) {
            ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 2).accessFunc(2, new Object[]{date}, this);
            return;
        }
        this.date = date;
    }
    
    public String getTime() {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 3) != null) {
            return (String) ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 3).accessFunc(3, new Object[0], this);
        }
        return time;
    }
    
    public void setTime(String time) {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 4) != null) {
            ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 4).accessFunc(4, new Object[]{time}, this);
            return;
        }
        this.time = time;
    }
    
    public boolean isCurrent() {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 5) != null) {
            return (Boolean) ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 5).accessFunc(5, new Object[0], this);
        }
        return current;
    }
    
    public void setCurrent(boolean current) {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 6) != null) {
            // the patch receives the flag as a Byte (1 or 0)
            ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 6).accessFunc(6, new Object[]{Byte.valueOf(current ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.current = current;
    }
    
    /**
     * The fields start as null, null and false until a setter or the Parcel constructor fills
     * them.
     */
    private String date;
    private String time;
    private boolean current;
    
    /**
     * Writes date, then time, then current as one byte, 1 for true and 0 for false. A null string
     * written by Parcel.writeString comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 8) != null) {
            ASMUtils.getInterface("be05516b9c0727fe25ffd98a515e5ecd", 8).accessFunc(8, new Object[]{dest, flags}, this);
            return;
        }
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeByte(current ? (byte) 1 : (byte) 0);
    }
    
    public TravelDateBean() {
    }
    
    /**
     * Reads in the same order writeToParcel wrote, and any nonzero byte counts as true. Unlike the
     * public methods, it has no handler check.
     */
    protected TravelDateBean(Parcel in) {
        this.date = in.readString();
        this.time = in.readString();
        this.current = in.readByte() != 0;
    }
    
    /**
     * Android uses this to rebuild instances. Its two methods use their own key with indices 1 and
     * 2, and they pass the Creator itself, not a TravelDateBean, as the receiver.
     */
    public static final Parcelable.Creator<TravelDateBean> CREATOR = new Parcelable.Creator<TravelDateBean>() {
        
        @Override
        public TravelDateBean createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("3027deaec32e2fdf5e0dc94e4aa8c020", 1) != null) {
                return (TravelDateBean) ASMUtils.getInterface("3027deaec32e2fdf5e0dc94e4aa8c020", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new TravelDateBean(source);
        }
        
        @Override
        public TravelDateBean[] newArray(int size) {
            if (ASMUtils.getInterface("3027deaec32e2fdf5e0dc94e4aa8c020", 2) != null) {
                return (TravelDateBean[]) ASMUtils.getInterface("3027deaec32e2fdf5e0dc94e4aa8c020", 2).accessFunc(2, new Object[]{size}, this);
            }
            return new TravelDateBean[size];
        }
    };
}
