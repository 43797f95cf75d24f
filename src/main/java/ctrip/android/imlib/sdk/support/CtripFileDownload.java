/*
 * Downloads a file from a URL through IMHttpClientManager, streams the response body into a
 * randomly named file under a fixed folder in external storage, and reports the outcome to the
 * caller as a DownResultInfo through downloadCallBack. preLoadAudioFile builds on downloadFile for
 * audio messages. It skips the work when the message already has an existing local file, logs
 * monitor events with timing, and retries once when asked. On success it records the local path in
 * Constants.preLoadAudios, on the audio message and in the message database. Each method first
 * checks ASMUtils.getInterface for a handler under the class key and method index and, when one is
 * present, forwards the call to it instead of running its own body.
 */
package ctrip.android.imlib.sdk.support;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.callback.IMAudioPlayAndLoadCallback;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.Constants;
import ctrip.android.imlib.sdk.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Response;

public class CtripFileDownload {
    /**
     * The target folder, built once when the class loads from the external storage root; saveFile
     * creates it on demand.
     */
    private static String FOLDER = Environment.getExternalStorageDirectory().getPath() + "/Ctrip/im/";
    private final String TAG = "CtripFileUploader";

    /**
     * 下载文件 url
     *
     * @param url
     * @param downloadListener
     */
    public static void downloadFile(final String url,
                                    final IMResultCallBack<DownResultInfo> downloadListener) {
        if (ASMUtils.getInterface("09146afd0a945dced125735233d4436f", 1) != null) {
            ASMUtils.getInterface("09146afd0a945dced125735233d4436f", 1).accessFunc(1, new Object[]{url, downloadListener}, null);
        } else {
            // An empty or null URL fails at once and synchronously: a trace event is logged, and
            // the listener gets FAILED with null paths and a null exception before any request is
            // made.
            if (TextUtils.isEmpty(url)) {
                HashMap<String, String> actionTraceTags = new HashMap<>();
                actionTraceTags.put("audioUrl", url);
                actionTraceTags.put("status", "empty Url");
                actionTraceTags.put("size", "0");
                CtripActionLogUtil.logTrace("o_im_audio_play", actionTraceTags);
                downloadCallBack(null, null, false, downloadListener, null);
                return;
            }
            // The HTTP result arrives later through this callback; downloadFile itself returns
            // without waiting for it.
            IMHttpClientManager.instance().excuteDownload(url,
                    new IMResultCallBack<Response>() {
                        @Override
                        public void onResult(ErrorCode code, Response responseResult, Exception e) {
                            if (ASMUtils.getInterface("deac4ed504a7297b536fbbd060b77114", 1) != null) {
                                ASMUtils.getInterface("deac4ed504a7297b536fbbd060b77114", 1).accessFunc(1, new Object[]{code, responseResult, e}, this);
                            } else {
                                // Only SUCCESS with a non-null response is saved. Any other code,
                                // or a null response, is reported as a failure carrying the
                                // exception from the HTTP layer, which may be null.
                                if (code == ErrorCode.SUCCESS && responseResult != null) {
                                    // 保存到本地
                                    saveFile(url, responseResult, downloadListener);
                                } else {
                                    // HTTP 下载失败
                                    HashMap<String, String> actionTraceTags = new HashMap<>();
                                    actionTraceTags.put("audioUrl", url);
                                    actionTraceTags.put("status", "download fail");
                                    actionTraceTags.put("size", "0");
                                    CtripActionLogUtil.logTrace("o_im_audio_play", actionTraceTags);
                                    downloadCallBack(null, null, false, downloadListener, e);
                                }
                            }
                        }
                    });
        }

    }

    /**
     * The result handed to listeners. On success both paths are set and downResult is true; on
     * every failure in this class both paths are null and downResult is false.
     */
    public static class DownResultInfo {
        public String localFilePath;
        public String remoteFilePath;
        public boolean downResult;
    }

