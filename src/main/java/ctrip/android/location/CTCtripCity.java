package ctrip.android.location;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Ctrip city of a location, as the LBS service names it: country, province, the matched
 * cities and districts, and the hotel and guide ("gs") current cities.
 */
public class CTCtripCity implements Serializable, Cloneable {

    public static class CityEntity implements Serializable {
        public String CityName = "";
        public String CityID = "";

        public CityEntity() {
        }

        public CityEntity(String cityName, String cityID) {
            this.CityName = cityName;
            this.CityID = cityID;
        }

        JSONObject toJSONObject() throws JSONException {
            JSONObject jo = new JSONObject();
            jo.put("CityName", CityName);
            jo.put("CityID", CityID);
            return jo;
        }
    }

    public static class DistrictEntity implements Serializable {
        public String DistrictName = "";
        public String DistrictID = "";

        public DistrictEntity() {
        }

        public DistrictEntity(String districtName, String districtID) {
            this.DistrictName = districtName;
            this.DistrictID = districtID;
        }
    }

    public String CountryName = "";
    public String ProvinceName = "";
    public ArrayList<CityEntity> CityEntities = new ArrayList<>();
    public ArrayList<DistrictEntity> DistrictEntities = new ArrayList<>();
    public CityEntity HtlCurrentCity;
    public CityEntity GsCurrentCity;
    public String DestinationID = "";
    public String DestinationName = "";
    public String LBSType = "";
    public String source = "";
    private long timeFromUpdate;

    public static CTCtripCity createV2(JSONObject ctripPOIInfo, JSONObject htlCurrentCity, JSONObject gsCurrentCity) {
        if (ctripPOIInfo == null) {
            return null;
        }
        CTCtripCity city = new CTCtripCity();
        city.CountryName = ctripPOIInfo.optString("countryName");
        city.ProvinceName = ctripPOIInfo.optString("provinceName");
        String cityName = ctripPOIInfo.optString("cityName");
        String cityId = ctripPOIInfo.optString("cityId");
        if (cityName.length() > 0 || cityId.length() > 0) {
            city.CityEntities.add(new CityEntity(cityName, cityId));
        }
        city.DestinationID = ctripPOIInfo.optString("destinationId");
        city.DestinationName = ctripPOIInfo.optString("destinationName");
        city.LBSType = ctripPOIInfo.optString("lbsType");
        String districtName = ctripPOIInfo.optString("districtName");
        String districtId = ctripPOIInfo.optString("districtId");
        if (districtName.length() > 0 || districtId.length() > 0) {
            city.DistrictEntities.add(new DistrictEntity(districtName, districtId));
        }
        if (htlCurrentCity != null) {
            city.HtlCurrentCity = new CityEntity(htlCurrentCity.optString("cityName"), htlCurrentCity.optString("cityId"));
        }
        if (gsCurrentCity != null) {
            city.GsCurrentCity = new CityEntity(gsCurrentCity.optString("cityName"), gsCurrentCity.optString("cityId"));
        }
        return city;
    }

    public CTCtripCity copy() {
        CTCtripCity city = new CTCtripCity();
        city.CountryName = CountryName;
        city.ProvinceName = ProvinceName;
        city.CityEntities = new ArrayList<>(CityEntities);
        city.DistrictEntities = new ArrayList<>(DistrictEntities);
        city.HtlCurrentCity = HtlCurrentCity;
        city.GsCurrentCity = GsCurrentCity;
        city.DestinationID = DestinationID;
        city.DestinationName = DestinationName;
        city.LBSType = LBSType;
        city.source = source;
        city.timeFromUpdate = timeFromUpdate;
        return city;
    }

    public long getTimeFromUpdate() {
        return timeFromUpdate;
    }

    public void setTimeFromUpdate(long timeFromUpdate) {
        this.timeFromUpdate = timeFromUpdate;
    }

    public CTCtripCity cloneCity() {
        return copy();
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("CountryName", CountryName);
        jo.put("ProvinceName", ProvinceName);
        jo.put("DestinationID", DestinationID);
        jo.put("DestinationName", DestinationName);
        jo.put("LBSType", LBSType);
        JSONArray cities = new JSONArray();
        for (CityEntity entity : CityEntities) {
            cities.put(entity.toJSONObject());
        }
        jo.put("CityEntities", cities);
        JSONArray districts = new JSONArray();
        for (DistrictEntity entity : DistrictEntities) {
            JSONObject d = new JSONObject();
            d.put("DistrictName", entity.DistrictName);
            d.put("DistrictID", entity.DistrictID);
            districts.put(d);
        }
        jo.put("DistrictEntities", districts);
        if (HtlCurrentCity != null) {
            jo.put("HtlCurrentCity", HtlCurrentCity.toJSONObject());
        }
        if (GsCurrentCity != null) {
            jo.put("GsCurrentCity", GsCurrentCity.toJSONObject());
        }
        return jo;
    }

    public JSONObject toJSONObjectForHybrid() {
        try {
            return toJSONObject();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "CTCtripCity{CountryName=" + CountryName + ", ProvinceName=" + ProvinceName
                + ", CityEntities=" + CityEntities.size() + ", source=" + source + "}";
    }
}
