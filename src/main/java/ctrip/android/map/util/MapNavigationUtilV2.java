/*
 * Lists the map apps installed on the device that can navigate (Gaode/AutoNavi, Baidu, Google),
 * shows them in a picker and starts the chosen app with a route built from a MapNavigationModel.
 * popMapNavigationDialog drives the flow: checkNavigationModel validates the model, converts the
 * origin into the destination's coordinate system and stores it in mMapNavigationModel;
 * initialMapList then rebuilds mMapList with the last chosen map first, and getStrings turns it
 * into dialog labels. A selection calls one of the open* methods, which build an intent URI from
 * string coordinates and start it with the static mContext, then saveSelectMap persists the tag
 * that addLastMapToTop reads next time. getInstance(context) must be called before any other
 * method, because every method reads mContext.
 */
package ctrip.android.map.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.model.LatLng;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.R;
import com.ctrip.ct.model.crn.CtripLatLng;
import com.ctrip.ct.map.crnmap.model.MapModel;
import com.ctrip.ct.map.crnmap.model.MapNavigationModel;
import ctrip.android.map.model.MapType;
import ctrip.base.component.dialog.CtripAlertDialog;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图导航工具类
 * <p>
 * 主要用来实现各个地图间的坐标转换和APP相关逻辑的处理
 * <p>
 * 支持百度地图(baidu)、高德地图(autonavi)、Google地图(Google)
 */
public class MapNavigationUtilV2 {
    private static final String MAP_CACHE_NAME = "MapNavigationUtil";
    /**
     * Created when the class is first loaded, so FoundationContextHolder must already hold a
     * context by then; the file is private to the app and keeps only the last selected map tag.
     */
    private static final SharedPreferences mapCacheSettings = FoundationContextHolder.getContext().getSharedPreferences(MAP_CACHE_NAME, Context.MODE_PRIVATE);
    /**
     * A single editor shared by every saveSelectMap call, so each write reuses it instead of
     * calling edit() again.
     */
    private static final SharedPreferences.Editor mapCacheSettingsEditor = MapNavigationUtilV2.mapCacheSettings.edit();
    /**
     * Key under which the tag of the last chosen map is stored; the value is one of the three
     * *_MAP_TAG constants below.
     */
    private static final String MAP_TAG = "map_type_tag";
    private static final String AUTONAVI_MAP_TAG = "autonavi";
    private static final String AUTONAVI_MAP_NAME = "高德地图";
    private static final String GOOGLE_MAP_TAG = "google";
    private static final String GOOGLE_MAP_NAME = "Google Maps";
    private static final String BAIDU_MAP_TAG = "baidu";
    private static final String BAIDU_MAP_NAME = "百度地图";
    /**
     * Mode strings passed through to Baidu and Google as is and matched case-insensitively when
     * choosing the AutoNavi route type.
     */
    private final String NAVIGATE_MODE_TRANS = "transit";
    private final String NAVIGATE_MODE_DRIV = "driving";
    private final String NAVIGATE_MODE_WALK = "walking";

    /**
     * Names handed to OnMapSelectedCallback after a map is opened; they differ from the *_MAP_NAME
     * labels shown in the dialog.
     */
    private final String NAV_GOOGLE_MAP_NAME = "GoogleMap";
    private final String NAV_GAODE_MAP_NAME = "AMap";
    private final String NAV_BAIDU_MAP_NAME = "BaiduMap";
    private static final String APP_ID = "99999999";//用户统计

    /* 支持的地图列表 */
    private ArrayList<MapModel> mMapList;
    /**
     * Eager singleton; all per-call state (mMapList, mMapNavigationModel) lives on this one
     * object, so overlapping dialogs overwrite each other's data.
     */
    private static MapNavigationUtilV2 instance = new MapNavigationUtilV2();
    /**
     * Static and replaced by every getInstance call, so the context passed by the most recent
     * caller is the one used for toasts, package checks and startActivity.
     */
    private static Context mContext;
    public static int NormalNav = 1;
    public static int OverseaNav = 2;


    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_NO = 413;//get the version_name
    /**
     * Lowest AutoNavi versionCode (as read by getVersionCode) at which the route intent is sent;
     * below it, or when the app is missing and the code reads 0, a toast is shown instead.
     */
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_CODE = 153;

    // 用于存储所有地图需要的信息
    private MapNavigationModel mMapNavigationModel;
    private Bundle mCoordsData;

    /**
     * Private so that the static instance is the only object; the list is rebuilt on every
     * initialMapList call anyway.
     */
    private MapNavigationUtilV2() {
        mMapList = new ArrayList<>();

    }

