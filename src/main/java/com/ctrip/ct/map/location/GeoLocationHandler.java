/*
 * Answers a script request for the device position. It reads which provider to use, asks for
 * location permission, then starts that provider and replies through finishHandler. Provider type
 * 0 uses the AMap manager, 1 Baidu and 2 Google, and each is given a listener that calls back
 * onLocateSuccess or onLocateFailed here. A three-minute timer on the UI handler stops all
 * providers and replies Cancel unless a success or failure callback removes it first. When
 * permission is denied it replies Deny and subscribes to EventBus, so a later OpenGpsEvent can
 * start locating again if GPS is on.
 */
package com.ctrip.ct.map.location;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.model.Status;
import com.ctrip.ct.map.model.LocationInfo;
import com.ctrip.ct.model.log.LocationLogInfo;
import com.ctrip.ct.permission.IPermissionCallBack;
import com.ctrip.ct.permission.OpenGpsEvent;
import com.ctrip.ct.permission.PermissionUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Geolocaiton Handler
 * 获取地理位置信息相应给JS
 * 获取成功：返回Geolocaiton数据
 * 获取失败：
 * 1. 没有授权：返回拒绝的状态码
 * 2. 定位失败：定位返回超时的错误
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GeoLocationHandler extends MessageHandler implements NativeLocationListener,IPermissionCallBack {

    /**
     * Returns null at once; the answer comes later through finishHandler, from the permission and
     * location callbacks.
     */
    @Override
    public Object execute() throws UnsupportedEncodingException {
        if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 1) != null) {
            return (Object) ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 1).accessFunc(1, new Object[0], this);
        }

        super.execute();

        // A bare number is the provider type, so 2.0 becomes 2, Google. Otherwise the data is
        // turned into JSON and GPSType (default 1) and showTips (default false) are read from it;
        // a JSONException leaves both fields as they were.
        if (!(interactionData.getData() instanceof Double)) {
            try {
                JSONObject object = new JSONObject(JsonUtils.toJson(interactionData.getData()));
                type = object.optInt("GPSType", 1);
                showTips = object.optBoolean("showTips", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            type = ((Double) interactionData.getData()).intValue();
        }

        // The current activity must be a FragmentActivity or this cast throws; the permission
        // result arrives in onPermissionsGranted.
        PermissionUtil.requestLocationPermission((FragmentActivity) CorpEngine.currentActivity(), this);
        return null;
    }

    @Override
    public void onPermissionsGranted(boolean isGranteed, List<String> perms) {
        if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 2) != null) {
            ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 2).accessFunc(2, new Object[]{Byte.valueOf(isGranteed ? (byte) 1 : (byte) 0), perms}, this);
            return;
        }

        if (isGranteed) {
            start();
        } else {
            // Checked first because registering the same subscriber twice makes EventBus throw.
            // This registration is what lets reLocate run when an OpenGpsEvent is posted.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            finishHandler(ResponseStatusCode.Deny, null);
        }
    }


    /**
     * Set by execute from the request's showTips flag.
     */
    boolean showTips = false;
    /**
     * Provider choice set by execute and read again when the listener is set, in the log types and
     * as the third reply value; it stays 1, Baidu, when the request gives none.
     */
    private int type = 1;

    private void start() {
        if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 3) != null) {
            ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // If the handler cannot switch to async mode it replies Error, and no provider is started.
        if (!prepareAsyncExecute()) {
            finishHandler(ResponseStatusCode.Error, null);
            return;
        }
        responseData.setStatus(new Status());

        /*开始后台检测位置信息变化*/
        CorpContextHolder.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 8) != null) {
                    ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 8).accessFunc(8, new Object[0], GeoLocationHandler.this);
                    return;
                }

                // The listener is swapped before the provider starts so the first fix reaches this
                // handler. A type other than 0, 1 or 2 sets no listener, and LocationUtils then
                // starts nothing either.
                if (type == 0) {
                    AMapLocationManager.getInstance().setMAMapLocationListener(new MAMapLocationListener(GeoLocationHandler.this));
                }
                if (type == 1) {
                    BaiduLocationManager.getInstance().setMBDLocationListener(new MBDLocationListener(GeoLocationHandler.this));
                }
                if (type == 2) {
                    GoogleLocationManager.getInstance().setMGoogleLocationListener(new MGoogleLocationListener(GeoLocationHandler.this));
                }
                LocationUtils.startupLocationService(type);
                // 60 * 3 * 1000 = 180000 ms, one minute longer than the two-minute timeouts that
                // the Baidu and Google managers post for themselves.
                CorpContextHolder.getUIHandler().postDelayed(locateFailedRunnable, 60 * 3 * 1000);

            }
        });

    }

    @Override
    public void onLocateSuccess(final LocationInfo locationInfo) {
        if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 4) != null) {
            ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 4).accessFunc(4, new Object[]{locationInfo}, this);
            return;
        }

        // Removed first so the three-minute timer cannot also reply Cancel.
        CorpContextHolder.getUIHandler().removeCallbacks(locateFailedRunnable);
        try {
            // The reply holds longitude, latitude, type and accuracy as doubles. For example,
            // "121.47", "31.23", type 1 and accuracy 35 give [121.47, 31.23, 1.0, 35.0] with
            // Success, while an accuracy of 150 gives Inaccuracy because it is above 100.
            List<Double> results = new ArrayList<>();
            results.add(Double.parseDouble(locationInfo.getLongitude()));
            results.add(Double.parseDouble(locationInfo.getLatitude()));
            results.add((double) type);
            results.add((double) locationInfo.getAccuracy());
            LocationLogInfo.getInstance().uploadLocationLog(LocationLogInfo.LocationStatus.SUCCESS, LocationLogInfo.LocationType.getLocateType(type), locationInfo.toString());
            if (locationInfo.getAccuracy() > 100.0f) {
                finishHandler(ResponseStatusCode.Inaccuracy, results);
            } else {
                finishHandler(ResponseStatusCode.Success, results);
            }

        } catch (Exception e) {
            // Any exception in this method, such as a coordinate string that does not parse, is
            // printed here.
            e.printStackTrace();
        }
    }

    @Override
    public void onLocateFailed(String res) {
        if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 5) != null) {
            ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 5).accessFunc(5, new Object[]{res}, this);
            return;
        }

        // Cancels the timer, logs FAILED with the provider's message, and replies Fail.
        CorpContextHolder.getUIHandler().removeCallbacks(locateFailedRunnable);
        LocationLogInfo.getInstance().uploadLocationLog(LocationLogInfo.LocationStatus.FAILED, LocationLogInfo.LocationType.getLocateType(type), res);
        finishHandler(ResponseStatusCode.Fail, null);
    }

    private Runnable locateFailedRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 7) != null) {
                ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 7).accessFunc(7, new Object[0], GeoLocationHandler.this);
                return;
            }

            // Stops every provider, not only the chosen one, and then replies Cancel.
            LocationUtils.stopLocationService();
            finishHandler(ResponseStatusCode.Cancel, null);
        }
    };

    @Subscribe
    public void reLocate(OpenGpsEvent openGpsEvent) {
        if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 6) != null) {
            ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 6).accessFunc(6, new Object[]{openGpsEvent}, this);
            return;
        }

        // Unregistered before anything else, so one event leads to at most one relocation per
        // registration. start runs only when GPS is enabled; otherwise nothing replies here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (PermissionUtil.isGPSEnabled(CorpConfig.appContext)) {
            start();
        }
    }
}
