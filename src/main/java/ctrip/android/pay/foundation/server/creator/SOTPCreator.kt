/*
 * Builds, sends and de-duplicates SOTP business requests while showing a loading dialog. A caller
 * gets a builder from getInstance with the response class, chains setters, and calls create.
 * create copies the settings into a private SOTP object whose send shows the dialog on the UI
 * thread and passes the request to CtripPaySOTPClient behind a wrapping main-thread callback. The
 * companion's serverMap is shared by all builders. When a session key is set, each send cancels
 * the request recorded under that key and records its own token, so only the newest request per
 * key stays live.
 */
package ctrip.android.pay.foundation.server.creator

import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.sotp.CtripPaySOTPClient
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.setCookie
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripProcessDialogFragmentV2
import ctrip.business.BusinessRequestEntity
import ctrip.business.CtripBusinessBean
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Instances come only from getInstance, which stores the response class that send later passes as
 * both responseClass and the client's parse class.
 */
class SOTPCreator<T : CtripBusinessBean> private constructor() {
    private var requestBean : CtripBusinessBean? = null
    private var timeoutInterval : Int = 0
    private var supportFragmentManager : FragmentManager? = null
    private var loadingProgressListener : LoadingProgressListener? = null
    /**
     * Starts as the NULL callback so create never copies a null callback into the request object.
     */
    private var mainThreadCallBack : PaySOTPCallback<T> = PaySOTPCallback.NULL<T>().getNULL()
    private var subThreadCallBack : PaySOTPCallback<T> = PaySOTPCallback.NULL<T>().getNULL()
    private var costClass : Class<T>? = null
    /**
     * Empty means no session key: send skips serverMap, and the dialog uses the default tag.
     */
    private var session : String = ""
    private var loadingText : String = ""
    private var cancelCallBack : ResultCallback<Void, Void>? = null

    companion object {
        /**
         * Maps a session key to the token and cancel callback of the latest request sent under it.
         * Entries leave when that request's response arrives, or when init clears the map.
         */
        private val serverMap : HashMap<String, SOTPServer> = HashMap()
        fun <T : CtripBusinessBean> getInstance(costClass: Class<T>): SOTPCreator<T>{
            val creator = SOTPCreator<T>()
            creator.costClass = costClass
            return creator
        }

        /**
         * After clearing, a newer send with the same key can no longer cancel requests sent before
         * this call.
         */
        fun init() {
            if (!serverMap.isEmpty()) {
                serverMap.clear()
            }
        }
    }

    fun setRequestBean(requestBean: CtripBusinessBean) : SOTPCreator<T>{
        this.requestBean = requestBean
        return this
    }

    /**
     * A null manager means no dialog, because the default listener's show and dismiss both return
     * early without one.
     */
    fun setShowDefaultLoading(supportFragmentManager:FragmentManager?) : SOTPCreator<T>{
        this.supportFragmentManager = supportFragmentManager
        return this
    }

    fun setMainThreadCallBack(mainThreadCallBack: PaySOTPCallback<T>) : SOTPCreator<T>{
        this.mainThreadCallBack = mainThreadCallBack
        return this
    }

    fun setSubThreadCallBack(subThreadCallBack: PaySOTPCallback<T>): SOTPCreator<T> {
        this.subThreadCallBack = subThreadCallBack
        return this
    }

    fun setLoadingProgressListener(loadingProgressListener : LoadingProgressListener?) : SOTPCreator<T>{
        this.loadingProgressListener = loadingProgressListener
        return this
    }

    fun setLoadingText(loadingText : String): SOTPCreator<T>{
        this.loadingText = loadingText
        return this
    }

    fun setCancelCallBack(cancelCallBack: ResultCallback<Void, Void>?): SOTPCreator<T> {
        this.cancelCallBack = cancelCallBack
        return this
    }

    //request 只关注显示出的最后一次请求.
    fun cancelOtherSession(session: String): SOTPCreator<T> {
        // A null or empty key is ignored and any key set earlier is kept.
        if (!StringUtil.emptyOrNull(session)) this.session = session
        return this
    }

    fun setTimeoutInterval(timeoutInterval: Int): SOTPCreator<T> {
        this.timeoutInterval = timeoutInterval
        return this
    }

    /**
     * Each call builds a separate request object from the builder's current settings, so one
     * builder can create several requests.
     */
    fun create(isShortConn: Boolean = false) : SOTP {
        val imp = STOPImp<T>()
        imp.requestEntity = BusinessRequestEntity.getInstance()
        imp.apply {
            this.requestEntity.requestBean = requestBean
            this.requestEntity.isShortConn = isShortConn
            this.requestEntity.timeoutInterval = timeoutInterval
        }
        imp.mainThreadCallBack = mainThreadCallBack
        imp.subThreadCallBack = subThreadCallBack
        imp.costClass = costClass
        imp.session = session
        // A session key also becomes the dialog's fragment tag: with session "pay" the tag is
        // "pay", otherwise it is "SOTP_PROGRESS_DIALOG_TAG".
        if (!StringUtil.emptyOrNull(session)) imp.progressTag = session
        imp.cancelCallBack = cancelCallBack
        imp.loadingText = loadingText
        imp.supportFragmentManager = supportFragmentManager
        // A custom listener replaces the default dialog listener only when non-null.
        loadingProgressListener?.let {
            imp.loadingProgressListener = it
        }
        return imp
    }

    /**
     * The callback is held weakly, so a recorded entry does not keep the superseded request's
     * callback alive.
     */
    data class SOTPServer(val token: String, val cancelCallBack: WeakReference<ResultCallback<Void, Void>>)

