/*
 * Plays raw audio bytes through an Android AudioTrack in streaming mode. A setupData overload
 * first fills audioData and bufferSize from an array, a resettable stream or a file. startPlay
 * then builds a fresh track, writes the bytes in 320-byte chunks on the calling thread until they
 * run out or the track stops, and finally stops and releases it, with onPlayStart before the
 * writes and onPlayEnd after release. createAudioTrack and destoryAudioTrack guard mAudioTrack
 * with the object's lock, and every method first hands the call to an ASMUtils handler when one
 * exists for its index.
 */
package com.ctrip.lib.speechrecognizer.core;

import android.media.AudioManager;
import android.media.AudioTrack;

import com.ctrip.lib.speechrecognizer.listener.AudioPlayListener;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.FileInputStream;
import java.io.InputStream;

public class AudioPlayer {

    private AudioTrack mAudioTrack = null;

    private byte[] audioData = null;
    private int bufferSize = 0;
    /**
     * Track buffer size in bytes. InitAudioPlayer sets it to four times the minimum when
     * getMinBufferSize returns a positive size; otherwise the last value, initially 8000, stays.
     */
    private int mBuffSize = 8000;
    /**
     * Bytes handed to each AudioTrack.write call in the main loop of startPlay.
     */
    private int  m_OneSampleBytes = 320;

    /**
     * Set true when startPlay begins and false once its writes are done; the write loop ends early
     * if it reads false.
     */
    private boolean isRunning = false;

    private AudioPlayListener listener;



