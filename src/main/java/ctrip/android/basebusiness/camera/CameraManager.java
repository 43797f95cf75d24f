/*
 * Wraps the legacy android.hardware.Camera API in one process-wide instance that opens a camera
 * and runs a preview on a SurfaceTexture. It also takes JPEG pictures and releases the device.
 * Calls are meant to follow the order doOpenCamera, doStartPreview, doTakePicture, then
 * doStopPreview or doStopCamera, with mCamera, mParams and isPreviewing carrying state between
 * them. Picture and preview sizes come from CamParaUtil, based on the requested rate. Only
 * getInstance is synchronized; the other methods share fields without locking.
 */
package ctrip.android.basebusiness.camera;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.io.IOException;
import java.util.List;

/**
 * Camera Manager管理类
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    private static final String TAG = "CameraManager";
    /**
     * True only between a successful startPreview and the next stop or release; doTakePicture
     * needs it set.
     */
    private boolean isPreviewing = false;
    /**
     * Holds -1 whenever no preview has started since the last release.
     */
    private float mPreviwRate = -1f;

    /**
     * Created lazily on first getInstance call; the synchronized method keeps two threads from
     * each creating one.
     */
    private static CameraManager mCameraInterface;

    synchronized public static CameraManager getInstance() {
        // If ASMUtils.getInterface returns a handler for this key and index, it takes over the
        // call; each method and callback here opens with such a guard.
        if (ASMUtils.getInterface("75fc95bf80e1cc223f17e87d64294320", 1) != null) {
            return (CameraManager) ASMUtils.getInterface("75fc95bf80e1cc223f17e87d64294320", 1).accessFunc(1, new Object[0], null);
        }
        if (mCameraInterface == null) {
            mCameraInterface = new CameraManager();
        }
        return mCameraInterface;
    }

    /**
     * Null until doOpenCamera succeeds, and null again after doStopCamera.
     */
    private Camera mCamera;
    private Camera.Parameters mParams;

    private CameraManager() {
    }

    /**
     * 打开Camera
     */
    public void doOpenCamera(int cameraId) {
        if (ASMUtils.getInterface("75fc95bf80e1cc223f17e87d64294320", 2) != null) {
            ASMUtils.getInterface("75fc95bf80e1cc223f17e87d64294320", 2).accessFunc(2, new Object[]{new Integer(cameraId)}, this);
            return;
        }
        // Camera.open throws if the id is invalid or the camera is in use; the exception reaches
        // the caller and mCamera keeps its old value.
        mCamera = Camera.open(cameraId);
    }

    /**
     * 开启预览
     */
    public void doStartPreview(SurfaceTexture surface, float previewRate, int mDisplayOrientation) {
        if (ASMUtils.getInterface("75fc95bf80e1cc223f17e87d64294320", 3) != null) {
            ASMUtils.getInterface("75fc95bf80e1cc223f17e87d64294320", 3).accessFunc(3, new Object[]{surface, new Float(previewRate), new Integer(mDisplayOrientation)}, this);
            return;
        }
        LogUtil.d(TAG, "doStartPreview...");
        // A running preview is stopped before new parameters are applied. mCamera is used here
        // before the null check, which relies on isPreviewing being true only while a camera is
        // held, since doStopCamera clears both together.
        if (isPreviewing) {
            mCamera.stopPreview();
            isPreviewing = false;
        }
        if (mCamera != null) {
            mParams = mCamera.getParameters();
            mParams.setPictureFormat(ImageFormat.JPEG);//设置拍照后存储的图片格式
            //设置PreviewSize和PictureSize
            CamParaUtil.getInstance().printSupportPictureSize(mParams);
            CamParaUtil.getInstance().printSupportPreviewSize(mParams);
            // The picture size and preview size are each chosen separately by CamParaUtil from the
            // supported lists, using previewRate and 800 as inputs.
            Camera.Size pictureSize = CamParaUtil.getInstance().getPropPictureSize(
                    mParams.getSupportedPictureSizes(), previewRate, 800);
            mParams.setPictureSize(pictureSize.width, pictureSize.height);
            Camera.Size previewSize = CamParaUtil.getInstance().getPropPreviewSize(
                    mParams.getSupportedPreviewSizes(), previewRate, 800);
            mParams.setPreviewSize(previewSize.width, previewSize.height);

            // setDisplayOrientation takes degrees, namely 0, 90, 180 or 270.
            mCamera.setDisplayOrientation(mDisplayOrientation);

            CamParaUtil.getInstance().printSupportFocusMode(mParams);
            List<String> focusModes = mParams.getSupportedFocusModes();
            // Continuous picture focus is set only when the device lists it, and otherwise the
            // default mode stays.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // All parameter changes are applied in one call, before the texture is attached.
            mCamera.setParameters(mParams);
            try {
                mCamera.setPreviewTexture(surface);
                mCamera.startPreview();//开启预览
                // State changes only after startPreview returns. An IOException from
                // setPreviewTexture is logged, and the manager is left not previewing.
                isPreviewing = true;
                mPreviwRate = previewRate;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止预览
     */
    public void doStopPreview() {
        if (ASMUtils.getInterface("75fc95bf80e1cc223f17e87d64294320", 4) != null) {
            ASMUtils.getInterface("75fc95bf80e1cc223f17e87d64294320", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // The camera stays open so doStartPreview can restart the preview; only doStopCamera
        // releases it.
        if (null != mCamera) {
            mCamera.stopPreview();
            isPreviewing = false;
        }
    }

    /**
     * 释放Camera
     */
    public void doStopCamera() {
        if (ASMUtils.getInterface("75fc95bf80e1cc223f17e87d64294320", 5) != null) {
            ASMUtils.getInterface("75fc95bf80e1cc223f17e87d64294320", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (null != mCamera) {
            // Clears all state so a later doOpenCamera starts fresh, because a released Camera
            // must not be used again.
            mPreviwRate = -1;
            mCamera.release();
            mCamera = null;
            isPreviewing = false;
        }
    }

    /**
     * 拍照
     */
    public void doTakePicture(Camera.PictureCallback pictureCallback) {
        if (ASMUtils.getInterface("75fc95bf80e1cc223f17e87d64294320", 6) != null) {
            ASMUtils.getInterface("75fc95bf80e1cc223f17e87d64294320", 6).accessFunc(6, new Object[]{pictureCallback}, this);
            return;
        }
        // Without a running preview the request is ignored quietly. The raw callback is null, and
        // the given callback receives the JPEG bytes.
        if (isPreviewing && (mCamera != null)) {
            mCamera.takePicture(shutterCallback, null, pictureCallback);
        }
    }

    /**
     * Logs the shutter moment and is passed to every takePicture call.
     */
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            if (ASMUtils.getInterface("a2a4e793b00c64d94ee2abddf41e5e10", 1) != null) {
                ASMUtils.getInterface("a2a4e793b00c64d94ee2abddf41e5e10", 1).accessFunc(1, new Object[0], this);
                return;
            }
            LogUtil.d(TAG, "myShutterCallback:onShutter...");
        }
    };

    /**
     * Logs when picture data arrives.
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (ASMUtils.getInterface("bdd142f7325b04ff962c11a481544ced", 1) != null) {
                ASMUtils.getInterface("bdd142f7325b04ff962c11a481544ced", 1).accessFunc(1, new Object[]{data, camera}, this);
                return;
            }
            LogUtil.d(TAG, "myRawCallback:onPictureTaken...");
        }
    };
}