    interface SOTP {
        //开始发送
        fun send(): String
        //取消请求
        fun cancelRequest(server: SOTPServer)
    }

    private class STOPImp<T: CtripBusinessBean> : SOTP{
        var requestEntity = BusinessRequestEntity.getInstance()
        var mainThreadCallBack : PaySOTPCallback<T> = PaySOTPCallback.NULL<T>().getNULL()
        var subThreadCallBack : PaySOTPCallback<T> = PaySOTPCallback.NULL<T>().getNULL()
        var costClass: Class<T>? = null
        var supportFragmentManager : FragmentManager? = null
        /**
         * The two flags handle show and dismiss running out of order, since show is posted to the
         * UI thread and may run after the response has dismissed.
         */
        var loadingProgressListener: LoadingProgressListener = object : LoadingProgressListener {
            var showedProgress = false
            var dissmissedProgress = false

            override fun showProgress() {
                if (supportFragmentManager == null || supportFragmentManager!!.isDestroyed) return
                // Dismiss already ran, so a dialog shown now would never be removed; log and skip
                // it.
                if (dissmissedProgress) {
                    PayLogTraceUtil.logTrace("o_pay_sotp_even_dissmiss_first_$session")
                    return
                }
                showedProgress = true
                val progressDialogFragment = CtripProcessDialogFragmentV2()
                // Not cancelable, so the user cannot close the dialog with the back key while the
                // request runs.
                progressDialogFragment.isCancelable = false
                progressDialogFragment.setContentText(loadingText)
                val transaction = supportFragmentManager!!.beginTransaction()
                transaction.add(progressDialogFragment, progressTag)
                // Allowing state loss keeps the commit from throwing if the host has already saved
                // its state.
                transaction.commitAllowingStateLoss()
            }

            override fun dismissProgress() {
                if (supportFragmentManager == null || supportFragmentManager!!.isDestroyed) return
                // A dismiss without a show is only logged; the fragment removal by tag still runs.
                if (!showedProgress) {
                    PayLogTraceUtil.logTrace("o_pay_sotp_even_no_show_$session")
                }
                dissmissedProgress = true
                CtripFragmentExchangeController.removeFragment(supportFragmentManager, progressTag)
            }
        }

        /**
         * Wraps the caller's callback: it drops the session entry and dismisses the dialog, then
         * forwards success or failure.
         */
        val fakeMainThreadCallBack : PaySOTPCallback<T> = object: PaySOTPCallback<T>{
            override fun onSucceed(response: T) {
                removeCallBackedSession()
                loadingProgressListener.dismissProgress()
                mainThreadCallBack.onSucceed(response)
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                removeCallBackedSession()
                loadingProgressListener.dismissProgress()
                mainThreadCallBack.onFailed(error)
            }
        }
        var session : String = ""
        var loadingText : String = ""
        var cancelCallBack : ResultCallback<Void, Void>? = null
        private var DEFAULT_PROGRESS_TAG = "SOTP_PROGRESS_DIALOG_TAG"
        var progressTag : String = DEFAULT_PROGRESS_TAG
        /**
         * Runs when a newer send with the same key cancels this request. It logs, then dismisses
         * the dialog and notifies the caller's cancel callback on the UI thread.
         */
        var fakeCancelCallBack: ResultCallback<Void, Void> = object : ResultCallback<Void, Void> {
            override fun onResult(result: Result<Void>?): Void? {
                PayLogTraceUtil.logTrace("o_pay_user_cancel_request_$session")
                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        loadingProgressListener.dismissProgress()
                        cancelCallBack?.onResult(null)
                    }
                })
                return null
            }
        }
        /**
         * Returns the token from CtripPaySOTPClient, which cancelRequest later uses to cancel the
         * task.
         */
        override fun send(): String {
            //显示loading
            ThreadUtils.runOnUiThread(object : Runnable {
                override fun run() {
                    loadingProgressListener.showProgress()
                }
            })
            // The payversion cookie is set only outside the host app.
            if (!CtripPayInit.isCtripAPP)
                setCookie("payversion", CtripPayInit.INNER_VERSION)
            requestEntity.apply {
                isProtocolBuffer = true
                isSupportExtention = true
                responseClass = costClass
            }
            val token = CtripPaySOTPClient.sendSOTPRequest(requestEntity, fakeMainThreadCallBack, subThreadCallBack, costClass)
            // With no session key or no token there is nothing to record, so the token is returned
            // at once.
            if (StringUtil.emptyOrNull(session) || StringUtil.emptyOrNull(token)) return token
            cancelOtherSession(token)
            return token
        }

        /**
         * Example: request A sends under "pay" and is recorded. Request B then sends under "pay",
         * finds A's entry, cancels A's token, runs A's cancel callback, and replaces the entry
         * with its own.
         */
        private fun cancelOtherSession(token: String) {
            val server = SOTPCreator.serverMap.get(session)
            if (server != null) cancelRequest(server)
            SOTPCreator.serverMap.put(session, SOTPServer(token, WeakReference(fakeCancelCallBack)))
        }

        /**
         * Uses only the data in the given entry, so one request object can cancel another
         * request's task.
         */
        override fun cancelRequest(server: SOTPServer) {
            SOTPClient.getInstance().cancelTask(server.token)
            // If the weak reference has been cleared, the task is still cancelled but no callback
            // runs.
            server.cancelCallBack.get()?.onResult(null)
        }

        private fun removeCallBackedSession() {
            // Removes whatever entry is stored under this request's key.
            SOTPCreator.serverMap.remove(session)
        }
    }
}