    /**
     * Packs the three values into a new DownResultInfo and maps downResult to SUCCESS or FAILED;
     * the listener is invoked without a null check.
     */
    private static void downloadCallBack(String localFilePath, String
            remoteFilePath, boolean downResult, IMResultCallBack<DownResultInfo> downloadListener,
                                         Exception e) {
        if (ASMUtils.getInterface("09146afd0a945dced125735233d4436f", 2) != null) {
            // The boolean is passed to the handler as a Byte, 1 for true and 0 for false, as with
            // the other forwarded booleans in this class.
            ASMUtils.getInterface("09146afd0a945dced125735233d4436f", 2).accessFunc(2, new Object[]{localFilePath, remoteFilePath, new Byte(downResult ? (byte) 1 : (byte) 0), downloadListener, e}, null);
        } else {
            DownResultInfo downResultInfo = new DownResultInfo();
            downResultInfo.downResult = downResult;
            downResultInfo.localFilePath = localFilePath;
            downResultInfo.remoteFilePath = remoteFilePath;
            if (downResult) {
                downloadListener.onResult(IMResultCallBack.ErrorCode.SUCCESS, downResultInfo, e);
            } else {
                downloadListener.onResult(IMResultCallBack.ErrorCode.FAILED, downResultInfo, e);
            }
        }

    }

