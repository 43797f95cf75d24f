/*
 * Tracks whether each WeChat launch got a callback. logDataIfShould marks a launch as pending and
 * successCallBack clears it. If the next logDataIfShould comes more than 15 seconds later and
 * still finds the earlier launch pending, it reads the last 500 logcat lines on a background
 * thread. Lines containing MICROMSG in any letter case are reported as one trace and printed as an
 * error log. The state lives in this singleton, so calls from every caller affect one another.
 */
package ctrip.android.pay.view.interpolator

import android.util.Log
import android.util.Pair
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.InputStreamReader
import java.util.Locale

object WeChatLogListener {

    /**
     * Time in milliseconds of the previous logDataIfShould call; it starts at 0, so the first call
     * always passes the 15-second test.
     */
    private var lasTime: Long = 0
    /**
     * Gap in milliseconds (15000) that must pass between two calls before a missing callback
     * counts.
     */
    private var MIN_TIME_SP = 15 * 1000
    /**
     * Starts true, so the first logDataIfShould never scans logcat, since no earlier launch is
     * pending.
     */
    private var callbacked: Boolean

    init {
        callbacked = true
    }

    /**
     * 微信回调获取到数据
     */
    fun successCallBack() {
        callbacked = true
    }

    /**
     * 根据上次唤微信时间 与 获取微信回调比对，如果超过15s无回调则判定为无法唤起微信
     * 然后再获取log记录，进行上报
     */
    fun logDataIfShould(){
        var currentTimeMillis = System.currentTimeMillis()
        // Example: a call at 0 ms sets callbacked to false; with no callback, a call at 20000 ms
        // gives 20000 > 15000 and scans, while a call at 10000 ms does not.
        if(currentTimeMillis- lasTime > MIN_TIME_SP){
            if(!callbacked){
                getLogDataFromLogcat()
            }
        }
        // Runs on every call, so each call opens a new pending launch that the next call judges.
        lasTime = currentTimeMillis
        callbacked = false
    }

    /**
     * 直接从logcat中获取log信息，进行上报并打印log
     */
    private fun getLogDataFromLogcat() {
        ThreadUtils.runOnBackgroundThread {
            try {
                val lineNumber = 500
                // With -t, logcat dumps the last 500 lines and exits instead of following the log,
                // so the read loop ends.
                val logs = Runtime.getRuntime().exec("logcat -t $lineNumber")
                val inputStream = DataInputStream(logs!!.inputStream)
                val br = BufferedReader(InputStreamReader(inputStream))
                var reportBirthControlList = mutableListOf<String>()
                var line: String? = br.readLine()
                while (line != null) {
                    line.apply {
                        // Upper-casing each line makes the MICROMSG match case-insensitive.
                        var data = this.uppercase(Locale.getDefault())
                        if (data.contains("MICROMSG")) {
                            reportBirthControlList.add(this)
                        }
                        line = br.readLine()
                    }
                }
                br.close()
                // Nothing is reported when no line matched.
                if (!reportBirthControlList.isEmpty()){
                    PayLogTraceUtil.logTrace(
                        "o_pay_catch_wechat_unable_jump_log",
                        *arrayOf(
                            Pair<String,String>(
                                "wechat_log",
                                reportBirthControlList.toString()
                            )
                        )
                    )
                    Log.e("WechatErrorLog",reportBirthControlList.toString())
                }
            } catch (e: Throwable) {
                // Any failure, such as logcat not being runnable, is logged here instead of
                // thrown.
                PayLogUtil.logExceptionWithTag(e, "o_pay_logcat_unenabled")
            }
        }
    }
}
