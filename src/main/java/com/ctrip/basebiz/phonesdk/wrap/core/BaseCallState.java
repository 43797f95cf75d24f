/*
 * Base class for a call-state machine. Each subclass stands for one ClientCallStateEnum value, and
 * the PhoneClient holds whichever state object is current. Public operations that the current
 * state does not override fall back to defaults here, which log and report ILLEGAL_OPERATION. The
 * common* helpers call the native PhoneSDK. The ones that change state first install an
 * UnderwayState placeholder, then choose the next state from the SDK result or from the calls the
 * SDK still reports. updateCallState performs every switch and drops this object's event listener
 * once the client has moved on. Each method except the constructor first asks
 * ASMUtils.getInterface for a handler under a fixed key and index; when one exists, the method
 * passes its arguments to accessFunc and returns that result instead of running its own body.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.MuteType;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneInfo;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.InnerPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.CallInfoUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.ConvertUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class BaseCallState implements InnerPhoneEventListener {
    /**
     * Native SDK used by every common* helper, always after a registerThread call on the same
     * object.
     */
    protected PhoneSDK phoneSDK;
    /**
     * Owner of the current state. mPhoneClient.getCallState() returns the active BaseCallState,
     * which can be a different object from this one after a transition.
     */
    protected PhoneClient mPhoneClient;
    /**
     * The enum value this instance represents. Nothing here assigns it. checkState,
     * updateCallState and commonHandleDisconnectEvent compare it with the client's current state.
     */
    protected ClientCallStateEnum callState;
    /**
     * Per-instance monitor held by commonMakeCall, commonHold and commonHandleHangup. Every state
     * object gets its own lock, so it only serializes calls made through the same instance.
     */
    protected Object lock;
    public BaseCallState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        mPhoneClient = phoneClient;
        this.phoneSDK = phoneSDK;
        lock = new Object();
    }

    /**
     * Builds a fresh state object for the given enum, sharing this instance's client and SDK.
     * Because each call creates a new instance, the result starts with its own lock and no latch.
     */
    protected BaseCallState createCallState(ClientCallStateEnum clientCallStateEnum) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 1) != null) {
            return (BaseCallState) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 1).accessFunc(1, new Object[]{clientCallStateEnum}, this);
        }

        BaseCallState waitState;
        switch (clientCallStateEnum) {
            case CLIENT_NOLOGIN:
                waitState = new NoLoginState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_LOGGED:
                waitState = new LoggedState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_INCOMING:
                waitState = new IncommingState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_CALLING:
                waitState = new CallingState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_CONNECTED:
                waitState = new ConnectedState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_MULTI_CHANNEL:
                waitState = new MultiChannelState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_CONFERENCED:
                waitState = new ConferencedState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_HOLD:
                waitState = new HoldState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_UNDERWAY:
                waitState = new UnderwayState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_KICKOFF:
                waitState = new KickoffState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_DISCONNECT:
                waitState = new DisconnectState(mPhoneClient, phoneSDK);
                break;
            // Any enum value without its own case falls back to the not-logged-in state rather
            // than failing.
            default:
                waitState = new NoLoginState(mPhoneClient, phoneSDK);
                break;
        }
        return waitState;
    }

    /**
     * Returns this instance's own enum, not the client's current one. checkState relies on that
     * difference to detect a stale state object.
     */
    protected ClientCallStateEnum getCallState() {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 2) != null) {
            return (ClientCallStateEnum) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 2).accessFunc(2, new Object[]{}, this);
        }
        return callState;
    }

    /**
     * Undoes the UnderwayState placeholder after an SDK action fails. If the client still holds a
     * placeholder, this instance is reinstalled as current. If some other path has already moved
     * the client on, only this instance's listener is dropped.
     */
    protected void updateCallStateToCurrent() {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 3) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        if (mPhoneClient.getCallState().getCallState() == ClientCallStateEnum.CLIENT_UNDERWAY) {
            updateCallState(this);
        } else { // 当前不在进行中状态, 移除电话的监听
            removePhoneEventListener();
        }
    }

    /**
     * Installs the given object as the client's current state first, then decides whether this
     * instance should keep listening. Example: a CONNECTED instance passing a new HOLD state makes
     * the client hold the HOLD object and removes the CONNECTED listener. Passing an UnderwayState
     * removes nothing, so events arriving during the SDK call still reach this instance.
     */
    protected void updateCallState(BaseCallState callState) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 4) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 4).accessFunc(4, new Object[]{callState}, this);
            return;
        }
        // The log reads the client's state before setCallState replaces it, so it shows the old
        // and new values.
        LogWriter.i("enter updateCallState method; lastCallState = "
                + mPhoneClient.getCallState().getCallState() + ", new call state = " + callState.getCallState());
        mPhoneClient.setCallState(callState);
        if (callState.getCallState() != ClientCallStateEnum.CLIENT_UNDERWAY) {
            // A new state with the same enum as this instance keeps this listener registered.
            if (callState.getCallState() != this.callState) { // 此时是到下一个状态, 不需要继续监听了;
                removePhoneEventListener();
            }
        }
    }

    /**
     * True only while the client's current state carries the same enum as this instance. Example:
     * once a CALLING object has been replaced by a CONNECTED one, the old CALLING object returns
     * false. This method synchronizes on the instance itself, not on lock.
     */
    protected synchronized boolean checkState() {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 5) != null) {
            return (Boolean) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 5).accessFunc(5, new Object[]{}, this);
        }
        return mPhoneClient.getCallState().getCallState() == getCallState();
    }

    /**
     * One-shot latch shared by actionWait and actionNotify. Null means no wait is armed.
     */
    protected CountDownLatch countDownLatch;
    /**
     * Creates a count-1 latch on first use and blocks for at most 10 seconds. Returns true if
     * actionNotify released it in time and false on timeout. Interrupting the thread throws. Once
     * released, the same latch keeps returning true immediately until cleanCountDoanLatch clears
     * it.
     */
    protected boolean actionWait() throws InterruptedException {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 6) != null) {
            return (Boolean) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 6).accessFunc(6, new Object[]{}, this);
        }
        if (countDownLatch == null) {
            countDownLatch = new CountDownLatch(1);
        }
        // 最多等待 10 秒
        return countDownLatch.await(10000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Clearing the field makes the next actionWait create a new, unreleased latch.
     */
    protected void cleanCountDoanLatch() {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 7) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 7).accessFunc(7, new Object[]{}, this);
            return;
        }
        countDownLatch = null;
    }

    /**
     * Reads the field once into a local so that a concurrent clear between the null check and
     * getCount cannot cause a NullPointerException. True only when a latch exists and has not been
     * released.
     */
    protected boolean checkCountDownLatch() {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 8) != null) {
            return (Boolean) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 8).accessFunc(8, new Object[]{}, this);
        }
        CountDownLatch countDownLatch = this.countDownLatch;
        return countDownLatch != null && countDownLatch.getCount() > 0;
    }

    /**
     * Releases a pending actionWait. When no latch exists yet, nothing is recorded, so a wait
     * started afterwards still runs until actionNotify is called again or the 10 seconds pass.
     */
    protected void actionNotify() {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 9) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 9).accessFunc(9, new Object[]{}, this);
            return;
        }
        CountDownLatch countDownLatch = this.countDownLatch;
        if (checkCountDownLatch() && countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    /**
     * Entry point for events from the client. A null event is logged and ignored, and types other
     * than the three below are dropped. The casts assume each event's type matches its class; a
     * mismatch throws ClassCastException.
     */
    @Override
    public void handleEvent(IPhoneEvent phoneEvent) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 40) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 40).accessFunc(40, new Object[]{phoneEvent}, this);
            return;
        }
        if (phoneEvent == null) {
            LogWriter.i("enter handleEvent method; event is null");
            return;
        }
        LogWriter.i("enter handleEvent method; current state = " + callState
                + ", phoneEvent = " + phoneEvent.getEventType());
        switch (phoneEvent.getEventType()) {
            case INCOMING_CALL:
                IncomingCallEvent incomingCallEvent = (IncomingCallEvent) phoneEvent;
                handleIncomingEvent(incomingCallEvent);
                break;
            case ANSWER_CALL:
                AnswerCallEvent answerCallEvent = (AnswerCallEvent) phoneEvent;
                handleConnectedEvent(answerCallEvent);
                break;
            case HANGUP_CALL:
                HangupCallEvent disconnectCallEvent = (HangupCallEvent) phoneEvent;
                handleDisconnectedEvent(disconnectCallEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Default for each state-changing operation through conference: log the refusal with the
     * current enum, record it through LogTraceUtils, and return ILLEGAL_OPERATION. A state permits
     * an operation by overriding it.
     */
    public ErrorCodeType login(PhoneInfo info) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 10) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 10).accessFunc(10, new Object[]{info}, this);
        }
        LogWriter.e(callState + " 状态下不能执行 login 操作");
        LogTraceUtils.logIllgealOperation(callState, "login");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType logout() {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 11) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 11).accessFunc(11, new Object[]{}, this);
        }
        LogWriter.e(callState + " 状态下不能执行 logout 操作");
        LogTraceUtils.logIllgealOperation(callState, "logout");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    /**
     * The refusal is wrapped in an ErrorTypeAndUUID that carries only the error code; no UUID is
     * set.
     */
    public ErrorTypeAndUUID makeCall(String number, String extra) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 12) != null) {
            return (ErrorTypeAndUUID) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 12).accessFunc(12, new Object[]{number, extra}, this);
        }
        LogWriter.e(callState + " 状态下不能执行 makeCall 操作");
        LogTraceUtils.logIllgealOperation(callState, "makeCall");
        ErrorTypeAndUUID errorTypeAndUUID = new ErrorTypeAndUUID();
        errorTypeAndUUID.setErrorCodeType(ErrorCodeType.ILLEGAL_OPERATION);
        return errorTypeAndUUID;
    }

    public ErrorTypeAndUUID answer() {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 13) != null) {
            return (ErrorTypeAndUUID) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 13).accessFunc(13, new Object[]{}, this);
        }
        LogWriter.e(callState + " 状态下不能执行 answer 操作");
        LogTraceUtils.logIllgealOperation(callState, "answer");
        ErrorTypeAndUUID errorTypeAndUUID = new ErrorTypeAndUUID();
        errorTypeAndUUID.setErrorCodeType(ErrorCodeType.ILLEGAL_OPERATION);
        return errorTypeAndUUID;
    }

    public ErrorCodeType hold(String callId) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 14) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 14).accessFunc(14, new Object[]{callId}, this);
        }
        LogWriter.e(callState + " 状态下不能执行 hold 操作");
        LogTraceUtils.logIllgealOperation(callState, "hold");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType retrieve(String callId) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 15) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 15).accessFunc(15, new Object[]{callId}, this);
        }
        LogWriter.e(callState + " 状态下不能执行 retrieve 操作");
        LogTraceUtils.logIllgealOperation(callState, "retrieve");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType hangup(String callId) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 16) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 16).accessFunc(16, new Object[]{callId}, this);
        }
        LogWriter.e(callState + " 状态下不能执行 hangup 操作");
        LogTraceUtils.logIllgealOperation(callState, "hangup");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    /**
     * Overload that reports through an ErrorTypeAndUUID. The two-argument transfer below reports a
     * bare ErrorCodeType.
     */
    public ErrorTypeAndUUID transfer(String num, String callId, String sessionId) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 17) != null) {
            return (ErrorTypeAndUUID) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 17).accessFunc(17, new Object[]{num, callId, sessionId}, this);
        }
        LogWriter.e(callState + " 状态下不能执行 transfer 操作");
        LogTraceUtils.logIllgealOperation(callState, "transfer");
        ErrorTypeAndUUID errorTypeAndUUID = new ErrorTypeAndUUID();
        errorTypeAndUUID.setErrorCodeType(ErrorCodeType.ILLEGAL_OPERATION);
        return errorTypeAndUUID;
    }

    public ErrorCodeType transfer(String callId, String targetSession) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 18) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 18).accessFunc(18, new Object[]{callId, targetSession}, this);
        }
        LogWriter.e(callState + " 状态下不能执行 transfer 操作");
        LogTraceUtils.logIllgealOperation(callState, "transfer");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType conference(String callId1, List<String> numList) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 19) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 19).accessFunc(19, new Object[]{callId1, numList}, this);
        }
        LogWriter.e(callState + " 状态下不能执行 conference 操作");
        // The trace labels here are short tags passed as written, not always the method name.
        LogTraceUtils.logIllgealOperation(callState, "confernece");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType sendDTMF(String sessionId, String dtmf) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 20) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 20).accessFunc(20, new Object[]{sessionId, dtmf}, this);
        }
        LogWriter.e(callState + " 状态下不能执行 sendDTMF 操作");
        LogTraceUtils.logIllgealOperation(callState, "dtmf");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    /**
     * The boolean reaches the dispatcher boxed as a Byte, 1 for mute and 0 for not mute.
     */
    public ErrorCodeType setMute(boolean isMute) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 21) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 21).accessFunc(21, new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this);
        }
        LogWriter.e(callState + " 状态下不能执行 setMute 操作");
        LogTraceUtils.logIllgealOperation(callState, "mute");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    /**
     * Query defaults differ from the operations above: nothing is logged, and a fixed value is
     * returned. Here it is null.
     */
    public CallQuality getCallQuality(String callId) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 22) != null) {
            return (CallQuality) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 22).accessFunc(22, new Object[]{callId}, this);
        }
        return null;
    }

    /**
     * Returns 0 when the current state does not override it.
     */
    public int getVolume(MediaType mediaType) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 23) != null) {
            return (Integer) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 23).accessFunc(23, new Object[]{mediaType}, this);
        }
        return 0;
    }

    /**
     * Does nothing when the current state does not override it.
     */
    public void setVolume(MediaType mediaType, int volume) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 24) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 24).accessFunc(24, new Object[]{mediaType, volume}, this);
            return;
        }
    }

    /**
     * Returns -1 when the current state does not override it.
     */
    public int getRxPkt() {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 25) != null) {
            return (Integer) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 25).accessFunc(25, new Object[]{}, this);
        }
        return -1;
    }

    /**
     * Shared dial flow. First verify the state under lock and install an UnderwayState
     * placeholder. Then call the SDK and move to CALLING on SUCCESS; otherwise fall back via
     * updateCallStateToCurrent. Example: a null SDK result reverts the state and returns
     * RSN_SEND_EVENT_ERROR, so the caller never receives null.
     */
    protected ErrorTypeAndUUID commonMakeCall(String number, String extra) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 26) != null) {
            return (ErrorTypeAndUUID) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 26).accessFunc(26, new Object[]{number, extra}, this);
        }
        synchronized (lock) {
            // The check must come before the placeholder is installed; afterwards the client's
            // state is UNDERWAY and checkState would always fail. A stale instance returns
            // RSN_CALL_STATE_ERROR without touching the SDK.
            boolean isIllegalOperation = !checkState();
            if (isIllegalOperation) {
                ErrorTypeAndUUID uuid = new ErrorTypeAndUUID();
                uuid.setErrorCodeType(ErrorCodeType.RSN_CALL_STATE_ERROR);
                return uuid;
            }
            // Installed before the blocking SDK call, so the client reports UNDERWAY and this
            // instance fails checkState while the call is in progress.
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action makeCall start");
            ErrorTypeAndUUID errorTypeAndUUID = phoneSDK.call(number, extra, "");
            LogWriter.i("action makeCall end; errorCodeType = "
                    + (errorTypeAndUUID == null ? "null" : errorTypeAndUUID.getErrorCodeType()));
            // A non-null result keeps the SDK's own error code. Only a SUCCESS result advances the
            // state.
            if (errorTypeAndUUID != null) {
                if (errorTypeAndUUID.getErrorCodeType() == ErrorCodeType.SUCCESS) {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_CALLING));
                } else {
                    updateCallStateToCurrent();
                }
            } else {
                updateCallStateToCurrent();
                errorTypeAndUUID = new ErrorTypeAndUUID();
                errorTypeAndUUID.setErrorCodeType(ErrorCodeType.RSN_SEND_EVENT_ERROR);
            }
            return errorTypeAndUUID;
        }
    }

    /**
     * Same placeholder-then-decide pattern as commonMakeCall but without a checkState guard.
     * SUCCESS moves to HOLD; any other code reverts, and the SDK's code is returned unchanged.
     */
    protected ErrorCodeType commonHold(String callId) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 27) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 27).accessFunc(27, new Object[]{callId}, this);
        }
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action hold start");
            ErrorCodeType errorCodeType = phoneSDK.hold(callId);
            LogWriter.i("action hold end; errorCodeType = " + errorCodeType);
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_HOLD));
            } else {
                updateCallStateToCurrent();
            }
            return errorCodeType;
        }
    }

    /**
     * Unlike hold, a successful hangup does not pick a fixed next state.
     * commonHandleDisconnectEvent derives it from the calls the SDK still reports. Passing null is
     * fine because that method's body never reads its argument.
     */
    protected ErrorCodeType commonHandleHangup(String callId) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 28) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 28).accessFunc(28, new Object[]{callId}, this);
        }
        LogWriter.i("enter commonHandleHangup method; callId = " + callId);
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action hangup start");
            ErrorCodeType errorCodeType = phoneSDK.hangup(callId);
            LogWriter.i("action hangup end; errorCodeType = " + errorCodeType);
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                commonHandleDisconnectEvent(null);
            } else {
                updateCallStateToCurrent();
            }
            return errorCodeType;
        }
    }

    /**
     * Order matters: the client's state is settled first, then the trace is written, and only then
     * are listeners notified. Listeners therefore see the post-hangup state, and notifyPhoneEvent
     * stamps the event's call info as HANGUP.
     */
    protected void commonDispatchDisconnectEvent(HangupCallEvent hangupCallEvent) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 29) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 29).accessFunc(29, new Object[]{hangupCallEvent}, this);
            return;
        }
        LogWriter.i("enter commonDispatchDisconnectEvent method");
        commonHandleDisconnectEvent(hangupCallEvent);
        LogTraceUtils.commonLogEvent(22, hangupCallEvent);
        notifyPhoneEvent(hangupCallEvent);
    }

    /**
     * Chooses the next state from the SDK's live call list. With one call, the order of preference
     * is connected, then held, then alerting. With several calls, it is any connected call
     * (MULTI_CHANNEL), then any alerting call (CALLING), then HOLD. With none, the timer stops and
     * the state becomes LOGGED. Each branch switches only when the client is not already in the
     * target state. Example: two calls, one connected and one held, give MULTI_CHANNEL.
     */
    protected void commonHandleDisconnectEvent(HangupCallEvent hangupCallEvent) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 30) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 30).accessFunc(30, new Object[]{hangupCallEvent}, this);
            return;
        }
        PhoneCallInfoVector vector = phoneSDK.getAllCallInfo();
        LogWriter.i("commonHandleDisconnectEvent vector = " + vector + ", call info size = " + (vector == null ? 0L : vector.size()));
        // Read once before any switch, so every branch compares against the state that was current
        // on entry. When called from commonHandleHangup this is the UnderwayState placeholder, so
        // each branch that calls updateCallState always installs a new state.
        BaseCallState currentCallState = mPhoneClient.getCallState();
        if (vector != null && vector.size() != 0) {
            long size = vector.size();
            // A single remaining call decides the state by its own status.
            if (size == 1) { // 还有一个电话呼叫, 判断电话的状态
                if (CallInfoUtils.hasConnecttedCall(vector)) { // 还有一个 connected 状态的电话, 切换为 Connected 状态
                    if (currentCallState.callState != ClientCallStateEnum.CLIENT_CONNECTED) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
                    }
                } else if (CallInfoUtils.hasHoldCall(vector)) { // 还有一个 hold 状态的电话, 切换为 Hold 状态
                    if (currentCallState.callState != ClientCallStateEnum.CLIENT_HOLD) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_HOLD));
                    }
                } else if (CallInfoUtils.hasAlertCall(vector)) { // 还有一个 alerting 状态的电话, 保持在 Calling 状态
                    if (currentCallState.callState != ClientCallStateEnum.CLIENT_CALLING) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_CALLING));
                    }
                } else { // 其他状态只记录日志
                    // A single call in any other status is only logged; the state is left
                    // unchanged.
                    LogWriter.i("enter other case = " + vector.get(0).getCallState());
                }
            } else {
                // Two or more calls remain.
                if (CallInfoUtils.hasConnecttedCall(vector)) { // 还是有电话呼叫存在, 切换为多通道电话
                    if (currentCallState.callState != ClientCallStateEnum.CLIENT_MULTI_CHANNEL) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_MULTI_CHANNEL));
                    }
                } else if (CallInfoUtils.hasAlertCall(vector)) { // 还有 alerting 状态的电话, 切换为 Calling 状态
                    if (currentCallState.callState != ClientCallStateEnum.CLIENT_CALLING) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_CALLING));
                    }
                } else { // 电话都处于 hold 状态了, 也切换为 Hold 状态
                    if (currentCallState.callState != ClientCallStateEnum.CLIENT_HOLD) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_HOLD));
                    }
                }
            }
        } else { // 电话都已经挂断了, 直接切换到登陆状态
            // No calls remain, so the call timer is stopped before returning to the logged-in
            // state.
            TimerManager.getInstance().stopTimer();
            if (currentCallState.callState != ClientCallStateEnum.CLIENT_LOGGED) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
            }
        }
    }

    /**
     * Sends the tones directly, without taking lock and without changing state. The SDK's result
     * code is returned unchanged.
     */
    protected ErrorCodeType commonSendDTMF(String sessionId, String dtmf) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 31) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 31).accessFunc(31, new Object[]{sessionId, dtmf}, this);
        }

        ErrorCodeType errorCodeType;
        LogWriter.i("action registerThread start");
        phoneSDK.registerThread();
        LogWriter.i("action registerThread end");
        LogWriter.i("action sendDTMF start");
        errorCodeType = phoneSDK.sendDTMF(dtmf);
        LogWriter.i("action sendDTMF end; errorCodeType = " + errorCodeType);
        return errorCodeType;
    }

    /**
     * Maps the boolean to the SDK's MuteType: true gives MUTE, false gives NOT_MUTE. No state
     * change or lock is involved.
     */
    protected ErrorCodeType commonSetMute(boolean isMute) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 32) != null) {
            return (ErrorCodeType) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 32).accessFunc(32, new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this);
        }
        LogWriter.i("action registerThread start");
        phoneSDK.registerThread();
        LogWriter.i("action registerThread end");
        MuteType muteType;
        if (isMute) {
            muteType = MuteType.MUTE;
        } else {
            muteType = MuteType.NOT_MUTE;
        }
        LogWriter.i("action setMute start");
        ErrorCodeType errorCodeType = phoneSDK.setMute(muteType);
        LogWriter.i("action setMute end; errorCodeType = " + errorCodeType);
        return errorCodeType;
    }

    /**
     * Clamps the volume to 0..100 before passing it to the SDK. Example: 150 becomes 100 and -5
     * becomes 0. The SDK's result is only logged, because this method returns nothing.
     */
    protected void commonSetVolume(MediaType mediaType, int volume) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 33) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 33).accessFunc(33, new Object[]{mediaType, volume}, this);
            return;
        }
        if (volume < 0) {
            volume = 0;
        }
        if (volume > 100) {
            volume = 100;
        }
        LogWriter.i("action registerThread start");
        phoneSDK.registerThread();
        LogWriter.i("action registerThread end");
        LogWriter.i("action setVolume start");
        ErrorCodeType errorCodeType = phoneSDK.setVolume(mediaType, volume);
        LogWriter.i("action setVolume end; errorCodeType = " + errorCodeType);
    }

    /**
     * Fetches the SDK's raw call dump for the id. A null or empty dump yields null; otherwise
     * ConvertUtils parses the dump into a CallQuality tagged with the same id.
     */
    protected CallQuality commonGetCallQuality(String id) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 34) != null) {
            return (CallQuality) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 34).accessFunc(34, new Object[]{id}, this);
        }
        LogWriter.i("action registerThread start");
        phoneSDK.registerThread();
        LogWriter.i("action registerThread end");
        LogWriter.i("action getCallDump start");
        String dump = phoneSDK.getCallDump(id);
        LogWriter.i("action getCallDump; dump = " + dump);
        if (!TextUtils.isEmpty(dump)) {
            return ConvertUtils.dumpInfo2CallQuality(id, dump);
        }
        return null;
    }

    /**
     * Returns the SDK's volume for the media type unchanged, with no clamping on the way out.
     */
    protected int commonGetVolume(MediaType mediaType) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 35) != null) {
            return (Integer) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 35).accessFunc(35, new Object[]{mediaType}, this);
        }
        LogWriter.i("action registerThread start");
        phoneSDK.registerThread();
        LogWriter.i("action registerThread end");
        LogWriter.i("action getVolume start");
        int volume = phoneSDK.getVolume(mediaType);
        LogWriter.i("action getVolume end; volume = " + volume);
        return volume;
    }

    /**
     * Returns the SDK's received-packet count as reported by getRxCount.
     */
    protected int commonGetRtpPkt() {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 36) != null) {
            return (Integer) ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 36).accessFunc(36, new Object[]{}, this);
        }
        LogWriter.i("action registerThread start");
        phoneSDK.registerThread();
        LogWriter.i("action registerThread end");
        LogWriter.i("action commonGetRtpPkt start");
        int pktSize = phoneSDK.getRxCount();
        LogWriter.i("action commonGetRtpPkt end; pktSize = " + pktSize);
        return pktSize;
    }

    /**
     * Registration runs later on the inner callback executor, so it may not have happened yet when
     * this method returns. BaseCallState.this registers the state object, not the Runnable. A null
     * client skips registration.
     */
    protected void addPhoneEventListener() {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 37) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 37).accessFunc(37, new Object[]{}, this);
            return;
        }
        LogWriter.i("enter addPhoneEventListener method, state = " + this);
        ThreadPoolHandler.getInnerCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("d8171891f1cb5ee69a57fe92fcd10d57", 1) != null) {
                    ASMUtils.getInterface("d8171891f1cb5ee69a57fe92fcd10d57", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                if (mPhoneClient != null) {
                    mPhoneClient.addPhoneEventListener(BaseCallState.this);
                }
            }
        });
    }

    /**
     * Also asynchronous, so events already queued to this instance may still arrive after the call
     * returns.
     */
    protected void removePhoneEventListener() {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 38) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 38).accessFunc(38, new Object[]{}, this);
            return;
        }
        LogWriter.i("enter removePhoneEventListener method, state = " + this);
        ThreadPoolHandler.getInnerCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("116e21abf4b2e5849738b8382e045013", 1) != null) {
                    ASMUtils.getInterface("116e21abf4b2e5849738b8382e045013", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                if (phoneSDK != null) {
                    mPhoneClient.removePhoneEventListener(BaseCallState.this);
                }
            }
        });
    }

    /**
     * Before forwarding to the client, stamps the event's call info with the matching
     * ClientCallState: INCOMING, ANSWERED or HANGUP. Other event types pass through unchanged. For
     * the three stamped types, getPhoneCallInfo must not return null.
     */
    protected void notifyPhoneEvent(IPhoneEvent phoneEvent) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 39) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 39).accessFunc(39, new Object[]{phoneEvent}, this);
            return;
        }
        LogWriter.i("enter notifyPhoneEvent method");
        if (phoneEvent instanceof IncomingCallEvent) {
            IncomingCallEvent incomingCallEvent = (IncomingCallEvent) phoneEvent;
            incomingCallEvent.getPhoneCallInfo().setCallState(ClientCallState.INCOMING);
        } else if (phoneEvent instanceof AnswerCallEvent) {
            AnswerCallEvent answerCallEvent = (AnswerCallEvent) phoneEvent;
            answerCallEvent.getPhoneCallInfo().setCallState(ClientCallState.ANSWERED);
        } else if (phoneEvent instanceof HangupCallEvent) {
            HangupCallEvent hangupCallEvent = (HangupCallEvent) phoneEvent;
            hangupCallEvent.getPhoneCallInfo().setCallState(ClientCallState.HANGUP);
        }
        mPhoneClient.notifyPhoneEvent(phoneEvent);
    }

    /**
     * Hook for INCOMING_CALL events routed from handleEvent. A state reacts to incoming calls by
     * overriding it.
     */
    protected void handleIncomingEvent(IncomingCallEvent incomingCallEvent) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 41) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 41).accessFunc(41, new Object[]{incomingCallEvent}, this);
            return;
        } // 默认的处理什么都不执行
    }

    /**
     * Hook for ANSWER_CALL events routed from handleEvent.
     */
    protected void handleConnectedEvent(AnswerCallEvent answerCallEvent) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 42) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 42).accessFunc(42, new Object[]{answerCallEvent}, this);
            return;
        } // 默认的处理什么都不执行
    }

    /**
     * Hook for HANGUP_CALL events routed from handleEvent. A state override can use
     * commonDispatchDisconnectEvent to update the state and notify listeners.
     */
    protected void handleDisconnectedEvent(HangupCallEvent disconnectCallEvent) {
        if (ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 43) != null) {
            ASMUtils.getInterface("77e4d00b1d205ef51e5f02ee9159d438", 43).accessFunc(43, new Object[]{disconnectCallEvent}, this);
            return;
        } // 默认的处理什么都不执行
    }

}
