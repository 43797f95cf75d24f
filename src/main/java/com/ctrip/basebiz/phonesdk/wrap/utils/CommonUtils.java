/*
 * Holds SDK-wide settings in static fields that any caller can read or change, and adds helpers
 * for a fixed-size thread pool, a private SharedPreferences store, MD5 hex digests and a
 * Base64-DES-Base64 decryption chain. setContext must run before the preference helpers, or saves
 * do nothing and reads return an empty string. Setters for environment, UBT mode and audio timeout
 * ignore invalid input and keep the previous value. Only the RTP-timeout flag uses an atomic type.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;

import java.io.IOException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CommonUtils {

    private static final String VERSION = "Android_2.1";
    /**
     * ECB takes no IV, so decodeDes output depends only on the key and the ciphertext.
     */
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    /**
     * Debug starts on and stays on until setDebug(false) is called.
     */
    private static boolean        isDebug                 = true;
    /**
     * These defaults stay in place whenever the matching setter is passed null.
     */
    private static ClientEnvironment clientEnvironment    = ClientEnvironment.RELEASE;
    private static UBTModeType       ubtModeType          = UBTModeType.NOUSEUBT;
    private static String appKey;
    private static Context mContext;
    private static String          domain;
    private static boolean         isEnableCallQualityReport = false;
    private static String       channel;
    private static String       sipId;
    private static int audioStreamTimeout = 60;        //单位，秒，默认60s。当超过该超时时间没有收到RTP数据，就超时
    public static AtomicBoolean isNotifyRtpTimeout = new AtomicBoolean(false);        //默认不通知客户端音频流超时

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        CommonUtils.appKey = appKey;
    }

    public static void setContext(Context context) {
        // Keeps the application context instead of the given one, so the static field does not
        // hold on to an Activity. A null context throws NullPointerException.
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean isDebug) {
        CommonUtils.isDebug = isDebug;
    }


    public static String getVERSION() {
        return VERSION;
    }

    public static boolean isEnableCallQualityReport() {
        return isEnableCallQualityReport;
    }

    public static void setEnableCallQualityReport(boolean isEnableCallQualityReport) {
        CommonUtils.isEnableCallQualityReport = isEnableCallQualityReport;
    }

    public static ClientEnvironment getClientEnvironment() {
        return clientEnvironment;
    }

    public static void setClientEnvironment(ClientEnvironment clientEnvironment) {
        if (clientEnvironment != null)
            CommonUtils.clientEnvironment = clientEnvironment;
    }

    public static UBTModeType getUbtModeType() {
        return ubtModeType;
    }

    public static void setUbtModeType(UBTModeType ubtModeType) {
        if (ubtModeType != null)
            CommonUtils.ubtModeType = ubtModeType;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        CommonUtils.channel = channel;
    }

    public static String getSipId() {
        return sipId;
    }

    public static void setSipId(String sipId) {
        CommonUtils.sipId = sipId;
    }

    public static int getAudioStreamTimeout() {
        return audioStreamTimeout;
    }

    public static void setAudioStreamTimeout(int audioStreamTimeout) {
        // Zero or negative values are ignored, so setAudioStreamTimeout(0) leaves the timeout at
        // 60.
        if (audioStreamTimeout > 0) {
            CommonUtils.audioStreamTimeout = audioStreamTimeout;
        }
    }

    public static void setNotifyRtpTimeout(boolean isNotify) {
        isNotifyRtpTimeout.set(isNotify);
    }

    public static boolean getNotifyRtpTimeout() {
        return isNotifyRtpTimeout.get();
    }

    public static String getDomain() {
        return domain;
    }

    public static void setDomain(String domain) {
        CommonUtils.domain = domain;
    }

    public static Executor createThreadPool(int size) {
        final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
        // Core and maximum sizes are both size, and the queue is unbounded, so tasks beyond size
        // wait in the queue instead of starting new threads. A size of 0 or less makes the
        // constructor throw IllegalArgumentException.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 60000l, TimeUnit.MILLISECONDS, queue);
        // Lets even core threads exit after 60000 ms idle, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static void saveSharedPreference(String key, String value) {
        // Does nothing until setContext has stored a context.
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("phonesdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit writes to storage synchronously on the calling thread.
            editor.commit();
        }
    }

    public static String getSharedPreference(String key) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("phonesdk", Context.MODE_PRIVATE);
            // A missing key returns "", the same as when no context is set, so callers cannot tell
            // the two cases apart.
            return sharedPreferences.getString(key, "");
        }
        return "";
    }

    public static String md5(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        // Uses the platform default charset, which is UTF-8 on Android.
        byte[] unencodedPassword = str.getBytes();
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            unencodedPassword = md.digest(unencodedPassword);
            String pwd = "";
            for (byte unencodedByte : unencodedPassword) {
                // Masking with 0xff makes the byte unsigned. For example, byte -1 gives "ff" and
                // byte 10 gives "a", which is padded to "0a", so the result is always 32 hex
                // characters.
                String tmp = Integer.toHexString(unencodedByte & 0xff);
                if (tmp.length() == 1) {
                    pwd += "0" + tmp;
                } else {
                    pwd += tmp;
                }
            }
            return pwd;
        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when MD5 is unavailable.
        return "";
    }

    // Base64 decode, DES decrypt with the given key, then Base64 decode again
    public static String appIdValidate(String key, String base64Code) {
        try {
            // The raw bytes of base64Code become the DES key.
            byte[] desKey = base64Code.getBytes();
            // The key argument holds the Base64-encoded ciphertext.
            byte[] binaryData  = decodeBase64(key);
            String ciphertext  = decodeDes(binaryData, desKey);
            byte[] cString  = decodeBase64(ciphertext);
            return new String(cString);
        }
        catch(Exception e) {
            // Any failure, such as bad Base64, a short key or wrong padding, ends here, and the
            // method returns "".
            e.printStackTrace();
        }
        return "";
    }

    public static byte[] decodeBase64(String src) throws IOException {
        // A new decoder is created on every call.
        MyBase64Decoder decoder = new MyBase64Decoder();
        return decoder.decodeBuffer(src);
    }

    public static String decodeDes(byte src[], byte key[]) throws Exception {
            // DESKeySpec reads only the first 8 bytes of the key.
            DESKeySpec dks = new DESKeySpec(key);

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            // key的长度不能够小于8位字节
            Key secretKey = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            // The SecureRandom has no effect, because ECB decryption uses no IV.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new SecureRandom());

            // doFinal removes the PKCS5 padding. A wrong key usually surfaces here as
            // BadPaddingException.
            byte[] ciphertext = cipher.doFinal(src);

            // Converts with the default charset, and appIdValidate then Base64-decodes this string
            // again.
            return new String(ciphertext);


    }
}
