/*
 * Base of a state machine in which each state object decides which recognizer operations it
 * accepts. The recognizer holds one current state object. A state performs an operation under its
 * lock, installs intermediate and final states through setState, and hands slow audio work to the
 * shared work executor. The public operations here are refusal defaults that log an error and
 * report WARN_ILLEGAL_OPERATION, so a subclass accepts an operation only by overriding it. Each
 * method first asks ASMUtils.getInterface for a handler under a fixed key and index; when one is
 * returned, it forwards its arguments to accessFunc and skips the body.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.listener.OnTerminationListener;
import com.ctrip.lib.speechrecognizer.logtrace.LogTraceUtils;
import com.ctrip.lib.speechrecognizer.model.ResultMsg;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.ctrip.lib.speechrecognizer.utils.ThreadPoolHandler;
import com.ctrip.lib.speechrecognizer.ws.WebSocketManager;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class BaseRecognizerState implements OnTerminationListener {

    /**
     * Created on demand by awaitLatch or releaseLatch and cleared by resetLatch. A null latch
     * counts as not pending.
     */
    protected CountDownLatch latch;

    /**
     * Shared recognizer whose current state object every transition replaces; calling
     * getRecognizerState on it gives the live state, while this object's own currentState never
     * changes after construction.
     */
    protected SpeechRecognizerImpl speechRecognizer;

    /**
     * The constant this state reports; it stays null in this class and is set by each subclass
     * constructor shown, so it decides what isCurrentState and updateIfUnderway compare.
     */
    protected RecognizerState currentState;

    /**
     * Set only through setTerminationListener; PlayingState and RecodingState register themselves
     * here in their constructors.
     */
    private OnTerminationListener terminationListener;

    /**
     * Monitor that the subclass operations shown hold while switching states; it is created per
     * state object, so threads working on different state objects do not exclude each other.
     */
    protected Object lock;

    public BaseRecognizerState(SpeechRecognizerImpl speechRecognizer) {
        this.speechRecognizer = speechRecognizer;
        this.lock = new Object();
    }

    /**
     * 创建 state
     *
     * @param recognizerState
     * @return BaseRecognizerState
     */
    protected BaseRecognizerState createState(RecognizerState recognizerState) {
        // When the handler lookup returns non-null, the handler builds the state instead; the same
        // check-and-forward guard opens every method in this document, each with its own index.
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 1) != null) {
            return (BaseRecognizerState) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 1)
                    .accessFunc(1, new Object[]{recognizerState}, this);
        }

        // Every transition builds a fresh state object rather than reusing one; a constant not
        // listed falls to UNINITIALIZED, and a null argument throws NullPointerException at the
        // switch.
        switch (recognizerState) {
            case UNDERWAY:
                return new UnderwayState(speechRecognizer);
            case UNINITIALIZED:
                return new UninitializedState(speechRecognizer);
            case INITIALIZED:
                return new InitializedState(speechRecognizer);
            case RECODING:
                return new RecodingState(speechRecognizer);
            case PLAYING:
                return new PlayingState(speechRecognizer);
            default:
                return new UninitializedState(speechRecognizer);
        }
    }

    /**
     * 获取 recognizer state
     *
     * @return RecognizerState
     */
    public RecognizerState getRecognizerState() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 2) != null) {
            return (RecognizerState) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 2)
                    .accessFunc(2, new Object[0], this);
        }

        // This is the state's own constant, not the recognizer's live state; in the base class it
        // is null until a subclass sets it.
        return currentState;
    }

    /**
     * 如果是 UNDERWAY 状态则 更新状态为当前状态
     */
    protected void updateIfUnderway() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 3) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // Used on early-error returns after an intermediate state was installed: if the live state
        // reports UNDERWAY, this object, the state the operation started from, is put back, and
        // any other live state is left alone.
        if (speechRecognizer.getRecognizerState().getRecognizerState() == RecognizerState.UNDERWAY) {
            setState(this);
        }
    }

    /**
     * 更新 state
     *
     * @param newState new state
     */
    protected void setState(BaseRecognizerState newState) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 4) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 4).accessFunc(4, new Object[]{newState}, this);
            return;
        }

        // The log reads the recognizer's state before the swap, and it calls getRecognizerState on
        // the argument, so a null newState fails here before anything is changed.
        LogUtils.d("enter updateState method; lastState = "
                + speechRecognizer.getRecognizerState().getRecognizerState() + ", new state = " + newState.getRecognizerState());
        speechRecognizer.setRecognizerState(newState);
    }

    /**
     * 当前操作是否是最新状态操作
     *
     * @return boolean
     */
    protected synchronized boolean isCurrentState() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 5) != null) {
            return (Boolean) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 5)
                    .accessFunc(5, new Object[0], this);
        }

        // True when the live state reports the same constant as this one, even if it is a
        // different object; for example, a fresh INITIALIZED state still matches an older
        // INITIALIZED one. It synchronizes on this object, the same monitor as the latch methods,
        // not on lock.
        return speechRecognizer.getRecognizerState().getRecognizerState() == getRecognizerState();
    }

    protected void setTerminationListener(OnTerminationListener listener) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 6) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 6)
                    .accessFunc(6, new Object[]{listener}, this);
            return;
        }

        LogUtils.d("enter addOnTerminationListener method, listener = " + listener);
        // Replaces any earlier listener; passing null clears it.
        terminationListener = listener;
    }

    public OnTerminationListener getTerminationListener() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 7) != null) {
            return (OnTerminationListener) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 7)
                    .accessFunc(7, new Object[0], this);
        }

        return terminationListener;
    }

    /**
     * 同步latch 每次发起调用时，多线程间生效，10秒超时
     *
     * @return boolean 是否正常返回
     */
    protected boolean awaitLatch() throws InterruptedException {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 8) != null) {
            return (Boolean) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 8)
                    .accessFunc(8, new Object[0], this);
        }

        // The first caller (or an earlier releaseLatch) creates a latch with count 1. Later callers
        // wait on that same latch until resetLatch clears it.
        CountDownLatch latch;
        // The latch is created or fetched under the monitor so that two first callers cannot make
        // separate latches; the wait itself happens outside the monitor, so releaseLatch and
        // resetLatch are not blocked by waiters.
        synchronized (this) {
            if (this.latch == null) {
                this.latch = new CountDownLatch(1);
            }
            latch = this.latch;
        }

        // Returns true once the count reaches zero and false after 10 000 ms with no release; an
        // interrupt throws InterruptedException to the caller.
        return latch.await(10 * 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 重置latch
     */
    protected void resetLatch() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 9) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 9).accessFunc(9, new Object[0], this);
            return;
        }

        synchronized (this) {
            // Threads already waiting hold the old latch, which no later releaseLatch reaches, so
            // unless it was counted down before the reset they return only on timeout.
            latch = null;
        }
    }

    protected boolean isLatchPending() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 10) != null) {
            return (Boolean) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 10)
                    .accessFunc(10, new Object[0], this);
        }

        // The field is read once into a local so that the null check and getCount see the same
        // object even if resetLatch runs meanwhile; the read takes no lock.
        CountDownLatch latch = this.latch;
        return latch != null && latch.getCount() > 0;
    }

    protected void releaseLatch() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 11) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 11).accessFunc(11, new Object[0], this);
            return;
        }

        // A release that comes before awaitLatch creates the latch, so the later wait returns at
        // once. Counting down only while pending makes repeated releases harmless.
        CountDownLatch latch;
        synchronized (this) {
            if (this.latch == null) {
                this.latch = new CountDownLatch(1);
            }
            latch = this.latch;
        }
        if (latch.getCount() > 0) {
            latch.countDown();
        }
    }

    /**
     * 初始化
     *
     * @param srConfig  录音配置
     * @param callBack 初始化回调
     */
    public void init(SRConfig srConfig, ResultCallBack callBack) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 12) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 12)
                    .accessFunc(12, new Object[]{srConfig, callBack}, this);
            return;
        }

        // Refusal default: the callback, if given, gets WARN_ILLEGAL_OPERATION with null for both
        // remaining arguments, and the state is not changed.
        LogUtils.e(currentState + " 状态下不能执行 init 操作");
        if (null != callBack) {
            callBack.onResult(ErrorCode.WARN_ILLEGAL_OPERATION, null, null);
        }
    }

    /**
     * 开始录音
     *
     * @param audioRecorder
     * @return ResultMsg
     */
    public ResultMsg startRecord(AudioRecorder audioRecorder) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 13) != null) {
            return (ResultMsg) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 13)
                    .accessFunc(13, new Object[]{audioRecorder}, this);
        }

        LogUtils.e(currentState + " 状态下不能执行 startRecord 操作");
        // The refusal carries no session id, unlike InitializedState.startRecord, which sets one
        // even on its error returns.
        ResultMsg resultMsg = new ResultMsg();
        resultMsg.setErrorCode(ErrorCode.WARN_ILLEGAL_OPERATION);
        resultMsg.setSessionId(null);
        return resultMsg;
    }

    /**
     * 停止录音
     *
     * @param audioRecorder
     * @return ErrorCode 错误码
     */
    public ErrorCode stopRecord(AudioRecorder audioRecorder) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 14) != null) {
            return (ErrorCode) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 14)
                    .accessFunc(14, new Object[]{audioRecorder}, this);
        }

        LogUtils.e(currentState + " 状态下不能执行 stopRecord 操作");
        return ErrorCode.WARN_ILLEGAL_OPERATION;
    }

    /**
     * 开始播放
     *
     * @param audioPlayer
     * @param respContent 播放数据内容
     * @return ErrorCode
     */
    public ErrorCode startPlay(AudioPlayer audioPlayer, String respContent) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 15) != null) {
            return (ErrorCode) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 15)
                    .accessFunc(15, new Object[]{audioPlayer, respContent}, this);
        }

        LogUtils.e(currentState + " 状态下不能执行 startPlay 操作");
        // Refused here; no override is shown for startPlay except in InitializedState.
        return ErrorCode.WARN_ILLEGAL_OPERATION;
    }

    /**
     * 停止播放
     *
     * @param audioPlayer
     * @return ErrorCode
     */
    public ErrorCode stopPlay(AudioPlayer audioPlayer) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 16) != null) {
            return (ErrorCode) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 16)
                    .accessFunc(16, new Object[]{audioPlayer}, this);
        }

        LogUtils.e(currentState + " 状态下不能执行 stopPlay 操作");
        // Refused here; PlayingState overrides this to stop playback.
        return ErrorCode.WARN_ILLEGAL_OPERATION;
    }

    /**
     * 结束
     *
     * @param audioRecorder
     * @param audioPlayer
     */
    public void destory(AudioRecorder audioRecorder, AudioPlayer audioPlayer) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 17) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 17)
                    .accessFunc(17, new Object[]{audioRecorder, audioPlayer}, this);
            return;
        }

        // The refusal is logged to the trace as WARN_ILLEGAL_OPERATION and nothing is released;
        // releaseResources logs SUCCESS instead.
        LogUtils.e(currentState + " 状态下不能执行 destory 操作");
        LogTraceUtils.logDestory(ErrorCode.WARN_ILLEGAL_OPERATION);
    }

    /**
     * No-op default, overridden by RecodingState; the forwarded flag is boxed as a Byte, 1 for
     * true and 0 for false.
     */
    @Override
    public void onRecordTermination(boolean normal) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 18) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 18)
                    .accessFunc(18, new Object[]{new Byte(normal ? (byte) 1 : (byte) 0)}, this);
            return;
        }

    }

    /**
     * No-op default, overridden by PlayingState; the flag is passed on in the same Byte form.
     */
    @Override
    public void onPlayTermination(boolean normal) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 19) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 19)
                    .accessFunc(19, new Object[]{new Byte(normal ? (byte) 1 : (byte) 0)}, this);
            return;
        }

    }

    /**
     * 释放资源
     */
    protected void releaseResources() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 20) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 20).accessFunc(20, new Object[0], this);
            return;
        }

        // Each destory override shown calls this between installing StartDestroyState and
        // switching to UNINITIALIZED. It detaches the recognizer listener and then shuts down the
        // shared WebSocketManager connection, the ThreadPoolHandler executors and CommonUtils
        // state, which other states' operations rely on.
        LogTraceUtils.logDestory(ErrorCode.SUCCESS);
        speechRecognizer.setRecognizerListener(null);
        WebSocketManager.getInstance().disconnect();
        ThreadPoolHandler.destory();
        CommonUtils.release();
    }
}
