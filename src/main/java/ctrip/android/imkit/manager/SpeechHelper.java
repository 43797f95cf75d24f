package ctrip.android.imkit.manager;

import android.os.Handler;
import android.os.Looper;

import com.ctrip.lib.speechrecognizer.SpeechRecognizer;
import com.ctrip.lib.speechrecognizer.listener.RecognizerListener;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.ctrip.lib.speechrecognizer.utils.SDKEnvironment;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * Voice-to-text input of the chat page: starts the speech recognizer (initialising it with the
 * IM login on first use), counts the recording time down and ends it at the limit, and logs the
 * recognizer's milestones.
 */
public class SpeechHelper {

    /** Longest recording, in seconds; the count-down shows the last COUNT_DOWN_FROM seconds. */
    public static final int MAX_RECORD_SECONDS = 60;
    public static final int COUNT_DOWN_FROM = 10;
    /** Recordings shorter than this (ms) are too short to send. */
    public static final long MIN_RECORD_MILLIS = 1000;
    private static final String SPEECH_BIZ_TYPE = "IM";

    public interface OnSpeechCallBack {
        /** Something went wrong after the recognizer had started. */
        void onCallBack();

        void onSpeechInitFailed(ErrorCode errorCode);

        void onSpeechCountDown(int countDown);

        /** The recording reached the time limit; recodeTime in seconds. */
        void onSpeechStop(float recodeTime);

        void onSpeechTooShort();
    }

    private static volatile SpeechHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeechRecognizer recognizer;
    private boolean initialized;
    private volatile boolean recordWanted;
    private OnSpeechCallBack speechCallBack;
    private RecognizerListener recognizerListener;
    private long startTime;
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                float recordTime = (System.currentTimeMillis() - startTime) / 1000f;
                if (speechCallBack != null) {
                    speechCallBack.onSpeechStop(recordTime);
                }
                return;
            }
            if (secondsLeft <= COUNT_DOWN_FROM && speechCallBack != null) {
                speechCallBack.onSpeechCountDown(secondsLeft);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public static SpeechHelper getInstance() {
        if (instance == null) {
            synchronized (SpeechHelper.class) {
                if (instance == null) {
                    instance = new SpeechHelper();
                }
            }
        }
        return instance;
    }

    public void setSpeechCallBack(OnSpeechCallBack speechCallBack) {
        this.speechCallBack = speechCallBack;
    }

    public void setRecognizerListener(RecognizerListener recognizerListener) {
        this.recognizerListener = recognizerListener;
        if (recognizer != null) {
            recognizer.setRecognizerListener(recognizerListener);
        }
    }

    /** Starts recording; the first start initialises the recognizer with the IM login. */
    public void start() {
        startTime = System.currentTimeMillis();
        recordWanted = true;
        if (recognizer == null) {
            recognizer = SpeechRecognizer.create(BaseContextUtil.getApplicationContext());
        }
        recognizer.setRecognizerListener(recognizerListener);
        if (initialized) {
            startRecord();
            return;
        }
        IMLoginInfo loginInfo = IMSDK.getService(IMLoginService.class).currentLoginInfo();
        String uid = loginInfo != null ? loginInfo.getAccount() : IMSDK.getService(IMLoginService.class).currentAccount();
        String auth = loginInfo != null ? loginInfo.getToken() : null;
        SRConfig config = new SRConfig(environment(), SPEECH_BIZ_TYPE, uid, auth, false, false);
        logRecognizer("o_implus_voice2text_sdk_init", 0L, "start");
        recognizer.init(config, new ResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object data, String msg) {
                if (errorCode == ErrorCode.SUCCESS || errorCode == ErrorCode.INITIALIZED) {
                    initialized = true;
                    logRecognizer("o_implus_voice2text_sdk_init", System.currentTimeMillis() - startTime, "0");
                    if (recordWanted) {
                        startRecord();
                    }
                } else {
                    logRecognizer("o_implus_voice2text_sdk_init", System.currentTimeMillis() - startTime, String.valueOf(errorCode));
                    if (speechCallBack != null) {
                        speechCallBack.onSpeechInitFailed(errorCode);
                    }
                }
            }
        });
    }

    private void startRecord() {
        try {
            recognizer.startRecord();
        } catch (RuntimeException e) {
            if (speechCallBack != null) {
                speechCallBack.onCallBack();
            }
        }
    }

    /** Starts the count-down of the recording once speech has begun. */
    public void startCountTime() {
        handler.removeCallbacks(tick);
        startTime = System.currentTimeMillis();
        secondsLeft = MAX_RECORD_SECONDS;
        handler.postDelayed(tick, 1000);
    }

    /**
     * Ends recording. finished: the user ended it to use the result (a recording shorter than
     * MIN_RECORD_MILLIS is reported too short); otherwise it is dropped.
     */
    public void stop(boolean finished) {
        handler.removeCallbacks(tick);
        recordWanted = false;
        if (recognizer != null && recognizer.isRecording()) {
            recognizer.stopRecord();
        }
        if (finished && startTime > 0 && System.currentTimeMillis() - startTime < MIN_RECORD_MILLIS && speechCallBack != null) {
            speechCallBack.onSpeechTooShort();
        }
    }

    public void logRecognizer(String key, long duration, String result) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("duration", duration);
        tags.put("result", result);
        CtripActionLogUtil.logCode(key, tags);
    }

    private static SDKEnvironment environment() {
        EnvType envType = IMSDK.getSDKOptions() != null ? IMSDK.getSDKOptions().envType : EnvType.PRD;
        if (envType == EnvType.FAT) {
            return SDKEnvironment.FAT;
        } else if (envType == EnvType.UAT) {
            return SDKEnvironment.UAT;
        }
        return SDKEnvironment.PRO;
    }
}
