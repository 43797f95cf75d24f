/*
 * Holds a city search entry (a city type number, a city name and a zone number) and lets Android
 * pass it between components through a Parcel. writeToParcel and the Parcel constructor must keep
 * the same field order, int then String then int, because a Parcel is read back by position. The
 * accessors and both Parcelable methods consult ASMUtils.getInterface first under this class key,
 * while the CREATOR methods use a key of their own. The two constructors carry no such check.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

public class SearchCityBean implements Parcelable {

    private int cityType;
    private String city;
    private int zone;

    public int getCityType() {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 1) != null) {
            return (int) ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 1).accessFunc(1, new Object[0], this);
        }
        return cityType;
    }

    public void setCityType(int cityType) {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 2) != null) {
            ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 2).accessFunc(2, new Object[]{cityType}, this);
            return;
        }
        this.cityType = cityType;
    }

    public String getCity() {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 3) != null) {
            return (String) ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 3).accessFunc(3, new Object[0], this);
        }
        return city;
    }

    public void setCity(String city) {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 4) != null) {
            ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 4).accessFunc(4, new Object[]{city}, this);
            return;
        }
        this.city = city;
    }

    public int getZone() {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 5) != null) {
            return (int) ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 5).accessFunc(5, new Object[0], this);
        }
        return zone;
    }

    public void setZone(int zone) {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 6) != null) {
            ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 6).accessFunc(6, new Object[]{zone}, this);
            return;
        }
        this.zone = zone;
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 7) != null) {
            return (int) ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 7).accessFunc(7, new Object[0], this);
        }
        // A value of 0 means the flattened data contains no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 8) != null) {
            ASMUtils.getInterface("3eba931506a72c5cca5c7e4ea5974dd8", 8).accessFunc(8, new Object[]{dest, flags}, this);
            return;
        }
        // Writing a null city is allowed, and readString later returns null for it.
        dest.writeInt(this.cityType);
        dest.writeString(this.city);
        dest.writeInt(this.zone);
    }

    public SearchCityBean() {
    }

    /**
     * Reads in the same order as writeToParcel writes; swapping any two reads would mix up
     * cityType, city and zone.
     */
    protected SearchCityBean(Parcel in) {
        this.cityType = in.readInt();
        this.city = in.readString();
        this.zone = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild instances, so it must keep that
     * name and those modifiers.
     */
    public static final Parcelable.Creator<SearchCityBean> CREATOR = new Parcelable.Creator<SearchCityBean>() {
        @Override
        public SearchCityBean createFromParcel(Parcel source) {
            // Inside the anonymous class, this refers to the CREATOR instance, not to a
            // SearchCityBean.
            if (ASMUtils.getInterface("84ca7e8802b6e1a047f0609654229637", 1) != null) {
                return (SearchCityBean) ASMUtils.getInterface("84ca7e8802b6e1a047f0609654229637", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new SearchCityBean(source);
        }

        @Override
        public SearchCityBean[] newArray(int size) {
            if (ASMUtils.getInterface("84ca7e8802b6e1a047f0609654229637", 2) != null) {
                return (SearchCityBean[]) ASMUtils.getInterface("84ca7e8802b6e1a047f0609654229637", 2).accessFunc(2, new Object[]{size}, this);
            }
            // Returns an array of null slots of the requested size; for example, size 3 gives
            // three nulls.
            return new SearchCityBean[size];
        }
    };
}
