package com.lantalio.atom.meglive.facelib.util;

/**
 * Result of the camera/storage permission request of the liveness page.
 */
public interface OnPermissionListener {
    void onPermissionSuccess();

    void onPermissionCancel();
}
