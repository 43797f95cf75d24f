/*
 * Keeps a single XMPP connection for the IM SDK: it builds and logs in a Smack TCP connection,
 * sends chat and typing stanzas, turns incoming stanzas into SDK messages and events, and watches
 * connection health. Each outgoing message is tracked in two maps keyed by its local id. One map
 * holds the SDK message and the other the pending stanza, and a main-looper handler fails them if
 * no server ack arrives within a randomised timeout. Foreground, screen-on, network, ping-failure
 * and login-error triggers lead to a ping, a reconnect through IMReconnectManager, or a rebuild.
 * Listeners must be registered after initXMPPConnection creates the connection, and reset removes
 * them before closing it.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.LifecycleManager;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.config.IMXmppConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.event.IMConnectionEvent;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMCoreConfigManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.sdk.thread.IMRunnable;
import ctrip.android.imlib.sdk.thread.IMThreadController;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.XmppUtil;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.FlexibleStanzaTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.debugger.android.Logger;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.ubt.SocketListener;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

/*
 * Manages the XMPP connection used by the IM SDK to send and receive chat messages.
 */
public class IMXMPPManager extends IMManager
{

    /**
     * Created eagerly in the static block, so instance() never returns null and every caller
     * shares the same connection state.
     */
    private static IMXMPPManager instance;
    /**
     * Static map from local id to the SDK message being sent. sendMessage adds the entry before
     * the stanza goes out, and only an ack handled through checkSendingMessageFromQueue removes
     * it. sendFail marks the message TIMEOUT but leaves the entry, so a late ack with the same id
     * can still turn it into SENT or ERROR.
     */
    private static ConcurrentHashMap<String, ctrip.android.imlib.sdk.model.IMMessage> sendingMessageMap = new ConcurrentHashMap<>();

    /*
     * singleton instance of this class.
     */
    static
    {
        instance = new IMXMPPManager();
    }

    /*
     * returns the singleton instance.
     */
    public static IMXMPPManager instance()
    {
        return instance;
    }

    private IMLogger logger = IMLogger.getLogger(IMXMPPManager.class);

    /**
     * Volatile because it is read from the main-looper handler, Smack listener threads and the IO
     * thread used by checkConnection, while xmppLogin, reset and closeXMPPConnection replace it or
     * set it to null. Most methods re-check it for null before each use.
     */
    private volatile IMXMPPTcpConnection mXMPPConnection;
    /**
     * Built once and then reused by initXMPPConnection. closeXMPPConnection sets it to null so the
     * next login builds it again with the current credentials, host, port and connect timeout.
     */
    private XMPPTCPConnectionConfiguration mXMPPConnectionConfig = null;
    /**
     * Created from the current connection only while this field is null; unRegisterPingListener
     * clears it.
     */
    private PingManager mPingManager = null;
    private PingFailedListener mPingFailedListener = null;
    private StanzaListener mStanzaListener = null;
    private ConnectionListener mConnectionListener = null;

    private IMSyncReceiver mSyncReceiver = null; // receiver for screen on and network change

    /**
     * Set by initXMPPConnection for the current connection. reset disables it and sets it to null,
     * which is why the timeout handler and the listener callbacks null-check it.
     */
    private volatile IMReconnectManager mReconnectManager = null;

    private LifecycleManager.Listener mLifecycleListener = null; // listens for the app moving to foreground/background

    private static final int SHUTDOWN_CODE = 1000;
    private static final int CONNECT_ERROR_CODE = 1001;
    private static final int ONCLOSE_ERROR_CODE = 1002;
    /**
     * Written as the code field by logSendRecvMessageAckError when the notify_ack for a received
     * stanza cannot be sent.
     */
    private static final int SEND_ACK_ERROR_CODE = 1004;
    /**
     * Handler what value for a pending send timeout, used only with xmppMonitorhandler.
     */
    private static final int SEND_MSG_TIMEOUT = 1001;
    /**
     * The random part is drawn once when the class loads, so every send in this process waits the
     * same time, one of 5000 to 10000 ms in whole seconds.
     */
    private static final int SEND_MSG_TIMEOUT_MS = (new Random().nextInt(6) + 5) * 1000; // 5s +(0 to 5) s
    /**
     * nextInt(3)+3 gives 3, 4 or 5, so this is 3000, 4000 or 5000 ms, also fixed for the process.
     */
    private static final int SEND_MSG_TIMEOUT_SHORT_MS = (new Random().nextInt(3) + 3) * 1000; // 3s + (0 to 2)s
    /**
     * Number of counted send failures after which getSendMsgTimeout switches to the short timeout.
     * With a value of 2, the first timed-out message still uses the long timeout. Once
     * sendFailCount reaches 2, new sends use the short one until an ack resets the count.
     */
    private static final int FAIL_TIME_SWITCH = new Random().nextInt(3) + 1; // 1 to 3

    /**
     * Stanzas that were sent but not yet acked, keyed by stanza id, which equals the local id. An
     * ack in onReceiveSendAckStanza removes one entry and sendFail removes them all.
     * tryReSendMessage resends whatever is still here after a reconnect.
     */
    private ConcurrentHashMap<String, org.jivesoftware.smack.packet.Message> xmppMessageQuene = new ConcurrentHashMap<>();
    /**
     * Grows by one for each queued message that sendFail fails, not once per timeout; any ack
     * resets it to 0.
     */
    private int sendFailCount = 0;
    /**
     * True while a checkConnection run is active on the IO thread. isNeedCheckConnection looks at
     * it only when frequent ping is enabled in the config.
     */
    private boolean isCheckConnectionRunning = false;
    /**
     * False until xmppLogin's connect-and-login step reaches an outcome; each of its outcomes,
     * including failures, sets it true. doOnStart and closeXMPPConnection set it false. It gates
     * checkXmppManagerHasReset, isNeedCheckConnection and forceConnect.
     */
    private boolean isXmppLogined = false;
    /**
     * Wall-clock start time of the latest checkConnection run, compared with 15 s in
     * isNeedCheckConnection. It is 0 before the first run, so the first check always sees a large
     * interval.
     */
    private long mLastPingtime = 0;
    /**
     * Monitor that serialises checkConnection runs on the IO thread, so pings or reconnects from
     * overlapping triggers do not interleave.
     */
    private Object locker = new Object();
    /*
     * Handles send timeouts on the main looper.
     */
    private android.os.Handler xmppMonitorhandler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Reached only if no ack cancelled this timeout first. sendFail then fails every
                // queued message at once, not just the one that timed out, after which a reconnect
                // is requested and CHAT_NOTIFICATION_SYNC is broadcast.
                case SEND_MSG_TIMEOUT:
                    sendFail();
                    if (mReconnectManager != null) {
                        mReconnectManager.reconnect();
                    }

