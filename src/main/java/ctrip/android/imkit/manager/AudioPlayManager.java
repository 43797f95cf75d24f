/*
 * Plays an IM voice message, first downloading its audio when no file exists at the given local
 * path. playAudioAnyway picks one of two routes: an existing file goes straight to
 * playAudioFromPath. Otherwise IMAudioDownloader fetches the message URL, monitor events record
 * the start, success, retry or failure, and a successful download then plays the returned file.
 * playAudioFromPath gives the file to CTChatPlayerManager and maps that player's events onto the
 * caller's IMAudioPlayAndLoadCallback, and stopAnyway stops the player. Download-status callbacks
 * are posted to the UI thread, while player callbacks are forwarded directly from the player
 * listener.
 */
package ctrip.android.imkit.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.callback.IMAudioPalyCallBack;
import ctrip.android.imlib.sdk.callback.IMAudioPlayAndLoadCallback;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.support.IMAudioDownloader;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AudioPlayManager {

    /**
     * Lazily created single instance returned by instance(); it is the only field, so playback
     * state is held by CTChatPlayerManager rather than here.
     */
    private static AudioPlayManager instance;

    public static AudioPlayManager instance() {
        // When ASMUtils returns a handler for this key and index, the call is handed to that
        // handler's accessFunc and its result is used instead of the body below; every method and
        // callback in this file opens with the same check under its own key and index.
        if (ASMUtils.getInterface("75357ba4806ab85698cf12cd5201b60b", 1) != null)
            return (AudioPlayManager) ASMUtils.getInterface("75357ba4806ab85698cf12cd5201b60b", 1).accessFunc(1, new Object[]{}, null);
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }


    /**
     * Plays audioPath when it names an existing file; otherwise downloads the message's audio URL
     * and plays the downloaded file. needRetry allows one more attempt after a failed download:
     * the retry passes false, so a second failure ends in the failure toast and
     * onDownloadComplete(false, ...). The callback may be null, and each use of it is guarded.
     */
    public void playAudioAnyway(final Context context, final IMMessage messageModel, final String audioPath, final boolean needRetry, final IMAudioPlayAndLoadCallback callback) {
        if (ASMUtils.getInterface("75357ba4806ab85698cf12cd5201b60b", 2) != null) {
            // The boolean is boxed as a Byte for the handler, 1 for true and 0 for false.
            ASMUtils.getInterface("75357ba4806ab85698cf12cd5201b60b", 2).accessFunc(2, new Object[]{context, messageModel, audioPath, new Byte(needRetry ? (byte) 1 : (byte) 0), callback}, this);
            return;
        }
        File audioPathFile = null;
        // A null or empty audioPath leaves audioPathFile null, which sends control to the download
        // branch.
        if (!TextUtils.isEmpty(audioPath))
            audioPathFile = new File(audioPath);
        if (audioPathFile != null && audioPathFile.exists()) {
            String url = "";
            // The URL is used only in the play traces; it stays empty when the content is not an
            // IMAudioMessage.
            if (messageModel != null && messageModel.getContent() instanceof IMAudioMessage && messageModel.getContent() != null)
                url = ((IMAudioMessage) messageModel.getContent()).getUrl();
            // Local file exists
            playAudioFromPath(context, url, audioPath, callback);
        } else {
            // Local file does not exist
            // Need download first
            if (callback != null) {
                // onDownloadStarted is posted to the UI thread rather than called directly.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("8f48ca10661bab4e3bdea34013b596e6", 1) != null) {
                            ASMUtils.getInterface("8f48ca10661bab4e3bdea34013b596e6", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        callback.onDownloadStarted();
                    }
                });
            }
            // Monitor, download start
            IMAudioMessage imAudioMessage = (IMAudioMessage) messageModel.getContent();
            // logMap is shared by the start, success, retry and failure monitor events. Later
            // steps add dLoadSize, audioPath and failReason to it, so the retry and fail events
            // carry those fields. Content that is null gives empty strings for audioUrl, duration
            // and realSize, and preLoad is always "0" on this route.
            final Map<String, String> logMap = new HashMap<>();
            logMap.put("audioUrl", imAudioMessage != null ? imAudioMessage.getUrl() : "");
            logMap.put("preLoad", "0");
            logMap.put("msgId", messageModel.getMessageId());
            logMap.put("localId", messageModel.getLocalId());
            logMap.put("bizType", messageModel.getBizType());
            logMap.put("duration", imAudioMessage != null ? imAudioMessage.getDuration() + "" : "");
            logMap.put("realSize", imAudioMessage != null ? imAudioMessage.getSize() + "" : "");
            CtripActionLogUtil.logMonitor("o_im_audio_download", 0, logMap);
            // Start time for the elapsed milliseconds logged with each completion event; a
            // download finishing 850 ms after this line logs 850.
            final long start = System.currentTimeMillis();
            final String audioUrl = imAudioMessage != null ? imAudioMessage.getUrl() : "";
            // Every outcome that reaches the caller from this result handler is posted through
            // runOnUiThread.
            IMAudioDownloader.downloadAudioFile(audioUrl, new IMResultCallBack<IMAudioDownloader.DownResultInfo>() {
                @Override
                public void onResult(ErrorCode errorCode, final IMAudioDownloader.DownResultInfo downResultInfo, Exception e) {
                    if (ASMUtils.getInterface("7c3645b75904df9ef1e62b743e84440c", 1) != null) {
                        ASMUtils.getInterface("7c3645b75904df9ef1e62b743e84440c", 1).accessFunc(1, new Object[]{errorCode, downResultInfo, e}, this);
                        return;
                    }
                    final String localFilePath = downResultInfo.localFilePath;
                    long curT = System.currentTimeMillis();
                    long duration = curT - start;
                    // Success needs both the SUCCESS code and a non-empty path, so SUCCESS with an
                    // empty path takes the failure branch.
                    if (errorCode == ErrorCode.SUCCESS && !TextUtils.isEmpty(localFilePath)) {
                        File audioFile = new File(localFilePath);
                        // dLoadSize is added only when the file is present; length() sits in a try
                        // so that an exception there still lets the success event and playback go
                        // ahead.
                        if (audioFile.exists()) {
                            try {
                                logMap.put("dLoadSize", audioFile.length() + "");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        CtripActionLogUtil.logMonitor("o_im_audio_download_success", duration, logMap);
                        if (callback != null) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("ba965090e3eb717f1f11d7198dac5e14", 1) != null) {
                                        ASMUtils.getInterface("ba965090e3eb717f1f11d7198dac5e14", 1).accessFunc(1, new Object[]{}, this);
                                        return;
                                    }
                                    // Reports the downloaded path, which is the same path handed
                                    // to playAudioFromPath just after this post.
                                    callback.onDownloadComplete(true, localFilePath);
                                }
                            });
                        }
                        // Play audio
                        playAudioFromPath(context, audioUrl, localFilePath, callback);
                    } else {
                        // Failure details are added to the shared logMap before the retry or fail
                        // event is logged.
                        logMap.put("audioPath", localFilePath);
                        // For example, an exception with message "timeout" and a null cause gives
                        // "timeout & null"; with no exception the reason is empty.
                        String errorMsg = e == null ? "" : e.getMessage() + " & " + e.getCause();
                        logMap.put("failReason", errorMsg);
                        // The retry re-enters playAudioAnyway with the original audioPath, so it
                        // rechecks that path first, then posts onDownloadStarted again and starts
                        // a fresh download.
                        if (needRetry) {
                            // monitor
                            CtripActionLogUtil.logMonitor("o_im_audio_download_retry", duration, logMap);
                            // retry, play without paramm needRetry
                            playAudioAnyway(context, messageModel, audioPath, false, callback);
                        } else {
                            // monitor
                            CtripActionLogUtil.logMonitor("o_im_audio_download_fail", duration, logMap);
                            // download failed
                            if (callback != null) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("652d5f6f3af92f2dadfa296072e09c83", 1) != null) {
                                            ASMUtils.getInterface("652d5f6f3af92f2dadfa296072e09c83", 1).accessFunc(1, new Object[]{}, this);
                                            return;
                                        }
                                        // The final failure shows a short toast, then reports
                                        // false with whatever path the downloader returned.
                                        Toast.makeText(context, Utils.getStringRes(context, R.string.imkit_audio_download_failed), Toast.LENGTH_SHORT).show();
                                        callback.onDownloadComplete(false, downResultInfo.localFilePath);
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Plays path through the CTChatPlayerManager for context and translates player events. Prepare
     * and resume report onAudioStarted, pause and stop report onAudioStop, and completion and
     * error both report onAudioFinished. url only goes into the o_im_audio_play trace maps.
     */
    private void playAudioFromPath(final Context context, final String url, final String path, final IMAudioPlayAndLoadCallback audioCallback) {
        if (ASMUtils.getInterface("75357ba4806ab85698cf12cd5201b60b", 3) != null) {
            ASMUtils.getInterface("75357ba4806ab85698cf12cd5201b60b", 3).accessFunc(3, new Object[]{context, url, path, audioCallback}, this);
            return;
        }
        CTChatPlayerManager.getInstance(context).play(path, new IMAudioPalyCallBack() {
            @Override
            public void onPrepared() {
                if (ASMUtils.getInterface("7c34ec2792c44eb644755f1337f92eab", 1) != null) {
                    ASMUtils.getInterface("7c34ec2792c44eb644755f1337f92eab", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                if (audioCallback != null)
                    audioCallback.onAudioStarted();
            }

            @Override
            public void onComplete() {
                if (ASMUtils.getInterface("7c34ec2792c44eb644755f1337f92eab", 2) != null) {
                    ASMUtils.getInterface("7c34ec2792c44eb644755f1337f92eab", 2).accessFunc(2, new Object[]{}, this);
                    return;
                }
                // The trace records path, url, status and the file's size at the moment of
                // completion.
                Map<String, String> map = new HashMap<>();
                map.put("audioPath", path);
                map.put("url", url);
                map.put("status", "play complete");
                map.put("size", String.valueOf(FileUtil.getFileSize(path)));
                CtripActionLogUtil.logTrace("o_im_audio_play", map);
                if (audioCallback != null)
                    audioCallback.onAudioFinished();
            }

            @Override
            public void onPause() {
                if (ASMUtils.getInterface("7c34ec2792c44eb644755f1337f92eab", 3) != null) {
                    ASMUtils.getInterface("7c34ec2792c44eb644755f1337f92eab", 3).accessFunc(3, new Object[]{}, this);
                    return;
                }
                if (audioCallback != null)
                    audioCallback.onAudioStop();
            }

            @Override
            public void onResume() {
                if (ASMUtils.getInterface("7c34ec2792c44eb644755f1337f92eab", 4) != null) {
                    ASMUtils.getInterface("7c34ec2792c44eb644755f1337f92eab", 4).accessFunc(4, new Object[]{}, this);
                    return;
                }
                if (audioCallback != null)
                    audioCallback.onAudioStarted();
            }

            @Override
            public void onStop() {
                if (ASMUtils.getInterface("7c34ec2792c44eb644755f1337f92eab", 5) != null) {
                    ASMUtils.getInterface("7c34ec2792c44eb644755f1337f92eab", 5).accessFunc(5, new Object[]{}, this);
                    return;
                }
                // Stop is traced like completion but reports onAudioStop, the same callback used
                // for pause.
                Map<String, String> map = new HashMap<>();
                map.put("audioPath", path);
                map.put("url", url);
                map.put("status", "play stop");
                map.put("size", String.valueOf(FileUtil.getFileSize(path)));
                CtripActionLogUtil.logTrace("o_im_audio_play", map);
                if (audioCallback != null)
                    audioCallback.onAudioStop();
            }

            @Override
            public void onError(int what, int extra) {
                if (ASMUtils.getInterface("7c34ec2792c44eb644755f1337f92eab", 6) != null) {
                    ASMUtils.getInterface("7c34ec2792c44eb644755f1337f92eab", 6).accessFunc(6, new Object[]{what, extra}, this);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("audioPath", path);
                map.put("url", url);
                map.put("status", "play error");
                map.put("size", String.valueOf(FileUtil.getFileSize(path)));
                // Play error, delete file
                FileUtil.deleteFileFromSdcard(path);
                // The file was deleted after its size was read, so the trace still holds the
                // failed file's size, and the next playAudioAnyway for this path finds no file and
                // downloads again.
                map.put("what", String.valueOf(what));
                map.put("extra", String.valueOf(extra));
                CtripActionLogUtil.logTrace("o_im_audio_play", map);
                // An error ends with onAudioFinished, the same callback as normal completion, so
                // this callback alone cannot tell the two apart.
                if (audioCallback != null)
                    audioCallback.onAudioFinished();
            }
        });
    }

    public void stopAnyway(final Context context) {
        if (ASMUtils.getInterface("75357ba4806ab85698cf12cd5201b60b", 4) != null) {
            ASMUtils.getInterface("75357ba4806ab85698cf12cd5201b60b", 4).accessFunc(4, new Object[]{context}, this);
            return;
        }
        // Falls back to the application context when none is given, so stopAnyway(null) still
        // reaches a player to stop.
        Context appContext = context != null ? context : BaseContextUtil.getApplicationContext();
        CTChatPlayerManager.getInstance(appContext).stop();
    }

}
