/*
 * Runs one location attempt and reports its outcome. A subclass supplies the coordinate, and it
 * can also come from the SDK cache. The code then resolves that coordinate to an address and a
 * city. Timeouts, listener callbacks and follow-up work all run on one main-looper Handler. The
 * status field moves from STARTED to FINISHED, and once finished, later coordinates, addresses and
 * failures are dropped. Each success or failure is also logged as a monitor metric and sent as a
 * broadcast, and stopLocating ends the attempt by releasing the listeners and clearing pending
 * timeouts.
 */
package ctrip.android.location;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Subclasses implement startLocating() and feed results back through onCoordinateReceived or
 * handleCoordinate, onGeoAddressReceived and handleLocationFail.
 */
abstract class CTBaseLocationClient extends BDAbstractLocationListener {
    private static final int MSG_CLIENT_TIMEOUT = 1;
    private static final int MSG_COORDINATE_TIMEOUT = 2;
    /**
     * Lower bound in milliseconds for the total timeout; startTimeouts raises any shorter request
     * to 15000 ms.
     */
    private static final int MIN_DEFAULT_CLIENT_TIMEOUT_INTERVAL = 15 * 1000;
    /**
     * Fixed 12000 ms limit for getting a coordinate, independent of the caller's total timeout.
     */
    private static final int COORDINATE_TIMEOUT_INTERVAL = 12 * 1000;

    protected static final String internalMockProvider = "internal_mock";
    protected static final String sysMockProvider = "sys_mock";
    protected static final String cacheProvider = "cache";
    protected static final String baiduNetProvider = "baidu_net";

    /**
     * 定位开始时间
     */
    private long mStartTime;

    /**
     * Only reported in the success metric when get2DCoordinate is true.
     */
    protected String bdLocId = "";
    protected int bdLocType = 0;


    protected Context context;
    protected String provider;
    /**
     * Set to STARTED in the constructor and FINISHED by the first address, failure or stop; the
     * public entry points check it before doing any work.
     */
    LocationStatus status;
    protected CTLocationListener locationListener;
    protected List<CTLocationListener> extraLocationListeners;

