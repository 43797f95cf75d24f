/*
 * Keeps one process-wide map from keys to values, through which callers hand values to each other.
 * Each operation first defers to an ASMUtils handler indexed 1 to 4 when one is present; otherwise
 * it works on mMap, a ConcurrentHashMap, so single reads and writes may come from several threads.
 */
package ctrip.android.pay.foundation.data

import com.miderel.patchdispatcher.ASMUtils

import java.util.concurrent.ConcurrentHashMap

/**
 * 输入输出参数封装工具类
 */
object PayInputDataStore {
    private var mMap: MutableMap<String, Any?>? = ConcurrentHashMap<String, Any?>()

    fun getValue(key: String): Any? {
        if (ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 1) != null) {
            return ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 1).accessFunc(1, arrayOf(key), this)
        } else {
            mMap?.takeIf { it.containsKey(key) }?.run { return mMap?.get(key) }
            return null
        }
    }


    fun putValue(key: String, value: Any?) {
        if (ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 2) != null) {
            ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 2).accessFunc(2, arrayOf(key, value), this)
        } else {
            // ConcurrentHashMap rejects null values, so a null value is ignored: putValue("a",
            // null) leaves any earlier value for "a" in place rather than removing it. When mMap
            // is null, a fresh map is created and stored first.
            if (value == null) return else {
                (mMap?.run { this } ?: ConcurrentHashMap<String, Any?>().apply { mMap = this })[key] = value
            }
        }
    }

    fun removeValue(key: String): Any? {
        if (ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 3) != null) {
            return ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 3).accessFunc(3, arrayOf(key), this)
        } else {
            mMap?.takeIf { it.containsKey(key) }?.run { return mMap?.remove(key) } ?: return null
        }
    }


    fun cleanAll() {
        if (ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 4) != null) {
            ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 4).accessFunc(4, arrayOf(), this)
        } else {
            mMap?.clear()
        }
    }
}
