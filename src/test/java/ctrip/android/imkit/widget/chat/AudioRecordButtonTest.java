package ctrip.android.imkit.widget.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordButtonTest {

    /** Holding the record button records a voice message; letting go after a second hands it on. */
    @Test
    public void longPressRecordsAndReleaseFinishesTheVoiceMessage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecordButton button = new AudioRecordButton(activity);
        activity.setContentView(button);
        final List<Object[]> finished = new ArrayList<>();
        button.setAudioFinishRecorderListener(new IMAudioRecordCallBack() {
            @Override
            public void onFinished(float seconds, String filePath) {
                finished.add(new Object[]{seconds, filePath});
            }
        });

        button.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1500);
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0);
        button.onTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, finished.size());
        assertTrue((Float) finished.get(0)[0] >= 1.0f);
        assertNotNull(finished.get(0)[1]);
        assertTrue(((String) finished.get(0)[1]).endsWith(".amr"));
    }

    /** Closing the chat page while a voice message records stops the recording's level updates. */
    @Test
    public void closingThePageWhileRecordingDoesNotCrash() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecordButton button = new AudioRecordButton(activity);
        activity.setContentView(button);

        button.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        button.clean();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
