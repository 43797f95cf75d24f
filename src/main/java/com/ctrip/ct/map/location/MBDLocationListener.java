/*
 * Receives Baidu location callbacks, skips the first one, rejects unusable fixes, and reports a
 * usable fix to the NativeLocationListener as a LocationInfo with Baidu's coordinates unchanged.
 * onReceiveLocation pings the optional Handler, validates the fix, stores it in
 * CorpConfig.bdLocation, stops the location service and builds the result. Failures and exceptions
 * go through sendCallBack with a text reason. Each method first hands the call to ASMUtils and
 * returns early when it gives an interface for this class key and method index.
 */
package com.ctrip.ct.map.location;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.map.model.LocationInfo;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.location.CTLocationUtil;

public class MBDLocationListener extends BDAbstractLocationListener {
    public static final int RECEIVED_LOCATION = 0;
    private NativeLocationListener listener;
    private Handler handler;
    /**
     * Cleared by the first callback and not set back here, so only that one callback per instance
     * is dropped.
     */
    private boolean isFirstLoc = true; // 是否首次定位

    public MBDLocationListener(NativeLocationListener listener) {this.listener = listener;}

    public MBDLocationListener() {this(null);}

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (ASMUtils.getInterface("08750304074f6a7fb3b59f4014be5468", 1) != null) {
            ASMUtils.getInterface("08750304074f6a7fb3b59f4014be5468", 1).accessFunc(1, new Object[]{bdLocation}, this);
            return;
        }
        try {
            // 忽略首次定位回调
            if (isFirstLoc)
            {
                isFirstLoc = false;
                return;
            }
            // Pinged before validation, so the Handler learns of failed callbacks as well.
            if (handler != null) {
                Message message = Message.obtain();
                message.what = RECEIVED_LOCATION;
                handler.sendMessage(message);
            }

            //只取所需定位结果，其他情况一律认为定位失败
            if (bdLocation == null || (bdLocation.getLocType() != BDLocation.TypeGpsLocation && bdLocation.getLocType() != BDLocation.TypeOffLineLocation && bdLocation.getLocType() != BDLocation.TypeNetWorkLocation)
                    || bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE || bdLocation.getLatitude() == 0 || bdLocation.getLongitude() == 0) {
                // Null, any type other than GPS, offline or network, and a zero or
                // Double.MIN_VALUE coordinate all count as failure; for example, longitude 0 is
                // rejected.
                sendCallBack(bdLocation);
                return;
            }
            // The unmodified Baidu fix is shared through CorpConfig.
            CorpConfig.bdLocation = bdLocation;

            //定位成功，停止定位服务
            LocationUtils.stopLocationService();

            LocationInfo locationInfo = new LocationInfo();
            // Copied into locals so a debug mock can replace them without changing the fix stored
            // in CorpConfig.bdLocation.
            double lat = bdLocation.getLatitude();
            double lng = bdLocation.getLongitude();
            float accuracy = bdLocation.getRadius();

            if (Env.isDebug) {
                if (CTLocationUtil.getMockCoordinate() != null) {
                    lat = CTLocationUtil.getMockCoordinate().getLatitude();
                    lng = CTLocationUtil.getMockCoordinate().getLongitude();
                    // The mock replaces the accuracy as well as both coordinates.
                    accuracy = (float) CTLocationUtil.getMockCoordinate().accuracy;
                }
            }
            // Coordinates are passed on as strings in Baidu's own coordinate system, with no
            // conversion.
            locationInfo.setLatitude(String.valueOf(lat));
            locationInfo.setLongitude(String.valueOf(lng));
            locationInfo.setAccuracy(accuracy);
            if (listener != null) {
                listener.onLocateSuccess(locationInfo);
            }
            CorpLog.d("GPS", "Baidu||" + locationInfo.toString());
        } catch (Exception e) {
            CorpLog.i("Leoma", "Baidu GPS Location Failed");
            // Any exception above still produces a failure callback using the same fix.
            sendCallBack(bdLocation);
            e.printStackTrace();
        }
    }

    /**
     * 获取到定位失败时，结果集中的定位结果描述为百度定位的描述
     *
     * @param baiduLocation
     */
    private void sendCallBack(BDLocation baiduLocation) {
        if (ASMUtils.getInterface("08750304074f6a7fb3b59f4014be5468", 2) != null) {
            ASMUtils.getInterface("08750304074f6a7fb3b59f4014be5468", 2).accessFunc(2, new Object[]{baiduLocation}, this);
            return;
        }
        if (listener == null) {
            return;
        }
        if (baiduLocation == null) {
            // With no fix, the generic locate_failed string resource is sent; otherwise Baidu's
            // location type description is sent.
            listener.onLocateFailed(CorpConfig.appContext.getString(R.string.locate_failed));
        } else {
            listener.onLocateFailed(baiduLocation.getLocTypeDescription());
        }
    }

    public void setHandler(Handler handler) {
        if (ASMUtils.getInterface("08750304074f6a7fb3b59f4014be5468", 3) != null) {
            ASMUtils.getInterface("08750304074f6a7fb3b59f4014be5468", 3).accessFunc(3, new Object[]{handler}, this);
            return;
        }
        // Passing null stops the pings, because onReceiveLocation checks for it.
        this.handler = handler;
    }

}
