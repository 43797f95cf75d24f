package ctrip.android.pay.business.fragment

import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment
import ctrip.base.component.CtripBaseFragment
import ctrip.base.component.CtripServiceFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.StringUtil

fun showHalfHomeFragment(manager: FragmentManager?) {
    manager?.let { fragmentManager ->
        val homeFragment = fragmentManager.findFragmentByTag(PayHomeHalfScreenFragment::class.java.name)
        val topFragment = getTopHalfScreenFragment(fragmentManager)
        fragmentManager.beginTransaction().apply {
            homeFragment?.let {
                show(it)
            }
            topFragment?.let {
                show(it)
            }
            // commitAllowingStateLoss lets this run after state is saved, but the show may be lost
            // if the activity is restored.
            commitAllowingStateLoss()
        }
    }
}

fun isFragmentAdded(manager: FragmentManager?, tag: String): Boolean {
    manager?.findFragmentByTag(tag)?.let {
        return it.isAdded
    }
    // False when the manager is null or no fragment has the tag.
    return false
}

fun hideHalfHomeFragment(manager: FragmentManager?) {
    manager?.let { fragmentManager ->
        val homeFragment = fragmentManager.findFragmentByTag(PayHomeHalfScreenFragment::class.java.name)
        val topFragment = getTopHalfScreenFragment(fragmentManager)
        fragmentManager.beginTransaction().apply {
            homeFragment?.let {
                hide(it)
            }
            topFragment?.let {
                hide(it)
            }
            commitAllowingStateLoss()
        }
    }
}


fun removeHalfScreenAllFragment(fragmentManager: FragmentManager?) {
    (getHalfHomeFragment(fragmentManager) as? PayHomeHalfScreenFragment)?.removeAllFragment()
}


fun getTopHalfScreenFragment(fragmentManager: FragmentManager?): Fragment? {
    return fragmentManager?.findFragmentById(R.id.pay_halfscreen_content_fl)?.let {
        // A fragment already being removed counts as absent, so callers do not show, hide or cast
        // a page that is on its way out.
        if (it.isRemoving) null else it
    }
}

fun getPayCardHalfFragmentShowing(fragmentManager: FragmentManager?): PayCardHalfFragment? =
    getTopHalfScreenFragment(fragmentManager) as? PayCardHalfFragment


fun go2NextFragment(fragmentManager: FragmentManager, fragment: PayBaseHalfScreenFragment, contentResId: Int = R.id.pay_halfscreen_content_fl, targetViewData: CacheBean? = null) {
    CtripActionLogUtil.logTrace("o_pay_goto_next_fragment", "fragment ${fragment::class.java.simpleName}")
    // A blank customTag falls back to the default tag, fragment.tagName.
    if (fragment.customTag().isNullOrBlank()) addFragment(fragmentManager, fragment, contentResId, targetViewData)
    else {
        addFragment(fragmentManager, fragment, contentResId, targetViewData,
                fragment.customTag())
    }
}

/**
 *
 * @param  fragmentManager  FragmentManager
 * @param  fragment PayBaseHalfScreenFragment 跳转目的地的
 * @param  targetViewData 跳转时传递的参数
 * @param  callback 回调
 */
@JvmOverloads
fun go2FastPayHalfFragment(fragmentManager: FragmentManager, fragment: PayBaseHalfScreenFragment,
                           targetViewData: CacheBean? = null, callback: CtripDialogHandleEvent? = null) {
    CtripActionLogUtil.logTrace("o_pay_goto_half_fragment", "fragment ${fragment::class.java.simpleName}")
    // When the home is up, the target becomes the next page inside it. Otherwise a new home wraps
    // the target. This variant opens the home without its background.
    if (isHalfHomeShowing(fragmentManager)) {
        go2NextFragment(fragmentManager, fragment, targetViewData = targetViewData)
    } else {
        go2HomeFragment(fragmentManager, targetViewData, fragment, callback, false)
    }
}

@JvmOverloads
fun go2HalfFragment(fragmentManager: FragmentManager, fragment: PayBaseHalfScreenFragment,
                    targetViewData: CacheBean? = null, callback: CtripDialogHandleEvent? = null) {
    CtripActionLogUtil.logTrace("o_pay_goto_half_fragment", "fragment ${fragment::class.java.simpleName}")
    if (isHalfHomeShowing(fragmentManager)) {
        go2NextFragment(fragmentManager, fragment, targetViewData = targetViewData)
    } else {
        // Same routing as go2FastPayHalfFragment, but here the home shows its background.
        go2HomeFragment(fragmentManager, targetViewData, fragment, callback)
    }
}

/**
 * 去往半屏主页
 * @param  fragmentManager supportFragmentManager
 * @param  cacheBean 所带参数
 */
