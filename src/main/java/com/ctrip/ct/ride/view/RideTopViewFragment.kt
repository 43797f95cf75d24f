/*
 * Drives the top panel of a ride order: order number, status title, a tip banner, the order card
 * and one action button whose meaning depends on the order state. The host switches layouts
 * through updateWaitReply, updateWaitService and updateOnService, and refreshes the card through
 * updateData or updateCommonView. A tap on the action button either locates the user and opens the
 * H5 claim page with a "longitude|latitude" string, or opens the claim page directly, or asks to
 * cancel through the presenter. Cancellation runs in two phases keyed on readyToCancel. First
 * handleCancelResponse either finishes the order or offers a fee alert. Accepting that alert sets
 * the flag and resends, so the next response is handled as final.
 */
package com.ctrip.ct.ride.view

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.ctrip.ct.R
import com.ctrip.ct.common.BaseFragment
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.permission.IPermissionCallBack
import com.ctrip.ct.permission.PermissionUtil
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.ride.presenter.EasyRideContract
import com.ctrip.ibu.localization.Shark

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.location.CTCoordinate2D
import ctrip.android.location.CTLocation
import ctrip.android.location.CTLocationListener
import ctrip.android.location.CTLocationManager
import ctrip.foundation.util.DeviceUtil

import org.json.JSONObject

class RideTopViewFragment : BaseFragment() {

    interface CallBack {
        fun backPage()
    }

    /**
     * When null, claim, cancel and finish requests are silently dropped.
     */
    var presenter: EasyRideContract.Presenter? = null
    var callBack: CallBack? = null
    /**
     * Read by initView and initOrderCardView, so the order number and card only show it if it is
     * assigned before the view is created; updateData replaces it later.
     */
    var dataHelper: CorpRideDataHelper? = null

    /**
     * True while an error dialog from showConfirm is open, so repeated failed responses don't
     * stack dialogs.
     */
    private var isConfirmVisible: Boolean = false
    /**
     * False for the first cancel request; set when the user accepts the fee alert and never
     * cleared in this class, so every later response takes the final-phase branch of
     * handleCancelResponse.
     */
    private var readyToCancel: Boolean = false
    /**
     * Handle from startLocating, kept so the request can be cancelled on success, on giving up and
     * in onDestroyView.
     */
    private var locatedClient: Any? = null
    /**
     * Failed location attempts in the current not-boarded flow; reset on each tap and on success.
     */
    private var reportLocatedFailedCount: Int = 0
    /**
     * Created in onViewCreated; updateData or updateCommonView called earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderCardView: RideOrderDetailCardView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ride_top_view_layout, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps use requireView(), which only works once onCreateView has returned a view.
        this.initView()
        this.initOrderCardView()
    }

    private fun initOrderCardView() {
        // The card is built once from the current dataHelper; later data reaches it only through
        // updateView.
        orderCardView = RideOrderDetailCardView(mContext, dataHelper)
        val detailCardContainer = requireView().findViewById<FrameLayout>(R.id.orderDetailCardContainer)
        detailCardContainer.addView(orderCardView)
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.orderTipTitleTv).text =
                resources.getString(R.string.easyride_cancel_order_tips_top)
        requireView().findViewById<TextView>(R.id.orderNumberTv).text =
                String.format(getString(R.string.easyride_order_number), dataHelper?.orderNumber)
        requireView().findViewById<RelativeLayout>(R.id.goBackView).setOnClickListener {
            this.callBack?.backPage()
        }

        // Hides the banner only for now; updateWaitReply shows it again when needRefresh is set.
        requireView().findViewById<Button>(R.id.orderTipArrow).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.orderTipBanner).visibility = View.GONE
        }

        requireView().findViewById<Button>(R.id.cancelBtn).setOnClickListener {
            dataHelper?.run {
                // Status 3 takes the not-boarded path, which needs the user's position before
                // opening the claim page.
                if (this.status == 3) {
                    // Reset so each tap gets the full three location attempts.
                    reportLocatedFailedCount = 0
                    reportOutOfCar()
                    sendLogTrace("131271", "我未上车")
                } else {
                    if (this.isClaimOpen) {
                        // No position is sent here, so the claim page receives an empty location
                        // string.
                        goH5Claim(null)
                    } else {
                        showAlert(getString(R.string.easyride_cancel_order),
                                getString(R.string.easyride_not_canceled),
                                getString(R.string.easyride_car_cancellation), true,
                                CancelAlertDismissListener, object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                cancelOrder()
                                di.dismiss()
                            }
                        })
                    }
                    // Logged for both the claim and the alert branch, not for status 3.
                    sendLogTrace("131270", "取消用车")
                }
            }
        }
    }

    /**
     * Retries by calling itself from onLocationFail. With the count at 0, 1 and 2 it starts a
     * request. After the third failure the count is 3 and the guard stops, so there are at most
     * three attempts per tap.
     */
    private fun reportOutOfCar() {
        showLoading()
        // Give up after more than two failed location attempts
        if (reportLocatedFailedCount > 2) {
            hideLoading()
            CTLocationManager.getInstance().cancelLocating(locatedClient)
            return
        }

        // Permission is requested again on every retry, not only on the first attempt.
        PermissionUtil.requestLocationPermission(activity, object : IPermissionCallBack {
            override fun onPermissionsGranted(isGranted: Boolean, permission: List<String>?) {
                if (isGranted) {

                    // Each retry overwrites the stored handle with the new request's handle.
                    locatedClient =
                            CTLocationManager.getInstance().startLocating(15_000, false, object : CTLocationListener() {
                                override fun onCoordinateSuccess(coordinate: CTCoordinate2D) {
                                    // An invalid coordinate still ends the flow with loading
                                    // hidden, but no claim page or message appears.
                                    reportLocatedFailedCount = 0
                                    hideLoading()
                                    if (CorpMapUtils.isLocationValidate(coordinate)) goH5Claim(coordinate)
                                    CTLocationManager.getInstance().cancelLocating(locatedClient)
                                }

                                override fun onLocationFail(failedType: CTLocation.CTLocationFailType) {
                                    // Loading stays visible across retries because the next call
                                    // shows it again.
                                    reportLocatedFailedCount++;
                                    reportOutOfCar()
                                }
                            }, true)
                } else {
                    // A denied permission is not retried; the user only sees a toast.
                    hideLoading()
                    CommonUtil.showToast(getString(R.string.failed_to_locate))
                    sendLogTrace("131274", "定位失败，未开启定位权限")
                }
            }
        })
    }

