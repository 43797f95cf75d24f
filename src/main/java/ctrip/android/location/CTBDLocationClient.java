/*
 * Wraps the Baidu location SDK so that each locating session reports one coordinate to the layers
 * above. startLocating posts a start message to a main-looper handler, which creates, configures
 * and starts the SDK client, or asks an existing client for a new fix. With continuous scanning
 * the SDK calls onReceiveLocation repeatedly. The first good fix is cached, handed to
 * onCoordinateReceived and uploaded, and a stop is scheduled five seconds later. Later fixes only
 * refresh the cached coordinate and city when their accuracy improves. On SDK failure with no
 * cached coordinate, it falls back to system locating and maps the Baidu type to a fail type.
 */
package ctrip.android.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import ctrip.android.location.CTLocation.CTLocationFailType;

import java.util.HashMap;

/**************************************************************************
 * detail   :   Baidu Location By SDK
 **************************************************************************/


public class CTBDLocationClient extends CTBaseLocationClient {

    /**
     * Handler message codes; the stop message is sent with a delay and can be cancelled by a new
     * start.
     */
    private static final int MSG_STOP_LOCATION  = 2;
    private static final int MSG_START_LOCATION = 3;
    /**
     * If two consecutive fixes differ in accuracy by less than this, the SDK client is stopped
     * early.
     */
    private static final double LOCATION_ACCURACY_DISTANCE = 5;

    /**
     * Null until startLocationManager creates it; stopLocationManager sets it back to null, so the
     * next start builds a new client.
     */
    private LocationClient mLocationClient;


    //需要定位坐标系统
    private String coorType = "gcj02";

    /**
     * startLocating clears it. It is set by the first success or the first failure, and it also
     * lets later fixes enter the accuracy-refinement step.
     */
    private boolean mSDKResultNotified = false;  //连续定位，只让通知一次上层定位结果
    private int     bdLocType;  //Baidu 定位结果type

    /**
     * -1 means no earlier fix, and refinement only runs while this is positive. startLocating does
     * not reset it, so it carries over between sessions.
     */
    private double  mLastLocationAccuracy    = -1;  //获取到上次坐标的精度

    public CTBDLocationClient(Context context) {
        super(context, "baidu_net");
    }

    @Override
    public void startLocating() {
        mSDKResultNotified = false;
        // A stop scheduled by an earlier session's first fix would otherwise stop the client soon
        // after this restart.
        messageHandler.removeMessages(MSG_STOP_LOCATION); //取消阉割操作
        // Posting through the handler runs start and stop on the main thread in order.
        messageHandler.sendEmptyMessage(MSG_START_LOCATION);
    }

    @Override
    public void stopLocating() {
        super.stopLocating();
        stopLocationManager();
    }