fun go2HomeFragment(fragmentManager: FragmentManager, cacheBean: CacheBean?,
                    fragment: PayBaseHalfScreenFragment, callback: CtripDialogHandleEvent? = null, isShowBackground:Boolean = true) {
    PayHomeHalfScreenFragment.newInstance(fragment).apply {
        callback?.apply {
            mCallBack = this
        }
        // 是否显示半屏弹起场景的背景
        this.isShowBackground = isShowBackground
    }.apply {
        go2FragmentWithoutAnimation(fragmentManager, this, cacheBean)
    }
    CtripActionLogUtil.logTrace("o_pay_goto_home_fragment", "fragment ${fragment::class.java.simpleName}")
}

fun go2FragmentWithoutAnimation(fragmentManager: FragmentManager, trargetFragment: CtripServiceFragment, targetViewData: CacheBean? = null) {
    val target = trargetFragment as Fragment
    setArguments(target, targetViewData)
    fragmentManager.beginTransaction().apply {
        // The home is added straight to the activity content with no animation and no back stack
        // entry.
        add(android.R.id.content, target, trargetFragment.tagName)
        commitAllowingStateLoss()
    }
}

fun isHalfHomeShowing(fragmentManager: FragmentManager?): Boolean {
    getHalfHomeFragment(fragmentManager)?.let {
        // True unless the home fragment is both invisible and being removed. A home that is only
        // hidden still counts as showing, so new pages are pushed into it rather than creating a
        // second home.
        return !(!it.isVisible && it.isRemoving)
    }
    return false
}

fun getHalfHomeFragment(fragmentManager: FragmentManager?): Fragment? {
    return fragmentManager?.findFragmentByTag(PayHomeHalfScreenFragment::class.java.name)
}

fun addFragment(fragmentManager: FragmentManager, fragment: CtripBaseFragment, contentResId: Int = android.R.id.content, targetViewData: CacheBean? = null,
                tag: String? = fragment.tagName) {
    val target = fragment as Fragment
    setArguments(target, targetViewData)
    CtripFragmentExchangeController.addFragment(fragmentManager, target, contentResId, tag,
            R.anim.pay_fragment_in, R.anim.pay_fragment_out,
            R.anim.pay_fragment_close_in, R.anim.pay_fragment_close_out)
}

private fun setArguments(trargetFragment: Fragment, targetViewData: CacheBean?) {
    targetViewData?.run {
        val bundle = Bundle()
        val exchangeModel = CtripPageExchangeModel().apply {
            setViewData(this@run)
        }
        bundle.putParcelable("CtripBaseExchangeModel", exchangeModel)

        // Existing arguments are merged, not replaced, so keys set before this call survive. Only
        // the exchange model key is overwritten. A null targetViewData leaves the arguments
        // untouched.
        trargetFragment.arguments?.let {
            it.putAll(bundle)
        } ?: run {
            trargetFragment.arguments = bundle
        }
    }
}

fun addContentFragment(supportFragmentManager: FragmentManager?, targetFragment: PayBaseHalfScreenFragment?, contentResId: Int = android.R.id.content, targetViewData: CacheBean? = null) {
    if (targetFragment == null) return
    val tag = if (StringUtil.emptyOrNull(targetFragment.customTag())) targetFragment.tagName else targetFragment.customTag()
    val fragment = targetFragment as Fragment
    setArguments(fragment, targetViewData)
    supportFragmentManager?.beginTransaction()?.apply {
        // Only the enter animation is set. Exit and pop use none.
        setCustomAnimations(R.anim.pay_anim_fragment_bottom_in, 0, 0, 0)
        add(contentResId, fragment, tag)
        // The back stack entry has the same name as the tag, so it can be popped by that tag.
        addToBackStack(tag)
        commitAllowingStateLoss()
    }
}

fun removeFragment(fragmentManager: FragmentManager?, tartgetFragment: Fragment) {
    val homeFragment = getHalfHomeFragment(fragmentManager)
    if (homeFragment is PayHomeHalfScreenFragment) {
        val container = homeFragment.view?.findViewById<ViewGroup>(R.id.pay_halfscreen_content_fl) as? ViewGroup
        // One child means only the page being closed is left in the container. Removing just that
        // page would leave an empty half screen, so the whole home is closed instead. If no
        // PayHomeHalfScreenFragment is found, nothing is removed.
        if (container != null && container.childCount == 1) {
            // 只剩主屏幕时调用removeFragment关闭整个半屏弹起
            homeFragment.removeFragment()
        } else {
            CtripFragmentExchangeController.removeFragment(fragmentManager, tartgetFragment)
        }
    }
}
