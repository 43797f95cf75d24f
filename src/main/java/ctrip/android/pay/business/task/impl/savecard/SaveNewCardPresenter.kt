/*
 * Shows a save-card dialog and reports the user's choice back over a Binder. setBundleData must
 * run before buildView, because building the view reads mViewModel for logging and content. The OK
 * button starts a network save through startPresent, while the close button reports a skip at
 * once. Both results travel as one-way transactions with an empty Parcel, so the receiver gets
 * only the code.
 */
package ctrip.android.pay.business.task.impl.savecard

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.dialog.ipresenter.ICustomDialogPresenter
import ctrip.android.pay.business.server.PayBusinessSOTPClient
import ctrip.android.pay.business.utils.initBundleClassLoader
import ctrip.android.pay.foundation.server.service.SaveUsedCardResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.business.comm.SOTPClient

class SaveNewCardPresenter : ICustomDialogPresenter {

    /**
     * Presenter主要职责目前是处理网络请求等相关业务逻辑的代码, view即:successView只处理UI绘制，回调事件也交给Presenter
     */

    var successView: SaveNewCardView? = null
    var mViewModel: SaveNewCardViewModel? = null
    // 回调：code 0 表示保存成功，-1 表示跳过
    var callback: IBinder? = null

    /**
     * Fills the dialog root with the view, sized to match the parent and centered.
     */
    override fun buildView(rootView: RelativeLayout) {
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        initSaveNewCardView(rootView)
        rootView.addView(successView, params)
    }

    override fun setBundleData(data: Bundle) {
        callback = data.getBinder("callback")
        // Sets the class loader before reading the serializable, so the view model class can be
        // resolved when it is unpacked.
        initBundleClassLoader(data, SaveNewCardViewModel::class.java)
        mViewModel = (data.getSerializable("saveNewCardViewModel") as SaveNewCardViewModel?)
    }
    override fun startPresent() {
        // On failure only a toast is shown and nothing is reported, so the dialog stays open for
        // another try.
        PayBusinessSOTPClient.saveNewCard(mViewModel, object : PaySOTPCallback<SaveUsedCardResponse> {
            override fun onFailed(error: SOTPClient.SOTPError?) {
                successView?.endLoading()
                CommonUtil.showToast("网络不给力")
            }

            override fun onSucceed(response: SaveUsedCardResponse) {
                successView?.endLoading()
                val data = Parcel.obtain()
                // FLAG_ONEWAY with a null reply means the sender neither waits for nor reads any
                // result.
                callback?.transact(0, data, null, IBinder.FLAG_ONEWAY)
                data.recycle()
            }
        })
    }

    fun initSaveNewCardView(rootView: RelativeLayout) {
        successView = SaveNewCardView(rootView.context)

        PayLogTraceUtil.logPage(mViewModel?.logTraceViewModel, "pay_show_savecard")

        // With no view model the view is left unfilled, but both buttons are still wired below.
        if (mViewModel != null && successView != null) {
            successView?.setSaveNewCardView(mViewModel!!)
        }

        successView?.setOkBtnClickListener(View.OnClickListener {
            PayLogTraceUtil.logCode(mViewModel?.logTraceViewModel, "c_paysavecard_success")
            // The loading state stays on until either SOTP callback calls endLoading.
            successView?.startLoading()
            startPresent()
        })

        successView?.setCancelBtnClickListener(View.OnClickListener {
            PayLogTraceUtil.logCode(mViewModel?.logTraceViewModel, "c_pay_savecard_skip")
            // 点X跳过保存，回调 -1
            val data = Parcel.obtain()
            callback?.transact(-1, data, null, IBinder.FLAG_ONEWAY)
            data.recycle()
        })
    }
}
