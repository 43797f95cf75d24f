package com.ctrip.ct.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.base.CorpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permissions by group flags (callers OR them together): 1 storage, 2 location,
 * 8 phone state, 16 contacts, 32 microphone, 64 camera. Permissions already held answer at once;
 * the others are asked through a headless fragment of the activity, which reports the result to
 * the callback and removes itself.
 */
public class PermissionUtil {
    public static final int STORAGE = 1;
    public static final int LOCATION = 2;
    public static final int PHONE_STATE = 8;
    public static final int CONTACTS = 16;
    public static final int MICROPHONE = 32;
    public static final int CAMERA = 64;

    private static final String TAG = "PermissionUtil";
    private static final String FRAGMENT_TAG = "corp_permission_request_";

    public static List<String> permissionsOf(int flags) {
        List<String> permissions = new ArrayList<>();
        if ((flags & STORAGE) != 0) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if ((flags & LOCATION) != 0) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if ((flags & PHONE_STATE) != 0) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if ((flags & CONTACTS) != 0) {
            permissions.add(Manifest.permission.READ_CONTACTS);
        }
        if ((flags & MICROPHONE) != 0) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if ((flags & CAMERA) != 0) {
            permissions.add(Manifest.permission.CAMERA);
        }
        return permissions;
    }

    /**
     * Same as the activity form, on the activity on top of the app's stack.
     */
    public static void requestPermissions(int flags, Integer requestCode, IPermissionCallBack callBack) {
        Activity activity = ActivityStack.Instance().curr();
        if (!(activity instanceof FragmentActivity)) {
            CorpLog.e(TAG, "no activity to ask permissions from");
            if (callBack != null) {
                callBack.onPermissionsGranted(false, permissionsOf(flags));
            }
            return;
        }
        requestPermissions((FragmentActivity) activity, flags, requestCode, callBack);
    }

    public static void requestPermissions(FragmentActivity activity, int flags, Integer requestCode, IPermissionCallBack callBack) {
        request(activity, permissionsOf(flags), requestCode == null ? 0 : requestCode, callBack);
    }

    public static void requestLocationPermission(FragmentActivity activity, IPermissionCallBack callBack) {
        request(activity, permissionsOf(LOCATION), LOCATION, callBack);
    }

    /**
     * At launch: storage (the device number is kept on shared storage) and phone state.
     */
    public static void checkLaunchPermission(FragmentActivity activity) {
        request(activity, permissionsOf(STORAGE | PHONE_STATE), STORAGE | PHONE_STATE, null);
    }

    public static boolean checkFloatPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private static List<String> missing(Context context, List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private static void request(FragmentActivity activity, List<String> permissions, int requestCode, IPermissionCallBack callBack) {
        if (activity == null) {
            if (callBack != null) {
                callBack.onPermissionsGranted(false, permissions);
            }
            return;
        }
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            if (callBack != null) {
                callBack.onPermissionsGranted(true, Collections.<String>emptyList());
            }
            return;
        }
        if (activity.isFinishing()) {
            if (callBack != null) {
                callBack.onPermissionsGranted(false, missing);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.requestCode = requestCode & 0xffff;
        fragment.callBack = callBack;
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG + System.identityHashCode(fragment)).commitNowAllowingStateLoss();
    }

    /**
     * Asks once when attached and hands the answer to the callback.
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        int requestCode;
        IPermissionCallBack callBack;
        private boolean asked;

        @Override
        public void onStart() {
            super.onStart();
            if (!asked && permissions != null) {
                asked = true;
                requestPermissions(permissions, requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] requested, @NonNull int[] grantResults) {
            if (code != requestCode) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < requested.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(requested[i]);
                }
            }
            if (requested.length == 0 && permissions != null) {
                Collections.addAll(denied, permissions);
            }
            IPermissionCallBack target = callBack;
            callBack = null;
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (target != null) {
                target.onPermissionsGranted(denied.isEmpty(), denied);
            }
        }
    }
}
