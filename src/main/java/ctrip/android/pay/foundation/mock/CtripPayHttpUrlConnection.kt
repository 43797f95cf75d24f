/*
 * Performs the mock client's GET request with HttpURLConnection and reports through the inherited
 * httpResultListener: SUCCESS with the body, or FAIL with the error body or an empty string. doGet
 * reads url and timeout from the base class, and disconnect releases the connection on every path.
 * doPost has no body beyond the ASMUtils check.
 */
package ctrip.android.pay.foundation.mock

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.foundation.util.LogUtil

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class CtripPayHttpUrlConnection : CtripPayHttpClient() {
    protected override fun doPost() {
        if (ASMUtils.getInterface("0d16ee82f560488e080dd58b404dfe51", 2) != null) {
            ASMUtils.getInterface("0d16ee82f560488e080dd58b404dfe51", 2).accessFunc(2, arrayOf(), this)
            return
        }
    }

    protected override fun doGet() {
        if (ASMUtils.getInterface("0d16ee82f560488e080dd58b404dfe51", 1) != null) {
            ASMUtils.getInterface("0d16ee82f560488e080dd58b404dfe51", 1).accessFunc(1, arrayOf(), this)
            return
        }
        var urlConnection: HttpURLConnection? = null
        try {
            urlConnection = URL(url).openConnection() as HttpURLConnection
            urlConnection!!.doInput = true
            // A chunk length of 0 makes HttpURLConnection use its default chunk size.
            urlConnection!!.setChunkedStreamingMode(0)
            // Only the connect timeout comes from timeout; reads use the connection's default.
            urlConnection!!.connectTimeout = timeout
            urlConnection!!.requestMethod = "GET"
            val stream: InputStream
            // Only HTTP 200 counts as success, so any other code, other 2xx codes included,
            // reports FAIL. Bodies are decoded by Kotlin's String(ByteArray), which uses UTF-8.
            if (urlConnection!!.responseCode == HttpURLConnection.HTTP_OK) {
                stream = urlConnection!!.inputStream
                httpResultListener?.onResult(SUCCESS, String(readInputStream(stream)))
                stream.close()
            } else {
                payFileWritePaymentLog("CtripPayHttpUrlConnection 挡板连接失败")
                val errorStream: InputStream? = urlConnection!!.errorStream
                httpResultListener?.onResult(FAIL, if (errorStream != null) String(readInputStream(errorStream)) else "")
                errorStream?.close()
            }
        } catch (e: MalformedURLException) {
            // Malformed URLs and I/O errors both report FAIL with an empty result, so the listener
            // cannot tell them from a non-200 reply with no error body.
            LogUtil.d("Wrong url", e)
            httpResultListener?.onResult(FAIL, "")
        } catch (e: IOException) {
            LogUtil.d("IO exception", e)
            httpResultListener?.onResult(FAIL, "")
        } finally {
            // Runs after exceptions too, so the connection is released whatever happened above.
            disconnect(urlConnection)
        }
    }

    fun disconnect(urlConnection: HttpURLConnection?) {
        if (ASMUtils.getInterface("0d16ee82f560488e080dd58b404dfe51", 3) != null) {
            ASMUtils.getInterface("0d16ee82f560488e080dd58b404dfe51", 3).accessFunc(3, arrayOf(urlConnection), this)
            return
        }
        if (urlConnection != null) {
            urlConnection!!.disconnect()
        }
    }
}
