package com.ctrip.lib.speechrecognizer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.ctrip.lib.speechrecognizer.listener.AudioRecordListener;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    /** Stopping from another thread while a read is in progress releases the recorder only after that read. */
    @Test
    public void stopDuringReadReleasesAfterTheRead() throws Exception {
        CommonUtils.setContext(RuntimeEnvironment.getApplication());
        new File(CommonUtils.getPCMCacheFolder()).mkdirs();
        final CountDownLatch inRead = new CountDownLatch(1);
        final CountDownLatch ended = new CountDownLatch(1);
        final AtomicInteger ends = new AtomicInteger();
        final AtomicInteger errors = new AtomicInteger();
        final AtomicBoolean endedDuringRead = new AtomicBoolean();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                inRead.countDown();
                try {
                    endedDuringRead.compareAndSet(false, ended.await(500, TimeUnit.MILLISECONDS));
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                Arrays.fill(data, offset, offset + size, (byte) 7);
                return size;
            }
        });
        final AudioRecorder recorder = new AudioRecorder();
        recorder.setRecordListener(new AudioRecordListener() {
            public void onRecordStart(String sessionId) { }
            public void onRecordEnd(String sessionId, String msg) { ends.incrementAndGet(); ended.countDown(); }
            public void onRecordVolume(String sessionId, double volume) { }
            public void onRecordBuffer(String sessionId, byte[] buffer, int offset, int readSize) { }
            public void onRecordError(String sessionId, ErrorCode code) { errors.incrementAndGet(); }
        });
        Thread recording = new Thread(new Runnable() {
            public void run() {
                recorder.recording("stop-during-read");
            }
        });
        recording.start();
        inRead.await(5, TimeUnit.SECONDS);
        recorder.stopRecording();
        recording.join(5000);

        assertFalse(endedDuringRead.get());
        assertEquals(1, ends.get());
        assertEquals(0, errors.get());
    }

    /** A short read writes only the bytes read to the session file and measures only them. */
    @Test
    public void shortReadWritesOnlyTheBytesRead() throws Exception {
        CommonUtils.setContext(RuntimeEnvironment.getApplication());
        new File(CommonUtils.getPCMCacheFolder()).mkdirs();
        final AtomicInteger reads = new AtomicInteger();
        final String[] path = new String[1];
        final double[] volumes = new double[1];
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (reads.incrementAndGet() > 1) {
                    return 0;
                }
                Arrays.fill(data, offset, offset + 100, (byte) 7);
                return 100;
            }
        });
        AudioRecorder recorder = new AudioRecorder();
        recorder.setRecordListener(new AudioRecordListener() {
            public void onRecordStart(String sessionId) { }
            public void onRecordEnd(String sessionId, String msg) { path[0] = msg; }
            public void onRecordVolume(String sessionId, double volume) { volumes[0] = volume; }
            public void onRecordBuffer(String sessionId, byte[] buffer, int offset, int readSize) { }
            public void onRecordError(String sessionId, ErrorCode code) { }
        });
        recorder.recording("short-read");
        recorder.stopRecording();

        assertEquals(100, new File(path[0]).length());
        assertEquals(20 * Math.log10(0x0707), volumes[0], 1e-9);
    }

    /** A read that throws reports the error and leaves the recorder not running. */
    @Test
    public void aFailedReadLeavesTheRecorderNotRunning() throws Exception {
        CommonUtils.setContext(RuntimeEnvironment.getApplication());
        new File(CommonUtils.getPCMCacheFolder()).mkdirs();
        final ErrorCode[] error = new ErrorCode[1];
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                throw new IllegalStateException("microphone busy");
            }
        });
        AudioRecorder recorder = new AudioRecorder();
        recorder.setRecordListener(new AudioRecordListener() {
            public void onRecordStart(String sessionId) { }
            public void onRecordEnd(String sessionId, String msg) { }
            public void onRecordVolume(String sessionId, double volume) { }
            public void onRecordBuffer(String sessionId, byte[] buffer, int offset, int readSize) { }
            public void onRecordError(String sessionId, ErrorCode code) { error[0] = code; }
        });
        recorder.recording("failed-read");

        assertSame(ErrorCode.ERROR_AUDIO_RECORD, error[0]);
        assertFalse(recorder.isRunning());
    }
}
