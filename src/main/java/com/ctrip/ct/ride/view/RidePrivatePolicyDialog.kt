/*
 * A full-screen dialog fragment shows the ride privacy policy in a web view and reports the user's
 * choice through an OnAuthorizeCallBack. onCreate picks the full-screen style, onCreateView makes
 * the status bar transparent and inflates the layout, and onActivityCreated sizes the title bar,
 * adds the web view and wires the listeners. A checkbox toggles whether the agree button is
 * enabled. Callers pass the callback with setListener; agreeing reports true, while the close
 * button or the title bar reports false, and each of these also dismisses the dialog.
 */
package com.ctrip.ct.ride.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseDialogFragment
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.model.http.extension.HttpUtils
import com.ctrip.ct.model.protocol.OnAuthorizeCallBack
import com.ctrip.ct.ui.widget.CorpWebView
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.DeviceUtil

/**
 *  隐私政策，agree，disagree
 */
class RidePrivatePolicyDialog: BaseDialogFragment(),View.OnClickListener {
    /**
     * Declared lateinit because only initWebView creates it, and that method can dismiss before
     * doing so; onDestroy checks isInitialized for that reason.
     */
    private lateinit var mWebView: CorpWebView
    /**
     * Stays null until setListener is called; button clicks then only dismiss and log, with
     * nothing reported.
     */
    private var mCallBack: OnAuthorizeCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, for the full-screen
        // theme to apply.
        setStyle(STYLE_NORMAL,
            R.style.DialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        //沉浸式标题栏改造
        if (dialog != null && dialog?.window !=null)
        {
            // The window has to draw the system bar background itself for the transparent
            // statusBarColor to take effect.
            dialog?.window?.apply {
                //设置状态栏沉浸
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                //设置状态栏颜色透明
                statusBarColor =
                    ContextCompat.getColor(context, R.color.transparent)
            }
        }

        return inflater.inflate(R.layout.fragment_private_policy,
            container)
    }

    override fun onResume() {
        super.onResume()
        CtripActionLogUtil.logCode("o_private_policy_dialog_onCreate")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both helpers call requireView, so they can only run after onCreateView has returned the
        // layout.
        changeMarginTop()
        initWebView()
        requireView().findViewById<View>(R.id.titleView).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.agreeBtn).setOnClickListener(this)
        requireView().findViewById<SVGImageView>(R.id.closeBtn).setOnClickListener(this)
        // Each toggle enables or disables the agree button to match the box and logs a code for
        // the new state.
        requireView().findViewById<AppCompatCheckBox>(R.id.checkBox).setOnCheckedChangeListener { _, checked ->
            requireView().findViewById<Button>(R.id.agreeBtn).isEnabled = checked
            val logCode = if (checked) "c_read_cb_checked" else "c_read_cb_unchecked"
            CtripActionLogUtil.logCode(logCode)
        }

    }

    private fun changeMarginTop() {
        requireView().findViewById<View>(R.id.titleView).layoutParams.width =
            ViewGroup.LayoutParams.MATCH_PARENT
        //标题栏高度：窗口高度的 10% 减去状态栏高度
        val screenStatusBarHeight = (DeviceUtil.getWindowHeight() * 0.1f).toInt() -
                DeviceUtil.getStatusBarHeight(FoundationContextHolder.getContext())
        requireView().findViewById<View>(R.id.titleView).layoutParams.height =
            screenStatusBarHeight
    }

    private fun initWebView() {
        // PROTOCOL_URL is relative and is turned into an absolute URL. An empty result dismisses
        // the dialog before mWebView is assigned.
        val url = HttpUtils.apiToAbsLocation(PROTOCOL_URL)
        if (TextUtils.isEmpty(url)) {
            dismiss()
            return
        }
        mWebView = CorpWebView(context)
        CorpEngine.getCorpSiteEntranceByUrlAndGenerateSiteInjectJs(url, null, 0)
        mWebView.loadUrl(url)
        // The web view is built in code and placed inside the contentView container from the
        // layout.
        requireView().findViewById<FrameLayout>(R.id.contentView).addView(mWebView)

    }

    fun setListener(onAuthorizeCallBack: OnAuthorizeCallBack?) {
        mCallBack = onAuthorizeCallBack
    }

    companion object {
        private const val PROTOCOL_URL = "dy_3_Car/Protocal/Protocal"
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.ctrip.ct.huaruntrip.R.id.agreeBtn -> {
                // The callback is reported before dismiss, so the caller gets the answer while the
                // dialog is still attached.
                mCallBack?.isAuthorize(true)
                dismiss()
                CtripActionLogUtil.logCode("c_private_policy_dialog_agree_button")
            }
            // Tapping the close button or the title bar both count as declining.
            com.ctrip.ct.huaruntrip.R.id.closeBtn, com.ctrip.ct.http.R.id.titleView -> {
                mCallBack?.isAuthorize(false)
                dismiss()
                CtripActionLogUtil.logCode("c_private_policy_dialog_close_button")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because initWebView may have returned before creating the web view.
        if (::mWebView.isInitialized) mWebView.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
