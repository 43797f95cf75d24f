/*
 * Idle state from which recording, playback and teardown may start. startRecord and startPlay run
 * under lock, install an intermediate state, queue the audio work on the shared work executor and
 * at once install RECODING or PLAYING, so the caller gets a result before the audio has begun.
 * destory tears down shared resources on the calling thread and ends in UNINITIALIZED. stopRecord,
 * stopPlay and init are left to the base refusals.
 */
package com.ctrip.lib.speechrecognizer.state;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.model.ResultMsg;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ThreadPoolHandler;
import com.miderel.patchdispatcher.ASMUtils;

public class InitializedState extends BaseRecognizerState {

    public InitializedState(SpeechRecognizerImpl speechRecognizerImpl) {
        super(speechRecognizerImpl);
        currentState = RecognizerState.INITIALIZED;
    }

    @Override
    public ResultMsg startRecord(final AudioRecorder recorder) {
        if (ASMUtils.getInterface("ce70111dfb6e9ccea31a95541e9c8364", 1) != null) {
            return (ResultMsg) ASMUtils.getInterface("ce70111dfb6e9ccea31a95541e9c8364", 1)
                    .accessFunc(1, new Object[]{recorder}, this);
        }

        synchronized (lock) {
            LogUtils.d("enter startRecord method, recorder = " + recorder);
            // StartRecordingState is installed before any check; the early returns below call
            // updateIfUnderway to put this state back if the live state then reports UNDERWAY.
            setState(new StartRecordingState(speechRecognizer));
            // The id is created up front so that every returned ResultMsg, error ones included,
            // carries it, and the worker records under the same id.
            final String sessionId = CommonUtils.generateId();
            final ResultMsg resultMsg = new ResultMsg();
            resultMsg.setSessionId(sessionId);
            // Runtime permission checks apply only from API 23 (M); on older versions these
            // permissions are granted at install, so the checks are skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 检查权限
                if (CommonUtils.getContext().checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // The network-state permission is checked first, so when both permissions are
                    // missing the caller sees ERROR_NO_NETWORK_STATE_PERMISSION.
                    updateIfUnderway();
                    LogUtils.e("no network state permission");
                    resultMsg.setErrorCode(ErrorCode.ERROR_NO_NETWORK_STATE_PERMISSION);
                    return resultMsg;
                }
                if (CommonUtils.getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    updateIfUnderway();
                    LogUtils.e("no record audio permission");
                    resultMsg.setErrorCode(ErrorCode.ERROR_NO_RECORD_AUDIO_PERMISSION);
                    return resultMsg;
                }
            }

            // Unlike the permission checks, this does not return: recording still starts and the
            // state still becomes RECODING. The warning reaches the caller because SUCCESS below
            // is applied only when no code was set.
            if (!CommonUtils.isNetworkAvailable()) {
                updateIfUnderway();
                LogUtils.e("network is not available");
                resultMsg.setErrorCode(ErrorCode.WARN_NETWORK_NOT_AVAILABLE);
            }

            // Recording runs on the work executor, so this method returns without waiting for it,
            // and a stopRecord on the RECODING state may arrive before recording has begun.
            ThreadPoolHandler.getWorkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("8853765f1aa02af5585e868279756f84", 1) != null) {
                        ASMUtils.getInterface("8853765f1aa02af5585e868279756f84", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    recorder.recording(sessionId);
                }
            });
            // RECODING is installed right after the task is queued, still inside lock, so the next
            // call on the recognizer reaches RecodingState.
            BaseRecognizerState newState = createState(RecognizerState.RECODING);
            setState(newState);

            if (resultMsg.getErrorCode() == null)
                resultMsg.setErrorCode(ErrorCode.SUCCESS);
            return resultMsg;
        }
    }

    @Override
    public ErrorCode startPlay(final AudioPlayer audioPlayer, final String respContent) {
        if (ASMUtils.getInterface("ce70111dfb6e9ccea31a95541e9c8364", 2) != null) {
            return (ErrorCode) ASMUtils.getInterface("ce70111dfb6e9ccea31a95541e9c8364", 2)
                    .accessFunc(2, new Object[]{audioPlayer, respContent}, this);
        }

        synchronized (lock) {
            // UNDERWAY marks the switch. No checks are made, so respContent goes to the worker as
            // given and the call always returns SUCCESS.
            setState(createState(RecognizerState.UNDERWAY));
            ThreadPoolHandler.getWorkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("bfb8c029ffa5a44499b165f10dd5720d", 1) != null) {
                        ASMUtils.getInterface("bfb8c029ffa5a44499b165f10dd5720d", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    // setupData runs before startPlay within the same worker task, so the data is
                    // in place when startPlay is called.
                    audioPlayer.setupData(respContent);
                    audioPlayer.startPlay();
                }
            });
            BaseRecognizerState newState = createState(RecognizerState.PLAYING);
            setState(newState);
            return ErrorCode.SUCCESS;
        }
    }

    @Override
    public void destory(AudioRecorder recorder, AudioPlayer player) {
        if (ASMUtils.getInterface("ce70111dfb6e9ccea31a95541e9c8364", 3) != null) {
            ASMUtils.getInterface("ce70111dfb6e9ccea31a95541e9c8364", 3)
                    .accessFunc(3, new Object[]{recorder, player}, this);
            return;
        }

        synchronized (lock) {
            // Teardown runs on the calling thread; this state has no recorder or player to stop,
            // so both arguments go unused.
            setState(new StartDestroyState(speechRecognizer));
            releaseResources();
            setState(createState(RecognizerState.UNINITIALIZED));
        }
    }
}
