/*
 * Shows a half-screen sheet that lists ID certificate types in a RecyclerView, marks the currently
 * selected one and hands item clicks to a caller-supplied callback. Callers create it through
 * newInstance, which stores the list, the selection and the callback on the fragment before any
 * lifecycle method runs. initContentView finds the RecyclerView, initView builds the adapter from
 * the stored fields, and initListener attaches the callback to that adapter. Later selection
 * changes go through setSelectCard, which pushes the new model into the live adapter.
 */
package ctrip.android.pay.business.bankcard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.adapter.CertificationListAdapter
import ctrip.android.pay.business.bankcard.callback.IPayIDTypeOnItemClickCallback
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.business.fragment.view.PayCustomTitleView
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.foundation.imm.CtripInputMethodManager
import ctrip.foundation.util.DeviceUtil

class PayCertificationSelectFragemnt : PayBaseHalfScreenFragment() {
    /**
     * The list, selection and click callback stay null unless set through newInstance; the adapter
     * is then built from whatever they hold.
     */
    private var mIdCardChildModelList: List<IDCardChildModel>? = null
    private var mCertificationListAdapter: CertificationListAdapter? = null
    private var mPayCertificationSelectView: RecyclerView? = null
    private var mSelectModel: IDCardChildModel? = null
    private var mOnItemClickListener: IPayIDTypeOnItemClickCallback? = null

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initPresenter() {

    }

    override fun initContentView(): View {
        // Inflated with no parent, so the base fragment decides how the returned view is placed in
        // the sheet.
        val view: View = LayoutInflater.from(context).inflate(R.layout.pay_certification_select_layout, null)
        mPayCertificationSelectView = view.findViewById(R.id.pay_certificate_select_rcy)
        return view
    }

    override fun getContentHeight(): Int {
        // The sheet height is fixed at 510 dp and converted to pixels for the current screen
        // density.
        return DeviceUtil.getPixelFromDip(510.0f).toInt()
    }

    override fun initParams() {
        super.initParams()
        // Set after super.initParams so it overrides whatever the base class set for the bottom
        // area.
        mIsHaveBottom = false
    }

    override fun initView() {
        if (mRootView?.titleView != null) (mRootView?.titleView as PayCustomTitleView).setTitle(
            getString(R.string.pay_card_list_title),
            R.color.pay_color_333333
        )
        if (mPayCertificationSelectView != null) mPayCertificationSelectView!!.layoutManager = LinearLayoutManager(context)
        // The adapter keeps its own reference to the selection, so later changes have to reach it
        // through setSelectCard.
        mCertificationListAdapter = CertificationListAdapter(mIdCardChildModelList, context, mSelectModel)
        mPayCertificationSelectView?.adapter = mCertificationListAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initListener runs here because it needs the title view and the adapter, which the
        // earlier view setup creates.
        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the keyboard on creation and keeps it hidden while this list is on screen.
        CtripInputMethodManager.hideSoftInput(activity)
        if (activity?.window != null) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    private fun initListener() {
        if (mRootView?.titleView != null) (mRootView?.titleView as PayCustomTitleView).setCloseSvgVisibility(View.GONE)
        // The callback is attached only if the adapter already exists; if it is still null, clicks
        // reach no listener.
        if (mCertificationListAdapter != null) mCertificationListAdapter!!.setOnItemClickListener(mOnItemClickListener)
    }

    fun setSelectCard(selectModel: IDCardChildModel?) {
        // Selections are compared by iDCardType only: going from type 1 to type 1 does nothing,
        // going from 1 to 2 replaces the model and redraws the whole list.
        if (mSelectModel?.iDCardType != selectModel?.iDCardType) {
            mSelectModel = selectModel
            if (mCertificationListAdapter != null) mCertificationListAdapter!!.setSelectCard(selectModel)
            if (mCertificationListAdapter != null) mCertificationListAdapter!!.notifyDataSetChanged()
        }
    }

    companion object {
        fun newInstance(
            idCardChildModelList: List<IDCardChildModel>?,
            selectModel: IDCardChildModel?,
            onItemClickListener: IPayIDTypeOnItemClickCallback?
        ): PayCertificationSelectFragemnt {
            val fragemnt = PayCertificationSelectFragemnt()
            fragemnt.mIdCardChildModelList = idCardChildModelList
            fragemnt.mSelectModel = selectModel
            fragemnt.mOnItemClickListener = onItemClickListener
            return fragemnt
        }
    }
}
