/*
 * A RecyclerView that lists FreeInterestCouponViewModel entries. Each entry is drawn either as a
 * header row with one checker, or as a coupon row with tip texts, an expiry date, a limit text and
 * a checker. The view keeps the first non-empty list it is given, and the adapter reads that same
 * list object, so changes to its models appear after notifyDataSetChanged. Toggling a checker
 * calls resetCoupons, which rewrites useCoupon and clickToCheck on every model. Clicking a checker
 * then calls updateCoupons to redraw, and 100 ms later reports the bind-time position to
 * itemClickListener. A tap anywhere on a row is forwarded to that row's checker.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.viewmodel.FreeInterestCouponViewModel
import ctrip.android.pay.foundation.server.model.StageInformationModel
import ctrip.android.pay.foundation.util.DensityUtils
import ctrip.android.pay.foundation.util.setBottomMargin
import ctrip.android.pay.foundation.util.setTopMargin
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.view.component.ImageChecker
import ctrip.android.pay.view.commonview.decoration.SimpleDividerDecoration
import ctrip.foundation.util.DateUtil
import ctrip.foundation.util.DeviceUtil
import java.text.SimpleDateFormat

/**
 *@Description: Take spend优惠券自定义视图，使用RecyclerView实现
 */
class TakeSpendCouponView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context!!, attrs, defStyle) {

    /**
     * Called 100 ms after a header or item checker is clicked; while null, clicks still change the
     * models and redraw the rows.
     */
    var itemClickListener: OnItemClickListener? = null

    /**
     * Created at most once, by whichever of setCoupons or updateCoupons first finds no adapter set
     * on the RecyclerView.
     */
    private var adapter: CouponAdapter? = null
    /**
     * Assigned only while still null, so the first non-empty list is kept for the life of the view
     * and is the list the adapter holds.
     */
    private var couponViews: List<FreeInterestCouponViewModel>? = null

    /**
     * Replaced on every non-empty setCoupons call, even when the coupon list itself is kept.
     */
    private var stages: List<StageInformationModel>? = null

    companion object {
        /**
         * getItemViewType returns TYPE_HEADER for models whose isHeader is true and TYPE_NORMAL
         * otherwise; onCreateViewHolder picks the layout from this value.
         */
        private const val TYPE_HEADER = 1
        private const val TYPE_NORMAL = 2

        // 分割线高度
        private val DIVIDER_HEIGHT = DeviceUtil.getPixelFromDip(15f)

        // 默认Padding
        private val PADDING = DeviceUtil.getPixelFromDip(25f)
    }

    /**
     * The top and side padding reuse the same DIVIDER_HEIGHT and PADDING values that are passed to
     * the divider decoration.
     */
    init {
        this.setBackgroundColor(Color.TRANSPARENT)
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(SimpleDividerDecoration(DIVIDER_HEIGHT, PADDING, PADDING, 0))
        this.setPadding(PADDING, DIVIDER_HEIGHT, PADDING, 0)
        // Lets rows draw inside the padded area while scrolling instead of being clipped at the
        // padding edge.
        this.clipToPadding = false
    }

