/*
 * State active while audio is recorded, registered as its own termination listener. stopRecord
 * installs StopRecordingState and stops the recorder on the work executor, which moves to
 * INITIALIZED only after stopRecording returns. A termination report moves to INITIALIZED
 * directly, and destory stops the recorder on the caller's thread and ends in UNINITIALIZED.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ThreadPoolHandler;
import com.miderel.patchdispatcher.ASMUtils;

public class RecodingState extends BaseRecognizerState {

    public RecodingState(SpeechRecognizerImpl speechRecognizer) {
        super(speechRecognizer);
        currentState = RecognizerState.RECODING;
        setTerminationListener(this);
    }

    @Override
    public ErrorCode stopRecord(final AudioRecorder recorder) {
        if (ASMUtils.getInterface("6263f6245dd9ea72d601046ac8227bef", 1) != null) {
            return (ErrorCode) ASMUtils.getInterface("6263f6245dd9ea72d601046ac8227bef", 1)
                    .accessFunc(1, new Object[]{recorder}, this);
        }

        synchronized (lock) {
            LogUtils.d("enter stopRecord method, recorder = " + recorder);
            setState(new StopRecordingState(speechRecognizer));
            // A null recorder returns ERROR_AUDIO_DEVICE_RELEASE; the StopRecordingState just
            // installed is swapped back for this state only if the live state reports UNDERWAY.
            if (recorder == null) {
                updateIfUnderway();
                return ErrorCode.ERROR_AUDIO_DEVICE_RELEASE;
            }

            // SUCCESS is returned as soon as the stop is queued; INITIALIZED is set later by the
            // worker, after stopRecording and outside lock.
            ThreadPoolHandler.getWorkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("b358140874f3d5dacffa68f2db3a0c15", 1) != null) {
                        ASMUtils.getInterface("b358140874f3d5dacffa68f2db3a0c15", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    recorder.stopRecording();
                    setState(createState(RecognizerState.INITIALIZED));
                }
            });
            return ErrorCode.SUCCESS;
        }
    }

    @Override
    public void onRecordTermination(boolean normal) {
        if (ASMUtils.getInterface("6263f6245dd9ea72d601046ac8227bef", 2) != null) {
            ASMUtils.getInterface("6263f6245dd9ea72d601046ac8227bef", 2)
                    .accessFunc(2, new Object[]{new Byte(normal ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The normal flag is ignored, so clean and failed ends both go to INITIALIZED, and lock is
        // not taken.
        setState(createState(RecognizerState.INITIALIZED));
    }

    @Override
    public void destory(AudioRecorder recorder, AudioPlayer player) {
        if (ASMUtils.getInterface("6263f6245dd9ea72d601046ac8227bef", 3) != null) {
            ASMUtils.getInterface("6263f6245dd9ea72d601046ac8227bef", 3)
                    .accessFunc(3, new Object[]{recorder, player}, this);
            return;
        }

        synchronized (lock) {
            setState(new StartDestroyState(speechRecognizer));
            // Recording is stopped synchronously before releaseResources disconnects and destroys
            // the thread pool; a null recorder is skipped.
            if (recorder != null)
                recorder.stopRecording();
            releaseResources();
            setState(createState(RecognizerState.UNINITIALIZED));
        }
    }
}
