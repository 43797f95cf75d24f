/*
 * Converts map coordinates between the WGS84, GCJ02 and BD09 systems, choosing the target by the
 * map provider that will show them and by the region the point lies in, and opens the device's map
 * app through geo: intents. Region tests for mainland, Hong Kong, Macau and Taiwan are delegated
 * to CTLocationUtil. The conversion methods change the given CtripMapLatLng in place and return
 * that same object, so every holder of it sees the new values. Every method first asks
 * ASMUtils.getInterface for a handler under its own index, and when one exists it forwards the
 * boxed arguments there and skips its own body.
 */
package ctrip.android.map.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.model.LatLng;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.model.IBULatLng;
import ctrip.android.map.model.MapType;
import ctrip.geo.convert.GeoType;

import java.util.Locale;

public class GeoUtils {
    /**
     * 打开默认的地图app进行导航
     */
    public static void openMap2Navigate(@NonNull Context context, String add) {
        // When a handler is registered for index 1 it receives the arguments and nothing below
        // runs; each method in this class opens with the same check under its own index.
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 1) != null) {
            ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 1).accessFunc(1, new Object[]{context, add}, null);
            return;
        }
        try {
            // The address becomes the query against the 0,0 position, e.g. "geo:0,0?q=Beijing
            // Station"; an exception from parsing or from starting the activity is printed and not
            // rethrown.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format(Locale.US, "geo:0,0?q=%s", add)));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开默认的地图app进行导航
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void openMap2Navigate(@NonNull Context context, double latitude, double longitude) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 2) != null) {
            ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 2).accessFunc(2, new Object[]{context, new Double(latitude), new Double(longitude)}, null);
            return;
        }
        try {
            // Locale.US keeps the decimal separator a dot, and %f writes six decimals, so (31.2,
            // 121.5) becomes "geo:31.200000,121.500000"; exceptions are dropped without logging.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format(Locale.US, "geo:%f,%f", latitude, longitude)));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 打开默认的地图app进行导航
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void openMap2Navigate(@NonNull Context context, double latitude, double longitude, String name) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 3) != null) {
            ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 3).accessFunc(3, new Object[]{context, new Double(latitude), new Double(longitude), name}, null);
            return;
        }
        // Both parts are optional: (31.2, 121.5, "Hotel") gives "geo:0,0?q=31.2,121.5(Hotel)",
        // invalid coordinates with the same name give "geo:0,0?q=(Hotel)", and invalid coordinates
        // with an empty name leave just "geo:0,0?q=".
        StringBuilder sb = new StringBuilder("geo:0,0?q=");
        if (isValidLatLng(latitude, longitude)) sb.append(latitude).append(",").append(longitude);
        if (!TextUtils.isEmpty(name)) sb.append("(").append(name).append(")");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isValidLatLng(double lat, double lng) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 4) != null) {
            return (boolean) ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 4).accessFunc(4, new Object[]{new Double(lat), new Double(lng)}, null);
        }
        // The exact pairs (-1, -1) and (0, 0) are rejected outright, but a pair with only one of
        // them zero, such as (0, 10), goes on to the range check.
        if ((lat == -1d && lng == -1d) || (lat == 0d && lng == 0d)) {
            return false;
        }
        // Bounds are inclusive, so lat 90 and lng -180 pass while lat 91 fails.
        if (lat > 90 || lat < -90 || lng > 180 || lng < -180) {
            return false;
        }
        return true;
    }

    public static boolean isValidLatLng(@Nullable IBULatLng latLng) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 5) != null) {
            return (boolean) ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 5).accessFunc(5, new Object[]{latLng}, null);
        }
        // A null point counts as invalid instead of throwing.
        if (latLng == null) {
            return false;
        }
        return isValidLatLng(latLng.getLatitude(), latLng.getLongitude());
    }

    /**
     * The GOOGLE, BAIDU and GAODE branches each pick a target system from the point's region; any
     * other MapType, including null, returns the point unchanged, and a null point returns null.
     */
    public static CtripMapLatLng convertGeoType(CtripMapLatLng mapLatLng, MapType mapType) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 6) != null) {
            return (CtripMapLatLng) ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 6).accessFunc(6, new Object[]{mapLatLng, mapType}, null);
        }
        if (mapLatLng == null) {
            return null;
        }
        if (mapType == MapType.GOOGLE) {
            // Google gets GCJ02 only on the mainland; Hong Kong and Macau fall to WGS84 here,
            // unlike the BAIDU and GAODE branches.
            if (isMainlandLocation(mapLatLng)) {
                mapLatLng.convertGCJ02LatLng();
            } else {
                mapLatLng.convertWGS84LatLng();
            }
        } else if (mapType == MapType.BAIDU) {
            boolean isMainLand = isMainlandLocation(mapLatLng);
            boolean isHongKong = isHongkongLocation(mapLatLng);
            boolean isMacau = isMacauLocation(mapLatLng);
            if (isMainLand || isHongKong || isMacau) {
                // This conversion's result arrives as a separate LatLng, so its values are copied
                // back and the type is set to BD09 by hand.
                LatLng latLng = mapLatLng.convertBD02LatLng();
                mapLatLng.setLatitude(latLng.latitude);
                mapLatLng.setLongitude(latLng.longitude);
                mapLatLng.setCoordinateType(GeoType.BD09);
            } else {
                mapLatLng.convertWGS84LatLng();
            }
        } else if (mapType == MapType.GAODE) {
            boolean isMainland = GeoUtils.isMainlandLocation(mapLatLng);
            boolean isHongKong = GeoUtils.isHongkongLocation(mapLatLng);
            boolean isMacau = GeoUtils.isMacauLocation(mapLatLng);
            if (isMainland || isHongKong || isMacau) {
                mapLatLng.convertGCJ02LatLng();
            } else {
                mapLatLng.convertWGS84LatLng();
            }
        }
        return mapLatLng;
    }

    public static CtripMapLatLng convertGeoTypeV2(CtripMapLatLng mapLatLng, MapType mapType) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 7) != null) {
            return (CtripMapLatLng) ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 7).accessFunc(7, new Object[]{mapLatLng, mapType}, null);
        }
        if (mapLatLng == null) {
            return null;
        }
        // A BD09 input is first moved to GCJ02, so the CTCoordinate2D below carries a type that
        // getCoordinateTypeFromGeoType maps to a known CTCoordinateType.
        if (mapLatLng.getCoordinateType() == GeoType.BD09) {
            mapLatLng.convertGCJ02LatLng();
        }
        // Unlike convertGeoType, the region checks here get the coordinate's declared system along
        // with its position.
        CTCoordinate2D mCTCoordinate2D = new CTCoordinate2D();
        mCTCoordinate2D.setLatitude(mapLatLng.getLatitude());
        mCTCoordinate2D.setLongitude(mapLatLng.getLongitude());
        mCTCoordinate2D.setCoordinateType(getCoordinateTypeFromGeoType(mapLatLng.getCoordinateType()));
        if (mapType == MapType.GOOGLE) {
            if (CTLocationUtil.isMainlandLocation(mCTCoordinate2D)) {
                mapLatLng.convertGCJ02LatLng();
            } else {
                mapLatLng.convertWGS84LatLng();
            }
        } else if (mapType == MapType.BAIDU) {
            boolean isMainLand = CTLocationUtil.isMainlandLocation(mCTCoordinate2D);
            boolean isHongKong = CTLocationUtil.isHongkongLocation(mCTCoordinate2D);
            boolean isMacau = CTLocationUtil.isMacauLocation(mCTCoordinate2D);
            boolean isTaiwan = CTLocationUtil.isTaiwanLocation(mCTCoordinate2D);
            // Baidu's BD09 set here also includes Taiwan, which convertGeoType sends to WGS84.
            if (isMainLand || isHongKong || isMacau || isTaiwan) {
                LatLng latLng = mapLatLng.convertBD02LatLng();
                mapLatLng.setLatitude(latLng.latitude);
                mapLatLng.setLongitude(latLng.longitude);
                mapLatLng.setCoordinateType(GeoType.BD09);
            } else {
                mapLatLng.convertWGS84LatLng();
            }
        } else if (mapType == MapType.GAODE) {
            boolean isMainland = CTLocationUtil.isMainlandLocation(mCTCoordinate2D);
            boolean isHongKong = CTLocationUtil.isHongkongLocation(mCTCoordinate2D);
            boolean isMacau = CTLocationUtil.isMacauLocation(mCTCoordinate2D);
            if (isMainland || isHongKong || isMacau) {
                mapLatLng.convertGCJ02LatLng();
            } else {
                mapLatLng.convertWGS84LatLng();
            }
        }
        return mapLatLng;
    }

    /**
     * Only GCJ02 and WGS84 have a match; any other GeoType, including BD09 and null, yields
     * UNKNOWN.
     */
    private static CTCoordinateType getCoordinateTypeFromGeoType(GeoType geoType) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 8) != null) {
            return (CTCoordinateType) ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 8).accessFunc(8, new Object[]{geoType}, null);
        }
        CTCoordinateType ctCoordinateType = CTCoordinateType.UNKNOWN;
        if (geoType == GeoType.GCJ02) {
            ctCoordinateType = CTCoordinateType.GCJ02;
        } else if (geoType == GeoType.WGS84) {
            ctCoordinateType = CTCoordinateType.WGS84;
        }
        return ctCoordinateType;

    }

    /**
     * 判断是否大陆
     */
    public static boolean isMainlandLocation(CtripMapLatLng latLng) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 9) != null) {
            return (boolean) ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 9).accessFunc(9, new Object[]{latLng}, null);
        }
        // CTCoordinate2D is built with longitude first, then latitude; latLng must be non-null, as
        // the getters are called on it directly.
        return CTLocationUtil.isMainlandLocation(new CTCoordinate2D(latLng.getLongitude(), latLng.getLatitude()));
    }


    /**
     * 判断是否是香港
     */
    public static boolean isHongkongLocation(CtripMapLatLng latLng) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 10) != null) {
            return (boolean) ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 10).accessFunc(10, new Object[]{latLng}, null);
        }
        return CTLocationUtil.isHongkongLocation(new CTCoordinate2D(latLng.getLongitude(), latLng.getLatitude()));
    }

    /**
     * 判断是否是澳门
     */
    public static boolean isMacauLocation(CtripMapLatLng latLng) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 11) != null) {
            return (boolean) ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 11).accessFunc(11, new Object[]{latLng}, null);
        }

        return CTLocationUtil.isMacauLocation(new CTCoordinate2D(latLng.getLongitude(), latLng.getLatitude()));
    }

    /**
     * 判断是否是台湾
     */
    public static boolean isTaiwanLocation(CtripMapLatLng latLng) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 12) != null) {
            return (boolean) ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 12).accessFunc(12, new Object[]{latLng}, null);
        }
        return CTLocationUtil.isTaiwanLocation(new CTCoordinate2D(latLng.getLongitude(), latLng.getLatitude()));
    }


    /**
     * Holds the natural logarithm of 2.
     */
    static final double ln2 = 0.6931471805599453;
    static final int tileSize = 256;

    public static void convertGeoTypeForRouteModel(CtripMapRouterModel ctripMapRouterModel, MapType mapType) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 13) != null) {
            ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 13).accessFunc(13, new Object[]{ctripMapRouterModel, mapType}, null);
            return;
        }
        // Both endpoints go through convertGeoType, so each is changed in place and a null
        // endpoint stays null.
        ctripMapRouterModel.mStartLatLng = convertGeoType(ctripMapRouterModel.mStartLatLng, mapType);
        ctripMapRouterModel.mEndLatLng = convertGeoType(ctripMapRouterModel.mEndLatLng, mapType);
    }

    public static void convertGeoTypeForModel(IMapView mMapView, CtripMapMarkerModel item) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 14) != null) {
            ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 14).accessFunc(14, new Object[]{mMapView, item}, null);
            return;
        }
        // Only a CGoogleMapView triggers a change; for any other view the marker's coordinate is
        // left as it is.
        if (mMapView instanceof CGoogleMapView) {
            boolean isMainland = GeoUtils.isMainlandLocation(item.mCoordinate);
            if (isMainland) {
                item.mCoordinate.convertGCJ02LatLng();
            } else {
                item.mCoordinate.convertWGS84LatLng();
            }
        }
    }

    public static void convertGeoTypeForModel(IMapViewV2 mapView, CtripMapMarkerModel item) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 15) != null) {
            ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 15).accessFunc(15, new Object[]{mapView, item}, null);
            return;
        }
        // Same rule as the IMapView overload: GCJ02 on the mainland, WGS84 elsewhere, and only for
        // a CGoogleMapView.
        if (mapView instanceof CGoogleMapView) {
            boolean isMainland = GeoUtils.isMainlandLocation(item.mCoordinate);
            if (isMainland) {
                item.mCoordinate.convertGCJ02LatLng();
            } else {
                item.mCoordinate.convertWGS84LatLng();
            }
        }
    }

    /**
     * Reports the system convertGeoType would produce for this point and provider, without
     * changing the point.
     */
    public static GeoType getGeoTypeByMapType(CtripMapLatLng latLng, MapType mapType) {
        if (ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 16) != null) {
            return (GeoType) ASMUtils.getInterface("081fd9b70127e38842ff4d6e2a0e7021", 16).accessFunc(16, new Object[]{latLng, mapType}, null);
        }
        switch (mapType) {
            case GOOGLE:
                if (isMainlandLocation(latLng)) {
                    return GeoType.GCJ02;
                } else {
                    return GeoType.WGS84;
                }
            case GAODE:
                boolean isMainland = GeoUtils.isMainlandLocation(latLng);
                boolean isHongKong = GeoUtils.isHongkongLocation(latLng);
                boolean isMacau = GeoUtils.isMacauLocation(latLng);
                if (isMainland || isHongKong || isMacau) {
                    return GeoType.GCJ02;
                } else {
                    return GeoType.WGS84;
                }
            case BAIDU:
                // For Baidu this reports BD09 on the mainland, Hong Kong and Macau, and WGS84
                // everywhere else.
                isMainland = GeoUtils.isMainlandLocation(latLng);
                isHongKong = GeoUtils.isHongkongLocation(latLng);
                isMacau = GeoUtils.isMacauLocation(latLng);
                if (isMainland || isHongKong || isMacau) {
                    return GeoType.BD09;
                }
                return GeoType.WGS84;
        }

        // Reached only by a MapType other than the three handled; a null mapType throws in the
        // switch before getting here.
        return null;
    }
}
