/*
 * Keeps the speech recognizer's process-wide settings in static fields: the application Context,
 * logging flags, user id, auth, business type, environment, tracing mode and segment buffer size.
 * From these it derives cache and log folder paths, the WebSocket address, network status and MD5
 * digests. Every method first asks ASMUtils.getInterface for an object under this class's key and
 * the method's own index; if one comes back, the call goes to its accessFunc and the local body is
 * skipped. setContext must run before the folder methods reach their local bodies, because they
 * dereference getContext() without a null check. release resets most settings but keeps the
 * Context.
 */
package com.ctrip.lib.speechrecognizer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ctrip.lib.speechrecognizer.logtrace.UBTModeType;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 公用方法工具类（提供全局的Context，SharedPreferences，md5等）
 */
public class CommonUtils {
    //全局SharedPreferences名称
    private static final String SHARED_PREFERENCE_NAME = "sr_config";
    //采样率
    private static int audioSampleRate = 8000;
    //输入通道
    private static int audioInputChannel = AudioFormat.CHANNEL_IN_MONO;
    //对输出通道，单声道
    private static int audioOutputChannel = AudioFormat.CHANNEL_OUT_MONO;
    //pcm数据编码精度，16bits
    private static int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    //SDK版本
    private static final String VERSION = "v0.01";
    /**
     * Shared by all callers and never cleared by release, so it outlives a release call.
     * saveSharedPreference and getSharedPreference read this field directly, not through
     * getContext.
     */
    private static Context context = null;
    /**
     * Both logging flags start false and release sets them back to false.
     */
    private static boolean isPrintLog = false;
    private static boolean isSaveLog = false;
    /**
     * uid, auth and bizType stay null until their setters run, and release returns them to null.
     */
    private static String uid = null;
    private static String auth = null;
    private static String bizType = null;
    //新建一个环境常量，默认为生产环境
    private static SDKEnvironment environment = SDKEnvironment.PRO;
    /**
     * release does not reset this, so a mode set through setUbtModeType survives a release call.
     */
    private static UBTModeType ubtModeType = UBTModeType.USEUBT_APP;
    /**
     * Default segment size of 4096; stored values are not validated, and release leaves this field
     * unchanged.
     */
    private static int segmentBufferSize = 4096;

