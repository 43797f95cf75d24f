/*
 * Loads a list of QR code domains once through ScanPaySOTPClient, then answers whether a URL
 * starts with any loaded domain. A request sets mRequesting, and both the success and failure
 * callbacks run doSameOnResult. That method waits while mAwaiting is set, optionally stores the
 * list, notifies every registered listener and then clears mRequesting. recycle sets mAwaiting
 * around its decision to clear the listeners, so a result arriving on another thread blocks under
 * mLock until setAwaiting(false) signals mFinished.
 */
package ctrip.android.pay.qrcode.scan.business.domain

import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.server.model.QrCodeDomainModel
import ctrip.android.pay.foundation.server.service.GetQRCodeDomainResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.qrcode.scan.sender.ScanPaySOTPClient
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.LogUtil
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class DomainInfoPresenter {

    /**
     * Requests the domain list once; skipped when it is already loaded or a request is running.
     */
    fun requestDomainInfo() {
        // When ASMUtils returns a handler for this key and index, the call is passed to it and the
        // body below is skipped; the other methods repeat this check with their own index.
        if (ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 1) != null) {
            ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 1).accessFunc(1, arrayOf<Any>(), this)
            return
        }
        // Only a non-empty list counts as loaded, so a failed or empty result lets a later call
        // request again.
        if (mDomainInfos?.isNotEmpty() == true) {
            return
        }
        if (mRequesting) {
            return
        }
        // Set before sending so a second call made during the request returns at the check above;
        // doSameOnResult resets it once the result is handled.
        mRequesting = true
        ScanPaySOTPClient.requestDomainList(object : PaySOTPCallback<GetQRCodeDomainResponse> {
            override fun onSucceed(response: GetQRCodeDomainResponse) {
                if (ASMUtils.getInterface("93e55a0bafac192b310cc021c9bc78b6", 1) != null) {
                    ASMUtils.getInterface("93e55a0bafac192b310cc021c9bc78b6", 1).accessFunc(1, arrayOf<Any>(response), this)
                    return
                }
                // Storing the list inside insertAction places it after awaitIfNeeded and before
                // the listeners run, so listeners already see the new list.
                doSameOnResult {
                    if (ASMUtils.getInterface("42789ae930ce383f533ce3b988a46125", 1) != null) {
                        ASMUtils.getInterface("42789ae930ce383f533ce3b988a46125", 1).accessFunc(1, arrayOf<Any>(), this)
                        return@doSameOnResult
                    }
                    mDomainInfos = response.domainList
                    LogUtil.e("DomainInfos", mDomainInfos.toString())
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                if (ASMUtils.getInterface("93e55a0bafac192b310cc021c9bc78b6", 2) != null) {
                    ASMUtils.getInterface("93e55a0bafac192b310cc021c9bc78b6", 2).accessFunc(2, arrayOf<Any?>(error), this)
                    return
                }
                // A failure leaves mDomainInfos unchanged but still notifies listeners and clears
                // mRequesting, so a later call can retry.
                doSameOnResult()
            }

        })
    }

    fun addRequestResultListener(lsn: RequestResultListener?) {
        if (ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 2) != null) {
            ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 2).accessFunc(2, arrayOf<Any?>(lsn), this)
            return
        }
        // The set is created on first add; adding the same listener twice keeps a single entry.
        if (mRequestResultListeners == null) {
            mRequestResultListeners = CopyOnWriteArraySet()
        }
        lsn?.let { mRequestResultListeners?.add(it) }


    }

    fun removeRequestResultListener(lsn: RequestResultListener?) {
        if (ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 3) != null) {
            ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 3).accessFunc(3, arrayOf<Any?>(lsn), this)
            return
        }
        lsn?.let { mRequestResultListeners?.remove(it) }
    }

    fun isRequesting(): Boolean {
        if (ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 4) != null) {
            return ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 4).accessFunc(4, arrayOf<Any>(), this) as Boolean
        }
        return mRequesting

    }

    /**
     * Returns false for a null or blank url, and also while no list has loaded yet.
     */
    fun isUnionPayDomain(url: String?): Boolean {
        if (ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 5) != null) {
            return ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 5).accessFunc(5, arrayOf<Any?>(url), this) as Boolean
        }
        if (url.isNullOrBlank()) {
            return false
        }
        mDomainInfos?.forEach {
            if (contain(it.domain, url)) {
                return true
            }
        }
        return false
    }

    /**
     * Passing true only raises the flag; passing false lowers it under mLock and wakes every
     * thread blocked in awaitIfNeeded.
     */
    fun setAwaiting(awaiting: Boolean) {
        if (ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 6) != null) {
            ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 6).accessFunc(6, arrayOf<Any>((if (awaiting) 1 else 0).toByte()), this)
            return
        }

        if (awaiting) {
            mAwaiting = awaiting
        } else {
            mLock.withLock {
                mAwaiting = awaiting
                mFinished.signalAll()
            }
        }
    }

    fun recycle() {
        if (ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 7) != null) {
            ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 7).accessFunc(7, arrayOf<Any>(), this)
            return
        }
        // Raising the flag first makes a result arriving meanwhile wait in awaitIfNeeded until the
        // clearing has been done or queued.
        setAwaiting(true)
        // Clears all listeners, deferred until a running request has delivered its result
        val clearListener = object : RequestResultListener {
            override fun onResult() {
                if (ASMUtils.getInterface("a36977b03daf1a718b2c43005f55f346", 1) != null) {
                    ASMUtils.getInterface("a36977b03daf1a718b2c43005f55f346", 1).accessFunc(1, arrayOf<Any>(), this)
                    return
                }
                mRequestResultListeners?.clear()
            }
        }
        // During a request the clearing is deferred: clearListener runs as one of the notified
        // listeners and empties the set, itself included. Iteration over the copy-on-write
        // snapshot still reaches the listeners after it.
        if (mRequesting) {
            addRequestResultListener(clearListener)
        } else {
            clearListener.onResult()
        }
        setAwaiting(false)

    }

    private fun contain(domain: String?, url: String?): Boolean {
        if (ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 8) != null) {
            return ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 8).accessFunc(8, arrayOf<Any?>(domain, url), this) as Boolean
        }
        var result = false
        if (domain.isNullOrBlank()) {
            return result
        }
        if (url.isNullOrBlank()) {
            return result
        }
        // This is a case-insensitive prefix test, so domain "ab" matches url "ABc" but not "xab".
        result = url.startsWith(domain, true)
        return result
    }

    /**
     * Stays null until the first successful response.
     */
    private var mDomainInfos: List<QrCodeDomainModel>? = null
    private var mRequesting: Boolean = false
    private var mAwaiting: Boolean = false

    private val mLock = ReentrantLock()
    private val mFinished: Condition = mLock.newCondition()

    private var mRequestResultListeners: CopyOnWriteArraySet<RequestResultListener>? = null


    /**
     * Runs the wait, then the optional store, then the notification, then clears mRequesting;
     * listeners therefore still see isRequesting() as true.
     */
    private fun doSameOnResult(insertAction: () -> Unit = {}) {
        if (ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 9) != null) {
            ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 9).accessFunc(9, arrayOf<Any>(insertAction), this)
            return
        }
        awaitIfNeeded()
        insertAction()
        // The set is copy-on-write, so this loop walks a snapshot and is not disturbed by adds or
        // removes made from onResult.
        mRequestResultListeners?.forEach {
            it.run {
                onResult()
            }
        }
        mRequesting = false
    }

    private fun awaitIfNeeded() {
        if (ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 10) != null) {
            ASMUtils.getInterface("61783c50009a8ede5e5400f23e081caf", 10).accessFunc(10, arrayOf<Any>(), this)
            return
        }
        mLock.withLock {
            // currentThread().isAlive is always true for the running thread, so the loop ends only
            // when mAwaiting is false. The flag is checked again after every wake.
            while (mAwaiting && Thread.currentThread().isAlive) {
                mFinished.await()
            }
        }
    }


    /**
     * Receives no data; implementations read the outcome back through isUnionPayDomain.
     */
    interface RequestResultListener {
        fun onResult()
    }
}
