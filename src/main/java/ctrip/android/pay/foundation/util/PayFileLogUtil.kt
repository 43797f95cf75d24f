/*
 * Appends timestamped debug lines to hourly text files outside production. The string overload
 * wraps its content in a WriteToFileLog and passes it to the callback overload. That overload
 * returns at once in production; otherwise it moves the work to a background thread. There each
 * line gets a millisecond timestamp and a tag prefix, and is appended to a file under
 * FileUtil.FOLDER named after the current hour. Writes are serialized by locking on the interned
 * tag string.
 */
package ctrip.android.pay.foundation.util

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.env.Env
import ctrip.foundation.util.FileUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

private fun getPayFileCurrentTime() : String {
        if (ASMUtils.getInterface("fbf03d023144bd5c228b633c2d9ecfcc", 1) != null) {
            return ASMUtils.getInterface("fbf03d023144bd5c228b633c2d9ecfcc", 1).accessFunc(1, arrayOf<Any>(), null) as String
        }
    val date = Date()
    // A new formatter is made on each call because SimpleDateFormat instances are not thread-safe
    // and this runs on background threads.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
    return sdf.format(date)
}

fun payFileWritePaymentLog(content: String) {
    if (ASMUtils.getInterface("fbf03d023144bd5c228b633c2d9ecfcc", 2) != null) {
        ASMUtils.getInterface("fbf03d023144bd5c228b633c2d9ecfcc", 2).accessFunc(2, arrayOf<Any>(content), null)
        return
    }
    payFileWritePaymentLog(object : WriteToFileLog {
        override fun getContent(): String {
            if (ASMUtils.getInterface("d348f61c6d07dbcb9d2125c67aa3aa13", 1) != null) {
                return ASMUtils.getInterface("d348f61c6d07dbcb9d2125c67aa3aa13", 1).accessFunc(1, arrayOf<Any>(), this) as String
            }
            return content
        }
    })
}


fun payFileWritePaymentLog(logCallBack: WriteToFileLog) {
    if (ASMUtils.getInterface("fbf03d023144bd5c228b633c2d9ecfcc", 3) != null) {
        ASMUtils.getInterface("fbf03d023144bd5c228b633c2d9ecfcc", 3).accessFunc(3, arrayOf<Any>(logCallBack), null)
        return
    }

    // Production returns before anything is scheduled, so getContent is never called there.
    if (Env.isProductEnv()) {
        return
    }

    ThreadUtils.runOnBackgroundThread(object : Runnable {

        override fun run() {
            if (ASMUtils.getInterface("6eeeecaa48f56aa36c7dc78fdd3a2419", 1) != null) {
                ASMUtils.getInterface("6eeeecaa48f56aa36c7dc78fdd3a2419", 1).accessFunc(1, arrayOf<Any>(), this)
                return
            }
            val tag = "PAY_LOG_TAG"
            // 日志样式 用日期分割
            val tempLog = getPayFileCurrentTime() + " | " + logCallBack.getContent()
            val today = Date()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd-HH")
            val fileName = FileUtil.FOLDER + "CommLog/"
            // The name is PAY_LOG_TAG_ followed by year-month-day-hour and ".txt", so all entries
            // from the same hour share one file.
            val fileNameTag = tag + "_" + simpleDateFormat.format(today) + ".txt"

            // Equal interned strings are the same object, so every writer in the process locks one
            // monitor while creating the folder and appending.
            synchronized(tag.intern()) {
                val file = File(fileName)
                if (!file.exists()) {
                    // mkdir creates only the last folder level, so it succeeds only when
                    // FileUtil.FOLDER already exists.
                    file.mkdir()
                }

                // Each appended line reads "PAY_LOG_TAG | <time> | <content>".
                FileUtil.writeToFile(tag + " | " + tempLog + "\n", "" + fileName + fileNameTag)
            }
        }
    })
}
