/*
 * Logs delivery of a corporate push: it reads the content and uri extras of the broadcast, builds
 * an INFO message log with them, writes it to CorpLog and uploads it through LogUtils.
 * MyPushReceiver sends this broadcast after posting its notification.
 */
package com.ctrip.ct.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.model.log.LogInfo;
import com.ctrip.ct.util.LogUtils;
import com.miderel.patchdispatcher.ASMUtils;

public class ServerPushReceiver extends BroadcastReceiver {

    public static String KEY_PUSH_CONTENT = "PUSH_CONTENT";
    private static final String TAG = "ServerPushReceiver";
    /**
     * Action string MyPushReceiver uses for the delivery broadcast; sender and receiver must agree
     * on it.
     */
    public static String KEY_GET_PUSH = "PUSH_RECEIVED";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ASMUtils.getInterface("c17a63afdb8f0d1b2d2dd4e3bda16f22", 1) != null) {
            ASMUtils.getInterface("c17a63afdb8f0d1b2d2dd4e3bda16f22", 1).accessFunc(1, new Object[]{context, intent}, this);
            return;
        }
        String content = intent.getStringExtra("content");
        String uri = intent.getStringExtra("uri");
        LogInfo log = LogUtils.buildLog(LogInfo.Level.INFO,
                LogInfo.Type.MESSAGE,
                "服务端推送",
                "服务端推送送达: content :" + content + " uri: " + uri);
        CorpLog.e(TAG, "pushCorpNotification: " + log.toString());
        LogUtils.uploadLog(log);
    }
}
