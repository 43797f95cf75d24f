package ctrip.android.imlib.sdk.support.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.callback.IMAudioPalyCallBack;

@RunWith(RobolectricTestRunner.class)
public class CTChatPlayerManagerTest {

    /** A voice message plays, pauses where it is, resumes there and reports its end. */
    @Test
    public void voiceMessagePlaysPausesResumesAndCompletes() {
        String path = "/data/im/audio/voice.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        final List<String> events = new ArrayList<>();
        CTChatPlayerManager player = CTChatPlayerManager.getInstance(RuntimeEnvironment.getApplication());

        player.play(path, new IMAudioPalyCallBack() {
            public void onPrepared() { events.add("prepared"); }
            public void onComplete() { events.add("complete"); }
            public void onPause() { events.add("pause"); }
            public void onResume() { events.add("resume"); }
            public void onStop() { events.add("stop"); }
            public void onError(int what, int extra) { events.add("error"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        player.pause();
        assertFalse(player.isPlaying());
        assertEquals(2, player.getCurrentPlayPosition());

        player.resume();
        player.seekToProgress(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, player.getCurrentPlayPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(java.util.Arrays.asList("prepared", "pause", "resume", "complete"), events);
        assertFalse(player.isPlaying());
    }
}
