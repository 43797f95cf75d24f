/*
 * Keeps one automatic-reconnect helper per Smack XMPP connection and, after an abnormal close,
 * runs a background thread that counts down a delay, then reconnects and logs back in. A
 * connection-creation hook creates a helper for each new connection, connectionClosedOnError
 * starts a fresh attempt, and the enable flag plus the done flag decide whether the loop may go
 * on. Listeners added here get reconnectingIn, reconnectionSuccessful and reconnectionFailed
 * events, and each notable outcome is also reported as a status map to IMXMPPManager. The wait
 * length comes from the current policy, which every failed attempt resets to the random delay.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMCoreConfigManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPConnectionRegistry;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.util.Async;
import org.jivesoftware.smackx.debugger.android.Logger;
import org.json.JSONObject;

/**
 * Callers drive it through authenticated, connectionClosed and connectionClosedOnError; no
 * reconnection happens unless enableAutomaticReconnection was called first.
 */
public class IMReconnectManager {

    /**
     * Keyed weakly by connection, and the manager holds only a WeakReference back, so an entry can
     * vanish once its connection is no longer referenced elsewhere.
     */
    private static final Map<AbstractXMPPConnection, IMReconnectManager> INSTANCES = new WeakHashMap<AbstractXMPPConnection, IMReconnectManager>();
    private IMLogger logger = IMLogger.getLogger(IMReconnectManager.class);

    /**
     * Set by connectionClosed to stop reconnection, cleared by authenticated and
     * connectionClosedOnError; read on the reconnect thread, hence volatile.
     */
    volatile boolean done = false;

    /**
     * Copy-on-write, so the notify loops can iterate on the reconnect thread while other threads
     * add or remove listeners.
     */
    protected final Set<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<ConnectionListener>();

    // Holds the connection to the server
    private final WeakReference<AbstractXMPPConnection> weakRefConnection;

    /**
     * Checked in isReconnectionAllowed on each pass and each countdown second, so disabling stops
     * a running countdown within about a second.
     */
    private volatile boolean automaticReconnectEnabled = false;
    /**
     * Read and written only in the synchronized reconnect and abortPossiblyRunningReconnection; it
     * may still point at a finished thread, which reconnect treats as replaceable.
     */
    private Thread reconnectionThread;

    /**
     * Drawn once per manager, so under RANDOM_INCREASING_DELAY each wait of this instance lasts
     * the same time, e.g. 9 seconds per attempt if nextInt returned 4.
     */
    private int randomBase = new Random().nextInt(11) + 5; // between 5 and 15

    /**
     * One runnable is reused by every reconnection thread, so its attempts field carries over and
     * is zeroed at the start of each run.
     */
    private final Runnable reconnectionRunnable;//执行重连动作
    
    static {
        // Runs when the class loads; from then on every AbstractXMPPConnection announced through
        // the registry gets its manager built at once.
        XMPPConnectionRegistry.addConnectionCreationListener(new ConnectionCreationListener() {
            @Override
            public void connectionCreated(XMPPConnection connection) {
                // Get the reconnection manager
                if (connection instanceof AbstractXMPPConnection) {
                	IMReconnectManager.getInstanceFor((AbstractXMPPConnection) connection);
                }
            }
        });
    }

    public enum ReconnectionPolicy {
        RANDOM_INCREASING_DELAY, FIXED_DELAY,
    }

    /**
     * Synchronized on the class so two threads asking for the same connection cannot each create a
     * manager.
     */
    public static synchronized IMReconnectManager getInstanceFor(AbstractXMPPConnection connection) {
    	IMReconnectManager manager = INSTANCES.get(connection);

        if (manager == null) {
            manager = new IMReconnectManager(connection);
            INSTANCES.put(connection, manager);
        }

        return manager;
    }

