package ctrip.foundation.util;

import android.content.Context;
import android.media.AudioManager;

import ctrip.foundation.FoundationContextHolder;

/**
 * Call audio routing.
 */
public class VoiceUtils {

    /** Routes call audio back from the loudspeaker to the earpiece. */
    @SuppressWarnings("deprecation")
    public static void closeSpeaker() {
        Context context = FoundationContextHolder.getContext();
        AudioManager audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
    }
}
