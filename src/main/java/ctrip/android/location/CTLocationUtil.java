/*
 * Classifies coordinates as mainland, Hong Kong, Macau, Taiwan or overseas by combining coordinate
 * conversion with rectangle and polygon tests, and turns Baidu and platform fixes into
 * CTCoordinate2D values. It also asks an LBS service for the address and city of a point and keeps
 * time-limited caches of the coordinate, address and city. State lives in one lazily built
 * singleton (caches, mock coordinate, language, app id, environment) and in static fields (the
 * application context, polygon lists and cache lifetimes). setCtripCityParams must run first: it
 * stores the context used by the SharedPreferences and LocationManager helpers and loads the
 * polygons, and until then polygon tests return false. Network calls report through
 * LocationRequestCallback; the blocking wrappers wait on a worker thread that runs its own Looper.
 * Most methods first ask ASMUtils.getInterface for a key and index and, when that returns
 * non-null, pass the call to its accessFunc and skip their own body.
 */
package ctrip.android.location;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiAddrInfo;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CTLocationUtil {
    /**
     * Environment name set by setCtripCityParams. "FAT" and "UAT" select test endpoints in
     * getCtripCityRequestUrlV2 and any other value selects production. The same value is passed to
     * CTAidLocationManager to build the aid-location URL.
     */
    private String mEnvType;

    /**
     * Each cached value is paired with the System.currentTimeMillis() time it was stored. A getter
     * treats the value as absent once checkOverdue reports that more than the effective time has
     * passed. A time of 0, meaning never set, reads as expired.
     */
    private long mCoordinateCacheTime;
    private CTCoordinate2D mCachedCoordinate;
    private long mCtripCityCacheTime;
    private CTCtripCity mCachedCtripCity;
    private long mGeoAddrCacheTime;
    private CTGeoAddress mCachedGeoAddr;
    /**
     * Used only by getAidLocation. It is built in the constructor with 5 s read and write timeouts
     * and a 10 s connect timeout, and is rebuilt on demand if the field is null.
     */
    private OkHttpClient okHTTPClient;
    /**
     * Set by setMockCoordinate, which also fixes its coordinateType. This class only stores and
     * returns it.
     */
    private CTCoordinate2D mMockCoordinate;
    /**
     * Toggled by setSysMockEnable. It is only stored and read here.
     */
    private boolean mIsSysMockEnable = false;
    private String mLanguage = "";
    private String APP_ID = "";
    /**
     * Starts as true. It is only stored and read here, through getNeedCtripCity and
     * setNeedCtripCity.
     */
    private boolean mNeedCtripCity = true;
    /**
     * Declared volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private static volatile CTLocationUtil instance;
    private String mHeadJsonStr;
    /**
     * Keys in the SP_LAST_LOCATION preferences file. The last coordinate and the last city are
     * each stored as a fastjson string, next to their save time in milliseconds.
     */
    private static final String KEY_LAST_COORDINATE_UPDATE_TIME = "key_last_coordinate_update_time";
    private static final String KEY_LAST_CITY_UPDATE_TIME = "key_last_city_update_time";
    private static final String KEY_LAST_COORDINATE = "key_last_coordinate";
    private static final String KEY_LAST_CITY = "key_last_city";
    private static final String SP_LAST_LOCATION = "sp_last_location";

    private static final String tag = "CTLocationUtil";

    /**
     * Set only by setCtripCityParams. The last-coordinate and last-city helpers do nothing while
     * it is null. isNetWorkProviderEnable and isNetGPSProviderEnable dereference it directly, so
     * they need it set beforehand.
     */
    private static Context context;

    /**
     * Upper bounds in milliseconds that checkEffectiveTime accepts from the config provider: 10
     * min for the coordinate and address caches, 30 min for the city cache.
     */
    private static final long MAX_LOCATION_CACHE_EFFECTIVE_TIME_MS = 10 * 60 * 1000; //10min
    private static final long MAX_CTRIPCITY_CACHE_EFFECTIVE_TIME_MS = 30 * 60 * 1000; //30min

    /**
     * Default lifetimes for the coordinate/address cache and the city cache. They are static and
     * non-final because setupEffectiveTime overwrites them when the singleton is constructed.
     */
    private static long LOCATION_CACHE_EFFECTIVE_TIME_MS = 2 * 60 * 1000; //2min
    private static long CTRIPCITY_CACHE_EFFECTIVE_TIME_MS = 10 * 60 * 1000; //10min

    /**
     * Written only by getAndSetPlaceIdMaxCount.
     */
    private static int mDefaultPlaceIdCount = 50;

    private static final String SDK_VERSION = "1.0.1";

    /**
     * Overwritten from each successful LBS response in getCtripCityFromCoordinate. Failed requests
     * leave the previous value in place.
     */
    static public boolean isInternationalIP = false;

    private static final String GOOGLE_MAP_API_OVERSEA = "http://maps.google.com/maps/api/geocode/json?latlng=";
    private static final String GOOGLE_MAP_API_DEMOSTIC = "http://ditu.google.cn/maps/api/geocode/json?latlng=";

    private static final String[] directCity = {"上海", "北京", "天津", "重庆"};

    /**
     * Private, so instances come only from getInstance. It builds the HTTP client first and then
     * reads the cache lifetimes from the config provider.
     */
    private CTLocationUtil() {
        buildOKHTTPClient();
        setupEffectiveTime();
    }

    /**
     * With a config provider registered, both cache lifetimes are replaced by the provider's value
     * after checkEffectiveTime clamps it. Without a provider, the defaults remain.
     */
    private void setupEffectiveTime() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 3) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if(CTLocationConfig.getLocationConfigProvider() != null) {
            LOCATION_CACHE_EFFECTIVE_TIME_MS = 
                checkEffectiveTime(CTLocationConfig.getLocationConfigProvider().getCoordinateCacheEffectiveTime(), 
                                        MAX_LOCATION_CACHE_EFFECTIVE_TIME_MS, LOCATION_CACHE_EFFECTIVE_TIME_MS);
            CTRIPCITY_CACHE_EFFECTIVE_TIME_MS = 
                checkEffectiveTime(CTLocationConfig.getLocationConfigProvider().getCoordinateCacheEffectiveTime(), 
                                        MAX_CTRIPCITY_CACHE_EFFECTIVE_TIME_MS, CTRIPCITY_CACHE_EFFECTIVE_TIME_MS);
        }
    }

    /**
     * Accepts a configured lifetime only inside (0, max] and otherwise returns the default. With
     * max 600000 and default 120000: 300000 gives 300000, 0 or -5 gives 120000, and 900000 gives
     * 120000.
     */
    private long checkEffectiveTime(long currentTime, long maxEffectiveTime, long defaultEfectiveTime){
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 4) != null) {
            return (long) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 4).accessFunc(4, new Object[]{new Long(currentTime), new Long(maxEffectiveTime), new Long(defaultEfectiveTime)}, this);
        }
        if(currentTime <= 0 || currentTime > maxEffectiveTime){
            return defaultEfectiveTime;
        }
        return currentTime;
    }

    private void buildOKHTTPClient() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 2) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 2).accessFunc(2, new Object[0], this);
            return;
        }
        okHTTPClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Rebuilds the client when the field is null, so callers can use the result without checking
     * it.
     */
    private OkHttpClient getOkHTTPClient() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 5) != null) {
            return (OkHttpClient) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 5).accessFunc(5, new Object[0], this);
        }
        if(okHTTPClient == null){
            buildOKHTTPClient();
        }
        return okHTTPClient;
    }

    /**
     * Double-checked locking. The outer check avoids taking the class lock on every call. The
     * inner check stops two threads that both saw null from each creating an instance.
     */
    private static CTLocationUtil getInstance() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 6) != null) {
            return (CTLocationUtil) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 6).accessFunc(6, new Object[0], null);
        }
        if (instance == null) {
            synchronized (ctrip.android.location.CTLocationUtil.class) {
                if (instance == null) {
                    instance = new CTLocationUtil();
                }
            }
        }
        return instance;
    }

    /**
     * A plain point with x as longitude and y as latitude, which is how polygonPointList and the
     * rectangle tables fill it.
     */
    private static class MapPoint {
        public double x, y;

        public MapPoint(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Polygon outlines loaded from asset JSON by initPolygonList. They stay empty until then, and
     * an empty list makes isPolygonContainsPoint return false.
     */
    private static List<MapPoint> inChinaPointList = new ArrayList<>();
    private static List<MapPoint> inHongKongPointList = new ArrayList<>();
    private static List<MapPoint> inMaCaoPointList = new ArrayList<>();

    /**
     * Replaces all three lists. Because polygonPointList catches parse errors, malformed JSON
     * leaves a list empty or partial rather than throwing here.
     */
    static private void initPolygonList(Context context) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 1) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 1).accessFunc(1, new Object[]{context}, null);
            return;
        }
        inChinaPointList = polygonPointList(FileUtil.readAssetsFile(context, "InChinaLocations.json"));
        inHongKongPointList = polygonPointList(FileUtil.readAssetsFile(context, "InHongKongLocations.json"));
        inMaCaoPointList = polygonPointList(FileUtil.readAssetsFile(context, "InMaCaoLocations.json"));
    }

    /**
     * 大陆框
     */
    private static final MapPoint inChinaRect[][] = {
            {new MapPoint(83.0218382716439, 46.81883250851291), new MapPoint(90.51099999999997, 29.693)},
            {new MapPoint(79.83573921923767, 41.60434644591114), new MapPoint(122.99003609423767, 31.01197591802933)},
            {new MapPoint(90.38261421923767, 42.61495524898929), new MapPoint(98.8330078125, 28.436324855072364)},
            {new MapPoint(98.86133811592754, 31.583974506304646), new MapPoint(122.48024436592755, 23.40862420323543)},
            {new MapPoint(108.09930464447234, 42.460598048350384), new MapPoint(119.267578125, 18.104745071027132)},
            {new MapPoint(110.3489274355012, 18.145851771694467), new MapPoint(118.8195063299795, 11.424283632889011)},
            {new MapPoint(109.88750504793234, 10.584472350277492), new MapPoint(114.697265625, 6.009459238059563)},
            {new MapPoint(120.13359078173767, 49.35124519946141), new MapPoint(129.287109375, 42.46925409881765)}
    };

    /**
     * 海陆框
     */
    private static final MapPoint outOfChina[][] = {
            {new MapPoint(73.30455816662322, 49.50513998118465), new MapPoint(104.32994879162322, 20.72720703967441)},
            {new MapPoint(103.18737066662322, 53.7564180980579), new MapPoint(135.39928472912322, 39.90973623453719)},
            {new MapPoint(103.71471441662322, 40.52370834017445), new MapPoint(125.51158941662322, 3.087711313556287)}
    };

    /**
     * 境外热门区域框
     */
    private static final MapPoint hotForeignArea[][] = {
            {new MapPoint(103.83999840787146, 21.58379467508058), new MapPoint(107.81982421875, 8.298470297067356)},
            {new MapPoint(107.46548668912146, 15.52557300664021), new MapPoint(109.4677734375, 10.401377554543553)},
            {new MapPoint(118.90991719091562, 11.73590536561523), new MapPoint(120.36011250341562, 8.926068525427345)},
            {new MapPoint(117.94312031591562, 10.074626718324973), new MapPoint(119.08569844091562, 8.687218968168109)},
            {new MapPoint(114.78760762514435, 5.965456918358073), new MapPoint(119.87427754701935, 2.9537147217972026)},
            {new MapPoint(117.0953429276816, 9.06317820122365), new MapPoint(118.0511534745566, 8.069156257051656)},
            {new MapPoint(119.85806481412146, 18.59200713746655), new MapPoint(125.79345703125, 4.959615024698026)},
    };

    /**
     * 台湾框
     */
    private static final MapPoint locTaiwan[][] = {
            {new MapPoint(120.037185535647, 24.68406202041132), new MapPoint(121.7709013559595, 21.76958293635786)},
            {new MapPoint(120.5128447153345, 25.722840412605304), new MapPoint(122.105036328125, 23.410208054340263)},
            {new MapPoint(119.40780819348561, 23.850601251895696), new MapPoint(120.63827694348561, 22.837508078508392)}
    };

    /**
     * 香港框
     */
    private static final MapPoint outOfHongkong[][] = {
            {new MapPoint(113.80191882556016, 22.57108712522987), new MapPoint(114.5180900902086, 22.13099286534101)},
    };

    /**
     * 澳门框
     */
    private static final MapPoint outOfMacau[][] = {
            {new MapPoint(113.52507683196495, 22.21885600107677), new MapPoint(113.63777160644531, 22.062914099373373)},
    };

    /**
     * Parses a JSON array of objects holding "lng" and "lat" into points, in array order. Entries
     * that are not objects are skipped. A missing or non-numeric field throws, and the catch
     * returns the points gathered so far. Example: [{"lng":113.9,"lat":22.3},{"lng":114.2}] yields
     * one point.
     */
    private static List<MapPoint> polygonPointList(String pointStr) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 7) != null) {
            return (List<MapPoint>) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 7).accessFunc(7, new Object[]{pointStr}, null);
        }

        List<MapPoint> pointList = new ArrayList<>();
        // Null or empty input only logs and returns an empty list.
        if (!TextUtils.isEmpty(pointStr)) {
            try {
                JSONArray jsonArray = new JSONArray(pointStr);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject jsonObeject = jsonArray.optJSONObject(i);
                        if (jsonObeject != null) {
                            double longitude = jsonObeject.getDouble("lng");
                            double latitude = jsonObeject.getDouble("lat");
                            pointList.add(new MapPoint(longitude, latitude));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(tag, "polygonPointList error, pointStr is null.");
        }
        return pointList;
    }

    /**
     * A null coordinate is neither overseas nor domestic: both tests return false for it. A known
     * countryType decides directly. Otherwise any coordinate that fails the domestic test counts
     * as overseas.
     */
    public static boolean isOverseaLocation(CTCoordinate2D coordinate2D) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 8) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 8).accessFunc(8, new Object[]{coordinate2D}, null);
        }
        if (coordinate2D == null) {
            return false;
        }
        // A null or UNKNOWN countryType falls through to the geometric test in isDemosticLocation.
        if (coordinate2D.countryType != null && coordinate2D.countryType != CTCountryType.UNKNOWN) {
            return coordinate2D.countryType == CTCountryType.OVERSEA;
        }
        return !isDemosticLocation(coordinate2D);
    }

    /**
     * The order of steps matters. A known countryType short-circuits all geometry. A GCJ02
     * coordinate is converted to WGS84 before the box tests. A point outside every outOfChina box
     * is rejected first, then hot foreign areas are excluded, then the mainland rectangles accept
     * cheaply. Only the points left after that pay for the polygon scan.
     */
    public static boolean isDemosticLocation(CTCoordinate2D coordinate2D) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 9) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 9).accessFunc(9, new Object[]{coordinate2D}, null);
        }
        if (coordinate2D == null) {
            return false;
        }
        if (coordinate2D.countryType != null && coordinate2D.countryType != CTCountryType.UNKNOWN) {
            return coordinate2D.countryType == CTCountryType.Domestic;
        }
        double lng = coordinate2D.longitude;
        double lat = coordinate2D.latitude;
        // The result is null unless the coordinate is marked GCJ02, in which case the raw values
        // are used as given.
        ConvertResult convertResult = convertGCJ02ToWGS84(coordinate2D);
        if (convertResult != null && convertResult.geoPoint != null) {
            lng = convertResult.geoPoint.longitude;
            lat = convertResult.geoPoint.latitude;
        }
        //是否大框中
        if (!isInRects(lng, lat, outOfChina)) {
            return false;
        }
        // Checked before inChinaRect, so a point inside both a hot foreign box and a mainland box
        // is treated as not domestic.
        if (isInRects(lng, lat, hotForeignArea)) {
            return false;
        }
        // The rectangles accept a point without touching the polygon list. The polygon only
        // decides for points inside the outer boxes that miss every mainland rectangle.
        if (isInRects(lng, lat, inChinaRect)) {
            return true;
        }
        //判断点是否在大陆的多边形区域内
        if (isPolygonContainsPoint(inChinaPointList, new MapPoint(lng, lat))) {
            return true;
        }
        return false;
    }

    /**
     * Mainland means domestic minus Taiwan, Hong Kong and Macau. Those three tests ignore
     * countryType and use the position, so a coordinate whose countryType is Domestic still drops
     * out if its position lies in one of those areas.
     */
    public static boolean isMainlandLocation(CTCoordinate2D coordinate2D) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 10) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 10).accessFunc(10, new Object[]{coordinate2D}, null);
        }
        if (coordinate2D == null) {
            return false;
        }
        if (!isDemosticLocation(coordinate2D)) {
            return false;
        }
        if (isTaiwanLocation(coordinate2D)
                || isHongkongLocation(coordinate2D)
                || isMacauLocation(coordinate2D)) {
            return false;
        }
        return true;
    }

    /**
     * Uses rectangles only, with no polygon, and ignores countryType. A point in any of the three
     * Taiwan rows counts.
     */
    public static boolean isTaiwanLocation(CTCoordinate2D coordinate2D) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 11) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 11).accessFunc(11, new Object[]{coordinate2D}, null);
        }
        if (coordinate2D == null) {
            return false;
        }
        double lng = coordinate2D.longitude;
        double lat = coordinate2D.latitude;
        ConvertResult convertResult = convertGCJ02ToWGS84(coordinate2D);
        if (convertResult != null && convertResult.geoPoint != null) {
            lng = convertResult.geoPoint.longitude;
            lat = convertResult.geoPoint.latitude;
        }
        if (isInRects(lng, lat, locTaiwan)) {
            return true;
        }
        return false;
    }

    /**
     * The bounding rectangle is a cheap first reject, and the polygon then decides. countryType is
     * ignored.
     */
    public static boolean isHongkongLocation(CTCoordinate2D coordinate2D) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 12) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 12).accessFunc(12, new Object[]{coordinate2D}, null);
        }
        //坐标转换+矩形框+多边形框
        if (coordinate2D == null) {
            return false;
        }
        double lng = coordinate2D.longitude;
        double lat = coordinate2D.latitude;
        ConvertResult convertResult = convertGCJ02ToWGS84(coordinate2D);
        if (convertResult != null && convertResult.geoPoint != null) {
            lng = convertResult.geoPoint.longitude;
            lat = convertResult.geoPoint.latitude;
        }
        if (!isInRects(lng, lat, outOfHongkong)) {
            return false;
        }
        if (isPolygonContainsPoint(inHongKongPointList, new MapPoint(lng, lat))) {
            return true;
        }
        return false;
    }

    /**
     * The same two-stage test as Hong Kong, using the Macau rectangle and polygon.
     */
    public static boolean isMacauLocation(CTCoordinate2D coordinate2D) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 13) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 13).accessFunc(13, new Object[]{coordinate2D}, null);
        }
        //坐标转换+矩形框+多边形框
        if (coordinate2D == null) {
            return false;
        }
        double lng = coordinate2D.longitude;
        double lat = coordinate2D.latitude;
        ConvertResult convertResult = convertGCJ02ToWGS84(coordinate2D);
        if (convertResult != null && convertResult.geoPoint != null) {
            lng = convertResult.geoPoint.longitude;
            lat = convertResult.geoPoint.latitude;
        }
        if (!isInRects(lng, lat, outOfMacau)) {
            return false;
        }
        if (isPolygonContainsPoint(inMaCaoPointList, new MapPoint(lng, lat))) {
            return true;
        }
        return false;
    }

    /**
     * Converts only coordinates whose coordinateType is GCJ02; any other type yields null and
     * callers keep the raw values. GeoConvert takes latitude before longitude.
     */
    private static ConvertResult convertGCJ02ToWGS84(CTCoordinate2D gcj_02_location) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 14) != null) {
            return (ConvertResult) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 14).accessFunc(14, new Object[]{gcj_02_location}, null);
        }
        return gcj_02_location.coordinateType == CTCoordinateType.GCJ02
                ? GeoConvert.convertByGeoPoint(gcj_02_location.latitude, gcj_02_location.longitude, GeoType.GCJ02, GeoType.WGS84)
                : null;
    }

    /**
     * Builds a coordinate from a Baidu fix, using the radius as accuracy and "baidu_net:" plus the
     * location type code as provider. The SDK's in/out-of-China flag becomes countryType, which
     * then decides isDemosticLocation directly. coordinateType is set only for a valid position.
     * Null in gives null out.
     */
    public static CTCoordinate2D getCoordinateFromLocation(BDLocation location) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 15) != null) {
            return (CTCoordinate2D) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 15).accessFunc(15, new Object[]{location}, null);
        }
        if (location != null) {
            CTCoordinate2D coor = new CTCoordinate2D(location.getLongitude(), location.getLatitude(), location.getRadius());
            coor.provider = "baidu_net:" + location.getLocType();
            // Any flag value other than the two tested maps to UNKNOWN, which leaves
            // classification to the geometric tests.
            if (location.getLocationWhere() == BDLocation.LOCATION_WHERE_IN_CN) {
                coor.countryType = CTCountryType.Domestic;
            } else if (location.getLocationWhere() == BDLocation.LOCATION_WHERE_OUT_CN) {
                coor.countryType = CTCountryType.OVERSEA;
            } else {
                coor.countryType = CTCountryType.UNKNOWN;
            }
            // Inside mainland, Hong Kong, Macau or Taiwan the fix is labelled GCJ02, elsewhere
            // WGS84. The numbers themselves are not changed here.
            if (isValidLocation(coor)) {
                if (isDemosticLocation(coor) || isHongkongLocation(coor) || isMacauLocation(coor) || isTaiwanLocation(coor)) {
                    coor.coordinateType = CTCoordinateType.GCJ02;
                } else {
                    coor.coordinateType = CTCoordinateType.WGS84;
                }
            }
            return coor;
        }
        return null;
    }

    /**
     * Builds a coordinate from a platform fix, with provider "system/" plus the provider name.
     * Inside the four regions the position is converted from WGS84 to GCJ02 and marked as such.
     * Outside them it is marked WGS84 and left unchanged. Null in gives null out.
     */
    public static CTCoordinate2D getCoordinateFromLocation(Location location) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 16) != null) {
            return (CTCoordinate2D) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 16).accessFunc(16, new Object[]{location}, null);
        }
        if (location != null) {
            // The CTCoordinate2D constructor takes longitude first, then latitude, then accuracy.
            CTCoordinate2D coor = new CTCoordinate2D(location.getLongitude(), location.getLatitude(), location.getAccuracy());
            coor.provider = "system" + "/" + location.getProvider();
            // Classification runs on the raw fix before conversion, because the new coordinate is
            // not yet marked GCJ02 and so is not converted back.
            if (isDemosticLocation(coor) || isHongkongLocation(coor) || isMacauLocation(coor) || isTaiwanLocation(coor)) {
                ConvertResult result;
                //调用geo的接口将坐标进行转换
                result = GeoConvert.convertByGeoPoint(coor.latitude, coor.longitude, GeoType.WGS84, GeoType.GCJ02);
                // If the conversion returns no point, the raw values stay and coordinateType is
                // left as the constructor set it.
                if (result.geoPoint != null) {
                    coor.latitude = result.geoPoint.latitude;
                    coor.longitude = result.geoPoint.longitude;
                    coor.coordinateType = CTCoordinateType.GCJ02;
                }
            } else {
                coor.coordinateType = CTCoordinateType.WGS84;
            }
            return coor;
        }
        return null;
    }

    /**
     * Each row is {top-left, bottom-right}: row[0] gives the minimum longitude and maximum
     * latitude, row[1] the maximum longitude and minimum latitude. Edges are inclusive, and the
     * first matching row ends the scan. Example: (113.55, 22.15) lies inside the Macau row, since
     * 113.525 ≤ 113.55 ≤ 113.638 and 22.063 ≤ 22.15 ≤ 22.219.
     */
    private static boolean isInRects(double lng, double lat, MapPoint rects[][]) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 17) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 17).accessFunc(17, new Object[]{lng, lat, rects}, null);
        }
        double x = lng;
        double y = lat;
        for (int i = 0; i < rects.length; i++) {
            double minX = rects[i][0].x;
            double maxY = rects[i][0].y;
            double maxX = rects[i][1].x;
            double minY = rects[i][1].y;
            if (x >= minX && x <= maxX && y <= maxY && y >= minY) {
                return true;
            }
        }
        return false;
    }

    /**
     * An even-odd ray cast that counts the edges crossed by a ray from the point towards +x; an
     * odd count means inside. The modulo joins the last vertex back to the first. Example: for the
     * square (0,0),(2,0),(2,2),(0,2) and point (1,1), only the edge at x=2 lies to the right,
     * giving one crossing and true.
     */
    private static boolean isPolygonContainsPoint(List<MapPoint> polyPoints, MapPoint point) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 18) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 18).accessFunc(18, new Object[]{polyPoints, point}, null);
        }
        double fx = point.x;
        double fy = point.y;
        boolean flag = false;
        for (int i = 0; i < polyPoints.size(); i++) {
            MapPoint sp = polyPoints.get(i);
            MapPoint ep = polyPoints.get((i + 1) % polyPoints.size());
            // Horizontal edges are skipped. They cannot cross a horizontal ray, and skipping them
            // keeps the division below from dividing by zero.
            if (sp.y == ep.y) {
                continue;
            }
            // Each edge covers the half-open latitude range [min, max). A ray through a vertex
            // shared by two edges is therefore counted once, not twice.
            if (fy < Math.min(sp.y, ep.y)) {
                continue;
            }
            if (fy >= Math.max(sp.y, ep.y)) {
                continue;
            }
            // Interpolates the longitude at which the edge meets the horizontal line through the
            // point.
            double x = (double) (fy - sp.y) * (ep.x - sp.x) / (ep.y - sp.y) + sp.x;
            // Only crossings strictly to the right of the point toggle the flag.
            if (x > fx) {
                flag = !flag;
            }
        }
        return flag;
    }

    /**
     * 判断点是否在多边形边界线上
     */
    private static boolean isPointInPolygonBoundary(List<MapPoint> polyPoints, MapPoint point) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 19) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 19).accessFunc(19, new Object[]{polyPoints, point}, null);
        }
        // Checks each edge, closing the ring through the modulo. Unlike the containment test, both
        // latitude ends of an edge are inclusive here.
        for (int i = 0; i < polyPoints.size(); i++) {
            MapPoint sp = polyPoints.get(i);
            MapPoint ep = polyPoints.get((i + 1) % polyPoints.size());
            if (point.y < Math.min(sp.y, ep.y) || point.y > Math.max(sp.y, ep.y)) {  //点的纵坐标不在该边范围内则跳过
                continue;
            }
            // y坐标不为定值的情况下计算公式
            if (sp.y != ep.y) {
                // Sloped edge: the point is on the line only if the interpolated longitude equals
                // its own exactly, which is a floating-point equality.
                double x = (double) (point.y - sp.y) * (ep.x - sp.x) / (ep.y - sp.y) + sp.x;
                if (x == point.x) {
                    return true;
                }
            } else {
                // 水平边的情况
                double maxX = Math.max(sp.x, ep.x);
                double minX = Math.min(sp.x, ep.x);

                // Horizontal edge: the point must share the edge's latitude and lie within its
                // longitude span, ends included.
                if (point.y == sp.y && point.x >= minX && point.x <= maxX) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A range check only: |lat| ≤ 90 and |lng| ≤ 180, with the bounds inclusive. NaN fails because
     * every comparison with NaN is false. Null is invalid.
     */
    public static boolean isValidLocation(CTCoordinate2D coor) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 20) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 20).accessFunc(20, new Object[]{coor}, null);
        }
        return coor != null
                && Math.abs(coor.latitude) <= 90
                && Math.abs(coor.longitude) <= 180;
    }

    public static boolean isValidLocation(double latitude, double longitude) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 21) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 21).accessFunc(21, new Object[]{latitude, longitude}, null);
        }
        // CTCoordinate2D takes longitude first, so the arguments are swapped here.
        return isValidLocation(new CTCoordinate2D(longitude, latitude));
    }

    /**
     * Null or empty strings, and anything Double.parseDouble rejects such as "abc", return false
     * instead of throwing.
     */
    public static boolean isValidLocation(String latitude, String longitude) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 22) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 22).accessFunc(22, new Object[]{latitude, longitude}, null);
        }
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude))
            try {
                return isValidLocation(Double.parseDouble(latitude), Double.parseDouble(longitude));
            } catch (Exception e) {
                return false;
            }
        else
            return false;

    }

    /**
     * Blocks the calling thread until the LBS request completes, using CTAddressHelper. It returns
     * null when the service gives no address or the request fails. The coordinate is built with
     * accuracy 10.
     */
    public static CTGeoAddress getAddrByCoordinate(double latitude, double longitude) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 23) != null) {
            return (CTGeoAddress) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 23).accessFunc(23, new Object[]{latitude, longitude}, null);
        }
        LocationLogUtil.d(tag + " getAddrByCoordinate latitude:" + latitude + " longitude:" + longitude);
        CTCoordinate2D coor = new CTCoordinate2D(longitude, latitude, 10);
        return getInstance().getGeoAddress(coor);
    }

    /**
     * The non-blocking form of the same LBS request, sent without retry. A missing address,
     * including one from a failed request, goes to onError. A null listener returns before any
     * request is sent.
     */
    public static void getAddressByCoordinateAsync(double latitude, double longitude, final OnGeoAddressGetListener listener) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 24) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 24).accessFunc(24, new Object[]{latitude, longitude, listener}, null);
            return;
        }
        if (listener == null) {
            return;
        }
        CTCoordinate2D coor = new CTCoordinate2D(longitude, latitude, 10);
        getCtripCityFromCoordinate(coor, false, false, new LocationRequestCallback() {
            @Override
            public void onFinish(CTCoordinate2D coor, CTGeoAddress addr, CTCtripCity ctripCity) {
                if (ASMUtils.getInterface("b21d61af8f3763e40e1a106a9cfd5f42", 1) != null) {
                    ASMUtils.getInterface("b21d61af8f3763e40e1a106a9cfd5f42", 1).accessFunc(1, new Object[]{coor, addr, ctripCity}, this);
                    return;
                }
                // Only the address decides success; the city in the same response is ignored here.
                if (addr == null) {
                    listener.onError();
                } else {
                    listener.onResult(addr);
                }
            }
        });
    }

    /**
     * Callback pair for getAddressByCoordinateAsync. One of the two is called when the request
     * finishes.
     */
    public interface OnGeoAddressGetListener {
        void onResult(CTGeoAddress addr);

        void onError();
    }

    /**
     * Creates a new helper per call, so concurrent callers do not share its lock or result field.
     */
    private CTGeoAddress getGeoAddress(CTCoordinate2D coor) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 25) != null) {
            return (CTGeoAddress) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 25).accessFunc(25, new Object[]{coor}, this);
        }
        CTAddressHelper helper = new CTAddressHelper();
        return helper.getLocation(coor);
    }

    /**
     * Turns the callback-based getCtripCityFromCoordinate into a blocking call. The caller waits
     * on syncObj while a worker thread with its own Looper runs the request and notifies once the
     * callback has stored the address.
     */
    private class CTAddressHelper {
        private Object syncObj = new Object();
        private CTGeoAddress geoAddress = null;

        public CTGeoAddress getLocation(CTCoordinate2D coord) {
            //将异步请求同步化，用线程的等待实现
            if (ASMUtils.getInterface("bed227d7e33a260fcf9e2ef911e24c81", 1) != null) {
                return (CTGeoAddress) ASMUtils.getInterface("bed227d7e33a260fcf9e2ef911e24c81", 1).accessFunc(1, new Object[]{coord}, this);
            }
            // CTAddressThread is used as the Runnable of a plain Thread. Its own start method is
            // not called.
            Thread gcThread = new Thread(new CTAddressThread(coord));
            // The worker is started while syncObj is held, and its notify also needs syncObj,
            // which wait releases. So the notify cannot run before the caller is waiting, and the
            // wake-up is not lost.
            synchronized (syncObj) {
                gcThread.start();
                try {
                    syncObj.wait();
                } catch (InterruptedException e) {

                }
            }
            return geoAddress;
        }

        private class CTAddressThread extends Thread {
            private static final int MSG_SEARCH_FINISHED = 1;
            private Handler mHandler;
            private CTCoordinate2D coordinate2D;

            public CTAddressThread(CTCoordinate2D coordinate2D) {
                this.coordinate2D = coordinate2D;
            }

            @Override
            public void run() {
                if (ASMUtils.getInterface("d06d687b947c2df91b0c529314d6f51d", 1) != null) {
                    ASMUtils.getInterface("d06d687b947c2df91b0c529314d6f51d", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Looper.prepare gives this thread a message queue, so the no-argument Handler
                // binds to it. Looper.loop keeps the thread alive until handleMessage wakes the
                // caller and quits the loop, after which run ends.
                Looper.prepare();
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (ASMUtils.getInterface("092fd5382c6c2dd7059fe990eb04a3fe", 1) != null) {
                            ASMUtils.getInterface("092fd5382c6c2dd7059fe990eb04a3fe", 1).accessFunc(1, new Object[]{msg}, this);
                            return;
                        }
                        synchronized (syncObj) {
                            syncObj.notify();
                        }
                        Looper.myLooper().quit();
                    }
                };
                startSearchServices();
                Looper.loop();
                LocationLogUtil.d("CTBDMapSearch finished");
            }

            private void startSearchServices() {
                if (ASMUtils.getInterface("d06d687b947c2df91b0c529314d6f51d", 2) != null) {
                    ASMUtils.getInterface("d06d687b947c2df91b0c529314d6f51d", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                getCtripCityFromCoordinate(coordinate2D, false, false, new LocationRequestCallback() {
                    @Override
                    public void onFinish(CTCoordinate2D coor, CTGeoAddress addr, CTCtripCity ctripCity) {
                        if (ASMUtils.getInterface("9bd95fc90df0d339abc14c18b88ce5ef", 1) != null) {
                            ASMUtils.getInterface("9bd95fc90df0d339abc14c18b88ce5ef", 1).accessFunc(1, new Object[]{coor, addr, ctripCity}, this);
                            return;
                        }
                        // Stored before the finish message is posted, so the value is already set
                        // when the caller wakes and returns it.
                        geoAddress = addr;
                        mHandler.sendEmptyMessage(MSG_SEARCH_FINISHED);
                    }
                });
            }
        }
    }

    /**
     * The same blocking pattern, applied to a Baidu nearby POI search. Each getNearbyPOIs call
     * creates a new helper, so poiList is not shared between requests.
     */
    private static class CTBDPoiSearchHelper {
        private Object syncObj = new Object();
        ArrayList<CTGeoAddress.CTNearbyPOI> poiList = new ArrayList<>();

        public ArrayList<CTGeoAddress.CTNearbyPOI> getPois(double latitude, double longitude) {
            if (ASMUtils.getInterface("5bfdee6adf14c390e3d3e2df40d1b8d7", 1) != null) {
                return (ArrayList<CTGeoAddress.CTNearbyPOI>) ASMUtils.getInterface("5bfdee6adf14c390e3d3e2df40d1b8d7", 1).accessFunc(1, new Object[]{new Double(latitude), new Double(longitude)}, this);
            }
            // As in CTAddressHelper, starting the thread inside the lock keeps the finish notify
            // from running before wait.
            Thread poiThread = new Thread(new CTBDPoiSearchThread(latitude, longitude));
            synchronized (syncObj) {
                poiThread.start();
                try {
                    syncObj.wait();
                } catch (InterruptedException e) {

                }
            }
            // Empty when the search could not start, found nothing, or finished through a callback
            // other than onGetPoiResult.
            return poiList;
        }

        private class CTBDPoiSearchThread extends Thread {
            private static final int MSG_SEARCH_FINISHED = 1;
            private double latitude;
            private double longitude;
            private Handler mHandler;
            private double startTime;
            PoiSearch poiSearch;

            public CTBDPoiSearchThread(double latitude, double longitude) {
                this.latitude = latitude;
                this.longitude = longitude;
            }

            @Override
            public void run() {
                if (ASMUtils.getInterface("c8b7bdfcb41723aa094222fae2d7929e", 1) != null) {
                    ASMUtils.getInterface("c8b7bdfcb41723aa094222fae2d7929e", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The same looper setup as CTAddressThread. The handler here also destroys the
                // search object before quitting.
                Looper.prepare();
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (ASMUtils.getInterface("9a890f332d984ace414f3604ccdecc8b", 1) != null) {
                            ASMUtils.getInterface("9a890f332d984ace414f3604ccdecc8b", 1).accessFunc(1, new Object[]{msg}, this);
                            return;
                        }
                        // Wakes the caller first, then releases the search object and stops this
                        // thread's loop so that run returns.
                        synchronized (syncObj) {
                            syncObj.notify();
                        }
                        if (poiSearch != null) {
                            poiSearch.destroy();
                            poiSearch = null;
                        }
                        Looper.myLooper().quit();
                    }
                };
                startSearchServices();
                Looper.loop();
                LocationLogUtil.d("CTBDMapSearch finished");
            }

            private void startSearchServices() {
                if (ASMUtils.getInterface("c8b7bdfcb41723aa094222fae2d7929e", 2) != null) {
                    ASMUtils.getInterface("c8b7bdfcb41723aa094222fae2d7929e", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                startTime = System.currentTimeMillis();

                // Each of the four callbacks posts the finish message, so the caller is released
                // whichever kind of result arrives. Only onGetPoiResult adds entries.
                OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
                    @Override
                    public void onGetPoiResult(PoiResult poiResult) {
                        if (ASMUtils.getInterface("c0e53381c03d07f6633871e0c954c5d3", 1) != null) {
                            ASMUtils.getInterface("c0e53381c03d07f6633871e0c954c5d3", 1).accessFunc(1, new Object[]{poiResult}, this);
                            return;
                        }

                        List<PoiAddrInfo> list = poiResult.getAllAddr();
                        if (list != null) {
                            for (PoiAddrInfo addrInfo : list) {
                                // Entries without a name, address or location are skipped. The
                                // last POI field is set to an empty string for every entry kept.
                                if (addrInfo.name != null && addrInfo.address != null && addrInfo.location != null) {
                                    CTGeoAddress.CTNearbyPOI poiInfo = new CTGeoAddress.CTNearbyPOI(addrInfo.name, addrInfo.address, addrInfo.location.latitude, addrInfo.location.longitude, "");
                                    poiList.add(poiInfo);
                                }
                            }
                        }
                        // Posting to mHandler moves completion onto this worker's looper,
                        // whichever thread delivered the callback.
                        mHandler.sendEmptyMessageDelayed(MSG_SEARCH_FINISHED, 0);
                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                        if (ASMUtils.getInterface("c0e53381c03d07f6633871e0c954c5d3", 2) != null) {
                            ASMUtils.getInterface("c0e53381c03d07f6633871e0c954c5d3", 2).accessFunc(2, new Object[]{poiDetailResult}, this);
                            return;
                        }
                        mHandler.sendEmptyMessageDelayed(MSG_SEARCH_FINISHED, 0);
                    }

                    @Override
                    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                        if (ASMUtils.getInterface("c0e53381c03d07f6633871e0c954c5d3", 3) != null) {
                            ASMUtils.getInterface("c0e53381c03d07f6633871e0c954c5d3", 3).accessFunc(3, new Object[]{poiIndoorResult}, this);
                            return;
                        }
                        mHandler.sendEmptyMessageDelayed(MSG_SEARCH_FINISHED, 0);
                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                        if (ASMUtils.getInterface("c0e53381c03d07f6633871e0c954c5d3", 4) != null) {
                            ASMUtils.getInterface("c0e53381c03d07f6633871e0c954c5d3", 4).accessFunc(4, new Object[]{poiDetailSearchResult}, this);
                            return;
                        }
                        mHandler.sendEmptyMessageDelayed(MSG_SEARCH_FINISHED, 0);
                    }
                };

                // A nearby search within a 1000 m radius of the point, sorted nearest first.
                boolean b = false;
                try {
                    poiSearch = com.baidu.mapapi.search.poi.PoiSearch.newInstance();
                    poiSearch.setOnGetPoiSearchResultListener(listener);
                    PoiNearbySearchOption option = new PoiNearbySearchOption();
                    option.sortType(PoiSortType.distance_from_near_to_far);
                    LatLng n = new LatLng(latitude, longitude);
                    option.location(n);
                    option.radius(1000);
                    b = poiSearch.searchNearby(option);

                    LocationLogUtil.d("poiSearch:" + b);
                } catch (Exception e) {

                }
                // If searchNearby returned false or threw, the finish message is posted here so
                // the caller is released without waiting for a callback.
                if (!b) {
                    mHandler.sendEmptyMessageDelayed(MSG_SEARCH_FINISHED, 0);
                }
            }
        }

    }

    /**
     * Completion callback for the LBS requests. Any argument may be null when a request fails.
     */
    interface LocationRequestCallback {
        void onFinish(CTCoordinate2D coor, CTGeoAddress geoAddress, CTCtripCity ctripCity);
    }

    /**
     * Asks the LBS service for the address and city of a coordinate. A domestic point is sent as
     * GCJ02 with type 1, any other as WGS84 with type 2. With loopQuery true, one onError triggers
     * a single retry with loopQuery false. The callback gets the input coordinate plus the parsed
     * address and city, or nulls on failure. A null coordinate returns without calling back.
     */
    static public void getCtripCityFromCoordinate(final CTCoordinate2D coordinate2D, final boolean loopQuery, final boolean isForceNewSingleLocation, final LocationRequestCallback callback) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 26) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 26).accessFunc(26, new Object[]{coordinate2D, loopQuery ? (byte) 1 : (byte) 0, isForceNewSingleLocation ? (byte) 1 : (byte) 0, callback}, null);
            return;
        }
        if (coordinate2D == null) {
            return;
        }

        // Milliseconds held as a double, which logIntervalMetrics later turns into seconds.
        final double startTime = System.currentTimeMillis();
        final com.alibaba.fastjson.JSONObject requestJSONObject = new com.alibaba.fastjson.JSONObject();
        boolean isDomestic = false;
        // An explicit fromWhere overrides the geometry. Any value other than WHERE_IN_CN counts as
        // not domestic.
        if (coordinate2D.fromWhere != null) {
            if (coordinate2D.fromWhere == CTCoordinate2D.WHERE.WHERE_IN_CN) {
                isDomestic = true;
            }
        } else {
            isDomestic = isDemosticLocation(coordinate2D);
        }
        try {
            requestJSONObject.put("latitude", coordinate2D.latitude);
            requestJSONObject.put("longitude", coordinate2D.longitude);
            requestJSONObject.put("type", isDomestic ? 1 : 2);
            requestJSONObject.put("coordType", isDomestic ? "GCJ02" : "WGS84");
            requestJSONObject.put("language", getLanguage());
            requestJSONObject.put("appId", getAPP_ID());
            requestJSONObject.put("isNeedCityID", true);
            requestJSONObject.put("source", "android");
        } catch (Exception e) {
            LocationLogUtil.e(e.toString());
        }

        final boolean finalIsDomestic = isDomestic;
        CTHTTPClient mClient = CTHTTPClient.getInstance();
        CTHTTPRequest mRequest = CTHTTPRequest.buildHTTPRequestForJson(getCtripCityRequestUrlV2(), requestJSONObject)
                .setBadNetworkConfig(new BadNetworkConfig(true));
        // Retries happen only from onError. A response whose resultCode is not 1 is reported as a
        // failure without a retry.
        mClient.sendRequest(mRequest, new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {

            @Override
            public void onError(CTHTTPError error) {
                if (ASMUtils.getInterface("8d12b3346b71f57db1f7bba950038935", 2) != null) {
                    ASMUtils.getInterface("8d12b3346b71f57db1f7bba950038935", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                // The retry keeps the original coordinate and callback, so the caller still sees a
                // single onFinish.
                if (loopQuery) {
                    getCtripCityFromCoordinate(coordinate2D, false, isForceNewSingleLocation, callback);
                } else {
                    if (callback != null) {
                        callback.onFinish(coordinate2D, null, null);
                    }
                }
            }

            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                if (ASMUtils.getInterface("8d12b3346b71f57db1f7bba950038935", 1) != null) {
                    ASMUtils.getInterface("8d12b3346b71f57db1f7bba950038935", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }

                LocationLogUtil.d("parseLBSData_V2 result:" + response.responseBean.toJSONString());
                com.alibaba.fastjson.JSONObject jResult = response.responseBean;
                // The properties of the monitoring event. The same map collects trace headers
                // plus, on failure, the request and response, or on success the address and city
                // fields.
                Map properties = new HashMap();
                properties.put("appid", FileUtil.getAppId(context));
                String traceId = "";
                String rootMessageId = "";
                // Trace headers fall back to empty strings when the response carries no headers.
                if (response.headers != null) {
                    traceId = response.headers.get("CLOGGING_TRACE_ID");
                    rootMessageId = response.headers.get("RootMessageId");
                }
                properties.put("CLOGGING_TRACE_ID", traceId);
                properties.put("RootMessageId", rootMessageId);
                properties.put("sequenceId", LocationLogUtil.getSequenceId());
                try {
                    // 1 is the only success code. Any other value, including a missing field that
                    // getIntValue reads as 0, logs o_lbs_fail and calls back with nulls.
                    int resultCode = jResult.getIntValue("resultCode");
                    if (resultCode != 1) {
                        properties.put("FailedStatus", "LBS_Service_Failed");
                        if (coordinate2D != null) {
                            properties.put("latitude", String.valueOf(coordinate2D.latitude));
                            properties.put("longitude", String.valueOf(coordinate2D.longitude));
                            properties.put("request", requestJSONObject);
                            properties.put("countryType", finalIsDomestic ? "1" : "2");
                            properties.put("response", jResult);
                        }
                        logIntervalMetrics("o_lbs_fail", startTime, properties);
                        if (callback != null) {
                            callback.onFinish(coordinate2D, null, null);
                        }
                        return;
                    }

                    // Stored before the rest of the response is parsed, so it is updated even if a
                    // later step throws.
                    isInternationalIP = jResult.getBooleanValue("isInternationalIP");
                    com.alibaba.fastjson.JSONObject ctripPOIInfo = jResult.getJSONObject("ctripPOIInfo");
                    com.alibaba.fastjson.JSONObject pOIInfo = jResult.getJSONObject("pOIInfo");
                    com.alibaba.fastjson.JSONObject htlCurrentCityObject = jResult.getJSONObject("htlCurrentCity");
                    com.alibaba.fastjson.JSONObject gsCurrentCityObject = jResult.getJSONObject("gsCurrentCity");

                    CTCtripCity ctripCity = null;
                    // The fastjson sections are re-serialized into org.json objects, which is the
                    // type passed to CTCtripCity.createV2 and CTGeoAddress.createV2.
                    if (ctripPOIInfo != null) {
                        ctripCity = CTCtripCity.createV2(
                                new JSONObject(ctripPOIInfo.toJSONString()),
                                htlCurrentCityObject == null ? null : new JSONObject(htlCurrentCityObject.toJSONString()),
                                gsCurrentCityObject == null ? null : new JSONObject(gsCurrentCityObject.toJSONString())
                        );
                        LocationLogUtil.d("requestJSONObject ctripCity: " + ctripCity);
                    }
                    CTGeoAddress geoAddress = null;
                    if (pOIInfo != null) {
                        geoAddress = CTGeoAddress.createV2(new JSONObject(pOIInfo.toJSONString()));
                        LocationLogUtil.d("requestJSONObject geoAddress: " + geoAddress);
                    }

                    // countryType is logged as "1" for a domestic request and "2" otherwise,
                    // matching the type sent in the request.
                    properties.put("countryType", finalIsDomestic ? "1" : "2");
                    properties.put("detailPioInfoType", String.valueOf(jResult.getIntValue("detailPioInfoType")));
                    if (geoAddress != null) {
                        properties.put("latitude", String.valueOf(geoAddress.coordinate.latitude));
                        properties.put("longitude", String.valueOf(geoAddress.coordinate.longitude));
                        properties.put("geoAddress", geoAddress.formattedAddress);
                    } else {
                        properties.put("geoAddress", "");
                    }
                    if (ctripCity != null) {
                        // Only the first city entity is logged. With none, cityID "0" and an empty
                        // name are logged.
                        if (ctripCity.CityEntities != null && ctripCity.CityEntities.size() > 0) {
                            properties.put("cityID", ctripCity.CityEntities.get(0).CityID);
                            properties.put("cityName", ctripCity.CityEntities.get(0).CityName);
                        } else {
                            properties.put("cityID", "0");
                            properties.put("cityName", "");
                        }
                        properties.put("destinationID", ctripCity.DestinationID);
                        properties.put("destinationName", ctripCity.DestinationName);
                        properties.put("lbsType", ctripCity.LBSType);
                    }
                    if (htlCurrentCityObject != null) {
                        properties.put("htlCurrentCity", htlCurrentCityObject.toString());
                    }

                    logIntervalMetrics("o_lbs_success", startTime, properties);
                    HashMap<String, Object> fromMetricsProperties = new HashMap<>();
                    fromMetricsProperties.put("sequenceId", LocationLogUtil.getSequenceId());
                    fromMetricsProperties.put("fromCache", 0);
                    // This second event, o_lbs_from, with fromCache set to 0, is emitted only on
                    // the success path.
                    LocationLogUtil.logMonitor("o_lbs_from", 1, fromMetricsProperties);
                    if (callback != null) {
                        callback.onFinish(coordinate2D, geoAddress, ctripCity);
                    }
                    // Success returns here, so the callback after the catch runs only when parsing
                    // threw.
                    return;
                } catch (Exception e) {
                    properties.put("FailedStatus", "LBS_Serialize_Failed");
                    if (coordinate2D != null) {
                        properties.put("latitude", String.valueOf(coordinate2D.latitude));
                        properties.put("longitude", String.valueOf(coordinate2D.longitude));
                        properties.put("request", requestJSONObject);
                        properties.put("response", jResult);
                        properties.put("countryType", finalIsDomestic ? "1" : "2");
                        properties.put("exception", e);
                    }
                    logIntervalMetrics("o_lbs_fail", startTime, properties);
                }
                // Reached only from the catch block. A parse or conversion error still ends with a
                // null callback, which releases any waiting caller.
                if (callback != null) {
                    callback.onFinish(coordinate2D, null, null);
                }
            }
        });
    }

    /**
     * Posts a caller-built JSON body to the aid-location endpoint over OkHttp, with the same
     * single-retry rule as getCtripCityFromCoordinate. The callback gets the coordinate the server
     * returns in gpsInfo, not an input coordinate, and that coordinate's source is copied onto the
     * address and city. Failure paths call back with three nulls.
     */
    public static void getAidLocation(final String params, final boolean loopQuery, final boolean isForceNewSingleLocation, final LocationRequestCallback callback){
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 27) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 27).accessFunc(27, new Object[]{params, loopQuery ? (byte) 1 : (byte) 0, isForceNewSingleLocation ? (byte) 1 : (byte) 0, callback}, null);
            return;
        }
        Log.d("aidLocation", "start  getAidLocation:" + params);
        final double startTime = System.currentTimeMillis();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        // The URL comes from CTAidLocationManager for the environment stored by
        // setCtripCityParams.
        Request request = new Request.Builder()
                .url(CTAidLocationManager.getAidLocationUrl(CTLocationUtil.getInstance().mEnvType))
                .post(body)
                .addHeader("content-type", "application/json; charset=utf-8")
                .build();
        getInstance().getOkHTTPClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (ASMUtils.getInterface("882c7da104d91b155e5f2ae69dce9c90", 1) != null) {
                    ASMUtils.getInterface("882c7da104d91b155e5f2ae69dce9c90", 1).accessFunc(1, new Object[]{call, e}, this);
                    return;
                }
                e.printStackTrace();
                Log.d("aidLocation", " getAidLocation faile:" + loopQuery + "," + e.getMessage());
                // The retry reuses the same body and callback with loopQuery false, so a second
                // transport failure ends in o_secondary_lbs_fail.
                if (loopQuery) {
                    getAidLocation(params, false, isForceNewSingleLocation, callback);
                } else {
                    HashMap<String, Object> fromMetricsProperties = new HashMap<>();
                    fromMetricsProperties.put("appid", FileUtil.getAppId(context));
                    fromMetricsProperties.put("faileReason", e == null ? "http fail" : e.getMessage());
                    fromMetricsProperties.put("sequenceId", LocationLogUtil.getSequenceId());
                    CTLocationUtil.logIntervalMetrics("o_secondary_lbs_fail", startTime, fromMetricsProperties);
                    if (callback != null) {
                        callback.onFinish(null, null, null);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (ASMUtils.getInterface("882c7da104d91b155e5f2ae69dce9c90", 2) != null) {
                    ASMUtils.getInterface("882c7da104d91b155e5f2ae69dce9c90", 2).accessFunc(2, new Object[]{call, response}, this);
                    return;
                }
                Log.d("aidLocation", " getAidLocation success:" + loopQuery);
                // The body can be read only once, so the string is kept for both logging and
                // parsing.
                String resultString = response.body().string();
                LocationLogUtil.d("parseLBSData_V2 result:" + resultString);
                Map properties = new HashMap();
                properties.put("appid", FileUtil.getAppId(context));
                properties.put("CLOGGING_TRACE_ID", response.header("CLOGGING_TRACE_ID", ""));
                properties.put("RootMessageId", response.header("RootMessageId", ""));
                properties.put("sequenceId", LocationLogUtil.getSequenceId());
                try {
                    JSONObject resultJson = new JSONObject(resultString);
                    // optInt defaults to 0, so a missing resultCode counts as a failure. The code
                    // is appended to FailedStatus, for example "LBS_Service_Failed:0".
                    int resultCode = resultJson.optInt("resultCode", 0);
                    if (resultCode != 1) {
                        properties.put("FailedStatus", "LBS_Service_Failed:" + resultCode);
                        logIntervalMetrics("o_secondary_lbs_fail", startTime, properties);
                        if (callback != null) {
                            callback.onFinish(null, null, null);
                        }
                        return;
                    }
                    // getJSONObject throws when gpsInfo is missing, which lands in the catch and
                    // is reported as a failure. The other sections use opt and may be null.
                    JSONObject gpsInfo = resultJson.getJSONObject("gpsInfo");
                    JSONObject pOIInfo = resultJson.optJSONObject("pOIInfo");
                    JSONObject ctripPOIInfo = resultJson.optJSONObject("ctripPOIInfo");
                    JSONObject htlCurrentCityObject = resultJson.optJSONObject("htlCurrentCity");
                    JSONObject gsCurrentCityObject = resultJson.optJSONObject("gsCurrentCity");

                    CTCoordinate2D coor = CTCoordinate2D.parseCoor(gpsInfo);
                    String source = "";
                    // A null coordinate leaves source empty, and the coordinate fields are then
                    // left out of the log.
                    if (coor != null) {
                        source = coor.source;
                    }
                    CTGeoAddress geoAddress = CTGeoAddress.createV2(pOIInfo);
                    if (geoAddress != null) {
                        geoAddress.source = source;
                    }
                    LocationLogUtil.d("requestJSONObject geoAddress: " + geoAddress);
                    CTCtripCity ctripCity = CTCtripCity.createV2(ctripPOIInfo, htlCurrentCityObject, gsCurrentCityObject);
                    if (ctripCity != null) {
                        ctripCity.source = source;
                    }
                    LocationLogUtil.d("requestJSONObject ctripCity: " + ctripCity);


                    if (coor != null) {
                        properties.put("latitude", String.valueOf(coor.latitude));
                        properties.put("longitude", String.valueOf(coor.longitude));
                        properties.put("source", String.valueOf(coor.source));
                        // Any countryType other than Domestic, UNKNOWN included, is logged as "2".
                        properties.put("countryType", coor.countryType == CTCountryType.Domestic ? "1" : "2");
                    }
                    properties.put("originaPOIInfoType", String.valueOf(resultJson.optInt("originaPOIInfoType")));
                    if (geoAddress != null) {
                        properties.put("geoAddress", geoAddress.formattedAddress);
                    } else {
                        properties.put("geoAddress", "");
                    }
                    if (ctripCity != null) {
                        if (ctripCity.CityEntities != null && ctripCity.CityEntities.size() > 0) {
                            properties.put("cityID", ctripCity.CityEntities.get(0).CityID);
                            properties.put("cityName", ctripCity.CityEntities.get(0).CityName);
                        } else {
                            properties.put("cityID", "0");
                            properties.put("cityName", "");
                        }
                        properties.put("destinationID", ctripCity.DestinationID);
                        properties.put("destinationName", ctripCity.DestinationName);
                        properties.put("lbsType", ctripCity.LBSType);
                    }
                    if (htlCurrentCityObject != null) {
                        properties.put("htlCurrentCity", htlCurrentCityObject.toString());
                    }

                    // The callback runs only after the success event is logged. An exception
                    // thrown before this point reaches the catch instead.
                    logIntervalMetrics("o_secondary_lbs_success", startTime, properties);
                    if (callback != null) {
                        callback.onFinish(coor, geoAddress, ctripCity);
                    }
                } catch (Exception e) {
                    properties.put("FailedStatus", "LBS_Serialize_Failed:" + e.getMessage());
                    logIntervalMetrics("o_secondary_lbs_fail", startTime, properties);
                    if (callback != null) {
                        callback.onFinish(null, null, null);
                    }
                }
            }
        });
    }
    /**
     * Classifies a point as "TW", "CN" or "EARTH". Taiwan is tested first, so a point that matches
     * the Taiwan boxes reports "TW" whatever the domestic test says. The constructor takes
     * longitude first.
     */
    public static String getCoordinateType(double latitude, double longitude) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 28) != null) {
            return (String) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 28).accessFunc(28, new Object[]{new Double(latitude), new Double(longitude)}, null);
        }
        CTCoordinate2D coor = new CTCoordinate2D(longitude, latitude);
        if (isTaiwanLocation(coor)) {
            return "TW";
        } else if (isDemosticLocation(coor)) {
            return "CN";
        } else {
            return "EARTH";
        }
    }

    public static String getSdkVersion() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 30) != null) {
            return (String) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 30).accessFunc(30, new Object[0], null);
        }
        return SDK_VERSION;
    }

    /**
     * The duration in seconds as a double; a start 1500 ms ago gives 1.5. A zero interval is
     * reported as 1, so the monitor never receives 0.
     */
    static void logIntervalMetrics(final String status, final double startTime, final Map<String, Object> properties) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 29) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 29).accessFunc(29, new Object[]{status, new Double(startTime), properties}, null);
            return;
        }
        double interval = (System.currentTimeMillis() - startTime) / 1000;
        LocationLogUtil.d(tag + " logIntervalMetrics interval:" + interval);
        LocationLogUtil.logMonitor(status, interval == 0 ? 1 : interval, properties);
    }

    /**
     * The SDK cache answers first. Only when it is empty or expired and aid location is enabled
     * does the aid manager's cache answer.
     */
    public static CTGeoAddress getCachedGeoAddress() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 31) != null) {
            return (CTGeoAddress) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 31).accessFunc(31, new Object[0], null);
        }

        CTGeoAddress addr = getSDKCachedGeoAddress();
        if (addr == null && CTLocationManager.aidLocationEnable()) {
            addr = CTAidLocationManager.getCachedGeoAddress();
        }
        return addr;
    }

    /**
     * Returns the cached address only within LOCATION_CACHE_EFFECTIVE_TIME_MS of
     * setCachedGeoAddress, working on the object returned by cloneAddress.
     */
    static CTGeoAddress getSDKCachedGeoAddress() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 32) != null) {
            return (CTGeoAddress) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 32).accessFunc(32, new Object[0], null);
        }
        CTLocationUtil locationUtil = getInstance();
        CTGeoAddress addr = null;
        if (!checkOverdue(locationUtil.mGeoAddrCacheTime, LOCATION_CACHE_EFFECTIVE_TIME_MS)) {
            if (locationUtil.mCachedGeoAddr != null) {
                addr = locationUtil.mCachedGeoAddr.cloneAddress();
            }
        }
        // The provider gets a "Cached/" prefix once: "system/gps" becomes "Cached/system/gps". A
        // value already starting with "Cached/", the two mock providers and an empty provider get
        // no new prefix.
        if (addr != null && addr.coordinate != null) {
            String provider = "Cached/";
            if (!TextUtils.isEmpty(addr.coordinate.provider)) {
                if (addr.coordinate.provider.startsWith("Cached/")) {
                    provider = "";
                } else {
                    if ("sys_mock".equals(addr.coordinate.provider)
                            || "internal_mock".equals(addr.coordinate.provider)) {
                        provider = "";
                    }
                }
            } else {
                provider = "";
            }
            addr.coordinate.provider = provider + addr.coordinate.provider;
        }
        return addr;
    }

    /**
     * Synchronized on the class, like setCachedCoordinate; the getters read without the lock.
     * Passing null stamps the time but leaves the value empty, which clears the cache.
     */
    public static synchronized void setCachedGeoAddress(CTGeoAddress geoAddr) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 33) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 33).accessFunc(33, new Object[]{geoAddr}, null);
            return;
        }
        LocationLogUtil.d(tag + " setGeoAddressCache geoAddr:" + geoAddr);
        CTLocationUtil locationUtil = getInstance();
        locationUtil.mGeoAddrCacheTime = System.currentTimeMillis();
        locationUtil.mCachedGeoAddr = geoAddr;
    }

    public static CTCoordinate2D getCachedCoordinate() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 34) != null) {
            return (CTCoordinate2D) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 34).accessFunc(34, new Object[0], null);
        }
        CTCoordinate2D coordinate = getSDKCachedCoordinate();
        // Falls back to the aid manager only when the SDK cache has nothing and aid location is
        // enabled, mirroring getCachedGeoAddress.
        if (coordinate == null && CTLocationManager.aidLocationEnable()) {
            coordinate = CTAidLocationManager.getCachedCoordinate();
        }
        return coordinate != null ? coordinate.cloneCoordinate() : null;
    }

    static CTCoordinate2D getSDKCachedCoordinate() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 35) != null) {
            return (CTCoordinate2D) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 35).accessFunc(35, new Object[0], null);
        }
        CTLocationUtil locationUtil = getInstance();
        // Expired entries read as null, and so do entries never set, since their time is 0.
        CTCoordinate2D coordinate = checkOverdue(locationUtil.mCoordinateCacheTime, LOCATION_CACHE_EFFECTIVE_TIME_MS) ? null : locationUtil.mCachedCoordinate;
        return coordinate != null ? coordinate.cloneCoordinate() : null;
    }

    /**
     * Reads the persisted last coordinate and sets its time since update in seconds; a coordinate
     * saved 90000 ms ago gives 90. A missing save time defaults to 0, giving the seconds since the
     * epoch. It returns null without a context or a stored string.
     */
    public static CTCoordinate2D getLastCoordinate() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 36) != null) {
            return (CTCoordinate2D) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 36).accessFunc(36, new Object[0], null);
        }

        Context ctx = context;
        if (ctx != null) {
            SharedPreferences sp = ctx.getSharedPreferences(SP_LAST_LOCATION, Context.MODE_PRIVATE);
            String coorStr = sp.getString(KEY_LAST_COORDINATE, "");
            CTCoordinate2D lastCoor;
            if (!TextUtils.isEmpty(coorStr)) {
                // If fastjson returns null for the stored string, that null is returned as is.
                lastCoor = JSON.parseObject(coorStr, CTCoordinate2D.class);
                if (lastCoor != null) {
                    long coorTime = sp.getLong(KEY_LAST_COORDINATE_UPDATE_TIME, 0);
                    lastCoor.setTimeFromUpdate((System.currentTimeMillis() - coorTime) / 1000);
                }
                return lastCoor;
            }
        }
        return null;
    }

    /**
     * Persists the coordinate as fastjson together with the save time. apply updates the in-memory
     * preferences at once and writes the file in the background. A null coordinate or a missing
     * context writes nothing.
     */
    public static synchronized void setOrUpdateLastCoordinate(CTCoordinate2D coor) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 37) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 37).accessFunc(37, new Object[]{coor}, null);
            return;
        }
        if (coor == null) {
            return;
        }
        Context ctx = context;
        if (ctx != null) {
            SharedPreferences sp = ctx.getSharedPreferences(SP_LAST_LOCATION, Context.MODE_PRIVATE);
            String coorStr = JSON.toJSONString(coor);
            sp.edit().putString(KEY_LAST_COORDINATE, coorStr)
                    .putLong(KEY_LAST_COORDINATE_UPDATE_TIME, System.currentTimeMillis())
                    .apply();
        }
    }

    /**
     * The same scheme as getLastCoordinate, using the city keys.
     */
    public static CTCtripCity getLastCity() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 38) != null) {
            return (CTCtripCity) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 38).accessFunc(38, new Object[0], null);
        }

        Context ctx = context;
        if (ctx != null) {
            SharedPreferences sp = ctx.getSharedPreferences(SP_LAST_LOCATION, Context.MODE_PRIVATE);
            String coorStr = sp.getString(KEY_LAST_CITY, "");
            CTCtripCity lastCity;
            if (!TextUtils.isEmpty(coorStr)) {
                lastCity = JSON.parseObject(coorStr, CTCtripCity.class);
                if (lastCity != null) {
                    long cityTime = sp.getLong(KEY_LAST_CITY_UPDATE_TIME, 0);
                    lastCity.setTimeFromUpdate((System.currentTimeMillis() - cityTime) / 1000);
                }
                return lastCity;
            }
        }
        return null;
    }

    /**
     * The same storage scheme as setOrUpdateLastCoordinate, using the city keys; it does nothing
     * without a context.
     */
    public static synchronized void setOrUpdateLastCity(CTCtripCity city) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 39) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 39).accessFunc(39, new Object[]{city}, null);
            return;
        }
        Context ctx = context;
        if (ctx != null) {
            SharedPreferences sp = ctx.getSharedPreferences(SP_LAST_LOCATION, Context.MODE_PRIVATE);
            String cityStr = JSON.toJSONString(city);
            sp.edit().putString(KEY_LAST_CITY, cityStr)
                    .putLong(KEY_LAST_CITY_UPDATE_TIME, System.currentTimeMillis())
                    .apply();
        }
    }

    /**
     * Storing null still stamps the time, which makes the cache read as empty. setMockCoordinate
     * relies on this to clear it.
     */
    public static synchronized void setCachedCoordinate(CTCoordinate2D coordinate2D) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 40) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 40).accessFunc(40, new Object[]{coordinate2D}, null);
            return;
        }
        LocationLogUtil.d(tag + " setCachedCoordinate setCachedCoordinate:" + coordinate2D);
        CTLocationUtil locationUtil = getInstance();
        locationUtil.mCoordinateCacheTime = System.currentTimeMillis();
        locationUtil.mCachedCoordinate = coordinate2D;
    }

    public static double getCachedLatitude() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 41) != null) {
            return (double) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 41).accessFunc(41, new Object[0], null);
        }
        CTCoordinate2D coor = getCachedCoordinate();
        // -180.0 signals that nothing is cached. It lies outside the latitude range, so
        // isValidLocation rejects it.
        return coor != null ? coor.latitude : -180.0;
    }

    public static double getCachedLongitude() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 42) != null) {
            return (double) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 42).accessFunc(42, new Object[0], null);
        }
        CTCoordinate2D coor = getCachedCoordinate();
        // The same sentinel. For longitude, -180 is within range, so isValidLocation alone cannot
        // tell it apart from a real value.
        return coor != null ? coor.longitude : -180.0;
    }

    /**
     * Reads the raw field with no expiry check and no aid fallback, so it can report a value that
     * getCachedCoordinate would treat as expired.
     */
    public static CTCountryType getCachedCountryType() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 43) != null) {
            return (CTCountryType) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 43).accessFunc(43, new Object[0], null);
        }
        CTCoordinate2D coordinate2D = getInstance().mCachedCoordinate;
        return coordinate2D != null ? coordinate2D.countryType : CTCountryType.UNKNOWN;
    }

    /**
     * True for any HMT type other than NONE, taken from the raw cached coordinate with no expiry
     * check.
     */
    public static boolean isLocationInHMT() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 44) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 44).accessFunc(44, new Object[0], null);
        }
        CTHMTType hmtType = getCachedHMTType();
        return hmtType != CTHMTType.NONE;
    }

    public static CTHMTType getCachedHMTType() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 45) != null) {
            return (CTHMTType) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 45).accessFunc(45, new Object[0], null);
        }
        CTCoordinate2D coordinate2D = getInstance().mCachedCoordinate;
        return coordinate2D != null ? coordinate2D.HMTType : CTHMTType.NONE;

    }

    /**
     * Also reads the raw field. It returns UNKNOWN when nothing was ever cached or the cache was
     * cleared with null.
     */
    public static CTCoordinateType getCachedCoordinateType() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 46) != null) {
            return (CTCoordinateType) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 46).accessFunc(46, new Object[0], null);
        }
        CTCoordinate2D coordinate2D = getInstance().mCachedCoordinate;
        return coordinate2D != null ? coordinate2D.coordinateType : CTCoordinateType.UNKNOWN;
    }

    /**
     * Returns an empty string rather than null when no address is available.
     */
    public static String getCachedFormattedAddress() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 47) != null) {
            return (String) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 47).accessFunc(47, new Object[0], null);
        }
        CTGeoAddress geoAddress = getCachedGeoAddress();
        return (geoAddress != null) ? geoAddress.formattedAddress : "";
    }

    /**
     * Uses the same fallback order as the other cached getters, with the city cache lifetime.
     */
    public static CTCtripCity getCachedCtripCity() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 48) != null) {
            return (CTCtripCity) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 48).accessFunc(48, new Object[0], null);
        }
        CTCtripCity ctripCity = getSDKCachedCtripCity();

        if (ctripCity == null && CTLocationManager.aidLocationEnable()) {
            ctripCity = CTAidLocationManager.getCachedCtripCity();
        }

        LocationLogUtil.d(tag + " getCachedCtripCity ctripCity:" + ctripCity);
        return ctripCity != null ? ctripCity.cloneCity() : null;
    }

    static CTCtripCity getSDKCachedCtripCity() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 49) != null) {
            return (CTCtripCity) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 49).accessFunc(49, new Object[0], null);
        }
        CTLocationUtil locationUtil = getInstance();
        // Uses CTRIPCITY_CACHE_EFFECTIVE_TIME_MS, so with the defaults (10 min against 2 min) the
        // city can outlive the coordinate cache.
        CTCtripCity ctripCity = checkOverdue(locationUtil.mCtripCityCacheTime, CTRIPCITY_CACHE_EFFECTIVE_TIME_MS) ? null : locationUtil.mCachedCtripCity;
        LocationLogUtil.d(tag + " getCachedCtripCity ctripCity:" + ctripCity);
        return ctripCity != null ? ctripCity.cloneCity() : null;
    }

    /**
     * Passing null stamps the time and clears the city cache.
     */
    public static void setCachedCtripCity(CTCtripCity ctripCity) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 50) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 50).accessFunc(50, new Object[]{ctripCity}, null);
            return;
        }
        LocationLogUtil.d(tag + " setCachedCtripCity ctripCity:" + ctripCity);
        CTLocationUtil locationUtil = getInstance();
        locationUtil.mCtripCityCacheTime = System.currentTimeMillis();
        locationUtil.mCachedCtripCity = ctripCity;
    }

    // 是否开启定位
    public static boolean isLocationFeatureEnabled(Context context) {
        // Returns false for a null context.
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 51) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 51).accessFunc(51, new Object[]{context}, null);
        }
        if (context == null) {
            return false;
        }
        boolean canLocation = false;

        // From API 23 the result depends only on the fine-location permission being granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                canLocation = true;
            }
        } else {
            //6.0以下
            try {
                // Below API 23 the result is true when the GPS provider is enabled or a network is
                // available. Any exception gives false.
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                boolean isGPSEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetEnable = NetworkUtil.isNetworkAvailable(context);
                if (isGPSEnable || isNetEnable) {
                    canLocation = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return canLocation;
    }

    /**
     * True when strictly more than timeout ms have passed. With a timeout of 120000, a value
     * stored 120000 ms ago is still fresh and one stored 120001 ms ago is overdue.
     */
    static public boolean checkOverdue(long startTime, long timeout) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 56) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 56).accessFunc(56, new Object[]{new Long(startTime), new Long(timeout)}, null);
        }
        long curTime = System.currentTimeMillis();
        if (curTime - startTime > timeout) {
            LocationLogUtil.d("CTLocationManager checkOverdue curTime:" + curTime + " startTime:" + startTime + " timeout:" + timeout);
            return true;
        }
        return false;
    }

    /**
     * Strips one trailing 市 and then one trailing 县, removes the special-administrative-region
     * suffix in simplified or traditional script, and maps traditional 澳門 to 澳门. Examples: "北京市"
     * becomes "北京", "香港特别行政区" becomes "香港", "澳門特別行政區" becomes "澳门". Null and empty input come back
     * unchanged.
     */
    static String trimCityName(String oldCityName) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 52) != null) {
            return (String) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 52).accessFunc(52, new Object[]{oldCityName}, null);
        }
        String newCityName = oldCityName;
        if (!TextUtils.isEmpty(newCityName)) {
            if (newCityName.endsWith("市")) {
                newCityName = newCityName.substring(0, newCityName.length() - 1);
            }
            if (newCityName.endsWith("县")) {
                newCityName = newCityName.substring(0, newCityName.length() - 1);
            }
            // The suffix is removed wherever it occurs in the name, not only at the end.
            newCityName = newCityName.replace("特别行政区", "");
            newCityName = newCityName.replace("特別行政區", "");
            if (newCityName.equalsIgnoreCase("澳門")) {
                newCityName = "澳门";
            }
        }
        return newCityName;
    }

    /**
     * Must run before the polygon tests or the SharedPreferences helpers are relied on. It stores
     * the environment, app id and header string, saves the context and loads the three polygon
     * lists from assets.
     */
    static public void setCtripCityParams(String env, String appId, String headJsonStr, Context ctx) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 53) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 53).accessFunc(53, new Object[]{env, appId, headJsonStr, ctx}, null);
            return;
        }
        CTLocationUtil locationUtil = getInstance();
        locationUtil.mEnvType = env;
        locationUtil.APP_ID = appId;
        locationUtil.mHeadJsonStr = headJsonStr;
        context = ctx;
        initPolygonList(context);
    }

    static public String getCtripCityRequestUrlV2() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 54) != null) {
            return (String) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 54).accessFunc(54, new Object[0], null);
        }
        CTLocationUtil locationUtil = getInstance();
        // The match is exact and case-sensitive. Null or any other name selects the production
        // endpoint.
        if ("FAT".equals(locationUtil.mEnvType)) {
            return "http://gateway.fat.example/restapi/soa2/12378/json/lBS";
        } else if ("UAT".equals(locationUtil.mEnvType)) {
            return "http://gateway.uat.example/restapi/soa2/12378/json/lBS";
        } else {
            return "https://m.travel.example/restapi/soa2/12378/json/lBS";
        }
    }

    static public String getHeadJsonString() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 55) != null) {
            return (String) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 55).accessFunc(55, new Object[0], null);
        }
        CTLocationUtil locationUtil = getInstance();
        // A null or empty header string yields "{}" from an empty fastjson object.
        if (TextUtils.isEmpty(locationUtil.mHeadJsonStr)) {
            return new com.alibaba.fastjson.JSONObject().toString();
        } else {
            return locationUtil.mHeadJsonStr;
        }
    }

    /**
     * A valid mock is marked GCJ02 inside mainland, Hong Kong, Macau or Taiwan and WGS84
     * elsewhere. An invalid or null mock is stored without changing its type.
     */
    static public void setMockCoordinate(CTCoordinate2D mockCoordinate) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 57) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 57).accessFunc(57, new Object[]{mockCoordinate}, null);
            return;
        }
        CTLocationUtil locationUtil = getInstance();
        LocationLogUtil.d("CTLocationManager setMockCoordinate mockCoordinate:" + mockCoordinate);
        if (isValidLocation(mockCoordinate)) {
            if (isDemosticLocation(mockCoordinate) || isHongkongLocation(mockCoordinate) ||
                    isMacauLocation(mockCoordinate) || isTaiwanLocation(mockCoordinate)) {
                mockCoordinate.coordinateType = CTCoordinateType.GCJ02;
            } else {
                mockCoordinate.coordinateType = CTCoordinateType.WGS84;
            }
        }
        // The three caches are cleared after storing, so values from before the mock are not
        // served.
        locationUtil.mMockCoordinate = mockCoordinate;
        CTLocationUtil.setCachedCoordinate(null);
        CTLocationUtil.setCachedGeoAddress(null);
        CTLocationUtil.setCachedCtripCity(null);
    }

    static public CTCoordinate2D getMockCoordinate() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 58) != null) {
            return (CTCoordinate2D) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 58).accessFunc(58, new Object[0], null);
        }
        return getInstance().mMockCoordinate;
    }

    static public void setSysMockEnable(boolean enable) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 59) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 59).accessFunc(59, new Object[]{enable ? (byte) 1 : (byte) 0}, null);
            return;
        }
        getInstance().mIsSysMockEnable = enable;
        LocationLogUtil.d("CTLocationManager setSysMockEnable enable:" + enable);
    }

    static public boolean getSysMockEnable() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 60) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 60).accessFunc(60, new Object[0], null);
        }
        return getInstance().mIsSysMockEnable;
    }

    static public String getLanguage() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 61) != null) {
            return (String) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 61).accessFunc(61, new Object[0], null);
        }
        return getInstance().mLanguage;
    }

    static public void setLanguage(String language) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 62) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 62).accessFunc(62, new Object[]{language}, null);
            return;
        }
        getInstance().mLanguage = language;
        LocationLogUtil.d("CTLocationManager setLanguage: " + language);
    }

    static public boolean getNeedCtripCity() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 63) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 63).accessFunc(63, new Object[0], null);
        }
        return getInstance().mNeedCtripCity;
    }

    static public void setNeedCtripCity(boolean needCtripCity) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 64) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 64).accessFunc(64, new Object[]{needCtripCity ? (byte) 1 : (byte) 0}, null);
            return;
        }
        getInstance().mNeedCtripCity = needCtripCity;
        LocationLogUtil.d("CTLocationManager setNeedCtripCity: " + needCtripCity);
    }

    static public String getAPP_ID() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 65) != null) {
            return (String) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 65).accessFunc(65, new Object[0], null);
        }
        return getInstance().APP_ID;
    }

    static public void setAPP_ID(String APP_ID) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 66) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 66).accessFunc(66, new Object[]{APP_ID}, null);
            return;
        }
        getInstance().APP_ID = APP_ID;
        LocationLogUtil.d("CTLocationManager setAPP_ID: " + APP_ID);
    }

    static public void setLogEnable(boolean enable) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 67) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 67).accessFunc(67, new Object[]{enable ? (byte) 1 : (byte) 0}, null);
            return;
        }
        LocationLogUtil.setLogEnable(enable);
    }

    /**
     * Blocks the calling thread until the nearby search completes, through CTBDPoiSearchHelper.
     */
    static public ArrayList<CTGeoAddress.CTNearbyPOI> getNearbyPOIs(double latitude, double longitude) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 68) != null) {
            return (ArrayList<CTGeoAddress.CTNearbyPOI>) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 68).accessFunc(68, new Object[]{new Double(latitude), new Double(longitude)}, null);
        }
        CTBDPoiSearchHelper helper = new CTBDPoiSearchHelper();
        ArrayList<CTGeoAddress.CTNearbyPOI> pois = helper.getPois(latitude, longitude);
        return pois;
    }

    /**
     * For the two listed package names, the count is read from the default preferences under
     * "PlaceIdMaxCount", keeping the current value when the key is unset. Any other package sets
     * it to 0.
     */
    static public void getAndSetPlaceIdMaxCount(Context ctx) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 69) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 69).accessFunc(69, new Object[]{ctx}, null);
            return;
        }
        String packageName = ctx.getPackageName();
        if (packageName.equalsIgnoreCase("ctrip.android.view") ||
                packageName.equalsIgnoreCase("ctrip.android.location.demo")) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
            mDefaultPlaceIdCount = settings.getInt("PlaceIdMaxCount", mDefaultPlaceIdCount);
        } else {
            mDefaultPlaceIdCount = 0;
        }
    }

    /**
     * Below API 23 it returns true, since location permissions are granted at install. From API 23
     * both fine and coarse location must be granted, which is stricter than
     * isLocationFeatureEnabled, where fine alone is enough.
     */
    static boolean hasLocationPermission(Context context) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 70) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 70).accessFunc(70, new Object[]{context}, null);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Converts both points through convertBD02LatLng, each according to its coordinateType, and
     * measures between them with DistanceUtil. It returns -1 when either input is null or either
     * conversion yields null.
     */
    public static double getDistance(CTCoordinate2D fromCoordinate, CTCoordinate2D toCoordinate) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 71) != null) {
            return (double) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 71).accessFunc(71, new Object[]{fromCoordinate, toCoordinate}, null);
        }
        if (fromCoordinate == null || toCoordinate == null) {
            return -1;
        }

        CtripMapLatLng fromCTLatLng = new CtripMapLatLng(getTypeFromCoordinate(fromCoordinate), fromCoordinate.latitude, fromCoordinate.longitude);
        CtripMapLatLng toCTLatLng = new CtripMapLatLng(getTypeFromCoordinate(toCoordinate), toCoordinate.latitude, toCoordinate.longitude);

        LatLng fromBDLatLng = fromCTLatLng.convertBD02LatLng();
        LatLng toBDLatLng = toCTLatLng.convertBD02LatLng();

        if (fromBDLatLng != null && toBDLatLng != null) {
            return DistanceUtil.getDistance(fromBDLatLng, toBDLatLng);
        }
        return -1;
    }

    /**
     * Maps GCJ02 and WGS84 to the GeoType of the same name. Null, UNKNOWN and any other type give
     * GeoType.UNKNOWN.
     */
    public static GeoType getTypeFromCoordinate(CTCoordinate2D coordinate) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 72) != null) {
            return (GeoType) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 72).accessFunc(72, new Object[]{coordinate}, null);
        }
        GeoType type = GeoType.UNKNOWN;
        if (coordinate == null || coordinate.coordinateType == CTCoordinateType.UNKNOWN) {
            return type;
        }
        switch (coordinate.coordinateType) {
            case GCJ02:
                type = GeoType.GCJ02;
                break;
            case WGS84:
                type = GeoType.WGS84;
                break;
            default:
                type = GeoType.UNKNOWN;
                break;
        }
        return type;
    }

    /**
     * Delegates to the business provider from CTLocationConfig. With a null coordinate or no
     * provider, nothing happens and the listener is not called.
     */
    public static void uploadLocation(CTCoordinate2D coordinate2D, CTLocationConfig.LocationUpLoadListener listener) {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 73) != null) {
            ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 73).accessFunc(73, new Object[]{coordinate2D, listener}, null);
            return;
        }
        if (coordinate2D == null) {
            return;
        }
        if (CTLocationConfig.getLocationBusinesProvider() != null) {
            CTLocationConfig.getLocationBusinesProvider().uploadLocation(coordinate2D, listener);
        }
    }

    /**
     * True if either the network or the GPS provider is enabled. Both helpers read the static
     * context, so setCtripCityParams must have run first.
     */
    public static boolean isLocationServiceAvailable() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 74) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 74).accessFunc(74, new Object[0], null);
        }
        if (isNetWorkProviderEnable() || isNetGPSProviderEnable()) {
            return true;
        }
        return false;
    }

    public static boolean isNetWorkProviderEnable() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 75) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 75).accessFunc(75, new Object[0], null);
        }
        // Dereferences the static context directly, unlike the preference helpers, which check it
        // for null first.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return true;
        }
        return false;
    }

    public static boolean isNetGPSProviderEnable() {
        if (ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 76) != null) {
            return (boolean) ASMUtils.getInterface("9f6f9105a1af2a4452b3eb12f64e7762", 76).accessFunc(76, new Object[0], null);
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }
}