    public static MapNavigationUtilV2 getInstance(Context context) {
        // Every method first asks ASMUtils for an interface under a fixed key and index; when one
        // is returned, the call is handed to its accessFunc with the arguments packed in an Object
        // array, and the local body is skipped.
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 1) != null) {
            return (MapNavigationUtilV2) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 1).accessFunc(1, new Object[]{context}, null);
        }
        // Stores the context before returning the shared instance; a later call with another
        // context replaces it for all users of the instance.
        MapNavigationUtilV2.mContext = context;
        return instance;
    }

    /**
     * 获取手机安装的支持的地图列表
     * usage:
     * MapNavigationUtilV2.getInstance(context).getSupportedMap();
     *
     * @return 支持的地图
     */
    public List<MapModel> getSupportedMap() {

        // Returns the same list object that later dialog calls replace, so callers should not
        // expect it to stay in step with a later initialMapList.
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 2) != null) {
            return (List) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 2).accessFunc(2, new Object[]{}, this);
        }

        // The list is rebuilt from the installed packages and the saved preference on each call,
        // so an app installed or removed since the last call is reflected.
        initialMapList();
        return mMapList;
    }


    /**
     * 百度地图跳转uri
     *
     * @param fromLongitude
     * @param fromLatitude
     * @param fromWhere
     * @param toLongitude
     * @param toLatitude
     * @param toWhere
     */
    private void openBaiduMap(String fromLongitude, String fromLatitude,
                              String fromWhere, String toLongitude, String toLatitude, String toWhere
            , String navigateType) {
        // Seven-argument Baidu variant: coordinates are always labelled gcj02 and an origin is
        // always written, even if the coordinates are empty.
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 3) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 3).accessFunc(3, new Object[]{fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, navigateType}, this);
            return;
        }

        // Declared outside the try so the exception path can return before startActivity and the
        // success path can start it afterwards.
        Intent intent = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();

            stringBuffer.append("intent://map/direction?");
            stringBuffer.append("origin=");
            stringBuffer.append("latlng:");
            // Baidu expects latitude before longitude, the reverse of the parameter order; e.g.
            // fromLongitude "121.4" and fromLatitude "31.2" produce "latlng:31.2,121.4".
            stringBuffer.append(fromLatitude + "," + fromLongitude);
            if (!TextUtils.isEmpty(fromWhere)) {
                stringBuffer.append("|name:" + Uri.encode(fromWhere));
            } else {
                stringBuffer.append("|name:起点");
            }

            stringBuffer.append("&destination=");
            stringBuffer.append("latlng:");
            stringBuffer.append(toLatitude + "," + toLongitude);

            if (!TextUtils.isEmpty(toWhere)) {
                stringBuffer.append("|name:" + Uri.encode(toWhere));
            } else {
                stringBuffer.append("|name:终点");
            }

            // 默认为驾车方式
            stringBuffer.append(String.format("&mode=%s", TextUtils.isEmpty(navigateType) ? NAVIGATE_MODE_DRIV
                    : navigateType));

            // Fixed coordinate system for this variant; the eight-argument variant takes it as a
            // parameter.
            stringBuffer.append("&coord_type=gcj02");
            // Everything after '#Intent;' is the intent extras part of an Android intent URI; it
            // names the scheme and the Baidu package that Intent.getIntent resolves.
            stringBuffer.append("&src=ctrip|ctripWiress#Intent;");
            stringBuffer.append("scheme=bdapp;package=com.baidu.BaiduMap;end");

            LogUtil.d("baidu intentUri" + stringBuffer.toString());
            // Intent.getIntent parses the intent: URI and throws on malformed input, which the
            // catch turns into a log line and a "not supported" toast without starting anything.
            intent = Intent.getIntent(stringBuffer.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
            return;
        }
        // Outside the try, so an ActivityNotFoundException here (Baidu not installed) is not
        // caught by this method.
        mContext.startActivity(intent);
    }


    /**
     * 百度地图跳转uri
     *
     * @param fromCoordinate
     * @param fromWhere
     * @param toLongitude
     * @param toLatitude
     * @param toWhere
     */
    private void openBaiduMap(String fromCoordinate, String fromLatitude, String fromWhere, String toLongitude, String toLatitude, String toWhere,

                              String fromCoordinateType, String navigateType) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 4) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 4).accessFunc(4, new Object[]{fromCoordinate, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, fromCoordinateType, navigateType}, this);
            return;
        }

        Intent intent = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("intent://map/direction?");
            // Replaces an empty origin name with the default label before it is encoded below.
            if (TextUtils.isEmpty(fromWhere)) {
                fromWhere = "起点";
            }
            // When navigating from the user's location, the origin is left out and the URI starts
            // directly with "destination=", so Baidu uses its own current position.
            if (mMapNavigationModel != null && mMapNavigationModel.isNavigateFromUserLocation()) {
                stringBuffer.append("destination=");
            } else {
                stringBuffer.append("origin=");
                stringBuffer.append("latlng:");
                // fromCoordinate carries the longitude here; openBaiduMapProxy passes the
                // longitude in this slot, so "lat,lng" order is kept.
                stringBuffer.append(fromLatitude + "," + fromCoordinate);
                stringBuffer.append("|name:" + Uri.encode(fromWhere));
                stringBuffer.append("&destination=");
            }
            // If either destination value is empty, no latlng part is written and the destination
            // holds only its name, e.g. "destination=|name:终点".
            if (!StringUtil.emptyOrNull(toLatitude) && !StringUtil.emptyOrNull(toLongitude)) {
                stringBuffer.append("latlng:");
                stringBuffer.append(toLatitude + "," + toLongitude);
            }

            if (!TextUtils.isEmpty(toWhere)) {
                stringBuffer.append("|name:" + Uri.encode(toWhere));
            } else {
                stringBuffer.append("|name:终点");
            }

            // 默认为驾车方式
            stringBuffer.append(String.format("&mode=%s", TextUtils.isEmpty(navigateType) ? NAVIGATE_MODE_DRIV : navigateType));

            // fromCoordinateType comes from openBaiduMapProxy as gcj02, bd09ll or wgs84; an empty
            // value falls back to gcj02.
            if (!StringUtil.emptyOrNull(fromCoordinateType)) {
                stringBuffer.append("&coord_type=" + fromCoordinateType);
            } else {
                stringBuffer.append("&coord_type=" + "gcj02");
            }

            stringBuffer.append("&src=ctrip|ctripWiress#Intent;");
            stringBuffer.append("scheme=bdapp;package=com.baidu.BaiduMap;end");

            LogUtil.d("baidu intentUri" + stringBuffer.toString());
            intent = Intent.getIntent(stringBuffer.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
            return;
        }
        mContext.startActivity(intent);
    }


    /**
     * Maps the enum recorded by checkNavigationModel to Baidu's coord_type string and swallows any
     * exception from the call below.
     */
    private void openBaiduMapProxy(String fromCoordinate, String fromLatitude, String fromWhere, String toLongitude, String toLatitude, String toWhere,

                                   CtripLatLng.CTLatLngType fromCoordinateType, String navigateType) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 5) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 5).accessFunc(5, new Object[]{fromCoordinate, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, fromCoordinateType, navigateType}, this);
            return;
        }

        try {
            // COMMON becomes "gcj02", BAIDU becomes "bd09ll", and every other value, including
            // null, becomes "wgs84"; the same mapping as parseStrFromLatlngType.
            openBaiduMap(fromCoordinate, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, fromCoordinateType == CtripLatLng.CTLatLngType.COMMON ? "gcj02" : (fromCoordinateType == CtripLatLng.CTLatLngType.BAIDU ? "bd09ll" : "wgs84"), navigateType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * openGoogleMap
     *
     * @param fromLongitude
     * @param fromLatitude
     * @param fromWhere
     * @param toLongitude
     * @param toLatitude
     * @param toWhere
     * @param fromLatLngType
     */
    private void openGoogleMap(String fromLongitude, String fromLatitude,
                               String fromWhere, String toLongitude, String toLatitude, String toWhere, String fromLatLngType, String toNavType) {
        // Google variant that converts both points into the coordinate system MapType.GOOGLE asks
        // for before building the maps.google.com URL.
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 6) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 6).accessFunc(6, new Object[]{fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, fromLatLngType, toNavType}, this);
            return;
        }

        // A missing destination latitude or longitude stops here with a toast; an empty origin is
        // allowed and handled below.
        if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
            CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
            return;
        }
        // The same type string is applied to origin and destination, which works because
        // checkNavigationModel has already converted the origin into the destination's system.
        CtripMapLatLng originLatlng = parseLatlngFromStr(fromLatitude, fromLongitude, fromLatLngType);
        CtripMapLatLng destLatlng = parseLatlngFromStr(toLatitude, toLongitude, fromLatLngType);


        // If the destination pair is empty, nothing is opened and no toast is shown. Without an
        // origin, saddr is left out and Google Maps starts from the current location.
        if (destLatlng != null) {
            // Origin conversion is skipped when there is no origin, which happens when navigating
            // from the user's location.
            CtripMapLatLng gLatLngModelOrigin = originLatlng != null ? GeoUtils.convertGeoTypeV2(originLatlng, MapType.GOOGLE) : null;
            CtripMapLatLng gLatLngModelDest = GeoUtils.convertGeoTypeV2(destLatlng, MapType.GOOGLE);
            //goolge地图
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("http://maps.google.com/maps?");
            if (gLatLngModelOrigin != null) {
                stringBuffer.append("saddr=" + gLatLngModelOrigin.getLatitude() + "," + gLatLngModelOrigin.getLongitude() + "&");
            }
            // Produces e.g. "saddr=31.2,121.4&daddr=39.9,116.4" after conversion; latitude comes
            // first for both points.
            stringBuffer.append("daddr=" + gLatLngModelDest.getLatitude() + "," + gLatLngModelDest.getLongitude());
            if (!TextUtils.isEmpty(toNavType)) {
                stringBuffer.append(String.format("&directionsmode=%s", toNavType));
            }
            // The http URL is sent as ACTION_VIEW, and the explicit class name below makes the
            // Google Maps app, not a browser, handle it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            intent.addFlags(0);
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            // An ActivityNotFoundException when Google Maps is absent is caught here and shown as
            // the "not supported" toast.
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                LogUtil.e("start google map exception:" + e);
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
            }
        }
    }


    /**
     * 打开google map
     *
     * @param fromLongitude
     * @param fromLatitude
     * @param fromWhere
     * @param toLongitude
     * @param toLatitude
     * @param toWhere
     */
    private void openGoogleMap(String fromLongitude, String fromLatitude,
                               String fromWhere, String toLongitude, String toLatitude, String toWhere
            , String navigateType) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 7) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 7).accessFunc(7, new Object[]{fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, navigateType}, this);
            return;
        }

        if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
            CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
            return;
        }
        //goolge地图
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("http://maps.google.com/maps?");
        // Unlike the eight-argument variant, saddr is always written and the coordinates are used
        // as given, with no conversion.
        stringBuffer.append("saddr=" + fromLatitude + "," + fromLongitude);
        stringBuffer.append("&daddr=" + toLatitude + "," + toLongitude);
        if (!TextUtils.isEmpty(navigateType)) {
            stringBuffer.append(String.format("&directionsmode=%s", navigateType));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        intent.addFlags(0);
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("start google map exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }


    /**
     * 打开 auto_navi
     *
     * @param fromLongitude
     * @param fromLatitude
     * @param fromWhere
     * @param toLongitude
     * @param toLatitude
     * @param toWhere
     */
    private void openAutoNaviMap(String fromLongitude, String fromLatitude, String fromWhere, String toLongitude, String toLatitude, String toWhere
            , String toNavType) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 8) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 8).accessFunc(8, new Object[]{fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, toNavType}, this);
            return;
        }

        try {
            // Destination is required; the origin strings may be empty and are still written as
            // "&slat=&slon=" unless the model says to navigate from the user's location.
            if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }
            LogUtil.d("toLatitude:" + toLatitude + "toLongitude:" + toLongitude);
            // Package version check: getVersionCode returns 0 for a missing package, so 0 < 153
            // leads to the toast below rather than a failed intent.
            double versionNo = getVersionCode(mContext, "com.autonavi.minimap");
            LogUtil.d("versionNo:" + versionNo);
            if (versionNo < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
                return;
            }
            //高德地图
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("androidamap://route");
            stringBuffer.append("?sourceApplication=ctrip");
            // A null model also counts as "not from user location", so the origin coordinates are
            // written.
            if (mMapNavigationModel == null || !mMapNavigationModel.isNavigateFromUserLocation()) {
                stringBuffer.append("&slat=" + fromLatitude + "&slon=" + fromLongitude);
            }
            // Names are URI-encoded so Chinese text and reserved characters such as '&' do not
            // break the query; empty names fall back to the default labels.
            stringBuffer.append("&sname=" + Uri.encode(TextUtils.isEmpty(fromWhere) ? "起点" : fromWhere));
            stringBuffer.append("&dlat=" + toLatitude + "&dlon=" + toLongitude);
            stringBuffer.append("&dname=" + Uri.encode(TextUtils.isEmpty(toWhere) ? "终点" : toWhere));
            stringBuffer.append("&dev=" + 0);
            stringBuffer.append("&m=" + 0);
            // Route type sent as t: "transit" gives 1, "walking" gives 4, and "driving", anything
            // else or an empty value gives 2; e.g. "WALKING" matches case-insensitively and gives
            // 4.
            int toNavTyp = 2;

            if (!TextUtils.isEmpty(toNavType)) {//传入的类型
                if (NAVIGATE_MODE_TRANS.equalsIgnoreCase(toNavType)) {
                    toNavTyp = 1;
                } else if (NAVIGATE_MODE_WALK.equalsIgnoreCase(toNavType)) {
                    toNavTyp = 4;
                } else {
                    toNavTyp = 2;
                }
            } else {
                toNavTyp = 2;
            }
            stringBuffer.append("&t=" + toNavTyp);
            // setPackage restricts resolution to AutoNavi; any failure to start is caught below
            // and shown as the "not supported" toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("start auto naviMap exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));

        }
    }


    /**
     * 打开autoNavi
     *
     * @param fromLongitude
     * @param fromLatitude
     * @param fromWhere
     * @param toLongitude
     * @param toLatitude
     * @param toWhere
     */
    private void openAutoNaviMap(String fromLongitude, String fromLatitude, String fromWhere, String toLongitude, String toLatitude, String toWhere
            , String fromLatlngType, String toNavType) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 9) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 9).accessFunc(9, new Object[]{fromLongitude, fromLatitude, fromWhere, toLongitude, toLatitude, toWhere, fromLatlngType, toNavType}, this);
            return;
        }

        try {
            if (TextUtils.isEmpty(toLatitude) || TextUtils.isEmpty(toLongitude)) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }
            // Both points are tagged with the same coordinate type string, e.g. "gcj02" gives
            // GeoType.GCJ02, and then converted for MapType.GAODE below.
            CtripMapLatLng originLatlng = parseLatlngFromStr(fromLatitude, fromLongitude, fromLatlngType);
            CtripMapLatLng destLatlng = parseLatlngFromStr(toLatitude, toLongitude, fromLatlngType);

            // Without a parseable origin the method returns silently unless the route starts from
            // the user's location.
            if (originLatlng == null && !mMapNavigationModel.isNavigateFromUserLocation()) {
                return;
            }
            // An empty destination pair has already been rejected above, so this return is reached
            // only if parseLatlngFromStr returns null for a non-empty pair.
            if (destLatlng == null) {
                return;
            }
            // The converted origin is used only when the origin is written to the URI below.
            CtripMapLatLng gLatLngModelOrigin = GeoUtils.convertGeoTypeV2(originLatlng, MapType.GAODE);
            CtripMapLatLng gLatLngModelDest = GeoUtils.convertGeoTypeV2(destLatlng, MapType.GAODE);

            LogUtil.d("toLatitude:" + toLatitude + "toLongitude:" + toLongitude);

            double versionNo = getVersionCode(mContext, "com.autonavi.minimap");

            LogUtil.d("versionNo:" + versionNo);
            if (versionNo < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
                return;
            }
            //高德地图
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("androidamap://route");
            stringBuffer.append("?sourceApplication=ctrip");
            // Writes the converted origin, not the raw strings; the destination below is converted
            // the same way.
            if (mMapNavigationModel == null || !mMapNavigationModel.isNavigateFromUserLocation()) {
                stringBuffer.append("&slat=" + gLatLngModelOrigin.getLatitude() + "&slon=" + gLatLngModelOrigin.getLongitude());
            }
            stringBuffer.append("&sname=" + Uri.encode(TextUtils.isEmpty(fromWhere) ? "起点" : fromWhere));
            stringBuffer.append("&dlat=" + gLatLngModelDest.getLatitude() + "&dlon=" + gLatLngModelDest.getLongitude());
            stringBuffer.append("&dname=" + Uri.encode(TextUtils.isEmpty(toWhere) ? "终点" : toWhere));
            stringBuffer.append("&dev=" + 0);
            stringBuffer.append("&m=" + 0);

            // Same route-type mapping as the seven-argument AutoNavi variant: transit 1, walking
            // 4, everything else 2.
            int toNavTyp = 2;
            if (!TextUtils.isEmpty(toNavType)) {//传入的类型
                if (NAVIGATE_MODE_TRANS.equalsIgnoreCase(toNavType)) {
                    toNavTyp = 1;
                } else if (NAVIGATE_MODE_WALK.equalsIgnoreCase(toNavType)) {
                    toNavTyp = 4;
                } else {
                    toNavTyp = 2;
                }
            } else {
                toNavTyp = 2;
            }
            stringBuffer.append("&t=" + toNavTyp);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("start auto naviMap exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }

    /**
     * Builds a CtripMapLatLng from two numeric strings and tags it with a GeoType; returns null
     * only when either string is empty.
     */
    private CtripMapLatLng parseLatlngFromStr(String latStr, String lngStr, String latlngType) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 10) != null) {
            return (CtripMapLatLng) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 10).accessFunc(10, new Object[]{latStr, lngStr, latlngType}, this);
        }

        // Empty input yields null, which the Google and AutoNavi openers use to skip the origin or
        // stop.
        if (TextUtils.isEmpty(latStr) || TextUtils.isEmpty(lngStr)) {
            return null;
        }
        CtripMapLatLng gLatLngModel = new CtripMapLatLng();
        // A non-numeric string is only logged; the object is still returned and tagged, holding
        // whatever values CtripMapLatLng had before setLatLng.
        try {
            gLatLngModel.setLatLng(Double.parseDouble(latStr), Double.parseDouble(lngStr));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Matching is case-insensitive: "bd09ll" or "BD09" gives BD09, "wgs84" gives WGS84,
        // "gcj02" gives GCJ02, and anything else, including the empty string that callers pass for
        // a null type, gives UNKNOWN.
        if ("BD09".equalsIgnoreCase(latlngType) || "bd09ll".equalsIgnoreCase(latlngType)) {
            gLatLngModel.setCoordinateType(GeoType.BD09);
        } else if ("WGS84".equalsIgnoreCase(latlngType)) {
            gLatLngModel.setCoordinateType(GeoType.WGS84);
        } else if ("GCJ02".equalsIgnoreCase(latlngType)) {
            gLatLngModel.setCoordinateType(GeoType.GCJ02);
        } else {
            gLatLngModel.setCoordinateType(GeoType.UNKNOWN);
        }

        return gLatLngModel;
    }

    /**
     * 初始化地图列表：上次选择的地图排在最前，其余已安装的地图依次追加
     */
    private void initialMapList() {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 11) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 11).accessFunc(11, new Object[]{}, this);
            return;
        }
        // A new list is created each time so entries from the previous dialog are not carried
        // over.
        mMapList = new ArrayList<>();
        // Must run before the loop below: it adds the remembered map first if still installed and
        // returns its tag so that map is not added a second time.
        String currMapName = addLastMapToTop();
        MapModel mapModel;

        // An empty saved tag matches none of the tags, so all installed maps are appended in the
        // order Gaode, Baidu, Google.
        if (null == currMapName) {
            return;
        }

        // Example: saved tag "baidu" with Baidu and Gaode installed gives [百度地图, 高德地图]; Baidu is
        // skipped here because it is already first.
        if (!DeviceUtil.isAppInstalled(mContext, "com.autonavi.minimap") || currMapName.equals(AUTONAVI_MAP_TAG)) {
            //不安装,或prioritizedMap==AUTO_NAVI_TAG，则不加
        } else {
            mapModel = new MapModel();
            mapModel.setName(AUTONAVI_MAP_NAME);
            mapModel.setTag(AUTONAVI_MAP_TAG);
            mMapList.add(mapModel);
        }

        if (!DeviceUtil.isAppInstalled(mContext, "com.baidu.BaiduMap") || currMapName.equals(BAIDU_MAP_TAG)) {
            //不安装,或prioritizedMap==BAIDU_MAP_TAG，则不加
        } else {
            mapModel = new MapModel();
            mapModel.setName(BAIDU_MAP_NAME);
            mapModel.setTag(BAIDU_MAP_TAG);
            mMapList.add(mapModel);
        }

        if (!DeviceUtil.isAppInstalled(mContext, "com.google.android.apps.maps") || currMapName.equals(GOOGLE_MAP_TAG)) {
            //不安装,或prioritizedMap==GOOGLE_MAP_TAG，则不加
        } else {
            mapModel = new MapModel();
            mapModel.setName(GOOGLE_MAP_NAME);
            mapModel.setTag(GOOGLE_MAP_TAG);
            mMapList.add(mapModel);
        }
    }

    /**
     * 地图顺序：优先级最高的记忆地图，该地图为用户上次打开并且还安装在用户手机的地图
     *
     * @return String MAP_TAG
     */
    private String addLastMapToTop() {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 12) != null) {
            return (String) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 12).accessFunc(12, new Object[]{}, this);
        }

        // Defaults to the empty string when nothing has been saved yet, i.e. before the first
        // successful map selection.
        String prioritizedMap = mapCacheSettings.getString(MAP_TAG, "");
        // Nothing is added for an empty tag; the empty tag is returned so initialMapList treats no
        // map as already placed.
        if (StringUtil.emptyOrNull(prioritizedMap)) {
            return prioritizedMap;
        } else {
            MapModel mapModelSecondPriority;
            if (prioritizedMap.equals(BAIDU_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, "com.baidu.BaiduMap")) {
                    mapModelSecondPriority = new MapModel();
                    mapModelSecondPriority.setName(BAIDU_MAP_NAME);
                    mapModelSecondPriority.setTag(BAIDU_MAP_TAG);
                    mMapList.add(mapModelSecondPriority);
                }
            } else if (prioritizedMap.equals(AUTONAVI_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, "com.autonavi.minimap")) {
                    mapModelSecondPriority = new MapModel();
                    mapModelSecondPriority.setName(AUTONAVI_MAP_NAME);
                    mapModelSecondPriority.setTag(AUTONAVI_MAP_TAG);
                    mMapList.add(mapModelSecondPriority);
                }
            } else if (prioritizedMap.equals(GOOGLE_MAP_TAG)) {
                if (DeviceUtil.isAppInstalled(mContext, "com.google.android.apps.maps")) {
                    mapModelSecondPriority = new MapModel();
                    mapModelSecondPriority.setName(GOOGLE_MAP_NAME);
                    mapModelSecondPriority.setTag(GOOGLE_MAP_TAG);
                    mMapList.add(mapModelSecondPriority);
                }
            }
            // The tag is returned even when that map is no longer installed; initialMapList then
            // skips it too, which is harmless since it could not be added anyway.
            return prioritizedMap;
        }
    }


    /**
     * 弹出当前手机安装的支持的地图的选择列表，若无地图，则弹出下载地图的提示
     *
     * @param model
     * @param callback
     */
    public void popMapNavigationDialog(@NonNull MapNavigationModel model, @Nullable final OnMapSelectedCallback callback) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 13) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 13).accessFunc(13, new Object[]{model, callback}, this);
            return;
        }

        // Cleared first so a model rejected by checkNavigationModel cannot leave the previous
        // call's model in place.
        mMapNavigationModel = null;
        // Sets mMapNavigationModel only when the required coordinates are present; otherwise the
        // field stays null and no dialog is shown.
        checkNavigationModel(model);
        if (mMapNavigationModel == null) {
            return;
        }
        // Order matters: getStrings reads mMapList, and the click handler indexes into the same
        // list to find the chosen map.
        initialMapList();
        // A null result means either no supported map is installed (a toast was already shown) or
        // the activity is finishing.
        String[] maps = getStrings();
        if (maps == null) {
            return;
        }
        // The dialog labels come from mMapList in the same order, so selectedIndex maps directly
        // to mMapList entries.
        CtripAlertDialog.showAlert(mContext, null, maps, null, new CtripAlertDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int selectedIndex) {
                if (ASMUtils.getInterface("39c1b8e90b21a70d65c88ad3b3fea6f8", 1) != null) {
                    ASMUtils.getInterface("39c1b8e90b21a70d65c88ad3b3fea6f8", 1).accessFunc(1, new Object[]{new Integer(selectedIndex)}, this);
                    return;
                }

                LogUtil.d("onItemSelected message");
                // Any index at or past the list size is treated as a cancel and reported to the
                // callback as an empty name.
                if (selectedIndex < mMapList.size()) {//选择具体地图
                    Map<String, String> tagMap2 = new HashMap<>();
                    tagMap2.put("system", "android");
                    tagMap2.put("appid", APP_ID);
                    final MapModel mapModel = mMapList.get(selectedIndex);
                    // Each case logs the selection under the same trace key with a maptype value,
                    // opens the map, stores the tag and reports the map's name to the callback.
                    switch (mapModel.getTag()) {
                        case BAIDU_MAP_TAG:
                            tagMap2.put("maptype", "Baidu");
                            LogUtil.logTrace("130307", tagMap2);
                            // A null origin (navigation from the user's location) is passed as
                            // empty strings; the destination is not null-checked here because
                            // checkNavigationModel rejected models without one.
                            openBaiduMapProxy(mMapNavigationModel.getFromCoordinate() != null ? mMapNavigationModel.getFromCoordinate().getLongitude() + "" : ""
                                    , mMapNavigationModel.getFromCoordinate() != null ? mMapNavigationModel.getFromCoordinate().getLatitude() + "" : "", mMapNavigationModel.getFromWhere(),
                                    mMapNavigationModel.getToCoordinate().getLongitude() + "", mMapNavigationModel.getToCoordinate().getLatitude() + "", mMapNavigationModel.getToWhere(),
                                    mMapNavigationModel.getCoordinateType(), mMapNavigationModel.getNavigationType());
                            // Persisted right after the open call, even if Baidu failed to start,
                            // so Baidu is listed first next time.
                            saveSelectMap(mapModel.getTag());
                            // 触发选择后回调，获取当前选择的地图，
                            if (callback != null) {
                                callback.selectedMapCallback(NAV_BAIDU_MAP_NAME);
                            }
                            break;
                        case GOOGLE_MAP_TAG:
                            tagMap2.put("maptype", "Google");
                            LogUtil.logTrace("130307", tagMap2);
                            // Google is not opened directly: a tips dialog comes first, and only
                            // its positive button opens the map and saves the choice.
                            GoogleMapTipsDialog googleMapTipsDialog = new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {
                                @Override
                                public void onNegtiveBtnClick() {
                                    if (ASMUtils.getInterface("59ef6d6475cd5cb4325370f3439c66d4", 1) != null) {
                                        ASMUtils.getInterface("59ef6d6475cd5cb4325370f3439c66d4", 1).accessFunc(1, new Object[]{}, this);
                                        return;
                                    }

                                    // Negative button reopens the picker with the already
                                    // converted model; checkNavigationModel runs again on it, and
                                    // the origin stays null when navigation starts from the user's
                                    // location.
                                    popMapNavigationDialog(mMapNavigationModel, callback);
                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    if (ASMUtils.getInterface("59ef6d6475cd5cb4325370f3439c66d4", 2) != null) {
                                        ASMUtils.getInterface("59ef6d6475cd5cb4325370f3439c66d4", 2).accessFunc(2, new Object[]{}, this);
                                        return;
                                    }

                                    // A null coordinate type becomes an empty string, which
                                    // parseLatlngFromStr tags as GeoType.UNKNOWN before
                                    // conversion.
                                    openGoogleMap(mMapNavigationModel.getFromCoordinate() != null ? mMapNavigationModel.getFromCoordinate().getLongitude() + "" : ""
                                            , mMapNavigationModel.getFromCoordinate() != null ? mMapNavigationModel.getFromCoordinate().getLatitude() + "" : "", mMapNavigationModel.getFromWhere(),
                                            mMapNavigationModel.getToCoordinate().getLongitude() + "", mMapNavigationModel.getToCoordinate().getLatitude() + "",
                                            mMapNavigationModel.getToWhere(), mMapNavigationModel.getCoordinateType() == null ? "" : parseStrFromLatlngType(mMapNavigationModel.getCoordinateType())
                                            , mMapNavigationModel.getNavigationType());
                                    saveSelectMap(mapModel.getTag());

                                    // 触发选择后回调，获取当前选择的地图，
                                    if (callback != null) {
                                        callback.selectedMapCallback(NAV_GOOGLE_MAP_NAME);
                                    }
                                }
                            });
                            googleMapTipsDialog.show();
                            break;
                        case AUTONAVI_MAP_TAG:
                            tagMap2.put("maptype", "Gaode");
                            LogUtil.logTrace("130307", tagMap2);
                            openAutoNaviMap(mMapNavigationModel.getFromCoordinate() != null ? mMapNavigationModel.getFromCoordinate().getLongitude() + "" : ""
                                    , mMapNavigationModel.getFromCoordinate() != null ? mMapNavigationModel.getFromCoordinate().getLatitude() + "" : "",
                                    mMapNavigationModel.getFromWhere(), mMapNavigationModel.getToCoordinate().getLongitude() + "", mMapNavigationModel.getToCoordinate().getLatitude() + "",
                                    mMapNavigationModel.getToWhere(), mMapNavigationModel.getCoordinateType() == null ? "" : parseStrFromLatlngType(mMapNavigationModel.getCoordinateType()),
                                    mMapNavigationModel.getNavigationType());
                            saveSelectMap(mapModel.getTag());
                            // 触发选择后回调，获取当前选择的地图，Gaode
                            if (callback != null) {
                                callback.selectedMapCallback(NAV_GAODE_MAP_NAME);
                            }

                            break;
                        default:
                            break;
                    }
                } else {//取消
                    // Cancel path: logged under its own trace key and reported to the callback
                    // with an empty string.
                    Map<String, String> tagMap2 = new HashMap<>();
                    tagMap2.put("system", "android");
                    tagMap2.put("appid", APP_ID);
                    LogUtil.logTrace("130306", tagMap2);
                    if (callback != null) {
                        callback.selectedMapCallback("");
                    }
                }
            }
        });
        // Runs after showAlert returns, logging which map apps were offered, whether or not the
        // user picks one.
        Map<String, String> tagMap = new HashMap<>();
        tagMap.put("system", "android");
        tagMap.put("appid", APP_ID);
        StringBuilder apps = new StringBuilder();
        if (!mMapList.isEmpty()) {
            for (MapModel mapModel : mMapList) {
                // A comma is added only once something is already written, e.g. [Baidu, Gaode]
                // produces "Baidu,Gaode".
                if (!StringUtil.isEmpty(apps.toString())) {
                    apps.append(",");
                }
                switch (mapModel.getTag()) {
                    case AUTONAVI_MAP_TAG:
                        apps.append("Gaode");
                        break;
                    case BAIDU_MAP_TAG:
                        apps.append("Baidu");
                        break;
                    case GOOGLE_MAP_TAG:
                        apps.append("Google");
                        break;
                    default:
                        break;
                }
            }
        }
        tagMap.put("maptype", apps.toString());
        LogUtil.logTrace("130305", tagMap);
    }

    /**
     * Accepts the model only if it has a destination and, unless starting from the user's
     * location, an origin; an accepted model is stored in mMapNavigationModel with its origin
     * converted to the destination's coordinate system.
     */
    private void checkNavigationModel(@NonNull MapNavigationModel model) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 14) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 14).accessFunc(14, new Object[]{model}, this);
            return;
        }

        // Both rejection branches return before mMapNavigationModel is assigned, and the
        // "coordinate is empty!" toast appears only in a dev build.
        if (model.isNavigateFromUserLocation()) {
            if (model.getToCoordinate() == null) {
                if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                    Toast.makeText(mContext, "coordinate is empty!", Toast.LENGTH_LONG).show();
                }
                return;
            }
        } else if (model.getFromCoordinate() == null || model.getToCoordinate() == null) {
            if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                Toast.makeText(mContext, "coordinate is empty!", Toast.LENGTH_LONG).show();
            }
            return;
        }

        CtripLatLng.CTLatLngType coordinateType = null;
        CtripMapLatLng fromCoord = null;
        // When navigating from the user's location, fromCoord stays null and is written back as
        // null below, so the openers receive empty origin strings.
        if (!model.isNavigateFromUserLocation()) {
            fromCoord = model.getFromCoordinate();
        }
        // Destination wrapped as a CTCoordinate2D so the CTLocationUtil region checks below can
        // use it.
        CTCoordinate2D coordinate = new CTCoordinate2D(model.getToCoordinate().getLongitude(), model.getToCoordinate().getLatitude());
        // The destination's type decides everything: the origin is converted into that system and
        // the matching CTLatLngType is recorded for the openers.
        switch (model.getToCoordinate().getCoordinateType()) {
            case GCJ02:
                coordinate.setCoordinateType(CTCoordinateType.GCJ02);
                if (fromCoord != null) {
                    fromCoord.convertGCJ02LatLng();
                }
                coordinateType = CtripLatLng.CTLatLngType.COMMON;
                break;
            case WGS84:
                coordinate.setCoordinateType(CTCoordinateType.WGS84);
                if (fromCoord != null) {
                    fromCoord.convertWGS84LatLng();
                }
                coordinateType = CtripLatLng.CTLatLngType.GPS;
                break;
            // The converted origin is written back into fromCoord and tagged BD09; there is no
            // break, so execution continues into default and the destination's CTCoordinate2D type
            // becomes UNKNOWN.
            case BD09:
                if (fromCoord != null) {
                    LatLng latLng = fromCoord.convertBD02LatLng();
                    fromCoord.setLatLng(latLng.latitude, latLng.longitude);
                    fromCoord.setCoordinateType(GeoType.BD09);
                }
                coordinateType = CtripLatLng.CTLatLngType.BAIDU;
            default:
                coordinate.setCoordinateType(CTCoordinateType.UNKNOWN);
                break;
        }

        // Only GCJ02 destinations are checked; a Taiwan or overseas location produces a toast in
        // dev builds but does not stop navigation.
        if (coordinate.getCoordinateType() == CTCoordinateType.GCJ02 &&
                (CTLocationUtil.isTaiwanLocation(coordinate) || CTLocationUtil.isOverseaLocation(coordinate))) {
            if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                Toast.makeText(mContext, "coordinateType is illegal!", Toast.LENGTH_LONG).show();
            }
        }
        // The caller's model object itself is stored and changed, so its origin and coordinate
        // type are overwritten for the caller as well.
        mMapNavigationModel = model;
        mMapNavigationModel.setFromCoordinate(fromCoord);
        mMapNavigationModel.setCoordinateType(coordinateType);
    }


    /**
     * Converts the recorded enum to the string parseLatlngFromStr understands: COMMON gives
     * "gcj02", BAIDU gives "bd09ll", anything else gives "wgs84".
     */
    private String parseStrFromLatlngType(CtripLatLng.CTLatLngType coordinateType) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 15) != null) {
            return (String) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 15).accessFunc(15, new Object[]{coordinateType}, this);
        }

        return coordinateType == CtripLatLng.CTLatLngType.COMMON ? "gcj02" : (coordinateType == CtripLatLng.CTLatLngType.BAIDU ? "bd09ll" : "wgs84");
    }


    /**
     * Returns one label per mMapList entry in list order, or null when there is nothing to show.
     */
    @Nullable
    private String[] getStrings() {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 16) != null) {
            return (String[]) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 16).accessFunc(16, new Object[]{}, this);
        }

        // Empty list: the "no map" toast is shown here and the caller returns without a dialog.
        if (mMapList.size() == 0) {
            CommonUtil.showToast(mContext.getString(R.string.no_map_tip));
            return null;
        }
        int index = 0;
        String[] maps = new String[mMapList.size()];
        for (MapModel item : mMapList) {
            maps[index] = item.getName();
            index++;
        }
        // Checked after the labels are built so a dialog is not shown on an activity that is
        // closing; a non-Activity context skips the check.
        if(mContext instanceof Activity && ((Activity) mContext).isFinishing()){
            return null;
        }

        return maps;
    }

    /**
     * Stores the chosen tag under MAP_TAG so the next addLastMapToTop puts that map first.
     */
    private void saveSelectMap(String currentMapModel) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 17) != null) {
            ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 17).accessFunc(17, new Object[]{currentMapModel}, this);
            return;
        }

        mapCacheSettingsEditor.putString(MAP_TAG, currentMapModel);
        // commit writes synchronously on the calling thread, so the value is on disk before the
        // dialog callback continues.
        mapCacheSettingsEditor.commit();
    }

    /**
     * 获取版本号
     *
     * @return 指定应用的版本名去掉小数点后的数值
     */
    private double getVeisonName(Context context, String pkgName) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 18) != null) {
            return (double) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 18).accessFunc(18, new Object[]{context, pkgName}, this);
        }

        // Returns 0.0 when the package is not found or has no version name.
        double versionNo = 0.0;
        String versionName = "";
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(pkgName, 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(versionName)) {
            // Dots are removed before parsing, e.g. "7.5.2" becomes 752.0 and "10.1" becomes
            // 101.0; a name with other non-digit characters makes parseDouble throw.
            versionNo = Double.parseDouble(versionName.replace(".", ""));
        }

        return versionNo;
    }

    /**
     * Reads the package's integer versionCode; used by both AutoNavi openers for the
     * minimum-version check.
     */
    private int getVersionCode(Context context, String pkgName) {
        if (ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 19) != null) {
            return (int) ASMUtils.getInterface("2f548d36dc8e37d6eaebf7e80fbad7d2", 19).accessFunc(19, new Object[]{context, pkgName}, this);
        }

        // Stays 0 when the package is not installed, which is below the AutoNavi minimum and so
        // leads to the "not supported" toast.
        int versonCode = 0;
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(pkgName, 0);
            versonCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versonCode;
    }

    /**
     * Called on the main dialog path with the NAV_* name of the opened map, or with an empty
     * string on cancel; for Google it fires only after the tips dialog's positive button.
     */
    public interface OnMapSelectedCallback {
        /**
         * 点击具体的地图回调，name 为所选地图名，取消时为空串
         *
         * @param name
         */
        void selectedMapCallback(String name);
    }
}
