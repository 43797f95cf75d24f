package ctrip.android.imlib.sdk.support.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import ctrip.android.imlib.sdk.callback.IMAudioMeasureCallback;
import ctrip.android.imlib.sdk.callback.IMAudioPalyCallBack;

/** Plays one audio message at a time through MediaPlayer; a new play stops the current one. */
public class CTChatPlayerManager {
    /** Bytes of each AMR-NB frame by frame type; every frame holds 20 ms. */
    private static final int[] AMR_FRAME_SIZES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 0, 0, 0, 0, 0, 0, 1};
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();

    private static CTChatPlayerManager instance;

    private final AudioManager audioManager;
    private MediaPlayer player;
    private String playingPath;
    private IMAudioPalyCallBack callback;

    private CTChatPlayerManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized CTChatPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new CTChatPlayerManager(context);
        }
        return instance;
    }

    public void setCallback(IMAudioPalyCallBack callback) {
        this.callback = callback;
    }

    public synchronized void play(String path, IMAudioPalyCallBack playCallback) {
        stop();
        this.callback = playCallback;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        playingPath = path;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                p.start();
                if (callback != null) {
                    callback.onPrepared();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                release(p);
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                release(p);
                if (callback != null) {
                    callback.onError(what, extra);
                }
                return true;
            }
        });
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release(mp);
            if (callback != null) {
                callback.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    /** True while the file at path is the one playing (or preparing to play). */
    public synchronized boolean isAudioAssemble(String path) {
        return player != null && path != null && path.equals(playingPath);
    }

    /** Pauses the message being played; resume continues it. */
    public synchronized void pause() {
        MediaPlayer mp = player;
        if (mp == null || !mp.isPlaying()) {
            return;
        }
        mp.pause();
        if (callback != null) {
            callback.onPause();
        }
    }

    public synchronized void resume() {
        MediaPlayer mp = player;
        if (mp == null || mp.isPlaying()) {
            return;
        }
        mp.start();
        if (callback != null) {
            callback.onResume();
        }
    }

    /** Moves the message being played to msec milliseconds. */
    public synchronized void seekToProgress(int msec) {
        MediaPlayer mp = player;
        if (mp == null) {
            return;
        }
        try {
            mp.seekTo(msec);
        } catch (IllegalStateException ignored) {
        }
    }

    public synchronized boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Where the message being played (or paused) is, in whole seconds; 0 when none. */
    public synchronized int getCurrentPlayPosition() {
        try {
            return player == null ? 0 : player.getCurrentPosition() / 1000;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public synchronized void stop() {
        MediaPlayer mp = player;
        if (mp == null) {
            return;
        }
        try {
            mp.stop();
        } catch (IllegalStateException ignored) {
        }
        release(mp);
        if (callback != null) {
            callback.onStop();
        }
    }

    private synchronized void release(MediaPlayer mp) {
        mp.release();
        if (player == mp) {
            player = null;
            playingPath = null;
        }
    }

    public void raiseVolume() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public void lowerVolume() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /** Measures the file with MediaPlayer; the duration is reported in whole seconds (at least 1). */
    public void measureAudioTime(String path, IMAudioMeasureCallback measureCallback) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
            int seconds = Math.max(1, Math.round(mp.getDuration() / 1000f));
            measureCallback.onMeasure(seconds);
        } catch (IOException | RuntimeException e) {
            measureCallback.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        } finally {
            mp.release();
        }
    }

    /** Length in whole seconds of an AMR-NB file, counted from its frames; 0 if it is not AMR. */
    public static int getAmrDuration(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] header = new byte[AMR_HEADER.length];
            if (in.read(header) != header.length || !java.util.Arrays.equals(header, AMR_HEADER)) {
                return 0;
            }
            long frames = 0;
            int toc;
            while ((toc = in.read()) != -1) {
                int size = AMR_FRAME_SIZES[(toc >> 3) & 0x0F];
                if (size <= 0) {
                    break;
                }
                long skipped = in.skip(size - 1);
                if (skipped < size - 1) {
                    break;
                }
                frames++;
            }
            return (int) Math.round(frames * 20 / 1000.0);
        } finally {
            in.close();
        }
    }
}
