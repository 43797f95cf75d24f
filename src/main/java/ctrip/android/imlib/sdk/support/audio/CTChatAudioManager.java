/*
 * Records mono AMR-NB audio from the microphone into a new UUID-named file under the IM audio
 * folder, through one shared instance. prepareAudio builds, configures and starts a MediaRecorder
 * and tells the stage listener whether that worked. While recording, getVoiceLevel turns the
 * current amplitude into a small level for display. release stops and frees the recorder, and
 * cancel also deletes the file. The recorder, the prepared flag and the current file path are
 * shared by all these calls, so prepareAudio must run first.
 */
package ctrip.android.imlib.sdk.support.audio;

import android.media.MediaRecorder;

import ctrip.android.imlib.sdk.callback.IMAudioStageCallBack;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;

import java.io.File;
import java.util.UUID;

public class CTChatAudioManager {
    /**
     * Volatile, so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile CTChatAudioManager mInstance;
    /**
     * Set true only after start succeeds; while false, getVoiceLevel returns 1 without touching
     * the recorder.
     */
    private boolean isPrepared;

    private String mDirString;
    private String mCurrentFilePathString;
    private MediaRecorder mRecorder;

    /**
     * Divisor applied to the raw amplitude in getVoiceLevel: an amplitude of 6000 becomes 10.
     */
    private int BASE = 600;
    public IMAudioStageCallBack mListener;
    private OnAudioErrorListener mErrorListener;

    private CTChatAudioManager() {
        mDirString = FileUtil.IM_AUDIO_FOLDER;
    }

    public interface OnAudioErrorListener {
        public void onError();
    }

    public void setAudioErrorListener(OnAudioErrorListener listener) {
        mErrorListener = listener;
    }

    public static CTChatAudioManager getInstance() {
        if (mInstance == null) {
            synchronized (CTChatAudioManager.class) {
                if (mInstance == null) {
                    mInstance = new CTChatAudioManager();
                }
            }
        }
        return mInstance;
    }

    public void setOnAudioStageListener(IMAudioStageCallBack listener) {
        mListener = listener;
    }

    public void prepareAudio() {
        try {
            // Cleared first so a failed attempt leaves it false.
            isPrepared = false;
            LogUtils.d("AudioRecord", "prepared = " + isPrepared);

            String filePath = generalFilePath();
            // Stored before the recorder is configured, so a later cancel can delete the file even
            // if this attempt fails.
            mCurrentFilePathString = filePath;

            mRecorder = new MediaRecorder();
            // MediaRecorder needs source, then format, then encoder, and all settings, output file
            // included, before prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setAudioChannels(1);
            mRecorder.setAudioSamplingRate(8000);
            mRecorder.setAudioEncodingBitRate(16000);
            // Stops recording after 60000 ms, one minute.
            mRecorder.setMaxDuration(60000);
            LogUtils.d("Aduio path:" + filePath);
            mRecorder.setOutputFile(filePath);
            mRecorder.prepare();
            mRecorder.start();
            isPrepared = true;
            if (mListener != null) {
                mListener.wellPrepared();
            }
            LogUtils.d("AudioRecord", "prepared = " + isPrepared);
        } catch (Exception e) {
            e.printStackTrace();
            // Frees the half-built recorder before failedPrepares is reported.
            release();
            if (mListener != null) {
                mListener.failedPrepares();
            }
        }

    }

    private void startCheckAudio() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Samples the amplitude; stops once two consecutive readings match,
                    // otherwise reports an error after ten differing samples
                    int oldLevel = -1;
                    int i = 0;
                    while (i < 10) {
                        // The first reading only seeds oldLevel, with no sleep and no count.
                        int level = mRecorder.getMaxAmplitude();
                        if (oldLevel != -1) {
                            if (oldLevel == level) {
                                return;
                            }
                            i++;
                            Thread.sleep(100);
                        }
                        oldLevel = level;
                    }
                    if (mListener != null) {
                        mListener.failedPrepares();
                    }
                    if (mErrorListener != null) {
                        mErrorListener.onError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public int getVoiceLevel(int maxLevel) {
        if (isPrepared) {
            try {
                int tmpVoiceLevel = 0;
                // Integer division; with maxLevel 7, amplitude 6000 gives 10, so 7*log10(10)+1 =
                // 8, clamped to 7, while 1200 gives 2, so 7*0.301+1 truncates to 3.
                int tmpLevel = mRecorder.getMaxAmplitude() / BASE;
                if (tmpLevel > 1) {
                    tmpVoiceLevel = (int) (maxLevel * Math.log10(tmpLevel)) + 1;
                }
                if (tmpVoiceLevel < 3) {
                    // A level below 3, including any amplitude under 1200, is replaced by a random
                    // 1, 2 or 3.
                    tmpVoiceLevel = (int) (Math.random() * 3) + 1;
                }
                return tmpVoiceLevel > maxLevel ? maxLevel : tmpVoiceLevel;
            } catch (Exception e) {
                // Any failure reading the recorder, such as after release set it to null, reports
                // the lowest level.
                return 1;
            }
        }
        return 1;
    }

    public void release() {
        try {
            if (mRecorder != null) {
                // stop comes before release, which frees the recorder; an exception from stop is
                // logged and release still runs.
                try {
                    mRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mRecorder.release();
                    mRecorder = null;
                }
            }
        } catch (Exception e) {

        }
    }

    public void cancel() {
        release();
        // The result of delete is ignored; the path is cleared so getCurrentFilePath returns null
        // afterwards.
        if (mCurrentFilePathString != null) {
            File file = new File(mCurrentFilePathString);
            file.delete();
            mCurrentFilePathString = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePathString;
    }

    private String generalFilePath() {
        File dir = new File(mDirString);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; a missing folder only shows up when the
            // recorder fails to prepare.
            dir.mkdirs();
        }
        String filenameString = generalFileName();
        File file = new File(dir, filenameString);
        return file.getAbsolutePath();
    }

    private String generalFileName() {
        // A random UUID gives each recording its own file name.
        return UUID.randomUUID().toString() + ".amr";
    }


}
