/*
 * Plays a chat message's voice clip and reports each stage to an IMSpeechPlayAndLoadCallback. If a
 * local file exists it plays that file; otherwise it downloads from the URL in the message's JSON
 * content, stores the URL-to-path pair in Constants.preLoadAudios, and plays the downloaded path.
 * playSpeechFromPath starts the shared CTChatPlayerManager and forwards its player events to the
 * speech callback. A failed download is retried once by calling playSpeechAnyway again with
 * firstTime false. stopAnyway stops that same player, and updateIMSpeechCallback attaches a new
 * listener to it. Each method first asks ASMUtils for a handler under its own key and index; when
 * one is returned, the arguments go to that handler and the method's own body is skipped.
 */
package ctrip.android.imkit.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.callback.IMAudioPalyCallBack;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSpeechPlayAndLoadCallback;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.support.IMAudioDownloader;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.Constants;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Has no state beyond the single instance, so all playback state lives in the player returned by
 * CTChatPlayerManager.getInstance.
 */
public class SpeechPlayManager {
    private static SpeechPlayManager instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static SpeechPlayManager instance() {
        if (ASMUtils.getInterface("017a9b6dfcda655219942d755c3b1b2a", 1) != null) {
            return (SpeechPlayManager) ASMUtils.getInterface("017a9b6dfcda655219942d755c3b1b2a", 1).accessFunc(1,
                    new Object[0],
                    null);
        }

        if (instance == null) {
            instance = new SpeechPlayManager();
        }
        return instance;
    }

    /**
     * When audioPath is empty or names no existing file, message must be non-null and its content
     * must be an IMCustomMessage, because both are used without checks. Passing firstTime true
     * allows one retry after a failed download. speechCallback may be null, in which case no stage
     * is reported and no toast is shown.
     */
    public void playSpeechAnyway(final Context context, final IMMessage message, final String audioPath,
                                 final boolean firstTime, final IMSpeechPlayAndLoadCallback speechCallback) {
        if (ASMUtils.getInterface("017a9b6dfcda655219942d755c3b1b2a", 2) != null) {
            // The boolean reaches the handler boxed as a Byte: 1 for true and 0 for false.
            ASMUtils.getInterface("017a9b6dfcda655219942d755c3b1b2a", 2).accessFunc(2, new Object[] { context, message, audioPath, new Byte(firstTime ? (byte)1 : (byte)0), speechCallback }, this);
            return;
        }

        String audioUrl = "";
        final String msgId;
        File audioFile = null;
        // A null or empty path leaves audioFile null, so it takes the download branch, the same as
        // a path whose file is missing.
        if (!TextUtils.isEmpty(audioPath)) {
            audioFile = new File(audioPath);
        }
        if (audioFile != null && audioFile.exists()) {
            playSpeechFromPath(context, audioPath, speechCallback);
        } else {
            //本地文件不存在时先下载再播放
            if (speechCallback != null) {
                // onDownloadStarted is posted to the UI thread, so it can run after the download
                // request below has already been made.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("6811c4a105f8402a40fd5797e749a39e", 1) != null) {
                            ASMUtils.getInterface("6811c4a105f8402a40fd5797e749a39e", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        speechCallback.onDownloadStarted();
                    }
                });
            }
            msgId = message.getMessageId();
            IMCustomMessage imCustomMessage = (IMCustomMessage) message.getContent();
            // One map is shared by every monitor event in this call: start, success, retry and
            // failure. The download callback captures it and adds dLoadSize, or audioPath and
            // failReason, to the same map.
            final Map<String, String> speechToMetaAttributes = new HashMap<>();
            speechToMetaAttributes.put("msgId", msgId);
            speechToMetaAttributes.put("localId", message.getLocalId());
            speechToMetaAttributes.put("bizType", message.getBizType());
            speechToMetaAttributes.put("preLoad", "0");
            int duration;
            long size;
            try {
                // Expects content with an ext object holding url, duration and size. A missing ext
                // or unparsable JSON throws, and the catch records an empty URL and zeros;
                // audioUrl then stays empty and goes to the failure branch below. For example, an
                // ext with an http url, duration 5 and no size records duration "5" and realSize
                // "0", because optLong defaults to 0.
                JSONObject contentJson = new JSONObject(imCustomMessage.getContent());
                JSONObject ext = contentJson.getJSONObject("ext");
                audioUrl = ext.optString("url");
                speechToMetaAttributes.put("audioUrl", audioUrl);
                duration = ext.optInt("duration", 0);
                speechToMetaAttributes.put("duration", duration + "");
                size = ext.optLong("size");
                speechToMetaAttributes.put("realSize", size + "");
            } catch (Exception e) {
                speechToMetaAttributes.put("audioUrl", "");
                speechToMetaAttributes.put("duration", "0");
                speechToMetaAttributes.put("realSize", "0");
            }
            // Logged before any download starts, with a value of 0.0 instead of an elapsed time.
            CtripActionLogUtil.logMonitor("o_im_speech_download", 0.0, speechToMetaAttributes);