    /**
     * Called with null from the action button and with a coordinate after locating; nothing
     * happens if dataHelper or presenter is null.
     */
    fun goH5Claim(location: CTCoordinate2D?) {
        dataHelper?.run {
            presenter?.goH5Claim(this, getUserLocation(location))
        }

    }

    /**
     * The inner return exits the whole function. For longitude 121.47 and latitude 31.23 it
     * returns "121.47|31.23"; a null location gives "".
     */
    private fun getUserLocation(location: CTCoordinate2D?): String {
        return location?.run {
            return this.longitude.toString() + "|" + this.latitude
        } ?: ""
    }

    private fun cancelOrder() {
        // The presenter receives readyToCancel with the order data, so it can tell a first request
        // from a fee-confirmed one.
        dataHelper?.run {
            presenter?.cancelOrder(this, readyToCancel)
        }
    }

    fun handleCancelResponse(response: String) {
        // Responses arriving while the fragment is finishing are dropped.
        if (isFinishing) return
        if (readyToCancel) {
            try {
                val res = JSONObject(response)
                val cancelInfo = res.optJSONObject("Response")
                // In the final phase a missing Response means failure: show its ErrorMessage
                // unless an error dialog is already open.
                if (cancelInfo == null) {
                    if (!isConfirmVisible) showConfirm(res.optString("ErrorMessage"))
                    return
                }
                // org.json's put removes the key when the value is null, so a missing order number
                // leaves no OrderNumber entry.
                cancelInfo.put("OrderNumber", dataHelper?.orderNumber)
                finishOrder(2, cancelInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val res = JSONObject(response)
                // Counted as success when Result is true or ErrorMessage is absent, so
                // {"Result":false} alone still succeeds; a missing Response then throws and is
                // caught below.
                if (res.optBoolean("Result") || !res.has("ErrorMessage")) {
                    val cancelInfo = res.getJSONObject("Response")
                    cancelInfo.put("OrderNumber", dataHelper?.orderNumber)
                    CorpLog.d("CancelResponse", cancelInfo.toString())
                    // Without Price the cancellation is free: show a toast and finish with status
                    // 2 immediately.
                    if (!cancelInfo.has("Price")) {
                        Toast.makeText(mContext, getString(R.string.easyride_cancel_neednot_pay), Toast.LENGTH_SHORT).show()
                        finishOrder(2, cancelInfo)
                    } else {
                        var fee = cancelInfo.optString("Price")
                        var feePart: String
                        // A missing Pay object or fdefault field throws here, so no fee alert is
                        // shown.
                        val payInfo = cancelInfo.getJSONObject("Pay");
                        if (payInfo.getString("fdefault") == "corp") {
                            feePart = String.format(getString(R.string.easyride_cancel_pay_from_company), fee)
                        } else {
                            feePart = String.format(getString(R.string.easyride_cancel_pay_from_personal), fee)
                        }
                        showAlert(feePart, getString(R.string.easyride_dialog_not_canceled), Shark.getString("key.corp.base.ok"), false, CancelPayDismissListener, object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                // The flag must be set before cancelOrder so the resent request
                                // and its response run in the final phase.
                                readyToCancel = true
                                cancelOrder()
                                di.dismiss()
                            }
                        })
                    }
                } else {
                    // Failure in the first phase shows the ErrorMessage, once at a time.
                    if (!isConfirmVisible) {
                        val errorMsg = res.optString("ErrorMessage")
                        showConfirm(errorMsg)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun finishOrder(status: Int, json: JSONObject) {
        // The status is passed through unchanged; this class only uses 2. A null activity is
        // passed as null.
        dataHelper?.let { presenter?.finishOrder(activity as Activity?, it, status, json) }
    }

    private fun showConfirm(message: String) {
        // For an empty message nothing is shown and isConfirmVisible stays false.
        if (TextUtils.isEmpty(message) || isFinishing) {
            return
        }
        showIOSConfirmDialog(message, Shark.getString("key.corp.base.ok"), object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                di.dismiss()
                isConfirmVisible = false
            }
        })
        // Set after the dialog is shown; only the dialog's OK button clears it.
        isConfirmVisible = true
    }

    fun updateData(dataHelper: CorpRideDataHelper) {
        this.dataHelper = dataHelper
        // Needs the card from onViewCreated.
        orderCardView.updateView(dataHelper)
    }

    fun updateCommonView() {
        orderCardView.updateView(this.dataHelper)
    }

    fun updateRideAuthTipView() {
        dataHelper?.let {
            // Falls back to a fixed status text when authStatus is empty; with no dataHelper the
            // title is unchanged.
            if (!TextUtils.isEmpty(it.authStatus)) {
                requireView().findViewById<TextView>(R.id.titleTv).text = it.authStatus
            } else {
                requireView().findViewById<TextView>(R.id.titleTv).text =
                        Shark.getString("key.corp.easyride.status.1")
            }
        }
    }

    fun updateWaitReply() {
        // This state never hides the banner; it only shows it when needRefresh is set.
        requireView().findViewById<FrameLayout>(R.id.orderDetailCardContainer).visibility = View.GONE
        dataHelper?.let {
            if (it.needRefresh) {
                requireView().findViewById<ConstraintLayout>(R.id.orderTipBanner).visibility = View.VISIBLE;
            }
        }
        requireView().findViewById<Button>(R.id.cancelBtn).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.cancelBtn).text = getString(R.string.easyride_car_cancellation)
    }

    fun updateWaitService() {
        // Shows the card, which makes getBoundRegionTopPadding use the top bar's height.
        requireView().findViewById<FrameLayout>(R.id.orderDetailCardContainer).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.orderTipBanner).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.titleTv).text = Shark.getString("key.corp.easyride.status.2")
        requireView().findViewById<Button>(R.id.cancelBtn).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.cancelBtn).setText(R.string.easyride_car_cancellation)
    }

    fun updateOnService() {
        requireView().findViewById<TextView>(R.id.titleTv).text = Shark.getString("key.corp.easyride.status.3");
        requireView().findViewById<FrameLayout>(R.id.orderDetailCardContainer).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.orderTipBanner).visibility = View.GONE

        // The button now starts the not-boarded flow through the status 3 branch of its listener.
        requireView().findViewById<Button>(R.id.cancelBtn).text = getString(R.string.easyride_out_of_car)


        dataHelper?.let {
            // The button is shown only when claims are open and notBoardedKey is non-empty; with
            // no dataHelper its visibility is left as it was.
            if (it.isClaimOpen && !TextUtils.isEmpty(it.notBoardedKey)) {
                requireView().findViewById<Button>(R.id.cancelBtn).visibility = View.VISIBLE
            } else {
                requireView().findViewById<Button>(R.id.cancelBtn).visibility = View.GONE
            }
        }
    }

    /**
     * With the card visible it returns the top bar's measured height minus 34dp in pixels. For
     * example, 600px at density 3 gives 600 − 102 = 498. Otherwise it returns a fixed 40dp. Before
     * layout measuredHeight is 0, so the result can be negative.
     */
    fun getBoundRegionTopPadding(): Int {
        val detailCardContainer = requireView().findViewById<FrameLayout>(R.id.orderDetailCardContainer);
        return if (detailCardContainer.visibility == View.VISIBLE) {
            val topBar = requireView().findViewById<ConstraintLayout>(R.id.topBar)
            topBar.measuredHeight - DeviceUtil.getPixelFromDip(34F)
        } else {
            DeviceUtil.getPixelFromDip(40F)
        }
    }

    override fun onDestroyView() {
        // Stops any pending location request so its callbacks can't reach a destroyed view. The
        // handle is then cleared.
        CTLocationManager.getInstance().cancelLocating(locatedClient)
        locatedClient = null
        super.onDestroyView()
    }
}
