/*
 * Handles offline push broadcasts: the message extras are copied into instance fields, the
 * extension JSON is parsed into a PushExtra, and isCorpPush chooses one of two paths. Corporate
 * pushes become a local notification that opens PushDispatchActivity with the push's uri, followed
 * by a PUSH_RECEIVED broadcast carrying the content and uri. Other pushes start the IM SDK,
 * connect, rebuild an IMMessage from the fields, show it if NotificationUtil allows, and record
 * monitor metrics. The helpers read fields, not parameters, so onReceive must set mContext and
 * processReceiveData must fill the message fields before either path runs. Each method first hands
 * the call to an ASMUtils dispatcher when one exists under its index.
 */
package com.ctrip.ct.model.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.IMSDKManager;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.model.dto.PushExtra;
import com.ctrip.ct.model.dto.PushObject;
import com.ctrip.ct.model.log.IMLogger;
import com.ctrip.ct.model.log.LogInfo;
import com.ctrip.ct.ui.activity.PushDispatchActivity;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.LogUtils;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.NotificationUtil;
import ctrip.android.imkit.utils.PackageManagerUtil;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MyPushReceiver extends BroadcastReceiver {
    /**
     * Set on each onReceive and used by both notification paths for resources, system services and
     * broadcasts.
     */
    private Context mContext;
    private static final String TAG = "MyPushReceiver";
    private final String KEY_URI = "uri";
    /**
     * Raw extras of the last intent; mExtra holds the JSON that becomes mPushExtra.
     */
    private String mExtra;
    private String mBody;
    private String mTitle;
    private String mid;
    private PushExtra mPushExtra;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 1) != null) {
            ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 1).accessFunc(1, new Object[]{context, intent}, this);
            return;
        }

        CorpLog.d(TAG, "receive offline push from server channel");
        this.mContext = context;
        try {
            processReceiveData(intent);
        } catch (Exception ex) {
            // Any exception escaping processing is uploaded as an error log rather than thrown out
            // of the receiver.
            LogUtils.uploadLog(LogUtils.buildLog(LogInfo.Level.ERROR,
                    LogInfo.Type.EXCEPTION,
                    "o_push_receiver_error",
                    "处理推送消息失败:" + ex.getLocalizedMessage()));
        }
    }

    /**
     * True only when the screen is on, the app is in the foreground and the keyguard is not
     * locked; all three must hold.
     */
    private boolean isAppUsed(Context context) {

        if (ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 2) != null) {
            return (Boolean) ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 2).accessFunc(2, new Object[]{context}, this);
        }

        if (DeviceUtils.isScreenOn((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                && DeviceUtils.isOnForeground(context)
                && !DeviceUtils.isKeyguardLocked(context)) {
            CorpLog.e(TAG, "Our app is being used!!");
            return true;
        } else {
            return false;
        }
    }

    private void processReceiveData(Intent intent) {

        if (ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 3) != null) {
            ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 3).accessFunc(3, new Object[]{intent}, this);
            return;
        }

        // A null intent ends processing with no notification and no log.
        if (intent == null) {
            return;
        }
        try {
            mExtra = intent.getStringExtra("PARAM_PUSH_MSG_EXT");
            mBody = intent.getStringExtra("PARAM_PUSH_MSG_BODY");
            mid = intent.getStringExtra("PARAM_PUSH_MSG_MID");
            mTitle = intent.getStringExtra("PARAM_PUSH_MSG_TITLE");
            // Whatever fails while reading, parsing or dispatching, for instance unreadable
            // extension JSON, is caught below and logged through LogUtils.logE, so no notification
            // appears.
            mPushExtra = JsonUtils.fromJson(mExtra, PushExtra.class);
            if (mPushExtra.isCorpPush()) {
                pushCorpNotification();
            } else {
                // The IM SDK is initialized only on this path, before pushIMNotification asks it
                // for its connection service.
                IMSDKManager.initIMSDK();
                pushIMNotification();
            }
        } catch (Exception e) {
            LogUtils.logE(e);
        }

    }

    private void pushIMNotification() {

        if (ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 4) != null) {
            ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 4).accessFunc(4, new Object[0], this);
            return;
        }
        try {
            IMConnectionService connectionService = IMSDK.getService(IMConnectionService.class);
            // The connection starts before the message is built; any failure in this method skips
            // the notification and is only printed.
            connectionService.connect(true, null);

            IMMessage mChatMessage = jsonToChatMessage();
            if (mChatMessage == null) {
                return;
            }

            CorpLog.d(TAG, "PushReceiver messageBody:" + mBody + "-ext-" + mExtra);

            // The same tag map is attached to both the display and the arrival metric.
            HashMap<String, String> property = initUBTMonitorParam();
            CorpLog.e(TAG, "initUBTMonitorParam finish");

            // Foreground state is passed both to the allow check and to the notification call.
            boolean top = PackageManagerUtil.isRunningForeground(mContext);
            if (NotificationUtil.isAllowNotification(mContext,
                    mChatMessage.getPartnerJId(), true, false, false, mChatMessage.getContent(), mChatMessage.getBizType(), top)) {

                String uri;
                // An empty or missing uri in the extension falls back to CorpEngine's home
                // location.
                if (TextUtils.isEmpty(mPushExtra.getUri())) {
                    uri = CorpEngine.homeLocation().toString();
                } else {
                    uri = mPushExtra.getUri();
                }
                NotificationUtil.notificationChatMessage(mContext, mChatMessage, mTitle, mBody, top, "offlinepush", uri);
                CtripActionLogUtil.logMonitor("o_im_push_display", 0.0, property);
                IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.RECEIVE_OFFLINE_PUSH, mChatMessage);
            }
            // Arrival is logged for every message that got this far, whether or not it was allowed
            // to show.
            CtripActionLogUtil.logMonitor("o_im_push_arrived", 0.0, property);
        } catch (
                Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Builds the monitor tags msgId, bizType, msgFrom, msgTo and threadId from mPushExtra; if
     * reading them throws, the entries already added are kept and returned.
     */
    private HashMap<String, String> initUBTMonitorParam() {

        if (ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 5) != null) {
            return (HashMap<String, String>) ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 5).accessFunc(5, new Object[0], this);
        }

        HashMap<String, String> property = new HashMap<>();
        try {
            property.put("msgId", mPushExtra.getMid());

            property.put("bizType", mPushExtra.getBiztype());

            property.put("msgFrom", mPushExtra.getFrom());

            property.put("msgTo", mPushExtra.getTo());

            property.put("threadId", mPushExtra.getThreadid());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return property;
    }


    /**
     * Rebuilds a text IMMessage from mBody and mPushExtra, always as a group chat, with the sender
     * from the from field and the partner from the to field. If a step throws, the partly filled
     * message is still returned.
     */
    private IMMessage jsonToChatMessage() {

        if (ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 6) != null) {
            return (IMMessage) ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 6).accessFunc(6, new Object[0], this);
        }

        IMMessage mMessage = null;
        try {
            mMessage = new IMMessage();
            IMTextMessage mContent = IMTextMessage.obtain(mBody);
            ConversationType conversationType = ConversationType.GROUP_CHAT;
            mMessage.setContent(mContent);
            mMessage.setSenderJId(mPushExtra.getFrom());
            mMessage.setPartnerJId(mPushExtra.getTo());
            mMessage.setMessageId(mPushExtra.getMid());
            mMessage.setConversationType(conversationType);
            mMessage.setBizType(mPushExtra.getBiztype());
            mMessage.setThreadId(mPushExtra.getThreadid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mMessage;
    }

    /**
     * Builds a fixed sample PushObject with a preset alert, id 0, a JSON params string holding num
     * and uri, and a title.
     */
    private PushObject createTestPO() {

        if (ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 7) != null) {
            return (PushObject) ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 7).accessFunc(7, new Object[0], this);
        }

        PushObject testPO = new PushObject();
        testPO.setAlert("有5条订单等待您的授权");
        testPO.setId(0);
        testPO.setParams("{\r\n" +
                " \"num\": 7,\r\n" +
                " \"uri\": \"http://app.example/m/a/\"\r\n" +
                "}");
        testPO.setTitle("示例差旅平台");
        return testPO;
    }

    private void pushCorpNotification() {

        if (ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 8) != null) {
            ASMUtils.getInterface("58ba2746e30280b3124be988ab55b552", 8).accessFunc(8, new Object[0], this);
            return;
        }

        // This map only feeds the page log after posting; a failure while filling it is printed
        // and the remaining steps still run.
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("content", mBody);
            map.put("uri", mPushExtra.getUri());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request code is the notification's id, so each notification has its own
        // PendingIntent with its own uri.
        int notificationId = new Random().nextInt();
        Intent intentLocal = new Intent(mContext, PushDispatchActivity.class);
        intentLocal.putExtra("fromServerChannel", true);
        intentLocal.putExtra("uri", mPushExtra.getUri());
        intentLocal.setAction("PUSH_INTENT_LOCAL_FLAG");
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, which with a random code happens only on a collision.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationId, intentLocal, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // The local copy shadows the field and holds the same value.
        String mBody = this.mBody;
        CorpLog.e(TAG, mBody);
        bigTextStyle.bigText(mBody)//内容
                .setBigContentTitle(mContext.getResources().getString(R.string.app_name));//标题
        // The vibration pattern alternates off and on times in milliseconds, waiting 100 and
        // vibrating 500 three times; the light blinks green 300 ms on and 300 ms off; auto cancel
        // removes the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, Config.PUSH_CHANNEL)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.icon)
                .setVibrate(new long[]{100, 500, 100, 500, 100, 500})
                .setLights(Color.GREEN, 300, 300)
                .setContentTitle(mContext.getResources().getString(R.string.app_name))
                .setContentText(mBody)//内容
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setStyle(bigTextStyle);
        CorpLog.e(TAG, "corp notification build complete");


        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // 因为通知栏依赖于notification的id，所以当且仅当id不同时，才会弹出不同的通知栏，所以这里id用一个随机数，这样来一条显示一条

        try {
            // Posting, the page log and the broadcast share one try, so a failure in notify also
            // skips the log and the broadcast.
            notificationManager.notify(notificationId, notificationBuilder.build());
            CtripActionLogUtil.logPage("服务端推送", map);
            // ServerPushReceiver defines this action and reads the same content and uri extras.
            Intent intentLocalPush = new Intent(ServerPushReceiver.KEY_GET_PUSH);
            intentLocalPush.putExtra("content", this.mBody);
            intentLocalPush.putExtra("uri", mPushExtra.getUri());
            mContext.sendBroadcast(intentLocalPush);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

}
