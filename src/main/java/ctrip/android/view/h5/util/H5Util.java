package ctrip.android.view.h5.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

public class H5Util {

    /**
     * The app's version name: the configured one, else the package's.
     */
    public static String getAppVersion(Context context) {
        String version = AppInfoConfig.getAppVersionName();
        if (!StringUtil.emptyOrNull(version) || context == null) {
            return version;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The network state a page gets with network_did_changed: {hasNetwork, networkType}.
     */
    public static JSONObject getNetworkInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("hasNetwork", NetworkStateUtil.checkNetworkState());
            info.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Class name of the activity on top: the one the app has current, else the task's top.
     */
    public static String getTopActivity(Activity activity) {
        Activity current = FoundationContextHolder.getCurrentActivity();
        if (current != null) {
            return current.getClass().getName();
        }
        if (activity == null) {
            return null;
        }
        try {
            ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity.getClass().getName();
    }
}