    /**
     * 设置优惠券列表
     */
    fun setCoupons(
        couponViews: List<FreeInterestCouponViewModel>?,
        stages: List<StageInformationModel>?
    ) {
        // A null or empty list returns here, so stages are left unchanged as well.
        if (CommonUtil.isListEmpty(couponViews)) {
            return
        }
        // A later call with a different list does not replace the shown rows; it only refreshes
        // the rows of the first list.
        if (this.couponViews == null) {
            this.couponViews = couponViews
        }
        this.stages = stages

        // getAdapter() reads the adapter set on the RecyclerView, so a second call reuses the
        // existing adapter and only notifies it.
        if (getAdapter() == null) {
            adapter = CouponAdapter(this.couponViews)
            setAdapter(adapter)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Works like setCoupons but leaves stages untouched; the checker click handlers call it to
     * redraw every row after resetCoupons has changed the models.
     */
    fun updateCoupons(couponViews: List<FreeInterestCouponViewModel>?) {
        if (CommonUtil.isListEmpty(couponViews)) {
            return
        }
        if (this.couponViews == null) {
            this.couponViews = couponViews
        }

        if (getAdapter() == null) {
            adapter = CouponAdapter(this.couponViews)
            setAdapter(adapter)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Mutates the models of the passed list and does not notify the adapter. Example: with models
     * A, B and C, checking B (isChecked true) sets B to useCoupon=false and clickToCheck=false,
     * while A and C get true and true. Because checkers show !useCoupon, B then draws checked and
     * the others unchecked.
     */
    fun resetCoupons(
        couponViews: List<FreeInterestCouponViewModel>?,
        couponView: FreeInterestCouponViewModel?,
        isChecked: Boolean
    ) {
        if (CommonUtil.isListEmpty(couponViews)) {
            return
        }

        // 更新当前优惠券的选中状态
        if (couponViews != null) {
            for (model in couponViews) {
                if (model != couponView) {
                    model.useCoupon = true
                    model.clickToCheck = true
                } else {
                    model.useCoupon = !isChecked
                    model.clickToCheck = !isChecked
                }
            }
        }
    }

    /**
     * Keeps its own reference to the list it was built with; getItemCount gives 0 when that
     * reference is null.
     */
    inner class CouponAdapter(private var couponViews: List<FreeInterestCouponViewModel>?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Header and item layouts share CouponViewHolder, and each row type uses only the
            // fields that belong to its own layout.
            val view: View = if (viewType == TYPE_NORMAL) {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pay_take_spend_free_interest_coupon_item, parent, false)
            } else {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pay_take_spend_free_interest_coupon_header, parent, false)
            }

            return CouponViewHolder(view)
        }

        override fun getItemCount(): Int {
            return couponViews?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only ever creates CouponViewHolder, so this cast matches every
            // holder that reaches this method.
            val holder = holder as CouponViewHolder
            // 获取当前优惠券数据
            val model = (couponViews ?: return)[position]

            // 判断是否为表头
            if (holder.itemViewType == TYPE_HEADER) {
                // Clearing the listener before setChecked stops a recycled row's earlier listener
                // from running when the state is restored from the model.
                holder.ivHeaderChecker?.setOnCheckedChangeListener(null)
                // 设置表头数据和交互
                holder.ivHeaderChecker?.setChecked(!model.useCoupon)
                holder.ivHeaderChecker?.setOnCheckedChangeListener(object : ImageChecker.OnCheckedChangeListener {
                    override fun onCheckedChanged(checker: ImageChecker, isChecked: Boolean) {
                        resetCoupons(couponViews, model, isChecked)
                    }
                })
                // A model whose clickToCheck was set to false by resetCoupons binds a checker that
                // cannot be toggled.
                holder.ivHeaderChecker?.isCheckable = model.clickToCheck
                holder.ivHeaderChecker?.setOnClickListener(object : OnClickListener {
                    override fun onClick(view: View?) {
                        // this.couponViews is already set at this point, so this call only
                        // triggers notifyDataSetChanged on the existing adapter.
                        updateCoupons(couponViews)
                        // position is the one captured when this row was bound, and it is reported
                        // after the 100 ms delay that follows the refresh.
                        postDelayed(object : Runnable {
                            override fun run() {
                                if (itemClickListener != null) {
                                    itemClickListener!!.onItemClick(
                                        this@TakeSpendCouponView, holder.itemView, position
                                    )
                                }
                            }
                        }, 100) // 延迟100ms
                    }
                })
                // A tap on the header row acts the same as a tap on its checker.
                holder.itemView.setOnClickListener(object : OnClickListener {
                    override fun onClick(view: View?) {
                        holder.ivHeaderChecker?.performClick()
                    }
                })

                return
            } else {
                // 普通项目逻辑
                val available = model.coupon?.isAvailable ?: false
                // Both tips are built from the coupon's activityName; a null or blank result hides
                // the matching TextView.
                val useRuleTopTips = model.coupon?.getCouponTopContent(model.coupon?.activityName)
                val useRuleBottomTips = model.coupon?.getCouponBottomContent(model.coupon?.activityName)

                // if no value then hide
                if (useRuleTopTips == null || useRuleTopTips.isBlank()) {
                    holder.tvValue?.visibility = GONE
                } else {
                    holder.tvValue?.visibility = VISIBLE
                    holder.tvValue?.setText(useRuleTopTips)
                }

                if (useRuleBottomTips == null || useRuleBottomTips.isBlank()) {
                    holder.tvStatement?.visibility = GONE
                } else {
                    holder.tvStatement?.visibility = VISIBLE
                    holder.tvStatement?.setText(useRuleBottomTips)
                }

                // calculate spacing between down textView and up textView
                val tvValue = holder.tvValue
                val tvStatement = holder.tvStatement
                // If only the statement is shown, its bottom margin becomes 0. If only the value
                // is shown, its top margin becomes 0. Otherwise, whether both are shown or both
                // hidden, the value gets 5 dp on top and the statement 10 dp below.
                if (tvValue?.visibility == GONE && tvStatement?.visibility == VISIBLE) {
                    holder.tvStatement?.let { setBottomMargin(it, DeviceUtil.getPixelFromDip(0f)) };
                } else if (tvValue?.visibility == VISIBLE && tvStatement?.visibility == GONE) {
                    holder.tvValue?.let { setTopMargin(it, DeviceUtil.getPixelFromDip(0f)) };
                } else {
                    holder.tvValue?.let { setTopMargin(it, DeviceUtil.getPixelFromDip(5f)) };
                    holder.tvStatement?.let { setBottomMargin(it, DeviceUtil.getPixelFromDip(10f)) };
                }

                // If endTime cannot be turned into a Calendar, dateStr is empty and the label ends
                // right after its prefix; otherwise the date is formatted as yyyy.MM.dd.
                val expiryTime = model.coupon?.endTime
                val endTimeCalendar = DateUtil.getCalendarByDateStr(expiryTime)
                val dateStr =
                    if (endTimeCalendar == null) "" else (SimpleDateFormat("yyyy.MM.dd").format(
                        endTimeCalendar.time
                    ))

                // The expiry date margin depends on tvLimit's line count, which is known only
                // after layout. One line gives 16 dp, otherwise 9 dp. Each bind adds a
                // listener that removes itself after the first layout.
                holder.tvLimit?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        holder.tvLimit?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        // calculate tvExpiryDate params based on tvLimit line number
                        if (holder.tvLimit != null && holder.tvLimit!!.lineCount == 1) {
                            calculateTextSpacing(holder, 16);
                        } else {
                            calculateTextSpacing(holder, 9);
                        }
                    }
                })

                holder.tvExpiryDate?.text = "有效期至 $dateStr"
                holder.tvLimit?.setText(model.coupon?.useRuleTips)

                // An unavailable coupon hides its checker, but the listeners below are still
                // attached to it.
                holder.ivItemChecker?.visibility = if (available) VISIBLE else GONE
                holder.ivItemChecker?.setOnCheckedChangeListener(null)
                // The checked state shows the inverse of useCoupon, matching how resetCoupons
                // writes the models.
                holder.ivItemChecker?.setChecked(!model.useCoupon)
                holder.ivItemChecker?.isCheckable = model.clickToCheck
                holder.ivItemChecker?.setOnCheckedChangeListener(object : ImageChecker.OnCheckedChangeListener {
                    override fun onCheckedChanged(checker: ImageChecker, isChecked: Boolean) {
                        resetCoupons(couponViews, model, isChecked)
                    }
                })
                holder.ivItemChecker?.setOnClickListener(object : OnClickListener {
                    override fun onClick(view: View?) {
                        updateCoupons(couponViews)
                        postDelayed(object : Runnable {
                            override fun run() {
                                if (itemClickListener != null) {
                                    itemClickListener!!.onItemClick(
                                        this@TakeSpendCouponView, holder.itemView, position
                                    )
                                }
                            }
                        }, 100) // 延迟100ms
                    }
                })

                // The row tap is forwarded to the item checker; when itemView is disabled below,
                // the framework does not deliver this click.
                holder.itemView.setOnClickListener(object : OnClickListener {
                    override fun onClick(view: View?) {
                        holder.ivItemChecker?.performClick()
                    }
                })

                // 设置样式并禁用整个Item
                holder.hcvLeft?.setEnabled(available)
                holder.tvExpiryDate?.setEnabled(available)
                holder.tvLimit?.setEnabled(available)
                // Together with the hidden checker, disabling the row means an unavailable coupon
                // cannot be toggled by a tap.
                holder.itemView.setEnabled(available)
            }
        }

        /**
         * Converts marginTop from dp to pixels and sets it as the top margin of tvExpiryDate, with
         * the other margins set to 0. The margin changes only when the params are
         * LinearLayout.LayoutParams, and assigning the params back lets the view lay out again
         * with the new margin.
         */
        private fun calculateTextSpacing(h: CouponViewHolder, marginTop: Int) {
            var params = h.tvExpiryDate?.layoutParams as? LinearLayout.LayoutParams;
            if (params != null) {
                params.setMargins(0, DensityUtils.dp2px(context, marginTop), 0, 0);
            }
            h.tvExpiryDate?.setLayoutParams(params);
        }

        /**
         * The position indexes the same list used by onBindViewHolder, so the type and the bound
         * model always come from the same entry.
         */
        override fun getItemViewType(position: Int): Int {
            val coupon = couponViews?.get(position)
            return if (coupon != null && coupon.isHeader) TYPE_HEADER else TYPE_NORMAL
        }

        /**
         * Views are looked up once, when the holder is created, and reused on every bind of a
         * recycled row.
         */
        inner class CouponViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            // 表头 用
            var ivHeaderChecker: ImageChecker? = null

            // 条目 用
            var hcvLeft: HollowCircleView? = null
            var tvValue: TextView? = null
            var tvStatement: TextView? = null
            var tvExpiryDate: TextView? = null
            var tvLimit: TextView? = null
            var ivItemChecker: ImageChecker? = null

            init {
                // findViewById和强制转型
                ivHeaderChecker =
                    Views.findViewById(itemView, R.id.iv_pay_ts_fic_header_checker) as ImageChecker?
                hcvLeft =
                    Views.findViewById(itemView, R.id.hcv_pay_ts_fic_item_left) as HollowCircleView?
                tvValue =
                    Views.findViewById(itemView, R.id.tv_pay_ts_fic_item_value) as TextView?
                tvStatement =
                    Views.findViewById(itemView, R.id.tv_pay_ts_fic_item_statement) as TextView?
                tvExpiryDate =
                    Views.findViewById(itemView, R.id.tv_pay_ts_fic_item_expiry_date) as TextView?
                tvLimit =
                    Views.findViewById(itemView, R.id.tv_pay_ts_fic_item_limit) as TextView?
                ivItemChecker =
                    Views.findViewById(itemView, R.id.iv_pay_ts_fic_item_checker) as ImageChecker?
            }
        }
    }

    /**
     * parent is this TakeSpendCouponView, view is the row's itemView, and position is the adapter
     * position captured when that row was last bound.
     */
    interface OnItemClickListener {
        fun onItemClick(parent: RecyclerView, view: View, position: Int)
    }
}
