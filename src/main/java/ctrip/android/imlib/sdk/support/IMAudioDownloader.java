/*
 * Downloads chat voice and speech-message audio into a local folder and records where each file
 * landed. downloadAudioFile asks the shared HTTP client for the URL, saveAudioFile streams the
 * response body into a UUID-named file under AUDIO_FOLDER, and downloadCallBack wraps the outcome
 * in a DownResultInfo for the caller. The two preload methods build on that path: they skip work
 * when the message already points at an existing local file, log monitoring events around the
 * download and retry once on failure. On success they store the path in Constants.preLoadAudios,
 * on the message and in the chat database. Every method first offers its call to a handler from
 * ASMUtils.getInterface and runs its own body only when none is returned.
 */
package ctrip.android.imlib.sdk.support;

import android.text.TextUtils;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.callback.IMAudioPlayAndLoadCallback;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.Constants;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IMAudioDownloader {
    /**
     * Directory for saved audio files; saveAudioFile creates it with mkdirs on first use when it
     * does not exist yet.
     */
    private static String AUDIO_FOLDER = FileUtil.IM_AUDIO_FOLDER;
    /**
     * Outcome handed to download callbacks. On success downResult is true, localFilePath is the
     * saved file's absolute path and remoteFilePath is the source URL; on every failure downResult
     * is false and both paths are null.
     */
    public static class DownResultInfo {
        public boolean downResult;
        public String localFilePath;
        public String remoteFilePath;
    }

    private static String localSpeechPath = "";
    private final String TAG = "IMAudioDownloader";

    /**
     * Starts a download and reports exactly one DownResultInfo to callback, either right away for
     * an empty URL or later from the HTTP client's result callback.
     */
    public static void downloadAudioFile(String url, IMResultCallBack<DownResultInfo> callback) {
        // When a handler is registered for this method's key and index, the arguments go to its
        // accessFunc and the body below is skipped; the same guard opens every method in this
        // class.
        if (ASMUtils.getInterface("ed54e8b710891e7dc37dfb331170b5a2", 1) != null) {
            ASMUtils.getInterface("ed54e8b710891e7dc37dfb331170b5a2", 1).accessFunc(1, new Object[]{url, callback}, null);
            return;
        }
        // A null or empty URL never reaches the HTTP client: a trace event with size 0 is logged
        // and failure is reported synchronously with a null exception.
        if (TextUtils.isEmpty(url)) {
            Map<String, String> param = new HashMap<>();
            param.put("audioUrl", url);
            param.put("status", "empty Url");
            param.put("size", "0");
            CtripActionLogUtil.logTrace("o_im_audio_play", param);
            downloadCallBack(null, null, false, callback, null);
            return;
        }
        // The result arrives asynchronously, so the caller's callback runs in the HTTP client's
        // callback context rather than on the calling thread.
        IMHttpClientManager.instance().excuteDownload(url, new IMResultCallBack<Response>() {
            @Override
            public void onResult(ErrorCode resultCode, Response responseData, Exception e) {
                if (ASMUtils.getInterface("128ab33ed511884f8280e88e333f3baf", 1) != null) {
                    ASMUtils.getInterface("128ab33ed511884f8280e88e333f3baf", 1).accessFunc(1, new Object[]{resultCode, responseData, e}, this);
                    return;
                }
                // Both a SUCCESS code and a non-null Response are required before anything is
                // written to disk; any other combination is logged as "download fail" and reported
                // with the client's exception, which may be null.
                if (resultCode == ErrorCode.SUCCESS && responseData != null) {
                    saveAudioFile(url, responseData, callback);
                } else {
                    Map<String, String> param = new HashMap<>();
                    param.put("audioUrl", url);
                    param.put("status", "download fail");
                    param.put("size", "0");
                    CtripActionLogUtil.logTrace("o_im_audio_play", param);
                    downloadCallBack(null, null, false, callback, e);
                }
            }
        });
    }

    /**
     * Single exit point for all download outcomes, so callers always receive a populated
     * DownResultInfo rather than null. The result code is derived only from downResult, and e is
     * passed through unchanged.
     */
    private static void downloadCallBack(String localFilePath, String remoteFilePath, boolean downResult, IMResultCallBack<DownResultInfo> callback, Exception e) {
        if (ASMUtils.getInterface("ed54e8b710891e7dc37dfb331170b5a2", 2) != null) {
            ASMUtils.getInterface("ed54e8b710891e7dc37dfb331170b5a2", 2).accessFunc(2, new Object[]{localFilePath, remoteFilePath, new Byte(downResult ? (byte) 1 : (byte) 0), callback, e}, null);
            return;
        }
        DownResultInfo info = new DownResultInfo();
        info.downResult = downResult;
        info.localFilePath = localFilePath;
        info.remoteFilePath = remoteFilePath;
        if (downResult) {
            callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, info, e);
        } else {
            callback.onResult(IMResultCallBack.ErrorCode.FAILED, info, e);
        }
    }

    /**
     * Copies the response body into a new file named by generalFileName and reports success with
     * its absolute path, or logs the exception and reports failure.
     */
    private static void saveAudioFile(String url, Response response, IMResultCallBack<DownResultInfo> callback) {
        if (ASMUtils.getInterface("ed54e8b710891e7dc37dfb331170b5a2", 3) != null) {
            ASMUtils.getInterface("ed54e8b710891e7dc37dfb331170b5a2", 3).accessFunc(3, new Object[]{url, response, callback}, null);
            return;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        File targetFile = null;
        try {
            // The body is copied in 1024-byte chunks until read returns -1, so the whole stream is
            // consumed without being held in memory.
            byte[] buf = new byte[1024];
            int len = 0;
            inputStream = response.body().byteStream();
            // Used only for the debug log; OkHttp reports -1 here when the server sends no length.
            long total = response.body().contentLength();
            Log.d("downFile", "total:" + total);
            File file = new File(AUDIO_FOLDER);
            if (!file.exists())
                file.mkdirs();

            // A fresh random name per download means two downloads of the same URL never overwrite
            // each other; each produces its own file.
            String generateFileName = generalFileName(url);
            targetFile = new File(file, generateFileName);
            fileOutputStream = new FileOutputStream(targetFile);
            while ((len = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            // Data is flushed before the success callback, so the file is complete by the time a
            // listener opens it even though the streams are closed afterwards in finally.
            fileOutputStream.flush();
            downloadCallBack(targetFile.getAbsolutePath(), url, true, callback, null);
        } catch (Exception e) {
            Map<String, String> param = new HashMap<>();
            param.put("audioUrl", url);
            param.put("status", "saveFile exception, " + e.getMessage());
            param.put("size", "0");
            CtripActionLogUtil.logTrace("o_im_audio_play", param);
            downloadCallBack(null, null, false, callback, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static String generalFileName(String fileUrl) {
        if (ASMUtils.getInterface("ed54e8b710891e7dc37dfb331170b5a2", 4) != null) {
            return (String) ASMUtils.getInterface("ed54e8b710891e7dc37dfb331170b5a2", 4).accessFunc(4, new Object[]{fileUrl}, null);
        }
        // The extension is the URL's text from the last dot on, so a URL ending in "voice.amr"
        // yields "<random UUID>.amr". A URL whose last path segment has no dot yields the random
        // UUID alone.
        int dotIndex = fileUrl.lastIndexOf(".");
        String extension = dotIndex > fileUrl.lastIndexOf("/") ? fileUrl.substring(dotIndex) : "";
        return UUID.randomUUID().toString() + extension;
    }

    /**
     * Returns whether a file exists at audioPath. A null path makes the File constructor throw
     * NullPointerException, which is caught and turned into false.
     */
    public static boolean isExistFile(String audioPath) {
        if (ASMUtils.getInterface("ed54e8b710891e7dc37dfb331170b5a2", 5) != null) {
            return (Boolean) ASMUtils.getInterface("ed54e8b710891e7dc37dfb331170b5a2", 5).accessFunc(5, new Object[]{audioPath}, null);
        }
        try {
            File file = new File(audioPath);
            return file.exists();
        } catch (Exception e) {
            LogUtils.d("File exits" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Downloads a voice message's audio ahead of playback unless it is already stored locally.
     * canRetry controls one extra attempt: a failed first call re-enters with canRetry false, so
     * there are at most two downloads per request.
     */
    public static void preLoadAudioFile(final IMMessage message, final boolean canRetry, final IMAudioMessage audioMessage) {
        if (ASMUtils.getInterface("ed54e8b710891e7dc37dfb331170b5a2", 6) != null) {
            ASMUtils.getInterface("ed54e8b710891e7dc37dfb331170b5a2", 6).accessFunc(6, new Object[]{message, new Byte(canRetry ? (byte) 1 : (byte) 0), audioMessage}, null);
            return;
        }
        String url = audioMessage.getUrl();
        String localPath = audioMessage.getPath();
        // Only onDownloadComplete does work here; the other callback methods have no body beyond
        // the handler guard.
        final IMAudioPlayAndLoadCallback callback = new IMAudioPlayAndLoadCallback() {
            @Override
            public void onAudioStarted() {
                if (ASMUtils.getInterface("921b796f595f9663155bc2d4d1fbbabd", 1) != null) {
                    ASMUtils.getInterface("921b796f595f9663155bc2d4d1fbbabd", 1).accessFunc(1, new Object[0], this);
                    return;
                }
            }

            @Override
            public void onAudioStop() {
                if (ASMUtils.getInterface("921b796f595f9663155bc2d4d1fbbabd", 2) != null) {
                    ASMUtils.getInterface("921b796f595f9663155bc2d4d1fbbabd", 2).accessFunc(2, new Object[0], this);
                    return;
                }
            }

            @Override
            public void onAudioFinished() {
                if (ASMUtils.getInterface("921b796f595f9663155bc2d4d1fbbabd", 3) != null) {
                    ASMUtils.getInterface("921b796f595f9663155bc2d4d1fbbabd", 3).accessFunc(3, new Object[0], this);
                    return;
                }
            }

            @Override
            public void onDownloadStarted() {
                if (ASMUtils.getInterface("921b796f595f9663155bc2d4d1fbbabd", 4) != null) {
                    ASMUtils.getInterface("921b796f595f9663155bc2d4d1fbbabd", 4).accessFunc(4, new Object[0], this);
                    return;
                }
            }

            @Override
            public void onDownloadComplete(boolean success, String path) {
                if (ASMUtils.getInterface("921b796f595f9663155bc2d4d1fbbabd", 5) != null) {
                    ASMUtils.getInterface("921b796f595f9663155bc2d4d1fbbabd", 5).accessFunc(5, new Object[]{new Byte(success ? (byte) 1 : (byte) 0), path}, this);
                    return;
                }
                // A failed result or empty path changes nothing, so a failed preload leaves the
                // message, the cache map and the database as they were.
                if (success && !TextUtils.isEmpty(path)) {
                    if (Constants.preLoadAudios != null) {
                        // Maps the remote URL to the local file so later lookups by URL can find
                        // the preloaded copy.
                        Constants.preLoadAudios.put(url, path);
                    }

                    audioMessage.setPath(path);

                    // Persists the new path so the next preLoadAudioFile for this message sees an
                    // existing file and returns early.
                    CTChatMessageDbStore.instance().updateAudioLocalPathForConversationAndMsgId(message.getPartnerJId(), message.getMessageId(), audioMessage);

                }
            }
        };
        // Without a URL there is nothing to fetch; a trace is logged and no callback method is
        // invoked.
        if (TextUtils.isEmpty(url)) {
            Map<String, String> param = new HashMap<>();
            param.put("audioUrl", url);
            param.put("status", "empty Url onPreLoad");
            param.put("size", "0");
            CtripActionLogUtil.logTrace("o_im_audio_play", param);
            return;
        }
        File file = null;
        if (!TextUtils.isEmpty(localPath)) {
            file = new File(localPath);
        }
        // An existing local file ends preloading; a path whose file was deleted falls through and
        // is downloaded again.
        if (file != null && file.exists()) {
            return;
        }
        callback.onDownloadStarted();
        // This map is shared by the start, success, retry and fail events of one attempt; later
        // entries such as dLoadSize and failReason are added to it in place.
        final Map<String, String> param = new HashMap<>();
        param.put("audioUrl", url);
        param.put("preLoad", "1");
        param.put("msgId", message.getMessageId());
        param.put("localId", message.getLocalId());
        param.put("bizType", message.getBizType());
        param.put("duration", "" + audioMessage.getDuration());
        param.put("realSize", "" + audioMessage.getSize());
        param.put("audioType", "audio");
        CtripActionLogUtil.logMonitor("o_im_audio_download", 0, param);
        // Elapsed time from here to the result is sent as the cost value of the success, retry or
        // fail event.
        final long startTime = System.currentTimeMillis();
        downloadAudioFile(url, new IMResultCallBack<IMAudioDownloader.DownResultInfo>() {
            @Override
            public void onResult(ErrorCode resultCode, IMAudioDownloader.DownResultInfo response, Exception e) {
                if (ASMUtils.getInterface("82d9429b15d65a786c6130a97cc7aeca", 1) != null) {
                    ASMUtils.getInterface("82d9429b15d65a786c6130a97cc7aeca", 1).accessFunc(1, new Object[]{resultCode, response, e}, this);
                    return;
                }
                // downloadCallBack always supplies a DownResultInfo, so response is non-null; on
                // failure its localFilePath is null.
                String audioPath = response.localFilePath;

                long cost = System.currentTimeMillis() - startTime;
                if (resultCode == ErrorCode.SUCCESS && !TextUtils.isEmpty(audioPath)) {
                    File file = new File(audioPath);
                    if (file.exists()) {
                        try {
                            // dLoadSize is the number of bytes actually written, logged next to
                            // realSize from the message so the two can be compared.
                            param.put("dLoadSize", file.length() + "");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    CtripActionLogUtil.logMonitor("o_im_audio_download_success", cost, param);
                    if (callback != null) {
                        callback.onDownloadComplete(true, audioPath);
                    }
                } else {
                    param.put("audioPath", audioPath);
                    // For example, an exception with message "timeout" and a null cause is logged
                    // as "timeout & null"; a failure with no exception gives an empty reason.
                    param.put("failReason", e == null ? "" : (e.getMessage() + " & " + e.getCause()));
                    if (canRetry) {
                        CtripActionLogUtil.logMonitor("o_im_audio_download_retry", cost, param);
                        // The retry runs the whole method again with new parameters and start
                        // time, including the URL and local-file checks, but with canRetry false
                        // so it cannot retry a third time.
                        preLoadAudioFile(message, false, audioMessage);
                    } else {
                        CtripActionLogUtil.logMonitor("o_im_audio_download_fail", cost, param);
                        if (callback != null) {
                            callback.onDownloadComplete(false, response.localFilePath);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same preload flow as preLoadAudioFile for speech messages, whose URL, duration, size and
     * local path are kept in the "ext" object of the message's JSON content rather than in typed
     * fields.
     */
    public static void preLoadSpeechFile(final IMMessage message, final boolean canRetry, final IMCustomMessage speechMessage) {
        if (ASMUtils.getInterface("ed54e8b710891e7dc37dfb331170b5a2", 7) != null) {
            ASMUtils.getInterface("ed54e8b710891e7dc37dfb331170b5a2", 7).accessFunc(7, new Object[]{message, new Byte(canRetry ? (byte) 1 : (byte) 0), speechMessage}, null);
            return;
        }
        String url = "";
        int duration = 0;
        long size = 0;
        String localPath = "";
        // Missing keys fall back to defaults: optString gives an empty string, optInt and optLong
        // give 0.
        try {
            JSONObject jsonObject = new JSONObject(speechMessage.getContent());
            JSONObject extObject = jsonObject.optJSONObject("ext");
            url = extObject.optString("url");
            duration = extObject.optInt("duration", 0);
            size = extObject.optLong("size", 0);
            localPath = extObject.optString("localFilePath");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A final copy of the parsed URL is needed because the anonymous callback captures it.
        final String audioUrl = url;
        final IMAudioPlayAndLoadCallback callback = new IMAudioPlayAndLoadCallback() {
            @Override
            public void onAudioStarted() {
                if (ASMUtils.getInterface("9eb54b13e6efba941f8e3dee13cba891", 1) != null) {
                    ASMUtils.getInterface("9eb54b13e6efba941f8e3dee13cba891", 1).accessFunc(1, new Object[0], this);
                    return;
                }
            }

            @Override
            public void onAudioStop() {
                if (ASMUtils.getInterface("9eb54b13e6efba941f8e3dee13cba891", 2) != null) {
                    ASMUtils.getInterface("9eb54b13e6efba941f8e3dee13cba891", 2).accessFunc(2, new Object[0], this);
                    return;
                }
            }

            @Override
            public void onAudioFinished() {
                if (ASMUtils.getInterface("9eb54b13e6efba941f8e3dee13cba891", 3) != null) {
                    ASMUtils.getInterface("9eb54b13e6efba941f8e3dee13cba891", 3).accessFunc(3, new Object[0], this);
                    return;
                }
            }

            @Override
            public void onDownloadStarted() {
                if (ASMUtils.getInterface("9eb54b13e6efba941f8e3dee13cba891", 4) != null) {
                    ASMUtils.getInterface("9eb54b13e6efba941f8e3dee13cba891", 4).accessFunc(4, new Object[0], this);
                    return;
                }
            }

            @Override
            public void onDownloadComplete(boolean success, String path) {
                if (ASMUtils.getInterface("9eb54b13e6efba941f8e3dee13cba891", 5) != null) {
                    ASMUtils.getInterface("9eb54b13e6efba941f8e3dee13cba891", 5).accessFunc(5, new Object[]{new Byte(success ? (byte) 1 : (byte) 0), path}, this);
                    return;
                }
                if (success && !TextUtils.isEmpty(path)) {
                    if (Constants.preLoadAudios != null) {
                        Constants.preLoadAudios.put(audioUrl, path);
                    }

                    // The content is parsed again from the message at completion time so the
                    // stored JSON keeps every other field and only gains localFilePath under
                    // "ext".
                    try {
                        JSONObject jsonObject = new JSONObject(speechMessage.getContent());
                        JSONObject extObject = jsonObject.optJSONObject("ext");
                        extObject.put("localFilePath", path);
                        speechMessage.setContent(jsonObject.toString());

                        localSpeechPath = path;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Saves the updated content so the next preload reads a localFilePath whose
                    // file exists and returns early.
                    CTChatMessageDbStore.instance().updateSpeechLocalPathForConversationAndMsgId(message.getPartnerJId(), message.getMessageId(), speechMessage);

                }
            }
        };
        // Uses its own trace event name, while the download monitoring events below are shared
        // with voice audio and told apart by audioType.
        if (TextUtils.isEmpty(audioUrl)) {
            Map<String, String> param = new HashMap<>();
            param.put("audioUrl", url);
            param.put("status", "empty Url onPreLoad");
            param.put("size", "0");
            CtripActionLogUtil.logTrace("o_im_speech_play", param);
            return;
        }
        File file = null;
        if (!TextUtils.isEmpty(localPath)) {
            file = new File(localPath);
        }
        if (file != null && file.exists()) {
            return;
        }
        callback.onDownloadStarted();
        final Map<String, String> param = new HashMap<>();
        param.put("audioUrl", url);
        param.put("preLoad", "1");
        param.put("msgId", message.getMessageId());
        param.put("localId", message.getLocalId());
        param.put("bizType", message.getBizType());
        param.put("duration", "" + duration);
        param.put("realSize", "" + size);
        // This value separates speech downloads from voice-message downloads in the shared
        // o_im_audio_download events.
        param.put("audioType", "speech");
        CtripActionLogUtil.logMonitor("o_im_audio_download", 0, param);
        final long startTime = System.currentTimeMillis();
        downloadAudioFile(url, new IMResultCallBack<IMAudioDownloader.DownResultInfo>() {
            @Override
            public void onResult(ErrorCode resultCode, IMAudioDownloader.DownResultInfo response, Exception e) {
                if (ASMUtils.getInterface("0ef70675fe092aa8f7412583932fe8c4", 1) != null) {
                    ASMUtils.getInterface("0ef70675fe092aa8f7412583932fe8c4", 1).accessFunc(1, new Object[]{resultCode, response, e}, this);
                    return;
                }
                String audioPath = response.localFilePath;

                long cost = System.currentTimeMillis() - startTime;
                if (resultCode == ErrorCode.SUCCESS && !TextUtils.isEmpty(audioPath)) {
                    File file = new File(audioPath);
                    if (file.exists()) {
                        try {
                            param.put("dLoadSize", file.length() + "");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    CtripActionLogUtil.logMonitor("o_im_audio_download_success", cost, param);
                    if (callback != null) {
                        callback.onDownloadComplete(true, audioPath);
                    }
                } else {
                    param.put("audioPath", audioPath);
                    param.put("failReason", e == null ? "" : (e.getMessage() + " & " + e.getCause()));
                    // As for voice audio, the retry re-enters with canRetry false, so at most two
                    // downloads happen per preload request.
                    if (canRetry) {
                        CtripActionLogUtil.logMonitor("o_im_audio_download_retry", cost, param);
                        preLoadSpeechFile(message, false, speechMessage);
                        return;
                    } else {
                        CtripActionLogUtil.logMonitor("o_im_audio_download_fail", cost, param);
                        if (callback != null) {
                            callback.onDownloadComplete(false, response.localFilePath);
                        }
                    }
                }

                // localSpeechPath is shared by every speech preload. It is set when a download
                // completes and cleared here once that result is handled. The retry branch
                // returns before this line and leaves the clearing to the retried call.
                localSpeechPath = "";
            }
        });
    }

}
