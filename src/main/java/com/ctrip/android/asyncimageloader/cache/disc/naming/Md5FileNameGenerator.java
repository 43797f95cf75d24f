package com.ctrip.android.asyncimageloader.cache.disc.naming;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names a cached file after the MD5 of its url.
 */
public class Md5FileNameGenerator {

    public String generate(String imageUri) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] md5 = digest.digest(imageUri.getBytes("UTF-8"));
            return new BigInteger(1, md5).toString(36);
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(imageUri.hashCode());
        }
    }
}