            // Copied into a final local because audioUrl is reassigned above and so cannot be
            // captured by the anonymous classes.
            final String finalAudioUrl = audioUrl;
            // The http prefix check already admits https URLs. Any other value, including an empty
            // URL, skips downloading and the retry and goes straight to the failure report.
            if (audioUrl.startsWith("http") || audioUrl.startsWith("https")) {
                // The start of the timer for useTime, which is sent as the value of the success,
                // retry and failure events.
                final long startTime = System.currentTimeMillis();
                IMAudioDownloader.downloadAudioFile(audioUrl, new IMResultCallBack<IMAudioDownloader.DownResultInfo>() {
                    @Override
                    public void onResult(IMResultCallBack.ErrorCode errorCode, final IMAudioDownloader.DownResultInfo info,
                                         Exception exception) {
                        if (ASMUtils.getInterface("5b554f25caade5b8b5c24dfd52e2f736", 1) != null) {
                            ASMUtils.getInterface("5b554f25caade5b8b5c24dfd52e2f736", 1).accessFunc(1, new Object[] { errorCode, info, exception }, this);
                            return;
                        }


                        // useTime is the number of milliseconds from the request to this callback.
                        final String localFilePath = info.localFilePath;
                        long endTime = System.currentTimeMillis();
                        long useTime = endTime - startTime;
                        // Success needs both a SUCCESS code and a non-empty local path; anything
                        // else counts as a failure.
                        if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && !TextUtils.isEmpty(localFilePath)) { //下载成功
                            File file = new File(localFilePath);
                            // dLoadSize, the byte count actually on disk, is added only when the
                            // file exists, but the success event is logged either way.
                            if (file.exists()) {
                                try {
                                    speechToMetaAttributes.put("dLoadSize", file.length() + "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            CtripActionLogUtil.logMonitor("o_im_speech_download_success", useTime, speechToMetaAttributes);
                            if (speechCallback != null) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("a722790a4063c694fa1a46748770d2eb", 1) != null) {
                                            ASMUtils.getInterface("a722790a4063c694fa1a46748770d2eb", 1).accessFunc(1, new Object[0], this);
                                            return;
                                        }

                                        speechCallback.onDownloadComplete(true, localFilePath);
                                    }
                                });
                            }
                            // Lets other code that reads Constants.preLoadAudios find this
                            // download by its URL. The step is skipped when that map is null.
                            if (Constants.preLoadAudios != null) {
                                Constants.preLoadAudios.put(finalAudioUrl, localFilePath);
                            }
                            // Playback is started from this callback's thread right after
                            // onDownloadComplete is scheduled, without waiting for that posted
                            // call to run.
                            playSpeechFromPath(context, localFilePath, speechCallback);
                        } else { //下载失败
                            speechToMetaAttributes.put("audioPath", localFilePath);
                            // failReason is empty when no exception is given; otherwise it is the
                            // message and the cause joined by " & ".
                            speechToMetaAttributes
                                    .put("failReason", exception == null ? "" : exception.getMessage() + " & " + exception.getCause());
                            // The first failure logs a retry and reruns the whole method with
                            // firstTime false. onDownloadStarted therefore fires again and a new
                            // o_im_speech_download event is logged. audioPath is passed unchanged,
                            // so if that file exists by then it is played instead. A second
                            // failure lands in the else branch, which ends the attempts.
                            if (firstTime) {
                                CtripActionLogUtil.logMonitor("o_im_speech_download_retry", useTime,
                                        speechToMetaAttributes);
                                playSpeechAnyway(context, message, audioPath, false, speechCallback);
                            } else {
                                CtripActionLogUtil.logMonitor("o_im_audio_download_fail", useTime, speechToMetaAttributes);
                                if (speechCallback != null) {
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (ASMUtils.getInterface("d8021bab15b68358b9234eab8990767e", 1) != null) {
                                                ASMUtils.getInterface("d8021bab15b68358b9234eab8990767e", 1).accessFunc(1, new Object[0], this);
                                                return;
                                            }

                                            // The toast comes first, then
                                            // onDownloadComplete(false) with whatever path the
                                            // download result carried.
                                            Toast.makeText(context, Utils.getStringRes(context, R.string.imkit_audio_download_failed), Toast.LENGTH_SHORT).show();
                                            speechCallback.onDownloadComplete(false, info.localFilePath);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            } else {
                // A URL that does not start with http is reported with a toast and
                // onDownloadComplete(false), which carries the URL rather than a local path.
                // Nothing is logged as a failure here and no retry is made.
                if (speechCallback != null) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("24d1e6e80fb66b9d3b3abb24aaf2f081", 1) != null) {
                                ASMUtils.getInterface("24d1e6e80fb66b9d3b3abb24aaf2f081", 1).accessFunc(1, new Object[0], this);
                                return;
                            }

                            Toast.makeText(context, Utils.getStringRes(context, R.string.imkit_audio_download_failed), Toast.LENGTH_SHORT).show();
                            speechCallback.onDownloadComplete(false, finalAudioUrl);
                        }
                    });
                }
            }
        }
    }

    /**
     * Starts the shared player on audioPath and maps its six events onto speechCallback.
     * Completion, stop and error also log an o_im_speech_play trace with the path, a status and
     * the file size. The callback methods are called directly, not posted to the UI thread.
     */
    private void playSpeechFromPath(final Context context, final String audioPath, final IMSpeechPlayAndLoadCallback speechCallback) {
        if (ASMUtils.getInterface("017a9b6dfcda655219942d755c3b1b2a", 3) != null) {
            ASMUtils.getInterface("017a9b6dfcda655219942d755c3b1b2a", 3).accessFunc(3, new Object[] { context, audioPath, speechCallback }, this);
            return;
        }

        // The instance from getInstance(context) is also used by stopAnyway and
        // updateIMSpeechCallback, so those calls act on whatever this call started.
        CTChatPlayerManager.getInstance(context).play(audioPath, new IMAudioPalyCallBack() {
            @Override
            public void onPrepared() {
                if (ASMUtils.getInterface("3e932d1eba65dca8589bc1960c6756f0", 1) != null) {
                    ASMUtils.getInterface("3e932d1eba65dca8589bc1960c6756f0", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                if (speechCallback != null) {
                    speechCallback.onAudioStarted();
                }
            }

            @Override
            public void onComplete() {
                if (ASMUtils.getInterface("3e932d1eba65dca8589bc1960c6756f0", 2) != null) {
                    ASMUtils.getInterface("3e932d1eba65dca8589bc1960c6756f0", 2).accessFunc(2, new Object[0], this);
                    return;
                }

                // The size is read when the trace is built, so it reflects the file as it is at
                // completion.
                Map<String, String> params = new HashMap<>();
                params.put("audioPath", audioPath);
                params.put("status", "play complete");
                params.put("size", FileUtil.getFileSize(audioPath) + "");
                CtripActionLogUtil.logTrace("o_im_speech_play", params);
                if (speechCallback != null) {
                    speechCallback.onAudioFinished();
                }
            }

            @Override
            public void onPause() {
                if (ASMUtils.getInterface("3e932d1eba65dca8589bc1960c6756f0", 3) != null) {
                    ASMUtils.getInterface("3e932d1eba65dca8589bc1960c6756f0", 3).accessFunc(3, new Object[0], this);
                    return;
                }


                // Pause and resume only pass the event on; they log nothing.
                if (speechCallback != null) {
                    speechCallback.onAudioPause();
                }
            }

            @Override
            public void onResume() {
                if (ASMUtils.getInterface("3e932d1eba65dca8589bc1960c6756f0", 4) != null) {
                    ASMUtils.getInterface("3e932d1eba65dca8589bc1960c6756f0", 4).accessFunc(4, new Object[0], this);
                    return;
                }


                if (speechCallback != null) {
                    speechCallback.onAudioResume();
                }
            }

            @Override
            public void onStop() {
                if (ASMUtils.getInterface("3e932d1eba65dca8589bc1960c6756f0", 5) != null) {
                    ASMUtils.getInterface("3e932d1eba65dca8589bc1960c6756f0", 5).accessFunc(5, new Object[0], this);
                    return;
                }

                // A stop produces the same trace as completion, except that status is "play stop"
                // and the callback gets onAudioStop rather than onAudioFinished.
                Map<String, String> params = new HashMap<>();
                params.put("audioPath", audioPath);
                params.put("status", "play stop");
                params.put("size", FileUtil.getFileSize(audioPath) + "");
                CtripActionLogUtil.logTrace("o_im_speech_play", params);
                if (speechCallback != null) {
                    speechCallback.onAudioStop();
                }
            }

            // On error, audioPath is deleted before the trace is built, so the size is read after
            // the delete call. The next playSpeechAnyway for this message finds no file and
            // downloads again. Callers get onAudioFinished here, the same as on completion, with
            // no separate error event.
            @Override
            public void onError(int what, int extra) {
                if (ASMUtils.getInterface("3e932d1eba65dca8589bc1960c6756f0", 6) != null) {
                    ASMUtils.getInterface("3e932d1eba65dca8589bc1960c6756f0", 6).accessFunc(6, new Object[] { new Integer(what), new Integer(extra) }, this);
                    return;
                }

                //播放音频错误，可能是由于文件损坏，删除文件
                FileUtil.deleteFileFromSdcard(audioPath);
                //播放语音失败，记录文件路径和大小等信息
                Map<String, String> params = new HashMap<>();
                params.put("audioPath", audioPath);
                params.put("status", "play error");
                params.put("what", String.valueOf(what));
                params.put("extra", String.valueOf(extra));
                params.put("size", FileUtil.getFileSize(audioPath) + "");
                CtripActionLogUtil.logTrace("o_im_speech_play", params);
                if (speechCallback != null) {
                    speechCallback.onAudioFinished();
                }
            }
        });
    }

    /**
     * A null context falls back to the application context, so the shared player can be stopped
     * from code that has no context.
     */
    public void stopAnyway(Context context) {
        if (ASMUtils.getInterface("017a9b6dfcda655219942d755c3b1b2a", 4) != null) {
            ASMUtils.getInterface("017a9b6dfcda655219942d755c3b1b2a", 4).accessFunc(4, new Object[] { context }, this);
            return;
        }

        if (context == null) {
            context = BaseContextUtil.getApplicationContext();
        }
        // Stops whatever the shared player is playing; the speech callbacks learn of it through
        // onStop only if the player reports it.
        CTChatPlayerManager.getInstance(context).stop();
    }

    /**
     * Replaces the shared player's listener with one bound to a new speechCallback and audioPath,
     * without starting playback. Each of the six events maps exactly as in playSpeechFromPath.
     */
    public void updateIMSpeechCallback(Context context, final String audioPath, final IMSpeechPlayAndLoadCallback speechCallback) {
        if (ASMUtils.getInterface("017a9b6dfcda655219942d755c3b1b2a", 5) != null) {
            ASMUtils.getInterface("017a9b6dfcda655219942d755c3b1b2a", 5).accessFunc(5, new Object[] { context, audioPath, speechCallback }, this);
            return;
        }

        // audioPath is used only for the trace logs and for the delete on error. If it names a
        // file other than the one playing, that other file is the one deleted.
        CTChatPlayerManager.getInstance(context).setCallback(new IMAudioPalyCallBack() {
            @Override
            public void onPrepared() {
                if (ASMUtils.getInterface("c0e62ffededf5a1803ab74df7c790220", 1) != null) {
                    ASMUtils.getInterface("c0e62ffededf5a1803ab74df7c790220", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                if (speechCallback != null) {
                    speechCallback.onAudioStarted();
                }
            }

            @Override
            public void onComplete() {
                if (ASMUtils.getInterface("c0e62ffededf5a1803ab74df7c790220", 2) != null) {
                    ASMUtils.getInterface("c0e62ffededf5a1803ab74df7c790220", 2).accessFunc(2, new Object[0], this);
                    return;
                }

                // The same completion trace as in playSpeechFromPath, so events from either
                // listener look identical in the logs.
                Map<String, String> params = new HashMap<>();
                params.put("audioPath", audioPath);
                params.put("status", "play complete");
                params.put("size", FileUtil.getFileSize(audioPath) + "");
                CtripActionLogUtil.logTrace("o_im_speech_play", params);
                if (speechCallback != null) {
                    speechCallback.onAudioFinished();
                }
            }

            @Override
            public void onPause() {
                if (ASMUtils.getInterface("c0e62ffededf5a1803ab74df7c790220", 3) != null) {
                    ASMUtils.getInterface("c0e62ffededf5a1803ab74df7c790220", 3).accessFunc(3, new Object[0], this);
                    return;
                }


                // Pause and resume are forwarded without any logging, as in playSpeechFromPath.
                if (speechCallback != null) {
                    speechCallback.onAudioPause();
                }
            }

            @Override
            public void onResume() {
                if (ASMUtils.getInterface("c0e62ffededf5a1803ab74df7c790220", 4) != null) {
                    ASMUtils.getInterface("c0e62ffededf5a1803ab74df7c790220", 4).accessFunc(4, new Object[0], this);
                    return;
                }


                if (speechCallback != null) {
                    speechCallback.onAudioResume();
                }
            }

            @Override
            public void onStop() {
                if (ASMUtils.getInterface("c0e62ffededf5a1803ab74df7c790220", 5) != null) {
                    ASMUtils.getInterface("c0e62ffededf5a1803ab74df7c790220", 5).accessFunc(5, new Object[0], this);
                    return;
                }

                // A stop logs "play stop" and sends onAudioStop, matching playSpeechFromPath.
                Map<String, String> params = new HashMap<>();
                params.put("audioPath", audioPath);
                params.put("status", "play stop");
                params.put("size", FileUtil.getFileSize(audioPath) + "");
                CtripActionLogUtil.logTrace("o_im_speech_play", params);
                if (speechCallback != null) {
                    speechCallback.onAudioStop();
                }
            }

            // Deletes audioPath, logs the player's what and extra codes with the size read after
            // the delete call, then sends onAudioFinished, the same as in playSpeechFromPath.
            @Override
            public void onError(int what, int extra) {
                if (ASMUtils.getInterface("c0e62ffededf5a1803ab74df7c790220", 6) != null) {
                    ASMUtils.getInterface("c0e62ffededf5a1803ab74df7c790220", 6).accessFunc(6, new Object[] { new Integer(what), new Integer(extra) }, this);
                    return;
                }

                //播放音频错误，可能是由于文件损坏，删除文件
                FileUtil.deleteFileFromSdcard(audioPath);
                //播放语音失败，记录文件路径和大小等信息
                Map<String, String> params = new HashMap<>();
                params.put("audioPath", audioPath);
                params.put("status", "play error");
                params.put("what", String.valueOf(what));
                params.put("extra", String.valueOf(extra));
                params.put("size", FileUtil.getFileSize(audioPath) + "");
                CtripActionLogUtil.logTrace("o_im_speech_play", params);
                if (speechCallback != null) {
                    speechCallback.onAudioFinished();
                }
            }
        });
    }
}
