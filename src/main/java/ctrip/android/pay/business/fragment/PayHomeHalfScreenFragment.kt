package ctrip.android.pay.business.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.business.R
import ctrip.android.pay.business.listener.IFragmentCallback
import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.base.component.CtripServiceFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent

class PayHomeHalfScreenFragment : CtripServiceFragment(), IFragmentCallback {

    var mFragmentContent: ViewGroup? = null
    //内容fragment
    private var mContentFragment: PayBaseHalfScreenFragment? = null

    //移除时优先交给此回调处理
    var mCallBack : CtripDialogHandleEvent? = null

    //回调给父控件
    var mRestParentViewCallback : CtripDialogHandleEvent? = null

    //是否有背景色
    var isShowBackground : Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var rootView = inflater.inflate(R.layout.pay_half_inputscreen_layout, null)
        val bgView = rootView?.findViewById<View>(R.id.pay_halfscreen_bg)
        mFragmentContent = rootView?.findViewById<ViewGroup>(R.id.pay_halfscreen_content_fl) as ViewGroup
        //修改页面导致fragment被穿透
        bgView?.setOnClickListener(null)
        addContentFragment(fragmentManager, mContentFragment, R.id.pay_halfscreen_content_fl, mViewData)
        if (isShowBackground) {
            if (bgView != null) {
                val alphAnimation = AlphaAnimation(0f, 1f)
                alphAnimation.duration = 600L
                // Keeps the background at full alpha once the 600 ms fade-in ends.
                alphAnimation.fillAfter = true
                bgView.startAnimation(alphAnimation)
            }
        } else {
            bgView?.visibility = View.GONE
        }
        return rootView
    }


    companion object {
        fun newInstance(contentFragment: PayBaseHalfScreenFragment): PayHomeHalfScreenFragment {
            val gifthomeHalfScreenFragment = PayHomeHalfScreenFragment()
            contentFragment.isHomeFragment = true
            gifthomeHalfScreenFragment.mContentFragment = contentFragment
            return gifthomeHalfScreenFragment
        }
    }

    override fun hideFragment() {

    }

    /**
     * 移除Fragment
     */
    override fun removeFragment() {
        // When mCallBack is set, it alone decides what happens and removeAllFragment is not called
        // here.
        if (mCallBack != null) {
            mCallBack?.callBack()
        } else {
            removeAllFragment()
        }
    }

    /**
     * 设置回调
     */
    fun setRestParentViewCallback(callback : CtripDialogHandleEvent?) {
        mRestParentViewCallback = callback
    }


    /**
     * 移除掉所有的fragment
     */
    public fun removeAllFragment() {
        //先还原父类为默认状态
        mRestParentViewCallback?.callBack()
        //获取所有的fragment数量
        var fragmentCount : Int? = mFragmentContent?.getChildCount()
        // A child count above zero is used as is and the saved copy is dropped. An empty or
        // missing container falls back to the count kept by onSaveInstanceState, which is read and
        // cleared in one call.
        if (fragmentCount != null && fragmentCount > 0) {
            PayDataStore.removeValue("halfScreenCount")
        } else {
            fragmentCount = PayDataStore.removeValue("halfScreenCount") as? Int
        }
        //移除所有的fragment
        if (fragmentCount != null && fragmentCount > 0) {
            run {
                var i = 1
                // Removes the top fragment in the content container once per counted child. With a
                // count of 2, two passes run.
                while (i <= fragmentCount) {
                    removeFragmentById(fragmentManager, R.id.pay_halfscreen_content_fl)
                    i++
                }
            }
        }
        // Removes this host fragment itself last, after its children.
        CtripFragmentExchangeController.removeFragment(fragmentManager, this)
    }

    /**
     * 移除fragment
     * @param fragmentManager fragmentManager
     * @param id 需要remove掉的id
     */
    public fun removeFragmentById(fragmentManager : FragmentManager?, id : Int) {
        try {
            var fragment: Fragment? = null
            if (fragmentManager != null) {
                fragment = fragmentManager?.findFragmentById(id)
            }

            if (fragment != null) {

                try {
                    // Pops the back stack up to and including this fragment's tag, then also
                    // removes the fragment directly in case it was added without a back stack
                    // entry.
                    fragmentManager?.popBackStackImmediate(fragment.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
                } catch (e: Exception) {
                    PayLogUtil.logExceptionWithTag(e, "o_pay_pop_fragment_error")
                }

                val ft = fragmentManager?.beginTransaction()
                if (ft != null) {
                    ft.remove(fragment)
                    ft.commitAllowingStateLoss()
                }

                // Runs the removal at once so the next findFragmentById call sees the fragment
                // beneath.
                fragmentManager?.executePendingTransactions()
            }
        } catch (e: Exception) {
            PayLogUtil.logExceptionWithTag(e, "o_pay_remove_fragment_error")
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        var count = mFragmentContent?.getChildCount()
        if (count != null) {
            // Saved so that removeAllFragment still knows how many fragments to remove after the
            // view is recreated.
            PayDataStore.putValue("halfScreenCount", count)
        }
    }

    public override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }
}
