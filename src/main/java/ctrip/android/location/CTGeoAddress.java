/*
 * Holds one resolved address (coordinate, country-to-district names, address text, nearby POIs and
 * place ids) and turns it into strings, JSON and copies. Instances come from an Android Address
 * (names then go through normalizeNames and formatCountry) or from a JSON object via createV2.
 * Every method first asks ASMUtils.getInterface for a handler under this class key and its own
 * index. When one is returned, the call goes to its accessFunc and the local body is skipped.
 * clone and cloneAddress produce copies whose coordinate is copied separately from the original's.
 */
package ctrip.android.location;

import android.location.Address;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址描述对象
 * 包括经纬度、国家、省市、地标名等
 */
@SuppressWarnings("all")
public class CTGeoAddress implements Cloneable {

    public CTCoordinate2D coordinate = new CTCoordinate2D();
    /**
     * Set to "GCJ02" or "WGS84" only by createV2; the Address constructor leaves it "" and
     * toJSONObjectForHybrid emits it as is.
     */
    public String coordinateType = "";
    public String country = ""; // 国家名称
    public String province = ""; // 省份名称
    public String city = ""; // 城市名称
    public String district = ""; // 地区名称
    public @Deprecated
    String countryShortName = ""; // 国家代码
    public String isoCountryCode = ""; // 国家ISO代码
    public String formattedAddress = ""; // 经纬度地址描述
    public String detailAddress = ""; // 详细地址描述
    /**
     * Shared by reference with a copy made through super.clone, so adding to one object's list
     * also changes the other's.
     */
    public ArrayList<CTNearbyPOI> pois = new ArrayList<CTNearbyPOI>();
    /**
     * Filled by createV2 from "placeIds", where empty strings are skipped; also copied by the
     * cloneAddress fallback.
     */
    protected ArrayList<String> placeIds = new ArrayList<>();
    /**
     * Defaults to "sdk"; neither constructor nor createV2 changes it.
     */
    public String source = "sdk";

    /**
     * Routes Object.clone to cloneAddress, so all copy rules live in one method.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return cloneAddress();
    }

    public CTGeoAddress() {
    }

    /**
     * A null Address leaves all defaults. Otherwise country and both country-code fields keep
     * whatever Address returns, including null, while normalizeNames later replaces null province,
     * city, district and formattedAddress with "".
     */
    public CTGeoAddress(Address address) {

        if (address == null) return;
        this.coordinate.latitude = address.getLatitude();
        this.coordinate.longitude = address.getLongitude();
        this.country = address.getCountryName();
        this.province = address.getAdminArea();
        this.city = address.getLocality();
        this.district = address.getSubLocality();
        this.countryShortName = address.getCountryCode();
        this.isoCountryCode = address.getCountryCode();
        // The feature name becomes the formatted address, and any postcode suffix is trimmed off
        // in normalizeNames.
        this.formattedAddress = address.getFeatureName();
        normalizeNames();
    }

    public String getCoordinateType() {
        // A non-null handler for key and index 1 takes over this call; the same guard, with a
        // different index, opens every method below.
        if(ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",1)!=null){
            return (String) ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",1).accessFunc(1,new Object[0],this);
        }

        return  coordinateType;
    }

    /**
     * Copies the object for clone(). The copy keeps strings and lists by reference, and only the
     * coordinate is replaced with its own copy.
     */
    protected CTGeoAddress cloneAddress() {
        if(ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",2)!=null){
            return (CTGeoAddress) ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",2).accessFunc(2,new Object[0],this);
        }

        CTGeoAddress clone = null;
        try {
            // Object.clone is a field-by-field shallow copy, so pois and placeIds end up as the
            // same list instances as the original.
            clone = (CTGeoAddress) super.clone();

        } catch (CloneNotSupportedException e) {
            // The fallback starts from a fresh instance and copies the name, address and source
            // fields one by one, adding each POI and place id into the new object's own lists.
            clone = new CTGeoAddress();
            clone.countryShortName = countryShortName;
            clone.isoCountryCode = isoCountryCode;
            clone.formattedAddress = formattedAddress;
            clone.detailAddress = detailAddress;
            clone.district = district;
            clone.province = province;
            clone.country = country;
            clone.city = city;
            clone.source = source;
            if (pois != null) {
                for (CTNearbyPOI poi : pois) {
                    clone.pois.add(poi);
                }
            }
            if (placeIds != null) {
                for (String id : placeIds) {
                    clone.placeIds.add(id);
                }
            }
        }

        // Runs after either branch, so both paths give the copy a coordinate from cloneCoordinate
        // instead of a shared reference; a null coordinate stays null.
        if (clone != null) {
            if (coordinate != null) {
                clone.coordinate = coordinate.cloneCoordinate();
            }
        }

        return clone;
    }

