/*
 * Declares the presenter and view contract for the ride-process screen. The presenter fetches,
 * cancels, finishes and claims orders through a CorpRideDataHelper. The view receives raw response
 * strings, tip data and load failures.
 */
package com.ctrip.ct.ride.presenter

import android.app.Activity

import com.ctrip.ct.common.BasePresenter
import com.ctrip.ct.common.BaseView
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.ride.model.DisinfectionTipBean

import org.json.JSONObject

class EasyRideContract {
    interface Presenter : BasePresenter {
        fun requestRideProcessData(dataHelper: CorpRideDataHelper, loadedByInit: Boolean = false)
        fun goH5Claim(dataHelper: CorpRideDataHelper, location: String)
        fun cancelOrder(dataHelper: CorpRideDataHelper, readyToCancel: Boolean)
        fun getDisinfectionTip(dataHelper: CorpRideDataHelper)
        fun finishOrder(
            activity: Activity?, dataHelper: CorpRideDataHelper, status: Int, object_: JSONObject
        )
    }

    interface View : BaseView<Presenter> {
        fun showDisinfectionTipDialog(response: DisinfectionTipBean)

        /**
         * Carries the same loadedByInit flag as requestRideProcessData and loadProcessFailed, and
         * the request defaults it to false.
         */
        fun handleFetchResponse(response: String, loadedByInit: Boolean)

        fun handleCancelResponse(response: String)

        fun loadProcessFailed(loadedByInit: Boolean)
    }
}