    private IMReconnectManager(AbstractXMPPConnection connection) {
        this.weakRefConnection = new WeakReference<AbstractXMPPConnection>(connection);
        reconnectionRunnable = new Runnable() {

            //变量attempts，每次进入run函数后重置为0，没有意义
            private int attempts = 0;

            // 计算每次重连的等待时间
            private int timeDelay() {
                logger.e("compute timeDelay & randomBase : " + randomBase + "; attempts : " + attempts);
                // attempts only feeds the log line above; the returned delay does not depend on
                // it.
                attempts++;
                // The volatile policy is re-read for each attempt, so a setFixedDelay call or a
                // failure reset changes the next wait, not the current one.
                switch (reconnectionPolicy) {
                    case RANDOM_INCREASING_DELAY:
                        return randomBase;
                    case FIXED_DELAY:
                        return fixedDelay;
                }

                throw new AssertionError("Unknown reconnection policy "
                        + reconnectionPolicy);
            }

            @Override
            public void run() {
                // The connection may have been garbage-collected since the thread was scheduled;
                // then IMConnectManager is told to drop it and the thread exits without trying.
                AbstractXMPPConnection connection = weakRefConnection.get();

                if (connection == null) {
                	//该连接已经不存在了。停止所有该连接的重试机制并释放资源
                	IMConnectManager.instance().mayBeInitConnnect(null);
                	logger.e("Connection is null, will not reconnect");
                    Logger.getLogger().wirteLog("ReconnectManager: Connection is null, will not reconnect", null);
                	
                    Map<String, String> data = new HashMap<String, String>();
                    data.put("status", "connectionException");
                    data.put("error", "null connection");
                    IMXMPPManager.instance().logXmppConnectionProcess(data);
                    
                    return;
                }
                // Each pass of the outer loop waits, then tries connect plus login; it ends on
                // success, an already-logged-in login, a failure with infinite mode off, an
                // interrupt, or once reconnection is no longer allowed.
                attempts = 0;
                
                // Block while we aren't connected
                // 当连接存在且未连接时循环
                while (isReconnectionAllowed(connection)) {
                    // Sleep until we're ready for the next reconnection attempt. Bail out immediately if
                    // we shouldn't be reconnecting anymore.
                	int timeDelay = timeDelay();
                	int fullDelay = timeDelay;
                	// Sleeping in one-second steps instead of one long sleep lets the loop notice
                	// within a second that the connection came back, was closed, or reconnection
                	// was disabled.
                	while (timeDelay > 0) {
                		if (!isReconnectionAllowed(connection)) {
                            handleNotAllowedReconnection(connection, "while in");
                            return;
                        }
                        try {//每隔1秒唤醒一次
                        	// abortPossiblyRunningReconnection interrupts this sleep; the catch
                        	// below then logs step "counter_down" and ends the thread.
                        	Thread.sleep(1000);
                        	timeDelay--;
                        	// Fires once, one second into the countdown, with the full delay of
                        	// this countdown. Example: delay 8, so after the first sleep delay is 7
                        	// and listeners get reconnectingIn(8).
                        	if (timeDelay == (fullDelay - 1)) {//倒计时第1秒结束时执行事件通知
                        		notifyAttemptToReconnectIn(connection, fullDelay);
                        	}
                        }
                        catch (InterruptedException e) {
                        	handleInterruptedException("counter_down", e);
                        	return;
                        }
                    }
                	
                	// Tells listeners the countdown is over and the attempt starts now.
                	notifyAttemptToReconnectIn(connection, 0);

                    // Only try to reconnect if the connection has not already been authenticated and we are
                	// allowed to reconnect
                	if (!isReconnectionAllowed(connection)) {
                		// Checked again because the state may have changed during the last second
                		// of the countdown.
                		handleNotAllowedReconnection(connection, "countdown_end");
                        return;
                    }
                    try {
                    	logger.e("run try to connect start");
                        Logger.getLogger().wirteLog("ReconnectManager: Reconnection start.", null);

                        try {
                            // AlreadyConnectedException is only logged and flow goes on to login,
                            // since a connected stream can still be unauthenticated.
                            connection.connect();
                        } catch (SmackException.AlreadyConnectedException e) {
                            handleAlreadyConnectedException(connection, e);
                        }

                        logger.e("run try to connect end");
                        
                        logger.e("run try to auth start");
                        
                        // login runs only when authentication is missing, and success is announced
                        // only when isAuthenticated holds afterwards.
                        if(!connection.isAuthenticated()) {
                        	connection.login();
                        }
                        if (connection.isAuthenticated()) {
                            notifyReconnectionSuccessful(connection);
                        }
                        
                        logger.e("run try to auth end");
                        Logger.getLogger().wirteLog("ReconnectManager: Reconnection end success.", null);
                        break;
                	} catch (SmackException.AlreadyLoggedInException e) {
                        handleAlreadyLoggedInException(connection, e);
                        // Counted as success: the handler fires reconnectionSuccessful and the
                        // loop stops.
                        break;
                	} catch (InterruptedException e) {
                		handleInterruptedException("connect", e);
                		return;
                	} catch (SmackException | IOException | XMPPException e) {
                		// Fire the failed reconnection listeners
                		handleSmackException(connection, e);
                        // Unless config sets "runloop" to 0, the loop goes round and waits a new
                        // delay; by then the policy is random again, e.g. after a failed 15-second
                        // fixed wait the next wait is randomBase.
                        if(!isInfiniteLoopMode()) {
                            break;
                        }
                	} catch (Exception e) {//其它异常
                		handleOtherException(connection, e);
                        if(!isInfiniteLoopMode()) {
                            break;
                        }
                	}
                }

            }

            // Logs and reports the already-logged-in case, then notifies listeners of success as a
            // normal login would.
            private void handleAlreadyLoggedInException(AbstractXMPPConnection connection, SmackException.AlreadyLoggedInException e) {

                logger.e("Reconnection not required, was already logged in : %s", e.getMessage());
                Logger.getLogger().wirteLog("ReconnectManager: Reconnection not required, was already logged in", e);
                Logger.getLogger().wirteLog("ReconnectManager: Reconnection end success", null);

                Map<String, String> data = new HashMap<String, String>();
                data.put("status", "SmackException");
                data.put("error", "AlreadyLoggedInException");
                IMXMPPManager.instance().logXmppConnectionProcess(data);

                notifyReconnectionSuccessful(connection);
            }

            // Shared by SmackException, IOException and XMPPException: listeners get
            // reconnectionFailed and the message is logged under status SmackException.
            private void handleSmackException(AbstractXMPPConnection connection, Exception e) {

                logger.e("Reconnection Thread exception : %s", e.getMessage());
                Logger.getLogger().wirteLog("ReconnectManager: Reconnection first exception catch ", e);
                notifyReconnectionFailed(connection, e);

                Map<String, String> data = new HashMap<String, String>();
                data.put("status", "SmackException");
                data.put("error", e.getMessage());
                IMXMPPManager.instance().logXmppConnectionProcess(data);
            }

            // Same steps as handleSmackException, but tagged OtherException so unexpected failures
            // stand apart in the connection log.
            private void handleOtherException(AbstractXMPPConnection connection, Exception e) {

                logger.e("Reconnection Thread exception : %s", e.getMessage());
                Logger.getLogger().wirteLog("ReconnectManager: Reconnection Thread second exception catch ", e);
                notifyReconnectionFailed(connection, e);

                Map<String, String> data = new HashMap<String, String>();
                data.put("status", "OtherException");
                data.put("error", e.getMessage());
                IMXMPPManager.instance().logXmppConnectionProcess(data);
            }

            // step tells where the interrupt landed: "counter_down" during the wait, "connect"
            // during connect or login.
            private void handleInterruptedException(String step, InterruptedException e) {
                logger.e("Reconnection Thread was interrupted, aborting reconnection mechanism : %s", e.getMessage());
                Logger.getLogger().wirteLog("ReconnectManager: Thread Interrupted When try to connect server", e);

                Map<String, String> data = new HashMap<String, String>();
                data.put("status", "InterruptedException");
                data.put("step", step);
                data.put("error", "Thread Interrupted When try to connect server");
                IMXMPPManager.instance().logXmppConnectionProcess(data);
            }

            // Only logs; the caller goes on to the login step.
            private void handleAlreadyConnectedException(AbstractXMPPConnection connection, SmackException.AlreadyConnectedException e) {
                logger.e("Connection was already connected on reconnection attempt : %s", e.getMessage());
                Logger.getLogger().wirteLog("ReconnectManager: Connection was already connected on reconnection attempt", e);

                Map<String, String> data = new HashMap<String, String>();
                data.put("status", "SmackException");
                data.put("error", "AlreadyConnectedException");
                IMXMPPManager.instance().logXmppConnectionProcess(data);
            }

            // step is "while in" when the countdown was cut short, "countdown_end" when the check
            // after it failed.
            private void handleNotAllowedReconnection(AbstractXMPPConnection connection, String step) {
                logger.e("not allowed to reconnect to sever & do");

                Map<String, String> data = new HashMap<String, String>();
                data.put("status", "Refused Reconnect");
                data.put("step", step);
                data.put("error", "connection has been connected, so not allowed to reconnect again");
                IMXMPPManager.instance().logXmppConnectionProcess(data);
            }
        };
    }