    private void startLocationManager() {
        LocationLogUtil.d( "CTBDLocationClient startLocationManager");
        // The first start builds, registers, configures and starts the client. Later starts reuse
        // it and only request another fix.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context);
            mLocationClient.registerLocationListener(this);
            // Must run after the client exists, because it writes options into mLocationClient,
            // and before start so the options apply.
            initLocation();
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }
    }

    private void stopLocationManager() {
        LocationLogUtil.d( "CTBDLocationClient stopLocationManager");
        if (mLocationClient != null) {
            // Unregistering first stops further callbacks. Nulling the field lets the next start
            // create a fresh client.
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * 定位初始化配置
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType(coorType);
        // A 1000 ms scan span makes locating continuous, which is why results must be gated to a
        // single notification.
        option.setScanSpan(1000);
        option.setOpenGps(true);
        //不需要地址信息
        option.setIsNeedAddress(false);
        option.setIsNeedLocationPoiList(false);
        // The location description is requested because onReceiveLocation logs it.
        option.setIsNeedLocationDescribe(true);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(true);

        mLocationClient.setLocOption(option);
    }

    //Delay 阉割定位
    protected Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_LOCATION:
                    startLocationManager();
                    break;
                case MSG_STOP_LOCATION:
                    stopLocationManager();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        LocationLogUtil.d("CTBDLocationManager receiveLocation");
        // A null result is ignored and leaves the notification flag unchanged.
        if (bdLocation == null) return ;
        String bdLocID = bdLocation.getLocationID();
        bdLocType = bdLocation.getLocType();
        LocationLogUtil.d("BDNetLocate onReceiveLocation, " + ""
                + "locType : " + bdLocType
                + ", radius : " + bdLocation.getRadius()
                + ", locationDes : " + bdLocation.getLocationDescribe()
                + ", locationID : " + bdLocID);


        // A forced failure uses type 503. It falls into the failure branch and later maps to the
        // key-error fail type.
        if (CTLocationManager.isForceBDFail()) bdLocType = 503;

        switch (bdLocType) {
            case BDLocation.TypeNetWorkLocation:
            case BDLocation.TypeGpsLocation:
            // Type 66 is handled the same way as network and GPS fixes.
            case 66: {
                CTCoordinate2D locateCoord = CTLocationUtil.getCoordinateFromLocation(bdLocation);
                // A value of 1 from getLocationWhere marks the fix as inside CN; anything else
                // marks it outside.
                locateCoord.fromWhere = bdLocation.getLocationWhere() == 1 ? CTCoordinate2D.WHERE.WHERE_IN_CN : CTCoordinate2D.WHERE.WHERE_OUT_CN;
                // Copied to the base class fields.
                super.bdLocType = bdLocType;
                super.bdLocId = bdLocID;

                if (!mSDKResultNotified) {
                    mSDKResultNotified = true;
                    // The stop is delayed five seconds so the SDK can keep sending fixes that the
                    // refinement step below can use.
                    messageHandler.sendEmptyMessageDelayed(MSG_STOP_LOCATION, 5 * 1000);
                    CTLocationUtil.setCachedCoordinate(locateCoord);
                    CTLocationUtil.setOrUpdateLastCoordinate(locateCoord);
                    this.onCoordinateReceived(locateCoord, true);    //将有效的坐标交给具体子类实现通知

                    CTLocationUtil.uploadLocation(locateCoord, new CTLocationConfig.LocationUpLoadListener() {
                        @Override
                        public void onSuccess() {
                            LocationLogUtil.d("upload location success");
                        }

                        @Override
                        public void onFail(String message) {
                            LocationLogUtil.e("upload location failed: " + message);
                        }
                    });
                }

                //#如果存在先前的定位，根据之前的定位得到更精准的定位，则替换
                if (mLastLocationAccuracy > 0 && mSDKResultNotified) {
                    // Only a fix with positive accuracy that beats the previous one replaces the
                    // cache. Example: previous 30, new 20 gives better=10, so the cache and city
                    // are updated. Then |20-30|=10 is not below 5, so locating continues. A next
                    // fix of 18 gives |18-20|=2, which stops the client.
                    if (locateCoord.accuracy > 0 && locateCoord.accuracy < mLastLocationAccuracy) {
                        HashMap<String, Object> properties = new HashMap<String, Object>();
                        properties.put("old", String.valueOf(mLastLocationAccuracy));
                        properties.put("new", String.valueOf(locateCoord.accuracy));
                        properties.put("better", String.valueOf(mLastLocationAccuracy - locateCoord.accuracy));
                        properties.put("sequenceId", LocationLogUtil.getSequenceId());
                        LocationLogUtil.logMonitor("o_location_better_accuracy", 1, properties);

                        // Only the cache is updated. onCoordinateReceived is not called again, so
                        // listeners keep the first coordinate.
                        CTLocationUtil.setCachedCoordinate(locateCoord);
                        // Looks up the city and geo address for the refined coordinate and caches
                        // each result that is non-null.
                        CTLocationUtil.getCtripCityFromCoordinate(locateCoord, true, true,
                                new CTLocationUtil.LocationRequestCallback() {
                                    @Override
                                    public void onFinish(CTCoordinate2D coordinate2D, CTGeoAddress geoAddress, CTCtripCity ctripCity) {
                                        if (ctripCity != null) {
                                            CTLocationUtil.setCachedCtripCity(ctripCity);
                                            CTLocationUtil.setOrUpdateLastCity(ctripCity);
                                        }
                                        if (geoAddress != null)
                                            CTLocationUtil.setCachedGeoAddress(geoAddress);
                                    }
                                });
                    }
                    //优化结束，停止此定位，也负责释放定位资源
                    if (Math.abs(locateCoord.accuracy - mLastLocationAccuracy) < LOCATION_ACCURACY_DISTANCE)
                        stopLocationManager();
                }
                //#保存本次定位
                mLastLocationAccuracy = locateCoord.accuracy;
                break;
            }
            default: {  //错误情况一 ： SDK的定位失败

                // Failures are also reported once per session; the flag also silences the failures
                // that follow.
                if (!mSDKResultNotified) {
                    mSDKResultNotified = true;

                    // With a cached coordinate it exits without logging or falling back, and
                    // nothing reports a failure to the layers above.
                    if (getCachedCoordinate() == null)  //如果缓存能取到，就没必要再请求了
                        logBDLocationStatus("o_bd_location_fail", bdLocType, bdLocID);
                    else break;

                    // Falls back to system locating. Either outcome schedules the same five-second
                    // stop as the success path.
                    startSystemLocating(new SimpleLocationListener() {
                        @Override
                        public void onLocationSuccess(CTCoordinate2D locateCoord) {
                            messageHandler.sendEmptyMessageDelayed(MSG_STOP_LOCATION, 5 * 1000);

                            if (locateCoord != null) {
                                CTLocationUtil.setCachedCoordinate(locateCoord);
                                CTLocationUtil.setOrUpdateLastCoordinate(locateCoord);
                                // The false flag distinguishes a system fix from the SDK fix
                                // reported above.
                                onCoordinateReceived(locateCoord, false);
                            }
                        }

                        @Override
                        public void onLocationFailed() {
                            messageHandler.sendEmptyMessageDelayed(MSG_STOP_LOCATION, 5 * 1000);
                            CTLocationFailType finaFailType = CTLocationFailType.CTLocationFailTypeCoordinate;
                            // The mapping reads the Baidu type stored when the failure arrived.
                            // Example: forced 503 lies in 502..699, so the fail type is key error.
                            // Type 62 maps to not enabled. Anything else maps to the coordinate
                            // fail type.
                            if (bdLocType > 501 && bdLocType < 700)
                                finaFailType = CTLocationFailType.CTLocationFailTypeKeyError;
                            else if (bdLocType == 62)
                                finaFailType = CTLocationFailType.CTLocationFailTypeNotEnabled;

                            handleLocationFail(finaFailType);
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Logs the hit, then requests an aid location using the base class's useCachedLocation flag.
     * The callback here ignores the result.
     */
    private  void getAidLocationOnBDFailed(final CTLocationFailType ctLocationFailType) {
        logAidLocationHit(ctLocationFailType);

        CTAidLocationManager.sendGetAidLocation(useCachedLocation, new CTLocationUtil.LocationRequestCallback() {
            @Override
            public void onFinish(CTCoordinate2D coordinate2D, CTGeoAddress geoAddress, CTCtripCity ctripCity) {
            }
        });
    }

    private void logAidLocationHit(CTLocationFailType failType) {
        //打点
        HashMap<String, Object> properties = new HashMap<String, Object>();
        // A null fail type is logged as the string "NULL".
        properties.put("failType", failType == null ? "NULL" : failType);
        properties.put("sequenceId", LocationLogUtil.getSequenceId());
        LocationLogUtil.logMonitor("o_secondary_lbs_hit", 1, properties);
    }

    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
        LocationLogUtil.d("BDNetLocate onLocDiagnosticMessage, "
                + "locType : " + locType
                + ", diagnosticType : " + diagnosticType
                + ", diagnosticMsg : " + diagnosticMessage);

        // Kept on the base class field so the latest SDK diagnosis stays available after this
        // callback returns.
        this.diagnosticMessage = new DiagnosticMessageModel(locType, diagnosticType, diagnosticMessage);

        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("bdLocType", String.valueOf(locType));
        properties.put("bdDiagnosticType", String.valueOf(diagnosticType));
        properties.put("bdDiagnosticMsg", diagnosticMessage);
        properties.put("sequenceId", LocationLogUtil.getSequenceId());
        LocationLogUtil.logMonitor("o_bd_location_diagnosis", 1, properties);
    }

    /**
     * Shared monitor format: the status name plus the Baidu type, the location ID and the current
     * sequence ID.
     */
    private void logBDLocationStatus(String status, int locType, String locId) {
        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("bdLocType", String.valueOf(locType));
        properties.put("bdLocID", locId);
        properties.put("sequenceId", LocationLogUtil.getSequenceId());
        LocationLogUtil.logMonitor(status, 1, properties);
    }

}
