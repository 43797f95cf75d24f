/*
 * Shows a half-screen list of point cards, one row per PayPointCardItemModel, inside a
 * PayCardDiscountRecyclerView. newInstance stores the title, back-or-close mode and cards on the
 * instance; initContentView creates the list view and initView then attaches the inner
 * PointCardViewBuilder, so mCardListView must be created before initView runs. The builder reads
 * mCards and mBankUrlPrefix from the enclosing fragment at bind time and reports row taps through
 * mOnItemClickListener, while the close icon consults mOnCloseListener. Each method shown first
 * asks ASMUtils for a replacement and, when one is returned, delegates to it and skips its own
 * body.
 */
package ctrip.android.pay.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.R
import ctrip.android.pay.business.utils.CardIconUtil
import ctrip.android.pay.foundation.util.dip2Pixel
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.view.PayCardDiscountRecyclerView
import ctrip.android.pay.view.utils.getHalfFragmentContentHeight
import ctrip.android.pay.view.viewmodel.PayPointCardItemModel

/**
 * 积点卡列表页
 */
class PayPointCardHalfFragment : PaymentBaseFragment() {

    interface OnItemClickListener {
        fun onItemClick(fragment: PayPointCardHalfFragment, item: PayPointCardItemModel?)
    }

    interface OnCloseListener {
        /**
         *
         * @return true to passthrough, false to intercept
         */
        fun onClose(): Boolean
    }

    companion object {
        @JvmStatic
        fun newInstance(title: CharSequence?,
                        canGetBack: Boolean = true,
                        cards: List<PayPointCardItemModel>?
        ): PayPointCardHalfFragment {
            // When ASMUtils returns an interface for this key, construction is handed to it with
            // all three arguments and the local path below is not run.
            if (ASMUtils.getInterface("da2a36cb89306331f7fe3f60017a20be", 1) != null) {
                return ASMUtils.getInterface("da2a36cb89306331f7fe3f60017a20be", 1)
                        .accessFunc(1, arrayOf<Any?>(title, canGetBack, cards),
                                this) as PayPointCardHalfFragment
            }
            // Values are assigned straight to fields rather than passed through an arguments
            // Bundle.
            val fragment = PayPointCardHalfFragment()
            fragment.mCards = cards
            fragment.mCanGetBack = canGetBack
            fragment.mTitle = title
            return fragment
        }
    }

    private var mCards: List<PayPointCardItemModel>? = null
    private var mCanGetBack = true
    private var mTitle: CharSequence? = null
    private lateinit var mCardListView: PayCardDiscountRecyclerView
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnCloseListener: OnCloseListener? = null
    private var mBankUrlPrefix: String? = null

