/*
 * Handles the recognizer's first init call. It switches to an initialization state and copies the
 * config's log, business, user, environment and auth values into CommonUtils. When no context is
 * set or the network is down, it fails at once with an error callback; otherwise it trims the log
 * and PCM cache folders, starts LogTraceManager and opens the WebSocket connection. The
 * connection's callback then moves to the initialized state or reports a network error. Each
 * method first asks ASMUtils for a handler under its key and index; when one exists, it delegates
 * the call and skips its own body.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.logtrace.LogTraceManager;
import com.ctrip.lib.speechrecognizer.logtrace.LogTraceUtils;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.FileComparator;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.ctrip.lib.speechrecognizer.utils.StringUtils;
import com.ctrip.lib.speechrecognizer.ws.WebSocketManager;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UninitializedState extends BaseRecognizerState {

    public UninitializedState(SpeechRecognizerImpl speechRecognizer) {
        super(speechRecognizer);
        this.currentState = RecognizerState.UNINITIALIZED;
    }

    @Override
    public void init(SRConfig config, ResultCallBack callback) {
        if (ASMUtils.getInterface("ed0a5bbc9d9f4d2d6f0ea490472a718c", 1) != null) {
            ASMUtils.getInterface("ed0a5bbc9d9f4d2d6f0ea490472a718c", 1).accessFunc(1, new Object[]{config, callback}, this);
            return;
        }
        // The shared lock is held for the whole setup, including the connect call. config must be
        // non-null because its getters are called without a check, while callback may be null.
        synchronized (lock) {
            LogUtils.i("enter init method; config = " + config);
            // The state is switched before any check, so the failure paths below return with the
            // recognizer already moved out of this state, calling only updateIfUnderway.
            setState(new InitializationState(speechRecognizer));
            // The config values are stored in CommonUtils before the context and network checks,
            // so they stay set even when init fails.
            CommonUtils.setIsPrintLog(config.isEnablePrintLog());
            CommonUtils.setIsSaveLog(config.isEnableSaveLog());
            CommonUtils.setBizType(config.getBizType());
            CommonUtils.setUid(config.getUid());
            CommonUtils.setEnvironment(config.getEnvironment());
            CommonUtils.setAuth(config.getAuth());

            // Each failure path runs in the same order: updateIfUnderway, then a trace log with
            // the error code, then the callback with that code and null data.
            if (CommonUtils.getContext() == null) {
                LogUtils.e("context is null;");
                updateIfUnderway();
                LogTraceUtils.logInit(CommonUtils.getVERSION(), "Failed", ErrorCode.ERROR_CONTEXT_IS_NULL);
                if (callback != null) {
                    callback.onResult(ErrorCode.ERROR_CONTEXT_IS_NULL, null, null);
                }
                return;
            }
            if (!CommonUtils.isNetworkAvailable()) {
                LogUtils.e("network is not available;");
                updateIfUnderway();

                LogTraceUtils.logInit(CommonUtils.getVERSION(), "Failed", ErrorCode.ERROR_NETWORK_CONNECTION);
                if (callback != null) {
                    callback.onResult(ErrorCode.ERROR_NETWORK_CONNECTION, null, null);
                }
                return;
            }
            clearLogIfNeed();
            clearPCMCacheIfNeed();
            LogTraceManager.getInstance().init();
            WebSocketManager.getInstance().connect(new ResultCallBack<Boolean>() {
                @Override
                public void onResult(ErrorCode errorCode, Boolean aBoolean, String input) {
                    if (ASMUtils.getInterface("d2825344f97b5899df21116303407dec", 1) != null) {
                        ASMUtils.getInterface("d2825344f97b5899df21116303407dec", 1)
                                .accessFunc(1, new Object[]{errorCode, aBoolean, input}, this);
                        return;
                    }
                    // Success needs both the SUCCESS code and a true flag. Any other result,
                    // including SUCCESS with false, is reported as ERROR_NETWORK_CONNECTION
                    // whatever code the connection gave.
                    if (errorCode == ErrorCode.SUCCESS && aBoolean) {
                        setState(createState(RecognizerState.INITIALIZED));
                        if (callback != null) {
                            callback.onResult(ErrorCode.SUCCESS, null, null);
                        }
                        LogTraceUtils.logInit(CommonUtils.getVERSION(), "Success", null);
                    } else {
                        updateIfUnderway();
                        if (callback != null) {
                            callback.onResult(ErrorCode.ERROR_NETWORK_CONNECTION, null, null);
                        }
                        LogTraceUtils.logInit(CommonUtils.getVERSION(), "Failed", ErrorCode.ERROR_NETWORK_CONNECTION);

                    }
                }
            }, true);
        }
    }

    private void clearLogIfNeed() {
        if (ASMUtils.getInterface("ed0a5bbc9d9f4d2d6f0ea490472a718c", 2) != null) {
            ASMUtils.getInterface("ed0a5bbc9d9f4d2d6f0ea490472a718c", 2).accessFunc(2, new Object[0], this);
            return;
        }
        LogUtils.d("enter clearLogIfNeed method");
        // At most four files are kept. With more than three present, they are sorted by
        // FileComparator and deleted from the end down to index 4, so with 6 files indices 5 and 4
        // go and 0 to 3 stay. An empty folder path skips the cleanup, and a missing folder is
        // created first.
        String logCacheFolder = CommonUtils.getLogFolder();
        if(StringUtils.isEmpty(logCacheFolder)){
            return;
        }
        File file = new File(logCacheFolder);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            List<File> fileList = Arrays.asList(files);
            if (fileList != null && fileList.size() > 3) {
                Collections.sort(fileList, new FileComparator());
                for (int i = (fileList.size() - 1); i >= 0; i--) {
                    if (i <= 3) {
                        break;
                    }
                    fileList.get(i).delete();
                }
            }
        }
    }

    private void clearPCMCacheIfNeed() {
        if (ASMUtils.getInterface("ed0a5bbc9d9f4d2d6f0ea490472a718c", 3) != null) {
            ASMUtils.getInterface("ed0a5bbc9d9f4d2d6f0ea490472a718c", 3).accessFunc(3, new Object[0], this);
            return;
        }
        LogUtils.d("enter clearPCMCacheIfNeed method");
        // This follows the same scheme as clearLogIfNeed with a limit of eleven files. With more
        // than ten present, indices above 10 in FileComparator order are deleted, so with 14 files
        // indices 13, 12 and 11 go.
        String pcmCacheFolder = CommonUtils.getPCMCacheFolder();
        if(StringUtils.isEmpty(pcmCacheFolder)){
            return;
        }
        File file = new File(pcmCacheFolder);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            List<File> fileList = Arrays.asList(files);
            if (fileList != null && fileList.size() > 10) {
                Collections.sort(fileList, new FileComparator());
                for (int i = (fileList.size() - 1); i >= 0; i--) {
                    if (i <= 10) {
                        break;
                    }
                    fileList.get(i).delete();
                }
            }
        }
    }
}
