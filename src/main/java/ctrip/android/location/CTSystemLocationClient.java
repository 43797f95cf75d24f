package ctrip.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * One fix from the system LocationManager (GPS or network provider), answered once through a
 * SimpleLocationListener; no provider, no permission or no fix within the timeout is a failure.
 */
public class CTSystemLocationClient {
    private static final long TIMEOUT_MS = 15 * 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean answered;

    public CTSystemLocationClient(Context context) {
        this.context = context;
    }

    public void startLocating(final SimpleLocationListener listener) {
        final LocationManager manager = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            answer(listener, null);
            return;
        }
        final LocationListener systemListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                answer(listener, CTLocationUtil.getCoordinateFromLocation(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            boolean requested = false;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 0, 0, systemListener, Looper.getMainLooper());
                    requested = true;
                }
            }
            if (!requested) {
                answer(listener, null);
                return;
            }
        } catch (SecurityException e) {
            answer(listener, null);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.removeUpdates(systemListener);
                answer(listener, null);
            }
        }, TIMEOUT_MS);
    }

    private synchronized void answer(SimpleLocationListener listener, CTCoordinate2D coordinate) {
        if (answered) {
            return;
        }
        answered = true;
        handler.removeCallbacksAndMessages(null);
        if (listener == null) {
            return;
        }
        if (coordinate != null) {
            listener.onLocationSuccess(coordinate);
        } else {
            listener.onLocationFailed();
        }
    }
}
