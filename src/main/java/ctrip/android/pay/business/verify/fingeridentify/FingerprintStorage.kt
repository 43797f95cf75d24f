/*
 * Saves the device's enrolled fingerprint IDs to a hidden file under the persistent folder and
 * reads them back. On save, the IDs from FingerprintFacade are turned into JSON, encrypted with
 * EncryptUtil, Base64-encoded and written through FingerSecurityUtil. On read, the same steps run
 * in reverse to give a list of strings. Each method first asks ASMUtils for a dispatcher; when one
 * is returned, its result replaces the method body. Reads and writes log their outcomes with the
 * device brand.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Pair

import com.alibaba.fastjson.JSON
import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.JSONs
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil
import ctrip.foundation.util.EncryptUtil
import ctrip.foundation.util.FileUtil

import java.io.File
import java.io.IOException

object FingerprintStorage {

    private val FOLDER_ROOT = FileUtil.PERSISTENT_FOLDER
    const val FOLDER_SECOND_LEVEL = ".p/"
    /**
     * readIds appends FILE_ID_NAME straight onto this path, so FOLDER_SECOND_LEVEL must keep its
     * trailing slash.
     */
    private val FOLDER_ID_PATH = FOLDER_ROOT + FOLDER_SECOND_LEVEL
    const val FILE_ID_NAME = ".ids"


    /**
     * Returns null when there are no enrolled IDs or when encryption throws. Otherwise, IDs such
     * as ["1","2"] become that JSON text, then encrypted text, then one Base64 line.
     */
    private fun encryptID(): String? {

        // A non-null dispatcher for this key and index 1 supplies the result instead of the code
        // below.
        if (ASMUtils.getInterface("5db4c9a680dc1e5318d17055bdbef707", 1) != null) {
            return ASMUtils.getInterface("5db4c9a680dc1e5318d17055bdbef707", 1)
                    .accessFunc(1, arrayOf<Any>(), this) as String?
        }
        val ids = FingerprintFacade.getEnrolledIds()
        if (CommonUtil.isListEmpty(ids)) {
            return null
        }
        val jsonString = JSON.toJSONString(ids)
        var enStr: String? = null
        try {
            val encryptStr = EncryptUtil.encrypt(jsonString)
            // readIds decodes with the same NO_WRAP flag, so the two methods must change together.
            enStr = Base64.encodeToString(encryptStr!!.toByteArray(), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return enStr
    }

    fun saveIds() {
        if (ASMUtils.getInterface("5db4c9a680dc1e5318d17055bdbef707", 2) != null) {
            ASMUtils.getInterface("5db4c9a680dc1e5318d17055bdbef707", 2)
                    .accessFunc(2, arrayOf<Any>(), this)
            return
        }
        val encryptStr = encryptID()
        // When there is nothing to save, the method returns early and leaves any existing file
        // untouched.
        if (TextUtils.isEmpty(encryptStr)) {
            return
        }
        val idDir = File(FOLDER_ID_PATH)
        if (!idDir.exists()) {
            idDir.mkdirs()
        }
        val idFile = File(FOLDER_ID_PATH, FILE_ID_NAME)
        try {
            // Only IOException is caught here, so any other exception thrown by the write reaches
            // the caller.
            FingerSecurityUtil.writeObjectToSdcard(idFile, encryptStr)
            PayLogTraceUtil.logTrace("o_pay_save_ids_success", Pair.create("brand", Build.BRAND))
        } catch (e: IOException) {
            e.printStackTrace()
            PayLogTraceUtil.logTrace("o_pay_save_ids_failure", Pair.create("brand", Build.BRAND))
        }
    }

    /**
     * Returns null if the file cannot be read or holds an empty string.
     */
    fun readIds(): List<*>? {
        if (ASMUtils.getInterface("5db4c9a680dc1e5318d17055bdbef707", 3) != null) {
            return ASMUtils.getInterface("5db4c9a680dc1e5318d17055bdbef707", 3)
                    .accessFunc(3, arrayOf<Any>(), this) as List<*>?
        }
        var enStr: String? = null
        try {
            enStr = FingerSecurityUtil.readObjectFromSdcardOld(FOLDER_ID_PATH + FILE_ID_NAME) as String?
        } catch (e: Exception) {
            e.printStackTrace()
            PayLogTraceUtil.logTrace("o_pay_read_ids_failure", Pair.create("brand", Build.BRAND))
        }
        if (android.text.TextUtils.isEmpty(enStr)) {
            return null
        }
        var jsonString: String? = null

        // Undoes the Base64 step from encryptID to recover the encrypted text before it is
        // decrypted.
        enStr = String(Base64.decode(enStr, Base64.NO_WRAP))
        try {
            // If decryption throws, jsonString stays null and a decrypt failure is logged.
            jsonString = EncryptUtil.decrypt(enStr)
        } catch (e: Exception) {
            e.printStackTrace()
            PayLogTraceUtil.logTrace("o_pay_decrypt_ids_failure", Pair.create("brand", Build.BRAND))
        }

        return JSONs.parseArray(jsonString, String::class.java)
    }


}