    /**
     * Each failure resets the policy to RANDOM_INCREASING_DELAY before listeners run, so a delay
     * set by setFixedDelay lasts only until the first failed attempt.
     */
    protected void notifyReconnectionFailed(XMPPConnection connection, Exception e) {
    	//重连失败后，将重连方式改为随机类型
    	setReconnectionPolicy(ReconnectionPolicy.RANDOM_INCREASING_DELAY);
    	// Listeners run on the reconnection thread, in the order they were added.
    	for (ConnectionListener listener : connectionListeners) {
            if (null == listener) {
                continue;
            }
            listener.reconnectionFailed(e);
        }
    }

    /**
     * Called with the full delay one second into each countdown and with 0 just before the
     * attempt.
     */
    protected void notifyAttemptToReconnectIn(XMPPConnection connection, int seconds) {
    	logger.e("notifyAttemptToReconnectIn & seconds = %d", seconds);
        for (ConnectionListener listener : connectionListeners) {
            if (null == listener) {
                continue;
            }
            listener.reconnectingIn(seconds);
        }
    }

    protected void notifyReconnectionSuccessful(XMPPConnection connection) {
        logger.e("notifyReconnectionSuccessful");
        for (ConnectionListener listener : connectionListeners) {
            if (null == listener) {
                continue;
            }
            listener.reconnectionSuccessful();
        }
    }