    /**
     * 获取纬度
     *
     * @return double 当coordinate为空，返回-180，超过地球范围
     */
    public double getLatitude() {
        if(ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",3)!=null){
            return (Double) ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",3).accessFunc(3,new Object[0],this);
        }
        if (null != coordinate) {
            return coordinate.latitude;
        } else {
            return -180;
        }
    }

    /**
     * 获取经度
     *
     * @return double 当coordinate为空，返回-180，超过地球范围
     */
    public double getLongitude() {
        if(ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",4)!=null){
            return (Double) ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",4).accessFunc(4,new Object[0],this);
        }
        if (null != coordinate) {
            return coordinate.longitude;
        } else {
            return -180;
        }
    }

    /**
     * Package-private step run by the Address constructor. Order matters: empty province or city
     * is filled from the other before trimming, nulls become "" before formatCountry reads and
     * shifts them, and the postcode cut runs last on a non-null formattedAddress.
     */
    void normalizeNames() {
        if(ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",5)!=null){
            ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",5).accessFunc(5,new Object[0],this);
            return;
        }
        // Example: province "Beijing", city "" gives city "Beijing"; if both are empty, neither
        // branch runs.
        if (!TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
            city = province;
        }
        if (TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            province = city;
        }

        // 截仅留市县行政字段
        province = CTLocationUtil.trimCityName(province);
        city = CTLocationUtil.trimCityName(city);

        // Makes province, city and district non-null, so later string work and JSON output do not
        // see null here.
        province = !TextUtils.isEmpty(province) ? province : "";
        city = !TextUtils.isEmpty(city) ? city : "";
        district = !TextUtils.isEmpty(district) ? district : "";

        district = CTLocationUtil.trimCityName(district);
        // Runs after trimming, so an HMT shift moves already trimmed names down one level.
        formatCountry();

        formattedAddress = !TextUtils.isEmpty(formattedAddress) ? formattedAddress
                : "";

        // 去掉"邮政编码"及其后的内容
        int postcodeIndex = formattedAddress.indexOf("邮政编码");
        // Only a positive index cuts: "Some Rd 邮政编码 100000" becomes "Some Rd ", while text that
        // starts with the marker is kept whole rather than emptied.
        if (postcodeIndex > 0) {
            formattedAddress = formattedAddress.substring(0, postcodeIndex);
        }
    }

    /**
     * Example for ISO code "HK" with country "Hong Kong", province "P", city "C", district "D":
     * the result is district "C", city "P", province "Hong Kong", country "中国", and both codes
     * "CN". The old district value is dropped.
     */
    private void formatCountry() {
        if(ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",6)!=null){
            ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",6).accessFunc(6,new Object[0],this);
            return;
        }
        // 港澳台地址归入中国，各级行政名称下移一级
        if (!TextUtils.isEmpty(isoCountryCode)) {
            if (isoCountryCode.equalsIgnoreCase("HK")
                    || isoCountryCode.equalsIgnoreCase("MO")
                    || isoCountryCode.equalsIgnoreCase("TW")) {
                district = city;
                city = province;
                province = country;
                country = "中国";
                countryShortName = "CN";
                isoCountryCode = "CN";
            } else if (isoCountryCode.equalsIgnoreCase("US")) {
                country = "美国";
            } else if (isoCountryCode.equalsIgnoreCase("GB")) {
                country = "英国";
            }
        }
    }

