/*
 * Wraps the native PhoneSDK in one process-wide client. It checks the arguments of login and of
 * call control (dial, answer, hold, retrieve, hang up, transfer, conference, DTMF, mute), then
 * hands each request to the current BaseCallState. Most call-control requests run on the
 * ThreadPoolHandler request executor and report back through a ResultCallBack. As the SDK's
 * PhoneEventListener, the client takes native events and registration notices. It passes events to
 * one inner listener on the calling thread, and to public IPhoneEventListeners on the callback
 * executor. A successful login registers a network receiver and starts a thread that polls whether
 * the app is in the foreground. A lost registration starts reRegister, which retries across SBC
 * servers and, if every attempt fails, hangs up all calls and logs out. Every method first asks
 * ASMUtils for a replacement handler and, if one is returned, hands the call to it instead of
 * running its own body.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.CallStateChangeEvent;
import com.ctrip.basebiz.phoneclient.DisconnectEvent;
import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.EventIdType;
import com.ctrip.basebiz.phoneclient.JetterBufferConfig;
import com.ctrip.basebiz.phoneclient.OperationExceptionEvent;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneEvent;
import com.ctrip.basebiz.phoneclient.PhoneEventListener;
import com.ctrip.basebiz.phoneclient.PhoneInfo;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phoneclient.PjsipLogLevel;
import com.ctrip.basebiz.phoneclient.SDKTransportConfig;
import com.ctrip.basebiz.phoneclient.SipAccountInfo;
import com.ctrip.basebiz.phoneclient.StatusCodeByPjsip;
import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.IPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.listener.InnerPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.listener.OnDurationChangedListener;
import com.ctrip.basebiz.phonesdk.wrap.model.AccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.ConfigInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.KeepAliveContact;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.SBCServerInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;
import com.ctrip.basebiz.phonesdk.wrap.utils.CallInfoUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.ConvertUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.DeviceUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceManager;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhoneClient extends PhoneEventListener implements OnDurationChangedListener {

    private PhoneSDK phoneSDK; // 语音库请求操作的代理
    /**
     * Inner listeners get converted native events on the thread that delivers them. The list's own
     * monitor guards every access to it.
     */
    private List<InnerPhoneEventListener> phoneEventListeners; // 事件监听者
    /**
     * Public listeners are added and removed through the request executor and notified on the
     * callback executor. Each read or change of the list holds the list's own monitor.
     */
    private List<IPhoneEventListener> listeners;
    /**
     * Only updateConnectionStatus writes this field. The CONNECTING value also serves as the
     * marker that a reconnect is already running (see notifyRegState).
     */
    private ConnectionStatus currentConnStatus; // 当前连接状态
    /**
     * State object for the client. Login, logout and every call operation are forwarded to it, so
     * its class decides which operations are allowed right now.
     */
    private BaseCallState currentCallState; // 当前状态
    /**
     * Volatile so the double-checked locking in create publishes a fully built instance to other
     * threads.
     */
    private static volatile PhoneClient mPhoneClient; // 单例
    private boolean isCallQualityEnable; // 是否允许统计通话质量
    private Context mContext; // 上下文
    private NetworkChangedReceiver networkChangedReceiver; // 网络变化监听
    /**
     * Account of the last successful login. makeCall uses it as the calling number.
     */
    private AccountInfo accountInfo;
    /**
     * Read only when logging the login result, as an extra trace field.
     */
    List<String> mIpList;
    /**
     * The last non-empty SBC server list fetched during reRegister. If a later fetch returns
     * nothing, the previous list is tried again.
     */
    List<SBCServerInfo> mSbcServerInfos;
    /**
     * Last foreground sample taken by the polling thread. A false value followed by a foreground
     * sample marks a return from the background.
     */
    private boolean isFrond = true;
    private boolean isbackground = false;
    private long nowTimeSec = 0;
    /**
     * Running sequence number stamped on each KeepAliveContact. It is post-incremented, so the
     * first contact gets 0.
     */
    private long countReg = 0;
    /**
     * Times of registration losses seen while in the background. mObject guards it. It is cleared
     * whenever the app is found in the foreground, and a new list is created on each successful
     * login.
     */
    private List<KeepAliveContact> keepAliveContacts;
    /**
     * Loop condition of the polling thread. login sets it to true and logout sets it to false.
     */
    private volatile boolean isRunningFrond = true;
    /**
     * The polling thread started by the latest successful login; older polling threads stop.
     */
    private volatile Thread keepAliveThread;
    /**
     * Enters the background reconnect window in isInvokeReRegister as (keepAliveSend + 5) * 5
     * seconds.
     */
    private int keepAliveSend = 50;
    /**
     * In milliseconds. isInvokeReRegister divides it by 1000 with integer division, so 6500 counts
     * as 6 seconds.
     */
    private int registerSignalTimeout = 6000;
    /**
     * Account used to register again after the connection is lost. reRegister overwrites its proxy
     * with each SBC public IP it tries, and the last IP tried stays there.
     */
    private SipAccountInfo mSipAccountInfo;
    /**
     * Set when a background registration loss is left without a reconnect. The polling thread
     * clears it and starts the deferred reconnect once the app is back in the foreground.
     */
    private volatile boolean isInvokeReconnect = false;
    /**
     * Native log writer passed to the SDK in PhoneInfo. login can point it at a caller-supplied
     * writer.
     */
    private ClientLogWriter writer;
    /**
     * Lets only one logout run at a time, whether it comes from the public API, asyncLogout or
     * handleDisconnectState.
     */
    protected Object mLock = new Object();
    /**
     * Guards keepAliveContacts. It also makes the check-and-set of the connection status in
     * notifyRegState atomic.
     */
    private Object mObject = new Object();

    /**
     * Changes the background reconnect window only for registration losses that happen after this
     * call.
     */
    public void setKeepAliveSend(int keepAliveSend) {
        // When ASMUtils returns a handler for index 1 of this class, the argument is passed to it
        // and the field below is left alone.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 1) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 1).accessFunc(1, new Object[]{keepAliveSend}, this);

            return;
        }
        this.keepAliveSend = keepAliveSend;
    }

    /**
     * Used only for the window calculation in isInvokeReRegister, where it counts for six times
     * its value in whole seconds.
     */
    public void setRegisterSignalTimeout(int registerSignalTimeout) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 2) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 2).accessFunc(2, new Object[]{registerSignalTimeout}, this);

            return;
        }
        this.registerSignalTimeout = registerSignalTimeout;
    }

    static {
        // Loads the native library when the class initializes, before any PhoneSDK object can be
        // built in the constructor.
        System.loadLibrary("phoneclient");
    }

    /**
     * Returns the singleton. The context is used only by the call that builds the instance, and
     * later calls ignore their argument.
     */
    static public PhoneClient create(Context context) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 3) != null) {
            return (PhoneClient) ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 3).accessFunc(3, new Object[]{context}, null);
        }

        // Double-checked locking: the unlocked read avoids the monitor once the instance exists,
        // and the locked read stops two first callers from both building one.
        if (mPhoneClient == null) {
            synchronized (PhoneClient.class) {
                if (mPhoneClient == null) {
                    mPhoneClient = new PhoneClient(context);
                }
            }
        }

        return mPhoneClient;
    }

    private PhoneClient(Context context) {
        // Keeps the application context rather than the caller's, so the singleton holds no
        // Activity alive. CommonUtils gets the same context for its helpers.
        mContext = context.getApplicationContext();
        CommonUtils.setContext(mContext);
        // The SDK gets this object as its event listener. Native events therefore arrive in
        // handleEvent, notifyRegState and handleSipSignalEvent.
        phoneSDK = new PhoneSDK(this);
        phoneEventListeners = new ArrayList<InnerPhoneEventListener>();
        listeners = new ArrayList<IPhoneEventListener>();
        // Every client starts logged out. Operations are handled by NoLoginState until a state
        // change replaces it.
        currentCallState = new NoLoginState(this, phoneSDK);
        // All three log levels are verbose. login can later redirect the output with setLogWriter.
        writer = new ClientLogWriter(PjsipLogLevel.VERBOSE, PjsipLogLevel.VERBOSE, PjsipLogLevel.VERBOSE, "");

        // Makes onChanged receive the call-duration ticks from the TimerManager singleton.
        TimerManager.getInstance().setOnDurationChangedListener(this);
        // The receiver is built once here, but it is registered only on a successful login and
        // unregistered on a successful logout.
        networkChangedReceiver = new NetworkChangedReceiver(this);
    }

    /**
     * Swaps the state object the call operations use. It is synchronized on this client together
     * with getCallState.
     */
    synchronized void setCallState(BaseCallState callState) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 4) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 4).accessFunc(4, new Object[]{callState}, this);

            return;
        }

        currentCallState = callState;
    }

    /**
     * Read under the instance lock. handleDisconnectState polls through this getter while another
     * thread may be replacing the state.
     */
    synchronized BaseCallState getCallState() {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 5) != null) {
            return (BaseCallState) ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 5).accessFunc(5, new Object[0], this);
        }

        return currentCallState;
    }

    protected void addPhoneEventListener(InnerPhoneEventListener listener) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 6) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 6).accessFunc(6, new Object[]{listener}, this);

            return;
        }

        // The size is logged before the list monitor is taken, so it may already be out of date.
        LogWriter.d("enter addPhoneEventListener method, listener = " + listener + ", size = " + phoneEventListeners.size());
        synchronized (phoneEventListeners) {
            // The list is emptied before adding, so at most one inner listener is held at a time.
            // Each call replaces the previous one.
            phoneEventListeners.clear();
            if (!phoneEventListeners.contains(listener)) {
                phoneEventListeners.add(listener);
            }
        }
    }

    /**
     * Scans the running processes for one whose name equals the package name and whose importance
     * is IMPORTANCE_FOREGROUND. A null process list counts as background.
     */
    public boolean isRunningForeground(Context context) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 7) != null) {
            return (Boolean) ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 7).accessFunc(7, new Object[]{context}, this);
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasksInfo = am.getRunningAppProcesses();
        if (tasksInfo == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo ti : tasksInfo) {
            // Only the process named exactly like the package matches, so secondary processes with
            // a ":suffix" name are not considered.
            if (ti.processName.equals(context.getPackageName())) {
                if (ti.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void removePhoneEventListener(InnerPhoneEventListener listener) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 8) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 8).accessFunc(8, new Object[]{listener}, this);

            return;
        }

        LogWriter.d("enter removePhoneEventListener method, listener = " + listener + ", size = " + phoneEventListeners.size());
        synchronized (phoneEventListeners) {
            // Removing a listener that is not held does nothing.
            if (phoneEventListeners.contains(listener)) {
                phoneEventListeners.remove(listener);
            }
        }
    }

    /**
     * 登陆
     *
     * @param accountInfo 账号信息
     * @param configInfo 配置信息
     * @param appKey appKey
     * @param appSecret 密钥
     *
     * @return 错误码
     */
    public ClientResultCode login(AccountInfo accountInfo, ConfigInfo configInfo, String appKey, String appSecret) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 9) != null) {
            return (ClientResultCode) ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 9).accessFunc(9, new Object[]{accountInfo, configInfo, appKey, appSecret}, this);
        }

        // Logs the state before the call. The whole login runs on the caller's thread and blocks
        // until the state object returns.
        LogWriter.i("enter login method; accountInfo = " + accountInfo + ", configInfo = " + configInfo + ", currentCallState = " + currentCallState);
        long logApiInBegin = LogTraceUtils.getCurrentTime();

        // 参数校验
        if (accountInfo == null || configInfo == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            LogTraceUtils.commonLogApiInvoke(1, ErrorCodeType.NULL_PARAM, "", logApiInBegin, "", "", "", false);
            return ClientResultCode.PARAM_ERROR;
        }

        // Account name, password and domain are required. The display name and proxy may be empty.
        if (TextUtils.isEmpty(accountInfo.getAccountName()) || TextUtils.isEmpty(accountInfo.getPassword()) || TextUtils.isEmpty(configInfo.domain)) {
            LogTraceUtils.commonLogApiInvoke(1, ErrorCodeType.NULL_PARAM, "", logApiInBegin, "", "", "", false);
            return ClientResultCode.PARAM_ERROR;
        }

        // An existing login counts as success. The app id is not checked again and no second
        // polling thread or receiver is started.
        if (currentCallState.getCallState() == ClientCallStateEnum.CLIENT_LOGGED) {
            return ClientResultCode.SUCCESS;
        }

        // appId校验
        String resultAppId = CommonUtils.appIdValidate(appKey, appSecret);

        String apppname = "";
        String appchannel = "";
        if (!TextUtils.isEmpty(resultAppId)) {
            // At least three parts are needed: the first part is the app name and the third is the
            // channel. For "a-b-c" the name is "a" and the channel is "c". With two or fewer parts
            // both stay empty.
            String[] parts = resultAppId.split("-");
            if (parts.length > 2) {
                apppname = parts[0];
                appchannel = parts[2];
            }
        }

        // The app name from the app id must match this process name further down.
        String packagename = DeviceUtils.getProcessName(CommonUtils.getContext());
        String accountName = accountInfo.getAccountName();
        // Only accounts longer than 15 characters are checked. Characters 3 to 6 (four characters)
        // must match the channel.
        if (!TextUtils.isEmpty(accountName) && accountName.length() > 15) {
            try {
                accountName = accountName.substring(3, 7);
            } catch (Exception e) {
                e.printStackTrace();
                return ClientResultCode.OTHER_FAILED;
            }

            // Besides matching the channel, the two fixed four-digit codes are accepted. Any other
            // value fails with OTHER_FAILED and no trace entry.
            if (!accountName.equalsIgnoreCase(appchannel) && !accountName.equalsIgnoreCase("9999") && !accountName.equalsIgnoreCase("0000")) {
                return ClientResultCode.OTHER_FAILED;
            }
        }

        // The app id must belong to the running process. An empty app name or process name also
        // fails.
        if (TextUtils.isEmpty(apppname) || TextUtils.isEmpty(packagename) || !apppname.equals(packagename)) {
            return ClientResultCode.OTHER_FAILED;
        }

        // 将appKey设置到CommonUtils中
        CommonUtils.setAppKey(appKey);

        // Builds the native login description. The account fields come from accountInfo, and the
        // proxy and registrar from configInfo.
        PhoneInfo phoneInfo = new PhoneInfo();
        SipAccountInfo sipAccountInfo = new SipAccountInfo();
        sipAccountInfo.setAccount(accountInfo.getAccountName());
        sipAccountInfo.setPassword(accountInfo.getPassword());
        sipAccountInfo.setDisplayName(accountInfo.getDisplayName());
        sipAccountInfo.setProxy(configInfo.proxy);
        sipAccountInfo.setRegistrar(configInfo.domain);
        // 设置设备ID
        sipAccountInfo.setClientId(DeviceUtils.getDeviceInfo(CommonUtils.getContext(), accountInfo.getAccountName(), configInfo.domain, appchannel));
        phoneInfo.setSipAccountInfo(sipAccountInfo);

        // Stores process-wide values for other code. The sip id goes into call trace logs, and the
        // audio stream timeout is compared against in onChanged.
        CommonUtils.setUbtModeType(configInfo.ubtModeType);
        CommonUtils.setSipId(accountInfo.getAccountName());
        CommonUtils.setChannel(configInfo.domain);
        CommonUtils.setClientEnvironment(configInfo.clientEnvironment);
        CommonUtils.setAudioStreamTimeout(configInfo.audioStreamTimeout);

        // A jitter buffer setting is sent only when the caller configured one. Otherwise PhoneInfo
        // keeps its own default.
        if (configInfo.jbConfig != null) {
            JetterBufferConfig jb = new JetterBufferConfig();
            jb.setInit(configInfo.jbConfig.getInitValue());
            jb.setMax(configInfo.jbConfig.getMaxValue());
            jb.setMaxPre(configInfo.jbConfig.getMaxPreValue());
            jb.setMinPre(configInfo.jbConfig.getMinPreValue());
            phoneInfo.setJetterBufferConfig(jb);
        }

        // A caller-supplied writer receives both the native log output and the Java-side LogWriter
        // output.
        if (configInfo.writer != null) {
            writer.setLogWriter(configInfo.writer);
            LogWriter.setWriter(configInfo.writer);
        }

        phoneInfo.setM_pPhoneLogWriter(writer);
        // Playback and capture latency are fixed at 100 and the transport is fixed to TCP.
        // ConfigInfo cannot override them here.
        phoneInfo.getLatencyConfig().setPlayback(100);
        phoneInfo.getLatencyConfig().setCapture(100);
        phoneInfo.setSdkTransportConfig(SDKTransportConfig.TCP);

        // The trace manager is initialized before the first base-info record is written.
        LogTraceManager.getInstance().init();
        LogTraceUtils.logBaseInfo(accountInfo.getAccountName());

        // Saved before the login attempt, so reRegister has the credentials, registrar and proxy
        // even if the login later drops.
        updateSipAccountInfo(accountInfo.getAccountName(), accountInfo.getPassword(), configInfo.domain, configInfo.proxy);

        // The state object performs the native login. Its error code decides everything below.
        ErrorCodeType errorCodeType = currentCallState.login(phoneInfo);

        // Trace code 1 marks login. The IP list is attached only when one is present.
        LogTraceUtils.commonLogApiInvoke(1, errorCodeType, "", logApiInBegin, "", "",
                (this.mIpList == null || this.mIpList.isEmpty()) ? "" : this.mIpList.toString(), false);
        LogTraceUtils.logTimeOffset();
        ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
        // Only a successful login sets up the background machinery. A failed login leaves the
        // receiver and polling thread untouched.
        if (resultCode == ClientResultCode.SUCCESS) {
            isRunningFrond = true;
            // CONNECTED is set without notifying listeners, because the caller already learns the
            // result from the return value.
            updateConnectionStatus(ConnectionStatus.CONNECTED, false, -1);
            this.accountInfo = accountInfo;
            // Registered only after success, so network changes are not handled while logged out.
            startNetstatCheck();

            // A fresh list drops any loss history from an earlier session.
            keepAliveContacts = new ArrayList<>();
            isFrond = true;
            // 轮询前后台切换，从后台回到前台时按需触发重连
            Thread keepThread = new Thread() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("8e90e3dca454f82c7f87034ddba9bfe0", 1) != null) {
                        ASMUtils.getInterface("8e90e3dca454f82c7f87034ddba9bfe0", 1).accessFunc(1, new Object[0],
                                this);
                        return;
                    }

                    // Polls every 500 ms until logout clears isRunningFrond or a later login starts
                    // another such thread. An interrupt is only logged, so the loop keeps running.
                    while (isRunningFrond && keepAliveThread == this) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The app was in the background on the last sample and is in the
                        // foreground now. Clearing the history under mObject keeps it from
                        // changing under notifyRegState.
                        if (isFrond == false && isRunningForeground(mContext)) {
                            isFrond = true;
                            synchronized (mObject) {
                                keepAliveContacts.clear();
                            }
                            // Only a reconnect deferred by isInvokeReRegister is replayed.
                            // notifyRegState treats BACKGROUND_TO_FROND as a disconnect in every
                            // case.
                            if (isInvokeReconnect) {
                                isInvokeReconnect = false;
                                notifyRegState(StatusCodeByPjsip.SC_PJSIP_BACKGROUND_TO_FROND, "logoffOwn", -1);
                            }
                        } else {
                            // Covers both directions apart from background-to-foreground. A later
                            // move from the background back to the foreground will then take the
                            // branch above.
                            isFrond = isRunningForeground(mContext);
                        }
                    }

                }
            };

            // The thread is published before it starts, so its first check of keepAliveThread ==
            // this sees itself. Publishing after start could let the loop see the previous thread
            // and stop at once.
            keepAliveThread = keepThread;
            keepThread.start();
        }

        // The same result goes to the caller, whether or not the polling thread was started.
        LogWriter.i("exit login method; resultCode = " + resultCode);
        return resultCode;
    }

    /**
     * 登出
     *
     * @return 错误码
     */
    public ClientResultCode logout() {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 10) != null) {
            return (ClientResultCode) ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 10).accessFunc(10, new Object[0], this);
        }

        // The whole logout holds mLock, so overlapping logouts from different threads run one
        // after another.
        synchronized (mLock) {
            // Stops the polling thread first, so it cannot start a reconnect while the client is
            // being torn down.
            isRunningFrond = false;
            LogWriter.i("enter logout method, currentCallState = " + currentCallState);
            LogTraceUtils.getCurrentTime();
            // Hangs up each call still known to the SDK before logging out. Each hangup is traced
            // with code 12.
            List<PhoneCallInfo> phoneCallInfos =
                ConvertUtils.phoneCallInfoVector2List(phoneSDK.getAllCallInfo());
            if (phoneCallInfos != null && phoneCallInfos.size() > 0) {
                for (int i = 0; i < phoneCallInfos.size(); i++) {
                    PhoneCallInfo phoneCallInfo = phoneCallInfos.get(i);
                    if (null != phoneCallInfo) {
                        long logApiInBegin2 = LogTraceUtils.getCurrentTime();
                        LogWriter.i("before logout hangup; callid = " + phoneCallInfo.getCallId());
                        ErrorCodeType errorCodeType = currentCallState.hangup(phoneCallInfo.getCallId());
                        LogWriter.i("before logout over; result = "
                            + ConvertUtils.errorCodeType2ClientResultCode(errorCodeType));
                        LogTraceUtils.commonLogApiInvoke(12, errorCodeType, phoneCallInfo.getCallId(), logApiInBegin2, "", "", "", false);

                        // 上报挂断状态
                        HangupCallEvent hangupCallEvent = new HangupCallEvent();
                        CallHangupReason hangupReason = CallHangupReason.NORMAL;
                        hangupCallEvent.setHangupCode(200);
                        hangupCallEvent.setHangupStatus(hangupReason);
                        hangupCallEvent.setPhoneCallInfo(phoneCallInfo);
                        notifyPhoneEvent(hangupCallEvent);
                    }
                }
            }

            long logApiInBegin3 = LogTraceUtils.getCurrentTime();
            // The state object performs the native logout. Its result decides whether the
            // resources below are released.
            ErrorCodeType errorCodeType = currentCallState.logout();
            ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
            LogWriter.i("exit logout method, resultCode = " + resultCode);
            LogTraceUtils.commonLogApiInvoke(2, errorCodeType, "", logApiInBegin3, "", "", "", false);

            // Resources are released only when logout succeeds. After a failure the network
            // receiver stays registered and the thread pools keep running.
            if (resultCode == ClientResultCode.SUCCESS) {
                stopNetstatCheck();
                LogTraceManager.getInstance().freeUBTEnv();
                ThreadPoolHandler.destory();
            }

            return resultCode;
        }
    }

    /**
     * The flag is also copied into CommonUtils, where other code reads it.
     */
    public void setCallQualityEnable(boolean callQualityEnable) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 11) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 11).accessFunc(11, new Object[]{new Byte(callQualityEnable ? (byte) 1 : (byte) 0)}, this);

            return;
        }

        isCallQualityEnable = callQualityEnable;
        CommonUtils.setEnableCallQualityReport(isCallQualityEnable);
    }

    /**
     * 添加事件监听
     *
     * @param listener 监听
     */
    public void addEventListener(final IPhoneEventListener listener) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 12) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 12).accessFunc(12, new Object[]{listener}, this);

            return;
        }

        LogWriter.i("enter addEventListener method, listener = " + listener);

        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("e548785051c08e3740dbdfc6d878a379", 1) != null) {
                    ASMUtils.getInterface("e548785051c08e3740dbdfc6d878a379", 1).accessFunc(1, new Object[0], this);

                    return;
                }

                // Duplicate registrations are ignored, so a listener is notified once per event.
                synchronized (listeners) {
                    if (!listeners.contains(listener)) {
                        listeners.add(listener);
                    }
                }

            }
        });
    }

    /**
     * 移除事件监听
     *
     * @param listener 监听对象
     */
    public void removeEventListener(final IPhoneEventListener listener) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 13) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 13).accessFunc(13, new Object[]{listener}, this);

            return;
        }

        LogWriter.i("enter removeEventListener method, listener = " + listener);
        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("7db299866156482d626f4a87563331d5", 1) != null) {
                    ASMUtils.getInterface("7db299866156482d626f4a87563331d5", 1).accessFunc(1, new Object[0], this);

                    return;
                }

                synchronized (listeners) {
                    if (listeners.contains(listener)) {
                        listeners.remove(listener);
                    }
                }
            }
        });
    }

    /**
     * 呼出
     *
     * @param calledNumber 被叫号码
     * @param callback 回调结果
     */
    public void makeCall(String calledNumber, String uui, ResultCallBack<PhoneCallInfo> callback) {
        // Treats the UUI as text to hex-encode by default.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 14) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 14).accessFunc(14, new Object[]{calledNumber, uui, callback}, this);

            return;
        }

        makeCall(calledNumber, uui, true, callback);
    }

    /**
     * 呼出
     *
     * @param calledNumber 被叫号码
     * @param callback 回调结果
     */
    public void makeCall(String calledNumber, String uui, boolean hexUui, ResultCallBack<PhoneCallInfo> callback) {
        // Argument errors are reported synchronously on the caller's thread. The dial itself runs
        // on the request executor, and its result arrives on that thread.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 15) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 15).accessFunc(15, new Object[]{calledNumber, uui, new Byte(hexUui ? (byte) 1 : (byte) 0), callback}, this);

            return;
        }

        LogWriter.i("enter makeCall method; calledNumber = " + calledNumber + ", uui = " + uui + ", currentCallState = " + currentCallState);
        final long logApiInBegin = LogTraceUtils.getCurrentTime();
        // An empty number fails with PARAM_ERROR and a trace entry with code 3. Nothing is sent to
        // the SDK.
        if (TextUtils.isEmpty(calledNumber)) {
            LogWriter.w("calledNumber is null, makecall failed");
            if (callback != null) {
                callback.onResult(ClientResultCode.PARAM_ERROR, null, "calledNumber is null");
            }

            String sipId = CommonUtils.getSipId();
            LogTraceUtils.commonLogApiInvoke(3, ErrorCodeType.NULL_PARAM, "", logApiInBegin, sipId, calledNumber, "", false);
            return;
        }
        // A UUI is rejected at 200 characters or more, counting its hex form when hexUui is set
        // and the raw text otherwise. A raw UUI of 199 characters passes and one of 200 fails.
        boolean isUuiTooLong = false;
        if(!TextUtils.isEmpty(uui)){
            if(hexUui){
                isUuiTooLong = (CallInfoUtils.encodeHex(uui).length() >= 200);
            }else {
                isUuiTooLong = (uui.length() >= 200);
            }

            if(isUuiTooLong){
                LogWriter.w("uui is too long, make call failed");
                if (callback != null) {
                    callback.onResult(ClientResultCode.PARAM_ERROR, null, "uui is too long");
                }

                String sipId = CommonUtils.getSipId();
                LogTraceUtils.commonLogApiInvoke(3, ErrorCodeType.NULL_PARAM, "", logApiInBegin, sipId, calledNumber, "", false);
                return;
            }
        }

        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("af8a7c518636095ca7e69ea7c672594e", 1) != null) {
                    ASMUtils.getInterface("af8a7c518636095ca7e69ea7c672594e", 1).accessFunc(1, new Object[0], this);

                    return;
                }

                PhoneCallInfo phoneCallInfo = null;
                String callUuid = "";
                String temp = "";
                String sendUui = "";
                // An empty UUI is sent as an empty string. Otherwise the text is encoded with
                // encodeUUI when hexUui is set.
                if (!TextUtils.isEmpty(uui)) {
                    sendUui = hexUui ? CallInfoUtils.encodeUUI(uui) : uui;
                }
                // A null result from the state leaves the defaults: OTHER_FAILED for the caller
                // and RSN_ERROR_FUNCTION_CODE for the trace.
                ErrorTypeAndUUID errorTypeAndUUID = currentCallState.makeCall(calledNumber, sendUui);
                ErrorCodeType errorCodeType = ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
                ClientResultCode resultCode = ClientResultCode.OTHER_FAILED;
                if (errorTypeAndUUID != null) {
                    callUuid = errorTypeAndUUID.getClientUUID();
                    errorCodeType = errorTypeAndUUID.getErrorCodeType();
                    resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                    // A non-null result always produces a call info marked ALERTING with the
                    // client UUID as its id, even when the error code is not success.
                    phoneCallInfo = new PhoneCallInfo();
                    phoneCallInfo.setCallState(ClientCallState.ALERTING);
                    phoneCallInfo.setCallId(errorTypeAndUUID.getClientUUID());
                    phoneCallInfo.setCalledNumber(calledNumber);
                    // The calling number is set only after a successful login has stored the
                    // account.
                    if (accountInfo != null) {
                        phoneCallInfo.setCallingNumber(accountInfo.getAccountName());
                    }
                }

                String sipId = CommonUtils.getSipId();
                // The trace entry uses code 3 with our sip id and the called number as the two
                // parties.
                LogTraceUtils.commonLogApiInvoke(3, errorCodeType, callUuid, logApiInBegin, sipId, calledNumber, temp, false);
                LogWriter.i("exit makeCall method, resultCode = " + resultCode);
                if (callback != null) {
                    callback.onResult(resultCode, phoneCallInfo, null);
                }
            }
        });
    }

    /**
     * 接听
     *
     * @param callback 回调结果
     */
    public void answer(ResultCallBack<PhoneCallInfo> callback) {
        // No arguments to check. The state object chooses which call to answer, and the result is
        // reported from the request executor.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 16) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 16).accessFunc(16, new Object[]{callback}, this);

            return;
        }

        LogWriter.i("enter answer method; currentCallState = " + currentCallState);
        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("cabd1f5cd628bed70cebab10976b9e81", 1) != null) {
                    ASMUtils.getInterface("cabd1f5cd628bed70cebab10976b9e81", 1)
                        .accessFunc(1, new Object[0], this);

                    return;
                }

                PhoneCallInfo phoneCallInfo = null;
                // Timed with the system clock here, where the other operations use
                // LogTraceUtils.getCurrentTime.
                long logApiInBegin = System.currentTimeMillis();
                ErrorTypeAndUUID errorTypeAndUUID = currentCallState.answer();
                String calledNumber = CommonUtils.getSipId();
                String callingNumber = "";
                ErrorCodeType errorCodeType = ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
                ClientResultCode resultCode = ClientResultCode.OTHER_FAILED;
                String callId = "";
                if (errorTypeAndUUID != null) {
                    errorCodeType = errorTypeAndUUID.getErrorCodeType();
                    resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                    // The full call info comes back from the SDK by the answered call's UUID. It
                    // can be null even on success, and the callback then gets null.
                    phoneCallInfo = getCallInfo(errorTypeAndUUID.getClientUUID());
                    callId = errorTypeAndUUID.getClientUUID();
                    if (phoneCallInfo != null) {
                        callingNumber = phoneCallInfo.getCallingNumber();
                    }
                }

                // Trace code 4 records the caller as the calling party and our sip id as the
                // called party.
                LogTraceUtils.commonLogApiInvoke(
                    4, errorCodeType, callId,
                    logApiInBegin, callingNumber, calledNumber, "", false);
                LogWriter.i("exit answer method, resultCode = " + resultCode);
                if (callback != null) {
                    callback.onResult(resultCode, phoneCallInfo, null);
                }
            }
        });
    }

    /**
     * 保持通话
     *
     * @param callId 呼叫ID
     * @param callback 回调结果
     */
    public void hold(String callId, ResultCallBack callback) {
        // Holds one call. An empty id fails synchronously with PARAM_ERROR, and a valid request
        // runs on the request executor.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 17) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 17).accessFunc(17, new Object[]{callId, callback}, this);

            return;
        }

        LogWriter.i("enter hold method; callId = " + callId + ", currentCallState = " + currentCallState);
        final long logApiInBegin = LogTraceUtils.getCurrentTime();
        if (TextUtils.isEmpty(callId)) {
            LogWriter.w("callId is null, hold failed");
            if (callback != null) {
                callback.onResult(ClientResultCode.PARAM_ERROR, null, null);
            }

            LogTraceUtils.commonLogApiInvoke(7, ErrorCodeType.NULL_PARAM, callId, logApiInBegin, "", "", "", false);
            return;
        }

        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("60f0f06307f512274b6483f6238d0475", 1) != null) {
                    ASMUtils.getInterface("60f0f06307f512274b6483f6238d0475", 1).accessFunc(1, new Object[0], this);

                    return;
                }

                // The state object decides whether hold is allowed right now. Its error code is
                // mapped to a ClientResultCode for the callback.
                ErrorCodeType errorCodeType = currentCallState.hold(callId);
                ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                LogWriter.i("exit hold method, resultCode = " + resultCode);
                // Trace code 7 marks hold. The callback never gets call info for this operation.
                LogTraceUtils.commonLogApiInvoke(7, errorCodeType, callId, logApiInBegin, "", "", "", false);
                if (callback != null) {
                    callback.onResult(resultCode, null, null);
                }
            }
        });
    }

    /**
     * 取回通话
     *
     * @param callId 呼叫ID
     * @param callback 回调结果
     */
    public void retrieve(String callId, ResultCallBack callback) {
        // Takes a held call back. The pattern matches hold: a synchronous check, then the work on
        // the executor, traced with code 8.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 18) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 18).accessFunc(18, new Object[]{callId, callback}, this);

            return;
        }

        LogWriter
            .i("enter retrieve method; callId = " + callId + ", currentCallState = " + currentCallState);
        final long logApiInBegin = LogTraceUtils.getCurrentTime();
        if (TextUtils.isEmpty(callId)) {
            LogWriter.w("callId is null, retrieve failed");
            if (callback != null) {
                callback.onResult(ClientResultCode.PARAM_ERROR, null, null);
            }

            LogTraceUtils.commonLogApiInvoke(8, ErrorCodeType.NULL_PARAM, callId, logApiInBegin, "", "", "", false);
            return;
        }

        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("83d73c45f317c27224344b0eb2607f39", 1) != null) {
                    ASMUtils.getInterface("83d73c45f317c27224344b0eb2607f39", 1).accessFunc(1, new Object[0], this);

                    return;
                }

                // The state object decides whether retrieve is allowed. The id is passed through
                // unchanged.
                ErrorCodeType errorCodeType = currentCallState.retrieve(callId);
                ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                LogWriter.i("exit retrieve method, resultCode = " + resultCode);
                LogTraceUtils.commonLogApiInvoke(8, errorCodeType, callId, logApiInBegin, "", "", "", false);
                if (callback != null) {
                    callback.onResult(resultCode, null, null);
                }
            }
        });
    }

    /**
     * 挂机
     *
     * @param callId 呼叫ID
     * @param callback 回调结果
     */
    public void hangup(String callId, ResultCallBack callback) {
        // Hangs up one call. An empty id fails synchronously, and a valid request runs on the
        // request executor, traced with code 12.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 19) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 19).accessFunc(19, new Object[]{callId, callback}, this);

            return;
        }

        LogWriter.i("enter hangup method; callId = " + callId + ", currentCallState = " + currentCallState);
        final long logApiInBegin = LogTraceUtils.getCurrentTime();
        if (TextUtils.isEmpty(callId)) {// 参数校验
            if (callback != null) {
                callback.onResult(ClientResultCode.PARAM_ERROR, null, null);
            }

            LogTraceUtils.commonLogApiInvoke(12, ErrorCodeType.NULL_PARAM, callId, logApiInBegin, "", "", "", false);
            return;
        }

        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("c7adfa9a6adf1687a730c3910f3f97c1", 1) != null) {
                    ASMUtils.getInterface("c7adfa9a6adf1687a730c3910f3f97c1", 1).accessFunc(1, new Object[0], this);

                    return;
                }

                // No HangupCallEvent is sent here. Listeners learn of the hangup through the
                // events the SDK delivers.
                ErrorCodeType errorCodeType = currentCallState.hangup(callId);
                ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                LogWriter.i("exit hangup method, resultCode = " + resultCode);
                LogTraceUtils.commonLogApiInvoke(12, errorCodeType, callId, logApiInBegin, "", "", "", false);
                if (callback != null) {
                    callback.onResult(resultCode, null, null);
                }
            }
        });
    }

    /**
     * 盲转
     *
     * @param calledNumber 被叫号码
     * @param uui UUI用户信息
     * @param callId 通话Id
     * @param callback 回调结果
     */
    private void transfer(String calledNumber, String uui, String callId,
                          ResultCallBack<PhoneCallInfo> callback) {
        // Blind transfer of a call to a new number. An empty number or call id fails with
        // PARAM_ERROR, and neither path writes a trace entry.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 20) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 20).accessFunc(20, new Object[]{calledNumber, uui, callId, callback}, this);

            return;
        }

        LogWriter.i("enter transfer method; calledNumber = " + calledNumber + ", uui = " + uui + ", callId = " + callId + ", currentCallState = " + currentCallState);
        if (TextUtils.isEmpty(calledNumber) || TextUtils.isEmpty(callId)) {// 参数校验
            if (callback != null) {
                callback.onResult(ClientResultCode.PARAM_ERROR, null, null);
            }

            return;
        }

        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("9e96e3795742461f2e8ca7dde8b5dd76", 1) != null) {
                    ASMUtils.getInterface("9e96e3795742461f2e8ca7dde8b5dd76", 1).accessFunc(1, new Object[0], this);

                    return;
                }

                // A null or empty UUI becomes an empty string, so the state always gets a non-null
                // value.
                String transferUui = !TextUtils.isEmpty(uui) ? uui : "";

                ErrorTypeAndUUID errorTypeAndUUID =
                    currentCallState.transfer(calledNumber, transferUui, callId);
                LogWriter.i("exit transfer method, resultCode = " + errorTypeAndUUID);
                ClientResultCode resultCode = ClientResultCode.OTHER_FAILED;
                PhoneCallInfo callInfo = null;
                // On a non-null result the callback gets a call info that carries only the id of
                // the new leg.
                if (errorTypeAndUUID != null) {
                    resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorTypeAndUUID.getErrorCodeType());
                    callInfo = new PhoneCallInfo();
                    callInfo.setCallId(errorTypeAndUUID.getClientUUID());
                }

                if (callback != null) {
                    callback.onResult(resultCode, callInfo, null);
                }
            }
        });
    }

    /**
     * 咨询转移
     *
     * @param activeCallId 活跃会话
     * @param holdCallId 保持的会话
     * @param callback 回调结果
     */
    public void transfer(String activeCallId, String holdCallId, ResultCallBack callback) {
        // Consult transfer joins the active call with the held one. Both ids are required, and
        // trace code 9 records them as the two parties.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 21) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 21).accessFunc(21, new Object[]{activeCallId, holdCallId, callback}, this);

            return;
        }

        LogWriter.i("enter transfer method; activeCallId = " + activeCallId + ", holdCallId = " + holdCallId + ", currentCallState = " + currentCallState);
        final long logApiInBegin = LogTraceUtils.getCurrentTime();
        if (TextUtils.isEmpty(activeCallId) || TextUtils.isEmpty(holdCallId)) {// 参数校验
            if (callback != null) {
                callback.onResult(ClientResultCode.PARAM_ERROR, null, null);
            }

            LogTraceUtils.commonLogApiInvoke(9, ErrorCodeType.NULL_PARAM, "", logApiInBegin, activeCallId, holdCallId, "", false);
            return;
        }

        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("26073d19bfa5b118f779d6e187394743", 1) != null) {
                    ASMUtils.getInterface("26073d19bfa5b118f779d6e187394743", 1).accessFunc(1, new Object[0], this);

                    return;
                }

                // Done by the state object on the request executor. The callback gets only the
                // result code.
                ErrorCodeType errorCodeType = currentCallState.transfer(activeCallId, holdCallId);
                ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                LogWriter.i("exit transfer method, resultCode = " + resultCode);
                LogTraceUtils.commonLogApiInvoke(9, errorCodeType, "", logApiInBegin, activeCallId, holdCallId, "", false);
                if (callback != null) {
                    callback.onResult(resultCode, null, null);
                }
            }
        });
    }

    /**
     * 合并呼叫
     *
     * @param activeCallId 活跃会话
     * @param callIds 保持的会话
     * @param callback 回调结果
     */
    public void conference(String activeCallId, List<String> callIds, ResultCallBack callback) {
        // Merges held calls into the active call. An empty active id or an empty or null list
        // fails with PARAM_ERROR and trace code 10.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 22) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 22).accessFunc(22, new Object[]{activeCallId, callIds, callback}, this);

            return;
        }

        LogWriter
            .i("enter sendDTMF method; activeCallId = " + activeCallId + ", callIds = "
                + callIds + ", currentCallState = " + currentCallState);
        final long logApiInBegin = LogTraceUtils.getCurrentTime();
        // Because a non-empty list is required, callIds.get(0) in the trace below cannot fail.
        if (TextUtils.isEmpty(activeCallId) || callIds == null || callIds.size() == 0) {// 参数校验
            if (callback != null) {
                callback.onResult(ClientResultCode.PARAM_ERROR, null, null);
            }

            LogTraceUtils.commonLogApiInvoke(10, ErrorCodeType.NULL_PARAM, "", logApiInBegin, activeCallId, "", "", false);
            return;
        }

        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("b058305cf4e6858b7e42b8dd5ea8b073", 1) != null) {
                    ASMUtils.getInterface("b058305cf4e6858b7e42b8dd5ea8b073", 1).accessFunc(1, new Object[0], this);

                    return;
                }

                // The list is read here on the executor thread, so its contents at this point are
                // what the state receives.
                ErrorCodeType errorCodeType = currentCallState.conference(activeCallId, callIds);
                ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                LogWriter.i("exit conference method, resultCode = " + resultCode);
                LogTraceUtils.commonLogApiInvoke(10, errorCodeType, "", logApiInBegin, activeCallId, callIds.get(0), "", false);
                if (callback != null) {
                    callback.onResult(resultCode, null, null);
                }

            }
        });
    }

    /**
     * DTMF 声码
     *
     * @param callId 呼叫ID
     * @param digits DTMF
     *
     * @return 错误码
     */
    public ClientResultCode sendDTMF(String callId, String digits) {
        // Runs synchronously on the caller's thread and returns the mapped code. Empty arguments
        // give PARAM_ERROR without calling the state.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 23) != null) {
            return (ClientResultCode) ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 23).accessFunc(23, new Object[]{callId, digits}, this);
        }

        LogWriter.i("enter sendDTMF method; callId = " + callId + ", dtmf = " + digits + ", currentCallState = " + currentCallState);
        final long logApiInBegin = LogTraceUtils.getCurrentTime();
        if (TextUtils.isEmpty(callId) || TextUtils.isEmpty(digits)) {// 参数校验
            LogTraceUtils.commonLogApiInvoke(6, ErrorCodeType.NULL_PARAM, callId, logApiInBegin, digits, "", "", false);
            return ClientResultCode.PARAM_ERROR;
        }

        // Trace code 6 logs the digits in the calling-party field.
        ErrorCodeType errorCodeType = currentCallState.sendDTMF(callId, digits);
        ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
        LogWriter.i("exit sendDTMF method, resultCode = " + resultCode);
        LogTraceUtils.commonLogApiInvoke(6, errorCodeType, callId, logApiInBegin, digits, "", "", false);
        return resultCode;
    }

    /**
     * 静音
     *
     * @param mute 静音标识 true:静音 false：非静音
     * @return 错误码
     */
    public ClientResultCode setMute(boolean mute) {
        // Runs synchronously on the caller's thread. The mute flag is passed as the last trace
        // argument, and trace code 5 marks mute.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 24) != null) {
            return (ClientResultCode) ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 24).accessFunc(24, new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this);
        }

        LogWriter.i("enter setMute method; isMute = " + mute + ", currentCallState = " + currentCallState);
        final long logApiInBegin = LogTraceUtils.getCurrentTime();
        ErrorCodeType errorCodeType = currentCallState.setMute(mute);
        ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
        LogWriter.i("exit setMute method, resultCode = " + resultCode);
        LogTraceUtils.commonLogApiInvoke(5, errorCodeType, "", logApiInBegin, "", "", "", mute);

        return resultCode;
    }

    /**
     * 获取当前通话
     *
     * @param callId 会话ID
     * @return 当前通话
     */
    public PhoneCallInfo getCallInfo(String callId) {
        // Reads the call straight from the SDK and not through the state object, so it works in
        // any state. Null is returned when the SDK does not know the id.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 25) != null) {
            return (PhoneCallInfo) ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 25).accessFunc(25, new Object[]{callId}, this);
        }

        LogWriter.i("enter getCallInfo mehtod; callId = " + callId);
        PhoneCallInfo phoneCallInfo = null;
        com.ctrip.basebiz.phoneclient.PhoneCallInfo temp = phoneSDK.getPhoneCallInfo(callId);
        if (temp != null) {
            phoneCallInfo = ConvertUtils.phoneCallInfo2PhoneCallInfo(temp);
        }

        LogWriter.i("exit getCallInfo mehtod; phoneCallInfo = " + phoneCallInfo);
        return phoneCallInfo;
    }

    /**
     * 获取所有通话
     *
     * @return 当前通话
     */
    public List<PhoneCallInfo> getCallInfos() {
        // Converts the SDK's call vector in one step. This is the same conversion logout and
        // handleDisconnectState use for their hangup loops.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 26) != null) {
            return (List<PhoneCallInfo>) ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 26).accessFunc(26, new Object[0], this);
        }

        LogWriter.i("enter getCallInfos mehtod;");
        List<PhoneCallInfo> phoneCallInfos =
            ConvertUtils.phoneCallInfoVector2List(phoneSDK.getAllCallInfo());
        LogWriter.i("exit getCallInfos mehtod; phoneCallInfos = " + phoneCallInfos);
        return phoneCallInfos;
    }

    /**
     * 获取通话质量
     *
     * @param callId 呼叫ID
     *
     * @return 通话质量
     */
    private CallQuality getCallQuality(String callId) {
        // Asks the state object for quality figures. Callers must handle null, which is returned
        // for an empty id and possibly by the state.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 27) != null) {
            return (CallQuality) ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 27).accessFunc(27, new Object[]{callId}, this);
        }

        LogWriter.i("enter getCallQuality mehtod; callId = " + callId);

        if (TextUtils.isEmpty(callId)) {
            return null;
        }

        return currentCallState.getCallQuality(callId);
    }

    @Override
    public void handleEvent(PhoneEvent phoneEvent) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 28) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 28).accessFunc(28, new Object[]{phoneEvent}, this);

            return;
        }

        if (phoneEvent == null) {
            LogWriter.i("handleEvent; event is null ");
            return;
        }

        LogWriter.i("handleEvent; event = " + phoneEvent.getEventId());

        // 本地统计消息，上报通话统计
        if (phoneEvent.getEventId() == EventIdType.EVT_DUMP) {
            CallStatistics callStatistics = ConvertUtils.phoneEvent2Statistics(phoneEvent);
            notifyCallStatistics(callStatistics);
            return;
        }

        // For disconnects the code is only logged. The event then goes on to normal dispatch.
        if (phoneEvent.getEventId() == EventIdType.EVT_DISCONNECT_CALL) {
            int code = DisconnectEvent.typeCastPhoneEvent(phoneEvent).getCodeNumber();
            LogWriter.i("handleDisconnectEvent; codeNumber = " + code);

        }

        IPhoneEvent ipEvent = ConvertUtils.phoneEvent2PhoneEvent(phoneEvent);
        handleEvent(ipEvent);
    }

    private void handleEvent(IPhoneEvent event) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 29) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 29).accessFunc(29, new Object[]{event}, this);

            return;
        }

        // Dispatch holds the list monitor, so addPhoneEventListener and removePhoneEventListener
        // on other threads wait until the listener returns.
        synchronized (phoneEventListeners) {
            LogWriter.i("handleEvent , size = " + phoneEventListeners.size());
            for (InnerPhoneEventListener listener : phoneEventListeners) {
                if (listener != null) {
                    listener.handleEvent(event);
                }
            }
        }
    }

    @Override
    public void notifyRegState(StatusCodeByPjsip statusCodeByPjsip, String reason, int reconnnectTime) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 30) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 30).accessFunc(30, new Object[]{statusCodeByPjsip, reason, reconnnectTime}, this);

            return;
        }

        LogWriter.d("enter notifyRegState method; statusCodeByPjsip = " + statusCodeByPjsip.swigValue() + ", reason = " + reason);
        LogTraceUtils.logConnectStatusChangeEvent(statusCodeByPjsip.swigValue(), isRunningForeground(mContext) ? "frond" : "background");
        if (statusCodeByPjsip == StatusCodeByPjsip.SC_PJSIP_DETECT_LOGOFF || statusCodeByPjsip == StatusCodeByPjsip.SC_PJSIP_BACKGROUND_TO_FROND) {
            synchronized (mObject) {
                // && binds tighter than ||, so BACKGROUND_TO_FROND always counts as a disconnect.
                // DETECT_LOGOFF counts only when isInvokeReRegister allows it, and that check also
                // records the loss.
                boolean isDisconnect =
                        statusCodeByPjsip == StatusCodeByPjsip.SC_PJSIP_BACKGROUND_TO_FROND || statusCodeByPjsip == StatusCodeByPjsip.SC_PJSIP_DETECT_LOGOFF && isInvokeReRegister();
                if (isDisconnect) {
                    ConnectionStatus newConnectStatus = ConnectionStatus.CONNECTING;
                    LogWriter.d("currentConnStatus = " + currentConnStatus + ", status = " + newConnectStatus);
                    // The status becomes CONNECTING under mObject before reRegister is queued. A
                    // second notification that arrives while a reconnect is in progress finds
                    // CONNECTING and does not start another one. The status leaves CONNECTING when
                    // reRegister reports CONNECTED (DISCONNECTED if it throws), when
                    // handleDisconnectState reports DISCONNECTED, or on the next login.
                    if (currentConnStatus != newConnectStatus && newConnectStatus == ConnectionStatus.CONNECTING) {
                        updateConnectionStatus(newConnectStatus, true, -1);
                        reRegister();
                    }
                }
            }
        }
    }

    /**
     * Decides whether a registration loss should reconnect now. In the foreground it always does.
     * In the background it declines when the recorded losses are too close together. It runs under
     * mObject from notifyRegState.
     */
    private boolean isInvokeReRegister() {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 31) != null) {
            return (Boolean) ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 31).accessFunc(31, new Object[0], this);
        }

        boolean isInvokeReRegister = true;
        // In the foreground the background history no longer applies, so it is dropped and the
        // reconnect goes ahead.
        if (isRunningForeground(mContext)) {
            keepAliveContacts.clear();

            return isInvokeReRegister;
        }

        // 后台时若短时间内频繁掉线，则暂不重连，待回到前台再处理
        if (keepAliveContacts.size() > 4) {
            long time = (keepAliveSend + 5) * 5 + registerSignalTimeout / 1000 * 6;
            time += 180 + 150;

            // The span runs from the oldest to the newest recorded loss, in seconds. Five losses
            // over 600 seconds fall inside the 641 window and are declined. Over 700 seconds they
            // go ahead and a sixth entry is added.
            long currentTime = keepAliveContacts.get(keepAliveContacts.size() - 1).getTimeSec() - keepAliveContacts.get(0).getTimeSec();
            long subTme = currentTime - time;
            // A declined loss is not recorded and sets isInvokeReconnect, so the polling thread
            // starts the reconnect once the app returns to the foreground.
            if (subTme < 0) {
                isInvokeReconnect = true;
                isInvokeReRegister = false;
                return isInvokeReRegister;
            }
        }

        // The loss is stored with its time in whole seconds. Because the oldest entry stays until
        // the foreground clears the list, the span only grows, and once it passes the window every
        // later background loss reconnects.
        Date date = new Date();

        KeepAliveContact contact = new KeepAliveContact();
        contact.setCount(countReg++);
        boolean isFrond = isRunningForeground(mContext);
        contact.setFrond(isFrond);
        long time = date.getTime() / 1000;
        contact.setTimeSec(time);

        keepAliveContacts.add(contact);

        return isInvokeReRegister;
    }

    /**
     * Delivers an event to the public listeners on the callback executor. The listener monitor is
     * held for the whole loop, so listener changes wait until it finishes.
     */
    void notifyPhoneEvent(final IPhoneEvent phoneEvent) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 32) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 32).accessFunc(32, new Object[]{phoneEvent}, this);

            return;
        }

        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("33067f095b5b8c902acc9071e11b276c", 1) != null) {
                    ASMUtils.getInterface("33067f095b5b8c902acc9071e11b276c", 1).accessFunc(1, new Object[0], this);

                    return;
                }

                synchronized (listeners) {
                    LogWriter.i("will notify event; listeners size = " + listeners.size());
                    for (IPhoneEventListener listener : listeners) {
                        listener.handleEvent(phoneEvent);
                    }
                }
            }
        });
    }

    /**
     * Writes the quality figures to the trace log, then hands them to every public listener, all
     * on the callback executor.
     */
    void notifyCallQualite(final CallQuality qualityInfo) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 33) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 33).accessFunc(33, new Object[]{qualityInfo}, this);

            return;
        }

        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("ba57aa7c4bb0f6ab48d149c3a3c5983b", 1) != null) {
                    ASMUtils.getInterface("ba57aa7c4bb0f6ab48d149c3a3c5983b", 1)
                        .accessFunc(1, new Object[0], this);

                    return;
                }

                synchronized (listeners) {
                    LogWriter.i("will notify call quality; listeners size = " + listeners.size());
                    LogTraceUtils.logVoiceQuality(qualityInfo);
                    for (IPhoneEventListener listener : listeners) {
                        listener.reportCallQuality(qualityInfo);
                    }
                }
            }
        });

    }

    /**
     * Called at most once per setNotifyRtpTimeout(true) cycle from onChanged. Listeners get the
     * timeout notice on the callback executor.
     */
    void notifyAudioStreamTimeout() {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 34) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 34).accessFunc(34, new Object[0], this);

            return;
        }

        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("37f3e4a8a854ba0aa028c26d1ef6109a", 1) != null) {
                    ASMUtils.getInterface("37f3e4a8a854ba0aa028c26d1ef6109a", 1)
                        .accessFunc(1, new Object[0], this);

                    return;
                }

                synchronized (listeners) {
                    LogWriter.i("will audio stream timeout; listeners size = " + listeners.size());
                    for (IPhoneEventListener listener : listeners) {
                        listener.onAudioStreamTimeout();
                    }
                }
            }
        });

    }

    /**
     * Writes the statistics to the trace log before handing them to every public listener.
     */
    void notifyCallStatistics(final CallStatistics statisticsInfo) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 35) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 35).accessFunc(35, new Object[]{statisticsInfo}, this);

            return;
        }

        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("381c145c0898e9c0b9538a219e3103d9", 1) != null) {
                    ASMUtils.getInterface("381c145c0898e9c0b9538a219e3103d9", 1).accessFunc(1, new Object[0],
                        this);

                    return;
                }

                synchronized (listeners) {
                    LogWriter.i("will notify call statistics; listeners size = " + listeners.size());
                    LogTraceUtils.logCallStatistics(statisticsInfo);
                    for (IPhoneEventListener listener : listeners) {
                        listener.reportCallStatistics(statisticsInfo);
                    }
                }
            }
        });
    }

    /**
     * The reconnect count goes only to the trace log. Listeners get just the new status.
     */
    void notifyConnectStatus(final ConnectionStatus status, final int reconnectRegisterTime) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 36) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 36).accessFunc(36, new Object[]{status, reconnectRegisterTime}, this);

            return;
        }

        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("a7cab3d09617f058a2eda4af293e06b9", 1) != null) {
                    ASMUtils.getInterface("a7cab3d09617f058a2eda4af293e06b9", 1)
                        .accessFunc(1, new Object[0], this);

                    return;
                }

                synchronized (listeners) {
                    LogTraceUtils.logConnectStatusChanged(status.name(), reconnectRegisterTime);
                    LogWriter.i("will notify connect status; listeners size = " + listeners.size());
                    for (IPhoneEventListener listener : listeners) {
                        listener.onConnectStatusChanged(status);
                    }
                }
            }
        });

    }

    /**
     * 开始网络检测
     */
    private void startNetstatCheck() {
        // Listens for connectivity and Wi-Fi changes while logged in. A registration failure is
        // logged and ignored, so login still succeeds.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 37) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 37).accessFunc(37, new Object[0], this);

            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        // Set before registering, so the flag is already in place when the first broadcast arrives
        // after registration.
        networkChangedReceiver.setFirstReceiveBroadcast(true);
        try {
            mContext.registerReceiver(networkChangedReceiver, intentFilter);
        } catch (Exception e) {
            LogWriter.e("startNetstatCheck exception.");
            return;
        }
    }

    /**
     * 停止网络监听
     */
    private void stopNetstatCheck() {
        // Undoes startNetstatCheck. If the receiver was never registered, the platform throws, and
        // the exception is only logged.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 38) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 38).accessFunc(38, new Object[0], this);

            return;
        }

        try {
            mContext.unregisterReceiver(networkChangedReceiver);
        } catch (Exception e) {
            LogWriter.e("stopNetstatCheck exception: " + e.getMessage());
        }
    }

    /**
     * 网络发生变化
     */
    void onNetworkChanged() {
        // Called for network changes. The SDK work moves to the request executor, and a failure to
        // queue it is only logged.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 39) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 39).accessFunc(39, new Object[0], this);

            return;
        }

        try {
            LogWriter.d("enter onNetworkChanged method;");
            ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

                @Override
                public void run() {
                    if (ASMUtils.getInterface("c58384184148d63aabee55875b514755", 1) != null) {
                        ASMUtils.getInterface("c58384184148d63aabee55875b514755", 1).accessFunc(1, new Object[0], this);

                        return;
                    }

                    invokeIpAddressChanged();
                }
            });
        } catch (Exception e) {
            LogWriter.e("onNetworkChanged exception: " + e.getMessage());
        }
    }

    /**
     * 网络切换调用
     *
     * @return 处理结果 true：处理 false：不处理
     */
    private boolean invokeIpAddressChanged() {
        // Tells the SDK the local address changed. It returns true without calling the SDK when
        // not logged in, so true does not always mean the SDK handled it.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 40) != null) {
            return (boolean) ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 40).accessFunc(40, new Object[0], this);
        }

        // 仅在登陆情况下调用IPAddressChanged
        if (currentCallState == null || currentCallState.getCallState() == ClientCallStateEnum.CLIENT_NOLOGIN) {
            LogWriter.w("invoke ipAddressChanged not allowed");
            return true;
        }

        long logApiInBegin = System.currentTimeMillis();
        LogWriter.i("action registerThread start");
        // registerThread is called on this pool thread before the SDK call, as reRegister also
        // does before its SDK calls.
        phoneSDK.registerThread();
        LogWriter.i("action registerThread end");
        LogWriter.i("action ipAddressChanged start");
        boolean isHandle = phoneSDK.ipAddressChanged();
        LogWriter.i("action ipAddressChanged end; result = " + isHandle);

        // A false result is traced as RSN_ERROR_FUNCTION_CODE under code 11.
        ErrorCodeType errorCodeType =
            !isHandle ? ErrorCodeType.RSN_ERROR_FUNCTION_CODE : ErrorCodeType.SUCCESS;
        LogTraceUtils.commonLogApiInvoke(11, errorCodeType, "", logApiInBegin, "", "", "", false);
        return isHandle;
    }

    @Override
    public void onChanged(long duration) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 41) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 41).accessFunc(41, new Object[]{duration}, this);

            return;
        }

        // The timeout notice fires only while the flag is unset, and it sets the flag right after
        // notifying. A value of -1 from getRxPkt skips the check.
        if (!CommonUtils.getNotifyRtpTimeout()) {
            int pktSize = currentCallState.getRxPkt();

            if (pktSize != -1) {
                int timeoutTimes = CallInfoUtils.getRtpTimeoutTimes(pktSize);
                LogWriter.i("enter onChanged method; timeoutTimes = " + timeoutTimes + "; pktSize = " + pktSize);
                // The test is for equality, so the notice fires on the tick where the timeout
                // count equals the configured value from login.
                if (timeoutTimes == CommonUtils.getAudioStreamTimeout()) {
                    notifyAudioStreamTimeout();
                    CommonUtils.setNotifyRtpTimeout(true);
                }
            }
        }

        // Runs on ticks 0, 5, 10 and so on. Only a connected call with a non-empty UUID is
        // measured.
        if (duration % 5 == 0) {
            com.ctrip.basebiz.phoneclient.PhoneCallInfo phoneCallInfo =
                CallInfoUtils.getConnecttedCall(phoneSDK.getAllCallInfo());
            if (phoneCallInfo != null && !TextUtils.isEmpty(phoneCallInfo.getClientUUID())) {
                CallQuality callQuality = getCallQuality(phoneCallInfo.getClientUUID());
                if (callQuality != null) {
                    notifyCallQualite(callQuality);
                }
            }
        }
    }

    @Override
    public void handleSipSignalEvent(PhoneEvent event) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 42) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 42).accessFunc(42, new Object[]{event}, this);

            return;
        }

        if (event == null) {
            return;
        }

        EventIdType type = event.getEventId();
        switch (type) {
            case EVT_SIP_SIGNAL_SEND:
            case EVT_SIP_SIGNAL_RECEIVED:
                LogTraceUtils.logNativeCommunication(event);
                break;
            case EVT_OPERATION_EXCEPTION:
                LogTraceUtils.logNativeException(OperationExceptionEvent.typeCastPhoneEvent(event));
                break;
            case EVT_CALL_STATE_CHANGE:
                LogTraceUtils.logNativeCallStatus(CallStateChangeEvent.typeCastPhoneEvent(event));
                break;
            default:
                break;
        }
    }

    /**
     * With no calls left, logout runs asynchronously. With calls, the state becomes KICKOFF or
     * DISCONNECT so the calls remain, and other statuses change nothing.
     */
    private void handleStateOnConnStateChange(ConnectionStatus status) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 43) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 43).accessFunc(43, new Object[]{status}, this);

            return;
        }

        PhoneCallInfoVector phoneCallInfoVector = phoneSDK.getAllCallInfo();
        if (phoneCallInfoVector == null || phoneCallInfoVector.size() <= 0) {
            asyncLogout();
            return;
        }

        // The current state is checked first, so repeated notices do not create a new state object
        // each time.
        if (status == ConnectionStatus.KICKED_OFFLINE) {
            if (currentCallState.getCallState() != ClientCallStateEnum.CLIENT_KICKOFF) {
                currentCallState.updateCallState(currentCallState
                    .createCallState(ClientCallStateEnum.CLIENT_KICKOFF));
            }
        } else {
            if (status == ConnectionStatus.DISCONNECTED) {
                if (currentCallState.getCallState() != ClientCallStateEnum.CLIENT_DISCONNECT) {
                    currentCallState.updateCallState(currentCallState
                        .createCallState(ClientCallStateEnum.CLIENT_DISCONNECT));
                }
            }
        }
    }

    /**
     * 断开登出
     *
     * @param reconnectTimes 重拨次数
     */
    private void handleDisconnectState(int reconnectTimes) {
        // Runs on the reRegister worker after every registration attempt has failed. It ends the
        // session and reports DISCONNECTED.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 44) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 44).accessFunc(44, new Object[]{reconnectTimes}, this);

            return;
        }

        // A call still being set up gets up to 24 × 500 ms = 12 seconds to settle. Any exception,
        // an interrupt included, ends the wait early.
        if (getCallState().getCallState() == ClientCallStateEnum.CLIENT_UNDERWAY) {
            for (int count = 0; count < 24; count++) {
                try {
                    Thread.sleep(500);
                    ClientCallStateEnum state = getCallState().getCallState();
                    if (state != ClientCallStateEnum.CLIENT_UNDERWAY) {
                        break;
                    }
                } catch (Exception e) {
                    break;
                }
            }
        }

        // Hangs up every remaining call before logout, so logout's own hangup loop usually finds
        // nothing.
        List<PhoneCallInfo> phoneCallInfos =
            ConvertUtils.phoneCallInfoVector2List(phoneSDK.getAllCallInfo());
        if (phoneCallInfos != null && phoneCallInfos.size() > 0) {
            for (int i = 0; i < phoneCallInfos.size(); i++) {
                PhoneCallInfo phoneCallInfo = phoneCallInfos.get(i);
                if (null != phoneCallInfo) {
                    long logApiInBegin = LogTraceUtils.getCurrentTime();
                    LogWriter.i("handleDisconnectState will hangup; callid = " + phoneCallInfo.getCallId());
                    ErrorCodeType errorCodeType = currentCallState.hangup(phoneCallInfo.getCallId());
                    LogWriter.i("handleDisconnectState hangup over; result = " + ConvertUtils.errorCodeType2ClientResultCode(errorCodeType));
                    LogTraceUtils.commonLogApiInvoke(12, errorCodeType, phoneCallInfo.getCallId(), logApiInBegin, "", "", "", false);
                }
            }
        }

        // logout takes mLock and stops the polling thread. DISCONNECTED, with the attempt count,
        // is sent only when logout succeeds, and otherwise the status stays CONNECTING.
        ClientResultCode resultCode = this.logout();
        if (resultCode == ClientResultCode.SUCCESS) {
            updateConnectionStatus(ConnectionStatus.DISCONNECTED, true, reconnectTimes);
        }
    }

    /**
     * Runs logout on the request executor, so the caller neither blocks nor waits on mLock.
     */
    protected void asyncLogout() {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 45) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 45).accessFunc(45, new Object[0], this);

            return;
        }

        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("a718e25ee22c65b9f42ab3a96fdd07db", 1) != null) {
                    ASMUtils.getInterface("a718e25ee22c65b9f42ab3a96fdd07db", 1).accessFunc(1, new Object[0], this);

                    return;
                }

                logout();
            }
        });
    }

    /**
     * 更新网络状态
     *
     * @param status 状态
     * @param shouldNotify 是否发出回调通知
     * @param reconnectTimes 尝试重试的次数
     */
    private void updateConnectionStatus(ConnectionStatus status, boolean shouldNotify, int reconnectTimes) {
        // Listeners are notified only when the status actually changes and shouldNotify is set.
        // Repeating the current status does nothing.
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 46) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 46).accessFunc(46, new Object[]{status, new Byte(shouldNotify ? (byte) 1 : (byte) 0), reconnectTimes}, this);

            return;
        }

        LogWriter.i("enter updateConnectionStatus method; current status = " + currentConnStatus + "; new status = " + status);
        if (currentConnStatus != status) {
            currentConnStatus = status;
            if (shouldNotify) {
                notifyConnectStatus(currentConnStatus, reconnectTimes);
            }
        }
    }

    /**
     * Registers again in the background on the request executor. The path depends on whether a
     * proxy is set and whether calls are active. All attempts are counted, and the count goes into
     * the final status.
     */
    private void reRegister() {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 47) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 47).accessFunc(47, new Object[0], this);

            return;
        }

        LogWriter.i("enter reRegister method");
        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {

            @Override
            public void run() {
                if (ASMUtils.getInterface("1beeb970529be82a4d96e24a1070cf74", 1) != null) {
                    ASMUtils.getInterface("1beeb970529be82a4d96e24a1070cf74", 1).accessFunc(1, new Object[0], this);

                    return;
                }

                int count = 0;
                try {
                    boolean isDisconnect = false;
                    // An empty proxy means there is no fixed server, so a server is chosen from
                    // the SBC list or the existing one is retried.
                    if (TextUtils.isEmpty(mSipAccountInfo.getProxy())) {
                        LogWriter.i("action registerThread start");
                        phoneSDK.registerThread();
                        LogWriter.i("action registerThread end");
                        LogWriter.i("action getAllCallInfo start");
                        PhoneCallInfoVector temp = phoneSDK.getAllCallInfo();
                        String info = "action getAllCallInfo end; size = " + (temp == null ? "0" : String.valueOf(temp.size()));
                        LogWriter.i(info);
                        CommonUtils.getClientEnvironment();
                        // With no active calls, a fresh SBC list is requested with the "RECONNECT"
                        // reason. Keeping calls alive takes precedence over changing servers.
                        if (temp == null || temp.size() <= 0) {
                            // 无通话时重新获取SBC服务器列表，逐个尝试注册
                            List<SBCServerInfo> sbcServerInfos = HttpHandler.getSBCServerInfo(
                                mSipAccountInfo.getAccount(), CommonUtils.getDomain(), "RECONNECT");
                            // An empty fetch keeps the previous list. If no list has ever been
                            // fetched, the branch below marks the client disconnected with a count
                            // of 0.
                            if (sbcServerInfos != null && sbcServerInfos.size() != 0) {
                                mSbcServerInfos = sbcServerInfos;
                            }
                            if (mSbcServerInfos != null) {
                                isDisconnect = true;

                                for (int j = 0; j < mSbcServerInfos.size(); j++) {
                                    if (!isDisconnect)
                                        break;

                                    // The proxy is overwritten with each server tried. After a
                                    // success it holds that server's IP, so the next reRegister
                                    // takes the fixed-proxy path.
                                    String proxy = mSbcServerInfos.get(j).getPublicIp();
                                    mSipAccountInfo.setProxy(proxy);
                                    long delay = mSbcServerInfos.get(j).delaytime;
                                    // The first server gets up to four attempts and each later
                                    // server one, each after sleeping that server's delaytime.
                                    // With three servers that makes at most 4 + 1 + 1 = 6
                                    // attempts.
                                    if (j == 0) {
                                        for (int i = 0; i < 4; i++) {
                                            Thread.sleep(delay);
                                            count++;
                                            ErrorCodeType result = registerAccount(mSipAccountInfo);
                                            if (result == ErrorCodeType.SUCCESS) {
                                                isDisconnect = false;
                                                break;
                                            }
                                        }

                                    } else {
                                        Thread.sleep(delay);
                                        count++;
                                        ErrorCodeType result = registerAccount(mSipAccountInfo);
                                        if (result == ErrorCodeType.SUCCESS) {
                                            isDisconnect = false;
                                            break;
                                        }

                                    }

                                }

                            } else {
                                isDisconnect = true;
                            }
                        } else {

                            // Six attempts after sleeps of 0, 2, 4, 6, 8 and 10 seconds, 30
                            // seconds before the last one. Only a failed sixth attempt marks the
                            // client disconnected.
                            for (int i = 0; i < 6; i++) {
                                Thread.sleep(i * 2 * 1000);
                                count++;
                                ErrorCodeType result = registerAccount(mSipAccountInfo);
                                if (result == ErrorCodeType.SUCCESS) {
                                    isDisconnect = false;
                                    break;
                                }

                                if (i == 5) {// not connect
                                    isDisconnect = true;
                                }
                            }

                        }
                    } else {
                        LogWriter.i("action registerThread start proxy is not empty");
                        phoneSDK.registerThread();
                        LogWriter.i("action registerThread end proxy is not empty");

                        // With a proxy set, the same six-attempt schedule runs against that proxy
                        // only.
                        for (int i = 0; i < 6; i++) {
                            Thread.sleep(i * 2 * 1000);
                            count++;
                            ErrorCodeType result = registerAccount(mSipAccountInfo);
                            if (result == ErrorCodeType.SUCCESS) {
                                isDisconnect = false;
                                break;
                            }

                            if (i == 5) {// not connect
                                isDisconnect = true;
                            }
                        }

                    }

                    // When every attempt failed, handleDisconnectState ends the session on this
                    // same thread and reports DISCONNECTED itself.
                    if (isDisconnect) {// 剔人
                        handleDisconnectState(count);
                        return;
                    }

                    // Success sends CONNECTED with the number of attempts it took, which ends the
                    // CONNECTING guard.
                    updateConnectionStatus(ConnectionStatus.CONNECTED, true, count);

                } catch (Exception e) {
                    // An exception, such as an interrupted sleep, reports DISCONNECTED without
                    // logging out.
                    LogWriter.e("reRegister throw exception; message = " + e.getMessage());
                    updateConnectionStatus(ConnectionStatus.DISCONNECTED, true, count);
                }
            }

        });

    }

    /**
     * Keeps retrying while the SDK reports SWITCHING_NETWORK, up to 60 × 500 ms, about 30 seconds.
     * The first other code is returned. An exception returns SWITCHING_NETWORK, which callers
     * treat as a failure.
     */
    private ErrorCodeType registerAccount(SipAccountInfo info) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 48) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 48).accessFunc(48, new Object[]{info}, this);
        }

        ErrorCodeType errorCodeType = ErrorCodeType.SWITCHING_NETWORK;
        for (int timeCount = 0; timeCount < 60; timeCount++) {
            try {
                LogWriter.i("action updateRegisterAccount start");
                errorCodeType = phoneSDK.updateRegisterAccount(info);
                LogWriter.i("action updateRegisterAccount end; errorCodeType = " + errorCodeType);
                if (errorCodeType != ErrorCodeType.SWITCHING_NETWORK) {
                    return errorCodeType;
                }

                Thread.sleep(500);
            } catch (Exception e) {
                errorCodeType = ErrorCodeType.SWITCHING_NETWORK;
                LogWriter.e("registerAccount throw exception; message = " + e.getMessage());
                return errorCodeType;
            }
        }

        return errorCodeType;
    }

    /**
     * Refreshes the account used by reRegister. The object and its device id are created once, and
     * later logins overwrite only the credentials, registrar and proxy.
     */
    private void updateSipAccountInfo(String account, String password, String registrar, String proxy) {
        if (ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 49) != null) {
            ASMUtils.getInterface("1176baef89be64423328ed1c9928a285", 49).accessFunc(49, new Object[]{account, password, registrar, proxy}, this);

            return;
        }

        if (mSipAccountInfo == null) {
            mSipAccountInfo = new SipAccountInfo();
            mSipAccountInfo.setClientId(DeviceUtils.getDeviceId(CommonUtils.getContext()));
        }

        mSipAccountInfo.setAccount(account);
        mSipAccountInfo.setPassword(password);
        mSipAccountInfo.setRegistrar(registrar);
        mSipAccountInfo.setProxy(proxy);
    }

}
