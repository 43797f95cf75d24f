/*
 * Drives one VoIP call through the SDK manager: login, placing and ending calls, mute and speaker
 * toggles, and turning SDK phone events into call status updates for registered observers. Each
 * method except the constructor, and each anonymous callback, first asks ASMUtils.getInterface for
 * a handler under a key and an index. When a handler exists, the work is passed to accessFunc and
 * the body below is skipped. State lives in a lazily created singleton (status, current call info,
 * mute, speaker, network-error flag), plus a static end reason that outlives the instance.
 * Observers are told on the UI thread, and a FINISHED notice that reaches at least one observer
 * tears the engine down through clear(), so the next getInstance() builds and registers a fresh
 * one.
 */
package com.ctrip.ct.corpvoip.android.call.voip;

import android.text.TextUtils;
import android.util.Log;

import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.IPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpvoip.android.call.manager.CallInfoManager;
import com.ctrip.ct.corpvoip.android.call.manager.SDKManager;
import com.ctrip.ct.corpvoip.android.call.ui.VoIPDialingActivity;
import com.ctrip.ct.corpvoip.android.call.util.ThreadUtils;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * VoIP 相关功能单例
 */
public class VoIPCallEngine implements IPhoneEventListener, VoIPTimer.OnTimeCallback {

    private static final String TAG = "VoIPCallEngine";
    public static final int MIN_CALL_DURATION = 30;//最短通话时长
    /**
     * Sent as SDK_code in trace logs for steps the engine reports on its own; SDK callback results
     * send statusCode.getValue() instead, so 99 separates local steps from SDK result codes.
     */
    private final int CODE = 99;//SDK状态轨迹

    /**
     * Vector makes each add and remove call synchronized; add does no duplicate check, so an
     * observer added twice is notified twice per notice.
     */
    private Vector<VoIPActionObserver> observers = new Vector<>();

    /**
     * Current call phase, written by doLogin, makeCall, hangup, onAudioStreamTimeout and SDK
     * events, and reset to NONE by clear().
     */
    private VoIPCallStatus.CallStatus mCallStatus;
    private SDKManager mSDKManager;
    /**
     * Call being handled, set by makeCall's success callback and by incoming or answer events;
     * hangup needs its call id, and logStatus reads its calling number.
     */
    private PhoneCallInfo mPhoneCallInfo;

    private static VoIPCallEngine instance;
    private boolean mute = false;// mute 状态
    private boolean speakerOn = false;//扬声器 状态
    /**
     * Set only by onAudioStreamTimeout and cleared by makeCall and incoming calls; hangup reads it
     * on every path to pick the network-error reason.
     */
    private boolean netErrorHangup = false;//音频流超时引起的挂断
    /**
     * Static, so it survives clear() and a new instance; nothing resets it between calls, so
     * doLogin reports whatever reason the previous call left.
     */
    private static VoIPCallStatus.CallEndReason callEndReason = VoIPCallStatus.CallEndReason.NORMAL;//通话结束原因

    private VoIPCallEngine() {
        mSDKManager = SDKManager.getInstance();
        // Registering here is what routes SDK phone events to handleEvent and the other listener
        // callbacks of this instance.
        mSDKManager.addPhoneEventListener(this);
        mCallStatus = VoIPCallStatus.CallStatus.NONE;
    }

