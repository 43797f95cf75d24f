/*
 * Hosts the QR code payment page: builds a QRPageView, reads the launch intent's extras and hands
 * control to an IQRCodeManager, which either handles the opening intent or generates a code and
 * later calls back into updateView with the content view and its style. The title bar's back,
 * close and more-menu icons, the function menu callbacks and the shortcut dialog callbacks all
 * route into this class, which turns them into stop, open or close password-free requests sent
 * through QRCodeSOTPClient. The success and failure handlers come from stopQRCodeInterface or
 * optQRCodeInterfaceNormal and update the manager's status bits or close the page. The manager,
 * the page view and mRequestId are shared by all of these paths, and every lifecycle callback is
 * forwarded to the manager after the superclass runs.
 */
package ctrip.android.pay.qrcode.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.view.PayCustomTitleView
import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent
import ctrip.android.pay.foundation.listener.NewIntentListener
import ctrip.android.pay.foundation.server.service.UnionPayQRCodeOperateResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.ImmersionBars
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.showCustomDialog
import ctrip.android.pay.qrcode.listener.FuncItemClickListener
import ctrip.android.pay.qrcode.listener.IQRCodeCallback
import ctrip.android.pay.qrcode.listener.ShortcutAnimatorListener
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDataHolder
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeOperateResultModel
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeRequestModel
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeStyleModel
import ctrip.android.pay.qrcode.model.viewmodel.QrCodeVerifyData
import ctrip.android.pay.qrcode.presenter.IPresenter.IQRCodeManager
import ctrip.android.pay.qrcode.presenter.OpenFreeVerificationPresenter
import ctrip.android.pay.qrcode.presenter.QRCodeManger
import ctrip.android.pay.qrcode.service.QRCodeSOTPClient
import ctrip.android.pay.qrcode.util.CTPayShortcutManager
import ctrip.android.pay.qrcode.util.QRCodeH5URL
import ctrip.android.pay.qrcode.util.QRData
import ctrip.android.pay.qrcode.util.ShortcutAnimationUtil
import ctrip.android.pay.qrcode.util.getToQRCodeSharedPreferences
import ctrip.android.pay.qrcode.util.getToSharedPreferences
import ctrip.android.pay.qrcode.util.isOpenedWithoutPWD
import ctrip.android.pay.qrcode.util.openUrl
import ctrip.android.pay.qrcode.util.saveToQRCodeSharedPreferences
import ctrip.android.pay.qrcode.util.saveToSharedPreferences
import ctrip.android.pay.qrcode.view.QRCodeFunctionMenuView
import ctrip.android.pay.qrcode.view.QRCodeOpenTipView
import ctrip.android.pay.qrcode.view.QRCodeShortcutView
import ctrip.android.pay.qrcode.view.QRPageView
import ctrip.android.pay.qrcode.view.iview.IQRPageView
import ctrip.android.pay.view.QRCodeAlertView
import ctrip.android.view.h5.CtripH5Manager
import ctrip.base.component.CtripServiceFragment
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.NetworkStateUtil

class QRCodeFragment : CtripServiceFragment(), IOnKeyBackEvent, FuncItemClickListener, QRCodeShortcutView.QRCodeShortcutListener, IQRPageView {
    /**
     * Created in onCreateView; every status, switch, discount and lifecycle call goes through it
     * with ?. so calls made before onCreateView do nothing.
     */
    internal var mQRCodeManger: IQRCodeManager? = null
    private var mSource: String? = null
    private var mType: String? = null
    private var mQRPageView: QRPageView? = null
    private var mCurrentView: View? = null

