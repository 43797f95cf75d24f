/*
 * Connects the ID-type picker on a bank card form to IDSecondRoutePresenter. When the user picks
 * another ID type, onItemClick builds that presenter on first use, passes this object as its view,
 * and asks it to route the selection. This class implements the IDSecondRouteView callbacks. On
 * success it rebuilds or reuses the card view model, clears the ID number, refreshes the card
 * view, fires the SMS callback and closes the list. On failure it resets the view's selection,
 * puts the routing presenter's oldCreditCardModelList back into the cache, and then shows a toast
 * or an alert.
 */
package ctrip.android.pay.bankcard.presenter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.bankcard.callback.IPayIDTypeOnItemClickCallback
import ctrip.android.pay.business.bankcard.ivew.IPayIDTypeView
import ctrip.android.pay.business.bankcard.presenter.PayCommonPresenter
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.android.pay.foundation.server.model.CreditCardModel
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.CreditCardTransUtil
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.presenter.IDSecondRoutePresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.IDSecondRouteView
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.ViewModel

class SecondRoutePresenter(fragment: Fragment?, private val mPaymentCacheBean: PaymentCacheBean?, private val clearSmsCodeCalback: CtripDialogHandleEvent?, private val payIDTypeView: IPayIDTypeView) : PayCommonPresenter<Fragment>(fragment), IPayIDTypeOnItemClickCallback, IDSecondRouteView {
    /**
     * Created on the first onItemClick that finds a cache bean. onChangeChannel dereferences it
     * with !!, so that click must come first.
     */
    private var mIDSecondRoutePresenter: IDSecondRoutePresenter? = null
    /**
     * 为"使用其他类型证件"item click 回调
     */
    override fun onItemClick(selectModel: IDCardChildModel?, position: Int?) {
        // With no cache bean the click is ignored and the routing presenter is never created.
        if (mPaymentCacheBean != null) {
            if (mIDSecondRoutePresenter == null) {
                mIDSecondRoutePresenter = IDSecondRoutePresenter(this)
                // attached must be non-null here. The fragment manager is set only once, when the
                // routing presenter is first built.
                mIDSecondRoutePresenter?.setFragementManager(attached!!.fragmentManager)
            }
            mIDSecondRoutePresenter?.routeIDCardChannel(mPaymentCacheBean, selectModel,
                    mPaymentCacheBean.cardViewPageModel.selectCreditCard)
        }
    }

    /**
     * 证件切换业务
     */
    override fun onChangeChannel(iDCard: IDCardChildModel?) {
        val changedModel = CreditCardViewItemModel()
        if (mPaymentCacheBean != null && mPaymentCacheBean.selectPayInfo != null && mPaymentCacheBean.selectPayInfo.selectCardModel != null) {
            // A card that is already in use skips the cardBin result. The page's current
            // selectCreditCard becomes the model shown.
            if (mIDSecondRoutePresenter!!.checkIsUsedCard(mPaymentCacheBean.selectPayInfo.selectCardModel)) {//修改老卡时校验为老卡直接跳过
                handleSuccess(iDCard, mPaymentCacheBean.cardViewPageModel.selectCreditCard)
                return
            }
            // 0 means the cardBin query succeeded, 4 means the ID type is unsupported, and any
            // other value takes the network-failure path.
            when (mPaymentCacheBean.cardBinResult) {
                // cardBin 查询成功
                0 -> {
                    if (mPaymentCacheBean.cardBinCreditCardList == null || mPaymentCacheBean.cardBinCreditCardList.size == 0) {//cardBinCreditCardList是null或者空
                        onFailedChangeChannel()
                        return
                    }
                    val strCreditCardNum = mPaymentCacheBean.selectPayInfo?.selectCardModel?.cardNum
                    // Only the first cardBin entry is converted, and later entries are ignored.
                    val cardBinCreditCardModel: CreditCardModel = mPaymentCacheBean.cardBinCreditCardList.get(0)
                    CreditCardTransUtil.transFatherToChildClassFor3(changedModel, cardBinCreditCardModel, mIDSecondRoutePresenter?.checkIsUsedCard(mPaymentCacheBean.selectPayInfo?.selectCardModel)!!, false)
                    // Overwrites whatever number came from the cardBin model, so the view keeps
                    // the number the user entered.
                    changedModel.cardNum = strCreditCardNum
                    handleSuccess(iDCard, changedModel)
                }
                // 证件类型不支持
                4 -> unSupportIdType(mPaymentCacheBean.getMessageByKey())
                else -> onFailedChangeChannel()
            }
        }
    }

    private fun handleSuccess(idCard: IDCardChildModel?, changedModel: CreditCardViewItemModel) {
        val newModel = changedModel
        // newModel is the same object as changedModel, so this also changes the caller's model. It
        // takes the page's operateEnum so the refreshed view keeps the current operation mode.
        newModel.operateEnum = mPaymentCacheBean!!.cardViewPageModel.operateEnum
        payIDTypeView.clearIdNO()
        payIDTypeView.updateBankCardView(newModel as ViewModel)
        // The callback is optional. When present, it runs after the card view has been refreshed
        // and before the ID list closes.
        clearSmsCodeCalback?.callBack()
        dissmissIDCardList(idCard)
    }

    /**
     * 网络异常
     */
    override fun onFailedChangeChannel() {
        payIDTypeView.setSelectIDCard()
        // Replaces the cache's cardBin list with the routing presenter's oldCreditCardModelList.
        // If that presenter was never created, the list becomes null.
        mPaymentCacheBean?.cardBinCreditCardList = mIDSecondRoutePresenter?.oldCreditCardModelList
        CommonUtil.showToast("网络不给力")
    }

    /**
     * cardBin接口服务端返回：证件类型不支持
     */
    override fun unSupportIdType(content: String?) {
        payIDTypeView.setSelectIDCard()
        mPaymentCacheBean?.cardBinCreditCardList = mIDSecondRoutePresenter?.oldCreditCardModelList
        // attached and its activity must be non-null, and the activity must be a FragmentActivity
        // for this cast to succeed.
        AlertUtils.showErrorInfo(attached!!.activity as FragmentActivity, content, "知道了", "UnSupportIdType")
    }

    /**
     * 关闭证件列表
     */
    override fun dissmissIDCardList(iDCard: IDCardChildModel?) {
        payIDTypeView.dissmissIDCardList(iDCard)
    }

    override fun getCardNumber(): String? {
        // Returns null if the cache, the selected pay info or the selected card model is missing.
        return mPaymentCacheBean?.selectPayInfo?.selectCardModel?.cardNum
    }

}
