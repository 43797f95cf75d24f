/*
 * Hashes UTF-8 text with MD5, renders digests as lowercase hex or Base64, and joins map entries
 * into a key=value string. getMD5 hashes the text and passes the 16-byte digest to
 * convertByteArrayToHexString, while toHexString produces the same lowercase form by looking up
 * nibbles. Every method is static and keeps no state.
 */
package ctrip.android.view.slideviewlib.util;

import android.util.Base64;

import com.miderel.patchdispatcher.ASMUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * MD5工具类
 */

public class MD5Util {

    private static final String ALGORITHM = "MD5";
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Returns 32 lowercase hex characters, and a null text throws NullPointerException from
     * getBytes.
     */
    public static String getMD5(String text) throws NoSuchAlgorithmException {
        if(ASMUtils.getInterface("5485b6f4c56509e8d65633852a5e7e9e", 1) != null){
            return (String)ASMUtils.getInterface("5485b6f4c56509e8d65633852a5e7e9e", 1).accessFunc(1, new Object[]{text}, null);
        }
        MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM);
        byte[] digest = messageDigest.digest(text.getBytes(StandardCharsets.UTF_8));
        return convertByteArrayToHexString(digest);
    }

    private static String convertByteArrayToHexString(byte[] bytes) {
        if(ASMUtils.getInterface("5485b6f4c56509e8d65633852a5e7e9e", 2) != null){
            return (String)ASMUtils.getInterface("5485b6f4c56509e8d65633852a5e7e9e", 2).accessFunc(2, new Object[]{bytes}, null);
        }
        StringBuilder hexString = new StringBuilder();
        for (byte aByte : bytes) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps a leading zero: byte
            // 0x0A gives 266, then "10a", then "0a", and byte -1 gives 511, then "1ff", then "ff".
            hexString.append(Integer.toString((aByte & 0xff) + 0x100, 16).substring(1));
        }
        return hexString.toString();
    }

    /**
     * 对指定字符进行md5后再进行base64转换
     */
    public static String encodeMD5ANDBase64(String str) throws NoSuchAlgorithmException {
        // Null input returns null. Otherwise the 16-byte digest encodes to 24 Base64 characters
        // ending in "==", with no newline.
        if(ASMUtils.getInterface("5485b6f4c56509e8d65633852a5e7e9e", 3) != null){
            return (String)ASMUtils.getInterface("5485b6f4c56509e8d65633852a5e7e9e", 3).accessFunc(3, new Object[]{str}, null);
        }
        String newstr = null;
        if (str != null) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes(StandardCharsets.UTF_8));
            newstr = Base64.encodeToString(md5.digest(), Base64.NO_WRAP);
        }
        return newstr;
    }

    /**
     * 返回小写十六进制字符串
     */
    public static String toHexString(byte[] bytes) {
        if(ASMUtils.getInterface("5485b6f4c56509e8d65633852a5e7e9e", 4) != null){
            return (String)ASMUtils.getInterface("5485b6f4c56509e8d65633852a5e7e9e", 4).accessFunc(4, new Object[]{bytes}, null);
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble is masked and shifted down and the low nibble is masked, so byte
            // 0xA5 appends 'a' and then '5'.
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Joins entries in the map's iteration order as key=value pairs separated by &, so {a=1, b=2}
     * gives "a=1&b=2", and a null value appears as the text null. A null or empty map returns "",
     * and keys or values that are not strings fail the cast.
     */
    public static String appendString(LinkedHashMap map) {
        if(ASMUtils.getInterface("5485b6f4c56509e8d65633852a5e7e9e", 5) != null){
            return (String)ASMUtils.getInterface("5485b6f4c56509e8d65633852a5e7e9e", 5).accessFunc(5, new Object[]{map}, null);
        }
        if (map == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String,String>> entrySet = map.entrySet();
        for (Map.Entry entry: entrySet) {
            builder.append((String) entry.getKey() + "=" + (String) entry.getValue() + "&");
        }
        if (builder.length() == 0) {
            return "";
        }
        // Drops the trailing & left by the last entry.
        return builder.substring(0,builder.length()-1);
    }
}
