package ctrip.android.basebusiness.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks of runtime permissions. {@link #sortGrantedAndDeniedPermissions} splits a set into the
 * granted and denied ones, read back with {@link #getGrantedPermissions} / {@link #getDeniedPermissions}.
 */
public class PermissionUtils {

    private static final List<String> sGranted = new ArrayList<>();
    private static final List<String> sDenied = new ArrayList<>();

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static synchronized void sortGrantedAndDeniedPermissions(Context context, String... permissions) {
        sGranted.clear();
        sDenied.clear();
        if (permissions == null) {
            return;
        }
        for (String permission : permissions) {
            if (context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                sGranted.add(permission);
            } else {
                sDenied.add(permission);
            }
        }
    }

    public static synchronized List<String> getGrantedPermissions() {
        return new ArrayList<>(sGranted);
    }

    public static synchronized List<String> getDeniedPermissions() {
        return new ArrayList<>(sDenied);
    }

    /**
     * The permissions of the set not granted yet.
     */
    public static String[] getPermissionsToRequest(Context context, String... permissions) {
        List<String> toRequest = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (context == null || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    toRequest.add(permission);
                }
            }
        }
        return toRequest.toArray(new String[0]);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        if (activity == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean areNotificationsEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
