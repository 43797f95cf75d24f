/*
 * Base for a simple HTTP job. A caller first stores a GET or POST request with one of the setters,
 * then startHttpJob dispatches on the stored type to the subclass's doGet or doPost. Request
 * fields are shared with subclasses as protected state, and readInputStream drains a response
 * body.
 */
package ctrip.android.pay.foundation.mock

import ctrip.foundation.util.LogUtil
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

abstract class CtripPayHttpClient {

    protected var inputBytes: ByteArray? = null
    protected var timeout = 0
    var connectStartTime = ""
    var connectStopTime = ""
    private var retryCount = 0
    /**
     * Starts at -1, so calling startHttpJob before either setter reports INVALID_SERVICE_TYPE with
     * a null result.
     */
    protected var type = -1
    protected var url: String? = null
    protected var httpResultListener: HttpResultListener? = null

    public fun addRetryCount() {
        retryCount++
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    fun setHttpGetParam(url: String, timeout: Int, httpResultListener: HttpResultListener) {
        this.type = 0
        this.url = url
        this.timeout = timeout
        this.httpResultListener = httpResultListener
    }

    /**
     * Returns this for chaining, unlike the GET setter.
     */
    fun setHttpPostParam(url: String, content: ByteArray, timeout: Int, httpResultListener: HttpResultListener): CtripPayHttpClient {
        this.type = 1
        this.url = url
        this.inputBytes = content
        this.timeout = timeout
        this.httpResultListener = httpResultListener
        return this
    }

    fun startHttpJob() {
        when (type) {
            // 0: GET, 1: POST
            0 -> doGet()
            1 -> doPost()
            else -> {
                httpResultListener?.onResult(INVALID_SERVICE_TYPE, null)
            }
        }
    }

    protected abstract fun doGet()
    protected abstract fun doPost()

    /**
     * Copies in 1024-byte chunks until read returns -1, so a 2500-byte stream takes reads of 1024,
     * 1024 and 452 bytes. An IOException is logged and the bytes read so far are returned, and the
     * stream is not closed here.
     */
    fun readInputStream(input: InputStream): ByteArray {
        val output = ByteArrayOutputStream()
        try {
            val buffer = ByteArray(1024)
            var n = input.read(buffer)
            while (n != -1) {
                output.write(buffer, 0, n)
                n = input.read(buffer);
            }
        } catch (e: IOException) {
            LogUtil.d("IO error", e)
        }

        return output.toByteArray()
    }

    companion object {
        val SUCCESS = 0
        val FAIL = 1
        val TIME_OUT = 2
        val ILLEGAL_URL = 3
        val INVALID_SERVICE_TYPE = 4
    }


}
