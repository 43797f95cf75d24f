package ctrip.android.imkit.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

/**
 * Permission requests of the IM screens. Unlike the app-wide dispatcher, a request that needs a
 * rationale is handed to the listener's onShowRequestPermissionRationale, which asks again itself.
 */
public class PermissionsDispatcher {

    public static void requestPermissionsByFragment(Fragment fragment, int requestCode, String... permissions) {
        ctrip.android.basebusiness.permission.PermissionsDispatcher.requestPermissionsByFragment(fragment, requestCode, permissions);
    }

    public static void checkPermissions(Activity activity, int requestCode, PermissionListener listener, String... permissions) {
        if (activity == null || permissions == null || permissions.length == 0) {
            if (listener != null) {
                listener.onPermissionsError(requestCode, new int[0], "no activity or permissions", permissions);
            }
            return;
        }
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            if (listener != null) {
                int[] granted = new int[permissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                listener.onPermissionsGranted(requestCode, granted, permissions);
            }
            return;
        }
        if (listener != null && ctrip.android.basebusiness.permission.PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            listener.onShowRequestPermissionRationale(requestCode, true, permissions);
            return;
        }
        ctrip.android.basebusiness.permission.PermissionsDispatcher.requestPermissions(activity, requestCode, permissions);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        ctrip.android.basebusiness.permission.PermissionsDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }
}
