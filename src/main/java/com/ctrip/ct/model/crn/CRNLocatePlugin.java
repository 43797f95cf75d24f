/*
 * Gives React Native pages location data in two ways: a live locate call that collects city,
 * address and coordinate results from CTLocationManager, and a read of the cached values held by
 * CTLocationUtil. For locate, the listener gathers each result into one shared dataJson and
 * replies once the stage chosen by locateLevel arrives, going through invokeCallback, which pairs
 * the data with a success or failed map. A failure replies only if no success reply has been sent
 * yet. As in the other plugin, each method and listener callback first hands off to an ASMUtils
 * handler when one is returned.
 */
package com.ctrip.ct.model.crn;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCoordinateType;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位服务
 */
public class CRNLocatePlugin implements CRNPlugin {

    /**
     * These are the keys under which the listener stores each stage's result in dataJson.
     */
    private static final String ADDRESS = "address";
    private static final String COORDINATE = "coordinate";
    private static final String CTRIP_CITY = "ctripCity";

    @Override
    public String getPluginName() {
        if (ASMUtils.getInterface("94062e960fd46a1ef642f74c2d532a50", 1) != null) {
            return (String) ASMUtils.getInterface("94062e960fd46a1ef642f74c2d532a50", 1).accessFunc(1, new Object[0], this);
        }

        return "Location";
    }

    @CRNPluginMethod("showMapNavigation")
    public void showMapNavigation(Activity context, String callback, ReadableMap params, Callback jsCallback) {
        if (ASMUtils.getInterface("94062e960fd46a1ef642f74c2d532a50", 3) != null) {
            ASMUtils.getInterface("94062e960fd46a1ef642f74c2d532a50", 3).accessFunc(3, new Object[]{context, callback, params, jsCallback}, this);
            return;
        }

    }

