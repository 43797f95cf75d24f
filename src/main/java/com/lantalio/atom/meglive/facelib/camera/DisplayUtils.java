package com.lantalio.atom.meglive.facelib.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Display orientation of the front camera for the activity's current rotation.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getCameraDisplayOrientation(Activity activity) {
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = CameraHelper.frontCameraId();
        if (id < 0) {
            return (360 - degrees) % 360;
        }
        Camera.getCameraInfo(id, info);
        int result = (info.orientation + degrees) % 360;
        return (360 - result) % 360;
    }
}
