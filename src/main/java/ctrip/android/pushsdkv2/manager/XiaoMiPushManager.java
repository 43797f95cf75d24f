/*
 * Push manager for MiPush: registration and on/off requests are sent as Intents to
 * XMIntentService, while the registration id is read from MiPushClient. The app id and key come
 * from manifest meta-data, read once in the constructor.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import ctrip.android.pushsdkv2.service.XMIntentService;

/**
 * 小米推送管理器
 */
public class XiaoMiPushManager extends BasePushManager {

    private static final String TAG = "XiaoMiPushManager";

    private String appId;
    private String appKey;

    public XiaoMiPushManager(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // The keys are XIAOMI_APP_ID and XIAOMI_APP_KEY, but the text stripped is "XM_", so
            // "XM_2882" becomes "2882". Any failure is logged and leaves the field null.
            appId = appInfo.metaData.getString("XIAOMI_APP_ID").replace("XM_", "");
            appKey = appInfo.metaData.getString("XIAOMI_APP_KEY").replace("XM_", "");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void registerPush(Context context) {
        if (ASMUtils.getInterface("f7bc4f638332cd0c6a4a31dc6c437864", 1) != null) {
            ASMUtils.getInterface("f7bc4f638332cd0c6a4a31dc6c437864", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        // Null or empty credentials stop registration before any Intent is sent. turnOnPush and
        // turnOffPush have no such check.
        if(appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            Log.e(TAG, "XM AppId or AppKey is null");
            return;
        }

        // The register Intent carries both credentials as extras along with the register action.
        Intent msgIntent = new Intent(context, XMIntentService.class);
        msgIntent.putExtra("appId", appId);
        msgIntent.putExtra("appKey",appKey);
        msgIntent.setAction("ctrip.android.view.pushv2.xiaomi.register");
        context.startService(msgIntent);
    }

    @Override
    public String getPushToken(Context context) {
        if (ASMUtils.getInterface("f7bc4f638332cd0c6a4a31dc6c437864", 2) != null) {
            return (String) ASMUtils.getInterface("f7bc4f638332cd0c6a4a31dc6c437864", 2).accessFunc(2, new Object[]{context}, this);
        }
        // Delegates to MiPushClient; nothing is read from StorageUtil here.
        return MiPushClient.getRegId(context);
    }

    @Override
    public void turnOnPush(Context context) {
        if (ASMUtils.getInterface("f7bc4f638332cd0c6a4a31dc6c437864", 3) != null) {
            ASMUtils.getInterface("f7bc4f638332cd0c6a4a31dc6c437864", 3).accessFunc(3, new Object[]{context}, this);
            return;
        }
        // Unlike registration, the on and off Intents carry no app id or key, only their action.
        Intent turnOnIntent = new Intent(context, XMIntentService.class);
        turnOnIntent.setAction("ctrip.android.view.pushv2.xiaomi.turnon");
        context.startService(turnOnIntent);
    }

    @Override
    public void turnOffPush(Context context) {
        if (ASMUtils.getInterface("f7bc4f638332cd0c6a4a31dc6c437864", 4) != null) {
            ASMUtils.getInterface("f7bc4f638332cd0c6a4a31dc6c437864", 4).accessFunc(4, new Object[]{context}, this);
            return;
        }
        Intent turnOffIntent = new Intent(context, XMIntentService.class);
        turnOffIntent.setAction("ctrip.android.view.pushv2.xiaomi.turnoff");
        context.startService(turnOffIntent);
    }
}