    /**
     * True from onSaveInstanceState until the next onResume; onDestroy reads it to keep
     * QRData.scanCodeList when the system saved state before destroying the fragment.
     */
    private var mIsKilled = false
    /**
     * Read from the intent's REQUEST_ID extra and falls back to an empty string; it is given to
     * the manager, attached to each request model built here and sent with each click log.
     */
    internal var mRequestId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every method and callback body in this class begins with this guard: when ASMUtils
        // returns a handler for the class key and method index, the arguments are boxed into an
        // array (Booleans as byte 1 or 0), handed to accessFunc, and the local body is skipped,
        // returning the handler's result where the method has one.
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 1) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 1).accessFunc(1, arrayOf<Any?>(savedInstanceState), this)
            return
        }
        super.onCreate(savedInstanceState)

        // A restored instance starts with the flag cleared, so only a new onSaveInstanceState can
        // set it again.
        if (savedInstanceState != null) {
            mIsKilled = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 2) != null) {
            return ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 2)
                    .accessFunc(2, arrayOf<Any?>(inflater, container, savedInstanceState), this) as View?
        }
        // context!! throws if the fragment is not attached; the page view must exist before the
        // title listeners and the manager below are set up, since they all work on mQRPageView.
        mQRPageView = QRPageView(context!!)

        // The title stays hidden until updateView receives the first content view and makes it
        // visible.
        mQRPageView?.mTitleView?.visibility = View.GONE
        mQRPageView?.visibility
        mQRPageView?.mTitleView?.setRightSvgSrc(R.color.color_666666, R.raw.pay_more_menu_svg)
        // The back arrow ends the page the same way the hardware back key does, through
        // consumeKeyBackEvent.
        mQRPageView?.mTitleView?.setBackSvgClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (ASMUtils.getInterface("12d6b3f9a0545e9c63dd413758f0ef8f", 1) != null) {
                    ASMUtils.getInterface("12d6b3f9a0545e9c63dd413758f0ef8f", 1).accessFunc(1, arrayOf<Any?>(view), this)
                    return
                }
                consumeKeyBackEvent()
            }
        })
        mQRPageView?.mTitleView?.setLineVisibility(View.GONE)
        mQRPageView?.mTitleView?.setIconPadding(PayCustomTitleView.ICON_ALL, getDimensionPixelOffset(R.dimen.DP_12))
        // Hides the right icon with INVISIBLE, so it keeps its space, and also hides the shortcut
        // dot until a later setTitleRightButtonShow(true) call.
        setTitleRightButtonShow(false)
        // The close icon on the right acts as the more-menu button; on the first tap while the dot
        // is showing it hides the dot and stores ORCODESHORTCUT_ISSHOW = 1, and
        // setShortcutDotState later checks that value so the dot does not come back.
        mQRPageView?.mTitleView?.setCloseSvgClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (ASMUtils.getInterface("b4b557a4e4b7edeeffc877cb9d654a16", 1) != null) {
                    ASMUtils.getInterface("b4b557a4e4b7edeeffc877cb9d654a16", 1).accessFunc(1, arrayOf<Any?>(view), this)
                    return
                }
                if (mQRPageView?.mTitleView?.mShortcutdotView?.visibility == View.VISIBLE) {
                    mQRPageView?.mTitleView?.mShortcutdotView?.visibility = View.GONE
                    saveToQRCodeSharedPreferences("ORCODESHORTCUT_ISSHOW", 1)
                }
                mQRPageView?.mTitleView?.mShortcutTipView?.visibility = View.GONE
                // The menu is built from the manager's current status so it shows the matching
                // open or close password-free entry; its tag is what onCancel uses to remove it.
                showCustomDialog(null, activity as CtripBaseActivity, QRCodeFunctionMenuView(context!!,
                        isOpenedWithoutPWD(mQRCodeManger?.status), this@QRCodeFragment).view, "TAG_QRCODE_MORE_MENU_DIALOG",
                        true, false)
                payLogCode("c_pay_qrcode_showqr_more", "", mRequestId)
            }
        })

        val activity = activity
        // Missing extras leave mType and mSource null; only mRequestId gets the empty-string
        // default.
        mRequestId = activity?.intent?.getStringExtra("REQUEST_ID") ?: ""
        mType = activity?.intent?.getStringExtra("TYPE")
        mSource = activity?.intent?.getStringExtra("SOURCE")
        val background = activity?.intent?.getStringExtra("BACKGROUNDCOLOR")
        // Only the exact value "1" switches the background colour; any other value or no extra
        // keeps the view's default.
        if (background == "1") {
            mQRPageView?.setBackgroundColor(resources.getColor(R.color.pay_color_f2f4f6))
        }

        mQRCodeManger = QRCodeManger(this, mRequestId, mType, mSource)
        var isHandled = false
        if (mQRCodeManger != null) {
            // If handleOpeningProcess reports that it handled the intent, no code is generated
            // here; otherwise a code is generated with a null argument and the flag true.
            isHandled = mQRCodeManger!!.handleOpeningProcess(hostActivity?.intent)
        }

        if (!isHandled) {
            mQRCodeManger?.generateQRCode(null, true)
        }
        return mQRPageView
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 3) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 3).accessFunc(3, arrayOf<Any?>(newConfig), this)
            return
        }
        super.onConfigurationChanged(newConfig)
        mQRCodeManger?.onConfigurationChanged(newConfig)
    }

    /**
     * Called with each content view the manager produces. Passing the same view as last time
     * returns at once, so the layout work and the style check below run only when the content
     * changes.
     */
    override fun updateView(view: View, styleModel: QRCodeStyleModel) {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 4) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 4).accessFunc(4, arrayOf<Any?>(view, styleModel), this)
            return
        }
        if (mCurrentView == view) {
            return
        }
        mCurrentView = view
        // The page view is logged only when the new view's tag equals the QR code page id, and
        // logPageToFirst logs it at most once while QRCodeDataHolder.sMadePageLog stays set.
        if (R.id.pay_qrcode_page_id == this.currentViewTag) {
            logPageToFirst("pay_qrcode")
        }
        mQRPageView?.showTipView()
        mQRPageView?.mTipParentView?.visibility = View.VISIBLE
        mQRPageView?.addContentView(view)
        mQRPageView?.mTitleView?.visibility = View.VISIBLE
        mQRPageView?.let { pageView ->
            val isSupportScan = mQRCodeManger?.getSwitchInfo()?.qrCodeScan?.equals("on", ignoreCase = true) ?: false
            pageView.showScanView(isSupportScan, object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (ASMUtils.getInterface("90c5f7472c1782d2d1ae5d536721823c", 1) != null) {
                        ASMUtils.getInterface("90c5f7472c1782d2d1ae5d536721823c", 1).accessFunc(1, arrayOf<Any?>(view), this)
                        return
                    }
                    CtripH5Manager.openUrl(activity, "payapp://wireless/common_show_qrcode_scan_page?source=qrcode", null)
                }
            })
        }

        // Null entries are removed from the discount list before the banner is built; a missing
        // list is passed on as null.
        mQRPageView?.addDiscountBanner(mQRCodeManger?.getDiscountInfo()?.filterNotNull())

        // The preference holds the text "true" or "false" and defaults to "true". The warning
        // appears on rooted devices unless "false" was stored, and tapping it stores "false", so
        // once dismissed it stays hidden on later visits.
        val isRemindSavedValue = getToSharedPreferences("pay_qrcode_show_remind_on_root_mobile", true.toString())
        if (DeviceUtil.isRoot() && isRemindSavedValue != false.toString()) {
            mQRPageView?.addRemindOnRootMobile(true, object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (ASMUtils.getInterface("ae85e2138c8ef3485b1683ee79da5d15", 1) != null) {
                        ASMUtils.getInterface("ae85e2138c8ef3485b1683ee79da5d15", 1).accessFunc(1, arrayOf<Any?>(view), this)
                        return
                    }
                    mQRPageView?.addRemindOnRootMobile(false)
                    saveToSharedPreferences("pay_qrcode_show_remind_on_root_mobile", false.toString())
                }
            })
        } else {
            mQRPageView?.addRemindOnRootMobile(false)
        }

        mQRPageView?.addBottomTip(getString(R.string.pay_qrcode_statement_server_union_pay))
        // setStyle runs only when the page view's tag differs from the requested style number.
        if (mQRPageView?.tag == styleModel.style) {
            return
        }
        setStyle(styleModel)
    }

    /**
     * Style 2 treats bgResource as a drawable and makes the status bar translucent over the
     * open-tip title, passing null when the content is not a QRCodeOpenTipView. Any other style
     * treats bgResource as a colour resource, makes the bar translucent over the title view and
     * switches to dark status bar text.
     */
    private fun setStyle(styleModel: QRCodeStyleModel) {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 5) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 5).accessFunc(5, arrayOf<Any?>(styleModel), this)
            return
        }
        val isChanged = mQRPageView?.tag != styleModel.style
        mQRPageView?.mTitleView?.setTitle(getString(R.string.pay_qrcode_title),
                styleModel.titleTextColor)
        mQRPageView?.mTitleView?.setBackSvgSrc(styleModel.titleTextColor, R.raw.pay_quick_left_arrow)
        mQRPageView?.mTitleView?.setRightSvgSrc(styleModel.titleTextColor, R.raw.pay_more_menu_svg)
        if (styleModel.style == 2) {
            mQRPageView?.setBackgroundResource(styleModel.bgResource)
            val contentView = mQRPageView?.mContentView
            val openTitle = if (contentView is QRCodeOpenTipView) contentView.mOpenTitle else null
            CtripStatusBarUtil.setTranslucentForImageView(activity, Color.TRANSPARENT, openTitle)
        } else {
            mQRPageView?.setBackgroundColor(getColor(styleModel.bgResource))
            CtripStatusBarUtil.setTranslucentForImageView(activity, Color.TRANSPARENT, mQRPageView?.mTitleView)
            // activity!! throws if the fragment has already been detached from its activity.
            ImmersionBars.setFullScreenStatusBarWithDarkText(activity!!, getColor(R.color.pay_color_f2f4f6), 51)
        }
        // The layout request is posted so it runs after the current message, once the background
        // and status bar changes above have been applied.
        mQRPageView?.post(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("2b7224a2d764d25fd1485bda67fc1ddf", 1) != null) {
                    ASMUtils.getInterface("2b7224a2d764d25fd1485bda67fc1ddf", 1).accessFunc(1, arrayOf<Any?>(), this)
                    return
                }
                mQRPageView?.requestLayout()
            }
        })
    }

    /**
     * Records the page view once: a non-empty mSource is sent as a "source" entry, otherwise the
     * plain page log is used, and the shared flag is then set so later calls return at the top.
     */
    override fun logPageToFirst(pageName: String) {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 6) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 6).accessFunc(6, arrayOf<Any?>(pageName), this)
            return
        }
        if (QRCodeDataHolder.sMadePageLog) return
        if (mSource.isNullOrEmpty()) {
            CtripActionLogUtil.logPage(pageName)
        } else {
            val customPageInfo = HashMap<String, Any>()
            customPageInfo["source"] = mSource.toString()
            CtripActionLogUtil.logPage(pageName, customPageInfo)
        }
        QRCodeDataHolder.sMadePageLog = true
    }

    /**
     * INVISIBLE rather than GONE keeps the title layout stable when the icon is toggled; the dot
     * and tip follow the same flag through setShortcutDotState.
     */
    override fun setTitleRightButtonShow(isShow: Boolean) {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 7) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 7)
                    .accessFunc(7, arrayOf<Any?>((if (isShow) 1 else 0).toByte()), this)
            return
        }
        mQRPageView?.mTitleView?.setCloseSvgVisibility(if (isShow) View.VISIBLE else View.INVISIBLE)
        setShortcutDotState(isShow)
    }

    /**
     * The dot and the animated tip appear only when isShow is true and ORCODESHORTCUT_ISSHOW still
     * reads 0; for example, after the more menu has stored 1, a call with isShow true hides both.
     */
    private fun setShortcutDotState(isShow: Boolean) {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 8) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 8)
                    .accessFunc(8, arrayOf<Any?>((if (isShow) 1 else 0).toByte()), this)
            return
        }
        val shortcutIsShow = getToQRCodeSharedPreferences("ORCODESHORTCUT_ISSHOW", 0)
        if ((shortcutIsShow == 0) && isShow) {
            mQRPageView?.mTitleView?.mShortcutdotView?.visibility = View.VISIBLE
            mQRPageView?.mTitleView?.mShortcutTipView?.visibility = View.VISIBLE

            // Tapping the shortcut hides only the tip; the dot stays until the more menu is
            // opened.
            mQRPageView?.mTitleView?.setShortcutClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (ASMUtils.getInterface("54b5cdd457f25babccb66309ec560b9c", 1) != null) {
                        ASMUtils.getInterface("54b5cdd457f25babccb66309ec560b9c", 1).accessFunc(1, arrayOf<Any?>(view), this)
                        return
                    }
                    mQRPageView?.mTitleView?.mShortcutTipView?.visibility = View.GONE
                }
            })
            ShortcutAnimationUtil.createShortcutAnimation(mQRPageView?.mTitleView?.mShortcutTipView as View, ShortcutAnimatorListener(0))
        } else {
            mQRPageView?.mTitleView?.mShortcutdotView?.visibility = View.GONE
            mQRPageView?.mTitleView?.mShortcutTipView?.visibility = View.GONE
        }
    }

    /**
     * Returns 0 when there is no current view or the view has no tag; any tag that is set is cast
     * straight to Int.
     */
    override val currentViewTag: Int
        get() {
            if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 9) != null) {
                return ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 9).accessFunc(9, arrayOf<Any?>(), this) as Int
            }

            return if (mCurrentView == null || mCurrentView!!.tag == null) {
                0
            } else mCurrentView!!.tag as Int
        }

    /**
     * Null when the fragment is detached or its activity is not a CtripBaseActivity, which makes
     * consumeKeyBackEvent skip finishing the page.
     */
    override val hostActivity: CtripBaseActivity?
        get() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 10) != null) {
            return ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 10).accessFunc(10, arrayOf<Any?>(), this) as CtripBaseActivity?
        }

        return if (activity is CtripBaseActivity) activity as CtripBaseActivity? else null
    }

    /**
     * Registration only happens when the host is a CtripPayBaseActivity2; with any other host the
     * call does nothing.
     */
    override fun setNewIntentListener(newIntentListener: NewIntentListener) {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 11) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 11).accessFunc(11, arrayOf<Any?>(newIntentListener), this)
            return
        }

        (activity as? CtripPayBaseActivity2)?.setNewIntentListener(newIntentListener)
    }

    /**
     * Same host check as setNewIntentListener, so removal also does nothing for other hosts.
     */
    override fun removeNewIntentListener(newIntentListener: NewIntentListener) {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 12) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 12).accessFunc(12, arrayOf<Any?>(newIntentListener), this)
            return
        }

        (activity as? CtripPayBaseActivity2)?.removeNewIntentListener(newIntentListener)
    }

    override fun onTradRecord() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 13) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 13).accessFunc(13, arrayOf<Any?>(), this)
            return
        }

        openUrl(context, QRCodeH5URL.TRAD_RECORD_URL, "", false)
    }

    /**
     * isWithoutPWD true means password-free payment is on and the user chose to turn it off: after
     * confirmation an optType 2 request is sent with a cover, and the code is regenerated whatever
     * the outcome. false means turning it on, which first shows QRCodeAlertView and then goes
     * through SMS verification.
     */
    override fun onPaySet(isWithoutPWD: Boolean) {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 14) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 14)
                    .accessFunc(14, arrayOf<Any?>((if (isWithoutPWD) 1 else 0).toByte()), this)
            return
        }

        if (isWithoutPWD) {
            AlertUtils.showExcute(this, getString(R.string.pay_qrcode_close_pwd_payment_with_small_amount), getString(R.string.pay_qrcode_close_pwd_payment_with_small_amount_alert),
                    getString(R.string.pay_qrcode_close_pwd_payment_with_small_amount_confirm),
                    getString(R.string.pay_qrcode_close_pwd_payment_with_small_amount_cancel), "TAG_QRCODE_STOP", false, false, true,
                    object : CtripDialogHandleEvent {
                        override fun callBack() {
                            if (ASMUtils.getInterface("6d6a3568c61f43408dca6a2e583c3813", 1) != null) {
                                ASMUtils.getInterface("6d6a3568c61f43408dca6a2e583c3813", 1).accessFunc(1, arrayOf<Any?>(), this)
                                return
                            }
                            val requestModel = QRCodeRequestModel().apply {
                                setOptType(2)
                                requestId = mRequestId
                            }
                            // The lambda ignores isSuccess, so the code is regenerated after a
                            // failed close as well as after a successful one.
                            stopQRCode(requestModel, true, optQRCodeInterfaceNormal(true, object : (Boolean) -> Unit {
                                override fun invoke(isSuccess: Boolean) {
                                    if (ASMUtils.getInterface("6bf3e3e40a16bf1087e010384f20ff3d", 1) != null) {
                                        ASMUtils.getInterface("6bf3e3e40a16bf1087e010384f20ff3d", 1)
                                                .accessFunc(1, arrayOf<Any?>((if (isSuccess) 1 else 0).toByte()), this)
                                        return
                                    }
                                    mQRCodeManger?.generateQRCode(null, isNeedProgressLayoutGone = false, isShowGenerateTips = true)
                                }
                            }))
                        }
                    }, null)
        } else {
            val alertView = QRCodeAlertView(context!!)
            alertView.setSubmitCallBack(object : () -> Unit {
                override fun invoke() {
                    if (ASMUtils.getInterface("4b23eb029fdbc1be391d9fbc18f5183c", 1) != null) {
                        ASMUtils.getInterface("4b23eb029fdbc1be391d9fbc18f5183c", 1).accessFunc(1, arrayOf<Any?>(), this)
                        return
                    }
                    // The alert is removed by the same tag it was shown with, and the manager's
                    // loops are stopped before the SMS dialog opens.
                    CtripFragmentExchangeController.removeFragment(fragmentManager, "TAG_QRCODE_OPEN_PAYMENT_ALERT")
                    mQRCodeManger?.stopLoops()
                    verifyMobile()
                }
            })
            showCustomDialog(this, activity as CtripBaseActivity, alertView, "TAG_QRCODE_OPEN_PAYMENT_ALERT", true, false)
        }
    }

    /**
     * Builds the SMS verification flow for turning password-free payment on. It returns without
     * showing anything when the manager or its card info id is null.
     */
    private fun verifyMobile() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 15) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 15).accessFunc(15, arrayOf<Any?>(), this)
            return
        }

        val qrCodeCallback = mQRCodeManger as IQRCodeCallback?
        val cardInfoId = mQRCodeManger?.getCardInfoId()
        if (qrCodeCallback == null || cardInfoId == null) return

        val presenter = OpenFreeVerificationPresenter(qrCodeCallback, cardInfoId)
        presenter.attachView(this)

        presenter.showSmsDialog(object : QrCodeVerifyData.OnConfirmListener {
            // Sends an optType 4 request carrying the entered code (an empty string when null),
            // the card id and mRequestId, then returns false; the dialog is closed only in the
            // success callback.
            override fun onConfirm(f: QrCodeVerifyFragment?, data: String?): Boolean {
                if (ASMUtils.getInterface("39acd7d4dddbb6fa67819b09845b84f9", 1) != null) {
                    return ASMUtils.getInterface("39acd7d4dddbb6fa67819b09845b84f9", 1).accessFunc(1, arrayOf<Any?>(f, data), this) as Boolean
                }
                val requestModel = QRCodeRequestModel().apply {
                    setOptType(4)
                    setVCode(data ?: "")
                    setCardInfoId(cardInfoId)
                    requestId = mRequestId
                }
                stopQRCode(requestModel, true, optQRCodeInterfaceNormal(false, object : (Boolean) -> Unit {
                    override fun invoke(isSuccess: Boolean) {
                        if (ASMUtils.getInterface("4dec10f3727c9c230ce25d76b5e972ed", 1) != null) {
                            ASMUtils.getInterface("4dec10f3727c9c230ce25d76b5e972ed", 1)
                                    .accessFunc(1, arrayOf<Any?>((if (isSuccess) 1 else 0).toByte()), this)
                            return
                        }
                        // On success the SMS dialog is dismissed and a fresh code is generated; on
                        // failure the input is cleared only while the SMS fragment is visible and
                        // the network check passes, so the user can retry.
                        if (isSuccess) {
                            f?.dismissAllowingStateLoss()
                            mQRCodeManger?.generateQRCode(null, isNeedProgressLayoutGone = false, isShowGenerateTips = true)
                        } else if (presenter.mSmsFragment != null && presenter.mSmsFragment!!.isVisible && NetworkStateUtil.checkNetworkState()) {
                            presenter.mSmsFragment?.clearInput()
                        }
                    }
                }))
                return false
            }
        })
    }

    override fun onInstructions() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 16) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 16).accessFunc(16, arrayOf<Any?>(), this)
            return
        }

        openUrl(context, QRCodeH5URL.BIND_INSTRUCTIONS_URL, "&payagreeId=qrcodectrip", false)
    }

    /**
     * Asks for confirmation before stopping the QR code. The first handler only closes the more
     * menu through onCancel; the second sends the default stop request, whose success handler
     * closes the page.
     */
    override fun onOffUse() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 17) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 17).accessFunc(17, arrayOf<Any?>(), this)
            return
        }

        AlertUtils.showExcute(this, "", getString(R.string.pay_qrcode_stop_tip), getString(R.string.pay_qrcode_stop_continue),
                getString(R.string.pay_qrcode_stop_use), "TAG_QRCODE_STOP", false, false, false,
                object : CtripDialogHandleEvent {
                    override fun callBack() {
                        if (ASMUtils.getInterface("903ac39a8d5bc6c00adc09386a7858af", 1) != null) {
                            ASMUtils.getInterface("903ac39a8d5bc6c00adc09386a7858af", 1).accessFunc(1, arrayOf<Any?>(), this)
                            return
                        }
                        onCancel()
                    }
                }, object : CtripDialogHandleEvent {
                    override fun callBack() {
                        if (ASMUtils.getInterface("4f9bb17e48f08c8b0ebce977a1e50a7f", 1) != null) {
                            ASMUtils.getInterface("4f9bb17e48f08c8b0ebce977a1e50a7f", 1).accessFunc(1, arrayOf<Any?>(), this)
                            return
                        }
                        stopQRCode()
                    }
                })
    }

    override fun onRefreshQRCode() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 18) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 18).accessFunc(18, arrayOf<Any?>(), this)
            return
        }

        // Unlike the status-change callbacks, which pass false, a manual refresh passes true for
        // isNeedProgressLayoutGone.
        mQRCodeManger?.generateQRCode(null, isNeedProgressLayoutGone = true, isShowGenerateTips = true)
    }

    override fun onCancel() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 19) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 19).accessFunc(19, arrayOf<Any?>(), this)
            return
        }

        // Removes the more menu shown from the close icon, using the tag it was shown with.
        CtripFragmentExchangeController.removeFragment(fragmentManager, "TAG_QRCODE_MORE_MENU_DIALOG")
    }

    /**
     * The defaults build an optType 1 request with the current mRequestId and use
     * stopQRCodeInterface, evaluated fresh on each call. A fragment manager is passed only when
     * isShowCover is true; otherwise null goes to the client.
     */
    internal fun stopQRCode(requestModel: QRCodeRequestModel = QRCodeRequestModel().apply {
                setOptType(1)
                requestId = mRequestId
            }, isShowCover: Boolean = false, optQRCodeInterface: PaySOTPCallback<UnionPayQRCodeOperateResponse> = stopQRCodeInterface()) {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 20) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 20)
                    .accessFunc(20, arrayOf<Any?>(requestModel, (if (isShowCover) 1 else 0).toByte(), optQRCodeInterface), this)
            return
        }
        val resultModel = QRCodeOperateResultModel()
        QRCodeSOTPClient.sendStopQRCodeService(requestModel, resultModel, optQRCodeInterface,
                if (isShowCover) activity?.supportFragmentManager else null)
    }

    /**
     * On success the whole page closes through consumeKeyBackEvent; on failure a toast shows the
     * error text when there is any, and the page stays open.
     */
    private fun stopQRCodeInterface(): PaySOTPCallback<UnionPayQRCodeOperateResponse> {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 21) != null) {
            return ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 21)
                    .accessFunc(21, arrayOf<Any?>(), this) as PaySOTPCallback<UnionPayQRCodeOperateResponse>
        }
        return object : PaySOTPCallback<UnionPayQRCodeOperateResponse> {
            override fun onSucceed(response: UnionPayQRCodeOperateResponse) {
                if (ASMUtils.getInterface("d0b7111256c226d8ca0c8a0a914bc332", 1) != null) {
                    ASMUtils.getInterface("d0b7111256c226d8ca0c8a0a914bc332", 1).accessFunc(1, arrayOf<Any?>(response), this)
                    return
                }
                consumeKeyBackEvent()
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                if (ASMUtils.getInterface("d0b7111256c226d8ca0c8a0a914bc332", 2) != null) {
                    ASMUtils.getInterface("d0b7111256c226d8ca0c8a0a914bc332", 2).accessFunc(2, arrayOf<Any?>(error), this)
                    return
                }
                error?.errorInfo?.let {
                    CommonUtil.showToast(it)
                }
            }
        }
    }

    /**
     * Builds the handler for opening or closing password-free payment. On success it shows a toast
     * and updates bit value 2 of the manager's status only when the status still reports the old
     * state, then removes the open alert and reports true; on failure it reports false.
     */
    internal fun optQRCodeInterfaceNormal(isWithoutPWD: Boolean, callback: (Boolean) -> Unit): PaySOTPCallback<UnionPayQRCodeOperateResponse> {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 22) != null) {
            return ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 22)
                    .accessFunc(22, arrayOf<Any?>((if (isWithoutPWD) 1 else 0).toByte(), callback), this) as PaySOTPCallback<UnionPayQRCodeOperateResponse>
        }
        return object : PaySOTPCallback<UnionPayQRCodeOperateResponse> {
            override fun onSucceed(response: UnionPayQRCodeOperateResponse) {
                if (ASMUtils.getInterface("478069cf1f6796fae11ff973493dfba3", 1) != null) {
                    ASMUtils.getInterface("478069cf1f6796fae11ff973493dfba3", 1).accessFunc(1, arrayOf<Any?>(response), this)
                    return
                }

                if (isWithoutPWD && isOpenedWithoutPWD(mQRCodeManger?.status)) {
                    CommonUtil.showToast(getString(R.string.pay_qrcode_close_pwd_payment_with_small_amount_success))
                    mQRCodeManger?.let {
                        // Closing sets the bit: a status of 1 becomes 1 or 2 = 3.
                        it.status = it.status or 2
                    }
                } else if (!isWithoutPWD && !isOpenedWithoutPWD(mQRCodeManger?.status)) {
                    CommonUtil.showToast(getString(R.string.pay_qrcode_open_pwd_payment_with_small_amount_success))
                    mQRCodeManger?.let {
                        // Opening clears the bit: a status of 3 becomes 3 and not 2 = 1.
                        it.status = it.status and 2.inv()
                    }
                }
                // Runs even when neither branch above matched, so the alert is always removed on
                // success; the cast throws if the context is not a FragmentActivity.
                CtripFragmentExchangeController.removeFragment((context as FragmentActivity).supportFragmentManager, "TAG_QRCODE_OPEN_PAYMENT_ALERT")
                callback.invoke(true)
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                if (ASMUtils.getInterface("478069cf1f6796fae11ff973493dfba3", 2) != null) {
                    ASMUtils.getInterface("478069cf1f6796fae11ff973493dfba3", 2).accessFunc(2, arrayOf<Any?>(error), this)
                    return
                }

                // A null or blank error message falls back to the network-unavailable text, so a
                // toast is shown on every failure.
                if (!(error?.errorInfo ?: "").isNullOrBlank()) {
                    CommonUtil.showToast(error?.errorInfo)
                } else {
                    CommonUtil.showToast(getString(R.string.pay_foundation_network_unavailable))
                }
                callback.invoke(false)
            }
        }
    }

    override val qrPageView: QRPageView?
        get() {
            if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 23) != null) {
                return ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 23).accessFunc(23, arrayOf<Any?>(), this) as QRPageView?
            }

            return mQRPageView
        }

    override fun onResume() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 24) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 24).accessFunc(24, arrayOf<Any?>(), this)
            return
        }

        super.onResume()
        mQRCodeManger?.onResume()
        // Clearing the flag here means a saved state followed by a return to the foreground no
        // longer protects the scan list in onDestroy.
        mIsKilled = false
    }

    override fun onPause() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 25) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 25).accessFunc(25, arrayOf<Any?>(), this)
            return
        }

        super.onPause()
        mQRCodeManger?.onPause()
    }

    override fun onStop() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 26) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 26).accessFunc(26, arrayOf<Any?>(), this)
            return
        }

        super.onStop()
        mQRCodeManger?.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 27) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 27).accessFunc(27, arrayOf<Any?>(outState), this)
            return
        }

        // Set before the superclass saves state so onDestroy knows this destruction may be
        // followed by a restore.
        mIsKilled = true
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 28) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 28).accessFunc(28, arrayOf<Any?>(), this)
            return
        }

        // The manager is told about destruction in every case; only the shared scan code list
        // depends on the flag.
        super.onDestroy()
        mQRCodeManger?.onDestroy()

        // When state was saved and not followed by onResume, the scan list is kept for the
        // restored instance; otherwise it is cleared.
        if (mIsKilled) return
        QRData.scanCodeList.clear()
    }

    /**
     * Order matters: the H5 pages opened from this flow are removed first, then the host activity
     * is finished, then the shared holder is recycled. The holder is recycled even when
     * hostActivity is null, and the method always returns true so the back key never reaches the
     * default handling.
     */
    override fun consumeKeyBackEvent(): Boolean {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 29) != null) {
            return ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 29).accessFunc(29, arrayOf<Any?>(), this) as Boolean
        }

        QRCodeDataHolder.removeAllH5Activity()
        hostActivity?.finishCurrentActivity()
        QRCodeDataHolder.recycle()
        return true
    }

    /**
     * Gives outside callers the same shutdown path as the back key.
     */
    override fun finishAndRecycle() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 30) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 30).accessFunc(30, arrayOf<Any?>(), this)
            return
        }

        consumeKeyBackEvent()
    }

    /**
     * Logs the tap and creates the home screen shortcut, then shows the explanation dialog only
     * while QRCODESHORTCUT_DIALOG_ISSHOW still reads 0.
     */
    override fun onCreateShortcut() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 31) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 31).accessFunc(31, arrayOf<Any?>(), this)
            return
        }

        payLogCode("c_pay_qrcode_add_desktop", "", mRequestId)
        CTPayShortcutManager.createShortcut(getString(R.string.pay_shortcut_title), R.drawable.pay_shortcut_unionpay)
        if (getToQRCodeSharedPreferences("QRCODESHORTCUT_DIALOG_ISSHOW", 0) == 0) {
            showCustomDialog(null, activity as CtripBaseActivity, QRCodeShortcutView(context!!, this).view, "TAG_QRCODE_SHORTCUT_DIALOG", true, false)
        }
    }

    /**
     * Closes the shortcut explanation dialog by the tag used in onCreateShortcut.
     */
    override fun goShortcutBack() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 32) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 32).accessFunc(32, arrayOf<Any?>(), this)
            return
        }

        CtripFragmentExchangeController.removeFragment(fragmentManager, "TAG_QRCODE_SHORTCUT_DIALOG")

    }

    /**
     * Closes the shortcut dialog first so the help page opens without it left underneath.
     */
    override fun seeShortcutDetail() {
        if (ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 33) != null) {
            ASMUtils.getInterface("cfbd60905623f758bf7f174f993e4e25", 33).accessFunc(33, arrayOf<Any?>(), this)
            return
        }

        CtripFragmentExchangeController.removeFragment(fragmentManager, "TAG_QRCODE_SHORTCUT_DIALOG")
        CtripH5Manager.openUrl(activity, "https://pages.payapp.example/Finance/201907/Shortcut/index.html?navBarStyle=white", "", true, true)

    }

    companion object{
        private val SEND_QRCODE_STOP_SESSION = "SEND_QRCODE_STOP_SESSION"
    }
}
