/*
 * Runs fingerprint authentication through the platform FingerprintManager, bound to an
 * AES/CBC/PKCS7 cipher whose key lives in the Android keystore. Construction does the whole setup
 * once: it fetches the manager, generates a key that requires user authentication, initialises the
 * cipher for encryption and wraps it in a CryptoObject. Whether every step succeeded is kept in
 * isCouldFingerAuth. startFingerListening then authenticates with that CryptoObject and a new
 * CancellationSignal, and stopFingerListening cancels and clears the signal. The hardware and
 * enrollment checks are separate properties that query the manager directly.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.annotation.TargetApi
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.LogUtil

import java.security.KeyStore
import java.security.KeyStoreException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class AndroidFingerAuthentication(private val context: Context) {
    private var keyStore: KeyStore? = null
    private var keyGenerator: KeyGenerator? = null
    private var cipher: Cipher? = null
    private var cryptoObject: FingerprintManager.CryptoObject? = null
    private var fingerprintManager: FingerprintManager? = null

    /**
     * Fixed at construction. It is true only if every step in initFingerprintVariable completed
     * without returning false.
     */
    private val isCouldFingerAuth: Boolean
    /**
     * Holds the signal of the scan in progress. It is null before the first scan and after
     * stopFingerListening.
     */
    private var cancellationSignal: CancellationSignal? = null
    init{
        isCouldFingerAuth = initFingerprintVariable(context)
    }

    fun isCouldFingerAuth(): Boolean {
        if (ASMUtils.getInterface("984305d927c0a7aeedd4125be6618d2e", 1) != null) {
            return ASMUtils.getInterface("984305d927c0a7aeedd4125be6618d2e", 1).accessFunc(1, arrayOf(), this) as Boolean
        }
        return isCouldFingerAuth
    }

    val isFingerPrintEnabled: Boolean
        get() {
            if (ASMUtils.getInterface("984305d927c0a7aeedd4125be6618d2e", 2) != null) {
                return ASMUtils.getInterface("984305d927c0a7aeedd4125be6618d2e", 2).accessFunc(2, arrayOf(), this) as Boolean
            }
            // False when getSystemService returned no FingerprintManager.
            return if (fingerprintManager != null) {
                fingerprintManager!!.isHardwareDetected
            } else false
        }

    val isFingerPrintRegister: Boolean
        get() {
            if (ASMUtils.getInterface("984305d927c0a7aeedd4125be6618d2e", 3) != null) {
                return ASMUtils.getInterface("984305d927c0a7aeedd4125be6618d2e", 3).accessFunc(3, arrayOf(), this) as Boolean
            }
            return if (fingerprintManager != null) {
                fingerprintManager!!.hasEnrolledFingerprints()
            } else false
        }

    /**
     * Uses FingerprintManager and KeyGenParameterSpec, which exist from API level 23 (M).
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun initFingerprintVariable(context: Context): Boolean {
        if (ASMUtils.getInterface("984305d927c0a7aeedd4125be6618d2e", 4) != null) {
            return ASMUtils.getInterface("984305d927c0a7aeedd4125be6618d2e", 4).accessFunc(4, arrayOf(context), this) as Boolean
        }
        // Assigned before any keystore step, so isFingerPrintEnabled and isFingerPrintRegister
        // still work when a later step fails and returns false.
        fingerprintManager = context.getSystemService(FingerprintManager::class.java)
        /* 初始化keyStore */
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: KeyStoreException) {
            LogUtil.e("KeyStore getInstance failed.")
            return false
        }
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        } catch (e: Exception) {
            LogUtil.e("KeyGenerator getInstance failed.")
            return false
        }
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7)
        } catch (e: Exception) {
            LogUtil.e("Cipher getInstance failed.")
            return false
        }
        /* 初始化KeyGenerator */
        try {
            // load(null) prepares the AndroidKeyStore instance before use. The key is then
            // generated under FINGER_KEY on every construction of this class.
            keyStore?.load(null)
            // Because user authentication is required, the key is meant to be used for crypto
            // through the CryptoObject after a fingerprint match.
            keyGenerator?.init(
                KeyGenParameterSpec.Builder(FINGER_KEY, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
            )
            keyGenerator?.generateKey()
        } catch (e: Exception) {
            LogUtil.e("keyGenerator init failed.")
            return false
        }
        /* 初始化Cipher */
        try {
            // If the alias lookup yields nothing or a non-SecretKey, key is null, cipher.init
            // throws, and this method returns false.
            val key = keyStore?.getKey(FINGER_KEY, null) as? SecretKey
            cipher?.init(Cipher.ENCRYPT_MODE, key)
        } catch (e: Exception) {
            LogUtil.e("cipher init failed.")
            return false
        } catch (e: AssertionError){
            CtripActionLogUtil.logTrace("o_pay_finger_cipher_init_failure",e.message)
            return false
        }
        // cryptoObject is null only if cipher is null, which the earlier returns prevent.
        cryptoObject = cipher?.let { FingerprintManager.CryptoObject(it) }
        return true
    }

    fun startFingerListening(callback: FingerprintManager.AuthenticationCallback) {
        if (ASMUtils.getInterface("984305d927c0a7aeedd4125be6618d2e", 5) != null) {
            ASMUtils.getInterface("984305d927c0a7aeedd4125be6618d2e", 5).accessFunc(5, arrayOf(callback), this)
            return
        }
        // Only hardware presence is checked before scanning. The outcome of the scan is delivered
        // to callback.
        if (!isFingerPrintEnabled) {
            return
        }
        // A new signal per scan is stored so that stopFingerListening can cancel it.
        cancellationSignal = CancellationSignal()
        /* 指纹扫描 */
        try {
            // Flags 0 and a null handler mean the callbacks are delivered on the main thread's
            // looper.
            fingerprintManager?.authenticate(cryptoObject, cancellationSignal, 0, callback, null)
        }catch (e:Throwable){
            PayLogUtil.logException(e,null)
            stopFingerListening()
        }

    }

    fun stopFingerListening() {
        if (ASMUtils.getInterface("984305d927c0a7aeedd4125be6618d2e", 6) != null) {
            ASMUtils.getInterface("984305d927c0a7aeedd4125be6618d2e", 6).accessFunc(6, arrayOf(), this)
            return
        }
        // With no scan running, the signal is already null and this only resets the field.
        cancellationSignal?.cancel()
        cancellationSignal = null
    }

    companion object {
        /**
         * Alias used both when generating the key and when looking it up for the cipher.
         */
        private const val FINGER_KEY = "finger_key"
    }
}