    /**
     * 地址对象转为description字符串
     */
    @Override
    public String toString() {
        if(ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",7)!=null){
            return (String) ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",7).accessFunc(7,new Object[0],this);
        }
        // Multi-line dump that includes coordinate, via its own toString, and source;
        // getStringForLog leaves both out.
        return "Coordinate:" + coordinate
                + "\nCountry:" + country
                + ", ISOCountryCode:"
                + isoCountryCode
                + ", Province:" + province
                + "\nCity:" + city + ", District:" + district
                + "\nFormattedAddress:" + formattedAddress
                + "\nDetailAddress:" + detailAddress
                + ", Source:" + source;
    }

    /**
     * 返回日志里需要用到的属性
     */
    public String getStringForLog() {
        if(ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",8)!=null){
            return (String) ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",8).accessFunc(8,new Object[0],this);
        }
        // Address-only summary for logs, with no coordinate or source.
        return "DetailAddress:" + detailAddress
                + "\nFormattedAddress:" + formattedAddress
                + "\nProvince:" + province + ", City:" + city
                + ", District:" + district + "\nCountry:" + country
                + ", ISOCountryCode:" + isoCountryCode;
    }

    /**
     * 地址对象转为jsonobject对象
     *
     * @return jsonObject
     */
    public JSONObject toJSONObjectForHybrid() {
        if(ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",9)!=null){
            return (JSONObject) ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",9).accessFunc(9,new Object[0],this);
        }

        // Coordinate numbers are written as strings, and the whole coordinate block is omitted
        // when coordinate is null.
        try {
            JSONObject jo = new JSONObject();
            if (this.coordinate != null) {
                jo.put("lat", String.valueOf(this.coordinate.latitude));
                jo.put("lng", String.valueOf(this.coordinate.longitude));
                jo.put("accuracy", String.valueOf(this.coordinate.accuracy));
            }
            jo.put("country", this.country);
            // The key "countryShortName" carries isoCountryCode, not the deprecated field.
            jo.put("countryShortName", this.isoCountryCode);
            jo.put("isoCountryCode", this.isoCountryCode);
            jo.put("province", this.province);
            jo.put("ctyName", this.city);
            // City is written under both "ctyName" and "city" so readers of either key get the
            // same value.
            jo.put("city", this.city);//此处特殊处理一下，两个字段对应同个值
            jo.put("district", this.district);
            jo.put("addrs", this.formattedAddress);
            jo.put("detailAddress", this.detailAddress);
            jo.put("coordinateType", coordinateType);

            // The "pois" key is present only when at least one POI exists.
            if (pois != null && pois.size() > 0) {
                JSONArray array = new JSONArray();
                for (CTNearbyPOI poi : pois) {
                    array.put(poi.toJSONObject());
                }
                jo.put("pois", array);
            }
            return jo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds an address from a JSON object, for example one shaped like a stored or server
     * address. The input key names differ from the output of toJSONObjectForHybrid
     * ("formattedAddress" vs "addrs", "latitude" vs "lat"), so that output does not round-trip
     * through here.
     */
    public static CTGeoAddress createV2(JSONObject object) {
        if(ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",10)!=null){
            return (CTGeoAddress) ASMUtils.getInterface("ad8e95bb7a8f21ff63f1fa758c18b0d9",10).accessFunc(10,new Object[]{object},null);
        }

        try {
            CTGeoAddress address = new CTGeoAddress();
            // Both country-code fields read the same "countryShortName" key.
            address.countryShortName = object.optString("countryShortName");
            address.isoCountryCode = object.optString("countryShortName");
            address.country = object.optString("country");
            address.province = object.optString("province");
            address.city = object.optString("city");
            address.district = object.optString("district");
            address.formattedAddress = object.optString("formattedAddress");
            address.detailAddress = object.optString("detailAddress");

            // optDouble yields NaN when a key is missing or not numeric, and NaN then flows into
            // the coordinate checks below.
            double lat = object.optDouble("latitude");
            double lon = object.optDouble("longitude");
            // Longitude is passed before latitude, followed by -1.
            CTCoordinate2D coordinate = new CTCoordinate2D(lon, lat, -1);
            // The domestic test picks both the coordinate system and the country type: domestic
            // gives GCJ02/Domestic, anything else WGS84/OVERSEA.
            coordinate.coordinateType = CTLocationUtil.isDemosticLocation(coordinate) ? CTCoordinateType.GCJ02 :
                    CTCoordinateType.WGS84;
            coordinate.countryType = CTLocationUtil.isDemosticLocation(coordinate) ? CTCountryType.Domestic :
                    CTCountryType.OVERSEA;

        // Hong Kong is tested first, then Macau, then Taiwan; when none match, HMTType keeps
        // whatever CTCoordinate2D set.
        if(CTLocationUtil.isHongkongLocation(coordinate))
            coordinate.HMTType = CTHMTType.HONGKONG;
        else if(CTLocationUtil.isMacauLocation(coordinate))
            coordinate.HMTType = CTHMTType.MACAU;
        else if(CTLocationUtil.isTaiwanLocation(coordinate))
            coordinate.HMTType = CTHMTType.TAIWAN;

            address.coordinate = coordinate;

            // Mirrors the coordinate's type as a plain string in the address-level field that
            // getCoordinateType and the JSON output use.
            address.coordinateType = CTLocationUtil.isDemosticLocation(address.coordinate) ? "GCJ02" : "WGS84";


            JSONArray array = object.optJSONArray("poiList");
            if (null != array && array.length() > 0) {
                if (null == address.pois) {
                    address.pois = new ArrayList<CTGeoAddress.CTNearbyPOI>();
                }
                for (int i = 0; i < array.length(); i++) {
                    // Entries that are not JSON objects are skipped; missing POI strings become ""
                    // and missing numbers become NaN through opt*.
                    JSONObject obj = array.optJSONObject(i);
                    if (null != obj) {
                        String name = obj.optString("name");
                        String addr = obj.optString("address");
                        double latitude = obj.optDouble("latitude");
                        double longitude = obj.optDouble("longitude");
                        String direction = obj.optString("direction");
                        CTNearbyPOI poi = new CTNearbyPOI(name, addr, latitude, longitude, direction);
                        address.pois.add(poi);
                    }
                }
            }
            JSONArray placeArray = object.optJSONArray("placeIds");
            if (null != placeArray && placeArray.length() > 0) {
                if (null == address.placeIds) {
                    address.placeIds = new ArrayList<>();
                }
                for (int i = 0; i < placeArray.length(); i++) {
                    String placeId = placeArray.optString(i);
                    if (!TextUtils.isEmpty(placeId)) {
                        address.placeIds.add(placeId);
                    }

                }
            }
            return address;
        } catch (Exception e) {
            LocationLogUtil.e(e.toString());
        }

        return null;
    }

    /********
     * 周边POI信息
     */
    public static class CTNearbyPOI implements Cloneable {

        public String name = "";
        public String address = "";
        public double latitude = 0;
        public double longitude = 0;
        /**
         * Unlike the other fields it has no default, so it may be null; both converters below
         * write it as "".
         */
        public String direction;

        public CTNearbyPOI(String name, String address, double latitude,
                           double longitude, String direction) {
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.direction = direction;
        }

        /**
         * Flat string map of the POI: null strings become "" and coordinates are turned into
         * strings with String.valueOf.
         */
        public HashMap<String, String> toDictionary() {
            if(ASMUtils.getInterface("039211446595a89c443004936de159df",1)!=null){
                return (HashMap<String, String>) ASMUtils.getInterface("039211446595a89c443004936de159df",1).accessFunc(1,new Object[0],this);
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", name == null ? "" : name);
            map.put("address", address == null ? "" : address);
            map.put("latitude", String.valueOf(latitude));
            map.put("longitude", String.valueOf(longitude));
            map.put("direction", direction == null ? "" : direction);
            return map;
        }

        /**
         * Same keys and null handling as toDictionary; a JSONException is logged and whatever was
         * put so far is still returned, so this never returns null from its own body.
         */
        public JSONObject toJSONObject() {

            if(ASMUtils.getInterface("039211446595a89c443004936de159df",2)!=null){
                return (JSONObject) ASMUtils.getInterface("039211446595a89c443004936de159df",2).accessFunc(2,new Object[0],this);
            }

            JSONObject object = new JSONObject();
            try {
                object.put("name", name != null ? name : "");
                object.put("address", address != null ? address : "");
                object.put("latitude", String.valueOf(latitude));
                object.put("longitude", String.valueOf(longitude));
                object.put("direction", direction != null ? direction : "");
            } catch (JSONException e) {
                LocationLogUtil.e(e.toString());
            }
            return object;
        }

    }
}
