/*
 * Client facade that binds to PushService when first built, keeps the server, logging, client,
 * environment and notification settings in fields, and pushes them into the bound service through
 * its PushInterface binder when startPush runs. getInstance lazily creates one shared instance.
 * onServiceConnected stores the binder and reruns startPush if an earlier call found no binder.
 * The setters only record values, so they must be called before startPush for the service to
 * receive them. stopPush unbinds, sends a stop action and clears the shared instance, while the
 * getters read persisted values from PushConfig rather than these fields.
 */
package ctrip.android.pushsdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.Environment;
import com.miderel.patchdispatcher.ASMUtils;

public final class PushSDK {
    public final static int VERSION = 1;
    /**
     * Static, but assigned by the instance constructor; after the first getInstance it holds the
     * application context, and it keeps that value even after stopPush clears sdkInstance.
     */
    private static Context context;
    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed instance
     * published by another thread.
     */
    private static volatile PushSDK sdkInstance;
    /**
     * Fields from pushIP through contentTitle are buffers filled by the public setters and only
     * read by startPush, which forwards them to the binder.
     */
    private String pushIP;
    private int pushPort;
    private boolean enableLog;
    private int envType;
    private String appVersion;
    private String sourceId;
    private String auth;
    private String clientID;
    private String iconName;
    private String contentText;
    private String contentTitle;

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; every *Remote
     * method and reportApp only logs and skips the binder call while it is null.
     */
    private PushInterface remoteService;