    @CRNPluginMethod("locate")
    public void locate(Activity context, String callback, ReadableMap params, final Callback jsCallback) {


        if (ASMUtils.getInterface("94062e960fd46a1ef642f74c2d532a50", 2) != null) {
            ASMUtils.getInterface("94062e960fd46a1ef642f74c2d532a50", 2).accessFunc(2, new Object[]{context, callback, params, jsCallback}, this);
            return;
        }

        // Params are mapped onto LocateParams, so missing keys keep its defaults: level 0, timeout
        // 0, not forced.
        final LocateParams locateParams = ReactNativeJson.convertToPOJO(params, LocateParams.class);

        // Timeouts outside 2..59 fall back to 15, and every value is then scaled by 1000: 0
        // becomes 15000, 30 becomes 30000, and 60 becomes 15000.
        if (locateParams.timeout <= 1 || locateParams.timeout >= 60) {
            locateParams.timeout = 15;
        }
        locateParams.timeout *= 1000;

        // This final copy of the level is read by all listener callbacks.
        final int locateLevel = locateParams.locateLevel;
        // Shared by all listener callbacks, so a later reply carries every field gathered so far.
        final JSONObject dataJson = new JSONObject();

        // isForceLocate is passed negated as the second argument to startLocating.
        CTLocationManager.getInstance(context).startLocating(locateParams.timeout, !locateParams.isForceLocate, new CTLocationListener() {

            // Set when a success reply goes out, so that a later onLocationFail does not send a
            // second, failed reply.
            private boolean callbackInvoked = false;

            @Override
            public void onCoordinateSuccess(CTCoordinate2D coordinate2D) {
                if (ASMUtils.getInterface("ef4948686c78133aef105d75f18d9da9", 1) != null) {
                    ASMUtils.getInterface("ef4948686c78133aef105d75f18d9da9", 1).accessFunc(1, new Object[]{coordinate2D}, this);
                    return;
                }

                // A null coordinate is ignored, so at level 2 this call sends no success reply.
                if (coordinate2D == null) {
                    return;
                }

                JSONObject geoJson = new JSONObject();
                try {
                    geoJson.put("longitude", coordinate2D.longitude);
                    geoJson.put("latitude", coordinate2D.latitude);
                    // coordinateType is left out entirely when it is null. Swapping UNKNOWN for
                    // GCJ02 writes to the coordinate object itself, and the type name is sent in
                    // lowercase.
                    if (coordinate2D.coordinateType != null) {
                        //default value should be "gcj02"
                        if (coordinate2D.coordinateType == CTCoordinateType.UNKNOWN) {
                            coordinate2D.coordinateType = CTCoordinateType.GCJ02;
                        }
                        geoJson.put("coordinateType", coordinate2D.coordinateType.getName().toLowerCase());
                    }
                    dataJson.put(COORDINATE, geoJson);
                    // The hybrid form of the coordinate is stored under "geo", in addition to the
                    // plain longitude and latitude.
                    dataJson.put("geo", coordinate2D.toJSONObjectForHybrid());
                } catch (JSONException e) {
                    LogUtil.e("error when generate json", e);
                }
                // Only level 2 replies at this stage; at other levels the coordinate is kept for a
                // later stage's reply.
                if (locateLevel == 2) {
                    callbackInvoked = true;
                    invokeCallback(true, jsCallback, "", dataJson);
                }
            }

            @Override
            public void onGeoAddressSuccess(CTGeoAddress address) {
                if (ASMUtils.getInterface("ef4948686c78133aef105d75f18d9da9", 2) != null) {
                    ASMUtils.getInterface("ef4948686c78133aef105d75f18d9da9", 2).accessFunc(2, new Object[]{address}, this);
                    return;
                }

                JSONObject o = new JSONObject();
                try {
                    dataJson.put(ADDRESS, address.toJSONObjectForHybrid());
                } catch (JSONException e) {
                    LogUtil.e("error when generate json", e);
                }
                // Level 1 replies at the address stage with whatever dataJson holds at that point,
                // which includes the coordinate if it arrived first.
                if (locateLevel == 1) {
                    callbackInvoked = true;
                    invokeCallback(true, jsCallback, "", dataJson);
                }
            }

            @Override
            public void onLocationCtripCity(CTCtripCity city) {
                if (ASMUtils.getInterface("ef4948686c78133aef105d75f18d9da9", 3) != null) {
                    ASMUtils.getInterface("ef4948686c78133aef105d75f18d9da9", 3).accessFunc(3, new Object[]{city}, this);
                    return;
                }

                try {
                    dataJson.put(CTRIP_CITY, city.toJSONObject());
                } catch (JSONException e) {
                    LogUtil.e("error when generate json", e);
                }
                // Level 0, the default, replies at the city stage.
                if (locateLevel == 0) {
                    callbackInvoked = true;
                    invokeCallback(true, jsCallback, "", dataJson);
                }
            }

            @Override
            public void onLocationFail(CTLocation.CTLocationFailType failType) {
                if (ASMUtils.getInterface("ef4948686c78133aef105d75f18d9da9", 4) != null) {
                    ASMUtils.getInterface("ef4948686c78133aef105d75f18d9da9", 4).accessFunc(4, new Object[]{failType}, this);
                    return;
                }

                // Each known fail type maps to a message with its code in parentheses; any other
                // type gets a generic message.
                String message = "";
                switch (failType) {
                    case CTLocationFailTypeNotEnabled:
                        message = "(-201)定位未开启";
                        break;
                    case CTLocationFailTypeCoordinate:
                        message = "(-202)获取经纬度失败";
                        break;
                    case CTLocationFailTypeTimeout:
                        message = "(-203)定位超时";
                        break;
                    case CTLocationFailTypeGeoAddress:
                        message = "(-204)逆地址解析失败";
                        break;
                    case CTLocationFailTypeCtripCity:
                        message = "(-205)获取Ctrip城市信息失败";
                        break;
                    default:
                        message = "定位失败";
                }
                // Partial data gathered before the failure is still sent along with the failed
                // map.
                if (!callbackInvoked) {
                    invokeCallback(false, jsCallback, message, dataJson);
                }
            }
        }, true);
    }


