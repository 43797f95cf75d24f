/*
 * Push manager for the com.coloros.mcssdk SDK. The constructor reads a key and secret from
 * manifest meta-data and builds a PushCallback whose onRegister saves the registration id through
 * StorageUtil. registerPush passes all three to PushManager.register. turnOnPush and turnOffPush
 * map to resumePush and pausePush, and exceptions are only logged.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.callback.PushCallback;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pushsdkv2.utils.StorageUtil;

/**
 * Oppo推送管理器
 */
public class OppoPushManager extends BasePushManager {

    private static final String TAG = "OppoPushManager";

    private PushCallback pushCallback;
    private String appKey;
    private String appSecret;

    public OppoPushManager(final Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Every "OPPO_" is removed from the meta-data values, so "OPPO_abc" becomes "abc". A
            // missing value throws and is caught below, leaving appSecret and pushCallback unset
            // when the key line fails.
            appKey = appInfo.metaData.getString("OPPO_APP_KEY").replace("OPPO_","");
            appSecret = appInfo.metaData.getString("OPPO_APP_SECRET").replace("OPPO_","");
            pushCallback = new PushAdapter() {
                @Override
                public void onRegister(int responseCode, String registeredId) {
                    if (ASMUtils.getInterface("cfec1daa8a6bd35f60b6f3acd29b36ac", 1) != null) {
                        ASMUtils.getInterface("cfec1daa8a6bd35f60b6f3acd29b36ac", 1).accessFunc(1, new Object[]{Integer.valueOf(responseCode), registeredId}, this);
                        return;
                    }
                    // Only response code 0 counts as success; other codes are dropped without a
                    // log.
                    if(responseCode == 0){
                        Log.e(TAG, "onRegister success");
                        // Saved as "OP_" plus the id, so id "x1" is stored as "OP_x1", with the
                        // prefix also passed as the third argument.
                        StorageUtil.savePushToken(context, "OP_" + registeredId, "OP_");
                    }
                }

            };

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void registerPush(Context context) {
        if (ASMUtils.getInterface("88c365753dc4e3a60bcd692a51038371", 1) != null) {
            ASMUtils.getInterface("88c365753dc4e3a60bcd692a51038371", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        try {
            // This guard also covers a failed constructor, in which pushCallback is null as well,
            // so register is not reached with it.
            if (TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(appKey)) {
                Log.e(TAG, "OPPO AppSecret or AppKey is null");
                return;
            }
            Log.e("OppoPushManager", "registerPush");
            PushManager.getInstance().register(context, appKey, appSecret, pushCallback);

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public String getPushToken(Context context) {
        if (ASMUtils.getInterface("88c365753dc4e3a60bcd692a51038371", 2) != null) {
            return (String) ASMUtils.getInterface("88c365753dc4e3a60bcd692a51038371", 2).accessFunc(2, new Object[]{context}, this);
        }
        // The result of getRegister is not used and this method returns an empty string. The
        // stored token comes only from onRegister.
        PushManager.getInstance().getRegister();
        return "";
    }

    @Override
    public void turnOnPush(Context context) {
        if (ASMUtils.getInterface("88c365753dc4e3a60bcd692a51038371", 3) != null) {
            ASMUtils.getInterface("88c365753dc4e3a60bcd692a51038371", 3).accessFunc(3, new Object[]{context}, this);
            return;
        }
        try {
            // Any exception from the SDK is logged and swallowed, so the caller gets no failure
            // signal.
            PushManager.getInstance().resumePush();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void turnOffPush(Context context) {
        if (ASMUtils.getInterface("88c365753dc4e3a60bcd692a51038371", 4) != null) {
            ASMUtils.getInterface("88c365753dc4e3a60bcd692a51038371", 4).accessFunc(4, new Object[]{context}, this);
            return;
        }
        try {
            PushManager.getInstance().pausePush();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