    private ServiceConnection serviceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // When ASMUtils.getInterface returns a handler for this key and index, the call goes
            // to its accessFunc with the arguments packed in an Object array, and the body below
            // is skipped; every method after the constructor opens with the same check.
            if (ASMUtils.getInterface("a13c189f7d00bfc71d103e758339243b", 1) != null) {
                ASMUtils.getInterface("a13c189f7d00bfc71d103e758339243b", 1).accessFunc(1, new Object[]{name, service}, this);
                return;
            }
            PushLog.d("PushService", "ServiceConnection -> onServiceConnected");
            remoteService = PushInterface.Stub.asInterface(service);
            // waitingService is set only by startPush when the binder was still missing, so this
            // replays that deferred start once the binder is ready.
            if (waitingService)
                startPush();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (ASMUtils.getInterface("a13c189f7d00bfc71d103e758339243b", 2) != null) {
                ASMUtils.getInterface("a13c189f7d00bfc71d103e758339243b", 2).accessFunc(2, new Object[]{name}, this);
                return;
            }
            PushLog.d("PushService", "ServiceConnection -> onServiceDisconnected");
            // From here until a new connection, startPush would take the deferred path again
            // instead of reaching the service.
            remoteService = null;
        }
    };

    private boolean waitingService = false;

    private PushSDK(Context context) {
        // Storing the application context rather than the caller's component keeps the static
        // field valid for the life of the process.
        this.context = context.getApplicationContext();

        // The returned value is discarded.
        PushConfig.getAppID(this.context);

        Intent intent = new Intent(this.context, PushService.class);
        // BIND_AUTO_CREATE creates the service if needed, but the binder arrives later through
        // serviceConn, so remoteService is still null when the constructor returns.
        this.context.bindService(intent, serviceConn, Context.BIND_AUTO_CREATE);
    }


    public static PushSDK getInstance(Context context) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 1)) {
            return (PushSDK) ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 1).accessFunc(1, new Object[]{context}, null);
        }
        // The null check runs before the instance check, so a null context throws even when an
        // instance already exists; a non-null context is ignored once the instance is built.
        if (context == null) {
            throw new IllegalArgumentException("context为空");
        }

        if (sdkInstance == null) {
            // Double-checked locking: only the first caller to find the field null under the class
            // lock constructs, and therefore binds.
            synchronized (PushSDK.class) {
                if (sdkInstance == null) {

                    sdkInstance = new PushSDK(context);
                }
            }
        }
        return sdkInstance;
    }

    public static Context getContext() {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 2)) {
            return (Context) ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 2).accessFunc(2, new Object[0], null);
        }
        return context;
    }

    /**
     * 设置ip和port
     */
    public void setServerConfig(String ip, int port) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 3)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 3).accessFunc(3, new Object[]{ip, port}, this);
            return;
        }
        PushLog.d("PushService", "PushSDK.setServerConfig()");

        // A null or empty ip or a port of 0 throws; any other int port, including negative values,
        // is accepted and stored.
        if (TextUtils.isEmpty(ip) || port == 0) {
            throw new IllegalArgumentException("服务器地址无效");
        }

        this.pushIP = ip;
        this.pushPort = port;
    }

    private void setServerConfigRemote(String ip, int port) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 4)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 4).accessFunc(4, new Object[]{ip, port}, this);
            return;
        }
        if (remoteService != null) {
            try {
                remoteService.setServerConfig(ip, port);
            } catch (RemoteException e) {
                e.printStackTrace();
                PushLog.d("PushService", "remoteService.setServerConfig : " + e.toString());
            }
        } else {
            PushLog.d("PushService", "remote service not bind");
        }
    }

    public void setServerEnv(int envType, String appversion, String sourceId, String appid) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 5)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 5).accessFunc(5, new Object[]{envType, appversion, sourceId, appid}, this);
            return;
        }
        PushLog.d("PushService", "PushSDK.setServerEnv()");
        // No validation here; null strings are stored and later passed to the binder unchanged.
        this.envType = envType;
        this.appVersion = appversion;
        this.sourceId = sourceId;
        this.auth = appid;
    }

    private void setEnvTypeRemote(int envType, String appversion, String sourceId, String appid) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 6)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 6).accessFunc(6, new Object[]{envType, appversion, sourceId, appid}, this);
            return;
        }
        if (remoteService != null) {
            try {
                remoteService.setEnv(envType, appversion, sourceId, appid);
            } catch (RemoteException e) {
                e.printStackTrace();
                PushLog.d("PushService", "remoteService.setEnvTypeRemote : " + e.toString());
            }
        } else {
            PushLog.d("PushService", "remote service not bind");
        }
    }

    /**
     * 设置日志打印使能
     */
    public void enableLog(boolean enable) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 7)) {
            // The boolean is boxed as a Byte, 1 for true and 0 for false, before being handed to
            // the forwarding handler.
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 7).accessFunc(7, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Persisted at once through PushConfig, which is where getEnableLog reads from; the field
        // copy is what startPush sends to the service.
        PushConfig.setEnableLog(context, enable);
        PushLog.d("PushService", "PushSDK.enableLog(" + enable + ")");
        this.enableLog = enable;
    }

    private void enableLogRemote(boolean enable) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 8)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 8).accessFunc(8, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (remoteService != null) {
            try {
                remoteService.enableLog(enable);
            } catch (RemoteException e) {
                e.printStackTrace();
                // Failures here go to PushLog.e, while the other remote setters log with
                // PushLog.d.
                PushLog.e("PushService", "remoteService.enableLog : " + e.toString());
            }
        } else {
            PushLog.e("PushService", "remote service not bind");
        }
    }

    public void registerApp(String clientID) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 9)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 9).accessFunc(9, new Object[]{clientID}, this);
            return;
        }
        PushLog.d("PushService", "PushSDK.registerApp(" + clientID + ")");

        // A null or empty id throws and leaves any earlier clientID in place.
        if (TextUtils.isEmpty(clientID)) {
            throw new IllegalArgumentException("clientID无效");
        }
        this.clientID = clientID;
    }

    private void registerAppRemote(String clientId) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 10)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 10).accessFunc(10, new Object[]{clientId}, this);
            return;
        }

        if (remoteService != null) {
            try {
                remoteService.registerApp(clientId);

            } catch (RemoteException e) {
                e.printStackTrace();
                PushLog.d("PushService", "remoteService.registerApp : " + e.toString());
            }
        } else {
            PushLog.d("PushService", "remote service not bind");
        }
    }

    public void registerUBT(String appId, String appKey, Environment env) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 11)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 11).accessFunc(11, new Object[]{appId, appKey, env}, this);
            return;
        }


        // Runs in this process with the application context and does not depend on the binder
        // being bound.
        UBTHelper.init(context, appId, appKey, env);

    }

    /**
     * 上报自定义事件
     */
    public void reportApp(String event, String extData) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 12)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 12).accessFunc(12, new Object[]{event, extData}, this);
            return;
        }

        // Unlike the setters, the event is not buffered: if the binder is absent it is dropped
        // after a log line.
        if (remoteService != null) {
            try {
                remoteService.reportApp(event, extData);
            } catch (RemoteException e) {
                e.printStackTrace();
                PushLog.d("PushService", "remoteService.reportApp : " + e.toString());
            }
        } else {
            PushLog.d("PushService", "remote service not bind");
        }
    }

    public void registerNoftication(String iconName, String contentTitle, String contentText) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 13)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 13).accessFunc(13, new Object[]{iconName, contentTitle, contentText}, this);
            return;
        }

        // Stored only; startPush forwards these three values solely when PushConfig.API26 is true.
        this.iconName = iconName;
        this.contentText = contentText;
        this.contentTitle = contentTitle;
    }

    public void registerNofticationRomote(String iconName, String contentTitle, String contentText) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 14)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 14).accessFunc(14, new Object[]{iconName, contentTitle, contentText}, this);
            return;
        }

        if (remoteService != null) {
            try {
                remoteService.registerNotification(iconName, contentTitle, contentText);

            } catch (RemoteException e) {
                e.printStackTrace();
                PushLog.d("PushService", "remoteService.registerNofticationRomote : " + e.toString());
            }
        } else {
            PushLog.d("PushService", "remote service not bind");
        }
    }

    /**
     * 启动push服务
     */
    public void startPush() {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 15)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 15).accessFunc(15, new Object[0], this);
            return;
        }

        try {
            // Configuration is sent before the start intent, so the service already has the server
            // address, log flag, client id and environment when it gets the start action.
            if (remoteService != null) {
                setServerConfigRemote(pushIP, pushPort);
                enableLogRemote(enableLog);
                registerAppRemote(clientID);
                setEnvTypeRemote(envType, appVersion, sourceId, auth);
                if (PushConfig.API26) {
                    registerNofticationRomote(iconName, contentTitle, contentText);
                }

                Intent intent = new Intent(this.context, PushService.class);
                intent.setAction("ctrip.android.pushsdk.push.start");

                // isPushing is set only after startService returns; if anything in this block
                // throws, the catch below swallows it and the flag keeps its old value.
                startService(intent);
                isPushing = true;
            } else {
                // Nothing is sent yet; onServiceConnected calls startPush again once the binder
                // arrives.
                waitingService = true;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 停止push服务
     */
    public void stopPush() {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 16)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 16).accessFunc(16, new Object[0], this);
            return;
        }
        try {
            // After this the connection object is gone, so this instance cannot rebind and
            // receives no further binder callbacks.
            context.unbindService(serviceConn);
            serviceConn = null;

            Intent intent = new Intent(context, PushService.class);
            intent.setAction("ctrip.android.pushsdk.push.stop");

            startService(intent);

            isPushing = false;
            // Clearing the singleton makes the next getInstance build a new instance, which binds
            // again with a fresh ServiceConnection.
            sdkInstance = null;
        } catch (Throwable throwable) {
        }
    }

    private void startService(Intent intent) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 17)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 17).accessFunc(17, new Object[]{intent}, this);
            return;
        }

        // SDK_INT above N_MR1 means API 26 or later, where startForegroundService exists; both
        // that and PushConfig.API26 must hold, otherwise a plain startService is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && PushConfig.API26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private boolean isPushing;

    public void setIsPushing(boolean pushing) {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 18)) {
            ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 18).accessFunc(18, new Object[]{new Byte(pushing ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Lets callers outside startPush and stopPush override the flag directly.
        isPushing = pushing;
    }

    public boolean getIsPushing() {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 19)) {
            // The handler's Object result is cast to boolean, so it must return a Boolean or this
            // cast fails.
            return (boolean) ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 19).accessFunc(19, new Object[0], this);
        }

        return isPushing;
    }

    public String getServerIP() {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 20)) {
            return (String) ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 20).accessFunc(20, new Object[0], this);
        }

        // Reads the persisted address from PushConfig, not the pushIP field set by
        // setServerConfig.
        return PushConfig.getServerIP(context);
    }

    public int getServerPort() {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 21)) {
            return (int) ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 21).accessFunc(21, new Object[0], this);
        }

        return PushConfig.getServerPort(context);
    }

    public String getClientID() {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 22)) {
            return (String) ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 22).accessFunc(22, new Object[0], this);
        }

        // Returns PushConfig.getACID for the context, not the clientID field that registerApp
        // stores.
        return PushConfig.getACID(context);
    }

    public boolean getEnableLog() {
        if (null != ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 23)) {
            return (boolean) ASMUtils.getInterface("ec2094d072a6b64b2a8b5534fab1582f", 23).accessFunc(23, new Object[0], this);
        }

        return PushConfig.getEnableLog(context);
    }

}
