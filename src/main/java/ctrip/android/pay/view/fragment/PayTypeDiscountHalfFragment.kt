/*
 * Shows a titled half-screen list of discount options and reports taps on them back to whoever
 * created it. A caller builds it with newInstance, registers item and rule listeners, and the base
 * lifecycle then inflates the list in initContentView and wires its clicks in initView. Each tap
 * on a row or its rule link stores the row position in mClickedIndex before passing that row's
 * model to the matching listener. startLoading and closeLoading later use the stored position, so
 * loading is shown and hidden on the same row. Each method first asks ASMUtils for a handler under
 * a string key and an index, and when one exists it hands the call to that handler instead of
 * running its own body.
 */
package ctrip.android.pay.view.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.view.PayTypeDiscountRecyclerView
import ctrip.android.pay.view.iview.IGoDescriptionView
import ctrip.android.pay.view.listener.OnDiscountItemClickListener
import ctrip.android.pay.view.utils.getHalfFragmentContentHeight
import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel
import ctrip.foundation.util.DeviceUtil

/** *  @Description 选择优惠券点击列表 */
class PayTypeDiscountHalfFragment : PaymentBaseFragment(), IGoDescriptionView {

    /**
     * Assigned only in initContentView, so initView, startLoading and closeLoading must run after
     * the content view is built, or reading this lateinit property throws.
     */
    private lateinit var mDiscountListView: PayTypeDiscountRecyclerView
    private var mTitle: CharSequence? = null
    private var mDiscounts: List<IPayDiscountItemModel>? = null
    private var mOnItemClickListener: OnDiscountItemClickListener? = null
    private var mRuleClickListener: OnDiscountItemClickListener? = null
    /**
     * Position of the last row or rule link tapped, or -1 before any tap. Both click paths share
     * it, so loading follows whichever was hit last.
     */
    private var mClickedIndex = -1

    companion object {
        /**
         * Title and discounts are stored directly in fields, not in fragment arguments. initView
         * hands the same list to the adapter, so click positions index straight into it.
         */
        @JvmStatic
        fun newInstance(title: CharSequence?, discounts: List<IPayDiscountItemModel>?): PayTypeDiscountHalfFragment {
            if (ASMUtils.getInterface("9895195001159563ff28a4bbc0016926", 1) != null) {
                return ASMUtils.getInterface("9895195001159563ff28a4bbc0016926", 1)
                    .accessFunc(1, arrayOf(title, discounts), this) as PayTypeDiscountHalfFragment
            }
            val fragment = PayTypeDiscountHalfFragment()
            fragment.mDiscounts = discounts
            fragment.mTitle = title
            return fragment
        }
    }

