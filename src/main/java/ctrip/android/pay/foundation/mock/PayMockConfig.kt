/*
 * Holds process-wide baffle settings in a companion object and builds request URLs from them.
 * refreshBaffleConfigFromServer stores the ip, port and user id, then probes the URL from
 * buildBaffleURl on a background thread. It turns USE_BAFFLE on only when the probe status equals
 * CtripPayHttpClient.SUCCESS, and reports the outcome text through the caller's Handler.
 * closeBaffle empties the cached user list and turns the flag off. buildBaffleURl reads the shared
 * fields, so they must be set before it is called.
 */
package ctrip.android.pay.foundation.mock

import android.os.Handler
import android.os.Message
import android.text.TextUtils

import ctrip.android.pay.foundation.util.payFileWritePaymentLog

class PayMockConfig {

    companion object {

        /**
         * Set true only by a successful probe and set false only by closeBaffle.
         */
        var USE_BAFFLE: Boolean = false
        var baffle_ip: String = ""//挡板ip地址
        var baffle_port: Int = 0  //挡板ip地址端口号
        var baffle_userid: String = ""
        /**
         * Nullable, so closeBaffle checks for null before clearing it.
         */
        var baffleUserList: HashMap<String, String>? = HashMap<String, String>()
        val BAFFLE_NOT_SELECTED = "BAFFLE_NOT_SELECTED"//没有选择用户的默认配置
        /**
         * 停止使用挡板
         */
        fun closeBaffle() {
            if (PayMockConfig.baffleUserList == null) {//缓存挡板列表为空
            } else {
                PayMockConfig.baffleUserList!!.clear()
            }
            // The flag is turned off whether or not the list was null.
            USE_BAFFLE = false
        }

        /**
         * 刷新挡板配置，并测试联通性
         */
        fun refreshBaffleConfigFromServer(handler: Handler, ip: String, port: Int, username: String) {
            // These fields are written on the calling thread before the probe thread starts, so
            // the probe's URL uses the new values.
            baffle_userid = username
            baffle_ip = ip
            baffle_port = port
            // The probe runs on its own thread. The handler gets what=1 on success, on a
            // non-success status or on an exception.
            Thread(Runnable {
                try {
                    val connection = CtripPayHttpUrlConnection()
                    // An empty service code makes the probe URL carry only the uid parameter.
                    connection.setHttpGetParam(buildBaffleURl(""), 5000, object : HttpResultListener {
                        override fun onResult(status: Int, result: String?) {
                            if (CtripPayHttpClient.SUCCESS == status) {
                                // A failed probe does not reset the flag, so an earlier success
                                // stays in effect.
                                USE_BAFFLE = true
                                val msg = Message()
                                msg.what = 1
                                msg.obj = "成功连接挡板服务器"
                                handler.sendMessage(msg)
                            } else {
                                val msg = Message()
                                msg.what = 1
                                msg.obj = "连接挡板失败"
                                handler.sendMessage(msg)
                            }
                        }
                    })
                    connection.startHttpJob()
                } catch (e: Exception) {
                    e.printStackTrace()
                    val msg = Message()
                    msg.what = 1
                    msg.obj = "连接挡板失败"
                    handler.sendMessage(msg)
                }
            }).start()
        }

        fun buildBaffleURl(serviceCode: String): String {
            val hostAndPort = "$baffle_ip:$baffle_port"
            val sb = StringBuilder("")
            sb.append("http://").append(hostAndPort).append("/MockServer/appserver")//{host and port}
            sb.append("?")
            sb.append("uid=")
                    .append(baffle_userid)
            if (!TextUtils.isEmpty(serviceCode)) {
                sb.append("&")
                sb.append("servicecode=")
                        .append(serviceCode)
            }
            // Every built URL is written to the payment log.
            payFileWritePaymentLog("PayMockConfig buildBaffleURl,url=$sb")
            return sb.toString();
        }
    }
}
