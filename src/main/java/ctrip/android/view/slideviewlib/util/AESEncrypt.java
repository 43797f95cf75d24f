/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key derived from
 * a passphrase by PBKDF2 with HMAC-SHA1. The constructor does all the setup: it decodes the hex
 * salt and IV, derives the key, and initializes one encrypt cipher and one decrypt cipher that
 * every later call reuses. encrypt returns Base64 text without line breaks and decrypt expects the
 * same form, with UTF-8 on the plain-text side. Checked crypto exceptions are rethrown as
 * IllegalStateException through fail.
 */
package ctrip.android.view.slideviewlib.util;

import android.util.Base64;

import com.miderel.patchdispatcher.ASMUtils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncrypt {
    public static final String ALGORITHM = "AES/CBC/PKCS5Padding";
    private static byte[] byte_iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int keySize;
    private final int iterationCount;
    private final Cipher encryptCipher;
    private final Cipher decryptCipher;
    private SecretKeyFactory factory;
    private KeySpec spec;
    private SecretKey key;
    private String salt;
    private String iv;
    private String passphrase;


    /**
     * keySize is in bits, as PBEKeySpec expects, so 128 yields a 16-byte AES key. salt and iv are
     * hex strings, and the iv must decode to 16 bytes, the AES block size, or cipher init fails
     * and the constructor throws IllegalStateException.
     */
    public AESEncrypt(int keySize, int iterationCount, String salt, String iv, String passphrase) {
        this.keySize = keySize;
        this.iterationCount = iterationCount;
        this.salt = salt;
        this.iv = iv;
        this.passphrase = passphrase;
        try {
            factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            encryptCipher = Cipher.getInstance(ALGORITHM);
            decryptCipher = Cipher.getInstance(ALGORITHM);
            spec = new PBEKeySpec(passphrase.toCharArray(), hexStringToBytes(salt), iterationCount, keySize);
            // The derived bytes become an AES key, and the same key and IV go to both ciphers.
            key = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(hexStringToBytes(iv)));
            decryptCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(hexStringToBytes(iv)));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeySpecException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            throw fail(e);
        }
    }


    public String encrypt(String text) {
        if(ASMUtils.getInterface("d638d07e0529c149021b5b1dbb313048", 1) != null){
            return (String)ASMUtils.getInterface("d638d07e0529c149021b5b1dbb313048", 1).accessFunc(1, new Object[]{text}, this);
        }
        try {
            // doFinal returns the cipher to its initialized state, so each call starts fresh with
            // the same key and IV, and the same plain text always gives the same cipher text.
            byte[] bytes = encryptCipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return base64(bytes);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw fail(e);
        }
    }


    public String decrypt(String text) {
        if(ASMUtils.getInterface("d638d07e0529c149021b5b1dbb313048", 2) != null){
            return (String)ASMUtils.getInterface("d638d07e0529c149021b5b1dbb313048", 2).accessFunc(2, new Object[]{text}, this);
        }
        try {
            // Text that is not valid Base64 makes Base64.decode throw IllegalArgumentException,
            // which is not wrapped. A wrong key or corrupted data usually shows up as
            // BadPaddingException, which fail wraps.
            byte[] decrypt = decryptCipher.doFinal(base64(text));
            return new String(decrypt, StandardCharsets.UTF_8);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            throw fail(e);
        }
    }

    public static String base64(byte[] bytes) {
        if(ASMUtils.getInterface("d638d07e0529c149021b5b1dbb313048", 3) != null){
            return (String)ASMUtils.getInterface("d638d07e0529c149021b5b1dbb313048", 3).accessFunc(3, new Object[]{bytes}, null);
        }
        // NO_WRAP keeps the output on one line with no trailing newline, matching what the
        // decoding overload expects.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }


    public static byte[] base64(String str) {
        if(ASMUtils.getInterface("d638d07e0529c149021b5b1dbb313048", 4) != null){
            return (byte[])ASMUtils.getInterface("d638d07e0529c149021b5b1dbb313048", 4).accessFunc(4, new Object[]{str}, null);
        }
        return Base64.decode(str, Base64.NO_WRAP);
    }

    //将十六进制的字符转换为字节数组
    public static byte[] hexStringToBytes(String hexString) {
        // Returns null for null or empty input. The input is upper-cased so either case works, and
        // each pair of characters becomes one byte, so with an odd length the last character is
        // ignored. Example: "1f" becomes "1F", and 1 shifted left four bits OR 15 gives 0x1F,
        // which is 31.
        if(ASMUtils.getInterface("d638d07e0529c149021b5b1dbb313048", 5) != null){
            return (byte[])ASMUtils.getInterface("d638d07e0529c149021b5b1dbb313048", 5).accessFunc(5, new Object[]{hexString}, null);
        }
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]) & 0xff);
        }
        return d;
    }

    //将要计算的字节字符装换为字节字符的位置
    private static byte charToByte(char c) {
        // The value is the character's index in the digit string, so 'C' gives 12, and a character
        // outside that string gives -1.
        if(ASMUtils.getInterface("d638d07e0529c149021b5b1dbb313048", 6) != null){
            return (Byte)ASMUtils.getInterface("d638d07e0529c149021b5b1dbb313048", 6).accessFunc(6, new Object[]{new Character(c)}, null);
        }
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    private IllegalStateException fail(Exception error) {
        // Returning the exception instead of throwing it lets call sites write throw fail(e), so
        // the compiler sees that the catch branch ends there.
        if(ASMUtils.getInterface("d638d07e0529c149021b5b1dbb313048", 7) != null){
            return (IllegalStateException)ASMUtils.getInterface("d638d07e0529c149021b5b1dbb313048", 7).accessFunc(7, new Object[]{error}, this);
        }
        return new IllegalStateException(error);
    }
}