    /**
     * null is ignored, and adding the same listener twice has no effect because the set keeps one
     * copy.
     */
    public void addConnectionListener(final ConnectionListener listener) {
    	if (null == listener) {
    		return;
    	}
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener){
    	if (null != listener) {
    		connectionListeners.remove(listener);
    	}
    }

    /**
     * Static fields are set when the class loads, before any instance reads them, so new managers
     * start with 15 seconds and the random policy.
     */
    private static int defaultFixedDelay = 15;
    private volatile int fixedDelay = defaultFixedDelay;

    private volatile ReconnectionPolicy reconnectionPolicy = defaultReconnectionPolicy;
    private static ReconnectionPolicy defaultReconnectionPolicy = ReconnectionPolicy.RANDOM_INCREASING_DELAY;

    /**
     * Also switches the policy to FIXED_DELAY, e.g. setFixedDelay(30) makes the next countdown 30
     * seconds.
     */
    public void setFixedDelay(int fixedDelay) {
        this.fixedDelay = fixedDelay;
        setReconnectionPolicy(ReconnectionPolicy.FIXED_DELAY);
    }

    public void setReconnectionPolicy(ReconnectionPolicy reconnectionPolicy) {
        this.reconnectionPolicy = reconnectionPolicy;
    }

    /**
     * 是否在未连接时可以执行重连行为
     * @return 在查询时未连接即可以认为可以进行重连行为
     */
    private boolean isReconnectionAllowed(XMPPConnection connection) {
    	// All four must hold: not closed by connectionClosed, neither connected nor authenticated,
    	// and automatic reconnection enabled.
    	return !done
                && !connection.isConnected()
                && !connection.isAuthenticated()
                && isAutomaticReconnectEnabled();
    }

    /**
     * 重连设为可用
     */
    public synchronized void enableAutomaticReconnection() {
        // Enabling starts no thread; it only lets a later connectionClosedOnError or a running
        // loop proceed.
        if (automaticReconnectEnabled) {
            return;
        }
        XMPPConnection connection = weakRefConnection.get();
        // Enabling fails once the connection has been collected, as there is nothing left to
        // reconnect.
        if (connection == null) {
            throw new IllegalStateException("Connection instance no longer available");
        }
        automaticReconnectEnabled = true;
    }

    /**
     * 重连设为不可用
     */
    public synchronized void disableAutomaticReconnection() {
        if (!automaticReconnectEnabled) {
            return;
        }
        // Unlike enabling, a collected connection does not block clearing the flag; it is only
        // reported.
        XMPPConnection connection = weakRefConnection.get();
        if (connection == null) {
        	Map<String, String> data = new HashMap<String, String>();
            data.put("status", "disableAutomaticReconnection");
            data.put("error", "Connection instance no longer available");
            IMXMPPManager.instance().logXmppConnectionProcess(data);
        }
        automaticReconnectEnabled = false;
    }

    /**
     * Returns true if the automatic reconnection mechanism is enabled.
     * 
     * @return true if automatic reconnections are allowed.
     */
    public boolean isAutomaticReconnectEnabled() {
        return automaticReconnectEnabled;
    }

