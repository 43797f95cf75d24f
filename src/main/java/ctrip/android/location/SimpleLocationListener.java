package ctrip.android.location;

public interface SimpleLocationListener {
    void onLocationSuccess(CTCoordinate2D coordinate);

    void onLocationFailed();
}
