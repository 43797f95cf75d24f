/*
 * State active while playback runs, registered as its own termination listener. It moves to
 * INITIALIZED when the caller stops playback or playback reports its end, and to UNINITIALIZED on
 * destory.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.miderel.patchdispatcher.ASMUtils;

public class PlayingState extends BaseRecognizerState {

    public PlayingState(SpeechRecognizerImpl speechRecognizer) {
        super(speechRecognizer);
        currentState = RecognizerState.PLAYING;
        setTerminationListener(this);
    }

    @Override
    public ErrorCode stopPlay(AudioPlayer audioPlayer) {
        if (ASMUtils.getInterface("becb32559c5b1ae8fe9e6b3f06e1388f", 1) != null) {
            return (ErrorCode) ASMUtils.getInterface("becb32559c5b1ae8fe9e6b3f06e1388f", 1)
                    .accessFunc(1, new Object[]{audioPlayer}, this);
        }

        synchronized (lock) {
            // The player is stopped on the calling thread between UNDERWAY and INITIALIZED, so
            // other callers see UNDERWAY until the player has stopped; a null audioPlayer throws
            // here with UNDERWAY already installed.
            setState(createState(RecognizerState.UNDERWAY));
            audioPlayer.stopPlay();
            setState(createState(RecognizerState.INITIALIZED));
            return ErrorCode.SUCCESS;
        }
    }

    @Override
    public void onPlayTermination(boolean normal) {
        if (ASMUtils.getInterface("becb32559c5b1ae8fe9e6b3f06e1388f", 2) != null) {
            ASMUtils.getInterface("becb32559c5b1ae8fe9e6b3f06e1388f", 2)
                    .accessFunc(2, new Object[]{new Byte(normal ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The normal flag is ignored, so finished and failed playback both return to INITIALIZED,
        // and lock is not taken.
        setState(createState(RecognizerState.INITIALIZED));
    }

    @Override
    public void destory(AudioRecorder recorder, AudioPlayer player) {
        if (ASMUtils.getInterface("becb32559c5b1ae8fe9e6b3f06e1388f", 3) != null) {
            ASMUtils.getInterface("becb32559c5b1ae8fe9e6b3f06e1388f", 3)
                    .accessFunc(3, new Object[]{recorder, player}, this);
            return;
        }

        synchronized (lock) {
            setState(new StartDestroyState(speechRecognizer));
            // Unlike stopPlay, this tolerates a null player, so teardown still proceeds.
            if (player != null)
                player.stopPlay();
            releaseResources();
            setState(createState(RecognizerState.UNINITIALIZED));
        }
    }
}
