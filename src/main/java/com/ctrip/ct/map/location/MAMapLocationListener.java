/*
 * Receives Baidu location callbacks, skips the first one, rejects unusable fixes, and turns a
 * usable BD-09 fix into a GCJ-02 LocationInfo for the NativeLocationListener. onReceiveLocation
 * pings the optional Handler, checks the fix, stores it in CorpConfig.bdLocation, stops the
 * location service, then converts it. Failures and exceptions go through sendCallBack, which
 * reports a text reason. Each method first offers the call to ASMUtils and returns early when an
 * interface is given for this class key and method index.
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

public class MAMapLocationListener extends BDAbstractLocationListener {
    /**
     * Sole value put in Message.what when the Handler is pinged.
     */
    public static final int RECEIVED_LOCATION = 0;
    private NativeLocationListener listener;
    private Handler handler;
    /**
     * Cleared by the first callback and never set back here, so only that one callback per
     * instance is skipped.
     */
    private boolean isFirstLoc = true; // 是否首次定位

    public MAMapLocationListener(NativeLocationListener listener) {
        this.listener = listener;
    }

    public MAMapLocationListener() {
        // With no listener, fixes are still stored in CorpConfig and logged, but neither success
        // nor failure is reported.
        this(null);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (ASMUtils.getInterface("d2fda9a9e14cfddb99467bc5aa4295cd", 1) != null) {
            ASMUtils.getInterface("d2fda9a9e14cfddb99467bc5aa4295cd", 1).accessFunc(1, new Object[]{bdLocation}, this);
            return;
        }
        try {
            // 忽略首次定位回调
            if (isFirstLoc)
            {
                isFirstLoc = false;
                return;
            }
            // The Handler is pinged before validation, so it hears about every callback after the
            // first, failed ones included.
            if (handler != null) {
                Message message = Message.obtain();
                message.what = RECEIVED_LOCATION;
                handler.sendMessage(message);
            }

            //只取所需定位结果，其他情况一律认为定位失败
            if (bdLocation == null || (bdLocation.getLocType() != BDLocation.TypeGpsLocation && bdLocation.getLocType() != BDLocation.TypeOffLineLocation && bdLocation.getLocType() != BDLocation.TypeNetWorkLocation)
                    || bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE || bdLocation.getLatitude() == 0 || bdLocation.getLongitude() == 0) {
                // Rejected when null, when the type is not GPS, offline or network, or when either
                // coordinate is zero or Double.MIN_VALUE; for example, a fix at latitude 0 counts
                // as a failure.
                sendCallBack(bdLocation);
                return;
            }
            // The stored fix is the same object the debug mock may change below.
            CorpConfig.bdLocation = bdLocation;
            //定位成功，停止定位服务
            LocationUtils.stopLocationService();

            if (Env.isDebug) {
                if (CTLocationUtil.getMockCoordinate() != null) {
                    // This mutates the object just stored in CorpConfig.bdLocation, so the mock
                    // coordinates show there too, while the radius stays Baidu's.
                    bdLocation.setLatitude(CTLocationUtil.getMockCoordinate().getLatitude());
                    bdLocation.setLongitude(CTLocationUtil.getMockCoordinate().getLongitude());
                }
            }
            LocationInfo locationInfo = convertBaiduToAmap(bdLocation);
            // Accuracy is Baidu's radius and is not changed by the coordinate conversion.
            locationInfo.setAccuracy(bdLocation.getRadius());
            if (listener != null) {
                listener.onLocateSuccess(locationInfo);
            }
            CorpLog.d("GPS", "AMap||" + locationInfo.toString());
        } catch (Exception e) {
            CorpLog.i("Leoma", "AMap GPS Location Failed");
            // Any exception above is reported as a failure with the same fix, so the listener
            // still gets an answer.
            sendCallBack(bdLocation);
            e.printStackTrace();
        }
    }

    /**
     * 百度坐标系 (BD-09) 与 高德坐标系 (GCJ-02) 的转换算法 将 BD-09 坐标转换成GCJ-02 坐标
     *
     * @param baiduLocation
     */
    private LocationInfo convertBaiduToAmap(BDLocation baiduLocation) {
        if (ASMUtils.getInterface("d2fda9a9e14cfddb99467bc5aa4295cd", 2) != null) {
            return (LocationInfo) ASMUtils.getInterface("d2fda9a9e14cfddb99467bc5aa4295cd", 2).accessFunc(2, new Object[]{baiduLocation}, this);
        }
        if (baiduLocation == null) {
            return null;
        }

        LocationInfo locationInfo = new LocationInfo();

        // x_pi is pi*3000/180, about 52.36, and scales degrees inside the small sine and cosine
        // corrections.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        // Removes the fixed BD-09 offset first, for example longitude 116.404 becomes 116.3975 and
        // latitude 39.915 becomes 39.909.
        double x = baiduLocation.getLongitude() - 0.0065, y = baiduLocation.getLatitude() - 0.006;
        // The polar radius and angle are nudged by at most 0.00002 and 0.000003 rad, then turned
        // back into longitude and latitude below.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        locationInfo.setLongitude(String.valueOf(z * Math.cos(theta)));
        locationInfo.setLatitude(String.valueOf(z * Math.sin(theta)));
        return locationInfo;
    }


    /**
     * 获取到定位失败时，结果集中的定位结果描述为百度定位的描述
     *
     * @param baiduLocation
     */
    private void sendCallBack(BDLocation baiduLocation) {
        if (ASMUtils.getInterface("d2fda9a9e14cfddb99467bc5aa4295cd", 3) != null) {
            ASMUtils.getInterface("d2fda9a9e14cfddb99467bc5aa4295cd", 3).accessFunc(3, new Object[]{baiduLocation}, this);
            return;
        }
        if (listener == null) {
            return;
        }
        if (baiduLocation == null) {
            // With no fix, the generic locate_failed string resource is sent; otherwise it sends
            // Baidu's description of the location type.
            listener.onLocateFailed(CorpConfig.appContext.getString(R.string.locate_failed));
        } else {
            listener.onLocateFailed(baiduLocation.getLocTypeDescription());
        }
    }


    public void setHandler(Handler handler) {
        if (ASMUtils.getInterface("d2fda9a9e14cfddb99467bc5aa4295cd", 4) != null) {
            ASMUtils.getInterface("d2fda9a9e14cfddb99467bc5aa4295cd", 4).accessFunc(4, new Object[]{handler}, this);
            return;
        }
        // Passing null stops the pings, because onReceiveLocation checks for it.
        this.handler = handler;
    }
}
