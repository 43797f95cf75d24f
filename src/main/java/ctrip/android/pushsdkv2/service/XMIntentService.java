/*
 * Runs push-SDK commands off the main thread, where each intent's action selects registration,
 * resume or pause for Xiaomi push through MiPushClient, or registration and switching on or off
 * for Meizu push through PushManager. IntentService handles queued intents one at a time on a
 * worker thread, so callers only need to start the service with the right action and extras.
 * Unknown actions, a null intent and a null action all do nothing. An ASMUtils handler registered
 * for this class key replaces the whole method.
 */
package ctrip.android.pushsdkv2.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;
import com.meizu.cloud.pushsdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XMIntentService extends IntentService{

    public static final String XM_REGISTER_ACTION="ctrip.android.view.pushv2.xiaomi.register";   //注册小米推送，并传入appKey，appId
    public static final String XM_TURN_ON_ACTION="ctrip.android.view.pushv2.xiaomi.turnon";   //开启小米推送
    public static final String XM_TURN_OFF_ACTION="ctrip.android.view.pushv2.xiaomi.turnoff";  //关闭小米推送
    public static final String MZ_REGISTER_ACTION="ctrip.android.view.pushv2.meizu.register";   //注册魅族推送，并传入appKey，appId
    public static final String MZ_TURN_ON_ACTION="ctrip.android.view.pushv2.meizu.turnon";   //开启魅族推送，并传入appKey，appId
    public static final String MZ_TURN_OFF_ACTION="ctrip.android.view.pushv2.meizu.turnoff";   //关闭魅族推送，并传入appKey，appId

    public XMIntentService() {
        // The string names the IntentService worker thread.
        super("XMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (ASMUtils.getInterface("a6362dfd20517311b1d542c44bf2ca8d", 1) != null) {
            ASMUtils.getInterface("a6362dfd20517311b1d542c44bf2ca8d", 1).accessFunc(1, new Object[]{intent}, this);
            return;
        }
        //只处理intent与动作相匹配的事件
        if(intent == null) {
            return ;
        }

        String action = intent.getAction();
        if(action == null) {
            return ;
        }

        if(action.equals(XM_REGISTER_ACTION)){
            String appKey = intent.getStringExtra("appId");
            String appId = intent.getStringExtra("appKey");
            // Registration needs both extras to be non-empty; if either is missing, the request is
            // dropped without any report.
            if(!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appId)){
                MiPushClient.registerPush(getApplicationContext(), appKey, appId);
            }
        } else if(action.equals(XM_TURN_ON_ACTION)) {
            MiPushClient.resumePush(getApplicationContext(),null);
        } else if(action.equals(XM_TURN_OFF_ACTION)) {
            MiPushClient.pausePush(getApplicationContext(),null);
        } else if(action.equals(MZ_REGISTER_ACTION)) {
            String appKey = intent.getStringExtra("appId");
            String appId = intent.getStringExtra("appKey");
            if(!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appId)){
                PushManager.register(getApplicationContext(), appKey, appId);
            }
        } else if(action.equals(MZ_TURN_ON_ACTION)) {
            String appKey = intent.getStringExtra("appId");
            String appId = intent.getStringExtra("appKey");
            // When PushManager reports no push id (null or empty), the switch below is skipped, so
            // a turn-on request sent before a push id exists has no effect.
            String pushId = PushManager.getPushId(getApplicationContext());
            if(!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(pushId)) {
                // The turn-off branch makes the same call with false instead of true, which is the
                // only difference between the two Meizu switch actions.
                PushManager.switchPush(getApplicationContext(), appKey, appId, pushId, 0, true);
            }
        } else if(action.equals(MZ_TURN_OFF_ACTION)) {
            String appKey = intent.getStringExtra("appId");
            String appId = intent.getStringExtra("appKey");
            String pushId = PushManager.getPushId(getApplicationContext());
            if(!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(pushId)) {
                PushManager.switchPush(getApplicationContext(), appKey, appId, pushId, 0, false);
            }
        }
    }
}
