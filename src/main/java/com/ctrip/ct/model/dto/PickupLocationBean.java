/*
 * Holds city, coordinate, callback and endpoint URL strings, three int codes and a nested
 * TravelDateBean, and lets them travel inside Android Parcels. writeToParcel and the protected
 * Parcel constructor handle the same sixteen fields in one fixed order, and CREATOR calls that
 * constructor to rebuild a bean on the receiving side. Every getter and setter, describeContents
 * and writeToParcel first asks ASMUtils.getInterface for an object under this class's key and the
 * method's own index. When one is returned, the call goes to its accessFunc and the field or
 * parcel is left untouched.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

public class PickupLocationBean implements Parcelable {

    /**
     * Android's Parcel code looks up this factory by the name CREATOR to rebuild beans. Before
     * doing the default work, its two methods check ASMUtils under their own key, separate from
     * the bean's, with indexes 1 and 2.
     */
    public static final Parcelable.Creator<PickupLocationBean> CREATOR = new Parcelable.Creator<PickupLocationBean>() {
        @Override
        public PickupLocationBean createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("5ce8655feacd9d82430019caa261dffb", 1) != null) {
                return (PickupLocationBean) ASMUtils.getInterface("5ce8655feacd9d82430019caa261dffb", 1).accessFunc(1, new Object[]{source}, this);
            }


            // The default path leaves all reading to the protected constructor, so this method
            // holds no field order of its own.
            return new PickupLocationBean(source);
        }

        @Override
        public PickupLocationBean[] newArray(int size) {
            if (ASMUtils.getInterface("5ce8655feacd9d82430019caa261dffb", 2) != null) {
                // The int size is boxed because accessFunc takes its arguments as an Object array,
                // and its Object result is cast back to the array type.
                return (PickupLocationBean[]) ASMUtils.getInterface("5ce8655feacd9d82430019caa261dffb", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }

            // Returns an array of the requested length filled with nulls; a negative size throws
            // NegativeArraySizeException.
            return new PickupLocationBean[size];
        }
    };
    /**
     * 城市名
     */
    private String cityName;
    /**
     * 城市id
     */
    private String cityID;
    /**
     * 回调函数
     */
    private String callbackFunction;
    /**
     * An int code with no range check, 0 until set; it travels as the fourth parcel entry, after
     * callbackFunction.
     */
    private int type;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 经度
     */
    private String longitude;
    /**
     * An int code, 0 until set, written right after longitude and before searchCityURL.
     */
    private int site;
    /**
     * 搜索城市url
     */
    private String searchCityURL;
    /**
     * 获取所有服务城市url
     */
    private String getAllServiceCityURL;
    /**
     * 模糊搜索url
     */
    private String fuzzySearchURL;
    /**
     * 获取公司地址url
     */
    private String getCompanyAddressURL;
    /**
     * 获取城市信息url
     */
    private String getCityInfoURL;
    private String GE;
    private String pu;
    /**
     * A nested Parcelable written with writeParcelable; a null value is carried through the parcel
     * and read back as null.
     */
    private TravelDateBean date;
    /**
     * An int code written last in the parcel, after date.
     */
    private int mapType;

    /**
     * Leaves every String field and date null and every int field 0 until setters or the Parcel
     * constructor fill them.
     */
    public PickupLocationBean() {
    }

    public String getCityName() {
        // Getters take odd indexes and their matching setters the next even one, so cityName uses
        // 1 and 2 and date uses 31 and 32. describeContents and writeToParcel follow with 33 and
        // 34.
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 1) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 1).accessFunc(1, new Object[0], this);
        }

        return cityName;
    }

    public void setCityName(String cityName) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 2) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 2).accessFunc(2, new Object[]{cityName}, this);
            return;
        }

        // Stores the reference as given; null and empty strings are accepted and later parcelled
        // unchanged.
        this.cityName = cityName;
    }

    public String getCityID() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 3) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 3).accessFunc(3, new Object[0], this);
        }

        return cityID;
    }

    public void setCityID(String cityID) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 4) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 4).accessFunc(4, new Object[]{cityID}, this);
            return;
        }

        this.cityID = cityID;
    }

    public String getCallbackFunction() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 5) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 5).accessFunc(5, new Object[0], this);
        }

        return callbackFunction;
    }

    public void setCallbackFunction(String callbackFunction) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 6) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 6).accessFunc(6, new Object[]{callbackFunction}, this);
            return;
        }

        this.callbackFunction = callbackFunction;
    }

    public int getType() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 7) != null) {
            // accessFunc returns Object, so the int result is unboxed from an Integer; a null
            // return would throw NullPointerException here.
            return (Integer) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 7).accessFunc(7, new Object[0], this);
        }

        return type;
    }

    public void setType(int type) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 8) != null) {
            // The int is boxed into an Integer to fit the Object array that accessFunc receives.
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 8).accessFunc(8, new Object[]{new Integer(type)}, this);
            return;
        }

        this.type = type;
    }

    public String getLatitude() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 9) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 9).accessFunc(9, new Object[0], this);
        }

        return latitude;
    }

    public void setLatitude(String latitude) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 10) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 10).accessFunc(10, new Object[]{latitude}, this);
            return;
        }

        // Latitude and longitude stay as Strings, so this bean does no numeric parsing or range
        // check on them.
        this.latitude = latitude;
    }

    public String getLongitude() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 11) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 11).accessFunc(11, new Object[0], this);
        }

        return longitude;
    }

    public void setLongitude(String longitude) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 12) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 12).accessFunc(12, new Object[]{longitude}, this);
            return;
        }

        this.longitude = longitude;
    }

    public int getSite() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 13) != null) {
            return (Integer) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 13).accessFunc(13, new Object[0], this);
        }

        return site;
    }

    public void setSite(int site) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 14) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 14).accessFunc(14, new Object[]{new Integer(site)}, this);
            return;
        }

        this.site = site;
    }

    public String getSearchCityURL() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 15) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 15).accessFunc(15, new Object[0], this);
        }

        return searchCityURL;
    }

    public void setSearchCityURL(String searchCityURL) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 16) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 16).accessFunc(16, new Object[]{searchCityURL}, this);
            return;
        }

        this.searchCityURL = searchCityURL;
    }

    /**
     * The getter name repeats get because the field itself is named getAllServiceCityURL.
     */
    public String getGetAllServiceCityURL() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 17) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 17).accessFunc(17, new Object[0], this);
        }

        return getAllServiceCityURL;
    }

    public void setGetAllServiceCityURL(String getAllServiceCityURL) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 18) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 18).accessFunc(18, new Object[]{getAllServiceCityURL}, this);
            return;
        }

        this.getAllServiceCityURL = getAllServiceCityURL;
    }

    public String getFuzzySearchURL() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 19) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 19).accessFunc(19, new Object[0], this);
        }

        return fuzzySearchURL;
    }

    public void setFuzzySearchURL(String fuzzySearchURL) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 20) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 20).accessFunc(20, new Object[]{fuzzySearchURL}, this);
            return;
        }

        this.fuzzySearchURL = fuzzySearchURL;
    }

    public String getGetCompanyAddressURL() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 21) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 21).accessFunc(21, new Object[0], this);
        }

        return getCompanyAddressURL;
    }

    public void setGetCompanyAddressURL(String getCompanyAddressURL) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 22) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 22).accessFunc(22, new Object[]{getCompanyAddressURL}, this);
            return;
        }

        this.getCompanyAddressURL = getCompanyAddressURL;
    }

    public String getGetCityInfoURL() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 23) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 23).accessFunc(23, new Object[0], this);
        }

        return getCityInfoURL;
    }

    public void setGetCityInfoURL(String getCityInfoURL) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 24) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 24).accessFunc(24, new Object[]{getCityInfoURL}, this);
            return;
        }

        this.getCityInfoURL = getCityInfoURL;
    }

    public String getGE() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 25) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 25).accessFunc(25, new Object[0], this);
        }

        return GE;
    }

    public void setGE(String GE) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 26) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 26).accessFunc(26, new Object[]{GE}, this);
            return;
        }

        this.GE = GE;
    }

    public String getPu() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 27) != null) {
            return (String) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 27).accessFunc(27, new Object[0], this);
        }

        return pu;
    }

    public void setPu(String pu) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 28) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 28).accessFunc(28, new Object[]{pu}, this);
            return;
        }

        this.pu = pu;
    }

    public int getMapType() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 29) != null) {
            return (Integer) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 29).accessFunc(29, new Object[0], this);
        }

        return mapType;
    }

    public void setMapType(int mapType) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 30) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 30).accessFunc(30, new Object[]{new Integer(mapType)}, this);
            return;
        }

        this.mapType = mapType;
    }

    public TravelDateBean getDate() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 31) != null) {
            return (TravelDateBean) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 31).accessFunc(31, new Object[0], this);
        }

        // Returns the stored TravelDateBean reference itself, so changes made through it are seen
        // by this bean and by a later writeToParcel.
        return date;
    }

    public void setDate(TravelDateBean date) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 32) != null) {
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 32).accessFunc(32, new Object[]{date}, this);
            return;
        }

        // Keeps the caller's reference; the object becomes parcel data only when writeToParcel
        // runs.
        this.date = date;
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 33) != null) {
            return (Integer) ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 33).accessFunc(33, new Object[0], this);
        }

        // 0 means the contents hold no file descriptors that need special marshalling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 34) != null) {
            // Both the destination Parcel and the boxed flags go into the argument array, so
            // accessFunc receives everything the default path would use.
            ASMUtils.getInterface("69453ca66d3ba9a5b5df66c20a819037", 34).accessFunc(34, new Object[]{dest, new Integer(flags)}, this);
            return;
        }

        // The order of the writes below is the parcel layout, and the Parcel constructor reads the
        // same sequence back. Adding, removing or reordering a field must be mirrored there, or
        // every later field is read from the wrong position, for example a string read where an
        // int was written.
        dest.writeString(this.cityName);
        dest.writeString(this.cityID);
        dest.writeString(this.callbackFunction);
        dest.writeInt(this.type);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeInt(this.site);
        dest.writeString(this.searchCityURL);
        dest.writeString(this.getAllServiceCityURL);
        dest.writeString(this.fuzzySearchURL);
        dest.writeString(this.getCompanyAddressURL);
        dest.writeString(this.getCityInfoURL);
        dest.writeString(this.GE);
        dest.writeString(this.pu);
        // flags are passed on so the nested TravelDateBean is written with the same options as
        // this bean.
        dest.writeParcelable(this.date, flags);
        dest.writeInt(this.mapType);
    }

    /**
     * Has no ASMUtils check of its own. Because it is protected, it is reached from
     * CREATOR.createFromParcel or directly from subclasses and classes in the same package.
     */
    protected PickupLocationBean(Parcel in) {
        this.cityName = in.readString();
        this.cityID = in.readString();
        this.callbackFunction = in.readString();
        this.type = in.readInt();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.site = in.readInt();
        this.searchCityURL = in.readString();
        this.getAllServiceCityURL = in.readString();
        this.fuzzySearchURL = in.readString();
        this.getCompanyAddressURL = in.readString();
        this.getCityInfoURL = in.readString();
        this.GE = in.readString();
        this.pu = in.readString();
        // TravelDateBean's class loader is supplied so the nested object's class can be found
        // while unparcelling; the result is null if a null date was written.
        this.date = in.readParcelable(TravelDateBean.class.getClassLoader());
        // mapType is read last, matching its last position in writeToParcel.
        this.mapType = in.readInt();
    }
}
