package ctrip.foundation.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with Base64 X.509 public keys: key checks, PKCS#1 encryption and SHA256withRSA file
 * signatures.
 */
public class RSAUtil {

    /**
     * System property holding the Base64 X.509 public key that signs downloaded packages. The app
     * carries no key of its own: without the setting every package signature check fails.
     */
    public static final String GENERAL_PUBLIC_KEY_PROPERTY = "ctrip.package.sign.publickey";

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE = "SHA256withRSA";

    /** True when the text is a Base64 X.509 RSA public key. */
    public static boolean isPublicKeyValid(String publicKey) {
        if (StringUtil.emptyOrNull(publicKey)) {
            return false;
        }
        try {
            return toPublicKey(publicKey) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** PKCS#1 v1.5 encryption; data longer than one block is encrypted block by block. */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        PublicKey key = toPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int keyBytes = (((java.security.interfaces.RSAPublicKey) key).getModulus().bitLength() + 7) / 8;
        int block = keyBytes - 11;
        if (data.length <= block) {
            return cipher.doFinal(data);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }

    /** The package-signing public key from GENERAL_PUBLIC_KEY_PROPERTY, or null when unset. */
    public static String getGeneralPubKey() {
        String key = System.getProperty(GENERAL_PUBLIC_KEY_PROPERTY);
        return StringUtil.emptyOrNull(key) ? null : key;
    }

    /**
     * Checks a Base64 SHA256withRSA signature over the whole file. False when the file, key or
     * signature is missing or the signature does not match.
     */
    public static boolean RSAVerifyBySHA256(File file, String publicKey, String signBase64) throws Exception {
        if (file == null || !file.isFile() || StringUtil.emptyOrNull(publicKey) || StringUtil.emptyOrNull(signBase64)) {
            return false;
        }
        Signature signature = Signature.getInstance(SIGNATURE);
        signature.initVerify(toPublicKey(publicKey));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                signature.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return signature.verify(Base64.decode(signBase64, Base64.DEFAULT));
    }

    private static PublicKey toPublicKey(String publicKey) throws Exception {
        String body = publicKey.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "")
                .replaceAll("\\s", "");
        byte[] encoded = Base64.decode(body, Base64.DEFAULT);
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(encoded));
    }
}
