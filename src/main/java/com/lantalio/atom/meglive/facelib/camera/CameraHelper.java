package com.lantalio.atom.meglive.facelib.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

/**
 * Opens the front camera and streams its preview frames to the detector.
 */
public final class CameraHelper {
    private static CameraHelper instance;
    private Camera camera;

    private CameraHelper() {
    }

    public static synchronized CameraHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    public Camera openCamera() {
        closeCamera();
        try {
            int id = frontCameraId();
            camera = id >= 0 ? Camera.open(id) : null;
        } catch (RuntimeException e) {
            camera = null;
        }
        return camera;
    }

    public void startPreview(SurfaceTexture texture, Camera.PreviewCallback callback) throws IOException {
        if (camera == null) {
            throw new IOException("camera not open");
        }
        camera.setPreviewTexture(texture);
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    public void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
