/*
 * Routes payment screens into a half-screen area: a home fragment, tagged with the
 * PayHomeHalfScreenFragment class name, hosts content fragments placed in the
 * pay_halfscreen_content_fl container. Most navigation helpers first call isHalfHomeShowing. With
 * no home present they create one around the target fragment; otherwise they add or replace
 * content inside the container. Guide pages can first show a success result page and open the
 * guide only from that page's success callback. The remaining helpers find the top content
 * fragment, show or hide it together with the home, and measure keyboard overlap and half height.
 */
package ctrip.android.pay.view.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.business.fragment.PayHomeHalfScreenFragment
import ctrip.android.pay.business.risk.IExcuteBlockProcess
import ctrip.android.pay.business.risk.verify.pwd.PasswordInputView
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment
import ctrip.android.pay.business.risk.verify.pwd.delegate.PayPasswordDelegate
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.fragment.IPayPasswordCallback
import ctrip.android.pay.view.fragment.PayForChoiceFragment
import ctrip.android.pay.view.fragment.PaymentBaseFragment
import ctrip.android.pay.view.fragment.ResultFlowFragment
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.ubt.CtripActionLogUtil

/**
 * Gives true when the home exists and is either visible or not being removed, so a hidden home
 * that stays attached still counts as showing. A missing home or a null manager gives false.
 */
fun isHalfHomeShowing(fragmentManager: FragmentManager?): Boolean {
    val halfHomeFragment = getHalfHomeFragment(fragmentManager)
    return if (halfHomeFragment == null) {
        false
    } else halfHomeFragment.isVisible || !halfHomeFragment.isRemoving
}

/**
 * Lookup is by tag, so only a home added under the fully qualified PayHomeHalfScreenFragment class
 * name is found.
 */
fun getHalfHomeFragment(fragmentManager: FragmentManager?): Fragment? {
    return if (fragmentManager != null) {
        return fragmentManager.findFragmentByTag(PayHomeHalfScreenFragment::class.java.name)
    } else null
}

/**
 * The new home is built from the target fragment. Any callback is set as the home's mCallBack
 * before the home is committed.
 */
fun go2HomeFragment(fragmentManager: FragmentManager, cacheBean: CacheBean?, fragment: PayBaseHalfScreenFragment, callback: CtripDialogHandleEvent? = null) {
    val fragmentInstance = PayHomeHalfScreenFragment.newInstance(fragment)
    callback?.let {
        fragmentInstance.mCallBack = it
    }
    go2FragmentWithoutAnimation(fragmentManager, fragmentInstance, cacheBean)
    CtripActionLogUtil.logTrace("o_pay_goto_home_fragment", "fragment " + fragment.javaClass.simpleName)
}

@JvmOverloads
fun go2HalfFragment(
    fragmentManager: FragmentManager?,
    fragment: PayBaseHalfScreenFragment,
    targetViewData: CacheBean? = null
) {
    CtripActionLogUtil.logTrace("o_pay_goto_half_fragment", "fragment " + fragment.javaClass.simpleName)
    if (fragmentManager != null) {
        // Open the half-screen home first if it is not showing yet
        if (isHalfHomeShowing(fragmentManager)) {
            go2NextFragment(fragmentManager, fragment, targetViewData = targetViewData)
        } else {
            go2HomeFragment(fragmentManager, targetViewData, fragment)
        }
    }
}

/**
 * Replaces the container content instead of adding to it. When no home is showing, the fragment is
 * cast to PayBaseHalfScreenFragment, which throws ClassCastException for any other
 * PaymentBaseFragment.
 */
fun replaceWithHalfFragment(
    fragmentManager: FragmentManager,
    fragment: PaymentBaseFragment,
    targetViewData: CacheBean? = null
) {
    if (isHalfHomeShowing(fragmentManager)) {
        replaceFragment(
            fragmentManager, fragment,
            contentResId = R.id.pay_halfscreen_content_fl,
            targetViewData = targetViewData
        )
    } else {
        go2HomeFragment(fragmentManager, targetViewData, fragment as PayBaseHalfScreenFragment)
    }
}

/**
 * Adds the fragment on top of the content in contentResId and does not replace it. It expects the
 * home, which owns the default container, to already be present.
 */
fun go2NextFragment(
    fragmentManager: FragmentManager,
    fragment: PayBaseHalfScreenFragment,
    contentResId: Int = R.id.pay_halfscreen_content_fl,
    targetViewData: CacheBean? = null)
{
    CtripActionLogUtil.logTrace("o_pay_goto_next_fragment", "fragment " + fragment.javaClass.simpleName)
    addFragment(fragmentManager, fragment, contentResId, targetViewData)
}