    @CRNPluginMethod("getCachedLocationData")
    public void getCachedLocationData(Activity context, String callback, ReadableMap params, final Callback jsCallback) {

        if (ASMUtils.getInterface("94062e960fd46a1ef642f74c2d532a50", 4) != null) {
            ASMUtils.getInterface("94062e960fd46a1ef642f74c2d532a50", 4).accessFunc(4, new Object[]{context, callback, params, jsCallback}, this);
            return;
        }

        JSONObject cachedLocationData = getCachedLocationData();
        if (cachedLocationData != null) {
            WritableNativeMap result = ReactNativeJson.convertJsonToMap(cachedLocationData);
            // A failed conversion is replaced by an empty map, so the success reply still carries
            // a data map.
            if (result == null) {
                result = new WritableNativeMap();
            }
            // The success map here is built with the callback id, whereas invokeCallback uses an
            // empty id.
            CRNPluginManager.gotoCallback(jsCallback, CRNPluginManager.buildSuccessMap(callback), result);
        } else {
            CRNPluginManager.gotoCallback(jsCallback, CRNPluginManager.buildFailedMap(callback, "result is null"));
        }
    }


    private JSONObject getCachedLocationData() {
        if (ASMUtils.getInterface("94062e960fd46a1ef642f74c2d532a50", 5) != null) {
            return (JSONObject) ASMUtils.getInterface("94062e960fd46a1ef642f74c2d532a50", 5).accessFunc(5, new Object[0], this);
        }

        // Each cached item is added only when present: the city under cachedCtripCity, the
        // coordinate under cachedGeo, and the address under cachedAddress.
        CTCtripCity cachedCtripCity = CTLocationUtil.getCachedCtripCity();
        CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
        CTGeoAddress cachedGeoAddress = CTLocationUtil.getCachedGeoAddress();
        JSONObject locationJsonRslt = new JSONObject();

        try {
            if (cachedCtripCity != null) {
                locationJsonRslt.put("cachedCtripCity", cachedCtripCity.toJSONObjectForHybrid());
            }
            if (cachedCoordinate != null) {
                locationJsonRslt.put("cachedGeo", cachedCoordinate.toJSONObjectForHybrid());
            }
            if (cachedGeoAddress != null) {
                locationJsonRslt.put("cachedAddress", cachedGeoAddress.toJSONObjectForHybrid());
            }
        } catch (JSONException e) {
            // A JSONException stops the remaining puts, but the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return locationJsonRslt;

    }

    private void invokeCallback(boolean result, Callback callback, String message, JSONObject dataJson) {
        if (ASMUtils.getInterface("94062e960fd46a1ef642f74c2d532a50", 6) != null) {
            // The boolean result is boxed as a Byte, 1 for true and 0 for false, before being
            // passed to the handler.
            ASMUtils.getInterface("94062e960fd46a1ef642f74c2d532a50", 6).accessFunc(6, new Object[]{new Byte(result ? (byte) 1 : (byte) 0), callback, message, dataJson}, this);
            return;
        }

        // When conversion yields null, the callback is invoked directly with a generic failed map,
        // dropping both the result flag and the message.
        WritableNativeMap cbData = ReactNativeJson.convertJsonToMap(dataJson);
        if (cbData != null) {
            // Both maps are built with an empty callback id, and the data goes as a separate
            // argument after the status map.
            CRNPluginManager.gotoCallback(callback, result ? CRNPluginManager.buildSuccessMap("") : CRNPluginManager.buildFailedMap("", message), cbData);

        } else {
            callback.invoke(CRNPluginManager.buildFailedMap("", "Error when generate json"));
        }
    }

    /**
     * Target of convertToPOJO for locate's params; locate rewrites timeout in place to the scaled
     * value.
     */
    public static class LocateParams {
        public int locateLevel = 0; // locationLevel取值[0: city, 1: address, 2:coordinate]
        public int timeout = 0;  // int type, timeout 

        public boolean isForceLocate = false;   // boolean type, 是否强制定位
        
    }


}
