package ctrip.android.pay.business.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.RelativeLayout

import ctrip.android.pay.business.R
import ctrip.android.pay.business.anim.AnimationProvider
import ctrip.android.pay.business.bankcard.ivew.IUiTemplate
import ctrip.android.pay.business.fragment.view.PayHalfScreenView
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.base.component.CtripServiceFragment
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.DeviceUtil

/**
 * 半屏页面基类
 */
abstract class PayBaseHalfScreenFragment: CtripServiceFragment(), IUiTemplate, IOnKeyBackEvent{

    protected var mRootView: PayHalfScreenView? = null
    val payRootView: PayHalfScreenView?
        get() = mRootView
    protected var mIsHaveTitle = true // 是否有标题栏
    protected var mIsHaveBottom = true // 是否有底部按钮
    protected var mBottomText = R.string.pay_riskctrl_confirm.getString() // 底部按钮默认信息
    protected var mBottomTopMarginDPId = R.dimen.DP_25  // 底部按钮的上部间隔
    protected var mIsRetainAlert = false  //是否显示挽留弹窗 false不显示 true显示
    protected var mDialogContextResId = R.string.pay_alert_pay_again  //挽留弹窗提示文案
    protected var mPositiveTxtResId = R.string.pay_fast_continue_pay  //挽留弹窗确认文案
    protected var mFromHeight = 0 //动画起始高度
    protected var mIsLoading = false  //loading状态
    protected var mBottomOriginalStr: CharSequence? = ""  //底部原有文字
    protected var mIsDirectClose = false  // 是否直接关闭整个半屏
    var mIsFastPay = false
    var mParentView: ViewGroup? = null //通过设置父View的高度实现动画
    protected var mContentHeight = DeviceUtil.getPixelFromDip(450f)
    protected var btnType: Int = 0
    protected var mBottomLayoutParams: RelativeLayout.LayoutParams? = null
    protected var bottomViewLoadingText: String = ""
    protected var isInputView = false //是否为输入页面
    protected var windowHeight = 0
    var isHomeFragment = false

