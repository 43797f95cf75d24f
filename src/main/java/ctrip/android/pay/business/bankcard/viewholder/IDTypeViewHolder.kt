/*
 * Shows the chosen ID type in a tappable info bar and keeps the linked ID-number field's keyboard,
 * formatting and max length in step with that choice. setDatas must run before initView, because
 * initView reads the type-list string to pick the first type and to decide whether the bar has an
 * arrow and is enabled. initIdCardData supplies the models for the half-screen picker and the
 * manager that later removes it. A pick in the picker ends either in dissmissIDCardList or, when a
 * second-route callback is set and the type changed, in that callback.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.IPayIDTypeOnItemClickCallback
import ctrip.android.pay.business.bankcard.fragment.PayCertificationSelectFragemnt
import ctrip.android.pay.business.bankcard.ivew.IPayIDTypeView
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.business.component.WatcherToFormatIDCardNumber
import ctrip.android.pay.business.fragment.go2HalfFragment
import ctrip.android.pay.business.fragment.removeFragment
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.android.pay.business.utils.IDCardUtil
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.business.ViewModel
import ctrip.business.util.CheckDoubleClick
import ctrip.foundation.imm.CtripInputMethodManager

class IDTypeViewHolder : CardBaseViewHolder, IPayIDTypeView {

    private var mIDCardChildModel: IDCardChildModel? = null
    /**
     * Raw string from setDatas. A '|' in it means several types, which turns on the arrow and
     * enables the bar.
     */
    private var mIdCardTypeList: String? = ""   //身份证类型列表
    /**
     * Picker entries from initIdCardData. The picker opens only when there are at least two.
     */
    private var mIdCardChildModels: List<IDCardChildModel>? = null
    private var mPayCertificationSelectFragemnt: PayCertificationSelectFragemnt? = null
    private var mFragmentManager: FragmentManager? = null
    private var mSecondRouteCallback: IPayIDTypeOnItemClickCallback? = null //二绑选择返回回调

    constructor(context: Context?,
                logTraceViewModel: LogTraceViewModel?,
                idNoViewHolder: IDNoViewHolder?,
                rootView: View) : super(context, logTraceViewModel) {
        // The ID-number holder may be null, and then setSelectIDCard only updates this bar's text.
        this.idNoViewHolder = idNoViewHolder
        this.rootView = rootView
    }

    /**
     * 获取证件号viewHolder，目的是设置ctrip键盘之类的事情
     */
    val idNoViewHolder: IDNoViewHolder?

    val rootView: View

    override fun initView(): View? {
        mInfoBar = PayEditableInfoBar(context)
        mInfoBar?.run {
            setTextViewVisible(true)
            setValueGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
            setTextViewStyle(R.style.pay_15_333333)
            // The value cannot be typed; the type changes only through the picker.
            getmEditText()?.isEnabled = false
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Fast repeated taps are dropped, so only one picker is opened.
                    if (!CheckDoubleClick.isFastDoubleClick()) {
                        logTrace("c_pay_show_fill_in_bankcard_idtype")
                        goToIdCardSelectFragment()
                    }
                }
            })
        }
        bindInfoBar(mInfoBar)
        // This reads mIdCardTypeList, so the string must already be set through setDatas.
        setIdTypeData()
        mInfoBar.run {
            // This throws if mInfoBar is null. It was assigned just above.
            this!!.setEditTextClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    logTrace("c_pay_show_fill_in_bankcard_idcard_number")
                }
            })
        }
        return mInfoBar
    }

    fun setSecondRouteCallback(secondRouteCallback: IPayIDTypeOnItemClickCallback?) {
        mSecondRouteCallback = secondRouteCallback
    }

    /**
     * 设置证件类型
     */
    private fun setIdTypeData() {
        mIDCardChildModel = IDCardUtil.getFirstIDCardType(mIdCardTypeList)
        setSelectIDCard(mIDCardChildModel)
        handleIsHasArrow()
    }

    /**
     * 跳转到证件类型选择Fragment
     */
    private fun goToIdCardSelectFragment() {
        // Picking needs at least two choices. A null or single-entry list makes the tap do
        // nothing.
        if (mIdCardChildModels == null || mIdCardChildModels!!.size < 2) {
            return
        }
        mPayCertificationSelectFragemnt = PayCertificationSelectFragemnt.newInstance(mIdCardChildModels, mIDCardChildModel, (object : IPayIDTypeOnItemClickCallback {
            override fun onItemClick(selectModel: IDCardChildModel?, position: Int?) {
                mPayCertificationSelectFragemnt?.setSelectCard(selectModel)
                // Without a second-route callback, every pick closes the picker and applies the
                // type.
                if (mSecondRouteCallback == null) {
                    dissmissIDCardList(selectModel)
                    return
                }
                // With a second-route callback, a changed type is handed to that callback and the
                // picker stays open. Picking the same type just closes it.
                if (mIDCardChildModel?.iDCardType != selectModel?.iDCardType) {
                    mSecondRouteCallback?.onItemClick(selectModel, position)
                    return
                }
                dissmissIDCardList(selectModel)
            }
        }))
        // Context must be a CtripBaseActivity, or this cast throws. The keyboard is hidden before
        // the picker covers the form.
        CtripInputMethodManager.hideSoftInput(context as CtripBaseActivity)
        go2HalfFragment((context as CtripBaseActivity).supportFragmentManager, mPayCertificationSelectFragemnt!!, null)
    }

    override fun setDatas(vararg args: Any) {
        // A non-string first argument leaves the list null. Calling with no arguments throws.
        mIdCardTypeList = args[0] as? String
    }

    /**
     * 选择的身份证类型
     *
     * @param selectIDCard
     */
    fun setSelectIDCard(selectIDCard: IDCardChildModel?) {
        // A null argument keeps the current model, so calling with null refreshes the bar from
        // stored state. If both the argument and the stored model are null, the lines below throw.
        if (selectIDCard != null) mIDCardChildModel = selectIDCard
        val idCardTypeModel = selectIDCard ?: mIDCardChildModel
        if (mInfoBar == null) {
            return
        }
        mInfoBar?.setTextViewValue(idCardTypeModel!!.idCardName)
        val idNoViewHolder: IDNoViewHolder = idNoViewHolder ?: return
        val idNoInfoBar = idNoViewHolder.view as? PayEditableInfoBar
        val mWatcher = WatcherToFormatIDCardNumber(idNoInfoBar)
        idNoInfoBar?.getmEditText()?.removeTextChangedListener(mWatcher)
        val idCardMaxLength: Int
        // 身份证使用ctrip键盘并格式化输入
        if (1 == idCardTypeModel!!.iDCardType) {
            idNoInfoBar?.setCtripKeyboard(true, rootView)
            idCardMaxLength = 20
            idNoInfoBar?.getmEditText()?.addTextChangedListener(mWatcher)
        } else {
            idNoInfoBar?.setCtripKeyboard(false)
            CtripInputMethodManager.showSoftInput(idNoInfoBar?.getmEditText())
            idCardMaxLength = 40
        }
        idNoInfoBar?.setMaxLength(idCardMaxLength)
        // The holder keeps its own copy of the limit, set to the same value as the bar.
        idNoViewHolder.mEditMaxLength = idCardMaxLength
    }

    fun getIDCardChildModel(): IDCardChildModel? {
        return mIDCardChildModel
    }

    /**
     * 根据证件类型列表是否有多个来决定右侧箭头是否显示
     */
    private fun handleIsHasArrow() {
        // For example, "1|2" shows the arrow and enables the bar, while "1" or an empty string
        // hides the arrow and disables it.
        if (TextUtils.isEmpty(mIdCardTypeList) || !mIdCardTypeList!!.contains("|")) {
            setArrow(false)
        } else {
            setArrow(true)
        }
    }

    /**
     * 证件类型样式
     *
     * @param isHasArrow
     */
    private fun setArrow(isHasArrow: Boolean) {
        if (mInfoBar != null) (mInfoBar as PayEditableInfoBar).setHasArrowWithCenterVertical(isHasArrow)
        // Disabling the bar along with hiding the arrow means a single-type list cannot open the
        // picker.
        if (mInfoBar != null) (mInfoBar as PayEditableInfoBar).isEnabled = isHasArrow
    }


    /**
     * 选择证件类型界面消失
     */
    override fun dissmissIDCardList(iDCard: IDCardChildModel?) {
        // Removal needs both the picker and the manager from initIdCardData. If either is missing,
        // nothing is removed.
        removeSelectIDCardFragment()
        //证件类型有变化时更新当前选择
        if (mIDCardChildModel?.iDCardType != iDCard?.iDCardType) {
            mIDCardChildModel = iDCard
        }
        setSelectIDCard(mIDCardChildModel)
    }

    /**
     * 清空idno
     */
    override fun clearIdNO() {
        if (idNoViewHolder != null) {
            idNoViewHolder!!.clearContent()
        }
    }

    /**
     * 证件类型栏的默认配置
     */
    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        return PayEditableInfoModel().apply {
            backgroundResId = R.drawable.pay_payment_method_item_selector
            titleStringResId = R.string.pay_card_list_title
        }
    }

    /**
     * 初始化证件类型
     *
     * @param idCardChildModels
     * @param fragmentManager
     */
    fun initIdCardData(idCardChildModels: ArrayList<IDCardChildModel>?, fragmentManager: FragmentManager?) {
        mIdCardChildModels = idCardChildModels
        mFragmentManager = fragmentManager
    }

    /**
     * 同步当前证件类型到选择界面
     */
    override fun setSelectIDCard() {
        // Pushes the current model back into an open picker, for example after a second-route flow
        // leaves the type unchanged.
        mPayCertificationSelectFragemnt?.setSelectCard(mIDCardChildModel)
    }

    /**
     * 移除证件选择界面
     */
    private fun removeSelectIDCardFragment() {
        if (mPayCertificationSelectFragemnt != null && mFragmentManager != null) {
            removeFragment(mFragmentManager!!, mPayCertificationSelectFragemnt!!)
        }
    }

    override fun updateBankCardView(model: ViewModel?) {
        // The view model goes straight to the base class's updateModel.
        updateModel(model)
    }
}
