/*
 * Lets the user pick an installed navigation app and launches it with a route built from start and
 * destination coordinates. A process-wide singleton, obtained through getInstance, rebuilds the
 * list of installed apps for each request with the last-picked app first. It shows a chooser whose
 * item index maps straight into that list, and on selection builds an intent URI for the chosen
 * app, starts it and stores the app's tag in SharedPreferences. The deprecated entry points read
 * destination coordinates from a Bundle; the V2 entry point reads them from a MapNavigationModel,
 * which stays stored and also steers later launches. openNavigation skips the chooser and launches
 * a named app directly.
 */
package com.ctrip.ct.map.common;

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

import com.ctrip.ct.R;
import com.ctrip.ct.map.crnmap.model.MapModel;
import com.ctrip.ct.map.crnmap.model.MapNavigationModel;
import com.ctrip.ct.map.hotelmap.NavigateAlertDialog;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.location.CtripMapLatLng;
import com.ctrip.ct.model.crn.CtripLatLng;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.android.map.util.GoogleMapTipsDialog;
import ctrip.base.component.dialog.CtripAlertDialog;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every method relies on mContext having been set by getInstance first, and the singleton keeps
 * mMapList, mCoordsData and mMapNavigationModel between calls, so overlapping requests share and
 * overwrite the same state.
 */
public class MapNavigationUtil {
    private static final String BAIDU_MAP_TAG = "baidu";
    private static final String GOOGLE_MAP_TAG = "google";
    private static final String AUTONAVI_MAP_TAG = "autonavi";
    private static final String BAIDU_MAP_NAME = "百度地图";
    private static final String GOOGLE_MAP_NAME = "Google Maps";
    private static final String AUTONAVI_MAP_NAME = "高德地图";
    /**
     * Replaced on every getInstance call, so dialogs, toasts and startActivity use the Context
     * from the most recent caller.
     */
    private static Context mContext;
    /**
     * Created eagerly at class load; the private constructor makes this the only instance.
     */
    private static MapNavigationUtil instance = new MapNavigationUtil();
    /**
     * Rebuilt by initialMapList before each chooser is shown; its order is the order of the dialog
     * items, so a selected index reads the matching entry.
     */
    private ArrayList<MapModel> mMapList = new ArrayList<>();
    /**
     * Set by the Bundle-based entry points and read later inside the selection listeners under the
     * keys mGeoLongStr and mGeoLatStr and their _google variants.
     */
    private Bundle mCoordsData;
    private static final String MAP_CACHE_NAME = "MapNavigationUtil";
    /**
     * Preference key holding the tag of the last map app the user picked.
     */
    private static final String MAP_TAG = "map_type_tag";
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_NO = 413.0;
    /**
     * Compared against the installed autonavi app's versionCode before any route intent is built;
     * a lower code shows the not-supported toast.
     */
    private static final double AUTO_NAVI_SUPPORT_MIN_VERSION_CODE = 153;
    /**
     * Opened at class load from the foundation context rather than mContext, so preferences are
     * available before getInstance runs; every saveSelectMap call shares the one editor built from
     * it.
     */
    private static final SharedPreferences mapCacheSettings = FoundationContextHolder.getContext().getSharedPreferences(MAP_CACHE_NAME, Context.MODE_PRIVATE);
    private static final SharedPreferences.Editor mapCacheSettingsEditor = mapCacheSettings.edit();
    /**
     * Values passed as navigationType; getStrings uses them only to pick which no-app toast to
     * show, and any other value shows none.
     */
    public static int NormalNav = 1;
    public static int OverseaNav = 2;

