/*
 * Android Service that hosts the XMPP manager singleton captured in its constructor. Both onBind
 * and onStartCommand give that manager the application context and call doOnStart, so a service
 * that is both started and bound runs this setup from each path. onDestroy resets the manager, and
 * removing the app's task stops the service. Bound clients reach the running service, and through
 * it the manager, via IMServiceBinder. Each lifecycle method and getter first delegates to an
 * ASMUtils dispatcher hook when one exists for its index.
 */
package ctrip.android.imlib.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.db.util.IMLogger;

import org.greenrobot.eventbus.EventBus;

/**
 * IM service
 */
public class IMService extends Service {

    private IMLogger logger = IMLogger.getLogger(IMService.class);
    /**
     * One binder per service instance; every bind returns this same object.
     */
    private IMServiceBinder binder = new IMServiceBinder();
    private IMXMPPManager imxmppManager;

    public IMService() {
        // The singleton is captured at construction, so every lifecycle callback acts on the same
        // manager that getImxmppManager returns.
        imxmppManager = IMXMPPManager.instance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (ASMUtils.getInterface("9e2e73006f36854667c328b4ab6ab3cd", 1) != null) {
            return (IBinder) ASMUtils.getInterface("9e2e73006f36854667c328b4ab6ab3cd", 1).accessFunc(1, new Object[]{intent}, this);
        }
        logger.i("IMService onBind");
        // 进行MessageChannel的初始化操作
        final Context context = getApplicationContext();
        // The application context is passed rather than the service itself.
        imxmppManager.onStartIMManager(context);
        imxmppManager.doOnStart();
        return binder;
    }

    @Override
    public void onCreate() {
        if (ASMUtils.getInterface("9e2e73006f36854667c328b4ab6ab3cd", 2) != null) {
            ASMUtils.getInterface("9e2e73006f36854667c328b4ab6ab3cd", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        logger.i("IMService onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("9e2e73006f36854667c328b4ab6ab3cd", 3) != null) {
            ASMUtils.getInterface("9e2e73006f36854667c328b4ab6ab3cd", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        logger.i("IMService onDestroy");
        // Unregisters this service from the default EventBus, then resets the XMPP manager before
        // the framework's onDestroy runs.
        EventBus.getDefault().unregister(this);

        // 重置XMPP管理器
        imxmppManager.reset();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ASMUtils.getInterface("9e2e73006f36854667c328b4ab6ab3cd", 4) != null) {
            return (int) ASMUtils.getInterface("9e2e73006f36854667c328b4ab6ab3cd", 4).accessFunc(4, new Object[]{intent, flags, startId}, this);
        }
        logger.i("IMService onStartCommand");
        // 进行MessageChannel的初始化操作
        final Context context = getApplicationContext();
        imxmppManager.onStartIMManager(context);
        imxmppManager.doOnStart();
        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, and this method does not read it.
        return START_STICKY;
    }

    /**
     * 任务被移除时停止服务
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (ASMUtils.getInterface("9e2e73006f36854667c328b4ab6ab3cd", 5) != null) {
            ASMUtils.getInterface("9e2e73006f36854667c328b4ab6ab3cd", 5).accessFunc(5, new Object[]{rootIntent}, this);
            return;
        }
        logger.d("imservice#onTaskRemoved");
        // stopSelf ends the started state; once no client is still bound, onDestroy runs and
        // resets the manager.
        stopSelf();
    }

    public IMXMPPManager getImxmppManager() {
        if (ASMUtils.getInterface("9e2e73006f36854667c328b4ab6ab3cd", 6) != null) {
            return (IMXMPPManager) ASMUtils.getInterface("9e2e73006f36854667c328b4ab6ab3cd", 6).accessFunc(6, new Object[]{}, this);
        }
        return imxmppManager;
    }

    public class IMServiceBinder extends Binder {
        /**
         * @return the service that this ServiceBinder manages
         */
        public IMService getService() {
            if (ASMUtils.getInterface("ae5515227cc3f40353e906a3a3644e0f", 1) != null) {
                return (IMService) ASMUtils.getInterface("ae5515227cc3f40353e906a3a3644e0f", 1).accessFunc(1, new Object[]{}, this);
            }
            // Returns the enclosing service, which gives bound clients access to getImxmppManager.
            return IMService.this;
        }
    }
}
