/*
 * Shows and hides a non-cancelable progress dialog fragment under one fixed tag, using the
 * FragmentManager handed to newInstance. The mLoading flag stops repeated showLoading calls from
 * adding a second dialog until hideLoading clears it.
 */
package ctrip.android.pay.qrcode.scan.view

import androidx.annotation.UiThread
import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripProcessDialogFragmentV2

class CtripPayQRScanLoading private constructor() : LoadingProcessor {

    private var mFragmentManager: FragmentManager ?= null
    /**
     * Set by showLoading and cleared only by hideLoading.
     */
    private var mLoading: Boolean = false

    @UiThread
    override fun showLoading() {
        if (mLoading) return
        mLoading = true
        val v = CtripProcessDialogFragmentV2().apply {
            isCancelable = false
            setContentText("")
        }
        mFragmentManager?.beginTransaction()?.apply {
            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state.
            add(v, TAG)
        }?.commitAllowingStateLoss()
    }

    @UiThread
    override fun hideLoading() {
        try {
            // Removal errors are printed and swallowed, so mLoading below is still reset.
            CtripFragmentExchangeController.removeFragment(mFragmentManager, TAG)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        mLoading = false
    }

    companion object {

        const val TAG = "CtripPayQRScanLoading.Loading.TAG"
        /**
         * Only way to build an instance; a null manager means show and hide add or remove nothing.
         */
        fun newInstance(fragmentManager: FragmentManager?): CtripPayQRScanLoading {
            val o = CtripPayQRScanLoading()
            o.mFragmentManager = fragmentManager
            return o
        }
    }
}