    public static VoIPCallEngine getInstance() {
        // A returned handler supplies the instance itself, so the field below is neither read nor
        // created.
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 1) != null) {
            return (VoIPCallEngine) ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 1).accessFunc(1, new Object[]{}, null);
        }
        // Lazy creation without locking; after clear() sets the field to null, this builds a new
        // engine that registers with SDKManager again, with mute and speaker back to false.
        if (instance == null) {
            instance = new VoIPCallEngine();
        }
        return instance;
    }

    public void addObserver(VoIPActionObserver observer) {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 2) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 2).accessFunc(2, new Object[]{observer}, this);
            return;
        }
        // Adds only a non-null observer to an existing list; anything else is logged instead of
        // added.
        if (observers != null && null != observer) {
            if (null != observer) {
                observers.add(observer);
            }
        } else {
            LogUtil.d(TAG, "addObserver failed" + observer + "，" + observers);
        }
    }

    public void removeObserver(VoIPActionObserver observer) {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 3) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 3).accessFunc(3, new Object[]{observer}, this);
            return;
        }
        if (observers != null && null != observer) {
            LogUtil.d(TAG, "removeObserver:" + observer);
            // Vector.remove drops only the first matching entry, so an observer added twice stays
            // registered once.
            observers.remove(observer);
        }
    }

    /**
     * 登录
     */
    public void doLogin(final String clientId, String username, String password, String calledNumber, final SDKManager.ILoginResult loginCallBack) {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 4) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 4).accessFunc(4, new Object[]{clientId, username, password, calledNumber, loginCallBack}, this);
            return;
        }
        // The trace is queued first, then the login request is handed to SDKManager together with
        // loginCallBack, which this engine never sees.
        logStatus("正在登录", CODE);
        mSDKManager.doLogin(clientId, username, password, calledNumber, loginCallBack);
        // LOGIN is set as soon as the request is sent, without waiting for the login result.
        mCallStatus = VoIPCallStatus.CallStatus.LOGIN;
        // Observers get null call info and the static end reason left from any earlier call.
        notifyObservers(null, VoIPCallStatus.CallStatus.LOGIN, callEndReason);
    }

    /**
     * 发起呼叫
     *
     * @param srcNumber  主叫号码
     * @param destNumber 被叫号码
     */
    public void makeCall(String srcNumber, String destNumber) {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 5) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 5).accessFunc(5, new Object[]{srcNumber, destNumber}, this);
            return;
        }
        logStatus("正在呼叫", CODE);
        // Clearing the flag keeps a timeout from an earlier call from labelling this call's end as
        // a network error.
        netErrorHangup = false;
        // The result arrives asynchronously; on success the returned call info becomes the current
        // call and is recorded in CallInfoManager before observers see CALLING.
        mSDKManager.makeCall(srcNumber, destNumber, new ResultCallBack<PhoneCallInfo>("") {
            @Override
            public void onResult(Object userData, ClientResultCode statusCode, PhoneCallInfo result, String message) {
                // Nested callbacks use their own key with index 1, so each can be handled apart
                // from the outer method.
                if (ASMUtils.getInterface("6023d7887611c7f51e22d3d123e76517", 1) != null) {
                    ASMUtils.getInterface("6023d7887611c7f51e22d3d123e76517", 1).accessFunc(1, new Object[]{userData, statusCode, result, message}, this);
                    return;
                }
                if (statusCode == ClientResultCode.SUCCESS) {
                    Log.d(TAG, "onResult statusCode " + statusCode + ", reason = " + message);
                    mPhoneCallInfo = result;
                    CallInfoManager.getInstance().addCallInfo(mPhoneCallInfo);

                    mCallStatus = VoIPCallStatus.CallStatus.CALLING;
                    notifyObservers(mPhoneCallInfo, VoIPCallStatus.CallStatus.CALLING, VoIPCallEngine.callEndReason);

                } else { //失败的回调
                    Log.d(TAG, "onResult statusCode " + statusCode + ", reason = " + message);
                    // Failure ends the call as FINISHED with CALL_FAILED, and notifyObservers then
                    // runs clear() after the observers are told, provided any are registered.
                    mCallStatus = VoIPCallStatus.CallStatus.FINISHED;
                    VoIPCallEngine.callEndReason = VoIPCallStatus.CallEndReason.CALL_FAILED;
                    notifyObservers(result, VoIPCallStatus.CallStatus.FINISHED, VoIPCallEngine.callEndReason);
                }
            }
        });
    }

    /**
     * 挂断电话
     */
    public void hangup() {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 6) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 6).accessFunc(6, new Object[]{}, this);
            return;
        }
        logStatus("正在退出通话", CODE);
        // Ring, speaker and timer are stopped before the SDK is asked, so they stop even when the
        // SDK hangup fails or there is no current call.
        VoIPRing.instance().stopRing();
        VoIPRing.instance().closeSpeaker();
        VoIPTimer.instance().endCount();
        VoIPTimer.instance().clearDuration();
        // The branch decides the reason: for example, hangup() called before makeCall's success
        // callback finds no call info and ends with INTERRUPT, or CANCEL_WHEN_NET_ERROR after an
        // audio timeout.
        if (mPhoneCallInfo != null) {
            mSDKManager.hangup(mPhoneCallInfo.getCallId(), new ResultCallBack("") {
                @Override
                public void onResult(Object userData, ClientResultCode statusCode, Object o, String message) {
                    if (ASMUtils.getInterface("13c888343493001705a3826a68a24a51", 1) != null) {
                        ASMUtils.getInterface("13c888343493001705a3826a68a24a51", 1).accessFunc(1, new Object[]{userData, statusCode, o, message}, this);
                        return;
                    }
                    Log.d(TAG, "hangup onResult=" + statusCode);
                    logStatus("已经退出通话", statusCode.getValue());
                    if (statusCode == ClientResultCode.SUCCESS) {
                        // A fresh PhoneCallInfo carrying only the call id is removed from
                        // CallInfoManager, and observers receive this id-only object rather than
                        // mPhoneCallInfo.
                        PhoneCallInfo phoneCallInfo = new PhoneCallInfo();
                        phoneCallInfo.setCallId(mPhoneCallInfo.getCallId());
                        CallInfoManager.getInstance().removeCallInfo(phoneCallInfo);
                        mCallStatus = VoIPCallStatus.CallStatus.FINISHED;
                        VoIPCallEngine.callEndReason = netErrorHangup ? VoIPCallStatus.CallEndReason.CANCEL_WHEN_NET_ERROR : VoIPCallStatus.CallEndReason.NORMAL;
                        notifyObservers(phoneCallInfo, mCallStatus, VoIPCallEngine.callEndReason);
                    } else {
                        // On a failed SDK hangup the status change runs on the UI thread,
                        // observers get the full mPhoneCallInfo with HANGUP_FAILED, and the call
                        // stays in CallInfoManager.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("5bc9e854515e59957000ca90ce45c951", 1) != null) {
                                    ASMUtils.getInterface("5bc9e854515e59957000ca90ce45c951", 1).accessFunc(1, new Object[]{}, this);
                                    return;
                                }
                                mCallStatus = VoIPCallStatus.CallStatus.FINISHED;
                                VoIPCallEngine.callEndReason = netErrorHangup ? VoIPCallStatus.CallEndReason.CANCEL_WHEN_NET_ERROR : VoIPCallStatus.CallEndReason.HANGUP_FAILED;
                                notifyObservers(mPhoneCallInfo, mCallStatus, VoIPCallEngine.callEndReason);
                            }
                        });
                    }
                }
            });
        } else {
            // With no current call there is nothing to end at the SDK, so observers are told right
            // away with null call info.
            mCallStatus = VoIPCallStatus.CallStatus.FINISHED;
            VoIPCallEngine.callEndReason = netErrorHangup ? VoIPCallStatus.CallEndReason.CANCEL_WHEN_NET_ERROR : VoIPCallStatus.CallEndReason.INTERRUPT;
            notifyObservers(null, mCallStatus, VoIPCallEngine.callEndReason);
        }

        // Logout is requested right after the hangup request without waiting for its result, and
        // runs on every path, including when there is no current call.
        logStatus("正在登出", CODE);
        SDKManager.getInstance().doLoginOut(new ResultCallBack("") {
            @Override
            public void onResult(Object userData, ClientResultCode statusCode, Object o, String message) {
                if (ASMUtils.getInterface("0e34f84fa434259584c49db60a37f373", 1) != null) {
                    ASMUtils.getInterface("0e34f84fa434259584c49db60a37f373", 1).accessFunc(1, new Object[]{userData, statusCode, o, message}, this);
                    return;
                }
                logStatus("已经登出", statusCode.getValue());
                // Only failure is written here; nothing in this class sets the flag back to true.
                if (statusCode != ClientResultCode.SUCCESS) {
                    SDKManager.lastLogoutSuccess = false;
                }
            }
        });
    }

    /**
     * 電話結束
     */
    public void clear() {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 7) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 7).accessFunc(7, new Object[]{}, this);
            return;
        }
        // Undoes the constructor's registration and drops all observers; callers still holding the
        // old reference keep an engine that no longer receives SDK events.
        mSDKManager.removePhoneEventListener(VoIPCallEngine.this);
        mSDKManager.removeManagerListener();
        observers.clear();
        instance = null;
        mCallStatus = VoIPCallStatus.CallStatus.NONE;
    }

    private void notifyObservers(final PhoneCallInfo phoneCallInfo, final VoIPCallStatus.CallStatus status, final VoIPCallStatus.CallEndReason endReason) {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 8) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 8).accessFunc(8, new Object[]{phoneCallInfo, status, endReason}, this);
            return;
        }
        // With no observers nothing is posted, so a FINISHED status then does not reach clear()
        // and the engine stays registered.
        if (observers != null && observers.size() > 0) {
            // Arguments are captured as finals, so field changes made before the runnable runs do
            // not alter this notice.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("552bc8b6f1478c6ea6edc322ab4a6acf", 1) != null) {
                        ASMUtils.getInterface("552bc8b6f1478c6ea6edc322ab4a6acf", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    // Every observer is told before clear() empties the same Vector, so removal
                    // never happens during this loop.
                    for (VoIPActionObserver observer : observers) {
                        observer.notifyCallState(phoneCallInfo, status, endReason);
                    }
                    if (status == VoIPCallStatus.CallStatus.FINISHED) {
                        clear();
                    }
                }
            });
        }
    }

    public void muteChange() {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 9) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 9).accessFunc(9, new Object[]{}, this);
            return;
        }
        // The local flag flips first and the new value is pushed to the SDK; it starts false and
        // is reset only by a new instance.
        mute = !mute;
        SDKManager.getInstance().setMute(mute);
    }

    public boolean isCallMute() {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 10) != null) {
            return (boolean) ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 10).accessFunc(10, new Object[]{}, this);
        }
        return mute;
    }

    public boolean isSpeakerOn() {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 11) != null) {
            return (boolean) ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 11).accessFunc(11, new Object[]{}, this);
        }
        return speakerOn;
    }

    public void speakerChange() {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 12) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 12).accessFunc(12, new Object[]{}, this);
            return;
        }
        Log.d(TAG, "speakerChange: current:" + speakerOn);
        // The action is chosen from the state before the toggle: with speakerOn false, openSpeaker
        // runs and the flag becomes true.
        if (speakerOn) {
            VoIPRing.instance().closeSpeaker();
        } else {
            VoIPRing.instance().openSpeaker();
        }
        speakerOn = !speakerOn;
    }

    public VoIPCallStatus.CallStatus getCallStatus() {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 13) != null) {
            return (VoIPCallStatus.CallStatus) ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 13).accessFunc(13, new Object[]{}, this);
        }
        return mCallStatus;
    }

    public int getCallDuration() {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 14) != null) {
            return (int) ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 14).accessFunc(14, new Object[]{}, this);
        }
        // Reads the shared VoIPTimer, which hangup ends and clears.
        return VoIPTimer.instance().getDuration();
    }


    /**
     * 电话监听信息处理
     */
    @Override
    public void handleEvent(IPhoneEvent event) {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 15) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 15).accessFunc(15, new Object[]{event}, this);
            return;
        }
        Log.d(TAG, "handleEvent: agentEvent " + event.getEventType());
        // Event types other than the three below are ignored; each cast relies on the event object
        // matching its reported type.
        switch (event.getEventType()) {
            case INCOMING_CALL:
                // An incoming call only stores the call, clears the network-error flag and opens
                // the dialing screen; status and observers stay untouched here.
                mPhoneCallInfo = ((IncomingCallEvent) event).getPhoneCallInfo();
                netErrorHangup = false;
                VoIPDialingActivity.start(CorpContextHolder.getContext(), mPhoneCallInfo, false);
                break;
            case ANSWER_CALL:
                mCallStatus = VoIPCallStatus.CallStatus.TALKING;
                mPhoneCallInfo = ((AnswerCallEvent) event).getPhoneCallInfo();
                // Marking the call ANSWERED lets a later CONNECTED status re-report TALKING.
                mPhoneCallInfo.setCallState(ClientCallState.ANSWERED);
                // The timer gets this engine as its callback, which is how onTime receives
                // durations.
                VoIPTimer.instance().startCount(VoIPCallEngine.this, 1000L);
                // The TALKING notice carries a null end reason.
                notifyObservers(mPhoneCallInfo, VoIPCallStatus.CallStatus.TALKING, null);
                break;
            case HANGUP_CALL:
                HangupCallEvent hangupCallEvent = (HangupCallEvent) event;
                // Hangup statuses map as BUSY to BUSY, REJECT to DECLINE, REQUEST_TIMEOUT to
                // CALL_TIMEOUT and NORMAL to THERE_HANGUP; any other status leaves the state as it
                // was.
                switch (hangupCallEvent.getHangupStatus()) {
                    case BUSY:
                        mCallStatus = VoIPCallStatus.CallStatus.FINISHED;
                        callEndReason = VoIPCallStatus.CallEndReason.BUSY;
                        notifyObservers(mPhoneCallInfo, VoIPCallStatus.CallStatus.FINISHED, callEndReason);
                        break;
                    case REJECT:
                        mCallStatus = VoIPCallStatus.CallStatus.FINISHED;
                        callEndReason = VoIPCallStatus.CallEndReason.DECLINE;
                        notifyObservers(mPhoneCallInfo, VoIPCallStatus.CallStatus.FINISHED, callEndReason);
                        break;
                    case REQUEST_TIMEOUT:
                        mCallStatus = VoIPCallStatus.CallStatus.FINISHED;
                        callEndReason = VoIPCallStatus.CallEndReason.CALL_TIMEOUT;
                        notifyObservers(mPhoneCallInfo, VoIPCallStatus.CallStatus.FINISHED, callEndReason);
                        break;
                    case NORMAL:
                        mCallStatus = VoIPCallStatus.CallStatus.FINISHED;
                        callEndReason = VoIPCallStatus.CallEndReason.THERE_HANGUP;
                        notifyObservers(mPhoneCallInfo, VoIPCallStatus.CallStatus.FINISHED, callEndReason);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 连接状态改变
     */
    @Override
    public void onConnectStatusChanged(ConnectionStatus status) {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 18) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 18).accessFunc(18, new Object[]{status}, this);
            return;
        }
        // This trace is written for every status, CONNECTED included.
        logStatus("尝试重新连接", CODE);
        switch (status) {
            case CONNECTED:
                // After a reconnect the observers' view is rebuilt from the call's own state:
                // ANSWERED gives TALKING, ALERTING gives CONNECTING, and any other state sends
                // nothing; mCallStatus is not changed.
                if (mPhoneCallInfo != null) {
                    if (mPhoneCallInfo.getCallState() == ClientCallState.ANSWERED) {
                        notifyObservers(mPhoneCallInfo, VoIPCallStatus.CallStatus.TALKING, callEndReason);
                    } else if (mPhoneCallInfo.getCallState() == ClientCallState.ALERTING) {
                        notifyObservers(mPhoneCallInfo, VoIPCallStatus.CallStatus.CONNECTING, callEndReason);
                    }
                }
                break;
            case CONNECTING:
                // Sent even when mPhoneCallInfo is null.
                notifyObservers(mPhoneCallInfo, VoIPCallStatus.CallStatus.CONNECTING, callEndReason);
                break;
            default:
                break;
        }
    }

    /**
     * 音频流超时
     */
    @Override
    public void onAudioStreamTimeout() {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 19) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 19).accessFunc(19, new Object[]{}, this);
            return;
        }
        // A timeout always ends the call through hangup(), which also logs out.
        logStatus("语音流超时", CODE);
        // The reason and status are set before hangup(), which stops local audio, ends the SDK
        // call and logs out. hangup() keeps the network-error reason in each of its paths.
        callEndReason = VoIPCallStatus.CallEndReason.CANCEL_WHEN_NET_ERROR;
        netErrorHangup = true;
        mCallStatus = VoIPCallStatus.CallStatus.FINISHED;
        hangup();
    }

    /**
     * @param duration 通话时长
     */
    @Override
    public void onTime(final int duration) {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 20) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 20).accessFunc(20, new Object[]{duration}, this);
            return;
        }
        // Ticks are forwarded on the UI thread by looping over observers directly, not through
        // notifyObservers, so no empty check or clear() applies.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("50efa6940f242f64da231f8e29cba73f", 1) != null) {
                    ASMUtils.getInterface("50efa6940f242f64da231f8e29cba73f", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                for (VoIPActionObserver observer : observers) {
                    observer.notifyCallTimeAction(duration);
                }
            }
        });
    }

    /**
     * Apart from the handler check, statistics reports are not acted on.
     */
    @Override
    public void reportCallStatistics(CallStatistics callStatistics) {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 16) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 16).accessFunc(16, new Object[]{callStatistics}, this);
            return;
        }

    }

    /**
     * Apart from the handler check, quality reports are not acted on.
     */
    @Override
    public void reportCallQuality(CallQuality callQuality) {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 17) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 17).accessFunc(17, new Object[]{callQuality}, this);
            return;
        }
    }

    /**
     * Static, so the last written reason can be read after clear() or before any instance exists.
     */
    public static VoIPCallStatus.CallEndReason getCallEndReason() {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 21) != null) {
            return (VoIPCallStatus.CallEndReason) ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 21).accessFunc(21, new Object[]{}, null);
        }
        return callEndReason;
    }

    private void logStatus(final String status, final int code) {
        if (ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 22) != null) {
            ASMUtils.getInterface("8672ef08bb4dfd85a8615ba636d6f1ff", 22).accessFunc(22, new Object[]{status, code}, this);
            return;
        }
        // The trace map is built on an IO thread, so mPhoneCallInfo is read when the runnable
        // runs, not when logStatus was called.
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("27b8770c8566fece44f86bbb8431ac49", 1) != null) {
                    ASMUtils.getInterface("27b8770c8566fece44f86bbb8431ac49", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                // An empty string is sent when there is no current call or its calling number is
                // empty.
                String callnumber = mPhoneCallInfo != null && !TextUtils.isEmpty(mPhoneCallInfo.getCallingNumber()) ? mPhoneCallInfo.getCallingNumber() : "";

                Map<String, Object> map = new HashMap<>();
                map.put("SDK_code", code);
                map.put("call_number", callnumber);
                map.put("status", status);
                // Each trace carries SDK_code, call_number and status under one fixed trace name.
                CtripActionLogUtil.logTrace("corp.VoIP.service", map);
            }
        });
    }
}
