/*
 * Shows a card of installment (stage) options for a payment: a formatted total price, one
 * selectable row per stage, a rule link, and submit and cancel buttons. Construction inflates a
 * root layout, caches its child views and attaches click handlers that forward to a listener. The
 * listener is supplied later through setItemClickListener, and clicks before that do nothing.
 * setViewData rebuilds the rows, marks the row whose stage count matches as selected and records
 * it as the current model. A row tap starts the loading state and hands the stage to the listener;
 * stopStageLoading ends that state, and setBeforeModel redraws the earlier choice as unselected.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel
import ctrip.android.pay.foundation.server.model.StageInformationModel
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.foundation.view.PayInfoLoadingView
import ctrip.android.pay.foundation.view.component.WrapFrameLayout
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.FoundationContextHolder

class TakeSpendListView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Generates the (Context) and (Context, AttributeSet) constructors, which XML inflation and
     * Java callers need; both pass defStyleAttr 0 to the primary constructor.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(
        context,
        attrs,
        0
    )

    var mContext: Context? = null

    // 总价
    var totalPrice: TextView? = null

    // 免息规则
    var stageRule: View? = null

    // 选择提示
    var takespendSelectTip: TextView? = null

    // 分期列表item容器
    var itemContainer: LinearLayout? = null

    // 分期loading layout
    var stageLoading: FrameLayout? = null

    // ui opt wrapFrameLayout
    var wrapFramelayout: WrapFrameLayout? = null

    // 切换分期 payInfoLoadingView
    var payInfoLoadingView: PayInfoLoadingView? = null

    // 选择的分期
    var selectImageView: SVGImageView? = null

    var takespendSubmit: View? = null
    var takespendCancel: View? = null
    /**
     * Starts at 0 and is replaced on each setViewData call.
     */
    var payTotalprice: Long? = 0L
    var selectStageInfoWarp: StageInfoWarpModel? = null
    var takeSpendViewClick: TakeSpendListViewClickListener? = null
    var stagedDesc: String? = null

    /**
     * The primary constructor and init block run before this body, so initView cannot yet see
     * stagedDesc; the value is only stored.
     */
    constructor(context: Context, stagedDesc: String) : this(context) {
        this.stagedDesc = stagedDesc
    }

    /**
     * mContext must be set before initView inflates with it, and initView must run before
     * initListener, because the listeners attach to views found there. Otherwise the safe calls
     * would silently skip them.
     */
    init {
        mContext = context
        initView()
        initListener()
    }

    /**
     * 设置父布局服部的样式
     */
    fun initView() {
        // Inflated with a null parent, so the root element's own layout_ attributes are ignored
        // and addView gives it this LinearLayout's default params.
        val root: View = LayoutInflater.from(mContext).inflate(
            R.layout.pay_layout_take_spend_dialog_root,
            null
        )
        root.setPadding(0, DeviceInfoUtil.getPixelFromDip(11f), 0, DeviceInfoUtil.getPixelFromDip(15f))
        addView(root)
        // These non-null casts throw during construction if an id is missing or has another view
        // type. stageRule, takespendSubmit and takespendCancel are not cast.
        totalPrice = root.findViewById<View>(R.id.pay_takespend_totalprice) as TextView
        stageRule = root.findViewById<View>(R.id.pay_stage_rule)
        takespendSelectTip = root.findViewById<View>(R.id.pay_takespend_select_tip) as TextView
        itemContainer = root.findViewById<View>(R.id.pay_takespend_item_container) as LinearLayout
        stageLoading = root.findViewById<View>(R.id.pay_fl_stage_loading) as FrameLayout
        wrapFramelayout = root.findViewById<View>(R.id.pay_wrap_frame_layout) as WrapFrameLayout
        payInfoLoadingView = root.findViewById<View>(R.id.pay_pb_dialog_stage_loading) as PayInfoLoadingView
        takespendSubmit = root.findViewById<View>(R.id.pay_takespend_submit)
        takespendCancel = root.findViewById<View>(R.id.pay_takespend_cancel)

        // Sets this view's own params: full width, wrap height, centered, with 10dp side margins.
        // A parent that adds the view with explicit params replaces them.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        params.leftMargin = DeviceInfoUtil.getPixelFromDip(10f)
        params.rightMargin = DeviceInfoUtil.getPixelFromDip(10f)
        layoutParams = params
        takespendSubmit?.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId())
    }

    fun initListener() {
        // Submit calls exitClick before onSubmitClick, so the listener handles the dismissal
        // first.
        takespendCancel?.setOnClickListener { takeSpendViewClick?.exitClick() }
        stageRule?.setOnClickListener { takeSpendViewClick?.takeSpendDetailClick() }
        takespendSubmit?.setOnClickListener {
            takeSpendViewClick?.exitClick()
            takeSpendViewClick?.onSubmitClick()
        }
    }

    /**
     * 注入数据
     */
    fun setViewData(
        totalprice: Long,
        stageInfoList: List<StageInfoWarpModel>?,
        stageCount: Int = 0
    ) {
        payTotalprice = totalprice
        // Clearing first makes repeated calls replace the rows rather than append to them.
        itemContainer?.removeAllViews()
        totalPrice?.let {
            // The format string's placeholder is filled with toDecimalString's rendering of
            // totalprice.
            val totalPriceFormat = resources.getString(R.string.pay_take_spend_totalprice)
            val decimalString = toDecimalString(totalprice)
            it.text = java.lang.String.format(totalPriceFormat, decimalString)
        }
        // With the default stageCount of 0, a row is selected only if some stage has stageCount 0.
        addStageItemView(stageInfoList, stageCount)
    }

    /**
     * 添加分期item
     */
    fun addStageItemView(stageInfoList: List<StageInfoWarpModel>?, stageCount: Int = 0) {
        stageInfoList?.let {
            for (stageInfo in it) {
                val itemView =
                    LayoutInflater.from(mContext).inflate(R.layout.pay_layout_take_spend_dialog_item, null)
                val installmentView = itemView.findViewById<View>(R.id.pay_takespend_installment) as TextView
                val installmentDescView =
                    itemView.findViewById<View>(R.id.pay_takespend_installment_desc) as TextView
                val selectView = itemView.findViewById<View>(R.id.pay_takespend_select) as SVGImageView
                installmentView.text = stageInfo.getTitleText()
                installmentDescView.text = stageInfo.descText
                // Example: with stageCount 3 and stages of 3, 6 and 12, only the 3 row is flagged.
                // If two stages both have 3, both are flagged, and the later one becomes
                // selectStageInfoWarp because setCurrentModel runs for each.
                stageInfo.mIsSelected = stageInfo.mStageInformationModel.stageCount == stageCount
                // Unflagged rows are drawn with the unselect icon, so every row gets an icon.
                setTakespendSelect(selectView, stageInfo.mIsSelected)
                if (stageInfo.mIsSelected) {
                    setCurrentModel(selectView, stageInfo)
                }
                // The tap only shows loading and forwards the stage. It changes no selection flag
                // or icon; those change through setBeforeModel and addStageItemView.
                itemView.setOnClickListener {
                    wrapFramelayout?.setLoading(true)
                    stageLoading?.visibility = VISIBLE
                    payInfoLoadingView?.startLoading()
                    takeSpendViewClick?.onItemClick(stageInfo)
                }
                itemContainer?.addView(itemView)
                // 添加分割线
                val lineView = addLineView()
                // Divider is 0.5dp tall and indented 15dp on the left. One follows every row,
                // including the last.
                val layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceInfoUtil.getPixelFromDip(0.5f)
                )
                layoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(15f)
                itemContainer?.addView(lineView, layoutParams)
            }
        }
    }

    /**
     * 返回当前选择的MODEL
     */
    fun getCurrentSelectModel(): StageInfoWarpModel? {
        // Holds the stage recorded by setCurrentModel; it stays null until some row matches.
        return selectStageInfoWarp
    }

    /**
     * Also fills the tip text from the stage's repayDesc, passing it through
     * PaymentUtil.replaceString with the two-character sequence backslash-n and a newline. A null
     * repayDesc sets the tip to an empty string.
     */
    fun setTakespendSelect(
        takespendSelectView: SVGImageView?,
        isSelect: Boolean = false,
        currentModel: StageInformationModel
    ) {
        setTakespendSelect(takespendSelectView, isSelect)
        val stageDesc =
            if (currentModel.repayDesc == null) "" else PaymentUtil.replaceString(
                currentModel.repayDesc,
                "\\n",
                "\n"
            )
        takespendSelectTip?.text = stageDesc
    }

    /**
     * The tint color is applied first, and then the icon source is picked by isSelect.
     */
    fun setTakespendSelect(takespendSelectView: SVGImageView?, isSelect: Boolean = false) {
        takespendSelectView?.setSvgPaintColor(
            ContextCompat.getColor(FoundationContextHolder.context, R.color.pay_color_099fde)
        )
        if (!isSelect) {
            takespendSelectView?.setSvgSrc(R.raw.pay_takespend_unselect, FoundationContextHolder.context)
        } else {
            takespendSelectView?.setSvgSrc(R.raw.pay_takespend_select, FoundationContextHolder.context)
        }
    }

    /**
     * 设置选择产品前的相应分期为未选择
     */
    fun setBeforeModel() {
        // Clears the flag on the recorded model and redraws its cached icon as unselected.
        // selectStageInfoWarp and the tip text are kept; with nothing recorded, the view is null
        // and nothing is drawn.
        selectStageInfoWarp?.let { it.mIsSelected = false }
        setTakespendSelect(selectImageView, selectStageInfoWarp?.mIsSelected ?: false)
    }

    /**
     * 设置当前选择的分期ITEM
     */
    private fun setCurrentModel(
        takespendSelectView: SVGImageView?,
        stageInfo: StageInfoWarpModel
    ) {
        // The only place that records the selection. The icon view is kept so setBeforeModel can
        // redraw it later.
        stageInfo.mIsSelected = true
        selectStageInfoWarp = stageInfo
        selectImageView = takespendSelectView
        setTakespendSelect(takespendSelectView, stageInfo.mIsSelected, stageInfo.mStageInformationModel)
    }


    fun addLineView(): View {
        // A plain colored view whose size comes from the params passed when it is added.
        val view = View(mContext)
        view.setBackgroundColor(
            ContextCompat.getColor(FoundationContextHolder.context, R.color.pay_color_eeeeee)
        )
        return view
    }

    fun setItemClickListener(listener: TakeSpendListViewClickListener) {
        takeSpendViewClick = listener
    }

    /**
     * Undoes the three loading steps started by a row tap.
     */
    fun stopStageLoading() {
        wrapFramelayout?.setLoading(false)
        stageLoading?.visibility = GONE
        payInfoLoadingView?.stopLoading()
    }

    /**
     * exitClick is fired by both cancel and submit, takeSpendDetailClick by the rule view, and
     * onItemClick by a row tap.
     */
    interface TakeSpendListViewClickListener {
        fun onItemClick(stage: StageInfoWarpModel)
        fun onSubmitClick()
        fun takeSpendDetailClick()
        fun exitClick()
    }
}
