/*
 * Holds one map point as latitude, longitude and the coordinate system (GeoType) they are in, and
 * converts it between WGS84, GCJ02 and BD09 through GeoConvert.convertByGeoPoint.
 * convertGCJ02LatLng, convertWGS84LatLng and convetTypeLatLng rewrite the stored latitude,
 * longitude and type in place, while convertBD02LatLng returns a new Baidu LatLng. All four may
 * first replace a null type with a default, so calling them can change coordinateType even when no
 * conversion happens. The point moves between Android components as a Parcelable and can also go
 * through Java serialization. Each method other than hashCode and the constructors first asks
 * ASMUtils.getInterface for a handler under a fixed key and its own index; when one exists, the
 * call is passed to accessFunc and the method's own body is skipped.
 */
package ctrip.android.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoType;

import java.io.Serializable;

/**
 * 地图坐标类型
 */
public class CtripMapLatLng implements Parcelable, Serializable {

    /**
     * Names the system that latitude and longitude are in; it stays null after the no-argument
     * constructor, and writeToParcel encodes null as -1.
     */
    private GeoType coordinateType;//坐标系类型: GCJ02,WGS84,BD09
    private double latitude;//纬度
    private double longitude;//经度

    /**
     * Separate WGS84 and GCJ02 holders that no conversion method reads or updates and that
     * writeToParcel does not write, so they are null on an object rebuilt from a Parcel.
     */
    private CoordinateWgs84 coordinate_wgs84;//WGS84坐标系
    private CoordinateGcj02 coordinate_gcj02;//GCJ02坐标系