    protected CTCoordinate2D coordinate;
    protected OnLocationResultListener resultListener;
    protected boolean useCachedLocation;
    protected boolean needCtripCity;
    /**
     * Bound to the main looper, so timeout handling and every posted listener callback run on the
     * main thread in the order they were queued.
     */
    protected Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LocationLogUtil.d("BaseLocationClient handleMessage msg.what:" + msg.what);
            switch (msg.what) {
                case MSG_CLIENT_TIMEOUT:
                    onTotalTimeout();
                    break;
                case MSG_COORDINATE_TIMEOUT:
                    onCoordinateTimeout();
                    break;
            }
        }
    };

    protected DiagnosticMessageModel diagnosticMessage;

    public enum LocationStatus {
        STARTED,
        FINISHED,
    }

    /**
     * 获取定位后的坐标
     */
    public interface OnLocationResultListener {
        void onLocationReceived();

        void onLocationFailed();
    }


    public CTBaseLocationClient(Context context, String provider) {
        this.context = context;
        // An empty or null provider falls back to internalMockProvider.
        if (TextUtils.isEmpty(provider))
            this.provider = internalMockProvider;
        else
            this.provider = provider;
        status = LocationStatus.STARTED;
    }

    /**
     * 获取CTLocation定位后的坐标
     *
     * @param "listener 定位结果CTLocation返回监听"
     */
    public void registerLocationReceivedListener(OnLocationResultListener listener) {
        resultListener = listener;
    }

    /**
     * The list is created lazily and allows duplicates, so a listener added twice is called twice;
     * after stopLocating the list is null and the next registration starts a new one.
     */
    public void registerExtraLocationListener(CTLocationListener listener) {
        if (extraLocationListeners == null) {
            extraLocationListeners = new ArrayList<>();
        }
        extraLocationListeners.add(listener);
    }

    public void unRegisterExtraLocationListener(CTLocationListener listener) {
        if (extraLocationListeners != null && listener!=null){
            extraLocationListeners.remove(listener);
        }
    }

    /**
     * Example: a 10000 ms request gives a 15000 ms total timeout, while 20000 ms stays 20000 ms;
     * the coordinate timeout is always 12000 ms.
     */
    protected void startTimeouts(int timeoutInterval) {
        int totalTimeout = Math.max(timeoutInterval, MIN_DEFAULT_CLIENT_TIMEOUT_INTERVAL);
        timeoutHandler.sendEmptyMessageDelayed(MSG_CLIENT_TIMEOUT, totalTimeout);
        timeoutHandler.sendEmptyMessageDelayed(MSG_COORDINATE_TIMEOUT, COORDINATE_TIMEOUT_INTERVAL);
    }

    protected void clearTotalTimeout() {
        LocationLogUtil.d("BaseLocationClient clearWholeTimeout");
        timeoutHandler.removeMessages(MSG_CLIENT_TIMEOUT);
    }

    protected void clearCoordinateTimeout() {
        LocationLogUtil.d("BaseLocationClient clearCoordinateTimeout");
        timeoutHandler.removeMessages(MSG_COORDINATE_TIMEOUT);
    }

    protected void clearTimeout() {
        LocationLogUtil.d("BaseLocationClient clearTimeout");
        clearCoordinateTimeout();
        clearTotalTimeout();
    }


    protected void onTotalTimeout() {
        handleLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeTimeout);
    }

    protected void onCoordinateTimeout() {
        handleLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate);
    }

    /**
     * Reports at most once per startLocating call, because mStartTime is set at start and replaced
     * with -1 after the first report.
     */
    private void logLocationMetrics(final CTCoordinate2D coordinate, boolean get2DCoordinate) {
        String provider = coordinate.provider;

        if (mStartTime > 0) {
            //上报定位结果
            HashMap<String, Object> map = new HashMap<>();
            map.put("appid", FileUtil.getAppId(context));
            map.put("latitude", String.valueOf(coordinate.latitude));
            map.put("longitude", String.valueOf(coordinate.longitude));
            map.put("provider", provider);
            map.put("source", coordinate.source);
            map.put("accuracy", String.valueOf(coordinate.accuracy));
            // A null coordinateType is reported as the value of CTCoordinateType.UNKNOWN.
            map.put("coordinateType", (coordinate.coordinateType == null ? CTCoordinateType.UNKNOWN : coordinate.coordinateType).getValue());
            if (get2DCoordinate) {
                map.put("bdLocType", String.valueOf(bdLocType));
                map.put("bdLocID", bdLocId);
            }
            map.put("sequenceId", LocationLogUtil.getSequenceId());
            map.put("fromCache", coordinate.fromCache ? 1 : 0);


            // Elapsed seconds as a float, e.g. 2350 ms gives 2.35; an elapsed time of exactly zero
            // is sent as 1.
            float time = (System.currentTimeMillis() - mStartTime) / 1000f;
            double value = time == 0 ? 1 : time;
            LocationLogUtil.logMonitor("o_location_success", value, map);


            // 上报过一次就置为-1
            mStartTime = -1;
        }
    }

    /**
     * resultListener is told before the status and null checks, so it hears of every call, even
     * after the attempt has finished. Only the coordinate timeout is cleared; the total timeout
     * keeps running until the address or city step ends the attempt.
     */
    protected void onCoordinateReceived(final CTCoordinate2D coordinate, final boolean get2DCoordinate) {
        if (resultListener != null) {
            resultListener.onLocationReceived();
        }
        if (status == LocationStatus.FINISHED) {
            return;
        }

        if (coordinate == null) {
            return;
        }

        //location success, clear coordinate timeout message
        clearCoordinateTimeout();

        this.coordinate = coordinate;

        logLocationMetrics(this.coordinate, get2DCoordinate);

        // The posted task reads the coordinate field when it runs, so a newer coordinate stored
        // before then is the one delivered; each listener gets a copy.
        timeoutHandler.post(new Runnable() {
            @Override
            public void run() {
                CTCoordinate2D tempCoordinate2D;

                if (CTBaseLocationClient.this.coordinate == null)
                    tempCoordinate2D = null;
                else
                    tempCoordinate2D = CTBaseLocationClient.this.coordinate.copy();

                if (locationListener != null) {
                    locationListener.onCoordinateSuccess(tempCoordinate2D);
                }
                if (extraLocationListeners != null && extraLocationListeners.size()>0){
                    for (CTLocationListener listener : extraLocationListeners){
                        listener.onCoordinateSuccess(tempCoordinate2D);
                    }
                }
                // Uses the coordinate passed to this method, not the field, and starts the address
                // and city lookup after the listeners have the coordinate.
                requestCtripCity(coordinate);
            }
        });

        // Sent right away, before the posted listener callbacks run.
        sendCoordinateBroadcast(this.coordinate.latitude,this.coordinate.longitude);
    }

    /**
     * Same delivery as onCoordinateReceived but without notifying resultListener, without Baidu
     * fields in the metric and without requesting a city.
     */
    protected void handleCoordinate(final CTCoordinate2D coordinate) {
        if (status == LocationStatus.FINISHED) {
            return;
        }

        if (coordinate == null) {
            return;
        }

        //location success, clear coordinate timeout message
        clearCoordinateTimeout();

        this.coordinate = coordinate;

        logLocationMetrics(this.coordinate, false);

        timeoutHandler.post(new Runnable() {
            @Override
            public void run() {
                CTCoordinate2D tempCoordinate2D;

                if (CTBaseLocationClient.this.coordinate == null)
                    tempCoordinate2D = null;
                else
                    tempCoordinate2D = CTBaseLocationClient.this.coordinate.copy();
                if (locationListener != null) {
                    locationListener.onCoordinateSuccess(tempCoordinate2D);
                }
                if (extraLocationListeners != null && extraLocationListeners.size()>0){
                    for (CTLocationListener listener : extraLocationListeners){
                        listener.onCoordinateSuccess(tempCoordinate2D);
                    }
                }

            }
        });

        sendCoordinateBroadcast(this.coordinate.latitude,this.coordinate.longitude);
    }

    /**
     * Finishes the attempt when at least one of the two results is non-null; status and timeouts
     * are cleared at once, before the posted callbacks, so a timeout that is already due cannot
     * also report a failure.
     */
    protected void onGeoAddressReceived(final CTGeoAddress addressModelV2, final CTCtripCity cityModel) {
        if (status == LocationStatus.FINISHED) {
            return;
        }

        if (addressModelV2 == null && cityModel == null) {
            return;
        }

        status = LocationStatus.FINISHED;
        clearTimeout();

        this.timeoutHandler.post(new Runnable() {
            @Override
            public void run() {
                CTGeoAddress tempAddressModel = null;
                CTCtripCity tempCityModel = null;
                if (addressModelV2 != null)
                    tempAddressModel = addressModelV2.cloneAddress();
                if (cityModel != null)
                    tempCityModel = cityModel.copy();
                // Per listener the order is: address success, combined address and city, then
                // city; with no city, a CtripCity failure is sent only if needCtripCity is set.
                if (locationListener != null) {

                    if (tempAddressModel != null) {
                        locationListener.onGeoAddressSuccess(tempAddressModel);
                    }
                    if (tempAddressModel != null || tempCityModel != null) {
                        locationListener.onLocationGeoAddressAndCtripCity(tempAddressModel, tempCityModel);
                    }

                    if (tempCityModel != null) {
                        locationListener.onLocationCtripCity(tempCityModel);
                    } else if (needCtripCity) {
                        locationListener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCtripCity);
                    }
                }
                if (extraLocationListeners != null && extraLocationListeners.size()>0){
                    for (CTLocationListener listener : extraLocationListeners){
                        if (tempAddressModel != null) {
                            listener.onGeoAddressSuccess(tempAddressModel);
                        }

                        if (tempAddressModel != null || tempCityModel != null) {
                            listener.onLocationGeoAddressAndCtripCity(tempAddressModel, tempCityModel);
                        }

                        if (tempCityModel != null) {
                            listener.onLocationCtripCity(tempCityModel);
                        } else if (needCtripCity) {
                            listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCtripCity);
                        }
                    }
                }

                // Runs after all callbacks, dropping the listeners so the attempt delivers nothing
                // more.
                stopLocating();
            }
        });

    }

    /**
     * resultListener is notified even when the attempt has already finished. Only the first
     * failure while STARTED posts listener callbacks, logs the metric and sends the broadcast.
     */
    protected void handleLocationFail(final CTLocation.CTLocationFailType failType) {
        if (resultListener != null) {
            resultListener.onLocationFailed();
        }
        if (status == LocationStatus.FINISHED) {
            return;
        }

        status = LocationStatus.FINISHED;
        clearTimeout();

        this.timeoutHandler.post(new Runnable() {
            @Override
            public void run() {
                if (locationListener != null) {
                    locationListener.onLocationFail(failType);
                    // The diagnostic overload is called as well as the plain one, not instead of
                    // it.
                    if(diagnosticMessage != null) {
                        locationListener.onLocationFail(failType,diagnosticMessage);
                    }
                }
                if (extraLocationListeners != null && extraLocationListeners.size()>0){
                    for (CTLocationListener listener : extraLocationListeners){
                        listener.onLocationFail(failType);
                        if(diagnosticMessage != null) {
                            listener.onLocationFail(failType,diagnosticMessage);
                        }
                    }
                }

                stopLocating();
            }
        });

        // Maps the fail type to a numeric code, e.g. CTLocationFailTypeTimeout gives "3"; types
        // not listed keep 0.
        int failTypeCode = 0;

        switch (failType) {
            case CTLocationFailTypeNotEnabled:
                failTypeCode = 1;
                break;
            case CTLocationFailTypeCoordinate:
                failTypeCode = 2;
                break;
            case CTLocationFailTypeTimeout:
                failTypeCode = 3;
                break;
            case CTLocationFailTypeGeoAddress:
                failTypeCode = 4;
                break;
            case CTLocationFailTypeCtripCity:
                failTypeCode = 5;
                break;
            case CTLocationFailTypeKeyError:
                failTypeCode = 6;
            default:
                break;
        }

        //上报定位失败
        HashMap<String, Object> map = new HashMap<>();
        map.put("failType", String.valueOf(failTypeCode));
        map.put("failReason", String.valueOf(failType));
        map.put("appid", FileUtil.getAppId(context));
        map.put("sequenceId", LocationLogUtil.getSequenceId());

        LocationLogUtil.logMonitor("o_location_fail", 1, map);
        LocationLogUtil.d("onLocateFailed" + String.valueOf(failTypeCode));

        // The reason is String.valueOf of the enum constant, and the code is its string form.
        sendLocationFailBroadcast(String.valueOf(failTypeCode), String.valueOf(failType));
    }

    /**
     * Marks the cached coordinate fromCache before delivering it, so the success metric reports
     * fromCache 1. Returns null when there is no cache, which tells the caller to start real
     * locating.
     */
    protected CTCoordinate2D getCachedCoordinate() {
        CTCoordinate2D coordinate = CTLocationUtil.getSDKCachedCoordinate();
        if (coordinate != null) {
            coordinate.fromCache = true;
            onCoordinateReceived(coordinate, false);
        }
        return coordinate;
    }

    /**
     * Uses the cache only when both the address and the city are cached; otherwise it delivers
     * nothing and returns false.
     */
    private boolean checkCachedGeoAddressAndCtripCity() {
        CTGeoAddress cachedGeoAddressModel = CTLocationUtil.getSDKCachedGeoAddress();
        CTCtripCity cachedCtripCityModel = CTLocationUtil.getSDKCachedCtripCity();
        if (cachedGeoAddressModel != null && cachedCtripCityModel != null) {
            onGeoAddressReceived(cachedGeoAddressModel, cachedCtripCityModel);
            return true;
        }
        return false;
    }

    /**
     * An invalid coordinate returns without reporting a failure, so the attempt then ends only
     * through the total timeout or another result.
     */
    protected void requestCtripCity(CTCoordinate2D coordinate) {
        if (!CTLocationUtil.isValidLocation(coordinate)) {
            return;
        }

        // The cache shortcut is taken only when useCachedLocation was set by startLocating, and it
        // is logged as o_lbs_from.
        if (useCachedLocation && checkCachedGeoAddressAndCtripCity()) {
            //上报是否使用缓存的数据进行定位
            HashMap<String, Object> map = new HashMap<>();
            map.put("sequenceId", LocationLogUtil.getSequenceId());
            map.put("fromCache", 1);
            LocationLogUtil.logMonitor("o_lbs_from", 1, map);
            return;
        }

        CTLocationUtil.LocationRequestCallback callback = new CTLocationUtil.LocationRequestCallback() {
            @Override
            public void onFinish(CTCoordinate2D coordinate, CTGeoAddress geoAddress, CTCtripCity cityModel) {

                LocationLogUtil.d("LocationCallbackV2 onFinish " +
                        "cityModel:" + cityModel);
                LocationLogUtil.d("LocationCallbackV2 onFinish geoAddress:" + geoAddress);

                // When the lookup returns nothing, the cached pair is tried before failing with
                // CTLocationFailTypeCtripCity.
                if (geoAddress == null && cityModel == null) {
                    if (!checkCachedGeoAddressAndCtripCity()) {
                        handleLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCtripCity);
                    }
                } else {
                    if (geoAddress != null) {
                        CTLocationUtil.setCachedGeoAddress(geoAddress);
                    }

                    // A fresh city is stored both as the cached city and as the last city.
                    if (cityModel != null) {
                        //cache ctrip city info
                        CTLocationUtil.setCachedCtripCity(cityModel);
                        CTLocationUtil.setOrUpdateLastCity(cityModel);
                    }
                    onGeoAddressReceived(geoAddress, cityModel);
                }
            }
        };
        // needCtripCity is passed on, already combined with the global setting in startLocating.
        CTLocationUtil.getCtripCityFromCoordinate(coordinate, true, needCtripCity, callback);

    }


    @Override
    public String toString() {
        return "provider:" + provider +
                " state:" + status;
    }

    public abstract void startLocating();

    /**
     * Settings and the listener are stored before the subclass's startLocating() runs, so results
     * that arrive quickly still find them. Timeouts start before any cache lookup, so a cached hit
     * still needs the address step to clear the total timeout.
     */
    public void startLocating(int timeout, boolean noCachedLocation, boolean needCtripCity, CTLocationListener cLocationListener) {
        // 上报定位开始时间
        mStartTime = System.currentTimeMillis();

        startTimeouts(timeout);

        this.locationListener = cLocationListener;

        this.useCachedLocation = noCachedLocation;

        // City resolution is required only when both the caller and
        // CTLocationUtil.getNeedCtripCity() ask for it.
        this.needCtripCity = needCtripCity && CTLocationUtil.getNeedCtripCity();

        //如果需要cache,先获取cache一次
        //如果不需要cache或者获取cache失败,就启动真正的定位
        if (!noCachedLocation) {
            // When noCachedLocation is false, the cache is skipped and real locating starts at
            // once.
            startLocating();
        } else {
            // When noCachedLocation is true, the cache is tried first; a hit is delivered as the
            // coordinate and real locating is not started.
            CTCoordinate2D cachedCoordinate = getCachedCoordinate();
            if (cachedCoordinate == null) {
                startLocating();
            }
        }
    }

    /**
     * Starts a separate system location client only when a config provider exists and comparison
     * is enabled; its result goes only to the given listener and does not change this client's
     * status.
     */
    protected void startSystemLocating(SimpleLocationListener simpleLocationListener) {
        if (CTLocationConfig.getLocationConfigProvider() != null && CTLocationConfig.getLocationConfigProvider().isCompareToSystemLocationEnable()) {
            new CTSystemLocationClient(context).startLocating(simpleLocationListener);
        }
    }


    /**
     * Also called from the posted success and failure tasks. After this, every entry point returns
     * early because status is FINISHED.
     */
    public void stopLocating() {
        locationListener = null;
        if (extraLocationListeners != null){
            extraLocationListeners.clear();
            extraLocationListeners = null;
        }
        clearTimeout();
        status = LocationStatus.FINISHED;
    }


    private void sendCoordinateBroadcast(double latitude, double longitude) {
        if (context != null) {
            Intent intent = new Intent("ctrip.location.coordinate.success");
            // Limits delivery to this app's own package.
            intent.setPackage(context.getPackageName());
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            context.sendBroadcast(intent);
        }
    }

    private void sendLocationFailBroadcast(String failType, String failReason) {
        // Sent without setPackage, and only when both strings are non-empty.
        if (context != null && !TextUtils.isEmpty(failType) && !TextUtils.isEmpty(failReason)) {
            Intent intent = new Intent("ctrip.location.coordinate.fail");
            intent.putExtra("failType", failType);
            intent.putExtra("failReason", failReason);
            context.sendBroadcast(intent);
        }
    }

    protected void logSystemLocationSuccess(CTCoordinate2D coordinate, String provider) {
        if (coordinate == null || TextUtils.isEmpty(provider)) {
            return;
        }
        //上报系统坐标定位成功信息
        HashMap<String, Object> map = new HashMap<>();
        map.put("latitude", coordinate.latitude);
        map.put("longitude", coordinate.longitude);
        // Reports "unknown" when the coordinate type is null or its name is empty.
        map.put("type", coordinate.coordinateType == null || StringUtils.isEmpty(coordinate.coordinateType.name()) ? "unknown" : coordinate.coordinateType.name());
        map.put("locationType", provider);
        map.put("sequenceId", LocationLogUtil.getSequenceId());
        LocationLogUtil.logMonitor("o_system_location_success", 1, map);
    }
}
