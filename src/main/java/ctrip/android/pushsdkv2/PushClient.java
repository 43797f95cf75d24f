/*
 * Single entry point through which the host app starts vendor push, turns it on or off, and learns
 * the device token. init picks a BasePushManager from PushManagerFactory and registers it.
 * openPush and closePush forward to that manager only after init found one. setPushListener either
 * hands over a token already saved in StorageUtil at once, or keeps the listener and registers
 * PushActionReceiver to deliver a token that later arrives by the PUSH_TOKEN_ACTION broadcast.
 * Context, listener and manager live in the shared Instance, so init must run before the other
 * calls have any effect.
 */
package ctrip.android.pushsdkv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.pushsdkv2.manager.BasePushManager;
import ctrip.android.pushsdkv2.manager.PushManagerFactory;
import ctrip.android.pushsdkv2.utils.StorageUtil;

/**
 * SDK统一对外的client
 */
public class PushClient {

    /**
     * Eagerly created shared instance; the constructor is private, so callers reach the client
     * only through this field.
     */
    public static PushClient Instance = new PushClient();

    private boolean isInit;

    private PushClient() {
        isInit = false;
        isSupportDevice = false;
    }

    // 获取Token的Action，通过广播将Token带给调用方
    public static final String PUSH_TOKEN_ACTION = "ctrip.android.view.pushsdkv2.TOKEN";

    // 透传参数的Key
    public static final String PUSH_PARAM_KEY = "push_payload_key";

    /**
     * Token prefixes naming the vendor. The same "OP_" text is put before the registration id by
     * OppoPushManager when it saves a token.
     */
    public static final String XM_PREFIX = "XM_";
    public static final String MZ_PREFIX = "MZ_";
    public static final String HW_PREFIX = "HW_";
    public static final String OP_PREFIX = "OP_";
    public static final String VI_PREFIX = "VI_";
    public static final String GL_PREFIX = "GL_";

    private static final int RECEIVER_NOT_EXPORTED_FLAG = Context.RECEIVER_NOT_EXPORTED;

    private Context _context;
    private PushListener pushListener;
    private PushActionReceiver pushActionReceiver;

    /**
     * True only when init got a non-null manager; it guards every later use of pushManager.
     */
    private boolean isSupportDevice;

    /**
     * 推送管理类，负责初始化和启用禁用，具体根据品牌进行选择
     */
    private BasePushManager pushManager;

    /**
     * 初始化
     */
    public void init(Context context) {
        // A dispatcher found for index 1 takes over init completely, so none of the fields below
        // are set in that case.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("837accaa934327187abad5f62f174545", 1);
        if (dispatcher != null) {
            dispatcher.accessFunc(1, new Object[]{context}, this);
            return;
        }

        if (null == context) {
            throw new NullPointerException("context == null");
        }

        _context = context;

        // Null on devices that match none of the vendor checks; the client then counts as
        // initialized but stays inactive.
        pushManager = PushManagerFactory.createPushManager(context);

        isSupportDevice = pushManager != null;

        // 如果支持当前设备，进行Push的一系列操作
        if (isSupportDevice) {
            pushManager.registerPush(context);
        }

        // Set even on unsupported devices; openPush and closePush still do nothing there because
        // isSupportDevice is false.
        isInit = true;
    }

    /**
     * 开启Push服务
     * @param context     Context
     */
    public void openPush(Context context) {
        if (ASMUtils.getInterface("837accaa934327187abad5f62f174545", 2) != null) {
            ASMUtils.getInterface("837accaa934327187abad5f62f174545", 2).accessFunc(2, new Object[]{context}, this);
            return;
        }
        if(isInit && isSupportDevice)
            pushManager.turnOnPush(context);
    }

    /**
     * 关闭Push服务
     * @param context         Context
     */
    public void closePush(Context context) {
        if (ASMUtils.getInterface("837accaa934327187abad5f62f174545", 3) != null) {
            ASMUtils.getInterface("837accaa934327187abad5f62f174545", 3).accessFunc(3, new Object[]{context}, this);
            return;
        }
        if(isInit && isSupportDevice)
            pushManager.turnOffPush(context);
    }

    /**
     * 设置Push监听器
     * @param pushListener          PushListener接口
     */
    public void setPushListener(PushListener pushListener) {
        if (ASMUtils.getInterface("837accaa934327187abad5f62f174545", 4) != null) {
            ASMUtils.getInterface("837accaa934327187abad5f62f174545", 4).accessFunc(4, new Object[]{pushListener}, this);
            return;
        }
        // Before init no context is known, so the listener is dropped without being stored.
        if (null == _context) {
            return;
        }

        // With no saved token the listener is kept and waits for the broadcast. A second call
        // replaces the stored listener but reuses the one receiver.
        if (TextUtils.isEmpty(StorageUtil.getPushToken(_context))) {
            this.pushListener = pushListener;
            IntentFilter pushFilters = new IntentFilter();
            pushFilters.addAction(PUSH_TOKEN_ACTION);
            // Only one receiver is registered, on the application context. None is
            // unregistered here.
            if (pushActionReceiver == null) {
                Context appContext = _context.getApplicationContext();
                pushActionReceiver = new PushActionReceiver();
                registerAppReceiver(appContext != null ? appContext : _context, pushActionReceiver, pushFilters);
            }
        }
        else {
            // Called at once on the caller's thread with the saved value, which is read from
            // StorageUtil a second time. The listener is not stored in this branch.
            pushListener.onToken(StorageUtil.getPushToken(_context));
        }
    }

    private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // The not-exported flag is passed only from API 33 (TIRAMISU), so there the receiver does
        // not take broadcasts sent by other apps. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED_FLAG);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public interface PushListener {
        void onToken(String token);
    }

    /**
     * Inner, non-static class, so it reads the enclosing instance's pushListener at the moment a
     * broadcast arrives.
     */
    public class PushActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ASMUtils.getInterface("8bc01a412c024f4c210993327c464cdc", 1) != null) {
                ASMUtils.getInterface("8bc01a412c024f4c210993327c464cdc", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            // The token is read from the "token" extra. A null listener or any other action is
            // ignored.
            if(PUSH_TOKEN_ACTION.equals(intent.getAction()) && pushListener != null)
                pushListener.onToken(intent.getStringExtra("token"));
        }
    }
}
