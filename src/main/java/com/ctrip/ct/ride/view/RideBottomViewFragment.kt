/*
 * Drives the bottom panel of a ride screen, which hosts an add-car operate view and a
 * safety-center view that share this fragment's CorpRideDataHelper. The panel shows or hides its
 * controls as the order moves from waiting for a reply, to waiting for service, to in service. The
 * host should set dataHelper before onViewCreated so the child views receive it.
 * callBack.onCreatedFinish fires once initView has wired the views in onActivityCreated, and after
 * that the host calls the updateViewBy methods. onAddCarClick opens the operate view, which
 * reports back through the OperateCallBack methods, and authorization results arrive in
 * isAuthorize, which posts the selected car and on success locks the add-car banner.
 */
package com.ctrip.ct.ride.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.alibaba.fastjson.JSONObject
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseFragment
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.ui.IOSConfirm
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.leoma.model.NavigationBarModel
import com.ctrip.ct.leoma.model.NavigationData
import com.ctrip.ct.model.http.CorpHTTPRequest
import com.ctrip.ct.model.protocol.OnAuthorizeCallBack
import com.ctrip.ct.ride.helper.CorpRideDataHelper

import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.android.pay.foundation.util.bottomMargin
import ctrip.android.view.h5.CtripH5Manager
import ctrip.foundation.util.DeviceUtil

/**
 * Implements OnAuthorizeCallBack for the privacy-policy dialog's answer and OperateCallBack for
 * the add-car view's events, so both route back into this fragment's view updates.
 */
class RideBottomViewFragment : BaseFragment(), OnAuthorizeCallBack, RideAddCarOperateView.OperateCallBack {
    /**
     * Both child views are created in onViewCreated, so touching them earlier throws because they
     * are lateinit.
     */
    private lateinit var addCarOperateView : RideAddCarOperateView
    private lateinit var safeCenterView : RideSafeCenterView

    /**
     * Shared with both child views. Methods that dereference it with !! need it set, while
     * updateCommonView and updateViewByWaitReply return quietly when it is null.
     */
    var dataHelper: CorpRideDataHelper? = null
    var callBack : CallBack? = null
    /**
     * Set by updateMultiCarBanner when it locks the add-car button. updateViewByWaitReply reads it
     * to choose between a redraw reopen and a first open, and clears it when it reopens.
     */
    private var isArrangedMultiCar = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_ride_bottom_view_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child views are built here, before initView adds them to their containers, so a
        // dataHelper set in advance reaches them first.
        addCarOperateView = RideAddCarOperateView(mContext)
        safeCenterView = RideSafeCenterView(mContext)
        addCarOperateView!!.dataHelper = dataHelper
        safeCenterView!!.dataHelper = dataHelper
        addCarOperateView!!.callBack = this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // initView runs after the view exists so requireView succeeds, and only then is the host
        // told it may call the update methods.
        initView()