/**
 * Returns null with no side effects when context or callback is missing. Otherwise each call
 * builds a fresh PasswordInputView and delegate and returns the delegate so the caller can keep
 * driving it.
 */
fun go2PasswordFragment(context: Context?,
                        title: String = getString(R.string.pay_password_title),
                        cacheBean: CacheBean?,
                        iPayPasswordCallback: IPayPasswordCallback?, isHome: Boolean = true, type: Int = 0, text: String? = null): PayPasswordDelegate? {
    if (context == null || iPayPasswordCallback == null) return null
    val passwordView = PasswordInputView(context)
    val delegate = PayPasswordDelegate(passwordView)
    delegate.go2PasswordFragment(context, title, cacheBean, iPayPasswordCallback, isHome, type, text)

    return delegate
}

fun go2RiskPage(manager: FragmentManager?, cacheBean: PaymentCacheBean, callback: IExcuteBlockProcess, isHome: Boolean = false) {
    if (manager != null) {
        // The two parts of the returned pair become the first two arguments of the risk fragment.
        val localPair = RiskManageHelper.buildHalfRiskData(cacheBean)
        // When the home is showing, the caller's isHome decides; with no home, the value is always
        // true. For example, isHome=false gives false with a home and true without one.
        val isReplace = if (isHalfHomeShowing(manager)) isHome else true
        go2HalfFragment(
            manager,
            RichVerificationHelper.buildRiskFragment(
                localPair.first, localPair.second, callback, isReplace
            )
        )
    }
}

/**
 * Returns false only for a null manager. With transition true it returns true at once, although
 * the guide appears later, after the result page reports success.
 */
fun go2PasswordGuide(
    fragmentManager: FragmentManager?,
    cacheBean: CacheBean?,
    callback: PayForChoiceFragment.OperationCallback,
    transition: Boolean = false
): Boolean {
    if (fragmentManager == null) return false

    // This local function captures manager, cacheBean and callback so it can also run later from
    // the result-page callback.
    fun showGuide() {
        val guideFragment = PayForChoiceFragment.newInstance(
            PayForChoiceFragment.OPEN_PASSWORD_GUIDE, callback
        )
        if (!isHalfHomeShowing(fragmentManager)) {
            // With no home yet, the cancel hook is stored on the new home, so dismissing the home
            // reports onCancel with the guide fragment.
            go2HomeFragment(fragmentManager, cacheBean, guideFragment, object : CtripDialogHandleEvent {
                override fun callBack() {
                    callback.onCancel(guideFragment)
                }
            })
        } else {
            go2NextFragment(
                fragmentManager, guideFragment, R.id.pay_halfscreen_content_fl, cacheBean
            )

            // With a home already present, its mCallBack is overwritten so cancelling reports this
            // guide, and any earlier callback is replaced.
            getHalfHomeFragment(fragmentManager)?.let { fragment ->
                if (fragment is PayHomeHalfScreenFragment) {
                    fragment.mCallBack = object : CtripDialogHandleEvent{
                        override fun callBack() {
                            callback.onCancel(guideFragment)
                        }
                    }
                }
            }
        }
    }
    if (transition) {
        go2ResultFlowPage(fragmentManager, object : ResultCallback<Void, Void> {
            override fun onResult(result: Result<Void>?): Void? {
                showGuide()
                return null
            }
        })
    } else {
        showGuide()
    }

    return true
}

/**
 * resultCallback receives onResult(null) only from the page's onSuccess; cancelling the page does
 * nothing. With a null manager nothing is shown and the callback never fires.
 */
fun go2ResultFlowPage(fragmentManager: FragmentManager?, resultCallback: ResultCallback<Void, Void>?) {
    if (fragmentManager == null) return
    val callback = object : PayForChoiceFragment.OperationCallback {
        override fun onSuccess(f: Fragment) {
            resultCallback?.onResult(null)
        }

        override fun onCancel(f: Fragment) {
        }
    }

    go2HalfFragment(
        fragmentManager,
        ResultFlowFragment.newInstance(
            2, R.drawable.pay_icon_operate_result_oval_ripple, getString(R.string.pay_success), null, callback)
    )
}

/**
 * The fingerprint guide uses replaceWithHalfFragment, so it replaces the top content instead of
 * stacking. With transition true the result is true before the guide exists, since the guide is
 * built only when the result page succeeds.
 */