    /**
     * 保存文件
     *
     * @param url
     * @param responseResult
     * @param downloadListener
     */
    private static void saveFile(final String url, final Response responseResult,
                                 final IMResultCallBack<DownResultInfo>
                                         downloadListener) {
        if (ASMUtils.getInterface("09146afd0a945dced125735233d4436f", 3) != null) {
            ASMUtils.getInterface("09146afd0a945dced125735233d4436f", 3).accessFunc(3, new Object[]{url, responseResult, downloadListener}, null);
        } else {
            // Both streams are declared outside the try so the finally block can close whichever
            // was opened, ignoring errors on close.
            InputStream in = null;
            FileOutputStream out = null;

            // A 1024-byte copy buffer; ch holds the byte count of each read.
            byte[] buf = new byte[1024];
            int ch = -1;
            try {
                in = responseResult.body().byteStream();
                // This only logs the declared length, which is -1 when the server sent none; the
                // copy below does not depend on it.
                Log.d("downFile", "total:" + responseResult.body().contentLength());
                File folder = new File(FOLDER);
                // mkdirs creates any missing parent directories as well. If creation fails,
                // opening the output stream throws and the catch reports a failed save.
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // A fresh UUID name for each download means the same URL saved twice yields two
                // distinct files rather than an overwrite.
                String realName = generalFileName(url);
                File file = new File(folder, realName);
                out = new FileOutputStream(file);
                // read returns -1 at the end of the stream, and only the bytes actually read each
                // time are written.
                while ((ch = in.read(buf)) != -1) {
                    out.write(buf, 0, ch);
                }
                out.flush();
                // The listener sees success with the absolute local path and the original URL once
                // the data is flushed; the finally block closes the streams after this call
                // returns.
                downloadCallBack(file.getAbsolutePath(), url, true, downloadListener, null);
            } catch (Exception e) {
                // Any exception in the try, including a null body, ends in a trace event carrying
                // its message and a FAILED callback with null paths.
                HashMap<String, String> actionTraceTags = new HashMap<>();
                actionTraceTags.put("audioUrl", url);
                actionTraceTags.put("status", "saveFile exception, " + e.getMessage());
                actionTraceTags.put("size", "0");
                CtripActionLogUtil.logTrace("o_im_audio_play", actionTraceTags);
                downloadCallBack(null, null, false, downloadListener, e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }

                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                    }

                }

            }
        }

    }

    /**
     * 根据url生成文件名称
     *
     * @param url
     * @return 文件+后缀
     */
    private static String generalFileName(String url) {
        if (ASMUtils.getInterface("09146afd0a945dced125735233d4436f", 4) != null) {
            return (String) ASMUtils.getInterface("09146afd0a945dced125735233d4436f", 4).accessFunc(4, new Object[]{url}, null);
        } else {
            String path = url.split("[?#]", 2)[0];
            String name = path.substring(path.lastIndexOf("/") + 1);
            String ext = name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "";
            return UUID.randomUUID().toString() + ext;
        }

    }

    /**
     * Returns true only when something exists at the path. A null name makes the File constructor
     * throw; the exception is caught and logged, and the method returns false.
     */
    public static boolean isExistFile(String fileName) {
        if (ASMUtils.getInterface("09146afd0a945dced125735233d4436f", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("09146afd0a945dced125735233d4436f", 5).accessFunc(5, new Object[]{fileName}, null)).booleanValue();
        } else {
            try {
                File file = new File(fileName);
                if (file.exists()) {
                    return true;
                }
            } catch (Exception e) {
                LogUtils.d("File exits" + e.getMessage());
                e.printStackTrace();
            }
            return false;
        }

    }


    /**
     * 预下载音频文件
     *
     * @param message
     */
    public static void preLoadAudioFile(final IMMessage message, final boolean needRetry, final IMAudioMessage audioMessage) {
        if (ASMUtils.getInterface("09146afd0a945dced125735233d4436f", 6) != null) {
            ASMUtils.getInterface("09146afd0a945dced125735233d4436f", 6).accessFunc(6, new Object[]{message, new Byte(needRetry ? (byte) 1 : (byte) 0), audioMessage}, null);
        } else {
            // Both come from the audio message: url is the remote source, and filePth is its
            // current local path, which may be empty.
            final String url = audioMessage.getUrl();
            final String filePth = audioMessage.getPath();
            // Only onDownloadComplete has a local body; the other callbacks do something only when
            // a forwarding handler is registered for them.
            IMAudioPlayAndLoadCallback downloadAudioListener = new IMAudioPlayAndLoadCallback() {

                @Override
                public void onAudioStop() {
                    if (ASMUtils.getInterface("8134337c26b82ad24089a56547a1a8ba", 2) != null) {
                        ASMUtils.getInterface("8134337c26b82ad24089a56547a1a8ba", 2).accessFunc(2, new Object[0], this);
                    }

                }

                @Override
                public void onAudioStarted() {
                    if (ASMUtils.getInterface("8134337c26b82ad24089a56547a1a8ba", 1) != null) {
                        ASMUtils.getInterface("8134337c26b82ad24089a56547a1a8ba", 1).accessFunc(1, new Object[0], this);
                    }

                }

                @Override
                public void onAudioFinished() {
                    if (ASMUtils.getInterface("8134337c26b82ad24089a56547a1a8ba", 3) != null) {
                        ASMUtils.getInterface("8134337c26b82ad24089a56547a1a8ba", 3).accessFunc(3, new Object[0], this);
                    }

                }

                @Override
                public void onDownloadStarted() {
                    if (ASMUtils.getInterface("8134337c26b82ad24089a56547a1a8ba", 4) != null) {
                        ASMUtils.getInterface("8134337c26b82ad24089a56547a1a8ba", 4).accessFunc(4, new Object[0], this);
                    }

                }

                @Override
                public void onDownloadComplete(boolean result, String localPath) {
                    if (ASMUtils.getInterface("8134337c26b82ad24089a56547a1a8ba", 5) != null) {
                        ASMUtils.getInterface("8134337c26b82ad24089a56547a1a8ba", 5).accessFunc(5, new Object[]{new Byte(result ? (byte) 1 : (byte) 0), localPath}, this);
                    } else {
                        // A success with a non-empty path updates three places: the shared
                        // preLoadAudios map keyed by URL (when that map exists), the audio
                        // message, and the stored message row found by partner id and message id.
                        if (result && !TextUtils.isEmpty(localPath)) {
                            if (Constants.preLoadAudios != null) {
                                Constants.preLoadAudios.put(url, localPath);
                            }
                            audioMessage.setPath(localPath);
                            CTChatMessageDbStore.instance().updateAudioLocalPathForConversationAndMsgId(message.getPartnerJId(), message.getMessageId(), audioMessage);
                        }
                    }

                }
            };
            // An empty URL is logged and dropped without calling the callback at all.
            if (TextUtils.isEmpty(url)) {
                HashMap<String, String> actionTraceTags = new HashMap<>();
                actionTraceTags.put("audioUrl", url);
                actionTraceTags.put("status", "empty Url onPreLoad");
                actionTraceTags.put("size", "0");
                CtripActionLogUtil.logTrace("o_im_audio_play", actionTraceTags);
                return;
            }
            File audioFile = null;
            if (!TextUtils.isEmpty(filePth)) {
                audioFile = new File(filePth);
            }
            // The download is skipped when the message already points at an existing file; a
            // missing or stale path falls through to a download.
            boolean fileExist = audioFile != null && audioFile.exists();
            if (fileExist) {
                return;
            }
            // This has no local effect unless a handler is registered for it.
            downloadAudioListener.onDownloadStarted();

            // This tag map is shared with the result callback below, which adds a size or failure
            // details before logging the success, retry or failure event.
            final HashMap<String, String> actionTraceTags = new HashMap<>();
            actionTraceTags.put("audioUrl", url);
            actionTraceTags.put("preLoad", "1");
            actionTraceTags.put("msgId", message.getMessageId());
            actionTraceTags.put("localId", message.getLocalId());
            actionTraceTags.put("bizType", message.getBizType());
            actionTraceTags.put("duration", audioMessage.getDuration()
                    + "");
            actionTraceTags.put("realSize", audioMessage.getSize()
                    + "");
            CtripActionLogUtil.logMonitor("o_im_audio_download", 0.0, actionTraceTags);

            // The start time for costTime, the number of milliseconds reported with each outcome
            // event.
            final long startTime = System.currentTimeMillis();
            final IMAudioPlayAndLoadCallback callback = downloadAudioListener;
            downloadFile(url, new IMResultCallBack<DownResultInfo>() {
                @Override
                public void onResult(ErrorCode code, DownResultInfo result, Exception e) {
                    if (ASMUtils.getInterface("d0195e12037e038768e8db0f75f5c42e", 1) != null) {
                        ASMUtils.getInterface("d0195e12037e038768e8db0f75f5c42e", 1).accessFunc(1, new Object[]{code, result, e}, this);
                    } else {
                        // The local downloadCallBack always passes a DownResultInfo, even on
                        // failure, so result can be read here without a check.
                        String localPath = result.localFilePath;
                        long costTime = System.currentTimeMillis() - startTime;
                        if (code == ErrorCode.SUCCESS && !TextUtils.isEmpty(localPath)) {
                            File file = new File(localPath);
                            if (file.exists()) {
                                try {
                                    // dLoadSize records the bytes actually on disk, next to the
                                    // realSize the message reports.
                                    actionTraceTags.put("dLoadSize", file.length() + "");
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            CtripActionLogUtil.logMonitor("o_im_audio_download_success", (double) costTime, actionTraceTags);
                            if (callback != null) {
                                callback.onDownloadComplete(true, localPath);
                            }
                        } else {
                            actionTraceTags.put("audioPath", localPath);
                            actionTraceTags.put("failReason", e == null ? "" : (e.getMessage() + " & " + e.getCause()));
                            // With needRetry true, the whole preload runs again with needRetry
                            // false, so there is at most one retry. The retry repeats the URL and
                            // existing-file checks and logs a new start event, and a second
                            // failure takes the branch below.
                            if (needRetry) {
                                CtripActionLogUtil.logMonitor("o_im_audio_download_retry", (double) costTime, actionTraceTags);
                                preLoadAudioFile(message, false, audioMessage);
                            } else {
                                CtripActionLogUtil.logMonitor("o_im_audio_download_fail", (double) costTime, actionTraceTags);
                                // 回调结果
                                if (callback != null) {
                                    // On failure result.localFilePath is null, and
                                    // onDownloadComplete with false changes nothing locally.
                                    callback.onDownloadComplete(false, result.localFilePath);
                                }
                            }
                        }
                    }

                }
            });
        }

    }
}
