package com.ctrip.lib.speechrecognizer;

import static org.junit.Assert.assertEquals;

import com.ctrip.lib.speechrecognizer.utils.AudioRecordCache;
import com.ctrip.lib.speechrecognizer.utils.ThreadPoolHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerImplTest {

    /** A recorded buffer adds only the bytes read to the upload cache. */
    @Test
    public void recordBufferCachesOnlyTheBytesRead() throws Exception {
        SpeechRecognizerImpl recognizer = new SpeechRecognizerImpl(RuntimeEnvironment.getApplication());
        recognizer.onRecordStart("s1");
        recognizer.onRecordBuffer("s1", new byte[640], 0, 100);
        final CountDownLatch pushed = new CountDownLatch(1);
        ThreadPoolHandler.getSendMsgExecutor().execute(new Runnable() {
            public void run() {
                pushed.countDown();
            }
        });
        pushed.await(5, TimeUnit.SECONDS);

        Field cache = SpeechRecognizerImpl.class.getDeclaredField("recordCache");
        cache.setAccessible(true);
        assertEquals(100, ((AudioRecordCache) cache.get(recognizer)).getBytesActualLength());
    }
}