    public static Context getContext() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 1) != null) {
            // The object accessFunc returns is cast to Context and returned in place of the stored
            // field.
            return (Context) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 1).accessFunc(1, new Object[0], null);
        }
        return context;
    }

    public static void setContext(Context context) {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 2) != null) {
            // When the call is dispatched, the static field is not written, so a later local
            // getContext still returns the previous value.
            ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 2).accessFunc(2, new Object[]{context}, null);
            return;
        }
        CommonUtils.context = context;
    }

    public static boolean isPrintLog() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 4) != null) {
            return (Boolean) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 4).accessFunc(4, new Object[0], null);
        }
        return isPrintLog;
    }

    public static void setIsPrintLog(boolean isPrintLog) {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 5) != null) {
            // The boolean is passed boxed as a Byte of 1 or 0, not as a Boolean.
            ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 5).accessFunc(5, new Object[]{new Byte(isPrintLog ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        CommonUtils.isPrintLog = isPrintLog;
    }

    public static boolean isSaveLog() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 6) != null) {
            return (Boolean) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 6).accessFunc(6, new Object[0], null);
        }
        return isSaveLog;
    }

    public static void setIsSaveLog(boolean isSaveLog) {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 7) != null) {
            ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 7).accessFunc(7, new Object[]{new Byte(isSaveLog ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        CommonUtils.isSaveLog = isSaveLog;
    }

    /**
     * 生成一个uuid
     *
     * @return
     */
    public static String generateId() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 8) != null) {
            return (String) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 8).accessFunc(8, new Object[0], null);
        }
        // A new random UUID on each call, 36 characters with hyphens, so callers must keep the
        // value if they need it again.
        return UUID.randomUUID().toString();
    }

    public static int getAudioSampleRate() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 9) != null) {
            return (Integer) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 9).accessFunc(9, new Object[0], null);
        }
        // The audio format fields have getters but no setters in this class, so locally they
        // always read 8000 Hz, mono in, mono out and 16-bit PCM.
        return audioSampleRate;
    }

    public static int getAudioInputChannel() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 10) != null) {
            return (Integer) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 10).accessFunc(10, new Object[0], null);
        }
        return audioInputChannel;
    }

    public static int getAudioOutputChannel() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 11) != null) {
            return (Integer) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 11).accessFunc(11, new Object[0], null);
        }
        return audioOutputChannel;
    }

    public static int getAudioEncoding() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 12) != null) {
            return (Integer) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 12).accessFunc(12, new Object[0], null);
        }
        return audioEncoding;
    }

    public static int getSegmentBufferSize() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 13) != null) {
            return (Integer) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 13).accessFunc(13, new Object[0], null);
        }
        return segmentBufferSize;
    }

    public static void setSegmentBufferSize(int segmentBufferSize) {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 14) != null) {
            // The int argument is passed boxed as an Integer.
            ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 14).accessFunc(14, new Object[]{new Integer(segmentBufferSize)}, null);
            return;
        }
        CommonUtils.segmentBufferSize = segmentBufferSize;
    }

    public static String getBizType() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 15) != null) {
            return (String) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 15).accessFunc(15, new Object[0], null);
        }
        return bizType;
    }

    public static void setBizType(String bizType) {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 16) != null) {
            ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 16).accessFunc(16, new Object[]{bizType}, null);
            return;
        }
        CommonUtils.bizType = bizType;
    }

    public static String getUid() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 17) != null) {
            return (String) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 17).accessFunc(17, new Object[0], null);
        }
        return uid;
    }

    public static void setUid(String uid) {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 18) != null) {
            ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 18).accessFunc(18, new Object[]{uid}, null);
            return;
        }
        CommonUtils.uid = uid;
    }

    public static String getAuth() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 19) != null) {
            return (String) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 19).accessFunc(19, new Object[0], null);
        }
        return auth;
    }

    public static void setAuth(String auth) {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 20) != null) {
            ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 20).accessFunc(20, new Object[]{auth}, null);
            return;
        }
        CommonUtils.auth = auth;
    }

    public static boolean isNetworkAvailable() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 21) != null) {
            return (Boolean) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 21).accessFunc(21, new Object[0], null);
        }
        // Goes through getContext, so a dispatched getContext also decides this result.
        Context context = getContext();
        // With no Context set, the network is reported as available rather than unknown.
        if (context == null)
            return true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is reported as no network.
        if (cm == null)
            return false;
        NetworkInfo netWorkInfo = null;
        try {
            netWorkInfo = cm.getActiveNetworkInfo();
        } catch (final Exception e) {
            // The exception is only logged; netWorkInfo stays null, so the method returns false.
            LogUtils.e("isNetworkAvailable throw exceptionm, message = " + e.getMessage());
        }
        // Both a non-null active network and isAvailable() are required for true.
        return netWorkInfo != null && netWorkInfo.isAvailable();
    }

    public static void setEnvironment(SDKEnvironment environment) {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 22) != null) {
            ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 22).accessFunc(22, new Object[]{environment}, null);
            return;
        }
        // Null is stored as is; with null, getPCMCacheFolder falls into its last branch and uses
        // the internal cache, and getLogFolder returns null.
        CommonUtils.environment = environment;
    }

    public static SDKEnvironment getEnvironment() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 23) != null) {
            return (SDKEnvironment) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 23).accessFunc(23, new Object[0], null);
        }
        return environment;
    }

    /**
     * 获取websocket地址（所有环境使用同一地址）
     *
     * @return
     */
    public static String getWSUrl() {
        // The system property is read again on each call, so changing it affects the next call
        // without other state.
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 24) != null) {
            return (String) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 24).accessFunc(24, new Object[0], null);
        }
        // the "speech.ws.url" system property, when set, names another address (e.g. ws://127.0.0.1:8080/bdasr)
        return System.getProperty("speech.ws.url", "wss://asr.voice-service.example/bdasr");
    }

    /**
     * 获取pcm缓存文件夹地址
     *
     * @return
     */
    public static String getPCMCacheFolder() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 25) != null) {
            return (String) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 25).accessFunc(25, new Object[0], null);
        }
        // Compares the environment field directly, so a dispatched getEnvironment does not change
        // which folder is chosen.
        if (environment == SDKEnvironment.FAT || environment == SDKEnvironment.UAT) {
            // FAT and UAT write under the external cache dir when it is available, else the
            // internal one; PRO and any other value use the app's internal cache dir.
            File externalCacheDir = getContext().getExternalCacheDir();
            // The path is the absolute cache directory with "/speech_recognizer/audio" appended;
            // it is only built as a string, and no directory is created here.
            return (externalCacheDir != null ? externalCacheDir : getContext().getCacheDir()).getAbsoluteFile() + "/speech_recognizer/audio";
        } else if (environment == SDKEnvironment.PRO) {
            // The PRO branch and the final else produce the same path, so any value other than FAT
            // or UAT lands in the internal cache.
            return getContext().getCacheDir().getAbsoluteFile() + "/speech_recognizer/audio";
        } else {
            return getContext().getCacheDir().getAbsoluteFile() + "/speech_recognizer/audio";
        }
    }


    /**
     * 获取日志文件夹地址
     *
     * @return
     */
    public static String getLogFolder() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 26) != null) {
            return (String) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 26).accessFunc(26, new Object[0], null);
        }
        // Log files get a folder only in FAT or UAT, and only under external storage, with no
        // fallback to the internal cache.
        if (environment == SDKEnvironment.FAT || environment == SDKEnvironment.UAT) {
            File externalCacheDir = getContext().getExternalCacheDir();
            // Callers must handle null here: it comes back when external storage is unavailable,
            // and also for PRO or any other environment.
            return externalCacheDir != null ? externalCacheDir.getAbsoluteFile() + "/speech_recognizer/log" : null;
        }
        return null;
    }

    public static UBTModeType getUbtModeType() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 27) != null) {
            return (UBTModeType) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 27).accessFunc(27, new Object[0], null);
        }
        return ubtModeType;
    }

    public static void setUbtModeType(UBTModeType ubtModeType) {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 28) != null) {
            ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 28).accessFunc(28, new Object[]{ubtModeType}, null);
            return;
        }
        CommonUtils.ubtModeType = ubtModeType;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static String getVERSION() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 3) != null) {
            return (String) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 3).accessFunc(3, new Object[0], null);
        }
        // Returns the constant "v0.01" unless the call is dispatched.
        return VERSION;
    }

    /**
     * 保存配置信息
     *
     * @param key
     * @param value
     */
    public static void saveSharedPreference(String key, String value) {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 29) != null) {
            ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 29).accessFunc(29, new Object[]{key, value}, null);
            return;
        }
        // Without a stored Context the value is silently dropped and nothing is written.
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit writes synchronously on the calling thread, and its boolean success result is
            // ignored.
            editor.commit();
        }
    }

    /**
     * 获取配置信息
     *
     * @param key
     * @return
     */
    public static String getSharedPreference(String key) {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 30) != null) {
            return (String) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 30).accessFunc(30, new Object[]{key}, null);
        }
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // An absent key returns "", the same as having no Context, so a stored empty string
            // cannot be told apart from a missing one.
            return sharedPreferences.getString(key, "");
        } else
            return "";
    }

    /**
     * 计算md5
     *
     * @param s
     * @return
     */
    public static String md5(String s) {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 31) != null) {
            return (String) ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 31).accessFunc(31, new Object[]{s}, null);
        }
        // Empty input returns "" without hashing, which is the same result as the
        // NoSuchAlgorithmException path.
        if (StringUtils.isEmpty(s))
            return "";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can give different
            // digests under different default charsets.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" instead of
                // "ffffffff" and byte 10 becomes "a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single digits to two characters, e.g. "a" becomes "0a", so each of the 16
                // digest bytes adds exactly two lowercase hex characters, 32 in all.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (final NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static void release() {
        if (ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 32) != null) {
            ASMUtils.getInterface("8366cdfb87a78c347925af06bf8fc035", 32).accessFunc(32, new Object[0], null);
            return;
        }
        // Leaves context, ubtModeType, segmentBufferSize and the audio fields untouched, so
        // setContext is not needed again after release.
        CommonUtils.isPrintLog = false;
        CommonUtils.isSaveLog = false;
        CommonUtils.uid = null;
        CommonUtils.auth = null;
        CommonUtils.bizType = null;
        // Returning to PRO means getPCMCacheFolder uses the internal cache and getLogFolder
        // returns null until FAT or UAT is set again.
        CommonUtils.environment = SDKEnvironment.PRO;
    }
}
