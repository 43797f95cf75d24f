package ctrip.android.map.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ctrip.ct.model.crn.CtripLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

/**
 * Navigation from a map page to an installed maps app (AMap, Baidu, Google): the host names the
 * apps (initLanguage) and shows the choice with its own dialog; the pick opens that app with the
 * route. Coordinates travel in Bundles as doubles under mGeoLatStr/mGeoLongStr (and the
 * _google keys for Google Maps).
 */
public class MapNavigationUtil {
    public static int NormalNav = 1;
    public static int OverseaNav = 2;

    static final String AUTONAVI_PACKAGE = "com.autonavi.minimap";
    static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    static final String GOOGLE_PACKAGE = "com.google.android.apps.maps";

    private static final MapNavigationUtil instance = new MapNavigationUtil();
    private Context mContext;
    private final Map<String, String> mLanguageMap = new HashMap<>();
    private CTMapAlertDialogProxy mDialogProxy;

    private MapNavigationUtil() {
    }

    /** The context hosts the dialog and starts the maps app. */
    public static MapNavigationUtil getInstance(Context context) {
        instance.mContext = context;
        return instance;
    }

    /**
     * Names of the apps and tips (key_hotel_map_baidu_name, key_hotel_map_gaode_name,
     * key_hotel_map_google_name, key_hotel_map_no_google_map_tip, key_hotel_map_no_map_tip) and
     * the dialog that offers the apps.
     */
    public void initLanguage(Map<String, String> languageMap, CTMapAlertDialogProxy dialogProxy) {
        mLanguageMap.clear();
        if (languageMap != null) {
            mLanguageMap.putAll(languageMap);
        }
        mDialogProxy = dialogProxy;
    }

    /**
     * Offers the installed maps apps (only Google Maps for OverseaNav) and opens the picked one
     * with a route to the destination. An empty from bundle routes from the user's location.
     * coordType is the system of the plain keys (COMMON gcj02, BAIDU bd09, otherwise GPS wgs84).
     */
    public void popMapNavigationDialog(Bundle fromGPS, String fromName, Bundle toCoords, String toName,
                                       int navigationType, CtripLatLng.CTLatLngType coordType, String navigationMode) {
        final List<String> packages = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (navigationType != OverseaNav) {
            addIfInstalled(packages, names, AUTONAVI_PACKAGE, "key_hotel_map_gaode_name");
            addIfInstalled(packages, names, BAIDU_PACKAGE, "key_hotel_map_baidu_name");
        }
        addIfInstalled(packages, names, GOOGLE_PACKAGE, "key_hotel_map_google_name");
        if (packages.isEmpty()) {
            CommonUtil.showToast(mLanguageMap.get(navigationType == OverseaNav
                    ? "key_hotel_map_no_google_map_tip" : "key_hotel_map_no_map_tip"));
            return;
        }
        if (mDialogProxy == null) {
            return;
        }
        mDialogProxy.showDialog(mContext, names.toArray(new String[0]), new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int which) {
                if (which < 0 || which >= packages.size()) {
                    return;
                }
                Intent intent = buildNavigationIntent(packages.get(which), fromGPS, fromName, toCoords, toName,
                        coordType, navigationMode);
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e("start map navigation exception:" + e);
                }
            }
        });
    }

    private void addIfInstalled(List<String> packages, List<String> names, String packageName, String nameKey) {
        if (DeviceUtil.isAppInstalled(mContext, packageName)) {
            packages.add(packageName);
            String name = mLanguageMap.get(nameKey);
            names.add(name != null ? name : packageName);
        }
    }

    static Intent buildNavigationIntent(String packageName, Bundle from, String fromName, Bundle to, String toName,
                                        CtripLatLng.CTLatLngType coordType, String mode) {
        boolean hasOrigin = from != null && from.containsKey("mGeoLatStr") && from.containsKey("mGeoLongStr");
        String fromLat = hasOrigin ? String.valueOf(from.getDouble("mGeoLatStr")) : "";
        String fromLng = hasOrigin ? String.valueOf(from.getDouble("mGeoLongStr")) : "";
        String toLat = String.valueOf(to.getDouble("mGeoLatStr"));
        String toLng = String.valueOf(to.getDouble("mGeoLongStr"));
        String driveMode = TextUtils.isEmpty(mode) ? "driving" : mode;
        StringBuilder uri = new StringBuilder();
        Intent intent;
        if (BAIDU_PACKAGE.equals(packageName)) {
            uri.append("baidumap://map/direction?");
            if (hasOrigin) {
                uri.append("origin=latlng:").append(fromLat).append(",").append(fromLng)
                        .append("|name:").append(Uri.encode(TextUtils.isEmpty(fromName) ? "起点" : fromName)).append("&");
            }
            uri.append("destination=latlng:").append(toLat).append(",").append(toLng)
                    .append("|name:").append(Uri.encode(TextUtils.isEmpty(toName) ? "终点" : toName));
            uri.append("&mode=").append(driveMode);
            uri.append("&coord_type=").append(coordType == CtripLatLng.CTLatLngType.COMMON ? "gcj02"
                    : coordType == CtripLatLng.CTLatLngType.BAIDU ? "bd09ll" : "wgs84");
            uri.append("&src=ctrip|ctripWiress");
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        } else if (AUTONAVI_PACKAGE.equals(packageName)) {
            uri.append("androidamap://route?sourceApplication=ctrip");
            if (hasOrigin) {
                uri.append("&slat=").append(fromLat).append("&slon=").append(fromLng);
            }
            uri.append("&sname=").append(Uri.encode(TextUtils.isEmpty(fromName) ? "起点" : fromName));
            uri.append("&dlat=").append(toLat).append("&dlon=").append(toLng);
            uri.append("&dname=").append(Uri.encode(TextUtils.isEmpty(toName) ? "终点" : toName));
            // dev=1: the points are WGS84 and AMap shifts them itself; its own system is GCJ02.
            uri.append("&dev=").append(coordType == CtripLatLng.CTLatLngType.COMMON ? 0 : 1);
            uri.append("&m=0");
            uri.append("&t=").append("transit".equalsIgnoreCase(driveMode) ? 1 : "walking".equalsIgnoreCase(driveMode) ? 4 : 2);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        } else {
            uri.append("http://maps.google.com/maps?");
            if (hasOrigin) {
                uri.append("saddr=").append(fromLat).append(",").append(fromLng).append("&");
            }
            double googleLat = to.containsKey("mGeoLatStr_google") ? to.getDouble("mGeoLatStr_google") : to.getDouble("mGeoLatStr");
            double googleLng = to.containsKey("mGeoLongStr_google") ? to.getDouble("mGeoLongStr_google") : to.getDouble("mGeoLongStr");
            uri.append("daddr=").append(googleLat).append(",").append(googleLng);
            uri.append("&directionsmode=").append(driveMode);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        }
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Shows the app names; the listener gets the picked row. */
    public interface CTMapAlertDialogProxy {
        void showDialog(Context context, String[] items, OnItemSelectedListener listener);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int which);
    }
}
