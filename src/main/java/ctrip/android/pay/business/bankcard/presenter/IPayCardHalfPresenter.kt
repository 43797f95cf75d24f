/*
 * Contract between the half-screen card UI and its presenter. It exposes read-only state for the
 * bottom button, card data and log tracing, plus inits to bind the views and onBottomClickListener
 * for the button. Two methods have default bodies that go to an ASMUtils handler without a
 * receiver, passing this as the first argument. Without a handler, updateDecorViewBackground does
 * nothing and isNewCardAndCardOrganization returns false, so implementers that need other
 * behaviour must override them.
 */
package ctrip.android.pay.business.bankcard.presenter

import android.view.View
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.business.bankcard.callback.IPayVerifyCardInfoCallbck
import ctrip.android.pay.business.bankcard.callback.IUpdateCardEnumAndView
import ctrip.android.pay.business.bankcard.ivew.IPayCardHalfView
import ctrip.android.pay.business.bankcard.view.PayCreditCardView
import ctrip.android.pay.business.bankcard.viewmodel.PayCreditCardModel
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import java.util.ArrayList

interface IPayCardHalfPresenter : IPayVerifyCardInfoCallbck, IUpdateCardEnumAndView {

    val buttomSelectStatus: Boolean

    val mCardNoRefID: Long

    val btnStyle: Int

    val bottomViewLoadingText: String

    val bottomText: String

    /**
     * Returns the card model the half-screen view renders; the return type is non-null, so
     * implementers must always supply one.
     */
    fun getPayCreditCardModel(): PayCreditCardModel

    val iDCardChildModels: ArrayList<IDCardChildModel>?

    /**
     * 页面初始化,
     * @param  payCardHalfView 被包含的view的presenter回调，更新view
     * */
    fun inits(payCreditCardView: PayCreditCardView?, payCardHalfView: IPayCardHalfView?)

    fun onBottomClickListener(v: View)

    /**
     * 更新上层容器的decorView的颜色等相关
     * @param isReset 是否重置
     * @param decorView decorView
     * @param halfScreenHeight 半屏的高度
     */
    fun updateDecorViewBackground(isReset: Boolean = false, decorView: View?, halfScreenHeight: Int) {
        // The receiver slot of accessFunc is null, so the implementing object travels as the first
        // array element, followed by isReset as a 1 or 0 byte.
        if (ASMUtils.getInterface("0de29c46ded667f9798f82514bf6efe2", 2) != null) {
            ASMUtils.getInterface("0de29c46ded667f9798f82514bf6efe2", 2)
                    .accessFunc(2, arrayOf<Any?>(this, (if (isReset) 1 else 0).toByte(), decorView, halfScreenHeight), null)
            return
        }
    }

    fun isNewCardAndCardOrganization(): Boolean {
        if (ASMUtils.getInterface("0de29c46ded667f9798f82514bf6efe2", 1) != null) {
            return ASMUtils.getInterface("0de29c46ded667f9798f82514bf6efe2", 1)
                    .accessFunc(1, arrayOf<Any?>(this), null) as Boolean
        }
        // The default reports no new card, so callers branching on it take the existing-card path
        // unless an implementer overrides it.
        return false
    }

    /*
    * 获取日志追踪数据
    */
    val mLogTraceViewModel: LogTraceViewModel?

    /**
     * 半屏Card界面-->判断是否展示勾选view
     */
    fun isShowSaveUseCardView(): Boolean

    /**
     * 设置半屏协议勾选框
     * @param isDefaultSaveSelected 默认勾选状态
     * @return 半屏的勾选协议view
     */

    fun getAgreementView(isDefaultSaveSelected: Boolean?): View?

}