                    sendNotifySync();
                    break;
            }
        }
    };

    /**
     * creates and registers the sync receiver.
     */
    @Override
    public void doOnStart()
    {
        //create receiver
        mSyncReceiver = new IMSyncReceiver();
        // The receiver is created just above because it must exist before registration.
        // Registration errors are swallowed, so a failed registration goes unreported.
        registerSyncReceiver(ctx);
        // Cleared so that checkXmppManagerHasReset will not rebuild a connection before the first
        // xmppLogin.
        isXmppLogined = false;
    }

    /**
     * unregisters all listeners and closes the connection.
     */
    @Override
    public void reset()
    {
        // Listeners are detached while mXMPPConnection is still set, because the unregister
        // helpers only remove them from a non-null connection. This is why closeXMPPConnection
        // runs last.
        unRegisterSyncReceiver(ctx);
        unRegisterLifeCycleListener();
        unregisterMessageListener();
        unRegisterPingListener();

        //reset the reconnect manager
        if (null != mReconnectManager)
        {
            // The reconnect manager is stopped and detached from our listener before the close
            // below. The field is then cleared so the timeout handler and the listener callbacks
            // skip it.
            mReconnectManager.disableAutomaticReconnection();
            mReconnectManager.removeConnectionListener(mConnectionListener);
            mReconnectManager = null;
        }
        unRegisterConnectionListener();

        closeXMPPConnection();
        // Logged after the close, when mXMPPConnection is already null, so this trace carries no
        // host or port.
        Map<String, String> monitorInfo = new HashMap<>();
        monitorInfo.put("step", "xmpp_reset");
        logXmppConnectionProcess(monitorInfo);
    }

    /**
     * register Receiver for SCREEN_ON, CONNECTIVITY_CHANGE.
     * @param context
     */
    public void registerSyncReceiver(Context context)
    {

        // Both actions lead to IMSyncReceiver.onReceive, which checks or rebuilds the connection
        // and then syncs conversations.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try
        {
            // Any registration exception is swallowed, leaving the receiver unregistered without
            // notice.
            context.registerReceiver(mSyncReceiver, intentFilter);
        } catch (Exception e)
        {
        }
    }

    /**
     * unRegisterSyncReceiver.
     * @param context
     */
    public void unRegisterSyncReceiver(Context context)
    {
        try
        {
            if (null != mSyncReceiver)
            {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, and the catch keeps reset from failing on it.
                context.unregisterReceiver(mSyncReceiver);
            }
            mSyncReceiver = null;
        } catch (Exception e)
        {
        }
    }

    /**
     * check whether we need to reconnect XMPP.
     */
    private synchronized void checkXmppManagerHasReset()
    {
        // Called when a foreground, screen-on or connectivity trigger finds no connection. It
        // rebuilds through IMConnectManager only when a first login has already happened, the
        // connection has since been released, and restore_xmpp is not 0. Otherwise it only traces
        // what it decided.
        String action = "try check";
        if (!isXmppLogined) {
            action = "first xmpp_login, so do nothing";
        }
        // the connection has been released, initialise it again
        else if (mXMPPConnection == null && needRestoreXmppManager())
        {
            IMConnectManager.instance().mayBeInitConnnect(null);
            action = "do connect";
        }

        Map<String, String> monitorInfo = new HashMap<>();
        monitorInfo.put("status", action);
        monitorInfo.put("step", "check_reset");
        logXmppConnectionProcess(monitorInfo);
    }

    /**
     * Reads restore_xmpp from the XMPP mobile config, where only an explicit 0 disables restoring.
     * A missing model, unparsable JSON or an absent key all give true.
     */
    private boolean needRestoreXmppManager()
    {
        try
        {
            CtripMobileConfigManager.CtripMobileConfigModel model = IMCoreConfigManager.instance().getIMXmppConfig();
            if (model != null)
            {
                JSONObject jsonObject = new JSONObject(model.configContent);
                if (jsonObject.optInt("restore_xmpp", 1) == 0) return false;
            }
        } catch (Exception e)
        {

        }
        return true;
    }

    /**
     * Builds platform-appId-version and stores it in the static CLIENT_RESOURCE with the XMPP
     * version appended after an underscore. sendMessage, sendTypingMessageToUserId and auth reuse
     * that value in their JIDs. For example, platform a, app 1, version 2 and XMPP version 3 give
     * a-1-2_3.
     */
    private static String xmppResource()
    {

        String resource = IMSDKConfig.getChatAppPlatform() + "-" + IMSDKConfig.getChatAppID() + "-" + IMSDKConfig.getChatAppVersion();
        XMPPTCPConnectionConfiguration.CLIENT_RESOURCE = resource + "_" + IMSDKConfig.currentXmppVersion();
        return XMPPTCPConnectionConfiguration.CLIENT_RESOURCE;
    }

    /**
     * initialise mXMPPConnection.
     *
     * @param userName
     * @param password
     */
    private void initXMPPConnection(String userName, String password)
    {
        // Builds the configuration only if none is cached, but always creates a new
        // IMXMPPTcpConnection and attaches a reconnect manager to it. The listener registration in
        // xmppLogin depends on this having set mXMPPConnection. Exceptions are caught and only
        // traced, which can leave the connection null.
        Map<String, String> monitorInfo = new HashMap<>();
        try
        {
            String resource = xmppResource();
            // Points the Smack Android debug logger at files/IMLog in the app's private storage
            // before any connection traffic.
            String logDir = ctx.getFilesDir().getAbsolutePath() + "/IMLog";
            Logger.getLogger().setFilePath(logDir);
            logger.e("log path : " + logDir);
            if (mXMPPConnectionConfig == null)
            {
                // The user name and password are the two values xmppLogin passes in; the domain,
                // host and port come from IMXmppConfig.
                XMPPTCPConnectionConfiguration.Builder configBuilder = XMPPTCPConnectionConfiguration.builder()
                        .setUsernameAndPassword(userName, password)
                        .setXmppDomain(IMXmppConfig.getXmppDomain())
                        .setHost(IMXmppConfig.getXmppHost())
                        .setResource(resource)
                        .setPort(IMXmppConfig.getXmppPort())
                        .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);

                configBuilder.setDebuggerEnabled(IMSDK.getSDKOptions().enableLog);
                // Connect timeout in ms from getTCPConnectTimeout. It is read only while the
                // configuration is being built, so a config change takes effect after
                // closeXMPPConnection.
                configBuilder.setConnectTimeout(getTCPConnectTimeout()); // read from mobile config
                mXMPPConnectionConfig = configBuilder.build();
            }
            mXMPPConnection = new IMXMPPTcpConnection(mXMPPConnectionConfig);
            // Stream management and resumption are both off; delivery is followed instead through
            // xmppMonitorhandler, xmppMessageQuene and the server's send_result stanzas.
            mXMPPConnection.setUseStreamManagement(false);
            mXMPPConnection.setUseStreamManagementResumption(false);

            // Forwards socket-level timing metrics from the connection to the action log.
            mXMPPConnection.setSocketListener(new SocketListener()
            {
                @Override
                public void logMonitor(String name, double duration, Map<String, String> infoMap)
                {
                    CtripActionLogUtil.logMonitor(name, duration, infoMap);
                }
            });
            // The reconnect manager is obtained for this connection object. It starts with
            // automatic reconnection and a random increasing delay.
            mReconnectManager = IMReconnectManager.getInstanceFor(mXMPPConnection);
            mReconnectManager.enableAutomaticReconnection();
            mReconnectManager.setReconnectionPolicy(IMReconnectManager.ReconnectionPolicy.RANDOM_INCREASING_DELAY);

            monitorInfo.put("init", "success");
        } catch (Exception e)
        {
            monitorInfo.put("init", "fail");
            monitorInfo.put("error", e.getMessage());
        }
        monitorInfo.put("step", "xmpp_init");
        logXmppConnectionProcess(monitorInfo);
    }

    /**
     * Reads connect_timeout in seconds and converts it to ms, so 15 gives 15000. An absent key
     * gives 10 * 1000, and a missing model or bad JSON gives the same 10000.
     */
    private int getTCPConnectTimeout()
    {
        try
        {
            CtripMobileConfigManager.CtripMobileConfigModel model = IMCoreConfigManager.instance().getIMXmppConfig();
            if (model != null)
            {
                JSONObject jsonObject = new JSONObject(model.configContent);
                return jsonObject.optInt("connect_timeout", 10) * 1000;
            }
        } catch (Exception e)
        {

        }
        return 10000;
    }

    // close the xmpp connection

    private void closeXMPPConnection()
    {
        // The old object is disconnected before the fields are cleared. Clearing the config forces
        // initXMPPConnection to build a new one, and setting isXmppLogined to false stops
        // checkXmppManagerHasReset and forceConnect from reconnecting.
        if (mXMPPConnection != null) {
            mXMPPConnection.disconnect();
        }
        mXMPPConnectionConfig = null;
        mXMPPConnection = null;
        isXmppLogined = false;
    }

    // connect and log in to the xmpp server

    public synchronized boolean xmppLogin(String token, String userId)
    {
        long startTime = System.currentTimeMillis();
        // A null connection means a first login, or a login after reset or closeXMPPConnection.
        // init must run first, because each register helper attaches to mXMPPConnection and
        // registerPingListener returns early when it is null.
        if (mXMPPConnection == null) // first call
        {
            initXMPPConnection(token, userId);
            registerMessageListener();
            registerConnectionListener();
            registerPingListener();
            registerLifeCycleListener();
        }

        try
        {
            try
            {
                if (mXMPPConnection != null) {
                    // AlreadyConnectedException is not treated as a failure: it is traced and the
                    // flow goes on to login.
                    mXMPPConnection.connect();
                }
            } catch (SmackException.AlreadyConnectedException e)
            {
                logger.error(e);
                Logger.getLogger().wirteLog("xmpp login connect", e);
                Map<String, String> monitorInfo = new HashMap<>();
                monitorInfo.put("status", "SmackException.AlreadyConnectedException");
                monitorInfo.put("step", "xmpp_login");
                logXmppConnectionProcess(monitorInfo);
            }

            // then log in
            if (mXMPPConnection != null && !mXMPPConnection.isAuthenticated()) {
                mXMPPConnection.login();
            }
            isXmppLogined = true;
            logger.e("xmpp login success");
            Logger.getLogger().wirteLog("xmpp login success", null);
            return true;
        } catch (SmackException.AlreadyLoggedInException e) // already logged in is treated as success
        {
            logger.e("xmpp login success");
            logger.error(e);
            Logger.getLogger().wirteLog("xmpp login success", e);
            Map<String, String> monitorInfo = new HashMap<>();
            monitorInfo.put("status", "SmackException.AlreadyLoggedInException");
            monitorInfo.put("step", "xmpp_login");
            logXmppConnectionProcess(monitorInfo);
            isXmppLogined = true;
            return true;
        } catch (SmackException | IOException | XMPPException | InterruptedException e)
        {
            logger.e("建立链接异常: %s", e.getMessage());
            isXmppLogined = true;
            checkConnection("xmppLogin_exception");
            Map<String, String> monitorInfo = new HashMap<>();
            monitorInfo.put("step", "xmpp_login");
            monitorInfo.put("error", e.getMessage());
            logXmppConnectionProcess(monitorInfo);
            return false;
        } catch (Exception e)
        {
            logger.e("建立链接异常: %s", e.getMessage());
            isXmppLogined = true;
            Map<String, String> monitorInfo = new HashMap<>();
            monitorInfo.put("step", "xmpp_login");
            monitorInfo.put("error", e.getMessage());
            logXmppConnectionProcess(monitorInfo);
            return false;
        }
    }

    /**
     * Sets up a single listener for all incoming message stanzas: the filter accepts every
     * Message, and routing by stanza type happens inside the listener. The listener object is
     * reused across calls.
     */
    private void registerMessageListener()
    {// first build the incoming message filter

        FlexibleStanzaTypeFilter stanzaFilter = new FlexibleStanzaTypeFilter()
        {
            @Override
            protected boolean acceptSpecific(Stanza stanza)
            {
                return acceptMessage((org.jivesoftware.smack.packet.Message) stanza);
            }

            protected boolean acceptMessage(org.jivesoftware.smack.packet.Message message)
            {
                return true;
            }
        };
        // initialise the stanza listener if null
        if (mStanzaListener == null)
        {
            mStanzaListener = new StanzaListener()
            {
                @Override
                public void processPacket(Stanza stanza) throws SmackException.NotConnectedException,
                        InterruptedException
                {
                    if (stanza == null) return;
                    org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) stanza;

                    // send_result is the server's ack for our own send and gets no receipt.
                    // input_state and every other type are first acknowledged to the server with
                    // notify_ack, then turned into a typing event or a notify message.
                    if (message.getType() == org.jivesoftware.smack.packet.Message.Type.send_result)
                    {
                        onReceiveSendAckStanza((org.jivesoftware.smack.packet.Message) stanza);
                    }
                    else if (message.getType() == org.jivesoftware.smack.packet.Message.Type.input_state)
                    {
                        sendMessageReceiveAckToServer((org.jivesoftware.smack.packet.Message) stanza);
                        onReceiveTypingMessage((org.jivesoftware.smack.packet.Message) stanza);
                    }
                    else
                    {
                        sendMessageReceiveAckToServer((org.jivesoftware.smack.packet.Message) stanza);
                        onReceiveNotifyMessage((org.jivesoftware.smack.packet.Message) stanza);
                    }
                }
            };
        }
        // The listener is removed before it is added, so repeated xmppLogin calls on the same
        // connection do not stack duplicate listeners.
        if (mXMPPConnection != null)
        {
            mXMPPConnection.removeAsyncStanzaListener(mStanzaListener);
            mXMPPConnection.addAsyncStanzaListener(mStanzaListener, stanzaFilter);
        }


    }

    // 将远程监听器移除
    private void unregisterMessageListener()
    {
        // The field is cleared even without a connection, so the next registerMessageListener
        // builds a fresh listener.
        if (mXMPPConnection != null && mStanzaListener != null)
        {
            mXMPPConnection.removeAsyncStanzaListener(mStanzaListener);
        }
        mStanzaListener = null;
    }

    // register xmpp connection listener
    private void registerConnectionListener()
    {
        // Built once and attached both to the connection and to the reconnect manager, whose
        // callbacks such as reconnectingIn and reconnectionFailed it also implements. Each
        // callback passes a status code to notifyConnectionStatus and writes a trace through
        // logXmppConnectionProcess.
        if (mConnectionListener == null)
        {
            mConnectionListener = new ConnectionListener()
            {
                @Override
                public void connected(XMPPConnection connection)
                {
                    // Status 7 becomes CONNECT_MSG_SERVER_SUCCESS in notifyConnectionStatus.
                    notifyConnectionStatus(7); // when connect success
                    Map<String, String> monitorInfo = new HashMap<>();
                    monitorInfo.put("status", "connected");
                    logXmppConnectionProcess(monitorInfo);
                }

                @Override
                public void authenticated(XMPPConnection connection, boolean resumed)
                {

                    // Authentication and close events are handed on to the reconnect manager so
                    // its state follows the connection.
                    if (mReconnectManager != null)
                        mReconnectManager.authenticated(connection, resumed);

                    Map<String, String> monitorInfo = new HashMap<>();
                    monitorInfo.put("status", "authenticated");
                    logXmppConnectionProcess(monitorInfo);
                }

                @Override
                public void connectionClosed()
                {
                    // Status 1 becomes MSG_SERVER_DISCONNECT.
                    notifyConnectionStatus(1);

                    if (mReconnectManager != null)
                        mReconnectManager.connectionClosed();

                    Map<String, String> monitorInfo = new HashMap<>();
                    monitorInfo.put("status", "connectionClosed");
                    logXmppConnectionProcess(monitorInfo);
                }

                @Override
                public void connectionClosedOnError(Exception e)
                {
                    // Status 2 becomes MSG_SERVER_ERR, and the error goes to the reconnect manager
                    // together with the current connection.
                    notifyConnectionStatus(2);

                    if (mReconnectManager != null)
                        mReconnectManager.connectionClosedOnError(mXMPPConnection, e);

                    Map<String, String> monitorInfo = new HashMap<>();
                    monitorInfo.put("status", "connectionClosedOnError");
                    monitorInfo.put("error", e.getMessage());
                    logXmppConnectionProcess(monitorInfo);
                }

                @Override
                public void reconnectionSuccessful()
                {
                    // Status 4 becomes RECONNECTING_MSG_SERVER_SUCCESS. Stanzas still waiting for
                    // an ack are sent again over the new link.
                    notifyConnectionStatus(4);
                    tryReSendMessage();

                    Map<String, String> monitorInfo = new HashMap<>();
                    monitorInfo.put("status", "reconnectionSuccessful");
                    logXmppConnectionProcess(monitorInfo);
                }

                @Override
                public void reconnectingIn(int seconds)
                {

                    // A zero delay is tagged in the trace as an immediate attempt, for example
                    // "reconnectingIn: try to Reconnect" with seconds 0. Status 3 becomes
                    // RECONNECTING_MSG_SERVER.
                    String ifTry = seconds == 0 ? ": try to Reconnect" : "";
                    notifyConnectionStatus(3);

                    Map<String, String> monitorInfo = new HashMap<>();
                    monitorInfo.put("status", "reconnectingIn" + ifTry);
                    monitorInfo.put("seconds", "" + seconds);
                    logXmppConnectionProcess(monitorInfo);
                }

                @Override
                public void reconnectionFailed(Exception e)
                {
                    // Status 5 becomes RECONNECTING_MSG_SERVER_FAILED.
                    notifyConnectionStatus(5);

                    Map<String, String> monitorInfo = new HashMap<>();
                    monitorInfo.put("status", "reconnectionFailed");
                    monitorInfo.put("error", e.getMessage());
                    logXmppConnectionProcess(monitorInfo);
                }
            };
        }
        if (mXMPPConnection != null)
        {
            mXMPPConnection.removeConnectionListener(mConnectionListener); // remove first so it is not added twice
            mXMPPConnection.addConnectionListener(mConnectionListener);
        }
        if (mReconnectManager != null)
            mReconnectManager.addConnectionListener(mConnectionListener);

    }

    /**
     * Writes an o_imtcp_process trace unless needLog is 0. Host and port of the current connection
     * are added to the caller's map in place.
     */
    public void logXmppConnectionProcess(Map<String, String> monitorInfo)
    {
        if (!isNeedXmppReconnectLog()) return;
        if (mXMPPConnection != null)
        {
            monitorInfo.put("host", mXMPPConnection.getHost());
            monitorInfo.put("port", "" + mXMPPConnection.getPort());
        }
        CtripActionLogUtil.logTrace("o_imtcp_process", monitorInfo);
    }

    /**
     * needLog defaults to 1, so tracing stays on unless the config explicitly sets 0; config
     * errors also leave it on.
     */
    private boolean isNeedXmppReconnectLog()
    {
        try
        {
            CtripMobileConfigManager.CtripMobileConfigModel model = IMCoreConfigManager.instance().getIMXmppConfig();
            if (model != null)
            {
                JSONObject jsonObject = new JSONObject(model.configContent);
                if (jsonObject.optInt("needLog", 1) == 0) return false;
            }
        } catch (Exception e)
        {
        }
        return true;
    }

    /**
     * The field is cleared even without a connection, so registerConnectionListener creates a new
     * listener next time.
     */
    private void unRegisterConnectionListener()
    {
        if (mXMPPConnection != null && mConnectionListener != null)
        {
            mXMPPConnection.removeConnectionListener(mConnectionListener);
        }
        mConnectionListener = null;
    }

    // reconnect when a ping fails

    private void registerPingListener()
    {
        // On ping failure the policy is set back to random increasing delay before reconnecting,
        // because checkConnection may have left it at FIXED_DELAY with a delay of 0.
        if (mPingFailedListener == null)
        {
            mPingFailedListener = new PingFailedListener()
            {
                @Override
                public void pingFailed()
                {
                    if (mReconnectManager != null)
                    {
                        mReconnectManager.setReconnectionPolicy(IMReconnectManager.ReconnectionPolicy.RANDOM_INCREASING_DELAY);
                        mReconnectManager.reconnect();
                    }
                    Map<String, String> monitorInfo = new HashMap<>();
                    monitorInfo.put("status", "pingFailed");
                    logXmppConnectionProcess(monitorInfo);
                    Logger.getLogger().wirteLog("pingFailed", null);
                }
            };
        }
        // The PingManager is taken from the current connection only once. Without a connection
        // nothing is registered, so this must run after initXMPPConnection.
        if (mPingManager == null)
        {
            if (mXMPPConnection == null) return;
            mPingManager = PingManager.getInstanceFor(mXMPPConnection);
        }
        // Each ping waits up to 10000 ms for a reply before it counts as failed.
        mPingManager.setDefaultPingTimeout(10000);
        mPingManager.setPingInterval(45); // ping interval of 45 seconds
        mPingManager.registerPingFailedListener(mPingFailedListener);
    }

    private void unRegisterPingListener()
    {

        // mPingFailedListener is cleared only when a manager existed; otherwise the old listener
        // object is kept and reused by the next registration.
        if (mPingManager != null) {
            mPingManager.unregisterPingFailedListener(mPingFailedListener);
            mPingFailedListener = null;
        }
        mPingManager = null;
    }


    private void registerLifeCycleListener()
    {
        // Only foreground transitions act. With a connection they ask for a connection check;
        // without one they may rebuild through checkXmppManagerHasReset. Background transitions do
        // nothing.
        if (mLifecycleListener == null)
        {
            mLifecycleListener = new LifecycleManager.Listener()
            {
                @Override
                public void onBecameForeground()
                {
                    if (mXMPPConnection != null)
                    {
                        checkConnection("became_foreground");
                    }
                    else
                    {
                        checkXmppManagerHasReset();
                    }
                }

                @Override
                public void onBecameBackground()
                {
                }
            };
        }
        LifecycleManager.getInstance().addListener(mLifecycleListener);
    }

    private void unRegisterLifeCycleListener()
    {
        if (null != mLifecycleListener)
        {
            LifecycleManager.getInstance().removeListener(mLifecycleListener);
            mLifecycleListener = null;
        }
    }

    /**
     * send message.
     *
     * @param messageOut
     * @throws RemoteException
     */
    public void sendMessage(IMMessage messageOut) throws RemoteException
    {
        // Builds a send stanza whose id is the message's local id, so the server's send_result
        // ack, the pending queue and sendingMessageMap all match on one key. Both from and to use
        // CLIENT_RESOURCE as their resource, and group chats are addressed to the group id instead
        // of the partner JID. Any failure, such as an invalid JID, is logged and rethrown as
        // RemoteException.
        try
        {
            org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
            message.setFrom(JidCreate.from(XmppUtil.buildJid(messageOut.getSenderJId()) + "/" + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE));

            // group chat
            if (messageOut.getConversationType() == ConversationType.GROUP_CHAT)
            {
                message.setTo(JidCreate.from(XmppUtil.getGroupId(messageOut.getPartnerJId()) + "/" + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE));
            }
            else
            {
                message.setTo(JidCreate.from(XmppUtil.buildJid(messageOut.getPartnerJId()) + "/" + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE));
            }

            //set stanza id with local id
            message.setStanzaId(messageOut.getLocalId());
            message.setBody(assemblyXMPPBody(messageOut)); // json body
            message.setType(org.jivesoftware.smack.packet.Message.Type.send);
            //保存记录
            messageOut.setTcpSendTimeTime(ChatDateUtil.getBeijingTimeStamp());

            // The message is stored before sending, so an ack that arrives on a listener thread
            // right after sendStanza can already find it.
            sendingMessageMap.put(messageOut.getLocalId(), messageOut);

            sendXmppMessage(message);

        } catch (Exception e)
        {
            CTChatLogWriteUtil.logExceptionMessage(e, "sendMessageMethod");
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Serialises the message into the JSON body sent to the server, with chattype, biztype,
     * localid, msg, msgtype, autoextend fixed at 0, and threadid. An empty local id gets a fresh
     * random id inside the body only, while the stanza id stays whatever the caller set. A
     * JSONException still returns the partly filled object.
     */
    private String assemblyXMPPBody(IMMessage messageOut)
    {
        JSONObject msgJson = new JSONObject();
        try
        {
            String conatantType = messageOut.getConversationType() == ConversationType.GROUP_CHAT ? "groupchat" : "chat";
            String msgId = messageOut.getLocalId();
            if (TextUtils.isEmpty(msgId))
            {
                msgId = StanzaIdUtil.newStanzaId();
            }
            msgJson.put("chattype", conatantType);
            msgJson.put("biztype", messageOut.getBizType());
            msgJson.put("localid", msgId);
            msgJson.put("msg", MessageUtil.getXmppMessageBody(messageOut, true));
            msgJson.put("msgtype", MessageUtil.getXmppMessageType(messageOut));
            msgJson.put("autoextend", 0);
            String threadId = messageOut.getThreadId();
            // threadid is always present, as an empty string when the message has none.
            msgJson.put("threadid", TextUtils.isEmpty(threadId) ? "" : threadId);

        } catch (JSONException e)
        {
            CTChatLogWriteUtil.logExceptionMessage(e, "encodeImageText");
        }

        return msgJson.toString();
    }

    /**
     * broadcasts CHAT_NOTIFICATION_SYNC
     */
    private static void sendNotifySync()
    {
        // Broadcast on the SDK context with action CHAT_NOTIFICATION_SYNC and no extras.
        Intent intent = new Intent();
        intent.setAction("CHAT_NOTIFICATION_SYNC");
        IMSDK.getContext().sendBroadcast(intent);
    }

    /**
     * Fails every pending stanza at once. It cancels all outstanding timeouts and asks the
     * connection to lower the weight of the current port. Each queued stanza's SDK message is
     * marked TIMEOUT with its original send time, the ack event fires and latency is logged.
     * sendFailCount grows by the queue size, so one timeout with three pending messages adds 3.
     */
    private synchronized void sendFail()
    {
        xmppMonitorhandler.removeMessages(SEND_MSG_TIMEOUT);
        if (mXMPPConnection != null)
            mXMPPConnection.downPortWeight();
        if (xmppMessageQuene.size() > 0)
        {
            // mark every queued message as timed out
            for (Map.Entry<String, org.jivesoftware.smack.packet.Message> entry : xmppMessageQuene.entrySet())
            {
                org.jivesoftware.smack.packet.Message xmppMessage = entry.getValue();
                IMMessage message = sendingMessageMap.get(xmppMessage.getStanzaId());

                if (message != null)
                {
                    message.setTcpSendTimeTime(xmppMessage.messageSendTime);
                    message.setSendStatus(MessageSendStatus.TIMEOUT);
                    IMChatManager.instance().triggerSendMessageAckEvent(message);
                }
                sendFailCount++;

                Map<String, String> monitorInfo = new HashMap<>();
                monitorInfo.put("type", "sendfail");
                monitorInfo.put("msgId", xmppMessage.getStanzaId());
                monitorInfo.put("isRetry", "0");
                monitorInfo.put("msgType", xmppMessage.getType() != null ? xmppMessage.getType().toString() : "");
                monitorInfo.put("body", xmppMessage.toString() + xmppMessage.getBody());

                if (mXMPPConnection != null)
                {
                    monitorInfo.put("port", "" + mXMPPConnection.getPort());
                    monitorInfo.put("host", mXMPPConnection.getHost());
                }
                // Latency in seconds from the stanza's first send time; a stanza sent 7500 ms ago
                // logs 7.5.
                CtripActionLogUtil.logMonitor("o_imtcp_status", (ChatDateUtil.getBeijingTimeStamp() - xmppMessage.messageSendTime) / 1000.0, monitorInfo);
            }
            xmppMessageQuene.clear(); // clear the queue

        }
    }

    /**
     * Stamps the send time only if it is unset, so a stanza resent after a reconnect keeps its
     * first time. The timeout is posted with the stanza as obj, which is what
     * onReceiveSendAckStanza matches when it cancels it.
     */
    private void putSendingXMPPMessageInQuene(org.jivesoftware.smack.packet.Message message)
    {
        if (message.messageSendTime == 0)
            message.messageSendTime = ChatDateUtil.getBeijingTimeStamp();

        xmppMessageQuene.put(message.getStanzaId(), message);
        Message msg = Message.obtain(); // timeout message for the monitor handler
        msg.what = SEND_MSG_TIMEOUT;
        msg.obj = message;
        xmppMonitorhandler.sendMessageDelayed(msg, getSendMsgTimeout());
    }

    /**
     * The comparison is at least, so with FAIL_TIME_SWITCH 1 a single failure switches to the
     * short timeout. With FAIL_TIME_SWITCH 3 and sendFailCount 2, SEND_MSG_TIMEOUT_MS is still
     * returned.
     */
    private int getSendMsgTimeout()
    {
        // shorter timeout after repeated send failures
        if (sendFailCount >= FAIL_TIME_SWITCH)
        {
            return SEND_MSG_TIMEOUT_SHORT_MS;
        }else {
            return SEND_MSG_TIMEOUT_MS;
        }
    }


    /**
     * Resends every stanza still queued, after a successful reconnect. The stanzas stay queued and
     * their first timeouts keep running, so an ack still clears them and a missed ack still ends
     * in sendFail. Stanzas that cannot be sent are skipped.
     */
    private synchronized void tryReSendMessage()
    {
        if (xmppMessageQuene.size() > 0)
        {
            if (mXMPPConnection == null) return;
            for (Map.Entry<String, org.jivesoftware.smack.packet.Message> entry : xmppMessageQuene.entrySet())
            {
                org.jivesoftware.smack.packet.Message xmppMessage = entry.getValue();

                try
                {
                    mXMPPConnection.sendStanza(xmppMessage);
                } catch (SmackException.NotConnectedException | InterruptedException e)
                {
                    continue;
                }
            }
        }
    }

    /**
     * Queues the stanza and arms its timeout before sending, so if sendStanza throws, sendFail
     * finds it and reports TIMEOUT. A not-connected or interrupted send fails the whole queue and
     * requests a reconnect with random increasing delay. The finally block always logs
     * o_imtcp_send_message, with empty host and port 0 when there is no connection.
     */
    private void sendXmppMessage(org.jivesoftware.smack.packet.Message message)
    {
        String host = "";
        int port = 0;
        try
        {
            putSendingXMPPMessageInQuene(message);
            if (mXMPPConnection != null) {
                mXMPPConnection.sendStanza(message);
            }
        } catch (SmackException.NotConnectedException | InterruptedException e)
        {
            // the connection is not available, fail the queued messages and reconnect
            sendFail();
            Logger.getLogger().wirteLog("发送消息链路未建立链接:" + message.toString(), e);
            if (mXMPPConnection != null)
            {
                IMReconnectManager.getInstanceFor(mXMPPConnection).setReconnectionPolicy(IMReconnectManager.ReconnectionPolicy.RANDOM_INCREASING_DELAY);
                IMReconnectManager.getInstanceFor(mXMPPConnection).reconnect();
            }
        } finally
        {
            if (mXMPPConnection != null)
            {
                host = mXMPPConnection.getHost();
                port = mXMPPConnection.getPort();
            }
            Map<String, String> monitorInfo = new HashMap<>();
            monitorInfo.put("msgId", message.getLocalId());
            monitorInfo.put("type", message.getType() != null ? message.getType().toString() : "");
            monitorInfo.put("body", message.toString() + message.getBody());
            monitorInfo.put("host", host);
            monitorInfo.put("port", port + "");
            CtripActionLogUtil.logMonitor("o_imtcp_send_message", 0.0, monitorInfo);
        }
    }

    /**
     * Sends a typing state as an input_state stanza with a fresh random stanza id and a body such
     * as {"status":1}. The target id is lowercased, and group targets are also flagged isGroup 1.
     * Unlike chat messages these stanzas are not queued and have no timeout, and send failures are
     * ignored.
     */
    public void sendTypingMessageToUserId(String toUserId, int status, ConversationType conversationType) throws RemoteException
    {
        try
        {
            String userId = IMLoginManager.instance().currentAccount();

            org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
            message.setFrom(JidCreate.from(XmppUtil.buildJid(userId) + "/" + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE));
            if (conversationType == ConversationType.GROUP_CHAT)
            {
                message.setTo(JidCreate.from(XmppUtil.getGroupId(toUserId.toLowerCase()) + "/" + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE));
                message.setIsGroup("1");
            }
            else
            {
                message.setTo(JidCreate.from(XmppUtil.buildJid(toUserId.toLowerCase()) + "/" + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE));
            }

            message.setStanzaId(StanzaIdUtil.newStanzaId());

            JSONObject msgJson = new JSONObject();
            msgJson.put("status", status);

            message.setBody(msgJson.toString());
            message.setType(org.jivesoftware.smack.packet.Message.Type.input_state);// the message type..


            //send the typing state message
            sendInputStateMessage(message);

            //log monitor
            Map<String, String> monitorInfo = new HashMap<>();
            monitorInfo.put("jid", toUserId);
            monitorInfo.put("status", "" + status);
            CtripActionLogUtil.logMonitor("o_imtcp_send_inputstate", 0.0, monitorInfo);

        } catch (Exception e)
        {
            CTChatLogWriteUtil.logExceptionMessage(e, "sendTypingMessageToUserId");
            throw new RemoteException(e.getMessage());
        }
    }

    //send inputState message
    private void sendInputStateMessage(org.jivesoftware.smack.packet.Message in) {
        try
        {
            if (mXMPPConnection != null)
                mXMPPConnection.sendStanza(in);
        } catch (SmackException.NotConnectedException | InterruptedException e)
        {
        }
    }


    /**
     * Reconnects the existing connection object without rebuilding it: connect, tolerating
     * AlreadyConnectedException, then log in if not authenticated. It returns true on success or
     * on AlreadyLoggedInException. Smack, IO and interrupt failures hand over to the reconnect
     * manager with random increasing delay; other exceptions are only traced. forceConnect uses it
     * when xmpp_login is not 1.
     */
    private boolean connect()
    {
        try
        {
            logger.d("enter connect method; connected = " + (mXMPPConnection != null && mXMPPConnection.isConnected()));
            try
            {
                if (mXMPPConnection != null) {
                    mXMPPConnection.connect();
                }
            } catch (SmackException.AlreadyConnectedException e)
            {
                logger.error(e);
                Logger.getLogger().wirteLog("force_connect connect", e);
                Map<String, String> monitorInfo = new HashMap<>();
                monitorInfo.put("status", "SmackException.AlreadyConnectedException");
                monitorInfo.put("step", "force_connect");
                logXmppConnectionProcess(monitorInfo);
            }

            if (mXMPPConnection != null && !mXMPPConnection.isAuthenticated()) // if not authenticated, log in
            {
                mXMPPConnection.login();
            }
            logger.e("force connect success");
            Logger.getLogger().wirteLog("force_connect success", null);
            return true;
        }
        catch (SmackException.AlreadyLoggedInException e) // already logged in is treated as success
        {
            logger.e("force connect success");
            logger.error(e);
            Logger.getLogger().wirteLog("force_connect success", e);

            Map<String, String> monitorInfo = new HashMap<>();
            monitorInfo.put("status", "SmackException.AlreadyLoggedInException");
            monitorInfo.put("step", "force_connect");
            logXmppConnectionProcess(monitorInfo);
            return true;
        } catch (IOException | XMPPException | InterruptedException | SmackException e)
        {
            logger.error(e);
            if (mXMPPConnection != null)
            {
                IMReconnectManager.getInstanceFor(mXMPPConnection).setReconnectionPolicy(IMReconnectManager.ReconnectionPolicy.RANDOM_INCREASING_DELAY);
                IMReconnectManager.getInstanceFor(mXMPPConnection).reconnect();
            }

            Map<String, String> monitorInfo = new HashMap<>();
            monitorInfo.put("status", e.getMessage());
            monitorInfo.put("step", "force_connect");
            logXmppConnectionProcess(monitorInfo);
        } catch (Exception e)
        {
            logger.error(e);
            Map<String, String> monitorInfo = new HashMap<>();
            monitorInfo.put("status", e.getMessage());
            monitorInfo.put("step", "force_connect");
            logXmppConnectionProcess(monitorInfo);
        }
        return false;
    }

    /**
     * An authenticated connection re-announces availability with a presence stanza, and a
     * connected one logs in with the given credentials and CLIENT_RESOURCE. Anything else returns
     * false. Exceptions, including those from a null connection, are printed and give false.
     */
    private boolean auth(String userName, String password)
    {
        try
        {
            logger.d("enter auth method; isAuthenticated() = " + (mXMPPConnection != null && mXMPPConnection.isAuthenticated()) +
                    "; isConnected = " + (mXMPPConnection != null && mXMPPConnection.isConnected()));
            if (mXMPPConnection.isAuthenticated())
            {
                Presence availability = new Presence(Presence.Type.available);
                mXMPPConnection.sendStanza(availability);
                return true;

            } else if (mXMPPConnection.isConnected())
            {
                mXMPPConnection.login(userName, password, Resourcepart.from(XMPPTCPConnectionConfiguration.CLIENT_RESOURCE));
                return true;
            }
            else
            {
                return false;
            }
        } catch (XMPPException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * whether the mobile config enables frequent ping.
     * @return
     */
    private boolean needFrequentlyPing() {
        // frequently_ping must be exactly 1 to turn this on. It defaults to 0, so a missing config
        // or a parse error leaves it off.
        try
        {
            CtripMobileConfigManager.CtripMobileConfigModel model = IMCoreConfigManager.instance().getIMXmppConfig(); // read the xmpp mobile config
            if (model != null)
            {
                JSONObject jsonObject = new JSONObject(model.configContent);
                if (jsonObject.optInt("frequently_ping", 0) == 1) {
                    return true;
                }
            }
        } catch (Exception e)
        {
        }
        return false;
    }

    /**
     * decides whether the connection needs to be checked.
     * @param time source of the check
     * @return
     */
    private boolean isNeedCheckConnection(String time)
    {
        // Applies three rules in order, each later one overriding the earlier. A logged-in but
        // disconnected manager needs a check, and so does a logged-in one whose last check started
        // 15 s or more ago. With frequently_ping on, a running check or a manager not yet logged
        // in vetoes it. Example: logged in, connected, last check 20000 ms ago gives true; at 5000
        // ms it gives false.
        String detail = "";
        boolean isNeed = false;
        long interval;
        try
        {
            // With mLastPingtime still 0, the interval equals the full current time in ms and
            // passes the 15 s test.
            interval = System.currentTimeMillis() - mLastPingtime;
            if (!instance().isConnected() && isXmppLogined) {
                detail = String.format("just return & connected = %b, isXmppLogined = %b .", instance().isConnected(), isXmppLogined);
                logger.e("isNeedCheckConnection return true & detail = " + detail);
                isNeed = true;
            }
        } catch (Exception e)
        {
            logger.error(e);
            // Any exception in this first block skips the check entirely.
            return false;
        }

        try
        {
            if (interval >= 15 * 1000 && isXmppLogined)
            {
                detail = String.format("just return & interval = %d, isXmppLogined = %b .", interval, isXmppLogined);
                logger.e("isNeedCheckConnection return true & detail = " + detail);
                isNeed = true;
            }

            if (needFrequentlyPing() && (isCheckConnectionRunning || !isXmppLogined))
            {
                detail = String.format("just return & isRunning = %b, isXmppLogined = %b .", isCheckConnectionRunning, isXmppLogined);
                logger.e("isNeedCheckConnection return false & detail = " + detail);
                isNeed = false;
            }
        } catch (Exception e)
        {
            logger.error(e);
            return isNeed;
        }

        try
        {
            Map<String, String> monitorInfo = new HashMap<>();
            monitorInfo.put("status", detail);
            monitorInfo.put("step", "checkConnection");
            monitorInfo.put("source", time);
            logXmppConnectionProcess(monitorInfo);
        } catch (Exception e)
        {
            logger.error(e);
        }

        return isNeed;
    }

    /**
     * pings the server, or reconnects, to verify the connection.
     * @param callFrom
     */
    public void checkConnection(String callFrom)
    {
        // isNeedCheckConnection throttles the call. The work then runs on the IO thread under
        // locker, so the caller returns at once. A connection that is not both connected and
        // authenticated gets an immediate reconnect. A healthy-looking one is pinged, and a failed
        // ping or any exception leads to forceConnect, which drops and rebuilds the link.
        if (!isNeedCheckConnection(callFrom))
        {
            isCheckConnectionRunning = false;
            String detail = "checkConnection return & source = " + callFrom;
            logger.e(detail);
            Logger.getLogger().wirteLog(detail, null);
            return;
        }

        IMThreadController.runOnIOThread(new IMRunnable()
        {
            @Override
            public void run()
            {
                synchronized (locker)
                {
                    try
                    {
                        // Stamped at the start of the run, so the 15 s throttle counts from when a
                        // check begins, not when it ends.
                        mLastPingtime = System.currentTimeMillis();
                        logger.e("checkConnection & source = " + callFrom);

                        isCheckConnectionRunning = true;

                        String detail = "";
                        try
                        {

                            // if xmpp is connected and authenticated then ping the server
                            if (mXMPPConnection != null)
                            {
                                logger.e("checkConnection & start ping ");
                                if (!mXMPPConnection.isConnected() || !mXMPPConnection.isAuthenticated())
                                {
                                    IMReconnectManager reconnectMgr = IMReconnectManager.getInstanceFor(mXMPPConnection);
                                    // A zero fixed delay makes the reconnect immediate; pingFailed
                                    // and the send paths later switch the policy back to random
                                    // increasing delay.
                                    reconnectMgr.setFixedDelay(0);
                                    reconnectMgr.setReconnectionPolicy(IMReconnectManager.ReconnectionPolicy.FIXED_DELAY);
                                    reconnectMgr.reconnect();

                                    detail = String.format("reconnect immediately because of xmpo isConnected = %b, isAuthenticated = %b .",
                                            mXMPPConnection.isConnected(), mXMPPConnection.isAuthenticated());
                                }
                                else
                                {
                                    if (mXMPPConnection != null)
                                    {

                                        // ping the server...
                                        if (!PingManager.getInstanceFor(mXMPPConnection).pingMyServer(false))
                                        {
                                            // pingMyServer(false) reports failure only through its
                                            // return value and does not notify the ping-failed
                                            // listener, so this dead link is handled by
                                            // forceConnect alone.
                                            forceConnect();
                                            detail = "force connect with ping server fail";
                                        }
                                        else {
                                            detail = "pingMyServer OK";
                                        }

                                    }
                                }
                            }
                            else {
                                logger.e("pingmanger or xmppConnection is null");
                            }
                        } catch (Exception e)
                        {
                            logger.error(e);
                            forceConnect();
                            detail = "force connect with exception : " + e.getMessage();
                        }
                        // Cleared on every path that reaches here, including after a forced
                        // reconnect.
                        isCheckConnectionRunning = false;
                        Map<String, String> monitorInfo = new HashMap<>();
                        monitorInfo.put("status", detail);
                        monitorInfo.put("step", "checkConnection");
                        monitorInfo.put("source", callFrom);
                        IMXMPPManager.instance().logXmppConnectionProcess(monitorInfo); // 写连接日志数据

                        String message = "checkConnection done :" + detail;
                        logger.e(message);
                        Logger.getLogger().wirteLog(message, null);
                    } catch (Exception e)
                    {
                        logger.error(e);
                    }
                }
            }
        });



    }

    // disconnect and connect again

    private void forceConnect()
    {
        // Does nothing while isXmppLogined is false, that is before any xmppLogin outcome or after
        // closeXMPPConnection.
        if (!isXmppLogined) {
            Map<String, String> monitorInfo = new HashMap<>();
            monitorInfo.put("status", "xmpp logging so just return");
            monitorInfo.put("step", "forceConnect");
            logXmppConnectionProcess(monitorInfo);
            return;
        }
        // After the link is dropped, xmpp_login equal to 1 sends the reconnect through
        // IMConnectManager.connect; otherwise connect() reuses the same connection object.
        disconnect();
        if (useXmppLogin())
        {
            IMConnectManager.instance().connect(false, null);
        }
        else
        {
            connect();
        }
    }

    /**
     * xmpp_login must be exactly 1 in the config; the default, a missing model and parse errors
     * all give false.
     */
    private boolean useXmppLogin()
    {
        try
        {
            CtripMobileConfigManager.CtripMobileConfigModel model = IMCoreConfigManager.instance().getIMXmppConfig(); // read the xmpp mobile config
            if (model != null)
            {
                JSONObject jsonObject = new JSONObject(model.configContent);
                if (jsonObject.optInt("xmpp_login", 0) == 1)
                {
                    return true;
                }
            }
        } catch (Exception e)
        {

        }

        return false;
    }

    /**
     * Disconnects only a link that is connected or authenticated, keeping the connection object
     * and its listeners for reuse. The result is always true.
     */
    public boolean disconnect()
    {
        if (mXMPPConnection != null && (mXMPPConnection.isConnected() || mXMPPConnection.isAuthenticated()))
        {
            mXMPPConnection.disconnect();
            Map<String, String> monitorInfo = new HashMap<>();
            monitorInfo.put("status", "success");
            monitorInfo.put("step", "forceConnect");
            logXmppConnectionProcess(monitorInfo);
        }
        return true;
    }

    /**
     * True only when the link is both connected and authenticated; isInited only tells whether a
     * connection object exists.
     */
    public boolean isConnected()
    {
        if (mXMPPConnection != null && mXMPPConnection.isConnected() && mXMPPConnection.isAuthenticated())
        {
            return true;
        }
        return false;
    }

    /**
     * whether the connection has been created.
     * @return
     */
    public boolean isInited()
    {
        return mXMPPConnection != null;
    }


    /**
     * Returns the SDK message for an acked id and removes it, so an ack updates a given message at
     * most once. Unknown ids give null.
     */
    private IMMessage checkSendingMessageFromQueue(String messageId)
    {
        if (sendingMessageMap.containsKey(messageId))
        {
            IMMessage message = sendingMessageMap.get(messageId);
            sendingMessageMap.remove(messageId);
            return message;
        }
        return null;
    }

    // send ack from the server
    private void onReceiveSendAckStanza(org.jivesoftware.smack.packet.Message stanza)
    {
        // Handles the server's send_result for one of our stanzas. It removes the stanza from the
        // pending queue, cancels its timeout and resets sendFailCount, then updates the SDK
        // message from the JSON body. A body without chattype marks ERROR, error 0 or 3 marks SENT
        // with tid as the server message id, and any other error marks ERROR.
        if (stanza == null) return;
        org.jivesoftware.smack.packet.Message msg = null;
        try
        {
            msg = xmppMessageQuene.remove(stanza.getStanzaId());
            xmppMonitorhandler.removeMessages(SEND_MSG_TIMEOUT, msg);
            sendFailCount = 0;

            String messageId = stanza.getStanzaId();
            if (TextUtils.isEmpty(messageId))
                return;

            IMMessage message = checkSendingMessageFromQueue(messageId);
            if (message == null)
                return;

            String messageBody = stanza.getBody();


            // Example: {"chattype":"chat","error":3,"tid":"t9","create_time":"12345"} sets both
            // times to 12345, the message id to t9 and the status to SENT. A body that is not
            // JSON, or a non-numeric create_time, throws into the empty catch below. No ack event
            // fires then, and the message is left as it was.
            JSONObject contentAck = new JSONObject(messageBody);
            if (TextUtils.isEmpty(contentAck.optString("chattype", "")))
            {
                //服务器返回数据结构变了
                message.setSendStatus(MessageSendStatus.ERROR);
            }
            else
            {
                int error = contentAck.optInt("error", -1);
                String tid = contentAck.optString("tid", "");

                Long createTimeTemp = Long.parseLong(contentAck.optString("create_time", "0"));

                if (createTimeTemp != 0)
                {
                    message.setSentTime(createTimeTemp);
                    message.setReceivedTime(createTimeTemp);
                }

                if (error == 0 || error == 3)
                {
                    message.setMessageId(tid); // server message id
                    message.setSendStatus(MessageSendStatus.SENT);
                }
                else
                {
                    message.setSendStatus(MessageSendStatus.ERROR);
                }
            }
            IMChatManager.instance().triggerSendMessageAckEvent(message);
            // Copies the local send time onto the ack stanza so that logSendMessageSuccess can
            // measure the round trip from it.
            stanza.messageSendTime = message.getTcpSendTimeTime();


            logSendMessageSuccess(stanza, contentAck);


        } catch (Exception e)
        {

        }


    }

    /**
     * Logs every ack as o_imtcp_send_success with the round trip in seconds. A non-zero or missing
     * error code, which reads as -1, is also logged as o_imtcp_send_exception with the server's
     * reason. Error 3 with an 800 ms interval logs both events at 0.8.
     */
    private void logSendMessageSuccess(org.jivesoftware.smack.packet.Message stanza, JSONObject extensionJson)
    {
        try
        {
            String localId = stanza.getStanzaId();

            Map<String, String> monitorInfo = new HashMap<>();
            monitorInfo.put("localId", localId);
            monitorInfo.put("sendType", "tcp");
            monitorInfo.put("isRetry", "0");
            monitorInfo.put("type", stanza.getType() != null ? stanza.getType().toString() : "");
            monitorInfo.put("body", stanza.toString() + stanza.getBody());

            long interval = ChatDateUtil.getBeijingTimeStamp() - stanza.messageSendTime;

            if (mXMPPConnection != null)
            {
                monitorInfo.put("port", "" + mXMPPConnection.getPort());
                monitorInfo.put("host", mXMPPConnection.getHost());
            }

            monitorInfo.put("msgId", extensionJson.optString("tid", ""));

            monitorInfo.put("chatType", extensionJson.optString("chattype", ""));
            int error = extensionJson.optInt("error", -1);
            String reason = extensionJson.optString("reason", "unknown exception");
            monitorInfo.put("err_code", String.format("%d", error));
            monitorInfo.put("err_msg", reason);

            if (error != 0) //log fail message.
                CtripActionLogUtil.logMonitor("o_imtcp_send_exception", interval / 1000.0, monitorInfo);

            CtripActionLogUtil.logMonitor("o_imtcp_send_success", interval / 1000.0, monitorInfo);
        } catch (Exception e)
        {

        }
    }

    /**
     * Confirms receipt to the service domain with a notify_ack stanza carrying the incoming
     * stanza's id. Only not-connected and interrupted failures are caught, and they are traced
     * with SEND_ACK_ERROR_CODE.
     */
    private void sendMessageReceiveAckToServer(org.jivesoftware.smack.packet.Message stanza)
    {
        if (stanza == null) return;
        try
        {
            org.jivesoftware.smack.packet.Message m = new org.jivesoftware.smack.packet.Message();
            m.setType(org.jivesoftware.smack.packet.Message.Type.notify_ack);
            m.setTo(mXMPPConnection.getXMPPServiceDomain());
            m.setStanzaId(stanza.getStanzaId());
            mXMPPConnection.sendStanza(m);
        } catch (SmackException.NotConnectedException | InterruptedException e)
        {
            logSendRecvMessageAckError(SEND_ACK_ERROR_CODE, e);
        }

    }

    // log the ack send error
    private void logSendRecvMessageAckError(int errorCode, Throwable e)
    {
        // A raw map, so the int code and the string detail can sit in the same trace.
        Map monitorInfo = new HashMap<>();
        monitorInfo.put("code", errorCode);
        monitorInfo.put("error", getExceptionDetailInfor(e));
        CtripActionLogUtil.logTrace("o_imtcp_error", monitorInfo);
    }

    /**
     * Formats the throwable's toString plus at most its first four stack frames as a list string.
     * The test size - 1 < 4 lets sizes 1 to 4 add a frame and stops at 5 entries. A null throwable
     * gives an empty string.
     */
    private String getExceptionDetailInfor(Throwable e)
    {
        if (e == null) return "";
        List<String> detailInfo = new ArrayList<>();
        detailInfo.add(e.toString());
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraceElements)
        {
            if (detailInfo.size() - 1 < 4) //only need 4 item
            {
                detailInfo.add("at " + stackTraceElement.toString());
            }
            else
            {
                break;
            }
        }
        return detailInfo.toString();
    }

    /**
     * Turns an incoming input_state stanza into a typing event. The sender comes from the
     * group-chat sender part when isGroup is 1, otherwise from the bare from-JID, and typing from
     * the current account is dropped. The status is read from the JSON body and defaults to 0. If
     * the stanza id is already stored, toChatMessageFromMessage returns null, and that null still
     * goes to the event.
     */
    private void onReceiveTypingMessage(org.jivesoftware.smack.packet.Message message)
    {
        if (message == null) return;
        try
        {
            IMLoginService loginService = IMSDK.getService(IMLoginService.class);
            String selfUserId = loginService.currentAccount();
            String to = XmppUtil.parseBareName(message.getFrom().toString());
            String from = XmppUtil.parseBareName(message.getTo().toString());
            String senderId = "";
            if("1".equalsIgnoreCase(message.getIsGroup())) {
                senderId = XmppUtil.parseGroupChatSender(message.getFrom().toString());
            }else {
                senderId = XmppUtil.parseBareName(message.getFrom().toString());
            }

            if (StringUtil.equalsIgnoreCase(senderId, selfUserId))
            {
                //过滤自己发送的消息
                return;
            }
            IMMessage messageIn = toChatMessageFromMessage(senderId, from, message);

            JSONObject msgBody = new JSONObject(message.getBody());
            int status = msgBody.optInt("status");
            IMChatManager.instance().triggerTypingMessageReceiveEvent(status, to, messageIn);

            //log monitor
            Map<String, String> monitorInfo = new HashMap<>();
            monitorInfo.put("body", message.getBody());
            CtripActionLogUtil.logMonitor("o_imtcp_typing_message", 0.0, monitorInfo);


        } catch (Exception e)
        {

        }
    }

    /**
     * Returns the stanza's bizType unless it is empty or "0". In that case every body is parsed as
     * JSON, and a non-empty content.biztype replaces it, the last one winning. Example: bizType 0
     * with body {"content":{"biztype":"7"}} gives 7. Bodies that are not JSON are skipped.
     */
    private String getMessageBizType(org.jivesoftware.smack.packet.Message message)
    {
        String bizType = message.getBizType();
        if (TextUtils.equals("0", bizType) || TextUtils.isEmpty(bizType))
        {
            // fall back to the biztype inside the body content
            final Set<org.jivesoftware.smack.packet.Message.Body> getMessageOut = message.getBodies();
            if (getMessageOut != null && getMessageOut.size() > 0)
            {
                for (org.jivesoftware.smack.packet.Message.Body body : getMessageOut)
                {
                    final String msg = body.getMessage();
                    try
                    {
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject contentDictionary = jsonObject.optJSONObject("content");
                        if (contentDictionary != null)
                        {
                            String bizTypeTemp = contentDictionary.optString("biztype");
                            if (!TextUtils.isEmpty(bizTypeTemp))
                            {
                                bizType = bizTypeTemp;
                            }
                        }
                    } catch (Exception e)
                    {

                    }
                }
            }
        }

        return bizType;
    }

    /**
     * @param message XMPP received data message.
     */
    private void onReceiveNotifyMessage(org.jivesoftware.smack.packet.Message message)
    {
        // Handles each incoming stanza that is neither an ack nor a typing state. It traces
        // arrival, drops error stanzas and biz types that need no conversation, resolves sender
        // and recipient, and drops stanzas not addressed to the current account. It then handles a
        // revoke, meaning msgType 1009 with a body, or builds and publishes a normal message, and
        // finally logs delivery latency.
        if(message == null) return;
        HashMap<String, String> content = new HashMap<>();
        content.put("msgId", message.getStanzaId());
        content.put("stepInfo", "receiveNotifyMessage");
        CtripActionLogUtil.logTrace("o_imtcp_receiveNotifyMessage", content);
        // Captured on arrival, so the logged latency measures the delay up to receipt rather than
        // local processing time.
        long timeReceiveTimestamp = ChatDateUtil.getBeijingTimeStamp();
        String msgType = message.getMsgType();
        // ignore error messages
        if (message.getType() == org.jivesoftware.smack.packet.Message.Type.error)
        {
            return;
        }

        // not need insert conversation to local.
        if (IMLibUtil.noNeedInsertCov(getMessageBizType(message)))
        {
            return;
        }
        IMLoginService loginService = IMSDK.getService(IMLoginService.class);
        String selfUserId = loginService.currentAccount();
        String to = XmppUtil.parseBareName(message.getTo().toString());
        String from;
        if (message.getType() == org.jivesoftware.smack.packet.Message.Type.groupchat)
        {
            from = XmppUtil.parseGroupChatSender(message.getFrom().toString());
        }
        else
        {
            // For non-group stanzas the group-sender part is kept only when it names the current
            // account; otherwise the bare from-JID is used.
            from = XmppUtil.parseGroupChatSender(message.getFrom().toString());
            if (TextUtils.isEmpty(from) || !from.equalsIgnoreCase(selfUserId))
            {
                from = XmppUtil.parseBareName(message.getFrom().toString());
            }
        }

        // only accept messages addressed to the current user
        if (!to.equalsIgnoreCase(selfUserId))
        {

            return;
        }
        try
        {
            Map<String, String> monitorInfo;

            // The body's messageId names the revoked message. Events fire only if that message is
            // in the local store and not already removed: a revoke event, then a change event for
            // its conversation.
            if (msgType.equalsIgnoreCase("1009") && !TextUtils.isEmpty(message.getBody())) // revoke message
            {
                JSONObject contentDic = new JSONObject(message.getBody());
                String revocesMsgId = contentDic.optString("messageId");

                IMMessage revocesMessage = CTChatMessageDbStore.instance().messageForId(revocesMsgId);
                if (revocesMessage != null)
                {
                    IMRevokeMessageNotification notification = new IMRevokeMessageNotification(message, revocesMessage);
                    if (!CTChatMessageDbStore.instance().isMessageHasRemoved(revocesMsgId))
                    {
                        IMChatManager.instance().triggerMessageRevoke(notification);
                        ArrayList<IMConversation> conversations = new ArrayList();
                        conversations.add(notification.conversation);
                        IMConversationManager.instance().triggerConversationChangeEvent(conversations);
                    }

                }

            } else {

                // null means the stanza id is already stored, so a duplicate is neither
                // republished nor logged.
                IMMessage messageIn = toChatMessageFromMessage(from, to, message);
                if (messageIn == null) return;
                IMChatManager.instance().triggerMessageReceiveEvent(messageIn);
            }

            // Latency in ms is receive time minus create_time, or 200 when create_time is absent.
            // If clock skew makes it zero or negative, a random 100 to 200 ms is logged instead.
            // Received at 10500 and created at 10150 logs 0.35 s.
            long msgInterval = 200;
            String msg_create_time = message.getCreateTime();
            if (TextUtils.isEmpty(msg_create_time))
            {
                msgInterval = 200;
            } else
            {
                msgInterval = timeReceiveTimestamp - Long.parseLong(msg_create_time);
            }

            monitorInfo = new HashMap<>();
            monitorInfo.put("msgId", message.getStanzaId());
            monitorInfo.put("bizType", !TextUtils.isEmpty(message.getBizType()) ? message.getBizType().toString() : "");
            monitorInfo.put("localId", !TextUtils.isEmpty(message.getLocalId()) ? message.getLocalId().toString() : "");
            monitorInfo.put("createTime", !TextUtils.isEmpty(msg_create_time) ? message.getCreateTime().toString() : "");
            monitorInfo.put("type", message.getType() != null ? message.getType().toString() : "");
            monitorInfo.put("body", message.toString() + message.getBody());
            monitorInfo.put("msgFrom", from);
            monitorInfo.put("msgTo", to);

            if (msgInterval <= 0)
            {
                msgInterval = new Random().nextInt(100 + 1) + 100;   // random value between 100 and 200
            }
            CtripActionLogUtil.logMonitor("o_imtcp_notify", msgInterval / 1000.0, monitorInfo); // milliseconds to seconds


        } catch (Exception e)
        {

        }
    }

    /**
     * Maps the internal status codes 1 to 7 to IMConnectionEvent events on IMConnectManager; any
     * other value is ignored.
     */
    private void notifyConnectionStatus(int connectionStatus)
    {

        switch (connectionStatus)
        {

            case 1:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.MSG_SERVER_DISCONNECT);
                break;

            case 2:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.MSG_SERVER_ERR);
                break;

            case 3:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.RECONNECTING_MSG_SERVER);
                break;

            case 4:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.RECONNECTING_MSG_SERVER_SUCCESS);
                break;

            case 5:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.RECONNECTING_MSG_SERVER_FAILED);
                break;

            case 6:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.CONNECT_MSG_SERVER_FAILED);
                break;

            case 7:
                IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.CONNECT_MSG_SERVER_SUCCESS);
                break;
        }
    }

    //parse message from XMPP.
    private IMMessage toChatMessageFromMessage(String senderId, String selfId, org.jivesoftware.smack.packet.Message m)
    {
        // Builds an IMMessage from a stanza, or returns null when a message with the same stanza
        // id is already stored, which filters duplicates. Sent and received time both come from
        // create_time, or 0 when it is absent or not numeric. The conversation type follows the
        // stanza type first and msgType codes can override it. Direction, read and play status
        // depend on whether senderId equals selfId, ignoring case.
        if (m == null) return null;
        String messageId = m.getStanzaId();
        if (CTChatMessageDbStore.instance().messageForId(messageId) != null)   // already stored
        {
            return null;
        }

        IMMessage msg = new IMMessage();
        // The partner is the bare from-JID whatever senderId was passed in, and a missing local id
        // is stored as "-1".
        String from = XmppUtil.parseBareName(m.getFrom().toString());
        msg.setMessageId(messageId);
        final String localId = m.getLocalId();
        msg.setLocalId(TextUtils.isEmpty(localId) ? "-1" : localId);

        // add setsentTime and setReceviedTime
        String createTime = m.getCreateTime();
        if (TextUtils.isEmpty(createTime))
        {
            createTime = "0";
        }
        long sentTime = 0;
        long receivedTime = 0;
        try
        {
            sentTime = Long.parseLong(createTime);
            receivedTime = Long.parseLong(createTime);

        } catch (NumberFormatException e)
        {
            // nothing to do
        }

        //set both time
        msg.setSentTime(sentTime);
        msg.setReceivedTime(receivedTime);

        if (m.getType() == org.jivesoftware.smack.packet.Message.Type.groupchat || m.getType() == org.jivesoftware.smack.packet.Message.Type.sys_muc)   // only for group..
        {
            msg.setSenderJId(senderId);
            msg.setConversationType(ConversationType.GROUP_CHAT);

        } else if (m.getType() == org.jivesoftware.smack.packet.Message.Type.chat || m.getType() == org.jivesoftware.smack.packet.Message.Type.sys_mam)
        {
            msg.setSenderJId(senderId);
            msg.setConversationType(ConversationType.CHAT);
        }
        else if(m.getType() == org.jivesoftware.smack.packet.Message.Type.input_state){ // 输入状态的类型，其他设备是否在输入
            msg.setSenderJId(senderId);
            msg.setConversationType(ConversationType.NORMAL);
        }
        else
        {
            //normal
            msg.setSenderJId(senderId);
            msg.setConversationType(ConversationType.NORMAL);
        }

        msg.setPartnerJId(from);
        msg.setSendStatus(MessageSendStatus.SENT);
        msg.setExtend("");

        if (senderId.equalsIgnoreCase(selfId))     // direction of the message
        {
            msg.setMessageDirection(MessageDirection.SEND);
            msg.setReceivedStatus(MessageReceivedStatus.READ);
            msg.setPlayStatus(MessagePlayStatus.PLAY);
        }
        else
        {
            msg.setMessageDirection(MessageDirection.RECEIVE);
            msg.setReceivedStatus(MessageReceivedStatus.UNREAD);
            msg.setPlayStatus(MessagePlayStatus.UNPLAY);
        }

        msg.setThreadId(m.getThreadId());
        msg.setBizType(m.getBizType());
        String type = m.getMsgType();

        IMMessageContent content = MessageUtil.getIMMessageContent(m.getBody(), type);
        // These msgType values override the stanza type. 1001 to 1003 also copy the stanza tip
        // into the content's default extend, and together with 1004 to 1006 and 1022 they force
        // GROUP_CHAT and READ; 1021 forces CHAT. A chat stanza with msgType 1005 therefore ends as
        // a read group-chat message.
        if ("1001".equalsIgnoreCase(type) || "1002".equalsIgnoreCase(type) || "1003".equalsIgnoreCase(type))
        {
            content.setDefaultExtend(m.getTip());
            msg.setReceivedStatus(MessageReceivedStatus.READ);
            msg.setConversationType(ConversationType.GROUP_CHAT);
        }

        if ("1004".equalsIgnoreCase(type)
                || "1005".equalsIgnoreCase(type)
                || "1006".equalsIgnoreCase(type)
                || "1022".equalsIgnoreCase(type))
        {
            msg.setReceivedStatus(MessageReceivedStatus.READ);
            msg.setConversationType(ConversationType.GROUP_CHAT);
        }

        if ("1021".equalsIgnoreCase(type))
        {
            msg.setConversationType(ConversationType.CHAT);
        }

        msg.setContent(content);

        // For msgType 1023 the received time is replaced by ts, or by 0 when ts is empty or not
        // numeric, while the sent time stays at create_time.
        if ("1023".equalsIgnoreCase(type))   // received time comes from ts
        {
            String ts = m.getTs();
            if (ts == null || TextUtils.isEmpty(ts)) ts = "0";
            long time = 0;
            try
            {
                time = Long.parseLong(ts);
            } catch (NumberFormatException e)
            {
                // nothing to do
            }
            msg.setReceivedTime(time);
        }

        return msg;
    }

    /**
     * write the receive message method out
     *
     * @param message
     * @param type
     */
    private void writeLogIM(IMMessage message, int type)
    {
        // Logs an o_im_notify monitor with the age in seconds since the received time, and a trace
        // whose pushType is the given type. receiveType is chat only for CHAT and groupchat for
        // every other conversation type. Errors are swallowed.
        try
        {
            Map<String, String> monitor = new HashMap<>();
            monitor.put("msgId", message.getMessageId());
            monitor.put("msgType", "" + MessageUtil.stringVaueOfMsgType(message));
            monitor.put("receiveType", message.getConversationType() == ConversationType.CHAT ? "chat" : "groupchat");
            monitor.put("msgState", "" + type);

            CtripActionLogUtil.logMonitor("o_im_notify", (System.currentTimeMillis() - message.getReceivedTime()) / 1000.0, monitor);

            JSONObject logJsonObj = new JSONObject();
            logJsonObj.put("userinfo", CTChatLogWriteUtil.logUserInfo());
            logJsonObj.put("msgId", message.getMessageId());
            logJsonObj.put("msgType", MessageUtil.stringVaueOfMsgType(message));
            logJsonObj.put("receiveTime", CTChatLogWriteUtil.getCurTime());
            logJsonObj.put("pushType", type);
            CtripActionLogUtil.logTrace("im_native_tcpreceivemassege", logJsonObj.toString());
        } catch (Exception e)
        {

        }
    }

    /**
     * Receiver for screen on and network change.
     */
    @SuppressLint("MissingPermission")
    private class IMSyncReceiver extends BroadcastReceiver
    {
        /**
         * On screen-on it checks the existing connection or tries a rebuild, then syncs
         * conversations with argument 5. On a connectivity change with an available network it
         * reconnects at once with a zero fixed delay, or tries a rebuild, then syncs with argument
         * 4. A change that leaves no available network is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {

            if (intent == null) return;
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON))
            {
                if (mXMPPConnection != null)
                {
                    checkConnection("screen_on");
                }
                else
                {
                    checkXmppManagerHasReset();  //check connection
                }

                //sync conversation and message
                IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(5, null);
            }
            else if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION))
            {

                // ctx is the manager's context; without it the network state cannot be read.
                if (ctx == null) return;
                ConnectivityManager manager = (ConnectivityManager) ctx
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) // a network is available
                {
                    String name = networkInfo.getTypeName();

                    if (mXMPPConnection != null)
                    {
                        // Aborting first drops any backoff wait that may be running, so the new
                        // network is tried straight away.
                        IMReconnectManager.getInstanceFor(mXMPPConnection).abortPossiblyRunningReconnection();
                        IMReconnectManager.getInstanceFor(mXMPPConnection).setFixedDelay(0);
                        IMReconnectManager.getInstanceFor(mXMPPConnection).reconnect();
                    }
                    else
                    {
                        checkXmppManagerHasReset();
                    }

                    //sync conversation and message
                    IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(4, null);
                }

            }
        }
    }

}
