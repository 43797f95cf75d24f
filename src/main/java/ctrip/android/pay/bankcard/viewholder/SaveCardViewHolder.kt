/*
 * Builds the "save this card" row of a bank-card form and tracks whether the card should be saved.
 * The constructor takes the default save choice from the view model. initView inflates the layout.
 * In the first-order-discount case it forces the choice to true and shows a real-name tip instead
 * of the toggle. Otherwise a tap on the row flips the choice, logs it and repaints the SVG
 * checkbox. getSaveButtomStatus hands the final choice to callers. Every method first asks
 * ASMUtils for an object under its key and index; if one comes back, the call goes to it and the
 * body below is skipped.
 */
package ctrip.android.pay.bankcard.viewholder

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil
import ctrip.android.pay.business.bankcard.viewholder.CardBaseViewHolder
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.bankcard.viewmodel.SaveCardViewModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.getColor
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.FoundationContextHolder

/**
 * 记住银行卡
 */
class SaveCardViewHolder(context: Context, logTraceViewModel: LogTraceViewModel?, private val saveCardViewModel: SaveCardViewModel?) : CardBaseViewHolder(context, logTraceViewModel) {

    /*-----------------View Variables-----------------*/
    private var saveCardView: View? = null
    /**
     * 记住信用卡，银行卡
     */
    private var mSvgSaveButtom: SVGImageView? = null

    /*-----------------Other Variables-----------------*/
    private var mSaveStatus = false
    
    /**
     * Takes the default save choice from the view model, or false when there is none;
     * initSaveCardView may later force it to true.
     */
    init {
        mSaveStatus = saveCardViewModel?.defaultSaveCard ?: false
    }