    /**
     * Synchronized with abortPossiblyRunningReconnection so starting and aborting a thread cannot
     * interleave.
     */
    protected synchronized void reconnect() {
    	AbstractXMPPConnection connection = weakRefConnection.get();
        if (connection == null) {
        	//该连接已经不存在了。停止所有该连接的重试机制并释放资源
        	IMConnectManager.instance().mayBeInitConnnect(null);
        	logger.e("Connection is null, will not reconnect");
        	
            Map<String, String> data = new HashMap<String, String>();
            data.put("status", "connectionException");
            data.put("error", "null connection");
            IMXMPPManager.instance().logXmppConnectionProcess(data);
            
            return;//连接当前不存在
        }
        // At most one live reconnection thread per manager; a request while one runs is logged and
        // dropped.
        if (reconnectionThread != null && reconnectionThread.isAlive()) {

            Map<String, String> data = new HashMap<String, String>();
            data.put("status", "skip reconnect");
            data.put("error", "reconnectionThread still alive");
            IMXMPPManager.instance().logXmppConnectionProcess(data);
            return;
        }

        try {
            // Async.go starts the runnable on a new thread; the connection counter in the name
            // tells threads of different connections apart, and a failure to start is only
            // printed.
            reconnectionThread = Async.go(reconnectionRunnable, "Smack Reconnection Manager (" + connection.getConnectionCounter() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止正在线程
     */
    public synchronized void abortPossiblyRunningReconnection() {
    	if (reconnectionThread == null) {
            return;//无正在运行的线程
        }
        // A finished thread stays referenced; reconnect still replaces it because it checks
        // isAlive.
        if (reconnectionThread != null && reconnectionThread.isAlive()) {
        	//停止线程并清空资源
            reconnectionThread.interrupt();
            reconnectionThread = null;
        }
    }

    //外部通知，表示该账号已经认证成功
    public void authenticated(XMPPConnection connection, boolean resumed) {
        // Clears done so that a later abnormal close can trigger reconnection again.
        done = false;
    }

    public void connectionClosed() {
        // Makes isReconnectionAllowed false, so a running loop ends at its next check.
        done = true;
    }

    public void connectionClosedOnError(XMPPConnection connection, Exception e) {
        //连接异常关闭，done 重置为 false 以允许重连
    	logger.e("connectionClosedOnError & errMsg : " + e.getMessage());
        // Cleared first so an earlier connectionClosed does not block the isReconnectionAllowed
        // check below.
        done = false;

        if (!isAutomaticReconnectEnabled()) {
            return;
        }

        // The connection was closed due to an exception. We must have an
        // abnormal disconnection.
        if (e instanceof XMPPException.StreamErrorException) {//由于另一个地方登录导致的异常
            XMPPException.StreamErrorException xmppEx =
                    (XMPPException.StreamErrorException) e;
            StreamError streamError = xmppEx.getStreamError();
            // A conflict stream error returns here with no reconnection; other stream errors and
            // other exceptions fall through.
            if (StreamError.Condition.conflict == streamError.getCondition()) {
                return;
            }
        }
        // The abort must come before reconnect, or reconnect would see the old thread still alive
        // and skip starting a new one.
        if (isReconnectionAllowed(connection)) {
        	//在线程运行时发生了网络异常。一定需要重新生成线程来满足连接需要
            setReconnectionPolicy(ReconnectionPolicy.RANDOM_INCREASING_DELAY);
            //停止当前线程并执行一个新的重连实现
            abortPossiblyRunningReconnection();
            reconnect();
        }
    }

    /**
     * whether to loop<br/>
     * 重连无限循环开关
     * @return false only if the config sets "runloop" to 0
     */
    private boolean isInfiniteLoopMode() {

        // Defaults to true: missing config, unparsable content or an absent key all leave the loop
        // infinite.
        boolean isInfinite = true;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel config = IMCoreConfigManager.instance().getIMXmppConfig();
            String jsonContent = config.configContent;
            JSONObject jsonObject = new JSONObject(jsonContent);
            // Example: content {"runloop":0} gives false, while {"runloop":2} or {} keep true.
            int isLoop = jsonObject.optInt("runloop", 1);//默认是1
            if (isLoop == 0) {
                isInfinite = false;
            }
        }
        catch (Exception e) {
        }
        return isInfinite;
    }
}
