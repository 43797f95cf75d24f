package ctrip.android.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.foundation.util.LogUtil;
import ctrip.geo.convert.GeoType;

/**
 * The user's own position on one map view (Baidu or Google): locates once through
 * CTLocationManager, or continuously through ContinuousLocationManager on Baidu, and keeps one
 * current-position marker at the fix. With the direction on, the marker turns with the device's
 * heading from the rotation-vector sensor.
 */
public class CMapLocation {
    private static final String TAG = "CMapLocation";
    private static final int LOCATE_TIMEOUT = 15000;

    public interface OnLocationMarkerShowedListener {
        void onMarkerShowed(CtripMapLatLng location);
    }

    private CBaiduMapView mBaiduMapView;
    private CGoogleMapView mGoogleMapView;
    private CMapMarker mLocationMarker;
    private CtripMapLatLng mLocation;
    private Object mLocateRequest;
    private boolean mContinuous;
    private boolean mBlueDotMode;
    private boolean mDirectionEnabled;
    private float mHeading = -1;
    private SensorManager mSensorManager;

    private final SensorEventListener mHeadingListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] rotation = new float[9];
            float[] orientation = new float[3];
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
            SensorManager.getOrientation(rotation, orientation);
            float heading = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
            if (mHeading < 0 || Math.abs(heading - mHeading) >= 5) {
                mHeading = heading;
                if (mLocation != null) {
                    drawMarker(mLocation);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public CMapLocation(CBaiduMapView mapView) {
        this.mBaiduMapView = mapView;
    }

    public CMapLocation(CGoogleMapView mapView) {
        this.mGoogleMapView = mapView;
    }

    /** The last position shown, in the coordinate type of the fix; null before the first fix. */
    public CtripMapLatLng getLocation() {
        return mLocation;
    }

    /** Turns the marker with the device's heading (on) or keeps it unturned (off). */
    public void enableLocationDirection(boolean enable) {
        if (mDirectionEnabled == enable) {
            return;
        }
        mDirectionEnabled = enable;
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (mSensorManager == null) {
            return;
        }
        if (enable) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (sensor != null) {
                mSensorManager.registerListener(mHeadingListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        } else {
            mSensorManager.unregisterListener(mHeadingListener);
            mHeading = -1;
            if (mLocation != null) {
                drawMarker(mLocation);
            }
        }
    }

    /** Locates, shows the marker and moves the map there. */
    public void performMyLocation() {
        locate(null, null, true);
    }

    public void showCurrentLocationMarkOnBaiduMap() {
        showCurrentLocationMarkOnBaiduMap(null);
    }

    public void showCurrentLocationMarkOnBaiduMap(OnLocationMarkerShowedListener listener) {
        if (mBaiduMapView != null) {
            locate(listener, null, true);
        }
    }

    public void showCurrentLocationMarkOnGoogleMap() {
        showCurrentLocationMarkOnGoogleMap(null);
    }

    public void showCurrentLocationMarkOnGoogleMap(OnLocationMarkerShowedListener listener) {
        if (mGoogleMapView != null) {
            locate(listener, null, true);
        }
    }

    /** Shows the marker and fits the map around it, keeping the padding (left/top/right/bottom) free. */
    public void showCurrentLocationMarkOnBaiduMapWithPadding(Map<String, Integer> padding) {
        if (mBaiduMapView != null) {
            locate(null, padding, false);
        }
    }

    public void showCurrentContinuousLocationOnBaiduMap() {
        showCurrentContinuousLocationOnBaiduMap(false);
    }

    /** Follows the position on the Baidu map; the blue-dot mode draws the plain blue dot. */
    public void showCurrentContinuousLocationOnBaiduMap(boolean isBlueDotMode) {
        if (mBaiduMapView == null) {
            return;
        }
        mBlueDotMode = isBlueDotMode;
        mContinuous = true;
        ContinuousLocationManager.getInstance().startLocating(4000, 10000, 5, true,
                new ContinuousLocationManager.OnContinuousLocationListener() {
                    @Override
                    public void onLocationSuccess(CTCoordinate2D coordinate) {
                        if (mContinuous) {
                            onFix(coordinate, null, null, false);
                        }
                    }

                    @Override
                    public void onLocationFailed() {
                        LogUtil.d(TAG, "continuous location failed");
                    }
                });
    }

    public void stopContinuousLocationOnBaiduMap() {
        if (mContinuous) {
            mContinuous = false;
            ContinuousLocationManager.getInstance().stop();
        }
    }

    /** Stops locating and takes the marker off the map. */
    public void remove() {
        if (mLocateRequest != null) {
            CTLocationManager.getInstance().cancelLocating(mLocateRequest);
            mLocateRequest = null;
        }
        stopContinuousLocationOnBaiduMap();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mHeadingListener);
        }
        mDirectionEnabled = false;
        removeMarker();
    }

    private void locate(final OnLocationMarkerShowedListener listener, final Map<String, Integer> padding, final boolean moveTo) {
        if (mLocateRequest != null) {
            CTLocationManager.getInstance().cancelLocating(mLocateRequest);
        }
        mLocateRequest = CTLocationManager.getInstance().startLocating(LOCATE_TIMEOUT, new CTLocationListener() {
            @Override
            public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                mLocateRequest = null;
                onFix(coordinate, listener, padding, moveTo);
            }

            @Override
            public void onLocationFail(CTLocation.CTLocationFailType errorType) {
                mLocateRequest = null;
                LogUtil.d(TAG, "location failed: " + errorType);
            }
        });
    }

    private void onFix(CTCoordinate2D coordinate, OnLocationMarkerShowedListener listener, Map<String, Integer> padding, boolean moveTo) {
        if (coordinate == null || (mBaiduMapView == null && mGoogleMapView == null)) {
            return;
        }
        GeoType type = CtripMapLatLng.getMapTypeFromString(coordinate.coordinateType.getName());
        CtripMapLatLng location = new CtripMapLatLng(type, coordinate.latitude, coordinate.longitude);
        mLocation = location;
        drawMarker(location);
        if (padding != null && mBaiduMapView != null) {
            List<CtripMapLatLng> points = new ArrayList<>();
            points.add(copy(location));
            mBaiduMapView.zoomToSpanWithPadding(points, padding, true);
        } else if (moveTo) {
            if (mBaiduMapView != null) {
                mBaiduMapView.moveToPosition(copy(location), true);
            } else {
                mGoogleMapView.moveToPosition(copy(location), true);
            }
        }
        if (listener != null) {
            listener.onMarkerShowed(copy(location));
        }
    }

    private void drawMarker(CtripMapLatLng location) {
        CtripMapMarkerModel model = new CtripMapMarkerModel();
        model.mType = CtripMapMarkerModel.MarkerType.ICON;
        model.mIconType = mBlueDotMode ? CtripMapMarkerModel.MarkerIconType.BLUEPOING : CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
        model.mCoordinate = copy(location);
        model.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER;
        model.countFlag = false;
        model.updateViewWhileSelected = false;
        if (mDirectionEnabled && mHeading >= 0) {
            model.angle = mHeading;
        }
        removeMarker();
        if (mBaiduMapView != null) {
            CBaiduMarker marker = new CBaiduMarker.MarkerBuilder().setBindedMapView(mBaiduMapView).setMapMarkerModel(model).build();
            marker.persisted = true;
            marker.add();
            mLocationMarker = marker;
        } else if (mGoogleMapView != null) {
            CGoogleMarker marker = new CGoogleMarker.MarkerBuilder().setBindedMapView(mGoogleMapView).setMapMarkerModel(model).build();
            marker.persisted = true;
            marker.add();
            mLocationMarker = marker;
        }
    }

    private void removeMarker() {
        if (mLocationMarker instanceof CBaiduMarker) {
            ((CBaiduMarker) mLocationMarker).remove();
        } else if (mLocationMarker instanceof CGoogleMarker) {
            ((CGoogleMarker) mLocationMarker).remove();
        }
        mLocationMarker = null;
    }

    private Context getContext() {
        if (mBaiduMapView != null) {
            return mBaiduMapView.getContext();
        }
        return mGoogleMapView != null ? mGoogleMapView.getContext() : null;
    }

    private static CtripMapLatLng copy(CtripMapLatLng latLng) {
        return new CtripMapLatLng(latLng.getCoordinateType(), latLng.getLatitude(), latLng.getLongitude());
    }
}
