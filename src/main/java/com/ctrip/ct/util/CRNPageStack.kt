/*
 * Tracks the CRN pages that are currently mounted by listening to CRNPageEventManager lifecycle
 * events, so the last entry is the newest live page; nothing is recorded until init runs.
 */
package com.ctrip.ct.util

import ctrip.android.reactnative.manager.CRNPageEventManager
import java.util.Collections

class CRNPageStack {

    companion object {

        // CRN pages currently mounted, oldest first
        private val crnPageInfoList: MutableList<CRNPageEventManager.CRNPageInfo?> = Collections.synchronizedList(ArrayList())

        @JvmStatic fun init() {

            CRNPageEventManager.INSTANCE().registerCRNPageLifecycleCallback(object : CRNPageEventManager.CRNPageLifecycleCallback {
                override fun onPageWillUnmount(pageInfo: CRNPageEventManager.CRNPageInfo?) {
                    // Removes only the first equal entry; an unknown or already removed page
                    // leaves the list unchanged.
                    crnPageInfoList.remove(pageInfo)
                }

                override fun onPageDidMount(pageInfo: CRNPageEventManager.CRNPageInfo?) {
                    crnPageInfoList.add(pageInfo)
                }
            })
        }

        @JvmStatic
        fun getCRNPageInfoList(): List<CRNPageEventManager.CRNPageInfo?> {
            // Returns a snapshot, so later mounts and unmounts don't change what the caller holds.
            return ArrayList(crnPageInfoList)
        }

        @JvmStatic
        fun getTopCRNPageInfo(): CRNPageEventManager.CRNPageInfo? {
            // Holding the list's lock keeps the isEmpty check and last together, so a concurrent
            // unmount can't empty the list in between and make last throw.
            return synchronized(crnPageInfoList) {
                when {
                    crnPageInfoList.isEmpty() -> null
                    else -> crnPageInfoList.last()
                }
            }
        }
    }
}
