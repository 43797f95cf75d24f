/*
 * A Parcelable city entry holding a name, an id string, a search letter and a group id that
 * defaults to -1. Getters, setters, describeContents and writeToParcel first ask ASMUtils for a
 * handler under this class's key, in slots 1 to 10. CREATOR's two methods do the same under their
 * own key, and a returned handler takes the call in place of the body. writeToParcel writes the
 * four fields in a fixed order and the Parcel constructor reads them back in that same order, so
 * the two must always change together.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

public class CarServiceCity implements Parcelable {
    private String name;
    private String cityID;
    private String searchLetter;
    /**
     * -1 stays until setGroupId or a parcel supplies another value; the no-argument constructor
     * leaves it in place.
     */
    private long groupId = -1;

    /**
     * Builds an empty entry for callers that fill it through the setters.
     */
    public CarServiceCity() {
    }

    public String getName() {
        if(ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",1)!=null)
            return (String) ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",1).accessFunc(1,new Object[0],this);
        return name;
    }

    public void setName(String name) {
        if(ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",2)!=null) {
            ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",2).accessFunc(2,new Object[]{name},this);
            return;
        }
        this.name = name;
    }

    public String getCityID() {
        if(ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",3)!=null)
            return (String) ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",3).accessFunc(3,new Object[0],this);
        return cityID;
    }

    public void setCityID(String cityID) {
        if(ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",4)!=null) {
            ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",4).accessFunc(4,new Object[]{cityID},this);
            return;
        }
        this.cityID = cityID;
    }

    public String getSearchLetter() {
        if(ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",5)!=null)
            return (String) ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",5).accessFunc(5,new Object[0],this);
        return searchLetter;
    }

    public void setSearchLetter(String searchLetter) {
        if(ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",6)!=null) {
            ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",6).accessFunc(6,new Object[]{searchLetter},this);
            return;
        }
        this.searchLetter = searchLetter;
    }

    public long getGroupId() {
        // Cast to long, so the handler must return a Long; an Integer would throw
        // ClassCastException.
        if(ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",7)!=null)
            return (long) ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",7).accessFunc(7,new Object[0],this);
        return groupId;
    }

    public void setGroupId(long groupId) {
        if(ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",8)!=null) {
            ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",8).accessFunc(8,new Object[]{new Long(groupId)},this);
            return;
        }
        this.groupId = groupId;
    }

    public int describeContents() {
        if(ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",9)!=null)
            return (int) ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",9).accessFunc(9,new Object[0],this);
        // 0 declares that the parceled content holds no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if(ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",10)!=null) {
            ASMUtils.getInterface("6f2aedea9ac82f4bbd84b5faffb90447",10).accessFunc(10,new Object[]{dest,new Integer(flags)},this);
            return;
        }
        // The order here is name, cityID, searchLetter, groupId. Strings may be null, which
        // writeString records and readString returns as null.
        dest.writeString(this.name);
        dest.writeString(this.cityID);
        dest.writeString(this.searchLetter);
        dest.writeLong(this.groupId);
    }

    /**
     * Has no handler check and reads the fields in write order; reading in any other order would
     * shift values into the wrong fields or misread the long.
     */
    protected CarServiceCity(Parcel in) {
        this.name = in.readString();
        this.cityID = in.readString();
        this.searchLetter = in.readString();
        this.groupId = in.readLong();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild CarServiceCity objects
     * from a Parcel.
     */
    public static final Parcelable.Creator<CarServiceCity> CREATOR = new Parcelable.Creator<CarServiceCity>() {
        public CarServiceCity createFromParcel(Parcel source) {
            // Inside the anonymous Creator, this refers to the Creator, so the handler receives
            // the Creator rather than a city.
            if(ASMUtils.getInterface("15e1b7d2048847b9b20949720ee65feb",1)!=null)
                return (CarServiceCity) ASMUtils.getInterface("15e1b7d2048847b9b20949720ee65feb",1).accessFunc(1,new Object[]{source},this);
            return new CarServiceCity(source);
        }

        public CarServiceCity[] newArray(int size) {
            if(ASMUtils.getInterface("15e1b7d2048847b9b20949720ee65feb",2)!=null)
                return (CarServiceCity[]) ASMUtils.getInterface("15e1b7d2048847b9b20949720ee65feb",2).accessFunc(2,new Object[]{new Integer(size)},this);
            // Returns an array of the requested size with every slot null.
            return new CarServiceCity[size];
        }
    };
}
