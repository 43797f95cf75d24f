/*
 * Stores and reads back the fingerprint-payment private key, secret-key GUID and device GUID, and
 * builds an encoded token from the user ID, that private key and a native encoder. Each value is
 * Base64-encoded and serialized into a hidden file under FileUtil.PERSISTENT_FOLDER. The getters
 * read through readObjectFromSdcardOld, which falls back to dataMigration: it copies a file from
 * an older folder at the external storage root to the new path and deletes the old copy.
 * copyFromAllOldDir runs that migration up front. Each Java method first asks
 * ASMUtils.getInterface for a handler under the same key and its own index; if one exists, its
 * accessFunc result replaces the local body.
 */
package ctrip.android.pay.view.fingeridentify;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.foundation.util.PayCommonUtilKt;
import ctrip.android.pay.foundation.util.PayPermissionUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.business.login.User;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.RSAUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;

public class FingerSecurityUtil {

    /**
     * Same value as Environment.MEDIA_MOUNTED; every storage method compares
     * getExternalStorageState against it and quietly does nothing, with reads yielding null, when
     * storage is not mounted.
     */
    private static final String SDCARD_MOUNTED = "mounted";
    /**
     * File names are appended to this prefix with no separator added, and dataMigration swaps the
     * prefix out with replaceFirst, which treats it as a regular expression.
     */
    private static final String CTRIP_FOLDER = FileUtil.PERSISTENT_FOLDER;
    private static final String FINEGER_PRIVATE_KEY_LOCATION = ".ylg";
    /**
     * The secret-key GUID and device GUID files each sit inside their own subdirectory, while the
     * private-key file sits directly under the folder.
     */
    private static final String FINEGER_SECRET_KEY_GUID_LOCATION = ".tsax";
    private static final String FINEGER_SECRET_KEY_GUID__DIR_LOCATION = ".qkoz";
    private static final String FINEGER_DEVICE_GUID_LOCATION = ".asdst";
    private static final String FINEGER_DEVICE_GUID_DIR_LOCATION = ".ozjhgh";
    /**
     * Set only when the first loadLibrary call succeeds; getEncodedToken skips the native encoder
     * while it is false.
     */
    private static boolean isLoaded = false;

    static {
        try {
            System.loadLibrary("payenc");
            isLoaded = true;
        } catch (Throwable localThrowable) {
            // An UnsatisfiedLinkError is printed and leaves isLoaded false; any other Throwable
            // leads to one more loadLibrary call, which does not touch isLoaded.
            if (localThrowable instanceof UnsatisfiedLinkError) {
                localThrowable.printStackTrace();
            } else {
                System.loadLibrary("payenc");
            }
        }
    }

