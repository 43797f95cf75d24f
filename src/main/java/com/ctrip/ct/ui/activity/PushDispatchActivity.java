/*
 * Receives a tapped push notification, whether it came through the app's own server channel or a
 * vendor channel, pulls a JSON payload out of the Intent and routes it. onCreate resets the badge
 * and calls handleIntent, which parses the payload into mPushExtra. A parsed non-corp push goes
 * through dispatchIMNavigationWithExtraData, which builds a chat Intent from mPushExtra.
 * Everything else goes through dispatchNavigationWithExtraData, which either opens the payload's
 * uri in H5 or hands it to BusinessActivity. The IM methods read mPushExtra, so they depend on
 * handleIntent having set it first.
 */
package com.ctrip.ct.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationData;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.dto.PushExtra;
import com.ctrip.ct.model.log.IMLogger;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.BadgeUtils;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.view.h5.CtripH5Manager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来处理通道推送的弹窗
 * 通道推送先到PushDispatchActivity上，再做二次的处理
 */
@Route(path = "/Business/PushDispatchActivity")
public class PushDispatchActivity extends BaseCorpActivity {

    private static final String TAG = "PushDispatchActivity";

    public static final int REQUEST_CODE_NOTIFICATION = 1001;

    /**
     * Parsed payload, set in handleIntent and read only by the IM path
     * (dispatchIMNavigationWithExtraData and jsonToChatMessage).
     */
    private PushExtra mPushExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 1) != null) {
            ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        CorpLog.i(TAG, "receive offline push from rom channel");
        setContentView(R.layout.activity_splash);

        // The badge count is reset to 0 before the push is handled.
        BadgeUtils.setHWBadge(0);
        handleIntent();
    }

    private void handleIntent() {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 2) != null) {
            ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 2).accessFunc(2, new Object[0], this);
            return;
        }

        Intent intent = getIntent();
        // With a null Intent nothing is dispatched, and this activity is not finished here.
        if (intent != null) {
            String pushDataJson = getExtraData(intent);

            CorpLog.i(TAG, "receive data " + pushDataJson);

            mPushExtra = JsonUtils.fromJson(pushDataJson, PushExtra.class);
            // Only a parsed payload with isCorpPush() false takes the IM path. A null mPushExtra
            // or a corp push passes the raw JSON string, possibly null, to
            // dispatchNavigationWithExtraData.
            if (mPushExtra != null && !mPushExtra.isCorpPush()) {
                // 非Corp Push的消息，将json直接传到IM侧
                dispatchIMNavigationWithExtraData();
            } else {
                dispatchNavigationWithExtraData(pushDataJson);
            }
        }
    }

    private String getExtraData(Intent intent) {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 3) != null) {
            return (String) ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 3).accessFunc(3, new Object[]{intent}, this);
        }


        String extraData = null;
        // Three sources are tried in order: a fromServerChannel extra, then the device brand, then
        // the Intent's data URI. Example: fromServerChannel=true with a uri extra "x" yields
        // {"uri":"x"} whatever the brand.
        if (intent.getExtras() != null && intent.getExtras().getBoolean("fromServerChannel", false)) {
            // 服务器下发通道推送
            JSONObject pushExtraObject = new JSONObject();
            try {
                // If the uri extra is absent, JSONObject.put with a null value stores no key, so
                // the result is {} and the later optString gives an empty uri.
                pushExtraObject.put("uri", intent.getExtras().get("uri"));
                extraData = pushExtraObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals("meizu", Build.BRAND.toLowerCase())) {
            // 魅族推送
            if (intent.getExtras() != null && intent.getExtras().size() > 0) {
                extraData = intent.getStringExtra("push_payload_key");
            }
        } else {
            // On other devices the payload is the push_payload_key query parameter of the data
            // URI; without a data URI the result stays null.
            if (intent.getData() != null) {
                extraData = intent.getData().getQueryParameter("push_payload_key");
                CorpLog.e(TAG, extraData);
            }
        }

        return extraData;
    }

    private void dispatchNavigationWithExtraData(String extraData) {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 4) != null) {
            ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 4).accessFunc(4, new Object[]{extraData}, this);
            return;
        }


        if (extraData == null) {
            // 没有推送数据：若只剩当前页面则打开首页，否则直接关闭
            if (CorpActivityNavigator.getInstance().getActivityStackSize() == 1) {
                CorpLog.e(TAG, "dispatchNavigationWithExtraData: success");
                // BusinessActivity opens with the stay animation in both directions. This activity
                // finishes only in onArrival, so it stays on screen until the target has arrived.
                ARouter.getInstance().build("/Business/BusinessActivity")
                        .withTransition(R.animator.frame_anime_stay, R.animator.frame_anime_stay)
                        .navigation(PushDispatchActivity.this, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                // This callback has its own handler key, index 1, separate from
                                // the activity's keys.
                                if (ASMUtils.getInterface("50822d77fc39556492dd567d0c9b7f40", 1) != null) {
                                    ASMUtils.getInterface("50822d77fc39556492dd567d0c9b7f40", 1).accessFunc(1, new Object[]{postcard}, this);
                                    return;
                                }

                                PushDispatchActivity.this.finish();
                            }
                        });
            } else {
                finish();
            }
        } else {
            Bundle mBundle = new Bundle();

            try {
                JSONObject jsonObject = new JSONObject(extraData);
                // Because optString defaults to "", a payload without uri gives an empty string
                // rather than null.
                String uri = jsonObject.optString("uri", "");
                //增加域名的验证
                if (!TextUtils.isEmpty(uri) && !AppUtils.isValid(this, uri)) {
                    // A rejected uri is blanked rather than dropped, so navigation still happens,
                    // just with an empty uri.
                    uri = "";
                }
                // If a home activity is alive, the uri opens straight in H5 with
                // FLAG_ACTIVITY_REORDER_TO_FRONT. Otherwise BusinessActivity is started with the
                // uri and the PUSH_INTENT_CHANNEL_FLAG action.
                if (CorpActivityNavigator.getInstance().getHomeActivity() != null) {
                    // 防止Homeactivity重复拉起，收到消息之后将直接打开H5
                    CtripH5Manager.openUrl(this, new NavigationData(uri, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, true));
                    //防止快速退出页面，不能闪现界面
                    ThreadUtils.runOnUIThreadDelay(this::finish, 1000L);
                } else {
                    mBundle.putString("uri", uri);
                    mBundle.putString("action", "PUSH_INTENT_CHANNEL_FLAG");
                    ActNavigationModel model = new ActNavigationModel(BusinessActivity.class, mBundle, NavigationType.tab);
                    model.setNeedActivityReorder(true);
                    // Here the navigation model finishes this activity itself, unlike the H5
                    // branch, which calls finish after a 1000 ms delay.
                    model.setFinishSelf(true);
                    CorpActivityNavigator.getInstance().dispatchNavigation(model);
                }
            } catch (Exception e) {
                // Malformed JSON ends here: nothing is opened and this activity finishes.
                e.printStackTrace();
                finish();
            }
        }
    }


    private void dispatchIMNavigationWithExtraData() {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 5) != null) {
            ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 5).accessFunc(5, new Object[0], this);
            return;
        }


        // createIMPushObject returns null when the message cannot be built; the bundle then holds
        // null under intent, and navigation still proceeds.
        Intent imintent = createIMPushObject();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("intent", imintent);
        // 客服拉起IMActivity
        mBundle.putString("action", "PUSH_INTENT_IM_FLAG");
        // mPushExtra is non-null here because handleIntent calls this method only after checking
        // it.
        String pushUri = mPushExtra.getUri();
        //增加域名的验证
        if (!TextUtils.isEmpty(pushUri) && AppUtils.isValid(this, pushUri)) {
            // Only a non-empty uri that passes AppUtils.isValid is added; otherwise the uri key is
            // absent, whereas the channel path stores an empty string.
            mBundle.putString("uri", pushUri);
        }

        CorpLog.e(TAG, "dispatchIMNavigationWithExtraData");
        ActNavigationModel model;
        // Target choice: with a home activity and a WebViewActivity alive it is WebViewActivity;
        // with a home activity only it is HomeActivity; with no home activity it is
        // BusinessActivity. All three get the same bundle and tab navigation type.
        if (CorpActivityNavigator.getInstance().getHomeActivity() != null) {
            model = new ActNavigationModel(
                    CorpActivityNavigator.getInstance().getWebViewActivity() != null ? WebViewActivity.class : HomeActivity.class,
                    mBundle, NavigationType.tab);
        } else {
            model = new ActNavigationModel(BusinessActivity.class, mBundle, NavigationType.tab);
        }

        model.setNeedActivityReorder(true);
        model.setFinishSelf(true);
        CorpActivityNavigator.getInstance().dispatchNavigation(model);
    }

    private Intent createIMPushObject() {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 6) != null) {
            return (Intent) ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 6).accessFunc(6, new Object[0], this);
        }


        try {
            // A connection is requested before the message is built. Any exception in this block
            // is caught and turns into a null Intent.
            IMSDK.getService(IMConnectionService.class).connect(true, null);
            IMMessage imMessage = jsonToChatMessage();
            if (imMessage == null) return null;
            IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.RECEIVE_OFFLINE_PUSH, imMessage);
            // Integer.parseInt throws NumberFormatException for a null or non-numeric biz type
            // such as "abc", and the catch below then returns null.
            return ChatActivity.BuildIntent(this, imMessage.getPartnerJId(), Integer.parseInt(imMessage.getBizType()), ConversationType.GROUP_CHAT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies mPushExtra's fields onto a new IMMessage, always as a group chat. A failure after
     * construction returns the partly filled message, not null.
     */
    private IMMessage jsonToChatMessage() {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 7) != null) {
            return (IMMessage) ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 7).accessFunc(7, new Object[0], this);
        }


        IMMessage mIMMessage = null;
        try {
            mIMMessage = new IMMessage();
            IMTextMessage textMessage = IMTextMessage.obtain(mPushExtra.getContent());
            ConversationType conversationType = ConversationType.GROUP_CHAT;
            mIMMessage.setContent(textMessage);
            mIMMessage.setSenderJId(mPushExtra.getFrom());//发送人
            mIMMessage.setPartnerJId(mPushExtra.getTo());//会话id
            mIMMessage.setMessageId(mPushExtra.getMid());//消息id
            mIMMessage.setConversationType(conversationType);//会话类型
            mIMMessage.setBizType(mPushExtra.getBiztype());//业务线
            mIMMessage.setThreadId(mPushExtra.getThreadid());//threadid
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mIMMessage;
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 8) != null) {
            ASMUtils.getInterface("94204c94dba72920a5e9a6091fa24f73", 8).accessFunc(8, new Object[0], this);
            return;
        }


        super.onDestroy();
        CorpLog.e(TAG, "onDestroy");
    }
}