    /**
     * Keeps a reference to the caller's array, not a copy, so changes made to it before or during
     * startPlay are played. size is how many bytes from index 0 will be written.
     */
    public void setupData(byte[] audiodata , int size)
    {
        if (ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 1) != null) {
            ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 1).accessFunc(1, new Object[]{audiodata, new Integer(size)}, this);
            return;
        }

        LogUtils.d("enter setupData method, play data");
        bufferSize =size;
        audioData = audiodata;
    }

    public void setupData(InputStream _stream) {

        if (ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 2) != null) {
            ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 2).accessFunc(2, new Object[]{_stream}, this);
            return;
        }

        LogUtils.d("enter setupData method, play stream");
        try {
            // The stream must support mark/reset. available() sets the length and reads repeat
            // until it is filled or the stream ends. Failures are only logged and leave nothing
            // to play.
            _stream.reset();
            bufferSize = _stream.available();
            audioData = new byte[bufferSize];
            int offset = 0;
            int count;
            while (offset < bufferSize && (count = _stream.read(audioData, offset, bufferSize - offset)) > 0) {
                offset += count;
            }
            // bufferSize becomes the count actually read, so a stream that ends early does not
            // play the unfilled tail of the array. The stream is not closed here.
            bufferSize = offset;
        } catch (Exception e) {
            bufferSize = 0;
            LogUtils.e("PlayStream  Exception :" + e.getMessage() );
        }
    }

    public void setupData(String filePath) {

        if (ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 3) != null) {
            ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 3).accessFunc(3, new Object[]{filePath}, this);
            return;
        }

        LogUtils.d("enter setupData method, play stream");
        LogUtils.d("enter PlayFile method");
        try {
            FileInputStream inputStream = new FileInputStream(filePath);
            // Reads repeat until the buffer is filled or the file ends. Failures are only logged
            // and leave nothing to play.
            bufferSize = inputStream.available();
            audioData = new byte[bufferSize];
            int offset = 0;
            int count;
            while (offset < bufferSize && (count = inputStream.read(audioData, offset, bufferSize - offset)) > 0) {
                offset += count;
            }
            // As with the stream overload, only the bytes actually read are played.
            bufferSize = offset;
            inputStream.close();
        } catch (Exception e) {
            bufferSize = 0;
            LogUtils.e("PlayFile start thread error!");
        }
    }

    public void setListener(AudioPlayListener listener) {
        if (ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 4) != null) {
            ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 4).accessFunc(4, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    public void InitAudioPlayer() {

        if (ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 5) != null) {
            ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 5).accessFunc(5, new Object[]{}, this);
            return;
        }

        // createAudioTrack reuses any existing track, so the old one is released first to get one
        // built with the current settings.
        if (mAudioTrack != null) {
            release();
        }
        int rate = CommonUtils.getAudioSampleRate();
        int playChannel = CommonUtils.getAudioOutputChannel();
        int encode = CommonUtils.getAudioEncoding();
        int tempBuffSize = AudioTrack.getMinBufferSize(rate, playChannel, encode);
        LogUtils.d("InitAudioPlay::getMinBufferSize: tempBuffSize = " + tempBuffSize + ", mBuffSize = " + mBuffSize);
        // getMinBufferSize returns a negative error code for unsupported settings, and then
        // mBuffSize keeps its last value; a minimum of 2048 bytes would give 8192.
        if (tempBuffSize > 0) {
            mBuffSize = tempBuffSize * 4;
        }
        mAudioTrack = createAudioTrack(AudioManager.STREAM_MUSIC, rate, playChannel, encode, mBuffSize);
    }

    public boolean isRunning() {
        if (ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 6).accessFunc(6, new Object[]{}, this)).booleanValue();
        }

        return isRunning;
    }

    public void startPlay() {

        if (ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 7) != null) {
            ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 7).accessFunc(7, new Object[]{}, this);
            return;
        }

        // A call while the current track is already playing returns without touching it.
        if (mAudioTrack != null) {
            if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                LogUtils.d("audio track is running");
                return;
            }
        }
        isRunning = true;
        InitAudioPlayer();
        AudioTrack track = mAudioTrack;

        if (listener != null) {
            listener.onPlayStart();
        }
        LogUtils.d("audio play start");
        // In streaming mode write waits until its data is queued, so the calling thread is held
        // until every chunk has been written.
        track.play();
        int i;
        // Whole chunks are written only while more than one chunk remains from i, so the tail step
        // gets 1 to 320 bytes, or 0. With bufferSize 1000 it writes at 0, 320 and 640, stops at i
        // = 960, and the tail writes the last 40 bytes. Once the track is stopped, the remaining
        // iterations write nothing.
        for (i = 0; i < bufferSize - m_OneSampleBytes; i += m_OneSampleBytes) {
            if (track != null && track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                track.write(audioData, i, m_OneSampleBytes);
                if (!isRunning) {
                    // Jumping i to bufferSize ends the loop and leaves the tail write with 0
                    // bytes.
                    i = bufferSize;
                }
            }
        }

        // write the remaining tail of the buffer
        if (track != null && track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            track.write(audioData, i, bufferSize - i);
            track.stop();
        }

        // Runs whether or not playback was cut short, so release and onPlayEnd follow every
        // playback that reached this point.
        isRunning = false;
        release();

        if (listener != null) {
            listener.onPlayEnd();
        }
        LogUtils.d("audio play over");
    }

    public void stopPlay() {

        if (ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 8) != null) {
            ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 8).accessFunc(8, new Object[]{}, this);
            return;
        }

        // Stopping changes the play state that the write loop in startPlay checks, so its
        // remaining chunks are skipped; release then drops mAudioTrack.
        if (mAudioTrack != null) {
            if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                mAudioTrack.stop();
            }
        }
        release();
    }

    /**
     * Frees the current track through destoryAudioTrack; failures are logged, not thrown.
     */
    private void  release()
    {
        if (ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 9) != null) {
            ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 9).accessFunc(9, new Object[]{}, this);
            return;
        }

        try {
            if (mAudioTrack != null) {
                destoryAudioTrack();
                mAudioTrack = null;
            }
        } catch (Exception e) {
            LogUtils.e("release throw exception, message = " + e.getMessage());
        }
    }

    /**
     * Builds a track only when none exists; otherwise the existing one is returned and the
     * arguments are ignored. The lock is shared with destoryAudioTrack.
     */
    public AudioTrack createAudioTrack(int streamType,  int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes) {
        if (ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 10) != null) {
            return (AudioTrack) ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 10).accessFunc(10, new Object[]{new Integer(streamType), new Integer(sampleRateInHz), new Integer(channelConfig), new Integer(audioFormat), new Integer(bufferSizeInBytes)}, this);
        }

        synchronized (this) {
            if (mAudioTrack == null) {
                mAudioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig,
                        audioFormat, bufferSizeInBytes, AudioTrack.MODE_STREAM);
            }
            return mAudioTrack;
        }
    }

    /**
     * Frees the track and clears the field under the same lock as createAudioTrack; a second call
     * does nothing.
     */
    public void destoryAudioTrack() {
        if (ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 11) != null) {
            ASMUtils.getInterface("feb97a223917e5a74d9fe839d8a562e4", 11).accessFunc(11, new Object[]{}, this);
            return;
        }

        synchronized (this) {
            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
    }
}