    /**
     * Null or empty inputs are stored as empty strings, and other values are Base64-encoded with
     * DEFAULT flags, which wrap lines, from platform-charset bytes. Files are written in order:
     * private key, then secret-key GUID, then device GUID. A failed mkdirs throws and stops the
     * remaining writes, so earlier files may already have been replaced.
     */
    public static void writeFinegerSecurityInfoToSdcard(String privateKey, String secretKeyGUID, String deviceGUID) throws
            IOException {
        if (ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 1) != null) {
            ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 1).accessFunc(1, new Object[]{privateKey, secretKeyGUID, deviceGUID}, null);
        } else {
            File writeFile;
            String encodedPrivateKey = StringUtil.emptyOrNull(privateKey) ? ""
                    : Base64.encodeToString(privateKey.getBytes(), Base64.DEFAULT);
            String encodedSecretKeyGUID = StringUtil.emptyOrNull(secretKeyGUID) ? ""
                    : Base64.encodeToString(secretKeyGUID.getBytes(), Base64.DEFAULT);
            String encodedDeviceGUID = StringUtil.emptyOrNull(deviceGUID) ? ""
                    : Base64.encodeToString(deviceGUID.getBytes(), Base64.DEFAULT);
            writeObjectToSdcard(new File(CTRIP_FOLDER + FINEGER_PRIVATE_KEY_LOCATION), encodedPrivateKey);
            writeFile = new File(CTRIP_FOLDER + FINEGER_SECRET_KEY_GUID__DIR_LOCATION);
            if (!writeFile.exists()) {
                if (!writeFile.mkdirs()) {
                    throw new IOException();
                }
            }

            writeObjectToSdcard(new File(writeFile.getAbsolutePath(), FINEGER_SECRET_KEY_GUID_LOCATION), encodedSecretKeyGUID);
            // DeviceInfos receives the raw GUID, not the Base64 form. This runs even when
            // writeObjectToSdcard skipped the write because storage was not mounted.
            DeviceInfos.Companion.getInstance().updateKeyGUID(secretKeyGUID);
            writeFile = new File(CTRIP_FOLDER + FINEGER_DEVICE_GUID_DIR_LOCATION);
            if (!writeFile.exists()) {
                if (!writeFile.mkdirs()) {
                    throw new IOException();
                }
            }

            writeObjectToSdcard(new File(writeFile.getAbsolutePath(), FINEGER_DEVICE_GUID_LOCATION), encodedDeviceGUID);
            DeviceInfos.Companion.getInstance().updateDeviceGUID(deviceGUID);
        }
    }

    /**
     * Returns "" when the file is absent in both the new and old locations, because
     * readObjectFromSdcardOld then yields null. A stored object that is not a String fails here
     * with ClassCastException.
     */
    public static String getDeviceGUID() throws IOException, ClassNotFoundException {
        if (ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 2) != null) {
            return (String) ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 2).accessFunc(2, new Object[0], null);
        } else {
            String deviceId = readObjectFromSdcardOld(CTRIP_FOLDER + FINEGER_DEVICE_GUID_DIR_LOCATION + "/" + FINEGER_DEVICE_GUID_LOCATION);
            return StringUtil.emptyOrNull(deviceId) ? ""
                    : new String(Base64.decode(deviceId.getBytes(), Base64.DEFAULT));
        }
    }

    /**
     * Same read-and-decode path as getDeviceGUID, but for the secret-key GUID file in its own
     * subdirectory.
     */
    public static String getSecretKeyGUID() throws IOException, ClassNotFoundException {
        if (ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 3) != null) {
            return (String) ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 3).accessFunc(3, new Object[0], null);
        } else {
            String secretKey = readObjectFromSdcardOld(CTRIP_FOLDER + FINEGER_SECRET_KEY_GUID__DIR_LOCATION + "/" + FINEGER_SECRET_KEY_GUID_LOCATION);
            return StringUtil.emptyOrNull(secretKey) ? ""
                    : new String(Base64.decode(secretKey.getBytes(), Base64.DEFAULT));
        }
    }

    /**
     * Reads the private-key file directly under the folder. Its decoded value is the key that
     * getEncodedToken passes to RSAUtil.
     */
    public static String getPrivateKey() throws IOException, ClassNotFoundException {
        if (ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 4) != null) {
            return (String) ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 4).accessFunc(4, new Object[0], null);
        } else {
            String encodeKey = readObjectFromSdcardOld(CTRIP_FOLDER + FINEGER_PRIVATE_KEY_LOCATION);
            return StringUtil.emptyOrNull(encodeKey) ? ""
                    : new String(Base64.decode(encodeKey.getBytes(), Base64.DEFAULT));
        }
    }

    /**
     * Tries the current location first. A null result, from unmounted storage or a missing file,
     * triggers migration from the old folder. The cast is unchecked, so the caller's expected type
     * decides where a mismatch fails.
     */
    public static <U extends Object> U readObjectFromSdcardOld(String fileName) throws IOException, ClassNotFoundException {
        if (ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 5) != null) {
            return (U) ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 5).accessFunc(5, new Object[]{fileName}, null);
        } else {
            Object readObject = readObjectFromSdcard(fileName);
            return readObject != null ? (U) readObject : dataMigration(fileName);
        }
    }

    /**
     * Builds the old path by replacing the first match of CTRIP_FOLDER in fileName with the old
     * folder, so CTRIP_FOLDER + ".ylg" maps to that folder + ".ylg". The object is rewritten at
     * the new path before the old file is deleted, so an IOException during the write leaves the
     * old copy in place. Returns null when storage is unmounted, the old folder is missing, or the
     * old file does not exist.
     */
    private static <U extends Object> U dataMigration(String fileName) throws IOException, ClassNotFoundException {
        if (ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 6) != null) {
            return (U) ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 6).accessFunc(6, new Object[]{fileName}, null);
        } else {
            if (Environment.getExternalStorageState().equals(SDCARD_MOUNTED)) {
                String oldDir = Environment.getExternalStorageDirectory().getPath() + "/Ctrip/";
                if (new File(oldDir).exists()) {
                    String oldFileName = fileName.replaceFirst(CTRIP_FOLDER, oldDir);
                    Object readObject = readObjectFromSdcard(oldFileName);
                    if (readObject != null) {
                        writeObjectToSdcard(new File(fileName), readObject);
                        deleteFileFromSdcard(new File(oldFileName));
                        return (U) readObject;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Returns null when storage is not mounted or the file does not exist. Otherwise it
     * deserializes exactly one object, with a class filter applied.
     */
    public static <U extends Object> U readObjectFromSdcard(String fileName) throws IOException, ClassNotFoundException {
        if (ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 7) != null) {
            return (U) ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 7).accessFunc(7, new Object[]{fileName}, null);
        } else {
            Object readObject;
            Object object = null;
            FileInputStream fileInputStream = null;
            ObjectInputStream inputStream = null;

            try {
                ObjectInputStream localObjectInputStream;
                if (Environment.getExternalStorageState().equals(SDCARD_MOUNTED)) {
                    File targetFile = new File(fileName);
                    if (targetFile.exists()) {
                        fileInputStream = new FileInputStream(targetFile);
                        inputStream = localObjectInputStream = new ObjectInputStream(fileInputStream) {
                            @Override
                            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                                // Strips leading array markers and an optional 'L' before checking
                                // the class. "[Ljava.lang.String;" becomes "java.lang.String;",
                                // which is allowed. "[[B" becomes "B", whose length of 1 passes as
                                // a primitive array. Any class outside java.lang and java.util
                                // throws InvalidClassException before it is resolved.
                                String name = desc.getName().replaceFirst("^\\[+L?", "");
                                if (!(name.length() <= 1 || name.startsWith("java.lang.") || name.startsWith("java.util."))) {
                                    throw new InvalidClassException(desc.getName());
                                }
                                return super.resolveClass(desc);
                            }
                        };
                        readObject = localObjectInputStream.readObject();
                        return (U) readObject;
                    }
                }

                return (U) object;
            } finally {
                // Streams are closed in the finally block whether readObject returned or threw. An
                // exception from readObject still propagates to the caller.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (fileInputStream != null) {
                    fileInputStream.close();
                }

            }
        }
    }

    /**
     * fileName must have a parent path, because its getParent() result is used to build a File.
     * When storage is not mounted the method returns without writing and without an error.
     */
    public static <U extends Object> void writeObjectToSdcard(File fileName, U u) throws IOException {
        if (ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 8) != null) {
            ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 8).accessFunc(8, new Object[]{fileName, u}, null);
        } else {
            FileOutputStream fileOutputStream = null;
            ObjectOutputStream localObjectOutputStream = null;

            try {
                if (Environment.getExternalStorageState().equals(SDCARD_MOUNTED)) {
                    // mkdir creates only one level, so this step relies on the parent of
                    // CTRIP_FOLDER already existing; deeper directories are created by the mkdirs
                    // call below.
                    File targetDir = new File(CTRIP_FOLDER);
                    if (!targetDir.exists()) {
                        if (!targetDir.mkdir()) {
                            throw new IOException();
                        }
                    }

                    // A failed delete is only logged by deleteFileFromSdcard, and the
                    // FileOutputStream below truncates the file anyway.
                    if (fileName.exists()) {
                        deleteFileFromSdcard(fileName);
                    }

                    File targetFile = new File(fileName.getParent());
                    if (!targetFile.exists()) {
                        if (!targetFile.mkdirs()) {
                            throw new IOException();
                        }
                    }

                    fileOutputStream = new FileOutputStream(fileName);
                    localObjectOutputStream = new ObjectOutputStream(fileOutputStream);
                    localObjectOutputStream.writeObject(u);
                    return;
                }
            } finally {
                if (localObjectOutputStream != null) {
                    localObjectOutputStream.close();
                }

                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }

            }

        }
    }

    /**
     * Runs only when the old folder exists, a current activity is available, and
     * WRITE_EXTERNAL_STORAGE is granted. The activity is cast to FragmentActivity, so any other
     * activity type throws ClassCastException.
     */
    public static void copyFromAllOldDir() throws IOException, ClassNotFoundException {
        if (ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 9) != null) {
            ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 9).accessFunc(9, new Object[0], null);
        } else {
            File oldDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Ctrip/");
            if (oldDir.exists()) {
                if (FoundationContextHolder.getCurrentActivity() == null) {
                    return;
                }

                if (!PayPermissionUtilKt.payCheckPermission((FragmentActivity) FoundationContextHolder.getCurrentActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return;
                }

                // Migrates the three key files plus one more stored path. An exception from any
                // call stops the ones after it.
                copyFromOldDir(CTRIP_FOLDER + FINEGER_DEVICE_GUID_DIR_LOCATION + "/" + FINEGER_DEVICE_GUID_LOCATION);
                copyFromOldDir(CTRIP_FOLDER + FINEGER_SECRET_KEY_GUID__DIR_LOCATION + "/" + FINEGER_SECRET_KEY_GUID_LOCATION);
                copyFromOldDir(CTRIP_FOLDER + FINEGER_PRIVATE_KEY_LOCATION);
                copyFromOldDir(CTRIP_FOLDER + ".p/.ids");
            }

        }
    }

    /**
     * Logs whether the file already exists at the new location, and migrates only when it does
     * not, so existing new files are never overwritten. The migrated object itself is discarded.
     */
    private static void copyFromOldDir(String fileName) throws IOException, ClassNotFoundException {
        if (ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 10) != null) {
            ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 10).accessFunc(10, new Object[]{fileName}, null);
        } else {
            boolean exists = new File(fileName).exists();
            CtripActionLogUtil.logTrace("o_pay_FingerSecurityUtil_copyFromOldDir", exists);
            if (!exists) {
                dataMigration(fileName);
            }

        }
    }

    /**
     * A null or missing file is a no-op. A failed delete is only logged, and no IOException is
     * thrown.
     */
    public static void deleteFileFromSdcard(File file) throws IOException {
        if (ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 11) != null) {
            ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 11).accessFunc(11, new Object[]{file}, null);
        } else {
            if (file != null && file.exists() && !file.delete()) {
                PayUbtLogUtilKt.payLogTrace("o_pay_FingerSecurityUtil_deleteFileFromSdcard", "", "", "", "", "");
            }

        }
    }

    public static String getDeviceInfo() {
        // Falls back to brand and model joined by a slash, for example "acme/X1".
        return ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 12) != null ? (String) ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 12).accessFunc(12, new Object[0], null) : Build.BRAND + "/" + Build.MODEL;
    }

    /**
     * Returns "" for a null context. Returns null when the WifiManager is unavailable,
     * getConnectionInfo throws, or it returns no info.
     */
    public static String getWifiMac(Context context) {
        if (ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 13) != null) {
            return (String) ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 13).accessFunc(13, new Object[]{context}, null);
        } else if (context == null) {
            return "";
        } else {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;

            try {
                wifiInfo = wifiMgr == null ? null : wifiMgr.getConnectionInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return wifiInfo != null ? wifiInfo.getMacAddress() : null;
        }
    }

    /**
     * Returns "" for a null context, when READ_PHONE_STATE is not granted, on API levels above P,
     * or when the lookup throws. That last case also covers a SecurityException or a null
     * TelephonyManager.
     */
    public static String getImei(Context context) {
        if (ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 14) != null) {
            return (String) ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 14).accessFunc(14, new Object[]{context}, null);
        } else if (context == null) {
            return "";
        } else {
            String imei;
            if (!PayCommonUtilKt.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                return "";
            } else {
                try {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        TelephonyManager tmc = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        imei = tmc.getDeviceId();
                    } else {
                        imei = "";
                    }
                    return imei;
                } catch (Throwable localThrowable) {
                    return "";
                }
            }
        }
    }

    /**
     * Returns "" for a null token and on every failure path. The token bytes use the platform
     * charset and the user ID uses UTF-8. Both go to the native encoder, whose output is
     * RSA-encrypted with the key from getPrivateKey and Base64-encoded with NO_WRAP, giving a
     * single-line result.
     */
    public static String getEncodedToken(String token) {
        if (ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 15) != null) {
            return (String) ASMUtils.getInterface("d65e7ca5b6d9989905dd5b7156288d27", 15).accessFunc(15, new Object[]{token}, null);
        } else if (token == null) {
            return "";
        } else {
            byte[] tokenByte = token.getBytes();
            String uid = "";
            String privateKey = "";
            byte[] uidByte = null;
            byte[] rsaEncryptByte = null;
            byte[] fingerprintEncryptByte = null;

            try {
                uid = User.getUserID();
                // A read or deserialization failure of the stored key ends the method with "",
                // before the user ID is checked.
                privateKey = getPrivateKey();
                uidByte = uid.getBytes("utf-8");
            } catch (IOException ex) {
                ex.printStackTrace();
                return "";
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
                return "";
            }

            // An empty user ID yields "" here, after its bytes were already taken above.
            if (StringUtil.emptyOrNull(uid)) {
                return "";
            } else {
                // Skipping the native call when the library did not load leaves
                // fingerprintEncryptByte null, which leads to "" below. Any Throwable from the
                // native side is printed and handled the same way.
                if (isLoaded) {
                    try {
                        fingerprintEncryptByte = fingerSecurityEncode(tokenByte, uidByte, tokenByte.length, uidByte.length);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }

                rsaEncryptByte = fingerprintEncryptByte;
                if (rsaEncryptByte == null) {
                    return "";
                } else {
                    try {
                        // RSAUtil may throw for a malformed or empty key string, such as the ""
                        // returned when no key file exists; that case returns "".
                        rsaEncryptByte = RSAUtil.encryptByPublicKey(rsaEncryptByte, privateKey);
                        return Base64.encodeToString(rsaEncryptByte, Base64.NO_WRAP);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            }
        }
    }

    /**
     * Implemented in the payenc library loaded by the static initializer. Callers pass each array
     * with its own length, for example tokenByte.length and uidByte.length.
     */
    private static native byte[] fingerSecurityEncode(byte[] token, byte[] uid, int tokenLength, int uidLength);
}
