/*
 * Helpers that attach payment fragments to a FragmentManager, list a manager's fragments, and
 * screen numeric passwords against the six-digit patterns described in their comments. Each
 * fragment helper calls setArguments first, which wraps the optional CacheBean in a
 * CtripPageExchangeModel inside the fragment's argument Bundle, and only then builds or delegates
 * the transaction. That way the data is already in the Bundle when the transaction runs. Every
 * function begins by asking ASMUtils for a handler under its own index, 1 to 6. When one is
 * returned, the arguments go to that handler and the body below is skipped.
 */
package ctrip.android.pay.view.utils

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel
import ctrip.android.pay.R
import ctrip.android.pay.view.fragment.PaymentBaseFragment
import ctrip.base.component.CtripBaseFragment
import ctrip.base.component.CtripServiceFragment

/**
 * [fragmentManager 管理Fragment]
 * [fragment 要加入的fragmen]
 * [contentResId 放置fragmen的容器ID]
 * [targetViewData 往目标Fragment传的参数]
 * [tag 查找fragment用的标签，如不设置，则用fragment.getTagName()作为标签]
 */
fun addFragment(
    fragmentManager: FragmentManager,
    fragment: CtripBaseFragment,
    contentResId: Int = android.R.id.content,
    targetViewData: CacheBean? = null,
    tag: String? = fragment.tagName
) {
    if (ASMUtils.getInterface("34d1ad81ef65d0b04c7d9123fd6a5659", 1) != null) {
        ASMUtils.getInterface("34d1ad81ef65d0b04c7d9123fd6a5659", 1)
            .accessFunc(1, arrayOf(fragmentManager, fragment, contentResId, targetViewData, tag), null)
        return
    }
    setArguments(fragment, targetViewData)
    // Passes the same four animations as replaceFragment, with the tag that falls back to
    // fragment.tagName when the caller omits it.
    CtripFragmentExchangeController.addFragment(
        fragmentManager, fragment, contentResId, tag, R.anim.pay_fragment_in, R.anim.pay_fragment_out,
        R.anim.pay_fragment_close_in, R.anim.pay_fragment_close_out
    )
}

fun replaceFragment(
    fragmentManager: FragmentManager,
    fragment: PaymentBaseFragment,
    contentResId: Int = android.R.id.content,
    targetViewData: CacheBean? = null
) {
    if (ASMUtils.getInterface("34d1ad81ef65d0b04c7d9123fd6a5659", 2) != null) {
        ASMUtils.getInterface("34d1ad81ef65d0b04c7d9123fd6a5659", 2)
            .accessFunc(2, arrayOf(fragmentManager, fragment, contentResId, targetViewData), null)
        return
    }
    setArguments(fragment, targetViewData)
    val transaction = fragmentManager.beginTransaction()
    // The four resources are the enter, exit, pop-enter and pop-exit animations, in the order
    // setCustomAnimations takes them.
    transaction.setCustomAnimations(
        R.anim.pay_fragment_in,
        R.anim.pay_fragment_out,
        R.anim.pay_fragment_close_in,
        R.anim.pay_fragment_close_out
    )
    // replace removes any fragment already in contentResId before adding this one, tagged with its
    // tagName so findFragmentByTag can locate it later.
    transaction.replace(contentResId, fragment, fragment.tagName)
    // commitAllowingStateLoss lets the commit go through even after the host's state was saved, at
    // the cost that the change can be lost if that saved state is restored.
    transaction.commitAllowingStateLoss()
}

fun go2FragmentWithoutAnimation(
    fragmentManager: FragmentManager,
    trargetFragment: CtripServiceFragment,
    targetViewData: CacheBean? = null
) {
    if (ASMUtils.getInterface("34d1ad81ef65d0b04c7d9123fd6a5659", 3) != null) {
        ASMUtils.getInterface("34d1ad81ef65d0b04c7d9123fd6a5659", 3)
            .accessFunc(3, arrayOf(fragmentManager, trargetFragment, targetViewData), null)
        return
    }
    setArguments(trargetFragment, targetViewData)
    val transaction = fragmentManager.beginTransaction()
    // Adds on top of whatever already fills the window's content view without removing it, with no
    // animations and no back stack entry recorded here.
    transaction.add(android.R.id.content, trargetFragment, trargetFragment.tagName)
    transaction.commitAllowingStateLoss()
}

private fun setArguments(trargetFragment: Fragment, targetViewData: CacheBean?) {
    if (ASMUtils.getInterface("34d1ad81ef65d0b04c7d9123fd6a5659", 4) != null) {
        ASMUtils.getInterface("34d1ad81ef65d0b04c7d9123fd6a5659", 4)
            .accessFunc(4, arrayOf(trargetFragment, targetViewData), null)
        return
    }
    // A null targetViewData leaves any existing arguments untouched.
    if (targetViewData != null) {
        val bundle = Bundle()
        val model = CtripPageExchangeModel()
        model.setViewData(targetViewData)
        bundle.putParcelable("CtripBaseExchangeModel", model)
        // Merging with putAll keeps keys a caller already placed in the arguments and only
        // overwrites the CtripBaseExchangeModel entry.
        if (trargetFragment.getArguments() == null) {
            trargetFragment.setArguments(bundle)
        } else {
            trargetFragment.getArguments()?.putAll(bundle)
        }
    }
}

fun getAllFragments(fragmentManager: FragmentManager?): List<Fragment>? {
    if (ASMUtils.getInterface("34d1ad81ef65d0b04c7d9123fd6a5659", 5) != null) {
        // The handler's result is cast, so anything other than a List or null would throw
        // ClassCastException here.
        return ASMUtils.getInterface("34d1ad81ef65d0b04c7d9123fd6a5659", 5)
            .accessFunc(5, arrayOf(fragmentManager), null) as List<Fragment>?
    }
    // A null manager yields null rather than an empty list.
    return fragmentManager?.fragments
}

fun isPasswordVaild(password: String): Boolean {
    if (ASMUtils.getInterface("34d1ad81ef65d0b04c7d9123fd6a5659", 6) != null) {
        return ASMUtils.getInterface("34d1ad81ef65d0b04c7d9123fd6a5659", 6)
            .accessFunc(6, arrayOf(password), null) as Boolean
    }
    // toInt throws NumberFormatException on non-digit input, and leading zeros vanish: "012345"
    // becomes 12345, which rule 2 rejects because 12345 - 12345 is 0.
    val passwordNumber = password.toInt()
    // short password rules
    // 1. 1 1 1 1 1 1 , all one digit is invalid
    var isvalid = passwordNumber % 111111 != 0
    // 2. 1 2 3 4 5 6, 6 5 4 3 2 1, can't all be one sequence
    isvalid = isvalid && ((passwordNumber - 12345) % 111111 != 0 && (passwordNumber + 12345) % 111111 != 0)
    // 3. 1 2 3 1 2 3 , top 3 digit cant same to last 3 digit
    isvalid = isvalid && (passwordNumber / 1000 != passwordNumber % 1000)
    // 4. difference between top 3 digit and last 3 digit cant be a multiple of 99
    isvalid = isvalid && ((passwordNumber / 1000 - passwordNumber % 1000) % 99 != 0)
    // Worked cases: 234567 fails rule 2 because 234567 - 12345 = 222222, and 765432 fails because
    // 765432 + 12345 = 777777. 456357 fails rule 4 because 456 - 357 = 99. 345234 passes every
    // rule, since none of 345234, 332889 or 357579 is a multiple of 111111, and 345 - 234 = 111
    // leaves 12 mod 99.
    return isvalid
}
