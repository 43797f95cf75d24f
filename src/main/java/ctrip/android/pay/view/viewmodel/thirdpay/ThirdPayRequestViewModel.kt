/*
 * Mutable holder for the values used to start a third-party payment, carrying the given log trace
 * view model alongside them.
 */
package ctrip.android.pay.view.viewmodel.thirdpay

import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.business.ViewModel

/**
 * 请求第三方拉起所需viewModel
 */
class ThirdPayRequestViewModel(val logTrace: LogTraceViewModel) : ViewModel() {
    var urlType: Int = 0
    var jumpUrl: String = ""
    var referenceNo: String = ""
    var payToken: String = ""
}
