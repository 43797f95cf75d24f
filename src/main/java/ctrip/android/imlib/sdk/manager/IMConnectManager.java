/*
 * Manages the app's connection to the IM message server. It binds to IMService, takes the
 * service's IMXMPPManager, logs in over XMPP with the current login info and passes connection
 * state on to registered listeners. doOnStart binds the service, registers on the default EventBus
 * and creates the listener list, and reset undoes these steps. Events posted through
 * triggerConnectionEvent come back through onEvent, which turns each event into a numeric status
 * for the listeners. connect moves work off the main thread into the synchronized doConnect, which
 * reports its outcome through the callback. The XMPP manager and listener list are static fields.
 */
package ctrip.android.imlib.sdk.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import ctrip.android.imlib.sdk.IMService;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.event.IMConnectionEvent;
import ctrip.android.imlib.sdk.listener.IMConnectionStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.thread.IMRunnable;
import ctrip.android.imlib.sdk.thread.IMThreadController;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IMConnectManager extends IMManager implements IMConnectionService {
    private static IMConnectManager inst = new IMConnectManager();

    public static IMConnectManager instance() {
        return inst;
    }

    private IMLogger logger = IMLogger.getLogger(IMConnectManager.class);
    private IMService imService;
    private static IMXMPPManager imxmppManager = null;
    /**
     * Stays null until doOnStart runs, so listeners added before that are dropped. onEvent, add
     * and remove all skip the list while it is null.
     */
    private static List<IMConnectionStatusListener> imConnectionStatusListeners;
    /**
     * Set true by onServiceDisconnected and false again by onServiceConnected. startIMService
     * rebinds while it is true, and isServiceConnected reports false.
     */
    private boolean isDisConnected = false;

    @Override
    public void doOnStart() {
        bindIMService();
        // The guard matters because greenrobot EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A fresh list is made on every start, so listeners kept from an earlier run are
        // discarded.
        imConnectionStatusListeners = new ArrayList<>();
    }

    @Override
    public void reset() {
        unbindIMService();
        imService = null;
        imxmppManager = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (imConnectionStatusListeners != null) {
            imConnectionStatusListeners.clear();
        }
    }

    @Subscribe
    public void onEvent(IMConnectionEvent event) {
        // Status codes are 1 for connecting or reconnecting, 2 for connected, 3 for any failure,
        // disconnect or server error, and 0 for any other event. For example,
        // RECONNECTING_MSG_SERVER_SUCCESS gives 2.
        final int stat;
        switch (event.getEvent()) {
            case CONNECTING_MSG_SERVER:
                stat = 1;
                break;
            case CONNECT_MSG_SERVER_FAILED:
            case MSG_SERVER_DISCONNECT:
            case MSG_SERVER_ERR:
            case RECONNECTING_MSG_SERVER_FAILED:
                stat = 3;
                break;
            case RECONNECTING_MSG_SERVER:
                stat = 1;
                break;
            case RECONNECTING_MSG_SERVER_SUCCESS:
                stat = 2;
                break;
            case CONNECT_MSG_SERVER_SUCCESS:
                // sync Conversation
                IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(5, null);
                stat = 2;
                break;
            default:
                stat = 0;
                break;
        }
        // With the default posting thread mode, listeners are called on whichever thread posted
        // the event.
        if (imConnectionStatusListeners != null) {
            for (IMConnectionStatusListener listener : imConnectionStatusListeners) {
                listener.onChanged(stat);
            }
        }
    }

    /**
     * The event goes to the default EventBus, so onEvent above runs and notifies listeners before
     * post returns.
     */
    public void triggerConnectionEvent(IMConnectionEvent.Event event) {
        IMConnectionEvent connectionEvent = new IMConnectionEvent(event);
        EventBus.getDefault().post(connectionEvent);
    }

    public IMService getIMService() {
        return imService;
    }

    private ServiceConnection imServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            logger.i("im#onService(imService)Connected");
            isDisConnected = false;
            // An existing imService is kept on later reconnections. A binder that is not an
            // IMServiceBinder leaves imService unset, but the trace is still logged. A null
            // service returns early with no trace.
            if (imService == null) {
                if (service instanceof IMService.IMServiceBinder) {
                    IMService.IMServiceBinder imServiceBinder = ((IMService.IMServiceBinder) service);
                    imService = imServiceBinder.getService();
                    if (imService == null) {
                        logger.e("im#get imService failed");
                        return;
                    }
                    logger.d("im#get imService ok");
                }
            }
            Map<String, String> map = new HashMap<>();
            map.put("step", "service_connect");
            CtripActionLogUtil.logTrace("o_imtcp_process", map);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logger.i("onService(imService)Disconnected");
            isDisConnected = true;
            Map<String, String> map = new HashMap<>();
            map.put("step", "service_diconnect");
            CtripActionLogUtil.logTrace("o_imtcp_process", map);
        }

    };

    private boolean bindIMService() {
        logger.d("im#bindService");
        // ctx comes from IMManager. Binding is skipped, and false returned, when it is null.
        if (ctx == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClass(ctx, IMService.class);
        boolean bindResult = ctx.bindService(intent, imServiceConnection, Context.BIND_AUTO_CREATE);
        if (bindResult) {
            logger.i("im#bindService(imService) ok");
        } else {
            logger.e("im#bindService(imService) failed");
            // A second bind is tried after a failure, but its result is not kept. The returned
            // value reflects only the first attempt.
            ctx.bindService(intent, imServiceConnection, Context.BIND_AUTO_CREATE);
        }
        return bindResult;
    }

    private void unbindIMService() {
        if (ctx == null) {
            return;
        }

        // Android throws IllegalArgumentException when the connection is not bound. Catching it
        // lets reset go on to clear the remaining state.
        try {
            ctx.unbindService(imServiceConnection);
        } catch (IllegalArgumentException e) {
            logger.w("im#got exception becuase of unmatched bind/unbind, we sould place to onStop next version.e:%s",
                    e.getMessage());
        }
        logger.i("unbindservice ok");
    }

    /**
     * Connects without forcing a pull and forwards the result to callBack when it is non-null.
     */
    public void mayBeInitConnnect(final IMResultCallBack callBack) {
        connect(false, new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errCode, Object resultObj, Exception exception) {
                if (callBack != null) {
                    callBack.onResult(errCode, resultObj, exception);
                }
            }
        });
    }

    @Override
    public boolean isConnected() {
        // This needs the manager to be both initialised and connected. isConnectionInited needs
        // initialisation only, and isServiceConnected also needs the service to be bound.
        return (imxmppManager != null && imxmppManager.isInited() && imxmppManager.isConnected());
    }

    @Override
    public boolean isConnectionInited() {
        if (imxmppManager != null && imxmppManager.isInited()) {
            return true;
        }
        return false;
    }

    /**
     * Connects off the main thread; with forcePull set, all conversations and messages are synced as well.
     */
    @Override
    public void connect(final boolean forcePull, final IMResultCallBack callBack) {
        logger.e("connect in");
        // From the main thread the work is queued on the IO thread, so the callback fires later on
        // another thread. Off the main thread, doConnect runs inline and the callback fires before
        // connect returns.
        if (ThreadUtils.isMainThread()) {
            IMThreadController.runOnIOThread(new IMRunnable() {
                @Override
                public void run() {
                    doConnect(forcePull, callBack);
                }
            });
        } else {
            doConnect(forcePull, callBack);
        }

        // This sync starts at once, without waiting for doConnect. doConnect skips its own sync
        // with argument 4 when forcePull is set, so the sync is asked for either here or after
        // login, not both.
        if (forcePull) {
            IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(4, null);
        }
        Map<String, String> map = new HashMap<>();
        map.put("forcePullMessage", forcePull ? "true" : "false");
        CtripActionLogUtil.logTrace("o_imtcp_connect", map);
    }

    public IMXMPPManager getXmppManager(boolean tryToInitAndBindServiceIfFail) {
        if (tryToInitAndBindServiceIfFail) {
            // Binding finishes asynchronously, and this returns the cached field, which only
            // doConnect and disconnect assign. The result may therefore be null right after a bind
            // request.
            startIMService();
        }
        return imxmppManager;
    }

    public boolean isServiceConnected() {
        if (imxmppManager != null && !isDisConnected && imxmppManager.isInited()) {
            return true;
        }
        return false;
    }

    /**
     * synchronized makes concurrent connect calls take turns. If binding has not finished,
     * imService is still null, and the resulting exception is handled by the catch below as
     * EXCEPTION.
     */
    private synchronized void doConnect(boolean forcePull, IMResultCallBack callBack) {
        logger.e("doConnect in");
        startIMService();
        try {
            imxmppManager = imService.getImxmppManager();
            // A null manager and an already-connected manager both take the else branch.
            if (imxmppManager != null && !imxmppManager.isConnected()) {
                logger.e("doConnect in： try to connect");
                IMLoginInfo loginInfo = IMLoginManager.instance().currentLoginInfo();
                if (loginInfo == null) {
                    reportDoConnectUbtlog("exception", "empty login_info");
                    // Reports FAILED to callBack and returns.
                    if (callBack != null) {
                        callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                    }
                    return;
                }
                // The account is lower-cased before login. The token is passed unchanged.
                boolean xmppLoginResult = imxmppManager.xmppLogin(
                        StringUtil.toLowerCase(loginInfo.getAccount()), loginInfo.getToken());
                if (callBack != null) {
                    logger.e("doConnect in： xmppLogin finish");
                    callBack.onResult(xmppLoginResult ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, null, null);
                }
                if (!forcePull) {
                    IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(4, null);
                }
                reportDoConnectUbtlog("done", String.format("xmpp_login %b", xmppLoginResult));
            } else {
                // SUCCESS is reported even when no manager was obtained. Only the log detail tells
                // the two cases apart.
                if (callBack != null) {
                    callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                }
                if (imxmppManager != null) {
                    imxmppManager.checkConnection("doConnect");
                }
                reportDoConnectUbtlog("done",
                        imxmppManager == null ? "xmpp_login & xmpp manger is null" : String.format("xmpp_login & connect is %b", imxmppManager.isConnected()));
            }

        } catch (Exception e) {
            // This catches exceptions from login, sync or the callback itself. If the callback
            // threw, it is called a second time here with EXCEPTION.
            logger.e("doConnect out : exception is %s", e.getMessage());
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, e);
            }
            reportDoConnectUbtlog("exception", e.getMessage());
        }
    }

    /**
     * Sends one trace with a status and a free-text detail for each doConnect outcome.
     */
    private void reportDoConnectUbtlog(String status, String detail) {
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("detail", detail);
        CtripActionLogUtil.logTrace("o_im_doConnect", map);
    }

    private static final int WAITCOUNT = 10;

    public void startIMService() {
        // Returns straight away. The service field is filled in later by onServiceConnected.
        if (isDisConnected || imService == null) {
            bindIMService();
        }
    }

    @Override
    public void disconnect() {
        // The timing includes the wait in the IO queue as well as the disconnect itself.
        final long startTime = System.currentTimeMillis();
        // Taken on the caller thread too, as reset (run right after this by logout) clears it.
        final IMService service = imService;
        IMThreadController.runOnIOThread(new IMRunnable() {
            @Override
            public void run() {
                try {
                    // A null service throws here. The exception is only logged, and nothing
                    // reports back to the caller.
                    imxmppManager = service.getImxmppManager();
                    if (imxmppManager != null) {
                        imxmppManager.disconnect();
                        // The manager is disconnected and then reset. The performance log is
                        // written only when a manager was obtained.
                        imxmppManager.reset();
                        CTChatLogWriteUtil.logSDKApiPerformance("disconnect", startTime, 1);
                    }
                } catch (Exception e) {
                    CTChatLogWriteUtil.logExceptionMessage(e, "disconnect");
                    LogUtils.e("disconnect error; message = " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void addConnectionListener(IMConnectionStatusListener listener) {
        // Null is ignored, but duplicates are not. A listener added twice is notified twice, and
        // each remove drops only one occurrence.
        if (listener == null) return;
        if (imConnectionStatusListeners != null) {
            imConnectionStatusListeners.add(listener);
        }
    }

    @Override
    public void removeConnectionListener(IMConnectionStatusListener listener) {
        if (listener == null) return;
        if (imConnectionStatusListeners != null) {
            imConnectionStatusListeners.remove(listener);
        }
    }

}