        callBack?.onCreatedFinish()
    }

    private fun initView() {
        val moreCar_wrapper: FrameLayout = requireView().findViewById(R.id.addMoreCarWrapper)
        // Starts hidden; updateViewByWaitReply is the only place that reveals this wrapper.
        moreCar_wrapper.visibility = View.GONE
        val addCarView: FrameLayout = requireView().findViewById(R.id.multiCarContainer)
        addCarView.addView(addCarOperateView)
        val safetyCenterView: FrameLayout = requireView().findViewById(R.id.safetyCenterContainer)
        safetyCenterView.addView(safeCenterView)

        val button: RelativeLayout = requireView().findViewById(R.id.addCarBtn)
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onAddCarClick()
            }
        } )

        val cancelBtn: TextView = requireView().findViewById(R.id.cancelRuleBtn)
        cancelBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                readCancelRule()
            }
        })

        val toMyOwnBtn: View = requireView().findViewById<View>(R.id.locateBtn)
        // Locate and refresh only forward to the host; with no callBack set, these clicks do
        // nothing.
        toMyOwnBtn.setOnClickListener {
            callBack?.manualLocate()}
        val refreshBtn: View = requireView().findViewById(R.id.refreshBtn)
        refreshBtn.setOnClickListener {
            callBack?.manualRefresh()
        }
    }

    /**
     * Replaces the helper here and in both child views. onAddCarClick calls it with the helper
     * returned by parseCarList.
     */
    fun updateData(dataHelper:CorpRideDataHelper){
        this.dataHelper = dataHelper
        addCarOperateView.dataHelper = dataHelper
        safeCenterView.dataHelper = dataHelper
    }

    fun updateCommonView(){
        val helper = dataHelper
        if(helper == null){
            return
        }
        // The safety center is shown only when isSecurity is true, and its visibility also decides
        // which branch getBoundRegionBottomPadding takes.
        if(helper.mapBaseInfo.isSecurity()) {
            val safetyCenterView: FrameLayout =
                requireView().findViewById(R.id.safetyCenterContainer)
            safetyCenterView.visibility = View.VISIBLE
        } else {
            val safetyCenterView: FrameLayout =
                requireView().findViewById(R.id.safetyCenterContainer)
            safetyCenterView.visibility = View.GONE
        }
    }

    /**
     * The cancel-rule button and the locate banner are hidden first, whatever the data. The method
     * returns early when there is no helper or isMultiThreadOpen is false, and the add-car wrapper
     * then keeps its current visibility.
     */
    fun updateViewByWaitReply(){
        val cancelBtn: TextView = requireView().findViewById(R.id.cancelRuleBtn)
        cancelBtn.visibility = View.GONE
        val toMyOwnBtn: LinearLayout = requireView().findViewById(R.id.locateAndRefreshBanner)
        toMyOwnBtn.visibility = View.GONE

        val helper = dataHelper
        if(helper == null){
            return
        }
        if (!helper.isMultiThreadOpen) {
            return
        }

        // The two flags are mutually exclusive. When already arranged, the banner reopens only if
        // isRedraw is set; when not arranged, it opens only if startMultiThreadEnable is set and
        // carBeanList has entries. For example, arranged false, enable true and two cars gives
        // startMultiFirst true, while arranged true and isRedraw false changes nothing.
        val needStartMulti: Boolean = if (isArrangedMultiCar) {
            dataHelper!!.isRedraw
        } else {
            false
        }
        var startMultiFirst: Boolean = if (!isArrangedMultiCar) {
            dataHelper!!.startMultiThreadEnable&& !(dataHelper!!.carBeanList.isNullOrEmpty())
        } else {
            false
        }

        if (needStartMulti || startMultiFirst) {
            // Clearing the flag lets a later updateMultiCarBanner lock the button again. The
            // shadow background, tip text, colour, arrow and clickability set below undo what
            // updateMultiCarBanner changed.
            isArrangedMultiCar = false
            val moreCar_wrapper : FrameLayout = requireView().findViewById(R.id.addMoreCarWrapper)
            moreCar_wrapper.visibility = View.VISIBLE
            val addBtnView: RelativeLayout = requireView().findViewById<RelativeLayout>(R.id.addCarBtn)
            addBtnView.background = ContextCompat.getDrawable(CorpConfig.appContext, R.drawable.layer_shadow)
            val addBtnViewVisi: RelativeLayout = requireView().findViewById<RelativeLayout>(R.id.addCarBtn)
            addBtnViewVisi.visibility = View.VISIBLE
            val addBtnViewClick: RelativeLayout = requireView().findViewById<RelativeLayout>(R.id.addCarBtn)
            addBtnViewClick.isClickable = true
            val addBtnViewTip: TextView = requireView().findViewById<TextView>(R.id.addCarTv)
            addBtnViewTip.text = resources.getString(R.string.easyride_add_vendor_tips)
            val addCarTv: TextView = requireView().findViewById(R.id.addCarTv)
            addCarTv.setTextColor(ContextCompat.getColor(CorpConfig.appContext, R.color.multi_thread_car_selected_color))
            val arrow: Button = requireView().findViewById(R.id.addCarArrow)
            arrow.visibility = View.VISIBLE
            // A separate trace code marks a first open versus a redraw reopen.
            if (startMultiFirst) {
                sendLogTrace("131284", "初始化多线程叫车")
            }else{
                sendLogTrace("131283", "刷新多线程叫车")
            }
        }
    }

    fun updateRideAuthTipView(){
        // Shows authAmountTip when it is non-empty; otherwise hides the tip and clears its text.
        // Requires dataHelper to be set.
        if(!TextUtils.isEmpty(dataHelper!!.authAmountTip)){
            val cancelBtn: TextView = requireView().findViewById(R.id.authTipTv)
            cancelBtn.visibility = View.VISIBLE
            cancelBtn.text = dataHelper!!.authAmountTip
        }else{
            val cancelBtn: TextView = requireView().findViewById(R.id.authTipTv)
            cancelBtn.visibility = View.GONE
            cancelBtn.text = ""
        }
    }

    fun updateViewByWaitService() {
        val toMyOwnBtn: LinearLayout = requireView().findViewById(R.id.locateAndRefreshBanner)
        toMyOwnBtn.visibility = View.VISIBLE

        // The cancel-rule button appears only when there is a cancelScript to show in
        // readCancelRule's dialog.
        if(!TextUtils.isEmpty(dataHelper!!.cancelScript)){
            val cancelBtn: TextView = requireView().findViewById(R.id.cancelRuleBtn)
            cancelBtn.visibility = View.VISIBLE
        }else{
            val cancelBtn: TextView = requireView().findViewById(R.id.cancelRuleBtn)
            cancelBtn.visibility = View.GONE
        }
        val multiArrangedCarView: FrameLayout =  requireView().findViewById(R.id.addMoreCarWrapper)
        multiArrangedCarView.visibility = View.GONE

        val authTipView : TextView = requireView().findViewById(R.id.authTipTv)
        authTipView.visibility = View.GONE
    }

    /**
     * While in service, only the locate and refresh banner stays visible. This method does not
     * read dataHelper.
     */
    fun updateViewByOnService(){
        val banner : LinearLayout = requireView().findViewById(R.id.locateAndRefreshBanner)
        banner.visibility = View.VISIBLE
        val tipView : TextView = requireView().findViewById(R.id.authTipTv)
        tipView.visibility = View.GONE
        val multiArrangedCarView: FrameLayout =  requireView().findViewById(R.id.addMoreCarWrapper)
        multiArrangedCarView.visibility = View.GONE
        val cancelBtn: TextView  = requireView().findViewById(R.id.cancelRuleBtn)
        cancelBtn.visibility = View.GONE
    }




    private fun readCancelRule(){
        val dialog = RideCancelRuleDialog()
        val bundle = Bundle()
        // cancelScript may be null here when no helper is set. The dialog reads it back under this
        // key.
        bundle.putString("KEY_CANCEL_RULE", dataHelper?.cancelScript)
        dialog.arguments = bundle

        val cancelRuleFr: FragmentActivity? = activity

        // When the fragment has no activity the dialog is skipped, but the trace below is still
        // sent.
        if (cancelRuleFr != null) {
            val ft: FragmentManager = cancelRuleFr.getSupportFragmentManager()
            dialog.show(ft,"CancelRuleDialogFragment")
        }
        sendLogTrace("131273", "展示取消规则")
    }

    private fun onAddCarClick(){
        //对多线程打标页面已经展开的情况，忽略多线程操作
        val  multiCarContainer : FrameLayout = requireView().findViewById(R.id.multiCarContainer)
        if (multiCarContainer.visibility == View.VISIBLE) {
            return
        }
        //对多线程按钮进行防抖操作
        val addCarBtn : RelativeLayout = requireView().findViewById(R.id.addCarBtn)
        addCarBtn.isClickable =false

        val addCarView: FrameLayout = requireView().findViewById(R.id.multiCarContainer)
        addCarView.visibility = View.VISIBLE
        addCarView.isClickable = true
        // parseCarList's result replaces the helper everywhere before startAddCar receives it, so
        // the operate view starts from the freshly parsed list.
        updateData(dataHelper!!.parseCarList())
        addCarOperateView.startAddCar(dataHelper)
    }

    // 标记已叫车
    override fun updateMultiCarBanner(){
        // Acts only while the add button is showing. It marks the state arranged, disables the
        // button, and swaps in a flat background, the unavailable text, a gray colour and a hidden
        // arrow. It is reached from the operate view and from isAuthorize's success callback.
        val addBtnView: RelativeLayout = requireView().findViewById(R.id.addCarBtn)
        if (addBtnView.visibility == View.VISIBLE) {
            isArrangedMultiCar = true
            val addBtnViewClick: RelativeLayout = requireView().findViewById<RelativeLayout>(R.id.addCarBtn)
            addBtnViewClick.isClickable = false
            requireView().findViewById<RelativeLayout>(R.id.addCarBtn).setBackgroundColor(ContextCompat.getColor(CorpConfig.appContext, R.color.multi_thread_add_car_bg))
            val addBtnViewTip: TextView = requireView().findViewById<TextView>(R.id.addCarTv)
            addBtnViewTip.text = resources.getString(R.string.easyride_add_vendor_unable)
            requireView().findViewById<TextView>(R.id.addCarTv).setTextColor(ContextCompat.getColor(CorpConfig.appContext, R.color.text_color_lighter_gray))
            val arrow: Button = requireView().findViewById(R.id.addCarArrow)
            arrow.visibility = View.GONE
        }
    }

    override fun showAuthDialog() {
        // A non-cancelable confirm. The positive button opens RidePrivatePolicyDialog with this
        // fragment as listener, and its answer comes back through isAuthorize; the negative button
        // only dismisses. Showing the dialog and each button log their own codes.
        val dialog: IOSConfirm = IOSConfirm.Builder(activity as Context?)
            .setMessage("根据供应商要求，需要同意司机开启行程录音保护功能，保障乘客出行安全。")
            .setPositiveButton("去同意") { di, which ->
                val privateDialog = RidePrivatePolicyDialog()
                privateDialog.setListener(this)
                val privateFragment: FragmentActivity? = activity
                if (privateFragment != null) {
                    val ft: FragmentManager = privateFragment.getSupportFragmentManager()
                    privateDialog.show(ft, RidePrivatePolicyDialog::class.java.canonicalName)
                }
                CtripActionLogUtil.logCode("c_click_auth_button")
                di.dismiss()
            }
            .setNegativeButton("取消添加",ContextCompat.getColor(CorpConfig.appContext, R.color.text_color_black_rest)) { di, which ->
                di.dismiss()
                CtripActionLogUtil.logCode("c_click_cancel_button")
            }
            .createConfirm()
        dialog.setCancelable(false)
        dialog.show()
        CtripActionLogUtil.logCode("c_show_auth_dialog")
    }

    /**
     * Undoes onAddCarClick by closing the operate container and making the add button clickable
     * again. Unlike onAddCarClick, the helper returned by parseCarList is not passed to updateData
     * here.
     */
    override fun breakAddCar(){
        val  multiCarContainer : FrameLayout = requireView().findViewById(R.id.multiCarContainer)
        multiCarContainer.visibility = View.GONE
        val addCarBtn : RelativeLayout = requireView().findViewById(R.id.addCarBtn)
        addCarBtn.isClickable =true

        dataHelper!!.parseCarList()
    }

    override fun jumpOuter(url: String) {
        jump(url)
    }

    /**
     * Opens the URL in an H5 page whose navigation bar is configured by the model built here.
     */
    private fun jump(url : String) {
        val model = NavigationBarModel()
        model.setStyle(2)
        model.setLeft("返回")
        CtripH5Manager.openUrl(activity as Context?, NavigationData(url, model))
    }

    override fun isAuthorize(isAuth: Boolean) {
        // tempSelectedCarBean is consumed here. If it is null nothing happens; otherwise it is
        // cleared at the end, whether or not the user authorized.
        val addCarOperateView = addCarOperateView
        if (addCarOperateView.tempSelectedCarBean != null) {
            if (isAuth) {
                // The bean is held locally because tempSelectedCarBean is nulled right after the
                // request is sent, before either callback runs.
                val selectedCarBean = addCarOperateView.tempSelectedCarBean!!
                selectedCarBean.HasAuth = true
                val json = JsonUtils.toJson(addCarOperateView.tempSelectedCarBean)
                // The banner is marked arranged only once the update request succeeds. On error the
                // local authorization mark is cleared and the user is told.
                CTHTTPClient.getInstance().sendRequest(
                    CorpHTTPRequest.buildHTTPRequestForJson(dataHelper!!.updateProductUrl,json) as CTHTTPRequest<JSONObject>?,
                    object : CTHTTPCallback<JSONObject> {
                        override fun onResponse(response: CTHTTPResponse<JSONObject>?) {
                            // The view may be gone by the time the response arrives.
                            // updateMultiCarBanner uses requireView, which would throw without
                            // this check.
                            if (view != null) {
                                updateMultiCarBanner()
                            }
                        }

                        override fun onError(error: CTHTTPError<out CTHTTPRequest<*>>?) {
                            selectedCarBean.HasAuth = false
                            Toast.makeText(CorpConfig.appContext, "授权提交失败，请重试", Toast.LENGTH_SHORT).show()
                        }
                    })
            }
            addCarOperateView.tempSelectedCarBean = null
        }
    }

    /**
     * Returns a bottom padding in pixels. With the safety center visible, the value is the root
     * height minus the banner's height, bottom padding and bottom margin; for example 600 − 120 −
     * 8 − 12 = 460. Otherwise it is 40dp converted to pixels. Measured heights are 0 before
     * layout.
     */
    fun getBoundRegionBottomPadding():Int{
        val safetyCenterView : FrameLayout = requireView().findViewById<FrameLayout>(R.id.safetyCenterContainer)
        var geofenceBottomPadding = 0
        if(safetyCenterView.visibility == View.VISIBLE){
            val rootView: ConstraintLayout = requireView().findViewById(R.id.rootView)
            var offsetY = rootView.measuredHeight
            val banner: LinearLayout? = requireView().findViewById(R.id.locateAndRefreshBanner)
            val bannerView: LinearLayout = requireView().findViewById<LinearLayout>(R.id.locateAndRefreshBanner)
            offsetY -=bannerView.measuredHeight
            offsetY -= bannerView.paddingBottom
            offsetY -= (banner as View).bottomMargin
            geofenceBottomPadding = offsetY
        }else{
            geofenceBottomPadding = DeviceUtil.getPixelFromDip(40f)
        }
        return geofenceBottomPadding
    }

    /**
     * Hooks implemented by the host: manualLocate and manualRefresh come from the banner buttons,
     * and onCreatedFinish is called from onActivityCreated.
     */
    interface CallBack{
        fun manualLocate()
        fun manualRefresh()
        fun onCreatedFinish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