    override fun initContentView(): View {
        if (ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 1) != null) {
            return ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 1)
                    .accessFunc(1, arrayOf(), this) as View
        }
        // context!! throws if the fragment is not attached; the view is also kept in mCardListView
        // because initView needs it.
        return PayCardDiscountRecyclerView(context!!).also {
            mCardListView = it
        }
    }

    override fun initView() {
        if (ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 4) != null) {
            ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 4).accessFunc(4, arrayOf(), this)
            return
        }
        // A null title shows as empty text. In back mode the back icon shows and the close icon is
        // INVISIBLE, keeping its space; otherwise the two are swapped.
        mRootView?.titleView?.apply {
            setTitle(mTitle ?: "")
            if (mCanGetBack) {
                setBackSvgShow(View.VISIBLE)
                setCloseSvgVisibility(View.INVISIBLE)
            } else {
                setBackSvgShow(View.INVISIBLE)
                setCloseSvgVisibility(View.VISIBLE)
            }
        }
        // Rows cannot render until this builder is set, since it supplies both the count and the
        // binding.
        mCardListView.setItemBuilder(PointCardViewBuilder())
    }

    override fun initParams() {
        if (ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 5) != null) {
            ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 5).accessFunc(5, arrayOf(), this)
            return
        }
        // super runs first so that setting mIsHaveBottom to false overrides whatever the base
        // initialisation sets.
        super.initParams()
        mIsHaveBottom = false
    }

    fun setOnItemClickListener(l: OnItemClickListener?) {
        if (ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 6) != null) {
            ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 6).accessFunc(6, arrayOf(l), this)
            return
        }
        mOnItemClickListener = l
    }

    fun setOnCloseListener(l: OnCloseListener?) {
        if (ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 7) != null) {
            ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 7).accessFunc(7, arrayOf(l), this)
            return
        }
        mOnCloseListener = l
    }

    fun setBankUrlPrefix(urlPrefix: String?) {
        if (ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 8) != null) {
            ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 8)
                .accessFunc(8, arrayOf<Any?>(urlPrefix), this)
            return
        }
        // Only the field changes, so rows already bound keep the logo they were given and the new
        // prefix applies to later binds.
        mBankUrlPrefix = urlPrefix
    }

    override fun clickCloseIcon() {
        if (ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 9) != null) {
            ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 9).accessFunc(9, arrayOf(), this)
            return
        }
        // With no listener the safe call yields null, which is not false, so the default close
        // still runs; only an explicit false from onClose blocks it.
        if(mOnCloseListener?.onClose() != false) {
            super.clickCloseIcon()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 2) != null) {
            ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 2).accessFunc(2, arrayOf(savedInstanceState), this)
            return
        }
    }

    override fun initPresenter() {
        if (ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 3) != null) {
            ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 3).accessFunc(3, arrayOf(), this)
            return
        }
    }

    override fun getContentHeight(): Int {
        if (ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 10) != null) {
            return ASMUtils.getInterface("cf2bfc4f802621a28f57aa3d14516263", 10)
                    .accessFunc(10, arrayOf(), this) as Int
        }
        // The height comes from the shared half-fragment helper using the host activity, not from
        // the number of cards.
        return getHalfFragmentContentHeight(activity)
    }

    inner class PointCardViewBuilder : PayCardDiscountRecyclerView.ItemBuilder {
        override fun getItemCount(): Int =
                if (ASMUtils.getInterface("728313102ed6eca8c5d82550a55ff5b2", 1) != null) {
                    ASMUtils.getInterface("728313102ed6eca8c5d82550a55ff5b2", 1).accessFunc(1, arrayOf(), this) as Int
                } else {
                    // A null card list gives zero rows, so onBindViewHolder is never asked for a
                    // position.
                    mCards?.size ?: 0
                }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: PayCardDiscountRecyclerView.Adapter.ItemHolder?, position: Int) {
            if (ASMUtils.getInterface("728313102ed6eca8c5d82550a55ff5b2", 2) != null) {
                ASMUtils.getInterface("728313102ed6eca8c5d82550a55ff5b2", 2).accessFunc(2, arrayOf(holder, position), this)
                return
            }
            if (holder == null) {
                return
            }
            // The position indexes mCards directly, so the list must not change size without the
            // view being refreshed.
            val item = mCards?.get(position)
            if (item?.cardData != null) {
                holder.tvCardName.text = item.cardData?.cardFullName
            } else {
                // Without cardData the name is built from the point rule: bankCardType "DEBITCARD"
                // picks the debit-card label, and any other value, null included, picks the
                // credit-card label.
                val bankCard = item?.pointRule?.bankCardType
                val bankName = if (bankCard == "DEBITCARD") "储蓄卡" else "信用卡"
                holder.tvCardName.text = item?.pointRule?.bankName + " " + bankName
            }
            // The bank code follows the same choice as the name, so a row with cardData takes
            // cardData.bankCode even if pointRule also has one.
            val bankCode = if (item?.cardData == null) item?.pointRule?.bankCode else item.cardData?.bankCode
            val logoPath = CardIconUtil.getCardPayLogo(bankCode, mBankUrlPrefix)
            if (logoPath != null) {
                CardIconUtil.setBankCardIcon(context, logoPath, holder.svgLogo as ImageView)
            } else {
                holder.svgLogo.setImageDrawable(null)
                holder.svgLogo.setSvgSrc(0, holder.svgLogo.context)
            }

            // Only a non-empty ruleDesc shows the subtitle, styled as a red rounded tag with 8dp
            // horizontal and 2dp vertical padding; an empty or null one hides it with GONE.
            if(item?.pointRule?.ruleDesc != null && item?.pointRule?.ruleDesc!!.isNotEmpty()) {
                holder.tvSubtitle.setBackgroundResource(R.drawable.pay_type_discount_rule_background_round_red)
                holder.tvSubtitle.setPadding(dip2Pixel(8), dip2Pixel(2), dip2Pixel(8), dip2Pixel(2))
                holder.tvSubtitle.setTextColor(getColor(R.color.pay_color_ff6231))
                holder.tvSubtitle.visibility = View.VISIBLE
                holder.tvSubtitle.text = item?.pointRule?.ruleDesc
            } else {
                holder.tvSubtitle.visibility = View.GONE
            }

            // Rows with cardData hide the arrow and rule-only rows show it; both branches are set
            // because holders are reused.
            if(item?.cardData != null)
                holder.svgRightArrow.visibility = View.GONE
            else
                holder.svgRightArrow.visibility = View.VISIBLE

            // Each bind installs a new listener that captures this row's item, replacing the one
            // left by any earlier bind of the same holder.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (ASMUtils.getInterface("377709cb2c609978d5cd31fad992d750", 1) != null) {
                        ASMUtils.getInterface("377709cb2c609978d5cd31fad992d750", 1).accessFunc(1, arrayOf(view), this)
                        return
                    }
                    // The fragment is passed along with the item, which may be null when mCards is
                    // null.
                    mOnItemClickListener?.onItemClick(this@PayPointCardHalfFragment, item)
                }
            })
        }

    }
}
