// Stand-in for the Baidu location SDK client (a device in the real app). It delivers the fix that
// the run or test sets with setDeviceLocation (WGS84, as a receiver reports it), converted to the
// option's coorType; with no fix set, it answers TypeCriteriaException (62) as the SDK does when
// it has nothing to locate from. Results are posted on the main looper: once on start, then every
// scanSpan ms while started when the option's scanSpan is 1000 or more, as the SDK does.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoType;

public class LocationClient {
    private static volatile BDLocation deviceLocation;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean indoorMode;
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            report();
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    /**
     * Sets the fix every client reports (latitude/longitude in WGS84), or null for none.
     */
    public static void setDeviceLocation(BDLocation location) {
        deviceLocation = location;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(scan);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliver();
        return 0;
    }

    public boolean startIndoorMode() {
        indoorMode = true;
        return true;
    }

    public boolean stopIndoorMode() {
        indoorMode = false;
        return true;
    }

    private void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                report();
            }
        });
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location = currentFix();
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation currentFix() {
        BDLocation device = deviceLocation;
        if (device == null) {
            BDLocation none = new BDLocation();
            none.setLocType(BDLocation.TypeCriteriaException);
            return none;
        }
        BDLocation fix = new BDLocation(device);
        double lat = device.getLatitude();
        double lng = device.getLongitude();
        boolean inChina = lng >= 72.004 && lng <= 137.8347 && lat >= 0.8293 && lat <= 55.8271;
        fix.setLocationWhere(inChina ? BDLocation.LOCATION_WHERE_IN_CN : BDLocation.LOCATION_WHERE_OUT_CN);
        String coorType = option.getCoorType() == null ? "gcj02" : option.getCoorType().toLowerCase();
        GeoType target = coorType.startsWith("bd09") ? GeoType.BD09 : coorType.equals("wgs84") ? GeoType.WGS84 : GeoType.GCJ02;
        ConvertResult result = GeoConvert.convertByGeoPoint(lat, lng, GeoType.WGS84, target);
        if (result.geoPoint != null) {
            fix.setLatitude(result.geoPoint.latitude);
            fix.setLongitude(result.geoPoint.longitude);
        }
        fix.setCoorType(coorType);
        if (!indoorMode) {
            fix.setFloor(null);
        }
        return fix;
    }
}
