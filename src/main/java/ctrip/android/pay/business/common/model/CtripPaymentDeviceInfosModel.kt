package ctrip.android.pay.business.common.model

import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel
import ctrip.business.ViewModel

/**
 * The device data sent with pay requests (for fingerprint pay) and the key GUID the device was
 * registered under.
 */
class CtripPaymentDeviceInfosModel : ViewModel() {
    var mPayDeviceInformationModel: PayDeviceInformationModel = PayDeviceInformationModel()
    var mKeyGUID: String = ""
}
