/*
 * Drives a speech recognizer in which a state object decides what init, startRecord, stopRecord
 * and destroy do. This class runs those calls on a worker executor and relays recorder, player and
 * WebSocket events to one registered RecognizerListener. Recorded audio is copied and queued on
 * the send executor into a cache three segments deep. Each time the cache reports a full segment,
 * the audio is sent as a numbered Base64 voice message, and an empty last message follows when
 * recording ends. Server "voice" packets are accumulated into recognizerResult and reported as
 * intermediate results, and the final result comes from whichever of a sectionEnd packet or a 3 s
 * post-stop timer first clears isRecognizing.
 */
package com.ctrip.lib.speechrecognizer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.listener.AudioPlayListener;
import com.ctrip.lib.speechrecognizer.listener.AudioRecordListener;
import com.ctrip.lib.speechrecognizer.listener.OnCacheSgementFullListener;
import com.ctrip.lib.speechrecognizer.listener.RecognizerListener;
import com.ctrip.lib.speechrecognizer.logtrace.LogTraceUtils;
import com.ctrip.lib.speechrecognizer.model.RecognizerResult;
import com.ctrip.lib.speechrecognizer.model.ResultMsg;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.state.BaseRecognizerState;
import com.ctrip.lib.speechrecognizer.state.InitializationState;
import com.ctrip.lib.speechrecognizer.state.RecognizerState;
import com.ctrip.lib.speechrecognizer.state.SDKState;
import com.ctrip.lib.speechrecognizer.state.StartRecordingState;
import com.ctrip.lib.speechrecognizer.state.StopRecordingState;
import com.ctrip.lib.speechrecognizer.state.UninitializedState;
import com.ctrip.lib.speechrecognizer.utils.AudioRecordCache;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.ctrip.lib.speechrecognizer.utils.StringUtils;
import com.ctrip.lib.speechrecognizer.utils.ThreadPoolHandler;
import com.ctrip.lib.speechrecognizer.utils.ThreadUtils;
import com.ctrip.lib.speechrecognizer.ws.WSMsgListener;
import com.ctrip.lib.speechrecognizer.ws.WebSocketManager;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class SpeechRecognizerImpl extends SpeechRecognizer
                           implements AudioPlayListener,
                                      AudioRecordListener,
                                      OnCacheSgementFullListener,
                                      WSMsgListener
{
    /**
     * Every public operation delegates to this state; setRecognizerState lets other code swap it,
     * and the state objects receive this instance in their constructors.
     */
    private BaseRecognizerState mCurrentState;
    private RecognizerListener recognizerListener;
    private AudioPlayer player;
    private AudioRecorder recorder;
    /**
     * Created anew in onRecordStart and set to null at the end of onRecordEnd; tasks on the send
     * executor read it, so a null value means no recording is accepting audio.
     */
    private AudioRecordCache recordCache;
    // 语音段的段号
    private AtomicInteger recordSgementSection;
    /**
     * Set true only after a successful startRecord and cleared by compareAndSet on the sectionEnd
     * path or the stop timer, whichever runs first, or by destroy; while true, startRecord is
     * refused.
     */
    private AtomicBoolean isRecognizing;  // 是否正在识别
    private String recognizerResult;   // 缓存临时识别结果

    /**
     * Keeps the application context rather than the one passed in, starts in UninitializedState,
     * and registers itself with the WebSocket manager, recorder and player so their events all
     * come back into this class.
     */
    protected SpeechRecognizerImpl(Context context){
        CommonUtils.setContext(context.getApplicationContext());

        WebSocketManager.getInstance().setMsgListener(this);

        this.mCurrentState = new UninitializedState(this);
        this.recordSgementSection = new AtomicInteger(0);
        this.isRecognizing = new AtomicBoolean(false);

        this.recorder = new AudioRecorder();
        this.recorder.setRecordListener(this);

        this.player = new AudioPlayer();
        this.player.setListener(this);
    }


    public BaseRecognizerState getRecognizerState() {
        return mCurrentState;
    }

    public void setRecognizerState(BaseRecognizerState state) {
        this.mCurrentState = state;
    }

    /**
     * Runs on the worker executor. When the state is INITIALIZED, RECODING or PLAYING, a non-null
     * callback gets ErrorCode.INITIALIZED and the state's init is skipped; any other state,
     * including UNDERWAY, handles the call itself.
     */
    @Override
    public void init(final SRConfig config, final ResultCallBack callback) {
        LogUtils.i("enter init method; config = " + config);
        ThreadPoolHandler.getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (mCurrentState.getRecognizerState() == RecognizerState.INITIALIZED
                        || mCurrentState.getRecognizerState() == RecognizerState.RECODING
                        || mCurrentState.getRecognizerState() == RecognizerState.PLAYING) {
                    if (callback != null) {
                        callback.onResult(ErrorCode.INITIALIZED, null, null);
                    }
                    return;
                }
                mCurrentState.init(config, callback);
            }
        });
    }

    @Override
    public void setRecognizerListener(RecognizerListener listener) {
        LogUtils.i("enter setRecognizerListener method; listener = "+listener);
        this.recognizerListener = listener;
    }

    @Override
    public void startRecord() {
        LogUtils.i("enter startRecord method;");
        ThreadPoolHandler.getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A previous session has not yet produced its final result, so a new one is
                // refused with a warning carrying the recorder's current session id.
                if (isRecognizing.get()) {
                    notifyError(recorder == null ? "" : recorder.getSessionId(),
                            ErrorCode.WARN_HAVE_INCOMPLETE_SESSION);
                    return;
                }

                // Clears the sentence text before the state starts recording; onRecordStart clears
                // it again once the recorder actually starts.
                recognizerResult = "";
                ResultMsg msg = mCurrentState.startRecord(recorder);
                // A null message leaves isRecognizing unchanged and notifies nothing; only a
                // SUCCESS code arms the two final-result paths.
                if (msg != null) {
                    if (msg.getErrorCode() != ErrorCode.SUCCESS) {
                        notifyError(msg.getSessionId(), msg.getErrorCode());
                        LogTraceUtils.logStartRecord("Failed", msg.getErrorCode());
                    } else {
                        isRecognizing.set(true);
                        LogTraceUtils.logStartRecord("Success", null);
                    }
                }
            }
        });
    }

    @Override
    public void stopRecord() {
        LogUtils.i("enter stopRecord method;");
        ThreadPoolHandler.getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Read before the state stops the recorder, so the timer below compares against
                // the session that was stopped.
                String sessionId = "";
                if(recorder != null) {
                    sessionId = recorder.getSessionId();
                }

                ErrorCode errorCode = mCurrentState.stopRecord(recorder);
                // On failure the error goes to the listener with the pre-stop session id, and no
                // fallback timer is scheduled.
                if (errorCode != ErrorCode.SUCCESS) {
                    notifyError(sessionId, errorCode);
                    LogTraceUtils.logStopRecord("Failed", errorCode);
                }
                else {
                    LogTraceUtils.logStopRecord("Success", null);
                    // Runs 3000 ms after a successful stop. If no sectionEnd packet has cleared
                    // isRecognizing by then and the recorder still holds the stopped session, the
                    // accumulated text is delivered as the final result.
                    final String stopSessionId = sessionId;
                    ThreadUtils.runOnBackgroundThread(new Runnable() {
                        @Override
                        public void run() {
                            // 识别超过3s没有结束，直接抛出最终结果
                            if (recorder == null || StringUtils.isEquals(recorder.getSessionId(), stopSessionId)) {
                                notifyFinalResultIfNeed();
                            }
                        }
                    }, 3 * 1000L);
                }
            }
        });
    }

    /**
     * True only for RECODING; UNDERWAY states such as StartRecordingState report false.
     */
    @Override
    public boolean isRecording(){
        LogUtils.i("enter isRecording method;");
        return mCurrentState.getRecognizerState()  == RecognizerState.RECODING;
    }

    /**
     * UNDERWAY is resolved by the concrete state class: InitializationState gives RECODING,
     * StartRecordingState gives START_RECODING, and StopRecordingState gives STOP_RECODING.
     * PLAYING, or UNDERWAY with any other class, returns null.
     */
    @Override
    public SDKState getSDKState(){
        SDKState state = null;
        if (mCurrentState.getRecognizerState() == RecognizerState.UNINITIALIZED) {
            state = SDKState.UNINITIALIZED;
        }
        else if (mCurrentState.getRecognizerState() == RecognizerState.INITIALIZED) {
            state = SDKState.INITIALIZED;
        }
        else if (mCurrentState.getRecognizerState() == RecognizerState.RECODING) {
            state = SDKState.RECODING;
        }
        else if (mCurrentState.getRecognizerState() == RecognizerState.RECODING) {
            state = SDKState.RECODING;
        }
        else if (mCurrentState.getRecognizerState() == RecognizerState.UNDERWAY) {
            if(mCurrentState instanceof InitializationState){
                state = SDKState.RECODING;
            }
            else if(mCurrentState instanceof StartRecordingState){
                state = SDKState.START_RECODING;
            }
            else if(mCurrentState instanceof StopRecordingState){
                state = SDKState.STOP_RECODING;
            }
        }
        return state;
    }

    /**
     * The state releases the recorder and player first; clearing isRecognizing afterwards makes a
     * pending stop timer deliver nothing and lets the next startRecord through.
     */
    @Override
    public void destroy() {
        LogUtils.i("enter isRecording method;");
        ThreadPoolHandler.getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                mCurrentState.destory(recorder, player);
                isRecognizing.set(false);
            }
        });
    }

    /**
     * Alias that delegates to destroy.
     */
    @Override
    public void destory() {
        destroy();
    }

    /**
     * Like the other notify methods, this posts to the callback executor and holds the
     * SpeechRecognizerImpl.class lock, so listener calls are serialized across instances. The
     * listener is read when the task runs, not when it is posted.
     */
    void notifyVolumeChanged(final String sessionId, final int volume) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.i("will notifyVolume; listener = " + recognizerListener);
                    if (recognizerListener != null) {
                        recognizerListener.onVolumeChanged(sessionId, volume);
                    }
                }
            }
        });
    }

    /**
     * Posted from onRecordStart after the cache and counters are reset.
     */
    void notifyBeginOfSpeech(final String sessionId) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.i("will notifyBeginOfSpeech; listener = " + recognizerListener);
                    LogTraceUtils.logOnBeginOfSpeech(sessionId);
                    if (recognizerListener != null) {
                        recognizerListener.onBeginOfSpeech(sessionId);
                    }
                }
            }
        });
    }

    /**
     * Posted from onRecordEnd only after the last voice packet has been handed to the WebSocket
     * manager.
     */
    void notifyEndOfSpeech(final String sessionId, final String reason) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.i("will notifyEndOfSpeech; listener = " + recognizerListener);
                    LogTraceUtils.logOnEndOfSpeech(sessionId, reason);
                    if (recognizerListener != null) {
                        recognizerListener.onEndOfSpeech(sessionId, reason);
                    }
                }
            }
        });
    }

    /**
     * Also logs the code through LogTraceUtils even when no listener is registered.
     */
    void notifyError(final String sessionId, final ErrorCode code) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.i("will notifyError; listener = " + recognizerListener + ", errorcode = " + code);
                    LogTraceUtils.logOnError(sessionId, code);
                    if (recognizerListener != null) {
                        recognizerListener.onError(sessionId, code);
                    }
                }
            }
        });
    }

    void notifyResult(final String sessionId, final RecognizerResult result) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.i("will notifyResult; listener = " + recognizerListener);
                    // The session is compared when the task runs. A packet for session A that
                    // arrives after session B has started is discarded, and a null recorder skips
                    // the check.
                    if (recorder != null) {
                        if (!StringUtils.isEquals(recorder.getSessionId(), sessionId)) {
                            LogUtils.i("will Intercept result");
                            return;
                        }
                    }

                    if (recognizerListener != null) {
                        recognizerListener.onResult(sessionId, result);
                    }
                }
            }
        });
    }

    void notifyFinalResult(final String sessionId, final RecognizerResult result) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.i("will notifyFinalResult; listener = " + recognizerListener);
                    // The same session filter as notifyResult applies, so a final result for a
                    // replaced session is dropped even after isRecognizing was cleared for it.
                    if (recorder != null) {
                        if (!StringUtils.isEquals(recorder.getSessionId(), sessionId)) {
                            LogUtils.i("will Intercept result");
                            return;
                        }
                    }

                    if (recognizerListener != null) {
                        recognizerListener.onFinalResult(sessionId, result);
                    }
                }
            }
        });
    }

    /////////////////////////  WS 消息回调  /////////////////////////
    @Override
    public void onMsgReceive(String msg) {
        // Any exception while parsing or handling, for example malformed JSON, is logged and the
        // message is dropped without notifying the listener.
        try {
            JSONObject obj = new JSONObject(msg);
            // optInt gives 0 when respCode is absent, so such a message takes the error-log
            // branch.
            int respCode = obj.optInt("respCode");
            // 200: 服务端返回成功
            if (respCode == 200) {
                String respType = obj.optString("respType");

                if (!TextUtils.isEmpty(respType)) {
                    // 配置信息
                    if (TextUtils.equals(respType, "config")) {
                        JSONObject jsonObject = obj.optJSONObject("result");
                        // A positive sectionSize replaces the segment size, which sizes caches
                        // created at later record starts and sets how many bytes onSgementFull
                        // pops; zero or less keeps the current size.
                        int sectionSize = StringUtils.toInt(jsonObject.optString("sectionSize"));
                        if (sectionSize > 0) {
                            CommonUtils.setSegmentBufferSize(sectionSize);
                        }
                    }
                    // 语音识别结果回包
                    else if (TextUtils.equals(respType, "voice")) {
                        JSONObject jsonObject = obj.optJSONObject("result");

                        // 业务方编码
                        String businessCode = jsonObject.optString("buCode");

                        // 语音段号
                        String uuid = jsonObject.optString("uuid");

                        // 语音段落号
                        String segNo = jsonObject.optString("section");

                        // 语音段部分的识别结果
                        String recognizerPartResult = jsonObject.optString("result");

                        // 语音段识别是否结束
                        boolean sentenceEnd = jsonObject.optBoolean("sentenceEnd");

                        // 整个语音流识别是否结束
                        boolean sectionEnd = jsonObject.optBoolean("sectionEnd");

                        // 中间包的识别结果为空时不需要返回给控件
                        if (StringUtils.isEmpty(recognizerPartResult) && !sectionEnd) {
                            return;
                        }

                        // 表示语音段识别结束,累加当前id的结果作为一句完整的识别内容
                        if (sentenceEnd) {
                            // Worked example: cache "Hello " plus partial "world" with sentenceEnd
                            // makes the cache "Hello world" and sends it. Without sentenceEnd,
                            // "Hello world" is sent but the cache stays "Hello ", so the next
                            // partial for that sentence replaces rather than appends.
                            recognizerResult = recognizerResult + recognizerPartResult;
                            recognizerPartResult = recognizerResult;
                        }
                        // 表示语音段识别未结束,直接将partResult和当前缓存结果相加返回给控件
                        else {
                            recognizerPartResult = recognizerResult + recognizerPartResult;
                        }

                        RecognizerResult returnResult = new RecognizerResult();
                        returnResult.setResult(recognizerPartResult);
                        // The packet's uuid is used as the session id, so notifyResult drops it
                        // unless it matches the recorder's current session.
                        notifyResult(uuid, returnResult);

                        LogTraceUtils.logOnResult(uuid, recognizerPartResult, false, false);

                        if (sectionEnd) {
                            // compareAndSet makes this and the 3 s stop timer deliver at most one
                            // final result per session; if the timer won, this packet is reported
                            // only as an intermediate result.
                            if (isRecognizing.compareAndSet(true, false)) {
                                notifyFinalResult(uuid, returnResult);
                                LogTraceUtils.logOnResult(uuid, recognizerPartResult, true, false);
                            }
                        }
                    }
                }
            } else {
                LogUtils.e("ws server response error, code = " + respCode);
            }
        } catch (Exception e) {
            LogUtils.e("onMsgReceive throw exception, msg = " + e.getMessage());
        }
    }

    @Override
    public void onSendMsgError(String sessionId, ErrorCode code) {
        // Send failures reach the listener as errors; recognition state is left unchanged here.
        notifyError(sessionId, code);
    }

    ///////////////////// 录音回调  //////////////////////////
    @Override
    public void onRecordStart(String sessionId) {
        // Resets the sentence text and packet numbering for the new session before any audio is
        // cached.
        this.recognizerResult = "";
        this.recordSgementSection.set(0);
        // The cache holds three segments, so at a segment size of 3200 bytes it has 9600 bytes,
        // which leaves room for pushes while a full segment waits to be popped.
        this.recordCache = new AudioRecordCache(CommonUtils.getSegmentBufferSize() * 3);
        this.recordCache.setRecordCacheListener(this);
        notifyBeginOfSpeech(sessionId);
    }

    @Override
    public void onRecordEnd(final String sessionId, final String msg) {
        // Posted to the same send executor that pushes buffers, so the flush runs through that
        // executor rather than on the recorder's callback thread.
        ThreadPoolHandler.getSendMsgExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 此处缓存里可能还会残留一部分音频数据（不满一段）,发送最后一段可能不完整的音频,如果缓存中一个字节都不剩,则不需要额外发送
                if (recordCache != null && recordCache.getBytesActualLength() > 0) {
                    sendVoiceMsg(recordCache.getBytesActualLength(), false);
                }

                // Always sent, even with no leftover audio; it carries no payload and ends the
                // stream for the server.
                sendVoiceMsg(0, true);

                if (recordCache != null) {
                    recordCache.setRecordCacheListener(null);
                }
                // Later buffer pushes find null and are dropped; this task reads and writes
                // recordCache on the send executor.
                recordCache = null;
                notifyEndOfSpeech(sessionId, msg);
            }
        });
    }

    @Override
    public void onRecordVolume(String sessionId, double volume) {
        // The level is truncated toward zero, so 42.9 is reported as 42.
        notifyVolumeChanged(sessionId, (int) volume);
    }

    @Override
    public void onRecordBuffer(String sessionId, byte[] buffer, int offset, int readSize) {
        // Only the bytes read, copied: the recorder reuses its buffer for the next read.
        pushRecordBufferToCache(Arrays.copyOfRange(buffer, offset, offset + readSize));
    }

    @Override
    public void onRecordError(String sessionId, ErrorCode code) {
        // After reporting the error, the state's termination listener, if any, is told that
        // recording ended unsuccessfully.
        notifyError(sessionId, code);
        if (mCurrentState != null) {
            if (mCurrentState.getTerminationListener() != null) {
                mCurrentState.getTerminationListener().onRecordTermination(false);
            }
        }
    }

    //////////////////// 录音数据缓冲区回调  /////////////////////////
    @Override
    public void onSgementFull() {
        // Pops exactly one segment of the current size; leftover bytes wait for the next full
        // segment or for onRecordEnd.
        sendVoiceMsg(CommonUtils.getSegmentBufferSize(), false);
    }

    /////////////////////// 播放回调  ////////////////////////
    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayEnd() {
        // Playback finished normally; the state's termination listener, when present, is told so
        // with true.
        if (mCurrentState != null) {
            if (mCurrentState.getTerminationListener() != null) {
                mCurrentState.getTerminationListener().onPlayTermination(true);
            }
        }
    }

    @Override
    public void onPlayError() {
        // Reports failed playback termination to the current state's termination listener.
        mCurrentState.getTerminationListener().onPlayTermination(false);
    }

    // --------------------------------private----------------------------------------

    private void pushRecordBufferToCache(final byte[] buffer) {
        ThreadPoolHandler.getSendMsgExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The field is read once into a local so that onRecordEnd setting it to null
                // cannot take effect between the check and the push.
                AudioRecordCache cache = recordCache;
                if (cache != null) {
                    cache.push(buffer);
                }
            }
        });
    }

    /**
     * Called from onSgementFull and onRecordEnd; the session id and packet number are read at send
     * time, not when the audio was recorded.
     */
    private void sendVoiceMsg(final int pushLength, final boolean isLast) {
        String sessionId = recorder != null ? recorder.getSessionId() : "";
        // Captured before any increment: with the counter at 4, the packet goes out numbered 4 and
        // the counter becomes 5.
        int sentenceNo = recordSgementSection != null ? recordSgementSection.get() : 0;
        if (isLast) {
            String bizType = CommonUtils.getBizType();
            String uid = CommonUtils.getUid();
            // 段号加1，本次上传仍使用当前段号
            recordSgementSection.getAndIncrement();
            WebSocketManager.getInstance().sendVoiceMsg(bizType, uid, sessionId,
                    sentenceNo, true, null);
        }
        else {
            // A zero-length audio packet is never sent. Audio still queued when the recorder
            // stops goes out before the last packet, which onRecordEnd sends after it.
            if (pushLength == 0) {
                return;
            }

            // An empty or null pop sends nothing and leaves the counter unchanged, so the numbers
            // of sent packets stay contiguous.
            byte[] segmentBuffer = recordCache.pop(pushLength);
            if (segmentBuffer != null && segmentBuffer.length > 0) {
                String bizType = CommonUtils.getBizType();
                String uid = CommonUtils.getUid();
                recordSgementSection.getAndIncrement();
                WebSocketManager.getInstance().sendVoiceMsg(bizType, uid, sessionId,
                        sentenceNo, false, Base64.encodeToString(segmentBuffer, Base64.NO_WRAP));
            }
        }
    }

    /**
     * Called only by the stop timer. It delivers the finished-sentence text in recognizerResult,
     * without any pending partial, under the recorder's current session id, and does so only if
     * isRecognizing is still true.
     */
    private void notifyFinalResultIfNeed() {
        // WS收不到识别结束回包，抛出最终结果；
        if (isRecognizing.compareAndSet(true, false)) {
            String sessionId = recorder == null ? null : recorder.getSessionId();
            RecognizerResult returnResult = new RecognizerResult();
            returnResult.setResult(recognizerResult);
            notifyFinalResult(sessionId, returnResult);
            LogTraceUtils.logOnResult(sessionId, recognizerResult, true, true);
        }
    }
}
