package com.ctrip.ubt.mobile.util;

import android.util.Base64;

import com.miderel.patchdispatcher.ASMUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher Auxiliary Toolkit
 */
public class AESCipherUtil {

	/**
	 * Cipher transformation
	 */
	private static final String algorithm = "AES/ECB/PKCS7Padding";

	private static final byte[] AES_PASSWORD = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	private static final ThreadLocal<Cipher> encryptCipherLocal = new ThreadLocal<Cipher>();

	private static final ThreadLocal<Cipher> decryptCipherLocal = new ThreadLocal<Cipher>();

	/**
	 * Utility class, so private Constructor
	 */
	private AESCipherUtil() {
	}

	/**
	 * get the theard safe Cipher(encrypt mode), Note: one Cipher is kept per thread
	 * @return the Cipher
	 * @throws NoSuchAlgorithmException if the algorithm is no such exist
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException if the key is illegal
	 */
	private static Cipher getEncryptCipher() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
		if (ASMUtils.getInterface("240cd2feb78efc556623117a7796f1a2", 1) != null) {
			return (Cipher) ASMUtils.getInterface("240cd2feb78efc556623117a7796f1a2", 1).accessFunc(1, new Object[]{}, null);
		}
		Cipher theCipher = encryptCipherLocal.get();
		if (theCipher==null)
		{
			SecretKeySpec aesKey = new SecretKeySpec(AES_PASSWORD, "AES");
			theCipher = Cipher.getInstance(algorithm);
			theCipher.init(Cipher.ENCRYPT_MODE, aesKey);
			encryptCipherLocal.set(theCipher);
		}
		return theCipher;
	}

    /**
     * get the theard safe Cipher(decrypt mode), Note: one Cipher is kept per thread
     * @return the Cipher
     * @throws NoSuchAlgorithmException if the algorithm is no such exist
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException if the key is illegal
     */
	private static Cipher getDecryptCipher() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
		if (ASMUtils.getInterface("240cd2feb78efc556623117a7796f1a2", 2) != null) {
			return (Cipher) ASMUtils.getInterface("240cd2feb78efc556623117a7796f1a2", 2).accessFunc(2, new Object[]{}, null);
		}
        Cipher theCipher = decryptCipherLocal.get();
		if (theCipher==null)
		{
			SecretKeySpec aesKey = new SecretKeySpec(AES_PASSWORD, "AES");
			theCipher = Cipher.getInstance(algorithm);
			theCipher.init(Cipher.DECRYPT_MODE, aesKey);
			decryptCipherLocal.set(theCipher);
		}
		return theCipher;
	}

	/**
	 * encrypt the origincipher bytes
	 * @param originData
	 * @return the encrypt bytes
	 * @throws Throwable
	 */
	public static byte[] encrypt(byte[] originData) throws Throwable {
		if (ASMUtils.getInterface("240cd2feb78efc556623117a7796f1a2", 3) != null) {
			return (byte[]) ASMUtils.getInterface("240cd2feb78efc556623117a7796f1a2", 3).accessFunc(3, new Object[]{originData}, null);
		}
        if ((originData == null || originData.length < 1)) {
			return null;
		}
		return getEncryptCipher().doFinal(originData);
	}
	
	/**
	 * encrypt the origincipher bytes
	 * @param originData
	 * @return the Base64 String of the encrypt result
	 * @throws Throwable
	 */
	public static String encryptBase64(byte[] originData) throws Throwable {
		if (ASMUtils.getInterface("240cd2feb78efc556623117a7796f1a2", 4) != null) {
			return (String) ASMUtils.getInterface("240cd2feb78efc556623117a7796f1a2", 4).accessFunc(4, new Object[]{originData}, null);
		}
        if ((originData == null || originData.length < 1)) {
			return null;
		}
		byte[] encryptData = getEncryptCipher().doFinal(originData);
        return Base64.encodeToString(encryptData, Base64.NO_WRAP);
	}

	/**
	 * decrypt the encrypt bytes
	 * @param encryptData
	 * @return the decrypt result
	 * @throws Throwable
	 */
	public static byte[] decrypt(byte[] encryptData) throws Throwable {
		if (ASMUtils.getInterface("240cd2feb78efc556623117a7796f1a2", 5) != null) {
			return (byte[]) ASMUtils.getInterface("240cd2feb78efc556623117a7796f1a2", 5).accessFunc(5, new Object[]{encryptData}, null);
		}
        if (encryptData==null || encryptData.length<1) {
			return null;
		}
		return getDecryptCipher().doFinal(encryptData);
	}

	/**
	 * decrypt the encrypt Base64 String
	 * @param encryptBase64String
	 * @return the decrypt result bytes
	 * @throws Throwable
	 */
	public static byte[] decryptBase64(String encryptBase64String) throws Throwable {
		if (ASMUtils.getInterface("240cd2feb78efc556623117a7796f1a2", 6) != null) {
			return (byte[]) ASMUtils.getInterface("240cd2feb78efc556623117a7796f1a2", 6).accessFunc(6, new Object[]{encryptBase64String}, null);
		}
        if (encryptBase64String==null || encryptBase64String.trim().length()<1) {
			return null;
		}

		byte[] encryptData = Base64.decode(encryptBase64String, Base64.NO_WRAP);
		return getDecryptCipher().doFinal(encryptData);
	}
}