    public GeoType getCoordinateType() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 1) != null) {
            return (GeoType) ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 1).accessFunc(1, new Object[0], this);
        }
        return coordinateType;
    }

    public void setCoordinateType(GeoType coordinateType) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 2) != null) {
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 2).accessFunc(2, new Object[]{coordinateType}, this);
            return;
        }
        this.coordinateType = coordinateType;
    }

    public double getLatitude() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 3) != null) {
            return (double) ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 3).accessFunc(3, new Object[0], this);
        }
        return latitude;
    }

    public void setLatitude(double latitude) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 4) != null) {
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 4).accessFunc(4, new Object[]{latitude}, this);
            return;
        }
        this.latitude = latitude;
    }

    public double getLongitude() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 5) != null) {
            return (double) ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 5).accessFunc(5, new Object[0], this);
        }
        return longitude;
    }

    public void setLongitude(double longitude) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 6) != null) {
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 6).accessFunc(6, new Object[]{longitude}, this);
            return;
        }
        this.longitude = longitude;
    }

    /**
     * Sets both numbers together but leaves coordinateType as it was, so the caller must keep the
     * type matched to the new values.
     */
    public void setLatLng(double latitude, double longitude) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 7) != null) {
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 7).accessFunc(7, new Object[]{latitude, longitude}, this);
            return;
        }
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public CoordinateWgs84 getCoordinate_wgs84() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 8) != null) {
            return (CoordinateWgs84) ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 8).accessFunc(8, new Object[0], this);
        }
        return coordinate_wgs84;
    }

    public void setCoordinate_wgs84(CoordinateWgs84 coordinate_wgs84) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 9) != null) {
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 9).accessFunc(9, new Object[]{coordinate_wgs84}, this);
            return;
        }
        this.coordinate_wgs84 = coordinate_wgs84;
    }

    public CoordinateGcj02 getCoordinate_gcj02() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 10) != null) {
            return (CoordinateGcj02) ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 10).accessFunc(10, new Object[0], this);
        }
        return coordinate_gcj02;
    }

    public void setCoordinate_gcj02(CoordinateGcj02 coordinate_gcj02) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 11) != null) {
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 11).accessFunc(11, new Object[]{coordinate_gcj02}, this);
            return;
        }
        this.coordinate_gcj02 = coordinate_gcj02;
    }

    /**
     * Returns the point in BD09 as a Baidu LatLng without changing latitude or longitude. GCJ02
     * and WGS84 points are converted. For a BD09 point, or when the conversion yields no geoPoint,
     * the stored numbers are copied unchanged; for example, a BD09 point at 39.9, 116.4 comes back
     * as LatLng(39.9, 116.4).
     */
    public LatLng convertBD02LatLng() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 12) != null) {
            return (LatLng) ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 12).accessFunc(12, new Object[0], this);
        }
        LatLng latLng = null;
        // This default is written into the field, so a later getCoordinateType returns GCJ02
        // rather than null or UNKNOWN.
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;
        }
        if (coordinateType == GeoType.GCJ02 || coordinateType == GeoType.WGS84) {
            ConvertResult convertResult = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, GeoType.BD09);
            if (convertResult.geoPoint != null) {
                latLng = new LatLng(convertResult.geoPoint.latitude, convertResult.geoPoint.longitude);
            }
        }
        if (latLng == null) {
            latLng = new LatLng(latitude, longitude);
        }
        return latLng;
    }

    /**
     * Rewrites this point in place into GCJ02. Only BD09 and WGS84 inputs are converted. GCJ02
     * points are left as they are, and so are null or UNKNOWN points after being relabelled GCJ02.
     * If the conversion returns no geoPoint, latitude, longitude and type all stay unchanged.
     */
    public void convertGCJ02LatLng() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 13) != null) {
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 13).accessFunc(13, new Object[0], this);
            return;
        }
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;
        }
        if (coordinateType == GeoType.BD09 || coordinateType == GeoType.WGS84) {
            ConvertResult convertResult = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, GeoType.GCJ02);
            if (convertResult.geoPoint != null) {
                latitude = convertResult.geoPoint.latitude;
                longitude = convertResult.geoPoint.longitude;
                // The type is taken from the result rather than set to GCJ02 directly, so it
                // always matches the returned numbers.
                coordinateType = convertResult.geoPoint.geoType;//记录为GCJ02
            }
        }
    }

    /**
     * Rewrites the point in place into GCJ02 if CTLocationUtil.isMainlandLocation reports it as
     * mainland, and into WGS84 otherwise. It is left unchanged if it is already in that system or
     * the conversion yields no geoPoint.
     */
    public void convertWGS84LatLng() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 14) != null) {
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 14).accessFunc(14, new Object[0], this);
            return;
        }
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;
        }
        // 大陆境内使用GCJ02，境外使用WGS84
        GeoType wantType;
        // The region test runs on the stored numbers in their current system, before any
        // conversion. CTCoordinate2D takes longitude first, so swapping these arguments would test
        // a different place.
        if (CTLocationUtil.isMainlandLocation(new CTCoordinate2D(longitude, latitude))) {
            wantType = GeoType.GCJ02;
        } else {
            wantType = GeoType.WGS84;
        }
        if (coordinateType != wantType) {
            ConvertResult convertResult = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, wantType);
            if (convertResult.geoPoint != null) {
                latitude = convertResult.geoPoint.latitude;
                longitude = convertResult.geoPoint.longitude;
                coordinateType = convertResult.geoPoint.geoType;
            }
        }
    }

    /**
     * 通过GeoType type名称返回GeoType对象
     *
     * @param mapType
     * @return GeoType
     */
    public static GeoType getMapTypeFromString(String mapType) {

        // Compares case-insensitively against each GeoType's getName(). A null or unrecognised
        // string matches none of them, since equalsIgnoreCase(null) is false, and gives UNKNOWN.
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 15) != null) {
            return (GeoType) ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 15).accessFunc(15, new Object[]{mapType}, null);
        }
        if (GeoType.BD09.getName().equalsIgnoreCase(mapType)) {
            return GeoType.BD09;
        } else if (GeoType.GCJ02.getName().equalsIgnoreCase(mapType)) {
            return GeoType.GCJ02;
        } else if (GeoType.WGS84.getName().equalsIgnoreCase(mapType)) {
            return GeoType.WGS84;
        } else {
            return GeoType.UNKNOWN;
        }
    }

    /**
     * 通过GeoType对象返回GeoType type名称
     *
     * @param geoType
     * @return String
     */
    public static String getStringFromMapType(GeoType geoType) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 16) != null) {
            return (String) ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 16).accessFunc(16, new Object[]{geoType}, null);
        }
        String type;
        // A null geoType makes this switch throw NullPointerException. UNKNOWN and any constant
        // not listed fall to default and give "unknown".
        switch (geoType) {
            case WGS84:
                type = "wgs84";
                break;
            case GCJ02:
                type = "gcj02";
                break;
            case BD09:
                type = "bd09";
                break;
            default:
                type = "unknown";
                break;
        }
        return type;
    }

    /**
     * 坐标转换 WGS84 GCJ02 BD09 互换
     *
     * @param geoType
     */
    public void convetTypeLatLng(GeoType geoType) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 17) != null) {
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 17).accessFunc(17, new Object[]{geoType}, this);
            return;
        }
        // Here a null type becomes UNKNOWN rather than GCJ02 as in the other conversion methods,
        // and that UNKNOWN source is passed on to GeoConvert as it is.
        if (coordinateType == null) {
            coordinateType = GeoType.UNKNOWN;
        }
        // A null target, or a point already in the target system, leaves the object untouched.
        if (geoType == null || coordinateType == geoType) {
            return;
        }
        ConvertResult convertResult = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, geoType);
        // When convertByGeoPoint returns null or no geoPoint, the stored values stay as they were.
        // Because the method returns nothing, a caller can tell whether conversion happened only
        // by reading getCoordinateType afterwards.
        if (convertResult != null && convertResult.geoPoint != null) {
            latitude = convertResult.geoPoint.latitude;
            longitude = convertResult.geoPoint.longitude;
            coordinateType = convertResult.geoPoint.geoType;
            return;
        }
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 18) != null) {
            return (int) ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 18).accessFunc(18, new Object[0], this);
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 19) != null) {
            ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 19).accessFunc(19, new Object[]{dest, flags}, this);
            return;
        }
        // Writes the type as its ordinal, or -1 for null, followed by latitude and then longitude.
        // The Parcel constructor reads them in this same order, and using the ordinal ties the
        // format to the order of GeoType's constants.
        dest.writeInt(this.coordinateType == null ? -1 : this.coordinateType.ordinal());
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public CtripMapLatLng() {
    }

    /**
     * Stores the values as given: no conversion is done and a null type is allowed.
     */
    public CtripMapLatLng(GeoType coordinateType, double latitude, double longitude) {
        this.coordinateType = coordinateType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads fields in the order writeToParcel wrote them. A value of -1 restores a null type, and
     * any other value indexes GeoType.values(). This constructor has no handler check.
     */
    protected CtripMapLatLng(Parcel in) {
        int tmpCoordinateType = in.readInt();
        this.coordinateType = tmpCoordinateType == -1 ? null : GeoType.values()[tmpCoordinateType];
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    /**
     * Rebuilds instances through the Parcel constructor. Its handler lookups use a key of their
     * own, separate from the outer class's key.
     */
    public static final Creator<CtripMapLatLng> CREATOR = new Creator<CtripMapLatLng>() {
        @Override
        public CtripMapLatLng createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("bc3497901e6a13d1870c88205945eacb", 1) != null) {
                return (CtripMapLatLng) ASMUtils.getInterface("bc3497901e6a13d1870c88205945eacb", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new CtripMapLatLng(source);
        }

        @Override
        public CtripMapLatLng[] newArray(int size) {
            if (ASMUtils.getInterface("bc3497901e6a13d1870c88205945eacb", 2) != null) {
                return (CtripMapLatLng[]) ASMUtils.getInterface("bc3497901e6a13d1870c88205945eacb", 2).accessFunc(2, new Object[]{size}, this);
            }
            return new CtripMapLatLng[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 20) != null) {
            return (boolean) ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 20).accessFunc(20, new Object[]{o}, this);
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CtripMapLatLng that = (CtripMapLatLng) o;

        // Double.compare treats NaN as equal to NaN and treats 0.0 as different from -0.0, unlike
        // ==. The nested coordinate holders are not compared.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        return coordinateType == that.coordinateType;
    }

    @Override
    public int hashCode() {
        // Folds each double's 64-bit pattern into 32 bits with a high/low XOR and combines the
        // terms with multiplier 31, over the same three fields equals compares. Bit-pattern
        // equality agrees with Double.compare, so equal objects hash alike; for latitude 0.0 the
        // first term is 0.
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (coordinateType != null ? coordinateType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 21) != null) {
            return (String) ASMUtils.getInterface("25a66fe8dbe19c37548f134715671dab", 21).accessFunc(21, new Object[0], this);
        }
        // Prints only latitude and longitude; the coordinate type does not appear.
        return "CtripMapLatLng{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    /**
     * wgs84坐标系
     */
    public static class CoordinateWgs84 implements Serializable {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            if (ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 1) != null) {
                return (double) ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 1).accessFunc(1, new Object[0], this);
            }
            return latitude;
        }

        public void setLatitude(double latitude) {
            if (ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 2) != null) {
                ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 2).accessFunc(2, new Object[]{latitude}, this);
                return;
            }
            this.latitude = latitude;
        }

        public double getLongitude() {
            if (ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 3) != null) {
                return (double) ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 3).accessFunc(3, new Object[0], this);
            }
            return longitude;
        }

        public void setLongitude(double longitude) {
            if (ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 4) != null) {
                ASMUtils.getInterface("d4f01f981866a76ac14063bcc6baa085", 4).accessFunc(4, new Object[]{longitude}, this);
                return;
            }
            this.longitude = longitude;
        }
    }

    /**
     * gcj02坐标系
     */
    public static class CoordinateGcj02 implements Serializable {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            if (ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 1) != null) {
                return (double) ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 1).accessFunc(1, new Object[0], this);
            }
            return latitude;
        }

        public void setLatitude(double latitude) {
            if (ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 2) != null) {
                ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 2).accessFunc(2, new Object[]{latitude}, this);
                return;
            }
            this.latitude = latitude;
        }

        public double getLongitude() {
            if (ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 3) != null) {
                return (double) ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 3).accessFunc(3, new Object[0], this);
            }
            return longitude;
        }

        public void setLongitude(double longitude) {
            if (ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 4) != null) {
                ASMUtils.getInterface("c66b020f0f6ddfabda1faeaae2200852", 4).accessFunc(4, new Object[]{longitude}, this);
                return;
            }
            this.longitude = longitude;
        }
    }
}