    override fun initView(): View? {
        // If ASMUtils returns an object for this key and index 1, the view comes from it and
        // nothing is inflated here; each method below repeats this check with its own index.
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 1) != null) {
            return ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 1).accessFunc(1, arrayOf(), this) as View?
        }
        initSaveCardView()
        return saveCardView
    }

    override fun getView(): View? {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 2) != null) {
            return ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 2).accessFunc(2, arrayOf(), this) as View?
        }
        // Null until initView has inflated the layout, and still null if inflation was skipped
        // because there was no view model.
        return saveCardView
    }

    override fun setDatas(vararg args: Any) {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 3) != null) {
            ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 3).accessFunc(3, arrayOf(args), this)
            return
        }
    }

    /**
     * 初始化记住银行卡
     */
    private fun initSaveCardView() {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 4) != null) {
            ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 4).accessFunc(4, arrayOf(), this)
            return
        }
        // Without a view model nothing is inflated, so saveCardView stays null and initView
        // returns null.
        if(saveCardViewModel == null) return
        // With the first-order discount the card is always saved; the toggle row is hidden below,
        // so the user cannot clear this.
        if (saveCardViewModel.isFirstOrderDiscount) {
            mSaveStatus = true
        }

        // Inflated with no parent, so the caller must attach the returned view itself.
        saveCardView = LayoutInflater.from(context).inflate(R.layout.pay_save_card_layout, null)
        (saveCardView!!.findViewById(R.id.llSaveBtnContainer) as RelativeLayout).visibility = View.VISIBLE

        /** 记住银行卡快捷协议 */
        val tvCardAgreement: TextView? = saveCardView!!.findViewById(R.id.tvCardAgreement)

        mSvgSaveButtom = saveCardView!!.findViewById(R.id.svgSaveBtn)
        /**记住银行卡按钮区域*/
        val paySaveCardView: LinearLayout? = saveCardView!!.findViewById(R.id.pay_save_card_ll)

        /**银行卡首单实名认证 */
        val tvRealNameValidation: TextView? = saveCardView!!.findViewById(R.id.pay_tv_certification)
        //初始化协议
        initAgrement(tvCardAgreement)
        //活动状态为首单实名认证
        if (saveCardViewModel.isFirstOrderDiscount) {
            //记住银行卡按钮区域（隐藏）
            paySaveCardView?.visibility = View.GONE
            // 实名认证提示（显示）
            tvRealNameValidation?.visibility = View.VISIBLE
            // A null or blank tip leaves the text the layout already has.
            if (!saveCardViewModel.realNameTips.isNullOrBlank())
                tvRealNameValidation!!.text = saveCardViewModel.realNameTips
        } else {
            paySaveCardView?.visibility = View.VISIBLE
            // 实名认证提示（隐藏）
            tvRealNameValidation?.visibility = View.GONE
            initSaveAsUsedCardTextView(paySaveCardView)
            // Syncs the button's selected state with mSaveStatus before painting, because
            // userCardSaveStateChanged reads the current state from isSelected.
            mSvgSaveButtom?.setSelected(mSaveStatus)
            updateSvgSaveBtn()
        }
    }

    /**
     * 初始化协议
     */
    private fun initAgrement(tvCardAgreement: TextView?) {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 5) != null) {
            ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 5).accessFunc(5, arrayOf(tvCardAgreement), this)
            return
        }
        if (tvCardAgreement == null) return
        // Links inside the agreement text only respond to taps once LinkMovementMethod is set.
        tvCardAgreement.movementMethod = LinkMovementMethod.getInstance()
        // The agreement text is built for the current activity from the view model's titles and
        // ids; bustype falls back to 0 when it is absent.
        tvCardAgreement.text = BusinessCardUtil.buildAgreement(FoundationContextHolder.getCurrentActivity(),
                saveCardViewModel?.ctripQuickPayAgreementTitle, saveCardViewModel?.bankQuickPayAgreementTitle,
                saveCardViewModel?.bustype ?: 0, saveCardViewModel?.requestid!!, saveCardViewModel!!.orderid,
                saveCardViewModel!!.bankAgreementID, "c_pay_show_fill_in_bankcard_agreement",
                "c_pay_show_fill_in_bankcard_special_agreement")

    }

    private fun initSaveAsUsedCardTextView(paySaveCardView: LinearLayout?) {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 6) != null) {
            ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 6).accessFunc(6, arrayOf(paySaveCardView), this)
            return
        }
        if (paySaveCardView == null) return
        // The whole row, not only the icon, is the tap target for changing the choice.
        paySaveCardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ASMUtils.getInterface("9cdd268c595ef594feb1fd3d742a94c0", 1) != null) {
                    ASMUtils.getInterface("9cdd268c595ef594feb1fd3d742a94c0", 1).accessFunc(1, arrayOf(v), this)
                    return
                }
                userCardSaveStateChanged()
            }
        })
    }

    /**
     * 用户点击后，选择是否记住该卡
     */
    private fun userCardSaveStateChanged() {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 7) != null) {
            ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 7).accessFunc(7, arrayOf(), this)
            return
        }
        // A missing button counts as unselected. mSaveStatus is then read back from the button, so
        // with no button it stays false whatever was tapped.
        val isSave = mSvgSaveButtom?.isSelected ?: false
        mSvgSaveButtom?.setSelected(!isSave)
        mSaveStatus = mSvgSaveButtom?.isSelected ?: false

        // Logs the savecard event when the card is now selected and the savecard_cancel event when
        // it was cleared.
        if (mSvgSaveButtom?.isSelected ?: false) {
            logTrace("c_pay_show_fill_in_bankcard_savecard")
        } else {
            logTrace("c_pay_show_fill_in_bankcard_savecard_cancel")
        }
        updateSvgSaveBtn()
    }

    private fun updateSvgSaveBtn() {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 8) != null) {
            ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 8).accessFunc(8, arrayOf(), this)
            return
        }
        try {
            // Example: after a tap sets mSaveStatus to true, the icon becomes the selected
            // checkbox in the theme's main color; a second tap turns it back into the unselected
            // checkbox in pay_color_999999.
            val colorId = CodeBasedThemeHelper.getResId(5)
            val mainColor = getColor(colorId)
            mSvgSaveButtom?.setSvgPaintColor(if (mSaveStatus) mainColor else getColor(R.color.pay_color_999999))
            mSvgSaveButtom?.setSvgSrc(if (mSaveStatus) R.raw.pay_icon_checkout_select_svg else R.raw.pay_icon_checkbox_unselect_svg, (FoundationContextHolder.getCurrentActivity() as Context?));
        } catch (e: Exception) {
            // An error while loading the colors or the SVG is logged with its message instead of
            // being thrown, so a drawing problem does not end the view setup.
            CtripActionLogUtil.logTrace("o_pay_svg_saveBtn_error", e?.message)
        }

    }

    /**
     * Callers use this to learn whether the card should be saved; after initView it is true in the
     * first-order-discount case.
     */
    fun getSaveButtomStatus():Boolean{
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 9) != null) {
            return ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 9).accessFunc(9, arrayOf(), this) as Boolean
        }
        return mSaveStatus
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        if (ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 10) != null) {
            return ASMUtils.getInterface("2188c8dfcdac273fd5da88edbaebb4a2", 10).accessFunc(10, arrayOf(), this) as PayEditableInfoModel?
        }
        return null
    }
}
