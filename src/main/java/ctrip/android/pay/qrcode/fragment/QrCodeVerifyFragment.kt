/*
 * Shows a frameless dialog that the user cannot cancel, which verifies a QR-code payment by
 * fingerprint confirmation, SMS code or six-digit password, chosen by the style number in
 * QrCodeVerifyData. Callers build that data with Builder or its password and SMS subclasses and
 * hand it over through setViewData before the view exists. onViewCreated then finds the views,
 * registers a layout listener that lifts the card above the custom keyboard, and lays out the
 * chosen style. Typed text flows from a hidden keyboard edit text through a TextWatcher into six
 * visible cells. Every button defers to a listener in the data and dismisses only when that
 * listener returns true.
 */
package ctrip.android.pay.qrcode.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.component.PayEditText
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardEditText
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimensionPixelSize
import ctrip.android.pay.foundation.util.getTopMargin
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.setBottomMargin
import ctrip.android.pay.foundation.util.setTopMargin
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.qrcode.model.viewmodel.QrCodeVerifyData
import ctrip.android.pay.qrcode.presenter.QRCodeRiskPresenter
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.foundation.imm.CtripInputMethodManager
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * 二维码验证的fragment
 */
class QrCodeVerifyFragment : DialogFragment() {

    /**
     * TAG falls back to an empty string when the class has no canonical name.
     */
    companion object {
        @JvmField
        val TAG: String = javaClass.canonicalName ?: ""

        /**
         * Four key rows plus three separator lines plus the extra DP_38 dimension. For example,
         * with 50px keys, 1px lines and 100px extra, this is 200 + 3 + 100 = 303. adjustPosition
         * uses it for password styles 3, 5 and 6. It is computed once, when the companion is first
         * initialised.
         */
        val KEYBOARD_HEIGHT_SECURE  = (getDimensionPixelSize(R.dimen.pay_password_keyboard_key_height) * 4 +
                                      getDimensionPixelSize(R.dimen.pay_password_keyboard_line_size) * 3 +
                                      getDimensionPixelSize(R.dimen.DP_38))  //keyboard height in secure mode
        /**
         * The same sum without the extra dimension. With 50px keys and 1px lines it is 203.
         * adjustPosition uses it only for SMS style 2.
         */
        val KEYBOARD_HEIGHT = (getDimensionPixelSize(R.dimen.pay_password_keyboard_key_height) * 4 +
                                getDimensionPixelSize(R.dimen.pay_password_keyboard_line_size) * 3) //keyboard height in normal mode

        /**
         * The number of cells drawn in each input style and the maximum length set on the input.
         * The confirm button becomes enabled only when the text length equals this value.
         */
        const val INPUT_MAX_LENGTH = 6  //密码输入的最大位数
    }

    /**
     * Created only in the style 2 branch of setupViews and null for every other style. For those
     * styles, the safe-call uses in onActivityCreated, the resend click and onDestroy do nothing.
     */
    private var mQRCodeRiskPresenter: QRCodeRiskPresenter? = null

    /**
     * The card whose top margin adjustPosition rewrites. Its layout params are cast to
     * FrameLayout.LayoutParams there, so its parent in the layout must be a FrameLayout.
     */
    private lateinit var llVerifyContainer: LinearLayout //containter
    private lateinit var svgClose: SVGImageView //close button
    private lateinit var tvTitle: TextView //title
    private lateinit var tvForgotPwd: TextView //forget password
    private lateinit var tvMerchant: TextView //商家信息
    private lateinit var tvPrice: TextView //价格
    private lateinit var tvRemind: TextView //提醒信息
    private lateinit var tvCancel: TextView //有取消按钮的情况下展示的取消按钮
    private lateinit var tvConfirm: TextView //确认按钮
    /**
     * Holds the real typed text. initViews makes it invisible, and digits are shown through the
     * cells in llInputContainer instead. Its inner edit text is cast to PayNumberKeyboardEditText
     * wherever it is used.
     */
    private lateinit var inputAgency: PayEditText //输入框(验证码或密码)
    /**
     * setupViews fills it with INPUT_MAX_LENGTH children. afterTextChanged casts each child to
     * ImageView or TextView according to the style, so the child type must match the style.
     */
    private lateinit var llInputContainer: LinearLayout //input parent
    private lateinit var svgQrCodeVerifyIcon: SVGImageView //svg图标

