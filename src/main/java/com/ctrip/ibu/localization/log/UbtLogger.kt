/*
 * Sends localization log events to UBTMobileAgent. trace forwards a tag and data unchanged. boom
 * throws in debug builds and otherwise falls through to report. report packs the tag, the
 * exception text and the stack frames into a map under one fixed event key. Each two-argument
 * overload calls its three-argument form with null extraData. Every method first hands the call to
 * an ASMUtils interface when one is returned for its index, and then returns without running its
 * own body.
 */
package com.ctrip.ibu.localization.log

import android.text.TextUtils
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.cfg.LogIntercepter
import com.ctrip.ibu.localization.util.LocalizationJsonUtil
import com.ctrip.ubt.mobile.UBTMobileAgent
import com.miderel.patchdispatcher.ASMUtils

class UbtLogger : LogIntercepter {
    /**
     * Keys of the map that report sends. EXCEPTION_TAG_DEFAULT replaces an empty tag.
     */
    private val EXCEPTION_KEY = "ibu.exception"
    private val EXCEPTION_TAG = "exception.tag"
    private val EXCEPTION_MSG = "exception.message"
    private val EXCEPTION_STACK = "exception.stacktrace"
    private val EXCEPTION_TAG_DEFAULT = "exception.default.tag"

    override fun trace(tag: String, data: Map<String, Any>?) {
        if (ASMUtils.getInterface("b737f04af63fa06a1eb993c5d78b07f1", 1) != null) {
            ASMUtils.getInterface("b737f04af63fa06a1eb993c5d78b07f1", 1).accessFunc(1, arrayOf<Any?>(tag, data), this)
            return
        }
        UBTMobileAgent.getInstance().trace(tag, data)
    }

    override fun boom(tag: String, e: Throwable?) {
        if (ASMUtils.getInterface("b737f04af63fa06a1eb993c5d78b07f1", 2) != null) {
            ASMUtils.getInterface("b737f04af63fa06a1eb993c5d78b07f1", 2).accessFunc(2, arrayOf<Any?>(tag, e), this)
            return
        }
        boom(tag, e, null)
    }

    override fun boom(tag: String, e: Throwable?, extraData: Map<String, Any>?) {
        if (ASMUtils.getInterface("b737f04af63fa06a1eb993c5d78b07f1", 3) != null) {
            ASMUtils.getInterface("b737f04af63fa06a1eb993c5d78b07f1", 3).accessFunc(3, arrayOf<Any?>(tag, e, extraData), this)
            return
        }
        // In debug builds a RuntimeException is rethrown as it is, and any other throwable is
        // wrapped. A null e becomes a RuntimeException with no cause, so nothing is reported.
        if (Shark.getConfiguration().isDebug) {
            throw if (e is RuntimeException) e else RuntimeException(e)
        } else report(tag, e, extraData)
    }

    override fun report(tag: String, e: Throwable?) {
        if (ASMUtils.getInterface("b737f04af63fa06a1eb993c5d78b07f1", 4) != null) {
            ASMUtils.getInterface("b737f04af63fa06a1eb993c5d78b07f1", 4).accessFunc(4, arrayOf<Any?>(tag, e), this)
            return
        }
        report(tag, e, null)
    }

    override fun report(tag: String, e: Throwable?, extraData: Map<String, Any>?) {
        if (ASMUtils.getInterface("b737f04af63fa06a1eb993c5d78b07f1", 5) != null) {
            ASMUtils.getInterface("b737f04af63fa06a1eb993c5d78b07f1", 5).accessFunc(5, arrayOf<Any?>(tag, e, extraData), this)
            return
        }
        // A null e gives an empty stack trace, but e.toString() still yields the text "null" for
        // the message.
        val stackTrace =
            if (e == null) "" else getStackTrace(e.stackTrace)
        val exception = e.toString()
        val data = HashMap<String, Any>()
        // extraData is copied first, so the three exception keys below overwrite any entries with
        // the same names.
        if (extraData != null && !extraData.isEmpty()) data.putAll(extraData)
        data[EXCEPTION_TAG] = if (TextUtils.isEmpty(tag)) EXCEPTION_TAG_DEFAULT else tag
        data[EXCEPTION_MSG] = exception
        data[EXCEPTION_STACK] = stackTrace
        UBTMobileAgent.getInstance().trace(EXCEPTION_KEY, data, 99.toShort())
    }

    /**
     * Converts each frame with toString, keeps the frames in order, and serializes the list with
     * LocalizationJsonUtil.toJson into a single string for the event map.
     */
    private fun getStackTrace(stackTraceElements: Array<StackTraceElement>): String {
        if (ASMUtils.getInterface("b737f04af63fa06a1eb993c5d78b07f1", 6) != null) {
            return ASMUtils.getInterface("b737f04af63fa06a1eb993c5d78b07f1", 6).accessFunc(6, arrayOf<Any>(stackTraceElements), this) as String
        }
        val list: MutableList<String> = ArrayList<String>()
        for (element in stackTraceElements) {
            list.add(element.toString())
        }
        return LocalizationJsonUtil.toJson(list)
    }
}