    override fun initContentView(): View {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 1) != null) {
            return ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 1).accessFunc(
                1,
                arrayOf<Any>(),
                this
            ) as View
        }
        // The layout is inflated with a null parent, so the XML root supplies no layout params,
        // and they are set by hand below.
        val contentView =
            LayoutInflater.from(context)
                .inflate(R.layout.pay_type_discount_list_layout, null) as ViewGroup
        mDiscountListView =
            Views.findViewById<View>(contentView, R.id.rv_pay_type_discount_list_view) as PayTypeDiscountRecyclerView
        val fl = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The top margin of -10dp pulls the list up by 10dp, and the bottom margin leaves 10dp
        // below it. getPixelFromDip converts dp to pixels, so at density 3 these become -30px and
        // 30px.
        fl.topMargin = DeviceUtil.getPixelFromDip(-10f)
        fl.bottomMargin = DeviceUtil.getPixelFromDip(10f)
        contentView.layoutParams = fl
        return contentView
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 2) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 2)
                .accessFunc(2, arrayOf(savedInstanceState), this)
            return
        }
    }

    override fun initPresenter() {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 3) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 3)
                .accessFunc(3, arrayOf<Any>(), this)
            return
        }
    }

    override fun initView() {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 4) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 4)
                .accessFunc(4, arrayOf<Any>(), this)
            return
        }
        val rootView = mRootView
        if (rootView != null) {
            // The back icon is made INVISIBLE rather than GONE, so it still takes up space. A null
            // title shows as an empty string.
            val customTitleView = rootView.titleView
            if (customTitleView != null) {
                customTitleView.setBackSvgShow(View.INVISIBLE)
                customTitleView.setTitle(mTitle ?: "")
                customTitleView.setLineVisibility(View.GONE)
            }
        }
        mDiscountListView.setDiscounts(mDiscounts)
        mDiscountListView.setOnItemClickListener(object : PayTypeDiscountRecyclerView.OnItemClickListener {
            override fun onItemClick(parent: RecyclerView, view: View, position: Int) {
                if (ASMUtils.getInterface("f9d734030855a4c1df5414d284ccdcc6", 1) != null) {
                    ASMUtils.getInterface("f9d734030855a4c1df5414d284ccdcc6", 1)
                        .accessFunc(1, arrayOf(parent, view, position), this)
                    return
                }
                // The position is stored before the listener runs, so a listener that calls
                // startLoading shows loading on this row. data!! throws if mDiscounts is null, and
                // get throws if the position is past the end of the list.
                mClickedIndex = position
                val data = mDiscounts?.get(position)
                mOnItemClickListener?.onClick(this@PayTypeDiscountHalfFragment, view, data!!)
            }
        })

        mDiscountListView.setRuleClickListener(object : PayTypeDiscountRecyclerView.OnItemClickListener {
            override fun onItemClick(parent: RecyclerView, view: View, position: Int) {
                if (ASMUtils.getInterface("7326b41b2c750d37269cbfdc303bce14", 1) != null) {
                    ASMUtils.getInterface("7326b41b2c750d37269cbfdc303bce14", 1)
                        .accessFunc(1, arrayOf(parent, view, position), this)
                    return
                }
                // This mirrors the item path but notifies mRuleClickListener, and it overwrites
                // the same mClickedIndex.
                mClickedIndex = position
                val data = mDiscounts?.get(position)
                mRuleClickListener?.onClick(this@PayTypeDiscountHalfFragment, view, data!!)
            }
        })
    }

    override fun initParams() {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 5) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 5)
                .accessFunc(5, arrayOf<Any>(), this)
            return
        }
        // Sets the inherited mIsHaveBottom flag to false for this fragment.
        mIsHaveBottom = false
    }

    fun setOnItemClickListener(l: OnDiscountItemClickListener?) {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 6) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 6)
                .accessFunc(6, arrayOf(l), this)
            return
        }
        // The listener may be null. A tap then still records mClickedIndex but notifies no one.
        mOnItemClickListener = l
    }

    /**
     * 设置规则点击
     *
     * @param l
     */
    fun setRuleClickListener(l: OnDiscountItemClickListener?) {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 7) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 7)
                .accessFunc(7, arrayOf(l), this)
            return
        }
        mRuleClickListener = l
    }

    /***
     * 开始Loading
     */
    override fun startLoading() {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 8) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 8)
                .accessFunc(8, arrayOf<Any>(), this)
            return
        }
        // Loading appears on the row at mClickedIndex. Before any tap this passes -1, and what
        // that does is decided inside PayTypeDiscountRecyclerView.startLoading.
        mDiscountListView.startLoading(mClickedIndex)
    }

    /***
     * 关闭Loading
     */
    override fun closeLoading() {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 9) != null) {
            ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 9)
                .accessFunc(9, arrayOf<Any>(), this)
            return
        }
        mDiscountListView.stopLoading(mClickedIndex)
    }

    override fun getContentHeight(): Int {
        if (ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 10) != null) {
            return ASMUtils.getInterface("6ef302a65b416c806ef1e3eecd795ed9", 10)
                .accessFunc(10, arrayOf<Any>(), this) as Int
        }
        // The height comes from the shared helper for the hosting activity. Because activity is
        // cast to a nullable type, null is passed through when the fragment is detached.
        return getHalfFragmentContentHeight(
            activity as Activity?,
        )
    }

}
