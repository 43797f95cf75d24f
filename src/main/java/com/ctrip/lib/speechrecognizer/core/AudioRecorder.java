/*
 * Captures microphone PCM audio on the calling thread, passing each read to a listener with a
 * volume estimate and appending it to a per-session .pcm file. recording() raises the running
 * flag, opens the file and device through initAudioRecorder, then loops read-and-sleep until the
 * flag clears or a read returns 0. stopRecording(), called from another thread, clears the flag,
 * stops capture and calls release, which closes the file, reports onRecordEnd with its path and
 * frees the device. readBuffer and release lock on this instance. Every method first asks ASMUtils
 * for a dispatcher under this class key and its own index; when one is returned, the call is
 * forwarded with its arguments and the local body is skipped.
 */
package com.ctrip.lib.speechrecognizer.core;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ctrip.lib.speechrecognizer.listener.AudioRecordListener;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioRecorder {
    /**
     * Multiplier on one sleep period of audio when sizing the read buffer.
     */
    private static final int bufferCoefficient = 4;
    /**
     * Bits per sample assumed by the buffer formula, whatever encoding CommonUtils returns.
     */
    private static final int sampleRateBits = 16;
    /**
     * Milliseconds the read loop sleeps after each read, and the span of audio one buffer period
     * covers in the size formula.
     */
    private static final int sleepTime = 40;
    /**
     * Reused for every read and handed to onRecordBuffer as is, so a listener that keeps the array
     * sees it overwritten by the next read.
     */
    protected byte[] pcmBuffer = null;
    private String sessionId;
    private AudioRecord audioRecord;
    private File recordFile;
    private FileOutputStream fos;
    private AudioRecordListener recordListener;
    /**
     * Shared between the recording thread and the thread calling stopRecording; the read loop
     * polls it between reads.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);

    public void setRecordListener(AudioRecordListener recordListener) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 1);
        if (dispatcher != null) {
            dispatcher.accessFunc(1, new Object[]{recordListener}, this);
            return;
        }

        this.recordListener = recordListener;
    }

    /**
     * Opens the output file first, then sizes the buffer and builds the device, returning the
     * first ErrorCode that fails; recording() releases on failure.
     */
    private ErrorCode initAudioRecorder() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 2);
        if (dispatcher != null) {
            return (ErrorCode) dispatcher.accessFunc(2, new Object[0], this);
        }

        // A device left from an earlier run is released first, which also closes its file stream
        // and fires onRecordEnd with sessionId already set to the new value; createAudioRecord
        // builds a new device only when the field is null.
        if (audioRecord != null) {
            release();
        }

        try {
            recordFile = generatotRecordFile();
            fos = new FileOutputStream(recordFile);
        } catch (Exception e) {
            LogUtils.e("generatotRecordFile throw exception, message = "
                    + e.getMessage());
            return ErrorCode.ERROR_AUDIO_RECORD_FILE;
        }

        int sampleRateHz = CommonUtils.getAudioSampleRate();
        int channelConfig = CommonUtils.getAudioInputChannel();
        int audioFormat = CommonUtils.getAudioEncoding();
        // Integer steps at 16000 Hz: 16000*16/8 = 32000 bytes per second, *40/1000 = 1280 bytes
        // per sleep period, *4 = 5120 bytes; the formula counts one channel.
        int bufferSizeInBytes = (sampleRateHz * sampleRateBits / 8) * sleepTime / 1000 * bufferCoefficient;
        int miniBufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateHz,
                channelConfig, audioFormat);

        // The device minimum wins when larger; a negative error code from getMinBufferSize loses
        // to a positive computed size.
        bufferSizeInBytes = (bufferSizeInBytes < miniBufferSizeInBytes ? miniBufferSizeInBytes
                : bufferSizeInBytes);

        audioRecord = createAudioRecord(MediaRecorder.AudioSource.MIC,
                sampleRateHz, channelConfig, audioFormat, bufferSizeInBytes);

        pcmBuffer = new byte[bufferSizeInBytes];

        // AudioRecord reports a bad configuration through its state rather than by throwing, so it
        // is checked here; recording() then reports the error and releases the device.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            LogUtils.e("audio device not initialized");
            return ErrorCode.ERROR_AUDIO_DEVIC_NOT_INITIALIZED;
        }

        return ErrorCode.SUCCESS;
    }

    public void recording(String sessionId) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 3);
        if (dispatcher != null) {
            dispatcher.accessFunc(3, new Object[]{sessionId}, this);
            return;
        }

        this.sessionId = sessionId;
        // Set before initialization, so isRunning() already reports true while the device is being
        // set up. A failed start or read clears it again.
        isRunning.set(true);
        ErrorCode code = initAudioRecorder();

        if (code != ErrorCode.SUCCESS) {
            isRunning.set(false);
            notifyError(code, true);
            return;
        }

        if (recordListener != null) {
            recordListener.onRecordStart(sessionId);
        }

        // Starts at 1 so the loop runs at least once; a read returning 0 ends it, a negative error
        // code does not.
        int numberOfShorts = 1;
        try {
            audioRecord.startRecording();

            while (isRunning.get() && numberOfShorts != 0) {
                LogUtils.d("isRunning = " + isRunning);
                numberOfShorts = readBuffer();
                LogUtils.d("numberOfShorts = " + numberOfShorts);
                Thread.currentThread();
                // Paces the reads; an interrupt during the sleep ends recording through the catch
                // below, like a read error.
                Thread.sleep(sleepTime);
            }
        } catch (Exception e) {
            LogUtils.e("read audio stream throw exception, message = "
                    + e.getMessage());
            isRunning.set(false);
            notifyError(ErrorCode.ERROR_AUDIO_RECORD, true);
        }
    }

    public void stopRecording() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 4);
        if (dispatcher != null) {
            dispatcher.accessFunc(4, new Object[0], this);
            return;
        }

        LogUtils.d("enter stopRecorder method");
        // Cleared first so the read loop exits; stop() then ends capture before the recorder is
        // released. release shares the lock with readBuffer, so it waits for a read in progress.
        isRunning.set(false);

        if (audioRecord != null) {
            audioRecord.stop();
        }

        release();
    }

    /**
     * Shares the instance lock with release, so the device and file stream are not freed mid-read.
     * Once release has nulled audioRecord this returns 0 and ends the loop, even if the flag check
     * already passed.
     */
    private synchronized int readBuffer() throws Exception {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 5);
        if (dispatcher != null) {
            return (Integer) dispatcher.accessFunc(5, new Object[0], this);
        }

        int numberOfShorts = 0;

        if (audioRecord != null) {
            // The byte[] overload returns a count of bytes, not shorts, or a negative AudioRecord
            // error code.
            numberOfShorts = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);

            // Volume, buffer callbacks and the file write all happen only for a positive read with
            // a listener set. Only the bytes read count; a read cut short by stop() leaves older
            // data in the rest of the buffer.
            if (numberOfShorts > 0 && recordListener != null) {
                // The copy is trimmed to the bytes read and feeds the volume and the file, while
                // onRecordBuffer gets the shared buffer with an offset and length.
                byte[] data = Arrays.copyOf(pcmBuffer, numberOfShorts);
                double volumeDb = calculateVolume(data);

                if (recordListener != null) {
                    recordListener.onRecordVolume(sessionId, volumeDb);
                    recordListener.onRecordBuffer(sessionId, pcmBuffer, 0,
                            numberOfShorts);
                }

                writeRecordFile(data);
            }
        }

        return numberOfShorts;
    }

    /**
     * Closes the file before reporting onRecordEnd with its path (empty when no file was made),
     * then frees the device. A failure reports through notifyError without destory, so release
     * never calls itself.
     */
    private synchronized void release() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 6);
        if (dispatcher != null) {
            dispatcher.accessFunc(6, new Object[0], this);
            return;
        }

        try {
            if (fos != null) {
                fos.flush();
                fos.close();
                fos = null;
            }

            if (recordListener != null) {
                String filePath = recordFile == null ? "" : recordFile
                        .getPath();
                recordListener.onRecordEnd(sessionId, filePath);
            }

            destoryAudioRecord();
        } catch (Exception e) {
            LogUtils.e("release throw exception, message = " + e.getMessage());
            notifyError(ErrorCode.ERROR_AUDIO_DEVICE_RELEASE, false);
        }
    }

    private File generatotRecordFile() throws Exception {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 7);
        if (dispatcher != null) {
            return (File) dispatcher.accessFunc(7, new Object[0], this);
        }

        // A reused sessionId maps to the same path, so the earlier file is deleted and recreated
        // empty; sessionId must be set before this runs, as recording() does.
        String audioPath = CommonUtils.getPCMCacheFolder() + "/" + sessionId
                + ".pcm";
        File audioFile = new File(audioPath);
        LogUtils.d("will create audio file, path = " + audioPath);

        if (audioFile.exists()) {
            LogUtils.d("audio file is exists, delete it");
            audioFile.delete();
        }

        audioFile.createNewFile();
        LogUtils.d("create audio file");

        return audioFile;
    }

    /**
     * Drops the data once release has cleared fos, and skips empty arrays.
     */
    private void writeRecordFile(byte[] buffer) throws Exception {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 8);
        if (dispatcher != null) {
            dispatcher.accessFunc(8, new Object[]{buffer}, this);
            return;
        }

        LogUtils.d("will write record data");

        if (fos != null) {
            if (buffer != null && buffer.length > 0) {
                fos.write(buffer);
            }
        }
    }

    /**
     * Mean absolute sample in decibels: a mean of 1000 gives 20*log10(1000) = 60. All-zero samples
     * give log10(0), negative infinity; a one-byte buffer yields no samples, so 0/0 gives NaN.
     */
    private double calculateVolume(byte[] buffer) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 9);
        if (dispatcher != null) {
            return (Double) dispatcher.accessFunc(9, new Object[]{buffer}, this);
        }

        long v = 0;

        short[] shortBuffer = byteArray2ShortArray(buffer);

        for (int i = 0, len = shortBuffer.length; i < len; i++) {
            v += Math.abs(shortBuffer[i]);
        }

        double volumeDb = 20.0 * Math.log10((double) v / shortBuffer.length);
        LogUtils.d("audio volume db = " + volumeDb);
        return volumeDb;
    }

    private short[] byteArray2ShortArray(byte[] data) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 10);
        if (dispatcher != null) {
            return (short[]) dispatcher.accessFunc(10, new Object[]{data}, this);
        }

        // Halving by shift drops a trailing odd byte.
        short[] retVal = new short[data.length >> 1];

        for (int i = 0; i < retVal.length; i++) {
            // Little-endian pairs: bytes 0x34, 0x12 give 0x1234 = 4660, and 0xFF, 0xFF give
            // 0xFFFF, which the short cast makes -1; the shift binds before the OR.
            retVal[i] = (short) ((data[i * 2] & 0xff) | (data[i * 2 + 1] & 0xff) << 8);
        }

        return retVal;
    }

    public boolean isRunning() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 11);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(11, new Object[0], this);
        }

        return isRunning.get();
    }

    public String getSessionId() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 12);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(12, new Object[0], this);
        }

        return sessionId;
    }

    /**
     * Returns the device already held, ignoring the arguments; the lock keeps two threads from
     * each creating one.
     */
    public AudioRecord createAudioRecord(int audioSource, int sampleRateInHz,
                                         int channelConfig, int audioFormat, int bufferSizeInBytes) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 13);
        if (dispatcher != null) {
            return (AudioRecord) dispatcher.accessFunc(13, new Object[]{audioSource, sampleRateInHz,
                    channelConfig, audioFormat, bufferSizeInBytes}, this);
        }

        synchronized (this) {
            if (audioRecord == null) {
                audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                        channelConfig, audioFormat, bufferSizeInBytes);
            }

            return audioRecord;
        }
    }

    /**
     * Frees the native device and clears the field, which is what makes readBuffer return 0
     * afterwards.
     */
    public void destoryAudioRecord() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 14);
        if (dispatcher != null) {
            dispatcher.accessFunc(14, new Object[0], this);
            return;
        }

        synchronized (this) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }

            return;
        }
    }

    /**
     * The listener hears onRecordError first; with destory set, release then also fires
     * onRecordEnd and frees the device.
     */
    private void notifyError(ErrorCode code, boolean destory) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("477979b65bd45f5c97921aeb10dcc164", 15);
        if (dispatcher != null) {
            // the patch receives the flag as a Byte
            dispatcher.accessFunc(15, new Object[]{code, (byte) (destory ? 1 : 0)}, this);
            return;
        }

        if (recordListener != null) {
            recordListener.onRecordError(sessionId, code);
        }

        if (destory) {
            release();
        }
    }
}
