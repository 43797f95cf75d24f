/*
 * Push manager that PushManagerFactory picks when DeviceUtil.isMZDevice is true. The constructor
 * reads an app id and key from manifest meta-data. registerPush, turnOnPush and turnOffPush each
 * send these in an Intent to XMIntentService, with an action string marking the request. While no
 * token is stored yet, registerPush first listens for a new-token broadcast through
 * PushEventReceiver. getPushToken asks the com.meizu.cloud.pushsdk PushManager directly.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;
import com.meizu.cloud.pushsdk.PushManager;

import ctrip.android.pushsdkv2.receiver.PushEventReceiver;
import ctrip.android.pushsdkv2.service.XMIntentService;
import ctrip.android.pushsdkv2.utils.StorageUtil;

/**
 * 魅族推送管理器
 */
public class FlyMePushManager extends BasePushManager {

    private static final String TAG = "FlyMePushManager";

    private static final int RECEIVER_NOT_EXPORTED_FLAG = Context.RECEIVER_NOT_EXPORTED;

    private String appId;
    private String appKey;

    /**
     * Reads meta-data keys MZ_APP_ID and MZ_APP_KEY and strips every "MZ_", so "MZ_12345" becomes
     * "12345". A missing application entry, meta-data bundle or key throws inside the try and is
     * only logged, leaving the field null. appId may already be set if only the key fails.
     */
    public FlyMePushManager(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            appId = appInfo.metaData.getString("MZ_APP_ID").replace("MZ_", "");
            appKey = appInfo.metaData.getString("MZ_APP_KEY").replace("MZ_", "");
        }
        catch (Exception e){
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void registerPush(Context context) {
        // Each public method hands the call to an ASMUtils dispatcher with its own index (1 to 4)
        // when one is present, and then skips its body.
        if (ASMUtils.getInterface("47a5038925a2818f58abf38083d0bac2", 1) != null) {
            ASMUtils.getInterface("47a5038925a2818f58abf38083d0bac2", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }

        // Each call made while no token is saved registers a new PushEventReceiver for the
        // new-token action.
        if (TextUtils.isEmpty(StorageUtil.getPushToken(context))) {
            IntentFilter newFilter = new IntentFilter();
            newFilter.addAction("ctrip.android.view.pushv2.flyme.newtoken");
            // The receiver is registered before the service is started, so it is already listening
            // when the register request runs.
            registerAppReceiver(context, new PushEventReceiver(), newFilter);
        }

        // The action string, not the service class, marks this Intent as the register request.
        Intent msgIntent = new Intent(context, XMIntentService.class);
        msgIntent.setAction("ctrip.android.view.pushv2.meizu.register");
        // appId and appKey are sent as they are, even null when the constructor could not read
        // them.
        msgIntent.putExtra("appId", appId);
        msgIntent.putExtra("appKey", appKey);
        context.startService(msgIntent);

    }

    /**
     * Context.RECEIVER_NOT_EXPORTED is passed only on API 33 and above.
     */
    private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED_FLAG);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public String getPushToken(Context context) {
        if (ASMUtils.getInterface("47a5038925a2818f58abf38083d0bac2", 2) != null) {
            return (String) ASMUtils.getInterface("47a5038925a2818f58abf38083d0bac2", 2).accessFunc(2, new Object[]{context}, this);
        }
        // Returns whatever the vendor SDK currently holds; StorageUtil is not consulted here.
        return PushManager.getPushId(context);
    }

    @Override
    public void turnOnPush(Context context) {
        if (ASMUtils.getInterface("47a5038925a2818f58abf38083d0bac2", 3) != null) {
            ASMUtils.getInterface("47a5038925a2818f58abf38083d0bac2", 3).accessFunc(3, new Object[]{context}, this);
            return;
        }
        // Carries the same extras as registration; only the action differs.
        Intent turnOnIntent = new Intent(context, XMIntentService.class);
        turnOnIntent.setAction("ctrip.android.view.pushv2.meizu.turnon");
        turnOnIntent.putExtra("appId", appId);
        turnOnIntent.putExtra("appKey", appKey);
        context.startService(turnOnIntent);
    }

    @Override
    public void turnOffPush(Context context) {
        if (ASMUtils.getInterface("47a5038925a2818f58abf38083d0bac2", 4) != null) {
            ASMUtils.getInterface("47a5038925a2818f58abf38083d0bac2", 4).accessFunc(4, new Object[]{context}, this);
            return;
        }

        Intent turnOffIntent = new Intent(context, XMIntentService.class);
        turnOffIntent.setAction("ctrip.android.view.pushv2.meizu.turnoff");
        turnOffIntent.putExtra("appId", appId);
        turnOffIntent.putExtra("appKey", appKey);
        context.startService(turnOffIntent);
    }
}
