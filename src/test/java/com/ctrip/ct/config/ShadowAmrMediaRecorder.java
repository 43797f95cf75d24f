package com.ctrip.ct.config;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * The device's microphone recording, as its recorder writes it: a recorder set to AMR-NB writes to
 * its output file the "#!AMR\n" header and one 12.2 kbit/s frame (32 bytes, TOC byte 0x3C) for
 * each 20 ms of the app's clock between start() and stop(). The frames carry no speech.
 */
@Implements(MediaRecorder.class)
public class ShadowAmrMediaRecorder extends ShadowMediaRecorder {

    private long startedAt;

    @Override
    @Implementation
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    @Implementation
    protected void stop() {
        boolean recording = getState() == STATE_RECORDING;
        super.stop();
        if (!recording || getOutputFormat() != MediaRecorder.OutputFormat.AMR_NB) {
            return;
        }
        byte[] frame = new byte[32];
        frame[0] = 0x3C;
        try (OutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
            for (long t = startedAt + 20; t <= SystemClock.uptimeMillis(); t += 20) {
                out.write(frame);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