    //短信验证相关
    private lateinit var smsTipLl: LinearLayout
    private lateinit var smsPhoneTv: TextView
    private lateinit var smsSendTv: TextView

    /**
     * setupViews reads this once. If it is still null, setupViews returns early and the inflated
     * layout stays unconfigured with no click handlers.
     */
    private var viewData: QrCodeVerifyData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it viewData and the presenter, across configuration
        // changes. The fragment is not rebuilt empty.
        retainInstance = true
        // Stops the back key and outside taps from closing the dialog, so it closes only through
        // the listeners' return values.
        isCancelable = false
        if (showsDialog) {
            setStyle(DialogFragment.STYLE_NO_FRAME, ctrip.android.pay.business.R.style.ThemeHolo)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pay_qrcode_security_verify_dialog_layout, null)
    }

    /**
     * initViews must come first because the later steps read its lateinit fields. adjustPosition
     * only registers a listener, so its calculation runs on later layout passes, after setupViews
     * has set visibilities and heights.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CtripStatusBarUtil.setTranslucentStatusForDialog(dialog)
        initViews()

        // 根据键盘高度调整布局位置
        adjustPosition()

        setupViews()
    }

    private fun initViews(){
        llVerifyContainer = Views.findViewById(view, R.id.ll_pay_qr_code_verify_container) as LinearLayout
        svgClose = Views.findViewById(view, R.id.svg_pay_qr_code_verify_close) as SVGImageView
        tvTitle = Views.findViewById(view, R.id.tv_pay_qr_code_verify_title) as TextView
        tvForgotPwd = Views.findViewById(view, R.id.tv_pay_qr_code_verify_forgot_pwd) as TextView
        tvMerchant = Views.findViewById(view, R.id.tv_pay_qr_code_verify_merchant) as TextView
        tvPrice = Views.findViewById(view, R.id.tv_pay_qr_code_verify_price) as TextView
        tvRemind = Views.findViewById(view, R.id.tv_pay_qr_code_verify_remind) as TextView
        smsTipLl = Views.findViewById(view, R.id.pay_qrcode_sms_tip_ll) as LinearLayout
        smsPhoneTv = Views.findViewById(view, R.id.pay_qrcode_sms_phone_tv) as TextView
        smsSendTv = Views.findViewById(view, R.id.pay_qrcode_sms_send_tv) as TextView
        tvCancel = Views.findViewById(view, R.id.tv_pay_qr_code_verify_cancel) as TextView
        tvConfirm = Views.findViewById(view, R.id.tv_pay_qr_code_verify_confirm) as TextView
        inputAgency = Views.findViewById(view, R.id.pay_qr_code_password_input_agency) as PayEditText
        llInputContainer = Views.findViewById(view, R.id.ll_pay_qr_code_verify_input_container) as LinearLayout
        svgQrCodeVerifyIcon = Views.findViewById(view, R.id.svg_pay_qr_code_verify_icon) as SVGImageView
        // The field stays invisible so that only the cells in llInputContainer show progress,
        // while it still receives keyboard input.
        inputAgency.visibility = View.INVISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onViewCreated, so the style 2 presenter already exists
        // here. The null savedInstanceState check stops a first SMS being sent again when the
        // fragment is restored. The !! asserts that the SMS builder supplied the card type and
        // card id.
        if (isSmsVerify && savedInstanceState == null) {
            // 短信验证发送短信
            mQRCodeRiskPresenter?.sendSms(viewData?.cardTypeCategory!!, viewData?.cardInfoId!!)
        }
    }

    /**
     * Style 2 is the SMS-code branch of setupViews. The same number also picks the plain keyboard
     * height and the digit cells.
     */
    val isSmsVerify: Boolean
        get() = viewData?.style == 2

    /**
     * 为TextView设置值和样式
     */
    private fun setTextView(view: TextView, text: CharSequence, appearance: Int) {
        // The text is set before the appearance, and the appearance style then replaces any size
        // or colour set earlier on the view.
        view.text = text
        TextViewCompat.setTextAppearance(view, appearance)
    }

    /**
     * 根据不同的风控result类型进行布局
     */
    private fun setupViews() {

        // With no data, no listeners are attached and no style branch runs.
        if (viewData == null) return
        tvMerchant.text = viewData!!.merchant
        tvPrice.text = viewData!!.price

        // The close button passes reason 1 to the cancel listener, and the cancel button below
        // passes reason 2. dismissAllowingStateLoss lets the dismissal go ahead even after the
        // state has been saved.
        svgClose.setOnClickListener {
            var dismiss = false
            val listener = viewData?.onCancelListener
            if (listener != null) {
                dismiss = listener.onCancel(this@QrCodeVerifyFragment, 1)
            }
            if (dismiss == true) {
                dismissAllowingStateLoss()
            }
        }

        tvCancel.setOnClickListener {
            var dismiss = false
            val listener = viewData?.onCancelListener
            if (listener != null) {
                dismiss = listener.onCancel(this@QrCodeVerifyFragment, 2)
            }
            if (dismiss == true) {
                dismissAllowingStateLoss()
            }
        }

        // Each style only hides or relabels views from the shared layout. A style not listed here
        // keeps only the merchant, price, close and cancel setup from above.
        when (viewData!!.style) {
            1 -> { // 指纹验证
                tvForgotPwd.visibility = View.GONE
                llInputContainer.visibility = View.GONE
                tvCancel.visibility = View.GONE
                tvRemind.visibility = View.GONE
                // The fingerprint branch hides the input, forgot-password, cancel and remind
                // views. Confirm is enabled at once and passes an empty string because nothing is
                // typed.
                tvTitle.text = getText(R.string.pay_qrcode_title_fingerprint)

                tvConfirm.text = getText(R.string.pay_qrcode_confirm_fingerprint)
                tvConfirm.isEnabled = true
                tvConfirm.setOnClickListener {
                    var dismiss = false
                    val listener = viewData?.onConfirmListener
                    if (listener != null) {
                        dismiss = listener.onConfirm(this@QrCodeVerifyFragment, "")
                    }
                    if (dismiss == true) {
                        dismissAllowingStateLoss()
                    }
                }
            }
            2 -> { // 短信验证码
                // The presenter receives the resend text view and a callback that clears the
                // input. The host activity must be a CtripBaseActivity, or this cast throws.
                mQRCodeRiskPresenter = QRCodeRiskPresenter(activity as CtripBaseActivity, smsSendTv, clearInputCallback())

                tvForgotPwd.visibility = View.GONE
                smsTipLl.visibility = View.VISIBLE
                tvTitle.text = getText(R.string.pay_qrcode_title_sms_code)
                // Blank price or merchant text is hidden. When the merchant is hidden, the remind
                // text gets an 18dp top margin so the spacing above it holds.
                if (viewData?.price.isNullOrBlank()) {
                    tvPrice.visibility = View.GONE
                }
                if (viewData?.merchant.isNullOrBlank()) {
                    tvMerchant.visibility = View.GONE
                    setTopMargin(tvRemind, DeviceUtil.getPixelFromDip(18f))
                }
                setTextView(tvRemind, getString(R.string.pay_qrcode_sms_tip), R.style.pay_12_999999)
                // Builds the tip with the phone number in the darker appearance, followed by the
                // fixed suffix. A null phone gives only the suffix.
                val phoneTip = CharsHelper.MultiSpanBuilder().appendAppearance(viewData?.phone
                        ?: "", R.style.pay_text_12_151515).append(" 的验证码，").build()
                setTextView(smsPhoneTv, phoneTip, R.style.pay_12_999999)
                // Resend logs a click code, then clears the input so the cells reset and confirm
                // is disabled, then asks the presenter to send a new code.
                smsSendTv.setOnClickListener {
                    payLogCode("c_pay_qrcode_sms_sender")
                    clearInput()
                    mQRCodeRiskPresenter?.sendSms(viewData?.cardTypeCategory!!, viewData?.cardInfoId!!)
                }

                tvConfirm.text = getText(R.string.confirm)
                // Confirm starts disabled. The TextWatcher in setupKeyboard enables it once six
                // digits are typed.
                tvConfirm.isEnabled = false
                tvCancel.text = getText(R.string.pay_cancel)
                tvConfirm.setOnClickListener {
                    var dismiss = false
                    val listener = viewData?.onConfirmListener
                    if (listener != null) {
                        dismiss = listener.onConfirm(this@QrCodeVerifyFragment, inputAgency.editorText)
                    }
                    if (dismiss == true) {
                        dismissAllowingStateLoss()
                    }
                }

                // Adds six equal-weight TextView cells with a 12dp gap after every cell but the
                // last, which gives five gaps in total. afterTextChanged writes one typed
                // character into each cell.
                for (i in 0 until INPUT_MAX_LENGTH) {
                    val textView = TextView(context)
                    textView.setTextColor(getColor(R.color.pay_color_333333))
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
                    textView.gravity = Gravity.CENTER
                    textView.setBackgroundResource(R.drawable.pay_qrcode_sms_code_input_bg)
                    val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                    layoutParams.weight = 1f
                    if (i != INPUT_MAX_LENGTH - 1)
                        layoutParams.rightMargin = DeviceUtil.getPixelFromDip(12f)
                    llInputContainer.addView(textView, layoutParams)
                }
                // Fixes the container at 42dp for the digit cells, overriding the height from the
                // layout.
                llInputContainer.layoutParams.height = DeviceUtil.getPixelFromDip(42f)

                setupKeyboard()
            }
            3 -> { // 支付密码
                // The password remind text gets a grey rounded background and padding. Its
                // visibility and the container height depend on whether remind text was supplied.
                tvRemind.setTextColor(getColor(R.color.pay_color_bbbbbb))
                tvRemind.setBackgroundResource(R.drawable.pay_qrcode_remind_bg_corner_gray)
                tvRemind.setPadding(DeviceUtil.getPixelFromDip(10f), DeviceUtil.getPixelFromDip(3f), DeviceUtil.getPixelFromDip(10f), DeviceUtil.getPixelFromDip(3f))
                // With no remind text, the container is 66dp tall. With remind text, it shrinks to
                // 38dp and the text gets a 18dp top and 10dp bottom margin.
                if (viewData?.remind.isNullOrBlank()) {
                    tvRemind.visibility = View.GONE
                    llInputContainer.layoutParams.height = DeviceUtil.getPixelFromDip(66f)
                } else {
                    tvRemind.visibility = View.VISIBLE
                    tvRemind.text = viewData?.remind
                    setTopMargin(tvRemind, DeviceUtil.getPixelFromDip(18f))
                    setBottomMargin(tvRemind, DeviceUtil.getPixelFromDip(10f))
                    llInputContainer.layoutParams.height = DeviceUtil.getPixelFromDip(38f)
                }
                tvTitle.text = getText(R.string.pay_ctrip_pay_password)
                // Forgot-password follows the same rule as the other buttons: the dialog dismisses
                // only if the listener returns true.
                tvForgotPwd.setOnClickListener {
                    var dismiss = false
                    val listener = viewData?.onForgotPasswordListener
                    if (listener != null) {
                        dismiss = listener.onForgotPassword(this@QrCodeVerifyFragment)
                    }
                    if (dismiss == true) {
                        dismissAllowingStateLoss()
                    }
                }

                tvConfirm.text = getText(R.string.confirm)
                tvConfirm.isEnabled = false
                tvCancel.text = getText(R.string.pay_cancel)
                tvConfirm.setOnClickListener {
                    var dismiss = false
                    val listener = viewData?.onConfirmListener
                    if (listener != null) {
                        dismiss = listener.onConfirm(this@QrCodeVerifyFragment, inputAgency.editorText)
                    }
                    if (dismiss == true) {
                        dismissAllowingStateLoss()
                    }
                }
                // This replaces the cancel handler set above with one that also reports reason 2.
                tvCancel.setOnClickListener {
                    var dismiss = false
                    val listener = viewData?.onCancelListener
                    if (listener != null) {
                        dismiss = listener.onCancel(this@QrCodeVerifyFragment, 2)
                    }
                    if (dismiss == true) {
                        dismissAllowingStateLoss()
                    }
                }

                // Draws six 18dp hollow circles with 25dp gaps. afterTextChanged swaps the first n
                // circles to solid as n digits are typed.
                for (i in 0 until INPUT_MAX_LENGTH) {
                    val imageView = ImageView(context)
                    imageView.setImageResource(R.drawable.pay_circle_hollow)
                    val layoutParams = LinearLayout.LayoutParams(DeviceUtil.getPixelFromDip(18f), DeviceUtil.getPixelFromDip(18f))
                    layoutParams.weight = 1f
                    if (i != INPUT_MAX_LENGTH - 1)
                        layoutParams.rightMargin = DeviceUtil.getPixelFromDip(25f)
                    llInputContainer.addView(imageView, layoutParams)
                }
                // Horizontal padding of 6dp on each side of the circle row.
                llInputContainer.setPadding(DeviceUtil.getPixelFromDip(6f), 0, DeviceUtil.getPixelFromDip(6f), 0)

                setupKeyboard()
            }
            // Styles 4 and 7 show only the icon, the title, the security remind text and an
            // enabled confirm button. Style 7 picks the small-amount title, and style 4 picks the
            // open-QR-code title.
            4, 7 -> { // 开通时的指纹确认
                tvForgotPwd.visibility = View.GONE
                llInputContainer.visibility = View.GONE
                tvCancel.visibility = View.GONE
                tvMerchant.visibility = View.GONE
                tvPrice.visibility = View.GONE
                svgQrCodeVerifyIcon.visibility = View.VISIBLE
                tvTitle.text = if (viewData?.style == 7) {
                    getText(R.string.pay_qrcode_open_pwd_payment_with_small_amount)
                } else {
                    getText(R.string.pay_qrcode_title_open_qr_code)
                }
                tvRemind.text = getText(R.string.pay_qrcode_remind_security_verification)
                tvRemind.setTextColor(getColor(R.color.color_666666))
                setTopMargin(tvRemind, 0)
                tvConfirm.isEnabled = true
                tvConfirm.text = getText(R.string.pay_qrcode_confirm_fingerprint_verification)
                tvConfirm.setOnClickListener {
                    var dismiss = false
                    val listener = viewData?.onConfirmListener
                    if (listener != null) {
                        dismiss = listener.onConfirm(this@QrCodeVerifyFragment, "")
                    }
                    if (dismiss == true) {
                        dismissAllowingStateLoss()
                    }
                }
            }
            // Styles 5 and 6 hide cancel, merchant and price. They use the supplied remind text or
            // a default one. The confirm label is the small-amount text for style 6 and the
            // open-QR-code text for style 5.
            5, 6 -> { // 开通时的密码验证
                tvCancel.visibility = View.GONE
                tvMerchant.visibility = View.GONE
                tvPrice.visibility = View.GONE
                tvTitle.text = getText(R.string.pay_ctrip_pay_password)
                tvForgotPwd.setOnClickListener {
                    var dismiss = false
                    val listener = viewData?.onForgotPasswordListener
                    if (listener != null) {
                        dismiss = listener.onForgotPassword(this@QrCodeVerifyFragment)
                    }
                    if (dismiss == true) {
                        dismissAllowingStateLoss()
                    }
                }

                if (viewData?.remind.isNullOrBlank()) {
                    tvRemind.text = getText(R.string.pay_qrcode_remind_need_to_verify_password)
                } else {
                    tvRemind.text = viewData?.remind
                }
                tvRemind.setTextColor(getColor(R.color.color_666666))
                setTopMargin(tvRemind, DeviceUtil.getPixelFromDip(20f))
                setBottomMargin(tvRemind, DeviceUtil.getPixelFromDip(20f))

                tvConfirm.isEnabled = false
                tvConfirm.text = if (viewData?.style == 6) {
                    getText(R.string.pay_qrcode_open_pwd_payment_with_small_amount)
                } else {
                    getText(R.string.pay_qrcode_title_open_qr_code)
                }
                tvConfirm.setOnClickListener {
                    var dismiss = false
                    val listener = viewData?.onConfirmListener
                    if (listener != null) {
                        dismiss = listener.onConfirm(this@QrCodeVerifyFragment, inputAgency.editorText)
                    }
                    if (dismiss == true) {
                        dismissAllowingStateLoss()
                    }
                }

                for (i in 0 until INPUT_MAX_LENGTH) {
                    val imageView = ImageView(context)
                    imageView.setImageResource(R.drawable.pay_circle_hollow)
                    val layoutParams = LinearLayout.LayoutParams(DeviceUtil.getPixelFromDip(18f), DeviceUtil.getPixelFromDip(18f))
                    layoutParams.weight = 1f
                    if (i != INPUT_MAX_LENGTH - 1)
                        layoutParams.rightMargin = DeviceUtil.getPixelFromDip(25f)
                    llInputContainer.addView(imageView, layoutParams)
                }
                // Unlike style 3, the container height here is always 38dp, whatever the remind
                // text.
                llInputContainer.layoutParams.height = DeviceUtil.getPixelFromDip(38f)
                llInputContainer.setPadding(DeviceUtil.getPixelFromDip(6f), 0, DeviceUtil.getPixelFromDip(6f), 0)

                setupKeyboard()
            }
        }
    }

    /**
     * 初始化键盘相关
     */
    private fun setupKeyboard() {
        // setupKeyboard is called only from the style 2, 3, 5 and 6 branches. It caps input at six
        // characters and turns on the edit text's focus-shield and prevent-back options.
        inputAgency.setInputMaxLength(INPUT_MAX_LENGTH)
        (inputAgency.getmEditText() as PayNumberKeyboardEditText).setNeedShieldFocus(true)
        (inputAgency.getmEditText() as PayNumberKeyboardEditText).setNeedPreventBack(true)
        // Password styles 3, 5 and 6 pass mode 2 with pressure highlight off and haptic feedback
        // on. SMS style 2 passes mode 1 with the opposite two settings.
        if (viewData?.style == 6
            || viewData?.style == 3
            || viewData?.style == 5) {
            (inputAgency.getmEditText() as PayNumberKeyboardEditText).setCtripKeyboard(true, 2, null)
            (inputAgency.getmEditText() as PayNumberKeyboardEditText).highlightPressure(false)
            (inputAgency.getmEditText() as PayNumberKeyboardEditText).setHapticFeedback(true)
        } else {
            (inputAgency.getmEditText() as PayNumberKeyboardEditText).setCtripKeyboard(true, 1, null)
            (inputAgency.getmEditText() as PayNumberKeyboardEditText).highlightPressure(true)
            (inputAgency.getmEditText() as PayNumberKeyboardEditText).setHapticFeedback(false)
        }
        // Opens the custom keyboard once the dialog window is shown. Tapping the cells opens it
        // again after it has been closed.
        dialog?.setOnShowListener {
            showKeyboard()
        }
        llInputContainer.setOnClickListener { showKeyboard() }

        // This watcher alone keeps the cells and the confirm button's enabled state in step with
        // the hidden text. Clearing the text also runs it.
        inputAgency.getmEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The loop count comes from the cells actually added, which is six for the
                // keyboard styles.
                val passwordLength = llInputContainer.childCount
                val style = viewData?.style
                for (i in 0 until passwordLength) {
                    val child = llInputContainer.getChildAt(i)
                    when (style) {
                        // Example: typing "123" in a password style makes circles 0 to 2 solid and
                        // 3 to 5 hollow. In SMS style, cells 0 to 2 show 1, 2 and 3 and the rest
                        // are blank.
                        3, 5, 6 -> {
                            (child as ImageView).setImageResource(if (i < s.length) R.drawable.pay_circle_solid else R.drawable.pay_circle_hollow)
                        }
                        2 -> {
                            if (i < s.length) {
                                (child as TextView).text = s[i].toString()
                            } else {
                                (child as TextView).text = ""
                            }
                        }
                    }
                }
                // Because the length is capped at six, confirm is enabled only when every cell is
                // filled. Deleting a digit disables it again.
                tvConfirm.isEnabled = s.length == INPUT_MAX_LENGTH
            }
        })
    }

    /**
     * 显示键盘
     */
    private fun showKeyboard() {
        // The field takes focus, any system soft keyboard is hidden, and the custom keyboard is
        // shown. The focus listener hides the system keyboard whenever focus returns. The posted
        // hide runs after the current messages, catching a system keyboard that appears late.
        inputAgency.getmEditText().requestFocus()
        CtripInputMethodManager.hideSoftInput(inputAgency.getmEditText())
        (inputAgency.getmEditText() as PayNumberKeyboardEditText).showCtripKeyboard()
        inputAgency.getmEditText().onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                CtripInputMethodManager.hideSoftInput(inputAgency.getmEditText())
            }
        }
        inputAgency.getmEditText().post { CtripInputMethodManager.hideSoftInput(inputAgency.getmEditText()) }
    }

    /**
     * After a configuration change, the custom keyboard is hidden and then reopened 500 ms later
     * on the UI thread.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (inputAgency.getmEditText() as PayNumberKeyboardEditText).hideCustomerKeyboard()
        ThreadUtils.runOnUiThread(Runnable { showKeyboard() }, 500)
    }

    /**
     * 绑定数据
     */
    fun setViewData(qrData: QrCodeVerifyData) {
        // Must be called before the view is created, because setupViews reads viewData only once,
        // in onViewCreated.
        this.viewData = qrData
    }

    /**
     * 计算topMargin，扣除键盘所占用的高度后竖直居中
     */
    private fun computeTopMargin(keyboardHeight: Int, containerHeight: Int): Int {
        // Example: on a 2000px screen with an 800px keyboard and a 600px card, (2000 - 800 - 600)
        // / 2 = 300px. The card is centred in the space left above the keyboard. A negative result
        // is possible if the card and keyboard together are taller than the screen.
        return (DeviceUtil.getScreenHeight() - keyboardHeight - containerHeight) / 2
    }

    /**
     * 调整位置 竖直方向居中
     */
    private fun adjustPosition() {
        // For keyboard styles, the listener stays registered and recomputes on every layout pass,
        // following changes in the card height. It writes the margin only when it differs, so the
        // requestLayout it triggers does not repeat forever.
        llVerifyContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val keyboardHeight = when(viewData?.style) {
                    6,
                    5,
                    3 -> {
                        KEYBOARD_HEIGHT_SECURE.toInt()
                    }
                    2 -> {
                        KEYBOARD_HEIGHT.toInt()
                    }
                    else -> 0
                }

                //没有键盘的样式不需要调整位置，移除监听
                if (keyboardHeight <= 0) {
                    llVerifyContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    return
                }

                val tmpTopMargin = computeTopMargin(keyboardHeight, llVerifyContainer.height)
                if (tmpTopMargin != getTopMargin(llVerifyContainer)) {
                    // Gravity is switched to TOP so the new margin is measured from the top of the
                    // parent.
                    setTopMargin(llVerifyContainer, tmpTopMargin)
                    (llVerifyContainer.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP
                    llVerifyContainer.requestLayout()
                }
            }
        })
    }

    /**
     * 清空输入的回调
     */
    fun clearInputCallback(): CtripDialogHandleEvent {
        // The presenter holds this callback to reset the input. The sketch gives no sign of when
        // it is invoked.
        return object : CtripDialogHandleEvent {
            override fun callBack() {
                clearInput()
            }
        }
    }

    /**
     * 清除输入框
     */
    fun clearInput(){
        // Clearing the text fires afterTextChanged, which empties or hollows every cell and
        // disables confirm.
        inputAgency.getmEditText().text.clear()
    }

    /**
     * 展示，忽略展示时的异常
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Any exception from showing, such as one thrown after the manager's state is saved, is
        // only printed. The caller is not told that the dialog failed to appear.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Because retainInstance is set, onDestroy runs when the fragment is finally removed, not on
     * each rotation. It closes the custom keyboard and lets the presenter release its resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        (inputAgency.getmEditText() as PayNumberKeyboardEditText).hideCustomerKeyboard()
        mQRCodeRiskPresenter?.onDestroy()
    }

    /**
     * 密码验证的Dialog Builder
     */
    class PasswordVerifyBuilder(style: Int) : Builder(style) {

        /**
         * Copied into the data only in build. The base setters return Builder, so chained calls
         * should use these subclass setters before the base ones.
         */
        private var onForgotPasswordListener: QrCodeVerifyData.OnForgotPasswordListener? = null
        private var remind: CharSequence? = null

        //设置忘记密码
        fun setOnForgotPasswordListener(listener: QrCodeVerifyData.OnForgotPasswordListener? = null): PasswordVerifyBuilder {
            this.onForgotPasswordListener = listener
            return this
        }

        //设置风控的提示语
        fun setRemind(remind: CharSequence?): PasswordVerifyBuilder {
            this.remind = remind
            return this
        }

        /**
         * The base build fills the shared fields first. The forgot-password listener and remind
         * text are then written into the same data object.
         */
        override fun build(): QrCodeVerifyData {
            super.build()
            data.onForgotPasswordListener = onForgotPasswordListener
            data.remind = remind
            return data
        }

    }

    /**
     * 短信验证的Dialog Builder
     */
    class SmsVerifyBuilder(style: Int) : Builder(style) {

        private var phone: String? = null
        private var cardInfoId: String = "" //卡信息ID
        /**
         * Starts as the NULL enum value. onActivityCreated and the resend click pass it to sendSms
         * as is, so callers should set the real card type.
         */
        internal var cardTypeCategory: PaymentCardTypeCategoryEnum = PaymentCardTypeCategoryEnum.NULL //卡种类型

        fun setPhone(phone: String? = null): SmsVerifyBuilder {
            this.phone = phone
            return this
        }

        fun setCardInfoId(cardInfoId: String) : SmsVerifyBuilder {
            this.cardInfoId = cardInfoId
            return this
        }

        fun setCardTypeCategory(cardTypeCategory: PaymentCardTypeCategoryEnum) : SmsVerifyBuilder {
            this.cardTypeCategory = cardTypeCategory
            return this
        }

        /**
         * Adds the phone, card id and card type that the SMS branch and sendSms read.
         */
        override fun build(): QrCodeVerifyData {
            super.build()
            data.phone = phone
            data.cardInfoId = cardInfoId
            data.cardTypeCategory = cardTypeCategory
            return data
        }
    }

    /**
     * Builder and its two subclasses create one QrCodeVerifyData in init and fill it in build.
     * Calling build again returns the same object with its fields overwritten, not a new copy.
     */
    open class Builder(style: Int) {
        private var style: Int = 255
        protected var data: QrCodeVerifyData
        private var onCancelListener: QrCodeVerifyData.OnCancelListener? = null
        private var onConfirmListener: QrCodeVerifyData.OnConfirmListener? = null
        private var merchant: CharSequence? = null
        private var price: CharSequence? = null

        init {
            // The parameter replaces the field's initial value. The data object receives the same
            // style, which picks the branch in setupViews.
            this.style = style
            data = QrCodeVerifyData(style)
        }

        fun setOnCancelListener(listener: QrCodeVerifyData.OnCancelListener?): Builder {
            this.onCancelListener = listener
            return this
        }

        fun setOnConfirmListener(listener: QrCodeVerifyData.OnConfirmListener?): Builder {
            this.onConfirmListener = listener
            return this
        }

        fun setMerchant(merchant: CharSequence?): Builder {
            this.merchant = merchant
            return this
        }

        fun setPrice(price: CharSequence? = null): Builder {
            this.price = price
            return this
        }

        /**
         * Null listeners are allowed. The matching buttons then never dismiss the dialog, because
         * their dismiss flag stays false.
         */
        open fun build(): QrCodeVerifyData {
            data.onCancelListener = onCancelListener
            data.onConfirmListener = onConfirmListener
            data.merchant = merchant
            data.price = price
            return data
        }
    }


}
