/*
 * Builds a request signature from string parameters: it drops empty values, sorts by key, joins
 * the values, prefixes the secret key and returns the lowercase hex MD5 of the UTF-8 bytes.
 */
package com.lantalio.atom.meglive.facelib.util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 *  MD5加密工具类
 *
 */
public final class Md5Signer {

    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * 签名方法，把所有入参排序，拼接后加上 key 新连接成字符串，取 utf-8 编码，并加密
     */
    public static String sign(Map<String, String> params, String key) {
        // TreeMap orders entries by key, so the signature does not depend on the input map's
        // iteration order; keys themselves are not part of the signed string.
        Map<String, String> paramsBucket = new TreeMap<String, String>();

        // 把 params 的默认值都清除掉
        for (String k : params.keySet()) {
            String value = params.get(k);
            if (!TextUtils.isEmpty(value)) {
                paramsBucket.put(k, value);
            }
        }

        StringBuilder paramBuilder = new StringBuilder();
        Collection<String> valueCollection = paramsBucket.values();
        for (String value : valueCollection) {
            paramBuilder.append(value);
        }

        String signStr = paramBuilder.toString();
        // The key goes in front; for params {b=2, a=1} and key "k" the hashed text is "k12".
        signStr = key + signStr;
        return md5(signStr);
    }

    /**
     * Any failure while hashing is swallowed and yields the empty string rather than an exception.
     */
    private static String md5(String str) {
        MessageDigest messageDigest;
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            if (messageDigest != null) {
                messageDigest.reset();
                messageDigest.update(str.getBytes(Charset.forName("UTF8")));
                return new String(toHex(messageDigest.digest()));
            }
        } catch (Exception e) {
        }
        return encodeStr;
    }

    private static char[] toHex(byte[] bytes) {
        final int nbytes = bytes.length;
        char[] result = new char[2 * nbytes];
        int j = 0;
        for (int i = 0; i < nbytes; i++) {
            // Each byte becomes two characters, high nibble first, so 0xA5 gives "a5" and a
            // 16-byte MD5 digest gives 32 characters.
            result[j++] = HEX_DIGITS[(bytes[i] & 0xf0) >>> 4];
            result[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return result;
    }
}