    /**
     * Chooses the navigation type from the google-keyed destination in the Bundle: a point
     * CTLocationUtil treats as Taiwan or overseas gives OverseaNav, anything else gives NormalNav.
     * It then delegates to the six-argument overload.
     */
    @Deprecated
    public void popMapNavigationDialog(String fromLongitude, String fromLatitude, String fromName, Bundle coordsData, String toName) {
        // 默认大陆坐标导航
        int navigationType = NormalNav;
        if (coordsData != null && coordsData.size() > 0) {
            try {
                // A missing key yields null and parseDouble then throws, which the catch below
                // turns into NormalNav, as it does for a non-numeric string.
                String toLongitudeGoogleStr = coordsData.getString("mGeoLongStr_google");
                String toLatitudeGoogleStr = coordsData.getString("mGeoLatStr_google");
                double toLongitudeGoogle = Double.parseDouble(toLongitudeGoogleStr);
                double toLatitudeGoogle = Double.parseDouble(toLatitudeGoogleStr);
                CTCoordinate2D geoLatlonData = new CTCoordinate2D(toLongitudeGoogle, toLatitudeGoogle, 10);
                if (CTLocationUtil.isTaiwanLocation(geoLatlonData) || CTLocationUtil.isOverseaLocation(geoLatlonData)) {
                    // 台湾及海外坐标导航
                    navigationType = OverseaNav;
                } else {
                    // 默认大陆坐标导航
                    navigationType = NormalNav;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 默认大陆坐标导航
                navigationType = NormalNav;
            }
        }
        popMapNavigationDialog(fromLongitude, fromLatitude, fromName, coordsData, toName, navigationType);
    }

    @Deprecated
    public void popMapNavigationDialog(String fromLongitude, String fromLatitude, String fromName, Bundle coordsData, String toName, int navigationType) {
        // Stored before the chooser is shown because the selection listener reads the destination
        // from this field, not from a parameter.
        this.mCoordsData = coordsData;
        navigationHandle(fromLongitude, fromLatitude, fromName, toName, navigationType, null);
    }

    @Deprecated
    public void popMapNavigationDialog(String fromLongitude, String fromLatitude, String fromName, Bundle coordsData, String toName, int navigationType, CtripLatLng.CTLatLngType coordtype) {
        // Passes an empty navigation mode and no callback. Downstream, an empty mode falls back to
        // driving for the baidu app and to route type 2 for autonavi, and the google URL gets no
        // mode at all.
        popMapNavigationDialog(fromLongitude, fromLatitude, fromName, coordsData, toName, navigationType, coordtype, "", null);
    }

    /**
     * 启动地图导航
     */
    @Deprecated
    public void popMapNavigationDialog(String fromLongitude, String fromLatitude, String fromName, Bundle coordsData, String toName, int navigationType, CtripLatLng.CTLatLngType coordtype, String navigationMode, OnMapSelectedCallback callback) {
        // Unlike the six-argument form, this path converts coordinates according to coordtype and
        // reports the picked app through callback.
        this.mCoordsData = coordsData;
        navigationHandle(fromLongitude, fromLatitude, fromName, toName, navigationType, coordtype, navigationMode, callback);
    }

    /**
     * 根据导航模型弹出地图选择框
     */
    public void popMapNavigationDialogV2(@NonNull final MapNavigationModel model, @Nullable final OnMapSelectedCallback callback) {
        // The check only shows developer-build toasts and never stops the flow. The model is kept
        // in a field so the listener and later launches can read it, including its
        // navigate-from-user-location flag.
        checkNavigationModel(model);
        mMapNavigationModel = model;
        initialMapList();
        // The model's business type value serves as the navigation type, which only affects which
        // toast appears when no map app is installed. A null result means there is nothing to show
        // or the Activity is finishing.
        String[] items = getStrings(model.getBusinessType().getValue());
        if (items == null) {
            return;
        }
        NavigateAlertDialog.showAlert(mContext, null, items, null, new NavigateAlertDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int paramInt) {
                LogUtil.d("onItemSelected message");

                // An index at or beyond the list size reports an empty tag, so callers can tell
                // that no app was picked.
                if (paramInt < mMapList.size()) {
                    MapModel map = mMapList.get(paramInt);
                    switch (map.getTag()) {
                        case BAIDU_MAP_TAG:
                            // The model's coordinates are concatenated with an empty string to
                            // produce the strings the launch helpers take, and the proxy turns the
                            // model's coordinate type into a coord_type value.
                            openBaiduMapProxy(mMapNavigationModel.getFromLongitude() + "", mMapNavigationModel.getFromLatitude() + "",
                                    mMapNavigationModel.getFromWhere(), mMapNavigationModel.getToLongitude() + "",
                                    mMapNavigationModel.getToLatitude() + "", mMapNavigationModel.getToWhere(), mMapNavigationModel.getCoordinateType(),
                                    mMapNavigationModel.getNavigationType());
                            // Saving the tag puts this app at the top of the list the next time
                            // initialMapList runs.
                            saveSelectMap(map.getTag());
                            if (callback != null) {
                                callback.selectedMapCallback("BaiduMap");
                            }
                            break;
                        case GOOGLE_MAP_TAG:
                            // The google choice first shows a tips dialog. Declining rebuilds and
                            // reshows the chooser with the same model and callback; accepting
                            // launches the app and records the choice.
                            new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {
                                @Override
                                public void onNegtiveBtnClick() {
                                    popMapNavigationDialogV2(mMapNavigationModel, callback);
                                }

                                @Override
                                public void onPositiveBtnClick() {
                                    // The coordinate type's toString is passed to
                                    // parseLatlngFromStr, which matches it case-insensitively
                                    // against BD09, bd09ll, WGS84 and GCJ02 and marks any other
                                    // string UNKNOWN.
                                    openGoogleMap(mMapNavigationModel.getFromLongitude() + "", mMapNavigationModel.getFromLatitude() + "",
                                            mMapNavigationModel.getFromWhere(), mMapNavigationModel.getToLongitude() + "",
                                            mMapNavigationModel.getToLatitude() + "", mMapNavigationModel.getToWhere(), mMapNavigationModel.getCoordinateType().toString(),
                                            mMapNavigationModel.getNavigationType());
                                    saveSelectMap(map.getTag());
                                    if (callback != null) {
                                        callback.selectedMapCallback("GoogleMap");
                                    }
                                }
                            }).show();
                            break;
                        case AUTONAVI_MAP_TAG:
                            // As with google, the autonavi launch converts coordinates itself,
                            // through the eight-argument openAutoNaviMap, before building its
                            // route URI.
                            openAutoNaviMap(mMapNavigationModel.getFromLongitude() + "", mMapNavigationModel.getFromLatitude() + "",
                                    mMapNavigationModel.getFromWhere(), mMapNavigationModel.getToLongitude() + "",
                                    mMapNavigationModel.getToLatitude() + "", mMapNavigationModel.getToWhere(), mMapNavigationModel.getCoordinateType().toString(),
                                    mMapNavigationModel.getNavigationType());
                            saveSelectMap(map.getTag());
                            if (callback != null) {
                                callback.selectedMapCallback("AMap");
                            }
                            break;
                    }
                } else {
                    if (callback != null) {
                        callback.selectedMapCallback("");
                    }
                }
            }
        });
    }

    /**
     * Runs diagnostics only. On developer packages, a missing coordinate type, or a destination
     * typed GCJ02 that CTLocationUtil places in Taiwan or overseas, shows a long toast; on other
     * builds nothing happens.
     */
    private void checkNavigationModel(@NonNull MapNavigationModel navigationModel) {
        if (navigationModel.getCoordinateType() == null) {
            if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                Toast.makeText(mContext, "coordinateType is empty!", Toast.LENGTH_LONG).show();
            }
        } else {
            CTCoordinate2D coordinate2D = new CTCoordinate2D(navigationModel.getToLongitude(), navigationModel.getToLatitude());
            switch (navigationModel.getCoordinateType()) {
                case GPS:
                    coordinate2D.setCoordinateType(CTCoordinateType.WGS84);
                    break;
                case COMMON:
                    coordinate2D.setCoordinateType(CTCoordinateType.GCJ02);
                    break;
                default:
                    coordinate2D.setCoordinateType(CTCoordinateType.UNKNOWN);
                    break;
            }

            // Only COMMON maps to GCJ02, so GPS and the other types skip the region check
            // entirely.
            if (coordinate2D.getCoordinateType() == CTCoordinateType.GCJ02) {
                if ((CTLocationUtil.isTaiwanLocation(coordinate2D) || CTLocationUtil.isOverseaLocation(coordinate2D))) {
                    if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                        Toast.makeText(mContext, "coordinateType is illegal!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Older selection flow with no conversion or callback. The baidu and autonavi launches take
     * the plain mGeoLongStr and mGeoLatStr strings as given, with baidu told they are gcj02, and
     * google takes the _google strings unconverted. If mCoordsData is null or empty, a selection
     * does nothing.
     */
    private void navigationHandle(final String fromLongitude, final String fromLatitude, final String fromName, final String toName, final int navigationType, final String navigationMode) {
        initialMapList();
        String[] items = getStrings(navigationType);
        if (items == null) {
            return;
        }
        CtripAlertDialog.showAlert(mContext, null, items, null, new CtripAlertDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int paramInt) {
                LogUtil.d("onItemSelected message");

                if (paramInt < mMapList.size()) {
                    MapModel map = mMapList.get(paramInt);
                    // Each branch needs both the tag and a non-empty Bundle. The google branch
                    // reads the _google keys only after the user accepts the tips dialog, from
                    // whatever mCoordsData holds at that moment.
                    if (map.getTag().equals(BAIDU_MAP_TAG) && mCoordsData != null && mCoordsData.size() > 0) {
                        openBaiduMap(fromLongitude, fromLatitude, fromName, mCoordsData.getString("mGeoLongStr"),
                                mCoordsData.getString("mGeoLatStr"), toName, navigationMode);
                        saveSelectMap(map.getTag());
                    } else if (map.getTag().equals(GOOGLE_MAP_TAG) && mCoordsData != null && mCoordsData.size() > 0) {
                        new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {
                            @Override
                            public void onNegtiveBtnClick() {
                                // Declining the tips rebuilds the list and reopens this same
                                // chooser with the captured arguments.
                                navigationHandle(fromLongitude, fromLatitude, fromName, toName, navigationType, navigationMode);
                            }

                            @Override
                            public void onPositiveBtnClick() {
                                openGoogleMap(fromLongitude, fromLatitude, fromName, mCoordsData.getString("mGeoLongStr_google"),
                                        mCoordsData.getString("mGeoLatStr_google"), toName, navigationMode);
                                saveSelectMap(map.getTag());
                            }
                        }).show();
                    } else if (map.getTag().equals(AUTONAVI_MAP_TAG) && mCoordsData != null && mCoordsData.size() > 0) {
                        openAutoNaviMap(fromLongitude, fromLatitude, fromName, mCoordsData.getString("mGeoLongStr"),
                                mCoordsData.getString("mGeoLatStr"), toName, navigationMode);
                        saveSelectMap(map.getTag());
                    }
                }
            }
        });
    }

    /**
     * Same flow as the six-argument overload, but coordType is turned into a coord_type string.
     * The baidu app is told the input type, and the google and autonavi helpers convert the
     * coordinates first. The callback is not called when a listed app is picked while mCoordsData
     * is null or empty.
     */
    private void navigationHandle(final String fromLongitude, final String fromLatitude, final String fromName, final String toName, final int navigationType, final CtripLatLng.CTLatLngType coordType, final String navigationMode, final OnMapSelectedCallback callback) {
        initialMapList();
        String[] items = getStrings(navigationType);
        if (items == null) {
            return;
        }
        CtripAlertDialog.showAlert(mContext, null, items, null, new CtripAlertDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int paramInt) {
                LogUtil.d("onItemSelected message");

                if (paramInt < mMapList.size()) {
                    MapModel map = mMapList.get(paramInt);
                    if (map.getTag().equals(BAIDU_MAP_TAG) && mCoordsData != null && mCoordsData.size() > 0) {
                        openBaiduMapProxy(fromLongitude, fromLatitude, fromName, mCoordsData.getString("mGeoLongStr"),
                                mCoordsData.getString("mGeoLatStr"), toName, coordType, navigationMode);
                        saveSelectMap(map.getTag());
                        if (callback != null) {
                            callback.selectedMapCallback("BaiduMap");
                        }
                    } else if (map.getTag().equals(GOOGLE_MAP_TAG) && mCoordsData != null && mCoordsData.size() > 0) {
                        new GoogleMapTipsDialog(mContext, new GoogleMapTipsDialog.DialogClickCallback() {
                            @Override
                            public void onNegtiveBtnClick() {
                                navigationHandle(fromLongitude, fromLatitude, fromName, toName, navigationType, coordType, navigationMode, callback);
                            }

                            @Override
                            public void onPositiveBtnClick() {
                                // parseStrFromLatlngType gives the same string the proxy computes
                                // for baidu, so all three apps get one reading of the coordinates.
                                openGoogleMap(fromLongitude, fromLatitude, fromName, mCoordsData.getString("mGeoLongStr_google"),
                                        mCoordsData.getString("mGeoLatStr_google"), toName, parseStrFromLatlngType(coordType), navigationMode);
                                saveSelectMap(map.getTag());
                                if (callback != null) {
                                    callback.selectedMapCallback("GoogleMap");
                                }
                            }
                        }).show();
                    } else if (map.getTag().equals(AUTONAVI_MAP_TAG) && mCoordsData != null && mCoordsData.size() > 0) {
                        openAutoNaviMap(fromLongitude, fromLatitude, fromName, mCoordsData.getString("mGeoLongStr"),
                                mCoordsData.getString("mGeoLatStr"), toName, parseStrFromLatlngType(coordType), navigationMode);
                        saveSelectMap(map.getTag());
                        if (callback != null) {
                            callback.selectedMapCallback("AMap");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.selectedMapCallback("");
                    }
                }
            }
        });
    }

    /**
     * COMMON gives gcj02, BAIDU gives bd09ll, and anything else, null included, gives wgs84; each
     * result is a string parseLatlngFromStr recognises.
     */
    private String parseStrFromLatlngType(CtripLatLng.CTLatLngType type) {
        return (type == CtripLatLng.CTLatLngType.COMMON) ? "gcj02" : ((type == CtripLatLng.CTLatLngType.BAIDU) ? "bd09ll" : "wgs84");
    }

    @Nullable
    private String[] getStrings(int navigationType) {
        int locationLen = mMapList.size();

        // With no supported app installed, the user gets a toast chosen by navigationType (for
        // example, OverseaNav shows the no_google_map_tip text) and the caller returns without a
        // dialog.
        if (locationLen == 0) {
            if (navigationType == OverseaNav) {
                CommonUtil.showToast(mContext.getString(R.string.no_google_map_tip));
            } else if (navigationType == NormalNav) {
                CommonUtil.showToast(mContext.getString(R.string.no_map_tip));
            }
            return null;
        }

        String[] items = new String[locationLen];
        int i = 0;
        for (Iterator<MapModel> map = mMapList.iterator(); map.hasNext(); ) {
            items[i++] = map.next().getName();
        }

        // Checked after the labels are built so no dialog is attached to an Activity that is
        // finishing; a non-Activity context skips the check.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return null;
        }
        return items;
    }

    /**
     * Set only by popMapNavigationDialogV2 and never cleared, so its navigate-from-user-location
     * flag also applies to later baidu and autonavi launches started through the Bundle-based or
     * openNavigation paths.
     */
    private MapNavigationModel mMapNavigationModel;

    private MapNavigationUtil() {

    }

    /**
     * Must be called before any other method so that mContext is set; each call replaces the
     * context for every user of the singleton.
     */
    public static MapNavigationUtil getInstance(Context context) {
        mContext = context;
        return instance;
    }

    /**
     * Puts the last-picked app first if it is still installed, then adds the other installed apps
     * in the fixed order autonavi, baidu, google, skipping the last-picked tag. With the saved tag
     * google and all three installed, the order is google, autonavi, baidu. With google saved but
     * not installed, it is autonavi, baidu. With no saved tag, it is autonavi, baidu, google.
     */
    private void initialMapList() {
        // A fresh list rather than a cleared one, so a list returned earlier by getSupportedMap is
        // left unchanged.
        mMapList = new ArrayList<MapModel>();

        String lastMapTag = addLastMapToTop();
        // The empty default from getString does not return here; because it matches no tag, every
        // installed app is added below.
        if (lastMapTag == null) {
            return;
        }

        if (DeviceInfoUtil.isAppInstalled(mContext, "com.autonavi.minimap") && !lastMapTag.equals(AUTONAVI_MAP_TAG)) {
            MapModel map = new MapModel();
            map.setName(AUTONAVI_MAP_NAME);
            map.setTag(AUTONAVI_MAP_TAG);
            mMapList.add(map);
        }
        if (DeviceInfoUtil.isAppInstalled(mContext, "com.baidu.BaiduMap") && !lastMapTag.equals(BAIDU_MAP_TAG)) {
            MapModel map = new MapModel();
            map.setName(BAIDU_MAP_NAME);
            map.setTag(BAIDU_MAP_TAG);
            mMapList.add(map);
        }
        if (DeviceInfoUtil.isAppInstalled(mContext, "com.google.android.apps.maps") && !lastMapTag.equals(GOOGLE_MAP_TAG)) {
            MapModel map = new MapModel();
            map.setName(GOOGLE_MAP_NAME);
            map.setTag(GOOGLE_MAP_TAG);
            mMapList.add(map);
        }
    }

    /**
     * Adds the entry for the saved tag only when that package is installed, and returns the tag
     * either way so initialMapList can skip it; an empty or unknown tag adds nothing.
     */
    private String addLastMapToTop() {
        String lastTag = mapCacheSettings.getString(MAP_TAG, "");
        if (StringUtil.emptyOrNull(lastTag)) {
            return lastTag;
        }
        if (lastTag.equals(BAIDU_MAP_TAG)) {
            if (DeviceInfoUtil.isAppInstalled(mContext, "com.baidu.BaiduMap")) {
                MapModel map = new MapModel();
                map.setName(BAIDU_MAP_NAME);
                map.setTag(BAIDU_MAP_TAG);
                mMapList.add(map);
            }
        } else if (lastTag.equals(AUTONAVI_MAP_TAG)) {
            if (DeviceInfoUtil.isAppInstalled(mContext, "com.autonavi.minimap")) {
                MapModel map = new MapModel();
                map.setName(AUTONAVI_MAP_NAME);
                map.setTag(AUTONAVI_MAP_TAG);
                mMapList.add(map);
            }
        } else if (lastTag.equals(GOOGLE_MAP_TAG)) {
            if (DeviceInfoUtil.isAppInstalled(mContext, "com.google.android.apps.maps")) {
                MapModel map = new MapModel();
                map.setName(GOOGLE_MAP_NAME);
                map.setTag(GOOGLE_MAP_TAG);
                mMapList.add(map);
            }
        }
        return lastTag;
    }

    private final String NAVIGATE_MODE_TRANS = "transit";
    private final String NAVIGATE_MODE_DRIV = "driving";
    private final String NAVIGATE_MODE_WALK = "walking";
    private final String NAV_GOOGLE_MAP_NAME = "GoogleMap";
    private final String NAV_GAODE_MAP_NAME = "AMap";
    private final String NAV_BAIDU_MAP_NAME = "BaiduMap";

    /**
     * Refreshes the list and returns the live field, which the next initialMapList replaces with a
     * new list.
     */
    public List<MapModel> getSupportedMap() {
        initialMapList();
        return mMapList;
    }

    /**
     * Launches the named app without a chooser. mapName is matched case-insensitively against
     * BaiduMap, GoogleMap and AMap, the same strings the callbacks report. An unknown name or a
     * null or empty Bundle does nothing, and all three launches take mGeoLongStr and mGeoLatStr
     * with a null coordinate type.
     */
    public void openNavigation(String mapName, String fromLong, String fromLat, String fromName, Bundle
            coordsData, String toName, String navigationMode) {
        LogUtil.d("openNavigation params :" + mapName + " " + fromLong + " " + coordsData);
        // Stored in the shared field, so it replaces whatever an open chooser dialog would read on
        // selection.
        this.mCoordsData = coordsData;
        if (this.mCoordsData != null && this.mCoordsData.size() > 0) {
            if (NAV_BAIDU_MAP_NAME.equalsIgnoreCase(mapName)) {
                openBaiduMap(fromLong, fromLat, fromName, mCoordsData.getString("mGeoLongStr"),
                        mCoordsData.getString("mGeoLatStr"), toName, null, navigationMode);
            } else if (NAV_GOOGLE_MAP_NAME.equalsIgnoreCase(mapName)) {
                openGoogleMap(fromLong, fromLat, fromName, mCoordsData.getString("mGeoLongStr"),
                        mCoordsData.getString("mGeoLatStr"), toName, null, navigationMode);
            } else if (NAV_GAODE_MAP_NAME.equalsIgnoreCase(mapName)) {
                openAutoNaviMap(fromLong, fromLat, fromName, mCoordsData.getString("mGeoLongStr"),
                        mCoordsData.getString("mGeoLatStr"), toName, null, navigationMode);
            }
        }
    }

    /**
     * Builds an intent URI for the baidu package. Origin and destination are written latitude
     * first, the reverse of the parameter order, empty place names get default labels, an empty
     * mode becomes driving and coord_type is fixed to gcj02. For example, from longitude 121.4 and
     * latitude 31.2 the URI gets origin=latlng:31.2,121.4 followed by the name.
     */
    private void openBaiduMap(String fromLongStr, String fromLatStr, String mFromWhere, String toLongStr, String
            toLatStr, String mToWhere, String navigationMode) {
        Intent baiduIntent = null;
        try {
            // uri 示例
            // intent://map/direction?origin=latlng:34.264642646862,108.95108518068|name:我家&destination=大雁塔&mode=driving&region=西安&src=新浪微博|appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end
            StringBuffer uri = new StringBuffer();
            uri.append("intent://map/direction?");

            uri.append("origin=latlng:");
            uri.append(fromLatStr + "," + fromLongStr);
            if (!TextUtils.isEmpty(mFromWhere)) {
                uri.append("|name:" + mFromWhere);
            } else {
                uri.append("|name:起点");
            }

            uri.append("&destination=");
            uri.append("latlng:");
            uri.append(toLatStr + "," + toLongStr);
            if (!TextUtils.isEmpty(mToWhere)) {
                uri.append("|name:" + mToWhere);
            } else {
                uri.append("|name:终点");
            }

            String navigationModeToUse = navigationMode;
            if (TextUtils.isEmpty(navigationMode)) {
                navigationModeToUse = NAVIGATE_MODE_DRIV;
            }
            uri.append(String.format("&mode=%s", navigationModeToUse));

            uri.append("&coord_type=gcj02");
            uri.append("&src=ctrip|ctripWiress#Intent;");
            uri.append("scheme=bdapp;package=com.baidu.BaiduMap;end");

            LogUtil.d("baidu intentUri" + uri.toString());
            // Intent.getIntent parses the intent URI, including its scheme and package; a
            // malformed URI throws and becomes the not-supported toast.
            baiduIntent = Intent.getIntent(uri.toString());
            baiduIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
            return;
        }

        // Runs only after the URI has parsed, since any parse failure has already returned above.
        mContext.startActivity(baiduIntent);
        return;
    }

    /**
     * Takes an explicit coord_type, defaulting to gcj02 when empty. When the stored model asks to
     * navigate from the user's location, the origin is left out entirely and the URI begins with
     * destination=.
     */
    private void openBaiduMap(String fromLongStr, String fromLatStr, String mFromWhere, String toLongStr, String
            toLatStr, String mToWhere, String coordsType, String navigationMode) {
        Intent baiduIntent = null;
        try {
            // uri 示例
            // intent://map/direction?origin=latlng:34.264642646862,108.95108518068|name:我家&destination=大雁塔&mode=driving&region=西安&src=新浪微博|appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end
            StringBuffer uri = new StringBuffer();
            uri.append("intent://map/direction?");

            if (TextUtils.isEmpty(mFromWhere)) {
                mFromWhere = "起点";
            }

            if(mMapNavigationModel!=null && mMapNavigationModel.isNavigateFromUserLocation()){
                uri.append("destination=");
            }else{
                uri.append("origin=latlng:");
                uri.append(fromLatStr + "," + fromLongStr);
                uri.append("|name:" + mFromWhere);
                uri.append("&destination=");
            }

            // The latlng part is added only when both destination strings are present; otherwise
            // the destination carries just a name, as in destination=|name: followed by the place.
            if (!StringUtil.emptyOrNull(toLatStr) && !StringUtil.emptyOrNull(toLongStr)) {
                uri.append("latlng:");
                uri.append(toLatStr + "," + toLongStr);
            }
            if (!TextUtils.isEmpty(mToWhere)) {
                uri.append("|name:" + mToWhere);
            } else {
                uri.append("|name:终点");
            }

            String navigationModeToUse = navigationMode;
            if (TextUtils.isEmpty(navigationMode)) {
                navigationModeToUse = NAVIGATE_MODE_DRIV;
            }

            uri.append(String.format("&mode=%s", navigationModeToUse));

            if (!StringUtil.emptyOrNull(coordsType)) {
                uri.append("&coord_type=" + coordsType);
            } else {
                uri.append("&coord_type=gcj02");
            }

            uri.append("&src=ctrip|ctripWiress#Intent;");
            uri.append("scheme=bdapp;package=com.baidu.BaiduMap;end");

            LogUtil.d("baidu intentUri" + uri.toString());
            baiduIntent = Intent.getIntent(uri.toString());
            baiduIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
            return;
        }

        mContext.startActivity(baiduIntent);
        return;
    }

    /**
     * Maps coordType to gcj02, bd09ll or wgs84 the same way parseStrFromLatlngType does, and
     * catches any exception thrown out of openBaiduMap, including one from starting the activity.
     */
    private void openBaiduMapProxy(String fromLong, String fromLat, String fromWhere, String toLong, String
            toLat, String toWhere, CtripLatLng.CTLatLngType coordType, String navigationMode) {
        try {
            openBaiduMap(fromLong, fromLat, fromWhere, toLong, toLat, toWhere, coordType == CtripLatLng.CTLatLngType.COMMON ? "gcj02" : (
                    coordType == CtripLatLng.CTLatLngType.BAIDU ? "bd09ll" : "wgs84"), navigationMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses both points with coordType, converts them to the GOOGLE map type through GeoUtils and
     * opens a maps URL in an explicit maps activity. An empty destination shows a toast; an empty
     * start makes parseLatlngFromStr return null and the method returns with no message.
     */
    private void openGoogleMap(String fromLongStr, String fromLatStr, String mFromWhere, String toLongStr, String
            toLatStr, String mToWhere, String coordType, String navigationMode) {
        // Google Map
        // http://maps.google.com/maps?saddr=纬度,经度&daddr=纬度,经度
        // 起终点坐标先转换为Google坐标

        if (TextUtils.isEmpty(toLatStr) || TextUtils.isEmpty(toLongStr)) {
            CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
            return;
        }

        CtripMapLatLng fromLatlng = parseLatlngFromStr(fromLatStr, fromLongStr, coordType);
        CtripMapLatLng toLatLng = parseLatlngFromStr(toLatStr, toLongStr, coordType);

        if (fromLatlng == null || toLatLng == null) {
            return;
        }

        CtripMapLatLng from = GeoUtils.convertGeoTypeV2(fromLatlng, MapType.GOOGLE);
        CtripMapLatLng to = GeoUtils.convertGeoTypeV2(toLatLng, MapType.GOOGLE);

        StringBuffer uri = new StringBuffer();

        uri.append("http://maps.google.com/maps?");
        // saddr and daddr take latitude first; a non-empty mode is added as directionsmode,
        // otherwise that parameter is left out.
        uri.append("saddr=" + from.getLatitude() + "," + from.getLongitude());
        uri.append("&daddr=" + to.getLatitude() + "," + to.getLongitude());

        if (!TextUtils.isEmpty(navigationMode)) {
            uri.append(String.format("&directionsmode=%s", navigationMode));
        }

        Intent googleIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        googleIntent.addFlags(0);
        googleIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        // Launch failures, such as the maps package or activity being absent, are caught and shown
        // as the not-supported toast.
        try {
            mContext.startActivity(googleIntent);
        } catch (Exception e) {
            LogUtil.e("start google map exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }
    }

    /**
     * Puts the strings into saddr and daddr exactly as given, with no conversion. Only the
     * destination is checked, so an empty start still yields a URL beginning saddr=, followed by
     * the daddr pair.
     */
    private void openGoogleMap(String fromLongStr, String fromLatStr, String mFromWhere, String toLongStr, String
            toLatStr, String mToWhere, String navigationMode) {
        // Google Map
        // http://maps.google.com/maps?saddr=纬度,经度&daddr=纬度,经度
        // -原始方式，未转换

        if (TextUtils.isEmpty(toLatStr) || TextUtils.isEmpty(toLongStr)) {
            CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
            return;
        }

        StringBuffer uri = new StringBuffer();

        uri.append("http://maps.google.com/maps?");
        uri.append("saddr=" + fromLatStr + "," + fromLongStr);
        uri.append("&daddr=" + toLatStr + "," + toLongStr);

        if (!TextUtils.isEmpty(navigationMode)) {
            uri.append(String.format("&directionsmode=%s", navigationMode));
        }

        Intent googleIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        googleIntent.addFlags(0);
        googleIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        try {
            mContext.startActivity(googleIntent);
        } catch (Exception e) {
            LogUtil.e("start google map exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }

    }

    private void openAutoNaviMap(String fromLongStr, String fromLatStr, String mFromWhere, String toLongStr, String
            toLatStr, String mToWhere, String navigationMode) {
        try {
            if (TextUtils.isEmpty(toLatStr) || TextUtils.isEmpty(toLongStr)) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }
            LogUtil.d("toLatitude:" + toLatStr + "toLongitude:" + toLongStr);
            // getVersionCode returns 0 for a missing package, so an uninstalled app fails this
            // check; a code of 150, for example, is below 153 and stops here.
            double versionNo = getVersionCode(mContext, "com.autonavi.minimap");
            LogUtil.d("versionNo:" + versionNo);
            if (versionNo < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
                return;
            }
            String baseUrl = "androidamap://route";

            StringBuffer routeuri = new StringBuffer();
            routeuri.append(baseUrl);
            routeuri.append("?sourceApplication=ctrip");

            // start point
            if(mMapNavigationModel!=null && mMapNavigationModel.isNavigateFromUserLocation()){
                //默认不填 即从自己的位置导航
            }else{
                // Skipped when the stored model navigates from the user's location, which leaves
                // slat and slon out; sname is still appended below.
                routeuri.append("&slat=" + fromLatStr + "&slon=" + fromLongStr);
            }

            routeuri.append("&sname=" + (TextUtils.isEmpty(mFromWhere) ? "起点" : mFromWhere));

            // destination point
            routeuri.append("&dlat=" + toLatStr + "&dlon=" + toLongStr);
            routeuri.append("&dname=" + (TextUtils.isEmpty(mToWhere) ? "终点" : mToWhere));
//           dev=0:表示起点使用输入的起点坐标，避免进行坐标拾取和转换的操作；
//            dev=1:表示要对起点坐标进行拾取和转换的操作。
//            默认为dev=1
            routeuri.append("&dev=0");
//            m=0:驾车模式为0、1、2需要搭配参数四方案偏好一起使用；
//            公交模式：
//            m=1公交避免步行
//            m=2公交不坐地铁
//            默认m=0
            routeuri.append("&m=0");

//            导航类型：
//            t=0驾车导航
//            t=1公交导航
//            t=2步行导航
            int routeType = 4;
            // Mode to route type: transit gives 1, walking gives 4, and any other or empty mode
            // gives 2; the initial 4 is overwritten on every path.
            if (!TextUtils.isEmpty(navigationMode)) {
                if ("transit".equalsIgnoreCase(navigationMode)) {
                    routeType = 1;
                } else if ("walking".equalsIgnoreCase(navigationMode)) {
                    routeType = 4;
                } else {
                    routeType = 2;
                }
            } else {
                routeType = 2;
            }
            routeuri.append("&t=" + routeType);

            Intent amapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(routeuri.toString()));
            amapIntent.addCategory(Intent.CATEGORY_DEFAULT);
//           "com.autonavi.minimap" 是高德地图的包名，可通过此包名判断手机是否安装
            amapIntent.setPackage("com.autonavi.minimap");
            mContext.startActivity(amapIntent);
        } catch (Exception e) {
            LogUtil.e("start auto naviMap exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }

    }

    /**
     * Parses both points with coordType and converts them to the GAODE map type before the version
     * check. The URI carries the converted coordinates, while the log line still prints the input
     * strings.
     */
    private void openAutoNaviMap(String fromLongStr, String fromLatStr, String mFromWhere, String toLongStr, String
            toLatStr, String mToWhere, String coordType, String navigationMode) {
        try {
            if (TextUtils.isEmpty(toLatStr) || TextUtils.isEmpty(toLongStr)) {
                CommonUtil.showToast("导航信息获取失败，暂时无法导航，建议检查手机内存或者网络后再试");
                return;
            }

            CtripMapLatLng fromLatlng = parseLatlngFromStr(fromLatStr, fromLongStr, coordType);
            CtripMapLatLng toLatLng = parseLatlngFromStr(toLatStr, toLongStr, coordType);

            // Null here can only come from an empty start coordinate, since the destination was
            // checked above; the method then returns with no toast.
            if (fromLatlng == null || toLatLng == null) {
                return;
            }

            CtripMapLatLng from = GeoUtils.convertGeoTypeV2(fromLatlng, MapType.GAODE);
            CtripMapLatLng to = GeoUtils.convertGeoTypeV2(toLatLng, MapType.GAODE);

            LogUtil.d("toLatitude:" + toLatStr + "toLongitude:" + toLongStr);
            double versionNo = getVersionCode(mContext, "com.autonavi.minimap");
            LogUtil.d("versionNo:" + versionNo);
            if (versionNo < AUTO_NAVI_SUPPORT_MIN_VERSION_CODE) {
                CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
                return;
            }

            String baseUrl = "androidamap://route";

            StringBuffer routeuri = new StringBuffer();
            routeuri.append(baseUrl);
            routeuri.append("?sourceApplication=ctrip");

            // start point
            if(mMapNavigationModel!=null && mMapNavigationModel.isNavigateFromUserLocation()){
                //默认不填 即从自己的位置导航
            }else{
                // Converted values replace the input strings here and in dlat and dlon below, with
                // the same from-user-location rule as the non-converting variant.
                routeuri.append("&slat=" + from.getLatitude() + "&slon=" + from.getLongitude());
            }
            routeuri.append("&sname=" + (TextUtils.isEmpty(mFromWhere) ? "起点" : mFromWhere));

            // destination point
            routeuri.append("&dlat=" + to.getLatitude() + "&dlon=" + to.getLongitude());
            routeuri.append("&dname=" + (TextUtils.isEmpty(mToWhere) ? "终点" : mToWhere));
//           dev=0:表示起点使用输入的起点坐标，避免进行坐标拾取和转换的操作；
//            dev=1:表示要对起点坐标进行拾取和转换的操作。
//            默认为dev=1
            routeuri.append("&dev=0");
//            m=0:驾车模式为0、1、2需要搭配参数四方案偏好一起使用；
//            公交模式：
//            m=1公交避免步行
//            m=2公交不坐地铁
//            默认m=0
            routeuri.append("&m=0");

//            导航类型：
//            t=0驾车导航
//            t=1公交导航
//            t=2步行导航
            int routeType = 4;
            // Same mode mapping as the non-converting variant: transit gives 1, walking gives 4,
            // and anything else gives 2.
            if (!TextUtils.isEmpty(navigationMode)) {
                if ("transit".equalsIgnoreCase(navigationMode)) {
                    routeType = 1;
                } else if ("walking".equalsIgnoreCase(navigationMode)) {
                    routeType = 4;
                } else {
                    routeType = 2;
                }
            } else {
                routeType = 2;
            }
            routeuri.append("&t=" + routeType);

            Intent amapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(routeuri.toString()));
            amapIntent.addCategory(Intent.CATEGORY_DEFAULT);
//           "com.autonavi.minimap" 是高德地图的包名，可通过此包名判断手机是否安装
            amapIntent.setPackage("com.autonavi.minimap");
            mContext.startActivity(amapIntent);
        } catch (Exception e) {
            LogUtil.e("start auto naviMap exception:" + e);
            CommonUtil.showToast(mContext.getString(R.string.map_navigation_not_support_tip));
        }

    }

    /**
     * Returns null when either string is empty; otherwise returns a point typed from coordsType,
     * matched case-insensitively. BD09 or bd09ll gives BD09, WGS84 and GCJ02 give their own types,
     * and anything else, null included, gives UNKNOWN.
     */
    private CtripMapLatLng parseLatlngFromStr(String destinationLat, String destinationLong, String coordsType) {
        if (TextUtils.isEmpty(destinationLat) || TextUtils.isEmpty(destinationLong)) {
            return null;
        }

        CtripMapLatLng toLatLng = new CtripMapLatLng();
        try {
            toLatLng.setLatLng(Double.parseDouble(destinationLat), Double.parseDouble(destinationLong));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if ("BD09".equalsIgnoreCase(coordsType) || "bd09ll".equalsIgnoreCase(coordsType)) {
            toLatLng.setCoordinateType(GeoType.BD09);
        } else if ("WGS84".equalsIgnoreCase(coordsType)) {
            toLatLng.setCoordinateType(GeoType.WGS84);
        } else if ("GCJ02".equalsIgnoreCase(coordsType)) {
            toLatLng.setCoordinateType(GeoType.GCJ02);
        } else {
            toLatLng.setCoordinateType(GeoType.UNKNOWN);
        }

        return toLatLng;
    }

    /**
     * Receives BaiduMap, GoogleMap or AMap after a launch is attempted, or an empty string when
     * the selected index lies beyond the list.
     */
    public interface OnMapSelectedCallback {
        void selectedMapCallback(String mapTAG);
    }

    /**
     * commit writes synchronously through the one shared editor, so the next addLastMapToTop sees
     * the tag right away.
     */
    private void saveSelectMap(String tag) {
        SharedPreferences.Editor editor = mapCacheSettingsEditor;
        editor.putString(MAP_TAG, tag);
        editor.commit();
    }

    /**
     * Turns versionName into a number by deleting its dots, so 10.2.5 becomes 1025.0; a missing
     * package leaves the name empty and gives 0.
     */
    private double getVeisonName(Context context, String pckName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(pckName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        double versionNo = 0;
        if (!TextUtils.isEmpty(versionName)) {
            versionNo = Double.parseDouble(versionName.replace(".", ""));
        }
        return versionNo;
    }

    /**
     * Reads the package's integer versionCode, or 0 when the package is not installed, which makes
     * any positive minimum reject a missing app.
     */
    private int getVersionCode(Context context, String pckName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        int versionName = 0;
        try {
            packageInfo = packageManager.getPackageInfo(pckName, 0);
            versionName = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
