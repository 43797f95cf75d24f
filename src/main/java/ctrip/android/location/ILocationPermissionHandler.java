package ctrip.android.location;

import android.content.Context;

public interface ILocationPermissionHandler {

    void handlePermission(Context context, OnLocationPermissionHandleResultListener listener);

    interface OnLocationPermissionHandleResultListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
