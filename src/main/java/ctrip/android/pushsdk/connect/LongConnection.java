/*
 * Keeps one TCP link to the push server alive, driven by the synchronized state machine
 * handleState, which moves IDLE to CONNECTED, then READY, then CLOSING and back to IDLE. A read
 * thread checks every 100 ms and, once the streams exist, reads frames (0xFFFF, a 16-bit length,
 * then the body), decodes them and turns them into state messages. A looper-based write thread
 * sends all outgoing frames in order, so callers only queue bytes. Login timeout, heartbeat
 * timeout and reconnect are AlarmManager broadcasts; AlarmConnectionReceiver fetches the instance
 * from PushService and feeds the matching message back in. checkNetwork is the outside entry
 * point: it restarts stale links or follows network changes.
 */
package ctrip.android.pushsdk.connect;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import ctrip.android.pushsdk.PushConfig;
import ctrip.android.pushsdk.PushLog;
import ctrip.android.pushsdk.PushSDK;
import ctrip.android.pushsdk.PushService;
import ctrip.android.pushsdk.UBTHelper;
import ctrip.android.pushsdk.utils.NetStatusUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class LongConnection {
    /**
     * Inputs to handleState; what each one does depends on the current state, and a message the
     * current state does not list is silently ignored.
     */
    private static final int MSG_BUILD_CONNECTION = 0x00;                       //启动连接
    private static final int MSG_CONNECTION_SUCCESS = 0x01;                     //连接已连接
    private static final int MSG_CLOSE_CONNECTION = 0x02;                       //关闭连接

    private static final int MSG_LOGIN_REQUEST = 0x03;                          //注册发送
    private static final int MSG_LOGIN_RESPONSE = 0x04;                         //注册回应
    private static final int MSG_LOGIN_TIMEOUT = 0x05;                          //注册超时

    private static final int MSG_HEARTBEAT_REQUEST = 0x06;                      //心跳包发送
    private static final int MSG_HEARTBEAT_RESPONSE = 0x07;                     //心跳包回应
    private static final int MSG_HEARTBEAT_CHECK = 0x08;                        //心跳包检查

    private static final int MSG_RECEIVE_PUSH = 0x09;                           //收到推送
    private static final int MSG_ACT_PUSH = 0x0A;                               //消息反馈

    private static final int MSG_ERROR_OCCURED = 0xFF;                          //发生错误

    /**
     * The only what-code the write handler acts on; its obj must be a complete framed byte array.
     */
    private static final int SEND_TO_SERVER = 0x1002;                           //写入线程用的常量

    /**
     * Broadcast actions for the three alarms; AlarmConnectionReceiver matches on these strings,
     * and each intent is limited to this app's package.
     */
    private static final String ACTION_LOGIN_TIMEOUT = "ctrip.android.pushsdk.ACTION_LOGIN_TIMEOUT";
    private static final String ACTION_RESPONSE_TIMEOUT = "ctrip.android.pushsdk.ACTION_RESPONSE_TIMEOUT";
    private static final String ACTION_RECONNECT = "ctrip.android.pushsdk.ACTION_RECONNECT";

    /**
     * A PendingIntent is found again only by the same request code and intent, so setting and
     * cancelling an alarm must use the same code.
     */
    private static final int LOGIN_TIMEOUT_REQ_CODE = 1;
    private static final int RESPONSE_TIMEOUT_REQ_CODE = 2;
    private static final int RECONNECT_REQ_CODE = 3;

    /**
     * Connection states: IDLE has no socket or is waiting to connect, CONNECTED has streams but no
     * login reply yet, READY is logged in and sending heartbeats, CLOSING only accepts
     * MSG_CLOSE_CONNECTION.
     */
    public static final int STATE_IDLE = 0x01;
    public static final int STATE_CONNECTED = 0x02;
    public static final int STATE_READY = 0x03;
    public static final int STATE_CLOSING = 0x04;

    /**
     * Used only as the connect timeout; reads are set to block with no timeout once connected.
     */
    private static final int SOCKET_TIMEOUT = 10 * 1000;
    /**
     * Heartbeat interval in ms until the server sends its own in the login reply; closeSocket sets
     * it back to this value.
     */
    private static final int DEFAULT_HEARTBEAT_INTERVAL = 3 * 60 * 1000;
    private static final int HEARTBEAT_RESPONSE_TIMEOUT = 6 * 60 * 1000;

    private static final int MINUTE = 60 * 1000;
    private static final int INIT_RECONNECT_INTERVAL = 0;
    /**
     * Static reconnect backoff in ms, shared by all instances; 0 means the next retry waits 5 s,
     * and each close moves it 0, 60000, 120000, then stays at 240000.
     */
    private static int RECONNECT_INTERVAL = INIT_RECONNECT_INTERVAL;
    private int heartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL;
    private int connState = STATE_IDLE;
    private Thread readThread;
    private Thread writeThread;
    /**
     * Set by the write and read threads and polled by ensureInitReady; volatile so the polling
     * thread sees the change.
     */
    private volatile boolean writeLooperReady = false;
    private volatile boolean readThreadReady = false;
    /**
     * Set while a build thread is resolving or connecting, so a second MSG_BUILD_CONNECTION does
     * not start a parallel socket.
     */
    private volatile boolean isBuildConnecton = false;
    private Context context;
    private ServiceCallback connectCallback;
    private Looper writeLooper;
    private Handler writeHandler;
    private Socket socket;
    private DataInputStream inputStream;
    private BufferedOutputStream outputStream;
    /**
     * Wall-clock millis of the last frame that decoded and was dispatched; stays 0 until the first
     * one, and checkNetwork skips its staleness test while it is 0.
     */
    private long lastResponseTime;

    /**
     * ConnectivityManager type of the network last chosen by checkNetwork; -1 means none, which
     * networkType2Name shows as NONE.
     */
    private int curNetworkType = -1;    //初始化为无网络

    /**
     * Starts both worker threads and returns at once; they may not be ready yet, so methods that
     * need them wait in ensureInitReady first.
     */
    public LongConnection(Context context, ServiceCallback connectCallback) {
        this.context = context;
        this.connectCallback = connectCallback;
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                PushLog.d("connection", "启动读取线程");
                listen();
            }
        }, "pushread");
        readThread.start();
        writeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                PushLog.d("connection", "启动写入线程");
                // The looper must exist before the handler is built on it, and writeLooperReady is
                // set only after writeHandler is assigned, so any thread that sees the flag also
                // sees a non-null handler.
                Looper.prepare();
                writeLooper = Looper.myLooper();
                writeHandler = new Handler(writeLooper) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == SEND_TO_SERVER) {
                            byte[] data = (byte[]) msg.obj;
                            // Runs on the write thread, so a slow socket write never blocks the
                            // thread that called handleState.
                            LongConnection.this.send(data);
                        }
                    }
                };
                writeLooperReady = true;
                Looper.loop();
            }
        }, "pushwrite");
        writeThread.start();
        PushLog.d("connection", "LongConnection构造完成");
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public long getLastResponseTime() {
        return lastResponseTime;
    }

    /**
     * 设置登录超时alarm
     */
    private void setMsgLoginTimeout() {
        // Arms a one-shot wakeup alarm one minute out; if the login reply does not cancel it
        // first, the receiver delivers MSG_LOGIN_TIMEOUT. getCancelPendingIntent drops any earlier
        // alarm with the same code, and exceptions are only printed, so a failed alarm never
        // breaks the login.
        try {
            PushLog.d("Alarm", "开始设置*登录超时*闹钟");
            Intent alarm = new Intent();
            alarm.setPackage(context.getPackageName());
            alarm.setAction(ACTION_LOGIN_TIMEOUT);
            PendingIntent pi =
                    getCancelPendingIntent(context, LOGIN_TIMEOUT_REQ_CODE, alarm);

            if (pi != null) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                long loginTriggerAt = SystemClock.elapsedRealtime() + MINUTE;
                // From KitKat on, plain set() may be batched and delayed, so setExact is used to
                // keep the timeout near one minute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, loginTriggerAt, pi);
                } else {
                    am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, loginTriggerAt, pi);
                }
                PushLog.d("Alarm", "*登录超时*闹钟已设置：" + 1L + "分钟后检查！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置登录超时alarm
     */
    private void resetMsgLoginTimeout() {
        try {
            PushLog.d("Alarm", "#取消#设置*登录超时*闹钟");
            Intent alarm = new Intent();
            alarm.setPackage(context.getPackageName());
            alarm.setAction(ACTION_LOGIN_TIMEOUT);
            // Builds a PendingIntent equal to the one used when arming; AlarmManager.cancel
            // removes alarms whose intent matches, so the pending login alarm is dropped even
            // though this is a new object.
            PendingIntent pi =
                    PendingIntent.getBroadcast(context, LOGIN_TIMEOUT_REQ_CODE, alarm, PendingIntent.FLAG_CANCEL_CURRENT);
            if(pi != null) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.cancel(pi);
            }
            PushLog.d("Alarm", "*登录超时*闹钟已#取消#");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置心跳回复超时alarm
     */
    private void setMsgResponseTimeout() {
        // Same one-minute pattern as the login alarm, but after a heartbeat; when it fires, the
        // receiver delivers MSG_HEARTBEAT_CHECK, which closes the link in READY.
        try {
            PushLog.d("Alarm", "开始设置*心跳超时*闹钟");
            Intent alarm = new Intent();
            alarm.setPackage(context.getPackageName());
            alarm.setAction(ACTION_RESPONSE_TIMEOUT);
            PendingIntent pi =
                    getCancelPendingIntent(context, RESPONSE_TIMEOUT_REQ_CODE, alarm);
            if (pi != null) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                long responseTriggerAt = SystemClock.elapsedRealtime() + MINUTE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, responseTriggerAt, pi);
                } else {
                    am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, responseTriggerAt, pi);
                }
                PushLog.d("Alarm", "*心跳超时*闹钟已设置：" + 1L + "分钟后检查！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置心跳回复超时alarm
     */
    private void resetMsgResponseTimeout() {
        // Called before each heartbeat, on each heartbeat reply, and during close, so at most one
        // heartbeat-timeout alarm is ever pending.
        try {
            PushLog.d("Alarm", "#取消#设置*心跳超时*闹钟");
            Intent alarm = new Intent();
            alarm.setPackage(context.getPackageName());
            alarm.setAction(ACTION_RESPONSE_TIMEOUT);
            PendingIntent pi =
                    PendingIntent.getBroadcast(context, RESPONSE_TIMEOUT_REQ_CODE, alarm, PendingIntent.FLAG_CANCEL_CURRENT);
            if(pi != null) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.cancel(pi);
                PushLog.d("Alarm", "*心跳超时*闹钟已#取消#");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置重连接alarm
     */
    private void setMsgReconnect() {
        try {
            PushLog.d("Alarm", "开始设置*重连接*闹钟");
            // The delay is taken before CLOSING doubles the interval. After a successful login the
            // interval is 0, so the first retry waits 5000 ms, the next 60 s, then 120 s, then 240
            // s for every later retry. Exceptions are swallowed without logging.
            long reconnectAfter = (RECONNECT_INTERVAL == 0) ? 5000L : RECONNECT_INTERVAL;
            Intent alarm = new Intent();
            alarm.setPackage(context.getPackageName());
            alarm.setAction(ACTION_RECONNECT);
            PendingIntent pi =
                    getCancelPendingIntent(context, RECONNECT_REQ_CODE, alarm);
            if(pi != null) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                long reconnectTriggerAt = SystemClock.elapsedRealtime() + reconnectAfter;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, reconnectTriggerAt, pi);
                } else {
                    am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, reconnectTriggerAt, pi);
                }
                PushLog.d("Alarm", "*重连接*闹钟已设置：" + reconnectAfter / 1000 + "秒后重连！");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 重置连接重连alarm
     */
    private void resetMsgReconnect() {
        // Cancels a scheduled reconnect; called when a build starts or succeeds, and by
        // resetMainLooper, so a manual restart is not followed by a second attempt.
        try {
            PushLog.d("Alarm", "#取消#设置*重连接*闹钟");
            Intent alarm = new Intent();
            alarm.setPackage(context.getPackageName());
            alarm.setAction(ACTION_RECONNECT);
            PendingIntent pi =
                    PendingIntent.getBroadcast(context, RECONNECT_REQ_CODE, alarm, PendingIntent.FLAG_CANCEL_CURRENT);
            if(pi != null) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.cancel(pi);
                PushLog.d("Alarm", "*重连接*闹钟已#取消#");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 状态机转换状态的方法
     */
    private synchronized void handleState(int message, Object obj) {
        // Synchronized because the read, write and build threads, the alarm receiver and
        // checkNetwork callers all call it. Some cases set connState and then call it again; the
        // monitor is reentrant, so a transition and its next step run as one locked unit.
        switch (connState) {
            case STATE_IDLE:
                //空闲状态
                switch (message) {
                    // Only an IDLE machine starts a connection; the reconnect alarm is cleared
                    // first, and buildConnection returns early if a build is already running.
                    case MSG_BUILD_CONNECTION:
                        //收到建立连接信息
                        resetMsgReconnect();
                        PushLog.d("connection", "状态：空闲。消息：建立连接");
                        buildConnection();
                        break;
                    // Sent by the build thread once the streams are open; moving to CONNECTED
                    // before the nested call is what makes MSG_LOGIN_REQUEST accepted.
                    case MSG_CONNECTION_SUCCESS:
                        //连接成功。
                        resetMsgReconnect();
                        PushLog.d("connection", "状态：空闲。消息：连接成功");
                        connState = STATE_CONNECTED;
                        handleState(MSG_LOGIN_REQUEST, null);
                        break;
                    // Reached when DNS, connect or stream setup fails, or when a read or write
                    // error arrives while idle; going through CLOSING closes any partial socket
                    // and schedules the next retry.
                    case MSG_ERROR_OCCURED:
                        //发生错误
                        PushLog.d("connection", "状态：空闲。消息：错误。建立连接失败，关闭连接。");
                        resetMsgReconnect();
                        connState = STATE_CLOSING;
                        handleState(MSG_CLOSE_CONNECTION, null);
                        UBTHelper.traceHeartbeat("F");
                        break;
                    default:
                        break;
                }
                break;
            case STATE_CONNECTED:
                switch (message) {
                    // The login frame is only queued; the one-minute alarm starts now, so the
                    // timeout includes the time spent waiting on the write thread.
                    case MSG_LOGIN_REQUEST:
                        //收到注册发送信息
                        PushLog.d("connection", "状态：连接已建立。消息：发送注册包。");
                        sendLoginRequest(PushConfig.getACID(PushSDK.getContext()));
                        setMsgLoginTimeout();
                        break;
                    // A login reply is the only point where the backoff resets to 0, so repeated
                    // failures before login keep lengthening the retry delay.
                    case MSG_LOGIN_RESPONSE:
                        //收到注册回应信息
                        PushLog.d("connection", "状态：连接已建立。消息：注册成功。");
                        RECONNECT_INTERVAL = INIT_RECONNECT_INTERVAL;
                        resetMsgLoginTimeout();
                        // Applies the server's heartbeat interval before entering READY; the
                        // nested call then sends the first heartbeat at once, and the callback is
                        // told only after that.
                        handleLoginResponse((LoginResponse) obj);
                        connState = STATE_READY;
                        handleState(MSG_HEARTBEAT_REQUEST, null);
                        if(connectCallback != null) {
                            connectCallback.resetHeartBeatAlarm();
                        }
                        break;
                    // Going to CLOSING cancels both timeout alarms and schedules a reconnect.
                    case MSG_LOGIN_TIMEOUT:
                        //收到注册超时信息
                        PushLog.d("connection", "状态：连接已建立。消息：注册超时。准备关闭连接。");
                        connState = STATE_CLOSING;
                        handleState(MSG_CLOSE_CONNECTION, null);
                        break;
                    // Clears the login alarm here; CLOSING clears it again, which is harmless.
                    case MSG_ERROR_OCCURED:
                        //发生错误
                        resetMsgLoginTimeout();
                        PushLog.d("connection", "状态：连接已建立。消息：错误。关闭连接。");
                        connState = STATE_CLOSING;
                        handleState(MSG_CLOSE_CONNECTION, null);
                        break;
                    default:
                        break;
                }
                break;
            case STATE_READY:
                //链接准备完成
                switch (message) {
                    // Cancels the previous response alarm, queues the heartbeat and arms a new
                    // one-minute alarm, so every heartbeat starts a fresh timeout window,
                    // including the ones checkNetwork sends.
                    case MSG_HEARTBEAT_REQUEST:
                        //发送心跳包信息
                        PushLog.d("connection", "状态：READY。消息：发送心跳包。");
                        resetMsgResponseTimeout();
                        sendHeartbeat();
                        setMsgResponseTimeout();
                        break;
                    // Any heartbeat reply cancels the timeout, whichever heartbeat it answers.
                    case MSG_HEARTBEAT_RESPONSE:
                        //收到心跳回复信息
                        PushLog.d("connection", "状态：READY。消息：收到心跳回包。");
                        resetMsgResponseTimeout();
                        UBTHelper.traceHeartbeat("T");
                        break;
                    // handleResponse sends this only when the message's acid equals the configured
                    // ACID.
                    case MSG_RECEIVE_PUSH:
                        //收到服务器push信息
                        PushLog.d("connection", "状态：READY。消息：收到Push信息。");
                        onPushMsgArrived((PushMessage) obj);
                        break;
                    // Acks are queued for every push that reaches READY, whether or not it was
                    // delivered to the app.
                    case MSG_ACT_PUSH:
                        PushMessage msg = (PushMessage) obj;
                        PushLog.d("connection", "状态：READY。消息：发送Push信息响应包。msgID=" + msg.mid);
                        sendPushMsgAct(msg.acid, msg.mid);
                        break;
                    // No heartbeat reply came within one minute; the link counts as dead and is
                    // closed, which schedules a reconnect.
                    case MSG_HEARTBEAT_CHECK:
                        //心跳包回复超时
                        PushLog.d("connection", "状态：READY。消息：心跳包超时。连接不稳定，准备关闭。");
                        resetMsgResponseTimeout();
                        connState = STATE_CLOSING;
                        handleState(MSG_CLOSE_CONNECTION, null);
                        UBTHelper.traceHeartbeat("F");
                        break;
                    // A read or write failure while ready; closing also schedules the reconnect
                    // alarm.
                    case MSG_ERROR_OCCURED:
                        //发生错误
                        PushLog.d("connection", "状态：READY。消息：错误。准备关闭连接。");
                        connState = STATE_CLOSING;
                        handleState(MSG_CLOSE_CONNECTION, null);
                        break;
                    default:
                        break;
                }
                break;
            // While CLOSING, only MSG_CLOSE_CONNECTION is handled; an error or timeout arriving in
            // this state is dropped.
            case STATE_CLOSING:
                //连接断开
                switch (message) {
                    case MSG_CLOSE_CONNECTION:
                        // Logs the interval before it is updated, so after a login it prints 0
                        // minutes while the alarm fires in 5 s.
                        PushLog.d("connection", "状态：关闭连接。消息：关闭连接。" + RECONNECT_INTERVAL / 1000 / 60 + "分钟后重新连接。");
                        //step 1 断开连接
                        closeSocket();
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        //step 2 重置状态机
                        connState = STATE_IDLE;
                        // The machine is back in IDLE before the reconnect alarm is set, so the
                        // alarm's MSG_BUILD_CONNECTION is accepted; both timeout alarms are
                        // cleared so none fires into the next cycle.
                        resetMsgResponseTimeout();
                        resetMsgLoginTimeout();
                        //step 3 申请重连接
                        setMsgReconnect();
                        //step 4 更改下次重连接的时长
                        //首次为1分钟，之后每次翻倍，最长4分钟
                        RECONNECT_INTERVAL = (RECONNECT_INTERVAL == 0) ? MINUTE : Math.min(RECONNECT_INTERVAL * 2, MINUTE * 4);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * 启动长连接
     */
    private void startConnection() {
        // Only has an effect when the machine is IDLE; stopConnection is used before it to force
        // that.
        PushLog.d("connection", "启动长连接");
        ensureInitReady();
        handleState(MSG_BUILD_CONNECTION, null);
    }

    /**
     * 停止长连接
     */
    private void stopConnection() {
        // Forces IDLE and cancels all alarms without going through CLOSING, so no reconnect is
        // scheduled; the caller decides whether to start again.
        PushLog.d("connection", "关闭长连接，重置状态机。");
        ensureInitReady();
        resetMainLooper();
        closeSocket();
    }

    /**
     * Cancels all three alarms, sets IDLE and clears the backoff, so the next failure waits 5 s
     * again.
     */
    private void resetMainLooper() {
        ensureInitReady();
        resetMsgResponseTimeout();
        resetMsgLoginTimeout();
        resetMsgReconnect();
        connState = STATE_IDLE;
        RECONNECT_INTERVAL = INIT_RECONNECT_INTERVAL;
    }

    /**
     * Checks once a second until both worker threads have reported ready, so that writeHandler
     * exists and the read loop is running; the caller blocks for as long as this takes.
     */
    private void ensureInitReady() {
        while (!(readThreadReady && writeLooperReady)) {
            PushLog.d("connection", "初始化还没完成.readThreadReady:"+readThreadReady+".writeLooperReady:"+writeLooperReady);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the short-lived build thread. Each step (address, socket, streams) reports
     * MSG_ERROR_OCCURED on failure, which in IDLE leads to close and a reconnect alarm.
     * isBuildConnecton is cleared only after that state call returns.
     */
    private void doBuildConnection() {
        isBuildConnecton = true;
        PushLog.d("connection", "开始建立连接");
        InetAddress pushIP = null;
        ensureInitReady();

        //建立连接
        InetSocketAddress remoteAddr;
        try {
            String ip = PushConfig.getServerIP(PushSDK.getContext());
            //测试IP直接连接
            if (!PushConfig.TEST_PUSH_IP.contains(ip)) {
                //DNS解析后由配置挑选IP
                InetAddress[] addresses = InetAddress.getAllByName(ip);
                ip = PushConfig.checkServerIp(addresses);
            }

            // ip is now the chosen address string, which becomes the InetAddress paired with the
            // configured port.
            pushIP = InetAddress.getByName(ip);
            remoteAddr = new InetSocketAddress(pushIP, PushConfig.getServerPort(PushSDK.getContext()));
            PushLog.d("connection", "连接服务器：" + remoteAddr.toString());
        } catch (UnknownHostException e) {
            PushLog.d("connection", "DNS解析异常。建立连接失败。");
            e.printStackTrace();
            handleState(MSG_ERROR_OCCURED, null);
            isBuildConnecton = false;
            return;
        } catch (Throwable e) {
            PushLog.d("connection", "获取网络地址异常。建立连接失败。");
            e.printStackTrace();
            handleState(MSG_ERROR_OCCURED, null);
            isBuildConnecton = false;
            return;
        }

        //开启SOCKET
        try {
            // The socket is stored before connecting, but isConnected stays false until both
            // streams are set below.
            socket = new Socket();
            socket.connect(remoteAddr, SOCKET_TIMEOUT);
            // Reads block with no timeout; dead links are found by the heartbeat alarm or
            // checkNetwork, not by a read timeout.
            socket.setSoTimeout(0);
        } catch (Throwable e) {
            PushLog.d("connection", "连接服务器失败。");
            e.printStackTrace();
            handleState(MSG_ERROR_OCCURED, null);
            isBuildConnecton = false;
            return;
        }

        //获取输入输出流
        try {
            // Once both streams are set, the read thread begins reading on its next 100 ms check,
            // which can be before the login frame is sent.
            outputStream = new BufferedOutputStream(socket.getOutputStream());
            inputStream = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.d("connection", "获取读取写入流失败");
            handleState(MSG_ERROR_OCCURED, null);
            isBuildConnecton = false;
            return;
        }

        PushLog.d("connection", "连接成功！");
        // This thread then runs the CONNECTED step and queues the login frame before it ends.
        handleState(MSG_CONNECTION_SUCCESS, null);
        isBuildConnecton = false;
    }

    /**
     * 建立连接
     */
    private void buildConnection() {
        // Called only from handleState, so this check and the set below happen under the state
        // machine's lock.
        if (isBuildConnecton) {
            PushLog.d("connection", "连接正在构造中，本次不做连接");
            return;
        }

        isBuildConnecton = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                PushLog.d("connection", "开始构造连接线程");
                doBuildConnection();

            }
        }, "buildConnection").start();
    }

    /**
     * 关闭socket
     */
    private void closeSocket() {
        // Calls ensureInitReady, so it can block. It also restores the default heartbeat interval,
        // since a new login may send another. Up to Android M the close is done inline. Above M
        // the fields are copied and nulled first and the close runs on a new thread, so
        // isConnected fails at once while the blocking close happens off the caller's thread.
        try {
            PushLog.d("connection", "关闭连接");
            ensureInitReady();
            heartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                // Each close has its own catch, so one failure does not skip the others.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                    inputStream = null;
                }

                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                    }
                    outputStream = null;
                }

                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception e) {
                    }
                    socket = null;
                }
            }else{
                final DataInputStream closingInput = inputStream;
                final BufferedOutputStream closingOutput = outputStream;
                final Socket closingSocket = socket;
                inputStream = null;
                outputStream = null;
                socket = null;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (closingInput != null) {
                            try {
                                closingInput.close();
                            } catch (Exception e) {
                            }
                        }

                        if (closingOutput != null) {
                            try {
                                closingOutput.close();
                            } catch (Exception e) {
                            }
                        }

                        try {
                            if (closingSocket != null)
                                closingSocket.close();
                        } catch (Exception e) {
                        }
                    }
                }).start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁长连接
     */
    public void destroyConnection() {
        // Interrupting the read thread ends its loop the next time it sleeps, because the
        // interrupt flag stays set; quitting the looper ends the write thread's Looper.loop. Both
        // ready flags are cleared, so later calls wait in ensureInitReady.
        PushLog.d("connection", "销毁连接");
        closeSocket();
        readThread.interrupt();
        writeThread.interrupt();
        readThreadReady = false;
        writeLooperReady = false;
        writeLooper.quit();
        PushLog.d("connection", "销毁Looper");
        PushLog.d("connection", "销毁receiver");
    }

    /**
     * 读取输入信息
     * 一直在后台监听
     */
    private void listen() {
        // Checks every 100 ms. While disconnected it only sets the ready flag and drops any
        // partial buffer. While connected it reads one whole frame per pass and dispatches it. Any
        // failure becomes MSG_ERROR_OCCURED, including the exception thrown when closeSocket
        // closes the socket under a blocked read.
        byte[] data = null;
        while (true) {
            // Set on every pass, not once, so the flag becomes true again in the loop even after
            // destroyConnection clears it.
            readThreadReady = true;
            try {
                // An interrupt during the sleep is the only way out of the loop.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
            if (!isConnected()) {
                //如果没有和服务器连接，监听等待
                data = null;
                continue;
            } else {
                PushLog.d("connection", "listen() 开始新一轮监听");
                try {
                    if (data == null) {
                        // 0xFFFF read as a signed short is -1, so the head check compares against
                        // (short) 0xffff rather than 65535.
                        short head = inputStream.readShort(); //包头
                        PushLog.d("connection", "readShort读到数据");
                        if (head == (short) 0xffff) {
                            // The length is signed, so only bodies of 0 to 32767 bytes fit this
                            // frame; a negative value makes the array allocation throw, and the
                            // generic catch below handles it.
                            short length = inputStream.readShort(); //包长
                            PushLog.d("connection", "读取包头，长度：" + length);
                            data = new byte[length];
                        } else {
                            PushLog.d("connection", "读取到头部不为FFFF");
                            throw new IOException("读取到头部不为FFFF");
                        }
                    }
                    if (data != null) {
                        // Blocks until the whole body arrives; a close in the middle throws
                        // EOFException, which the IOException catch handles.
                        inputStream.readFully(data);
                        PushLog.d("connection", "readFully读到数据");
                        PushLog.d("connection", "解析response包体");
                        BasePackage response = ProtocolHandler.decodePackage(data);
                        handleResponse(response);
                        data = null;
                        // Set only after decoding and dispatch both succeed, so a frame that fails
                        // to parse does not count as a sign of life.
                        lastResponseTime = System.currentTimeMillis();
                    }
                } catch (IOException e) {
                    PushLog.d("connection", "读取socket异常");
                    e.printStackTrace();
                    handleState(MSG_ERROR_OCCURED, null);
                } catch (ProtocolException e) {
                    PushLog.d("connection", "解析response异常");
                    e.printStackTrace();
                    handleState(MSG_ERROR_OCCURED, null);
                } catch (Exception e) {
                    PushLog.d("connection", "读取socket异常");
                    e.printStackTrace();
                    handleState(MSG_ERROR_OCCURED, null);
                } finally {
                    // The buffer is cleared every pass, so each frame is read starting from its
                    // header.
                    data = null;
                }
            }
        }
    }

    /**
     * 逻辑处理信息
     *
     * @param response 服务器返回的信息
     */
    private void handleResponse(BasePackage response) {
        // A null decode result is dropped without changing state or lastResponseTime handling.
        if (response == null) {
            return;
        }
        // Service 2 is the login reply, 4 the heartbeat reply and 6 a push; other codes are
        // ignored. Each becomes a state message, so it only acts in the state that lists it; for
        // example, a push arriving before READY is neither delivered nor acked.
        switch (response.service) {
            case 2: {
                //处理注册回应信息
                handleState(MSG_LOGIN_RESPONSE, response);
                break;
            }
            case 4: {
                //处理心跳信息
                //心跳回应消息体中暂无数据。处理方法为重置timer。
                handleState(MSG_HEARTBEAT_RESPONSE, null);
                break;
            }
            case 6: {
                PushMessage pushMsg = (PushMessage) response;
                //处理Push信息
                if (PushConfig.getACID(PushSDK.getContext()) != null && PushConfig.getACID(PushSDK.getContext()).equals(pushMsg.acid)) {
                    handleState(MSG_RECEIVE_PUSH, pushMsg);
                }
                //向服务器回应，确认消息已收到。	无论客户端id是否匹配都回应。
                handleState(MSG_ACT_PUSH, pushMsg);
                break;
            }
        }
    }

    /**
     * 发送消息确认信息
     *
     * @param ackid 客户端id
     * @param mid   服务器定义的消息ID
     */
    private void sendPushMsgAct(String ackid, String mid) {
        // Frames the ack and queues it for the write thread; it returns before anything is sent,
        // and a failed send shows up later as MSG_ERROR_OCCURED from the write thread.
        PushLog.d("connection", "发送push确认");
        byte[] data = getPackageBytes(ProtocolHandler.encodePushMsgAct(ackid, mid));
        Message msg = writeHandler.obtainMessage(SEND_TO_SERVER, data);
        writeHandler.sendMessage(msg);
    }

    /**
     * 发送注册信息
     *
     * @param acid 客户端id
     */
    private void sendLoginRequest(String acid) {
        // Safe to use writeHandler here because doBuildConnection waited for writeLooperReady
        // before the machine could reach CONNECTED.
        PushLog.d("connection", "发送注册包");
        byte[] data = getPackageBytes(ProtocolHandler.encodeLoginRequest(acid));
        Message msg = writeHandler.obtainMessage(SEND_TO_SERVER, data);
        writeHandler.sendMessage(msg);
    }

    /**
     * 处理服务器返回的注册回应信息
     */
    private void handleLoginResponse(LoginResponse resp) {
        //如果服务器下发了心跳间隔，则改变心跳间隔
        if (resp.keepAliveIntelval > 0) {
            // The server sends the value in seconds; for example 240 becomes 240000 ms and logs 4
            // minutes. Zero or negative values keep the current interval.
            heartbeatInterval = resp.keepAliveIntelval * 1000;
            PushLog.d("connection", "服务器下发心跳间隔为：" + heartbeatInterval / MINUTE + "分钟");
        }

    }


    /**
     * 发送心跳信息
     */
    private void sendHeartbeat() {
        // Same queueing path as the other sends; the caller arms the response alarm itself.
        PushLog.d("connection", "发送心跳包");
        byte[] data = getPackageBytes(ProtocolHandler.encodeHeartBeatRequest());
        Message msg = writeHandler.obtainMessage(SEND_TO_SERVER, data);
        writeHandler.sendMessage(msg);
    }

    /**
     * 发送信息的方法
     */
    private void send(byte[] data) {
        // Runs on the write thread. If the link is gone the bytes are dropped silently; a write or
        // flush failure is reported as MSG_ERROR_OCCURED, which takes the state lock.
        if (data == null) {
            return;
        }
        if (isConnected()) {
            PushLog.d("connection", "写入线程发送数据，data length = " + data.length);
            try {
                outputStream.write(data);
                outputStream.flush();
            } catch (Exception e) {
                PushLog.d("connection", "写入socket异常");
                e.printStackTrace();
                handleState(MSG_ERROR_OCCURED, null);

            }
        }
    }

    /**
     * 判断是否和服务器连接
     */
    private boolean isConnected() {
        // True only between doBuildConnection setting both streams and closeSocket nulling them;
        // the read and write threads check this before touching the streams.
        try {
            return socket != null && !socket.isClosed() && socket.isConnected() && inputStream != null && outputStream != null;
        } catch (Exception e) {
            PushLog.d("connection", "获取socket实例异常");
            return false;
        }
    }

    /**
     * 检测网络状态
     */
    public void checkNetwork() {
        // Three checks in order, and each one returns. First, a READY link with no frame for more
        // than two heartbeat intervals is restarted: with 180000 ms, a frame 7 minutes ago (420000
        // > 360000) triggers it. Next, Wi-Fi is preferred whenever it is usable. Last, the tracked
        // network is checked and replaced if it is down. When nothing changes, a READY link gets a
        // heartbeat as a probe.
        PushLog.d("connection", "开始检测网络状态");
        //确保初始化完成
        ensureInitReady();

        //如果当前是一个开启但却很久没有收包的连接，则认为连接已失效，重新连接
        if(lastResponseTime != 0 && System.currentTimeMillis() - lastResponseTime > heartbeatInterval * 2 && connState == STATE_READY){
            PushLog.d("connection", "上次回包已经是" + (System.currentTimeMillis() - lastResponseTime) / MINUTE + "分钟之前，主动断开。");
            // stopConnection forces IDLE, so the startConnection that follows is accepted even if
            // the old link was still READY.
            stopConnection();
            //重新连接
            if (NetStatusUtil.isNetworkAvailable(context)) {
                PushLog.d("connection", "找到可用网络，重续前缘。");
                startConnection();
            } else {
                PushLog.d("connection", "毫无可用网络，断就断了。");
                UBTHelper.traceHeartbeat("F");
            }
            return;
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //检测wifi启用状态
        if (NetStatusUtil.isWifiAvailable(context)) {
            PushLog.d("connection", "wifi网络正常。");
            // Moving to Wi-Fi restarts the link even if the current link on another network is
            // healthy.
            if (curNetworkType != ConnectivityManager.TYPE_WIFI) {
                PushLog.d("connection", "当前使用网络" + networkType2Name(curNetworkType) + "，发现wifi，切换至wifi网络。");
                curNetworkType = ConnectivityManager.TYPE_WIFI;
                stopConnection();
                startConnection();
            } else {
                PushLog.d("connection", "当前已经是WIFI，不做重连。");
                if (connState == STATE_READY) {
                    PushLog.d("connection", "尝试发个心跳包。");
                    handleState(MSG_HEARTBEAT_REQUEST, null);
                }
            }
            return;
        }

        // Looks up only the network type recorded by the last switch, not whatever is active now.
        NetworkInfo currentNetworkInfo = manager.getNetworkInfo(curNetworkType);
        PushLog.d("connection", "检查当前使用网络状态：" + currentNetworkInfo);
        if (currentNetworkInfo == null || !currentNetworkInfo.isAvailable() || !currentNetworkInfo.isConnected()) {
            PushLog.d("connection", "当前使用网络(" + networkType2Name(curNetworkType) + ")已失效，主动断开连接。");
            stopConnection();
            // Cleared before the search, so if no active network is found the next check starts
            // from NONE.
            curNetworkType = -1;
            //重新连接
            PushLog.d("connection", "当前没有使用网络，重新寻找可用网络");
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                PushLog.d("connection", "无可用网络，连接暂停");
                UBTHelper.traceHeartbeat("F");
            } else {
                //找到可用网络，重续前缘
                PushLog.d("connection", "发现可用网络(" + networkType2Name(info.getType()) + ")，重新连接" + info);
                // Recorded so the next check compares against this network.
                curNetworkType = info.getType();
                startConnection();
            }
        } else {
            PushLog.d("connection", "当前使用网络(" + networkType2Name(curNetworkType) + ")状态未发生变化，不做重连。");
            // The heartbeat restarts the one-minute response alarm, so an unchanged but dead
            // network is found within that minute.
            if (connState == STATE_READY) {
                PushLog.d("connection", "尝试发个心跳包。");
                handleState(MSG_HEARTBEAT_REQUEST, null);
            }
        }

    }

    /**
     * 为信息加上包头（0xFFFF和包长）
     *
     * @param json 原信息
     * @return 加上包头的包
     */
    private static byte[] getPackageBytes(String json) {
        // Builds FF FF, then the body length as two big-endian bytes, then the UTF-8 body; for
        // example "{}" becomes FF FF 00 02 7B 7D. The platform charset is used only if UTF-8 is
        // reported missing.
        byte[] buffer = null;
        try {
            buffer = json.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e2) {
            buffer = json.getBytes();
        }
        byte[] body = buffer;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeByte(0xff);
            dataOutputStream.writeByte(0xff);
            // Only the low 16 bits of the length are kept, which matches the short that listen
            // reads.
            dataOutputStream.writeShort((short) body.length);
            dataOutputStream.write(body);
            dataOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    //查看连接的名字
    private static String networkType2Name(int networkType) {
        // Used only for log text; -1 matches the no-network value of curNetworkType, and unknown
        // types print as their number.
        switch (networkType) {
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_MOBILE_DUN:
                return "MOBILE_DUN";
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                return "MOBILE_HIPRI";
            case ConnectivityManager.TYPE_MOBILE_MMS:
                return "MOBILE_MMS";
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                return "MOBILE_SUPL";
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_WIMAX:
                return "WIMAX";
            case ConnectivityManager.TYPE_BLUETOOTH:
                return "BLUETOOTH";
            case ConnectivityManager.TYPE_DUMMY:
                return "DUMMY";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case -1:
                return "NONE";
            default:
                return Integer.toString(networkType);
        }
    }

    /**
     * Sends the push to the app as a broadcast limited to its own package; the extra keys are what
     * any receiver in the app has to read.
     */
    private void onPushMsgArrived(PushMessage pushMsg) {
        PushLog.d("PushService", "Ctrip收到推送：" + pushMsg.mid);
        Intent i = new Intent();
        i.setPackage(context.getPackageName());
        i.setAction("ctrip.android.pushsdk.RECEIVE_MESSAGE");
        i.putExtra("PARAM_PUSH_MSG_ACID", pushMsg.acid);
        i.putExtra("PARAM_PUSH_MSG_MID", pushMsg.mid);
        i.putExtra("PARAM_PUSH_MSG_EXPIRED", pushMsg.expired);
        i.putExtra("PARAM_PUSH_MSG_TITLE", pushMsg.title);
        i.putExtra("PARAM_PUSH_MSG_BODY", pushMsg.body);
        i.putExtra("PARAM_PUSH_MSG_EXT", pushMsg.extension);
        context.sendBroadcast(i);
    }

    /**
     * On boards matching the literal below, it returns an updated PendingIntent and cancels
     * nothing. Elsewhere it replaces the PendingIntent and cancels any alarm using it before the
     * caller arms a new one. Either way, only one alarm per request code stays pending.
     */
    private PendingIntent getCancelPendingIntent(Context context, int requestCode, Intent intent) {
        if ("samsung".equalsIgnoreCase(Build.BOARD))
            return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (pi != null) {
            AlarmManager am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pi);
        }
        return pi;
    }

    /**
     * Turns each alarm action into a state message for the instance PushService currently holds;
     * if there is none, the alarm is ignored. handleState then runs on the receiver's thread and
     * may wait for the lock or for the 100 ms pause during close.
     */
    public static class AlarmConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushLog.d("connection", "AlarmReceiver received an action : " + intent.getAction());
            if (intent.getAction().equals(ACTION_LOGIN_TIMEOUT)) {
                PushLog.d("connection", "登录超时");
                PushLog.d("Alarm", "*登录超时*闹钟响起");
                if (PushService.getLongConnection() != null)
                    PushService.getLongConnection().handleState(MSG_LOGIN_TIMEOUT, null);
            } else if (intent.getAction().equals(ACTION_RESPONSE_TIMEOUT)) {
                PushLog.d("connection", "心跳超时");
                PushLog.d("Alarm", "*心跳超时*闹钟响起");
                if (PushService.getLongConnection() != null)
                    PushService.getLongConnection().handleState(MSG_HEARTBEAT_CHECK, null);
            } else if (intent.getAction().equals(ACTION_RECONNECT)) {
                PushLog.d("connection", "开始重连接");
                PushLog.d("Alarm", "*重连接*闹钟响起");
                if (PushService.getLongConnection() != null)
                    PushService.getLongConnection().handleState(MSG_BUILD_CONNECTION, null);
            }

        }
    }

}
