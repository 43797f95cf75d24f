package ctrip.android.basebusiness.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

/**
 * Asks for runtime permissions: what is granted already is reported at once, the rest is requested
 * and reported from the activity's (or fragment's) onRequestPermissionsResult.
 */
public class PermissionsDispatcher {

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermissionsByFragment(Fragment fragment, int requestCode, String... permissions) {
        if (fragment == null || permissions == null || permissions.length == 0) {
            return;
        }
        fragment.requestPermissions(permissions, requestCode);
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
                listener.onPermissionsGranted(requestCode, allGranted(permissions.length), permissions);
            }
            return;
        }
        if (listener != null && PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            listener.onShowRequestPermissionRationale(requestCode, true, permissions);
        }
        requestPermissions(activity, requestCode, permissions);
    }

    public static void checkPermissionsByFragment(Fragment fragment, int requestCode, PermissionListener listener, String... permissions) {
        if (fragment == null || fragment.getActivity() == null || permissions == null || permissions.length == 0) {
            if (listener != null) {
                listener.onPermissionsError(requestCode, new int[0], "no fragment or permissions", permissions);
            }
            return;
        }
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), permissions)) {
            if (listener != null) {
                listener.onPermissionsGranted(requestCode, allGranted(permissions.length), permissions);
            }
            return;
        }
        requestPermissionsByFragment(fragment, requestCode, permissions);
    }

    /**
     * To be called from onRequestPermissionsResult: all granted goes to onPermissionsGranted,
     * anything else to onPermissionsDenied.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        if (listener == null) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            listener.onPermissionsGranted(requestCode, grantResults, permissions);
        } else {
            listener.onPermissionsDenied(requestCode, grantResults, permissions);
        }
    }

    private static int[] allGranted(int count) {
        int[] results = new int[count];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        return results;
    }
}
