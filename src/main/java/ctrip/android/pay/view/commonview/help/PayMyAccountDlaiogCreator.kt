/*
 * Turns a supplied account-info root view into a dismissible overlay inside a fragment. The root
 * fades in after its first layout and fades out when cancel is pressed or its parent is tapped.
 * When that fade-out ends, the fragment registered under the caller's tag is removed.
 * createPayAccountInfoDialog must run first: it stores the tag and installs the listeners and
 * animations, then returns the root view, or null when the fragment supplied no context. Context
 * and fragment manager are read once at construction, so a null fragment leaves both null.
 */
package ctrip.android.pay.view.commonview.help

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getAnimation
import ctrip.android.pay.view.commonview.MyAccountInfoView
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

class PayMyAccountDlaiogCreator(
        fragment: Fragment?,
        private val mRootView: View?,
        private val handleCallback: CtripDialogHandleEvent?) {

    private var mContext: Context? = null
    private var mFragmentManager: FragmentManager? = null
    private var mTag: String? = null
    private var mFadeIn: Animation? = null
    private var mFadeOut: Animation? = null

    init {
        mContext = fragment?.context
        mFragmentManager = fragment?.fragmentManager
    }

    fun getHandleCallback(): CtripDialogHandleEvent? {
        if (ASMUtils.getInterface("16ab88d8cc99b35e547dda6da157ae91", 4) != null) {
            return ASMUtils.getInterface("16ab88d8cc99b35e547dda6da157ae91", 4)
                .accessFunc(4, arrayOf<Any?>(), this) as CtripDialogHandleEvent?
        }
        // Returns the constructor's callback unchanged, or null when none was given.
        return if (handleCallback != null) handleCallback else null
    }

    fun createPayAccountInfoDialog(tag: String?): View? {
        if (ASMUtils.getInterface("16ab88d8cc99b35e547dda6da157ae91", 1) != null) {
            return ASMUtils.getInterface("16ab88d8cc99b35e547dda6da157ae91", 1)
                .accessFunc(1, arrayOf<Any?>(tag), this) as View?
        }
        // Without a context the animations cannot be loaded, so nothing is wired and the caller
        // gets null.
        if (mContext == null)
            return null

        // The tag must be stored before any fade-out can end, because onAnimationEnd removes the
        // fragment by this tag.
        mTag = tag
        // This runs before initAnimation, which works because the click listener reads the
        // mFadeOut field only when clicked, not when registered.
        setCancelListener()
        initAnimation()

        return mRootView
    }


    private fun setCancelListener() {
        if (ASMUtils.getInterface("16ab88d8cc99b35e547dda6da157ae91", 2) != null) {
            ASMUtils.getInterface("16ab88d8cc99b35e547dda6da157ae91", 2).accessFunc(2, arrayOf<Any?>(), this)
            return
        }
        // Only a MyAccountInfoView exposes a cancel hook; any other root gets no cancel handling,
        // leaving the parent tap as its dismissal path.
        if (mRootView is MyAccountInfoView) {
            (mRootView as MyAccountInfoView).apply {
                setCancelClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (ASMUtils.getInterface("927d6d810c4f5f4fe793d8eb6dac6984", 1) != null) {
                            ASMUtils.getInterface("927d6d810c4f5f4fe793d8eb6dac6984", 1)
                                .accessFunc(1, arrayOf<Any?>(v), this)
                            return
                        }
                        // Starting the shared fade-out leads to onAnimationEnd, which removes the
                        // fragment.
                        mRootView?.startAnimation(mFadeOut)
                    }
                })
            }
        }
    }

    private fun initAnimation() {
        if (ASMUtils.getInterface("16ab88d8cc99b35e547dda6da157ae91", 3) != null) {
            ASMUtils.getInterface("16ab88d8cc99b35e547dda6da157ae91", 3).accessFunc(3, arrayOf<Any?>(), this)
            return
        }

        // Both animations come from the pay animation resources with 400 passed as the duration
        // argument.
        mFadeIn = getAnimation(mContext,R.anim.pay_common_fade_in,true, 400)
        mFadeOut = getAnimation(mContext,R.anim.pay_common_fade_out,true,400)
        // Fade-in waits for the first global layout so the view is attached and measured; the
        // listener removes itself so it runs only once.
        mRootView?.viewTreeObserver?.addOnGlobalLayoutListener(object:
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if(ASMUtils.getInterface("8a3b706a56531d023b7e315cc7b5964a",1)!=null){
                    ASMUtils.getInterface("8a3b706a56531d023b7e315cc7b5964a",1).accessFunc(1,arrayOf<Any?>(),this)
                    return
                }

                mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                mRootView?.startAnimation(mFadeIn)
                // The root's parent must be a non-null FrameLayout, otherwise this cast throws.
                val   b = mRootView?.parent as FrameLayout
                b?.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        if(ASMUtils.getInterface("f97e83c5973c27fd1d1d2fa1e0dafc86",1)!=null){
                            ASMUtils.getInterface("f97e83c5973c27fd1d1d2fa1e0dafc86",1).accessFunc(1, arrayOf<Any?>(v),this)
                            return
                        }
                        // Here the parent, not just the root, fades out. Because it is the same
                        // mFadeOut instance, its end still removes the fragment.
                        b?.startAnimation(mFadeOut)
                    }
                })
            }
        })
        // One listener serves every use of mFadeOut, so both dismissal paths share the start
        // callback and the fragment removal.
        mFadeOut?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                if(ASMUtils.getInterface("d76bb429064a485cb99c1f931f2a0bf8",2)!=null){
                    ASMUtils.getInterface("d76bb429064a485cb99c1f931f2a0bf8",2).accessFunc(2,arrayOf<Any?>(animation),this)
                    return
                }
                // The fragment is removed by the stored tag through the manager captured in init.
                CtripFragmentExchangeController.removeFragment(mFragmentManager, mTag)
            }

            override fun onAnimationRepeat(animation: Animation) {
                if(ASMUtils.getInterface("d76bb429064a485cb99c1f931f2a0bf8",3)!=null){
                    ASMUtils.getInterface("d76bb429064a485cb99c1f931f2a0bf8",3).accessFunc(3,arrayOf<Any?>(animation),this)
                    return
                }
            }

            override fun onAnimationStart(animation: Animation) {
                if(ASMUtils.getInterface("d76bb429064a485cb99c1f931f2a0bf8",1)!=null){
                    ASMUtils.getInterface("d76bb429064a485cb99c1f931f2a0bf8",1).accessFunc(1,arrayOf<Any?>(animation),this)
                    return
                }
                // This fires when the fade-out begins, not the fade-in, so the callback signals
                // the start of dismissal.
                getHandleCallback()?.callBack()
            }
        })

    }
}
