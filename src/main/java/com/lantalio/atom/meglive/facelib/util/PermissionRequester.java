/*
 * Checks runtime permissions for an Activity, requests missing ones, and reports the outcome to an
 * OnPermissionListener. fullMode chooses between storage plus camera and camera only. The caller
 * must invoke checkAndRequestPermissions first and then forward the Activity's permission result
 * to onRequestPermissionsResult, which matches request code 201. When a denial is permanent, a
 * dialog offers cancel or a jump to settings, handled by CancelClickListener and
 * GoSettingClickListener, which read the package-private activity and listener fields.
 */
package com.lantalio.atom.meglive.facelib.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantalio.atom.meglive.facelib.R;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequester {
    private String tag;
    private boolean fullMode = true;

    /**
     * Used in fullMode; it also includes CAMERA, so one check covers everything needed.
     */
    private String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    Activity activity;
    OnPermissionListener listener;

    public PermissionRequester(@NonNull Activity activity,
                               @NonNull String tag, boolean fullMode, OnPermissionListener listener) {
        this.activity = activity;
        this.tag = tag;
        this.fullMode = fullMode;
        this.listener = listener;
    }

    public final void checkAndRequestPermissions() {
        String[] permissions = getPermissions();
        boolean granted = true;
        // Below API 23 permissions are granted at install, so granted stays true and success is
        // reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity == null) {
                throw new IllegalArgumentException("Can't check permissions for null context");
            }
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            if (listener != null) {
                listener.onPermissionSuccess();
            }
        } else {
            // Only the subset chosen by PermissionUtils is requested; code 201 must stay in sync
            // with the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, PermissionUtils.getPermissionsToRequest(activity, getPermissions()), 201);
        }
    }

    /**
     * Results for other request codes are ignored, so the caller may forward every result.
     */
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 201){
            return;
        }
        List<String> lackedPermission = new ArrayList<>();
        // grantResults and permissions are parallel arrays, so index i names the permission whose
        // result is at i.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                lackedPermission.add(permissions[i]);
            }
        }
        // An empty grantResults array leaves the list empty and takes the success branch.
        if (lackedPermission.size() > 0) {
            //do not have permission
            FaceLibLog.log(activity, tag, "FaceSDK_NoPermission");
            // One permanently denied permission is enough to show the settings dialog instead of
            // simply cancelling.
            boolean permanent = false;
            for (String perm : lackedPermission) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                    //deny with never ask again
                    permanent = true;
                }
            }
            if (permanent) {
                // The message matches the mode so the user is told which permissions to enable.
                String msg = fullMode ? getString(R.string.facelib_error_no_permission) : getString(R.string.facelib_error_no_permission_camera);
                new SimpleDialog().setMessage(msg)
                        .setNegativeButton(getString(R.string.facelib_dialog_cancel), new CancelClickListener(this))
                        .setPositiveButton(getString(R.string.facelib_dialog_go_setting), new GoSettingClickListener(this))
                        .show(activity.getFragmentManager());
            } else {
                if (listener != null) {
                    listener.onPermissionCancel();
                }
            }
        } else {
            if (listener != null) {
                listener.onPermissionSuccess();
            }
        }
    }

    private String getString(int resId) {
        return activity.getString(resId);
    }

    private String[] getPermissions() {
        if (fullMode) {
            return storagePermissions;
        }
        return cameraPermissions;
    }
}
