package ctrip.android.pay.qrcode.listener

import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel

/**
 * Gets the device information that QR code requests carry.
 */
interface IDeviceInfoCallback {
    fun onCallback(deviceInfosModel: PayDeviceInformationModel?)
}
