/*
 * Push manager wrapping the com.vivo.push PushClient singleton. Setup happens at construction,
 * registration is done by turning push on, and the token is read straight from the SDK.
 */
package ctrip.android.pushsdkv2.manager;

import android.content.Context;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

/**
 * Vivo推送管理器
 */
public class ViVoPushManager extends BasePushManager {

    private static final String TAG = "ViVoPushManager";

    public ViVoPushManager(Context context){
        // initialize runs at construction, before PushClient.init calls registerPush on this
        // manager.
        PushClient.getInstance(context).initialize();
    }

    @Override
    public void registerPush(Context context) {
        if (ASMUtils.getInterface("82534f8caedc76462a5eb5fb174c9ec7", 1) != null) {
            ASMUtils.getInterface("82534f8caedc76462a5eb5fb174c9ec7", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        // Registration is done by turning push on. The listener only logs the state code it
        // receives.
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (ASMUtils.getInterface("d1920b50e5f980a73773e3ed5737d2a1", 1) != null) {
                    ASMUtils.getInterface("d1920b50e5f980a73773e3ed5737d2a1", 1).accessFunc(1, new Object[]{Integer.valueOf(state)}, this);
                    return;
                }
                Log.e(TAG, "state:" + state);
            }
        });
    }

    @Override
    public String getPushToken(Context context) {
        if (ASMUtils.getInterface("82534f8caedc76462a5eb5fb174c9ec7", 2) != null) {
            return (String) ASMUtils.getInterface("82534f8caedc76462a5eb5fb174c9ec7", 2).accessFunc(2, new Object[]{context}, this);
        }
        // Reads the registration id straight from the SDK; StorageUtil is not consulted.
        return PushClient.getInstance(context).getRegId();
    }

    @Override
    public void turnOnPush(Context context) {
        // turnOnPush and turnOffPush do nothing without a dispatcher, so push is turned on only
        // through registerPush.
        if (ASMUtils.getInterface("82534f8caedc76462a5eb5fb174c9ec7", 3) != null) {
            ASMUtils.getInterface("82534f8caedc76462a5eb5fb174c9ec7", 3).accessFunc(3, new Object[]{context}, this);
            return;
        }
    }

    @Override
    public void turnOffPush(Context context) {
        if (ASMUtils.getInterface("82534f8caedc76462a5eb5fb174c9ec7", 4) != null) {
            ASMUtils.getInterface("82534f8caedc76462a5eb5fb174c9ec7", 4).accessFunc(4, new Object[]{context}, this);
            return;
        }
    }
}