fun go2FingerprintGuidePage(manager: FragmentManager?,
                            cacheBean: CacheBean? = null,
                            callback: PayForChoiceFragment.OperationCallback, transition: Boolean
): Boolean {

    fun showFingerprintGuide(): Boolean {
        if (manager == null) return false
        val fragment = PayForChoiceFragment.newInstance(
            0, callback
        )
        replaceWithHalfFragment(manager, fragment, cacheBean)
        return true
    }

    if (transition) {
        go2ResultFlowPage(manager, object : ResultCallback<Void, Void> {
            override fun onResult(result: Result<Void>?): Void? {
                showFingerprintGuide()
                return null
            }
        })
        return true
    } else {
        return showFingerprintGuide()
    }

}

/**
 * Compares the keyboard height with the space below the child's bottom edge, which is measured in
 * parent coordinates. For example, with a parent height of 1000 and a bottom of 700 the space is
 * 300: a 350 keyboard gives true, and a 250 keyboard gives false.
 */
fun keyboardCoveredWithContent(child: View, parent: ViewGroup, keyboardHeight: Int): Boolean {
    // Only direct children have a bottom measured against this parent; any other view gives false.
    if (child.parent != parent) return false

    val btm = child.bottom
    val parentHeight: Int = parent.height
    Log.e("keyboardCovered","btm:$btm, parentHeight:$parentHeight, parentHeight - btm :${parentHeight - btm}, keyboardHeight:$keyboardHeight")
    return keyboardHeight > parentHeight - btm
}

/**
 * True only when the top content is a PayPasswordFragment that is visible and not being removed.
 * Both branches return a non-null value.
 */
fun isHalfPasswordFragmentShowing(fragmentManager: FragmentManager?): Boolean? {
    val fragment = getTopHalfScreenFragment(fragmentManager)
    return if (fragment is PayPasswordFragment) {
        fragment.isVisible && !fragment.isRemoving
    } else {
        false
    }
}

/**
 * Returns the top content only when it is a PayCardHalfFragment, and null otherwise.
 */
fun getPayCardHalfFragmentShowing(fragmentManager: FragmentManager?): PayCardHalfFragment? {
    val fragment = getTopHalfScreenFragment(fragmentManager)
    return if (fragment is PayCardHalfFragment) {
        fragment
    } else {
        null
    }
}


/**
 * Looks up the content by container id, not by tag.
 */
fun getTopHalfScreenFragment(fragmentManager: FragmentManager?): Fragment? {
    return if (fragmentManager != null) {
        val f = fragmentManager.findFragmentById(R.id.pay_halfscreen_content_fl)
        // A fragment in the middle of removal is treated as absent, so callers do not act on one
        // that is already leaving.
        if (f != null && f.isRemoving) {
            return null
        }
        f
    } else null

}


/**
 * Clearing is left to the home's removeAllFragment. Without a home this does nothing.
 */
fun removeHalfScreenAllFragment(fragmentManager: FragmentManager?) {
    val fragment = getHalfHomeFragment(fragmentManager)
    if (fragment is PayHomeHalfScreenFragment) {
        fragment.removeAllFragment()
    }
}

/**
 * Half the height of the activity's content view, truncated; for example 1921 gives 960. A null
 * activity or an unmeasured view gives 0.
 */
fun getHalfFragmentContentHeight(activity: Activity?): Int {
    val rootView = activity?.findViewById<View>(android.R.id.content)
    val rvHeight = rootView?.height ?: 0
    return (rvHeight * 0.5f).toInt()
}

/**
 * Shows the home and the top content in a single transaction. commitAllowingStateLoss lets this
 * run after state is saved, but the change may be lost if the activity is later restored.
 */
fun showHalfHomeFragment(manager: FragmentManager?) {
    manager?.apply {
        val halfHomeFragment = findFragmentByTag(PayHomeHalfScreenFragment::class.java.name)
        val topContentFragment = getTopHalfScreenFragment(this)
        beginTransaction().apply {
            halfHomeFragment?.let {
                show(it)
            }
            topContentFragment?.let {
                show(it)
            }
        }.commitAllowingStateLoss()
    }
}

/**
 * Mirrors showHalfHomeFragment. A home hidden this way still counts as showing for
 * isHalfHomeShowing, because it is not being removed.
 */
fun hideHalfHomeFragment(manager: FragmentManager?) {
    manager?.apply {
        val halfHomeFragment = findFragmentByTag(PayHomeHalfScreenFragment::class.java.name)
        val topContentFragment = getTopHalfScreenFragment(this)
        beginTransaction().apply {
            halfHomeFragment?.let {
                hide(it)
            }
            topContentFragment?.let {
                hide(it)
            }
        }.commitAllowingStateLoss()
    }
}
