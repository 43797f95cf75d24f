/*
 * Base presenter for opening the half-screen card-entry fragment. In go2PayCardHalfFragment, a
 * PayCardHalfDelegate is built from the two presenters the subclass supplies. The fragment is then
 * created and passed through the overridable configFragment before go2HalfFragment shows it on the
 * attached activity's fragment manager. Every method first asks ASMUtils for a handler under this
 * class key and its own index. If one is found, the arguments go to accessFunc and the local body
 * is skipped. The stored half-card presenter is shared by the payCardHalfPresenter property and
 * getAbstractPayCardInitPresenter.
 */
package ctrip.android.pay.business.bankcard.presenter

import android.content.Context
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.bankcard.delegate.PayCardHalfDelegate
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment
import ctrip.android.pay.business.cachebean.PayBaseCacheBean
import ctrip.android.pay.business.fragment.go2HalfFragment
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.ViewModel

/**
 * 描述： 跳转半屏填写卡信息页面的基类presenter
 */
abstract class AbstractPayToCardHalfPresenter(context: Context?, private val cacheBean: PayBaseCacheBean?)
    : PayCommonPresenter<Context>(context) {

    //用于保存针对半屏Card的presenter
    private var mPayCardHalfPresenter: IPayCardHalfPresenter? = null

    /**
     * Backed by mPayCardHalfPresenter only when no handler is registered; with a handler, both get
     * and set go to accessFunc indexes 1 and 2 and the field is left untouched.
     */
    protected var payCardHalfPresenter: IPayCardHalfPresenter?
        get() {
            if (ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 1) != null) {
                return ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 1)
                        .accessFunc(1, arrayOf<Any?>(), this) as IPayCardHalfPresenter?
            }
            return this.mPayCardHalfPresenter
        }
        set(acrivity) {
            if (ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 2) != null) {
                ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 2)
                        .accessFunc(2, arrayOf<Any?>(acrivity), this)
            } else {
                // Only this branch writes the field that getAbstractPayCardInitPresenter later
                // reads directly.
                mPayCardHalfPresenter = acrivity
            }
        }

    /**
     * 跳转填写信用卡信息半屏
     * @param fromHeight 从什么高度进入
     */

    fun go2PayCardHalfFragment(fromHeight: Int = 0, buttonText: CharSequence = "", payCallBack: CtripDialogHandleEvent? = null, cardExpireDateCallback: CtripDialogHandleEvent? = null, isFastPay: Boolean = false) : Unit{
        if (ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 3) != null) {
            // The Boolean is packed as a byte, so isFastPay = true is sent as 1 and false as 0,
            // with the other four arguments in declaration order.
            ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 3)
                    .accessFunc(3, arrayOf<Any?>(fromHeight, buttonText, payCallBack, cardExpireDateCallback, (if (isFastPay) 1 else 0).toByte()), this)
            return
        }

        // If the context has been released or no cache bean was given, nothing is shown and the
        // callbacks are never used.
        if (attached != null && cacheBean != null) {
            // The delegate may be null here when the subclass returns no half-card presenter.
            val payCardHalfFragment = PayCardHalfFragment.newInstance(getPayCardHalfDelegate(), payCallBack, buttonText, cardExpireDateCallback)
            payCardHalfFragment.mIsFastPay = isFastPay
            // Configuration runs before the fragment is shown, so subclass settings are in place
            // when go2HalfFragment adds it.
            configFragment(payCardHalfFragment, fromHeight)
            // The attached context must be a CtripBaseActivity; any other Context fails this cast.
            val fm = (attached!! as CtripBaseActivity).supportFragmentManager
            go2HalfFragment(fm, payCardHalfFragment)
        }
    }

    /**
     * 针对半屏信用卡界面显示的一些配置，子类可进一步配置
     * */
    open fun configFragment(payCardHalfFragment: PayCardHalfFragment, fromHeight: Int = 0) {
        if (ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 4) != null) {
            ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 4)
                    .accessFunc(4, arrayOf<Any?>(payCardHalfFragment, fromHeight), this)
            return
        }
        // This is the only default setting, so an override that skips super never passes
        // fromHeight on to the fragment.
        payCardHalfFragment.setFromHeight(fromHeight)
    }

    abstract fun getIPaySubmitPresenter(isHasInputItems: Boolean = true): IPaySubmitPresenter

    abstract fun getIPayCardHalfPresenter(): IPayCardHalfPresenter?

    /**
     * 获取半屏Card页面的delegate回调
     */
    private fun getPayCardHalfDelegate(): PayCardHalfDelegate? {
        if (ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 5) != null) {
            return ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 5)
                    .accessFunc(5, arrayOf<Any?>(), this) as PayCardHalfDelegate?
        }
        // With no half-card presenter, null is returned before getIPaySubmitPresenter is called,
        // so the submit presenter is not created.
        val payBaseViewModelPresenter = getIPayCardHalfPresenter() ?: return null
        // Called with the default isHasInputItems = true.
        val payBaseViewModelDelegate = getIPaySubmitPresenter()
        return PayCardHalfDelegate(payBaseViewModelPresenter, payBaseViewModelDelegate)
    }

    fun getICardSmsVerifyPresenter(): ICardSmsVerifyPresenter {
        if (ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 6) != null) {
            return ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 6)
                    .accessFunc(6, arrayOf<Any?>(), this) as ICardSmsVerifyPresenter
        }
        // Each call builds a new presenter bound to the same context; no instance is cached.
        return PayCardSmsVerifyPresenter(attached)
    }

    /**获取init接口的初始化Presenter数据
     */
    fun getAbstractPayCardInitPresenter(): AbstractPayCardInitPresenter<ViewModel>? {
        if (ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 7) != null) {
            return ASMUtils.getInterface("4d2bb7e147dc798bf5cc70a8c50470f0", 7)
                    .accessFunc(7, arrayOf<Any?>(), this) as AbstractPayCardInitPresenter<ViewModel>?
        }
        // Gives back the stored half-card presenter only when it is also an init presenter. The
        // generic cast to ViewModel is unchecked.
        return if (mPayCardHalfPresenter is AbstractPayCardInitPresenter<*>) {
            mPayCardHalfPresenter as AbstractPayCardInitPresenter<ViewModel>?
        } else null
    }
}
