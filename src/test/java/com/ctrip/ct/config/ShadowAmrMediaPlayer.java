package com.ctrip.ct.config;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The device's media player as it knows a file: an AMR-NB file (the "#!AMR\n" header, then frames
 * sized by their TOC byte) plays for its own length, 20 ms a frame; a file that is not AMR, or none,
 * fails to prepare as a device's player does: prepareAsync ends in the error listener, prepare()
 * throws IOException. Files a test names with ShadowMediaPlayer.addMediaInfo play as it says.
 */
@Implements(MediaPlayer.class)
public class ShadowAmrMediaPlayer extends ShadowMediaPlayer {

    /** Bytes of an AMR-NB frame, its TOC byte included, by frame type; 0: no frame of the file. */
    private static final int[] FRAME_BYTES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 7, 6, 6, 0, 0, 0, 1};
    /** What the player knows of a file that is not AMR: it never prepares. */
    private static final MediaInfo NOT_AMR = new MediaInfo(0, -1);

    /** The player reads the file a data source names. */
    public static void knowFiles() {
        setMediaInfoProvider(ShadowAmrMediaPlayer::read);
    }

    private static MediaInfo read(DataSource source) {
        byte[] file;
        try {
            file = Files.readAllBytes(Paths.get((String) ReflectionHelpers.getField(source, "dataSource")));
        } catch (IOException | RuntimeException e) {
            return NOT_AMR;
        }
        if (file.length < 6 || !new String(file, 0, 6, StandardCharsets.US_ASCII).equals("#!AMR\n")) {
            return NOT_AMR;
        }
        int frames = 0;
        for (int at = 6; at < file.length && FRAME_BYTES[(file[at] >> 3) & 0x0F] > 0; at += FRAME_BYTES[(file[at] >> 3) & 0x0F]) {
            frames++;
        }
        return new MediaInfo(frames * 20, 0);
    }

    @Override
    @Implementation
    protected void prepareAsync() {
        super.prepareAsync();
        if (getMediaInfo() == NOT_AMR) {
            postEvent((player, shadow) -> shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
        }
    }

    /** MediaPlayer.prepare(), which throws the IOException ShadowMediaPlayer's does not declare. */
    @Implementation(methodName = "prepare")
    protected void prepareOrFail() throws IOException {
        if (getMediaInfo() == NOT_AMR) {
            throw new IOException("Prepare failed.: status=0x1");
        }
        super.prepare();
    }
}
