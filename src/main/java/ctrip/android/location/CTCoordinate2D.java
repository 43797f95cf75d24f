package ctrip.android.location;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A located point. The constructors take longitude first.
 */
public class CTCoordinate2D implements Serializable, Cloneable {

    public enum WHERE {
        WHERE_IN_CN,
        WHERE_OUT_CN
    }

    public double latitude;
    public double longitude;
    public double accuracy;
    public String provider = "";
    public String source = "";
    public CTCoordinateType coordinateType = CTCoordinateType.UNKNOWN;
    public CTCountryType countryType = CTCountryType.UNKNOWN;
    public CTHMTType HMTType = CTHMTType.NONE;
    public WHERE fromWhere;
    public boolean fromCache;
    private long timeFromUpdate;

    public CTCoordinate2D() {
    }

    public CTCoordinate2D(double longitude, double latitude) {
        this(longitude, latitude, -1);
    }

    public CTCoordinate2D(double longitude, double latitude, double accuracy) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
    }

    /**
     * Reads the gpsInfo block of the LBS answer: latitude, longitude, accuracy, coordinateType, source.
     */
    public static CTCoordinate2D parseCoor(JSONObject object) {
        if (object == null) {
            return null;
        }
        CTCoordinate2D coor = new CTCoordinate2D(object.optDouble("longitude"), object.optDouble("latitude"), object.optDouble("accuracy", -1));
        coor.coordinateType = CTCoordinateType.fromName(object.optString("coordinateType"));
        coor.source = object.optString("source");
        coor.provider = object.optString("provider", coor.provider);
        return coor;
    }

    public CTCoordinate2D cloneCoordinate() {
        try {
            return (CTCoordinate2D) clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public CTCoordinate2D copy() {
        return cloneCoordinate();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public CTCoordinateType getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(CTCoordinateType coordinateType) {
        this.coordinateType = coordinateType;
    }

    public CTCountryType getCountryType() {
        return countryType;
    }

    public void setCountryType(CTCountryType countryType) {
        this.countryType = countryType;
    }

    public long getTimeFromUpdate() {
        return timeFromUpdate;
    }

    public void setTimeFromUpdate(long timeFromUpdate) {
        this.timeFromUpdate = timeFromUpdate;
    }

    public JSONObject toJSONObjectForHybrid() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("lat", String.valueOf(latitude));
            jo.put("lng", String.valueOf(longitude));
            jo.put("accuracy", String.valueOf(accuracy));
            jo.put("coordinateType", coordinateType == null ? CTCoordinateType.UNKNOWN.getName() : coordinateType.getName());
            return jo;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "CTCoordinate2D{latitude=" + latitude + ", longitude=" + longitude + ", accuracy=" + accuracy
                + ", provider=" + provider + ", coordinateType=" + coordinateType + ", countryType=" + countryType + "}";
    }
}