    abstract fun initContentView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData(savedInstanceState)
    }

    /**
     * Reads "fromHeight" from the arguments, which setFromHeight stores there; it stays 0 when
     * never set, and 0 turns off the open and close animations.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.apply {
            mFromHeight = getInt("fromHeight", 0)
        }
        // initPresenter and initParams must run before PayHalfScreenView is built, because the
        // constructor takes the title, bottom, text and height fields that subclasses set in them.
        initPresenter()
        initParams()
        // Throws if the fragment is not attached to a context.
        val context: Context = this.context!!

        mRootView = PayHalfScreenView(context, initContentView(), mIsHaveTitle, mIsHaveBottom, mBottomText, mBottomTopMarginDPId, btnType, mBottomLayoutParams, getContentHeight(), isInputView, windowHeight)
        mRootView?.apply {
            // Pins the page to the bottom of its container at the content height, with the top
            // margin supplied by the subclass.
            var layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this@PayBaseHalfScreenFragment.getContentHeight())
            layoutParams.topMargin = this@PayBaseHalfScreenFragment.getContentTopMargin()
            layoutParams.gravity = Gravity.BOTTOM
            setLayoutParams(layoutParams)
        }
        mRootView?.minimumHeight = DeviceUtil.getPixelFromDip(250f)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        // The parent view belongs to the activity's layout. When it is absent, the title and view
        // still initialise but no height animation runs.
        mParentView = activity?.findViewById(R.id.pay_half_screen_content_parent)
        initTitle()
        initView()
        if (null == mParentView) return
        if (checkHeight()) {
            mParentView?.run {
                // Sets the parent to the start height before animating, so the first frame does
                // not show the full content height.
                layoutParams?.height = mFromHeight
            }
            performPageAnimation(mFromHeight, getContentHeight())
        }
    }

    /**
     * 初始化fragment的顶部属性
     */
    private fun initTitle(){
        // The first half screen page hides its back icon; every other page hides its close icon
        // instead.
        if(isHomeFragment){
            mRootView?.titleView?.setBackSvgShow(View.INVISIBLE)
        } else {
            mRootView?.titleView?.setCloseSvgVisibility(View.INVISIBLE)
        }
    }

    /**
     * 初始化监听
     */
    private fun initListener(){
        mRootView?.titleView?.run {
            this.setBackSvgClickListener { clickKeyBack() }
                ?.setCloseSvgClickListener { clickCloseIcon() }
        }
    }


    override fun initData(savedInstanceState: Bundle?) {

    }

    open fun initParams(){
        
    }

    /**
     * Always true, so back key events never pass on to the activity's default handling.
     */
    override fun consumeKeyBackEvent(): Boolean {
        return true
    }

    /**
     * 点击返回退出当前的fragment
     */
    open fun clickKeyBack() {
        goBack()
    }

    /**
     * 点击右上角关闭按钮关闭半屏页面
     */
    open fun clickCloseIcon(){
        if(mIsRetainAlert){
            showPayRetainAlert()
        }else{
            removeHalfFragment()
        }
    }

    /**
     * 弹出挽留弹框
     */
    fun showPayRetainAlert() {
        // Hides the home half screen while the alert shows. Continue brings it back, and give up
        // removes the whole half screen.
        hideHalfHomeFragment(fragmentManager)
        AlertUtils.showExcute(this@PayBaseHalfScreenFragment, "", getString(mDialogContextResId),
            getString(mPositiveTxtResId), getString(R.string.pay_gave_up), "DIALOG_TAG_PAY_RETAIN_ALERT",
            false, false,
            //继续支付
            object : CtripDialogHandleEvent {
            override fun callBack() {
                showHalfHomeFragment(fragmentManager)
            }
        },
            //直接返回
            object : CtripDialogHandleEvent {
            override fun callBack() {
                removeHalfFragment()
            }
        })
    }

    /**
     * 删除半屏页面
     */
    private fun removeHalfFragment(){
        (fragmentManager?.findFragmentByTag(PayHomeHalfScreenFragment::class.java.name)
                as? PayHomeHalfScreenFragment)?.removeFragment()
    }

    /**
     * 恢复postParent的回调
     */
    protected fun setResetParentViewCallBack(callBack: CtripDialogHandleEvent?) {
        (fragmentManager?.findFragmentByTag(PayHomeHalfScreenFragment::class.java.name)
                as? PayHomeHalfScreenFragment)?.setRestParentViewCallback(callBack)
    }
    
    /**
     * 页面内容的顶部间距, 在页面子类实现
     */
    open fun getContentTopMargin() = 0

    open fun getContentHeight(): Int{
        return mContentHeight
    }

    fun setContentHeight(height: Int){
        mContentHeight = height
    }

    /**
     * 传入半屏高度
     */
    fun setFromHeight(height: Int){
        // Creates the arguments bundle on demand so the height can be stored before the view is
        // created.
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments?.apply {
            putInt("fromHeight", height)
        }
    }

    override fun goBack() {
        super.goBack()
        // Runs the opening animation in reverse, from the content height back to fromHeight.
        if (checkHeight()) {
            mParentView?.run {
                layoutParams?.height = getContentHeight()
            }
            performPageAnimation(getContentHeight(), mFromHeight)
        }
    }

    /**
     * 弹窗动画
     */
    private fun performPageAnimation(from: Int, to: Int) {
        AnimationProvider()
            .setDuration(350)
            .setAnimationValueUpdatedListener(object : AnimationProvider.ValueUpdatedListener {
                override fun onUpdated(value: Int) {
                    val lp = mParentView?.layoutParams
                    // Skips requestLayout when the animated value has not changed the height.
                    if (lp != null && lp.height == value) {
                        return
                    }
                    lp?.height = value
                    mParentView?.let{
                        if(it is ViewParent){
                            it.requestLayout()
                        }
                    }
                }
            })
            .setAnimationListener(object : AnimationProvider.AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation?) {
                    mParentView?.run {
                        // After the animation the parent goes back to WRAP_CONTENT, so later
                        // content changes resize it instead of leaving a fixed height.
                        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            })
            .attach(mParentView)
            .start(from, to)
    }


    /**
     * 判断高度是否需要进行动画修改
     */
    private fun checkHeight(): Boolean {

        // No animation when no start height was given (0 or less) or when it already equals the
        // content height.
        if (mFromHeight <= 0 || mFromHeight == getContentHeight()) {
            return false
        }
        return true
    }

    open fun customTag(): String? = null

    /**
     * 显示支付loading
     */
    open fun showPayLoading() {
        mIsLoading = true
        // Saves the button text before the loading text replaces it, so hidePayLoading can put it
        // back.
        mBottomOriginalStr = mRootView?.bottomView?.getTextView()?.text   // 先存储文字
        mRootView?.bottomView?.getTextView()?.text = bottomViewLoadingText    // 设置loadingview文字
        mRootView?.setLoading(mIsLoading)
        mRootView?.bottomView?.showPayInfoLoadingViewAndStartAnim()
    }

    /**
     * 隐藏支付loading
     */
    open fun hidePayLoading() {
        // Does nothing unless loading is showing. A null or blank saved text is not restored, so
        // the loading text stays on the button.
        if (mIsLoading) {
            mIsLoading = false
            mRootView?.setLoading(mIsLoading)
            mRootView?.bottomView?.hidePayInfoLoadingViewAndStopAnim()
            if (!(mBottomOriginalStr.isNullOrBlank())) {
                mRootView?.bottomView?.getTextView()?.text = mBottomOriginalStr
            }
        }
    }

    fun showHookIcon() {
        mRootView?.bottomView?.showPayHookIconAndStartAnim()
    }

    /**
     * 设置成功时的点击事件
     */
    fun setPaySuccessCallBack(callBack: CtripDialogHandleEvent?) {
        mRootView?.bottomView?.setHookIconCallBack(callBack)
    }

    protected fun getPaySuccessCallBack(): CtripDialogHandleEvent? {
        return mRootView?.bottomView?.getHookIconCallBack()
    }

    override fun initPresenter() {}

    fun getPayRootView() = mRootView


}
