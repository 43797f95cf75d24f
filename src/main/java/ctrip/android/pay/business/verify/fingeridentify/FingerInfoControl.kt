/*
 * Marks a user-verify model as using fingerprint payment and fills its touch-pay info with an
 * encoded token and device details, or resets that state. The entry methods use the use type to
 * pick which sub-model's flag and TouchPayInfoModel to change. They then pass that
 * TouchPayInfoModel to the three-argument setFingerPayInfo, which writes the token and device
 * fields inside a DeviceInfos callback and then sends message 0 to an optional Handler. Because
 * the fields are written only when that callback runs, callers that need the filled model should
 * wait for the message. Each method first asks ASMUtils for a replacement and, if it gets one,
 * forwards its arguments there and skips its own body.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.os.Handler

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel
import ctrip.android.pay.business.common.model.PayUploadUserVerifyModel
import ctrip.android.pay.business.common.model.PayUserVerifyInfoModel
import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.android.pay.foundation.server.model.TouchPayInfoModel
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil

object FingerInfoControl {

    /**
     * Values for useType. Any other value falls to the else branches, which act like
     * USE_TYPE_COMMON and write to the gift-card model.
     */
    const val USE_TYPE_COMMON: Int = 0
    const val USE_TYPE_TAKE_SPEND: Int = 1
    const val USE_TYPE_PAY: Int = 2

    @JvmOverloads
    fun setFingerPayInfo(payUserVerifyInfoModel: PayUserVerifyInfoModel?, handler: Handler? = null, useType: Int = USE_TYPE_COMMON) {
        // If ASMUtils returns an interface for index 1, the model, handler and useType go to its
        // accessFunc and nothing below runs.
        if (ASMUtils.getInterface("51133d9061687d2b386d9e65f71e75cb", 1) != null) {
            ASMUtils.getInterface("51133d9061687d2b386d9e65f71e75cb", 1)
                .accessFunc(1, arrayOf(payUserVerifyInfoModel, handler, useType), this)
            return
        }
        // A null model sets nothing, and the handler is never sent a message.
        if (payUserVerifyInfoModel == null) {
            return
        }
        when (useType) {
            USE_TYPE_COMMON -> {
                // The flag is set at once, so it reads true while the token and device fields are
                // still unfilled.
                payUserVerifyInfoModel.giftCardUserVerifyModel.useFingerPay = true
                setFingerPayInfo(
                    payUserVerifyInfoModel.giftCardUserVerifyModel.passportInformationModel.touchPayInfoModel,
                    FingerSecurityUtil.getEncodedToken(payUserVerifyInfoModel.payAccountInfoModel.payToken),
                    handler
                )
            }
            USE_TYPE_TAKE_SPEND -> {
                payUserVerifyInfoModel.payTakeSpendInfoModel.takeSpendUseFingerPay = true
                setFingerPayInfo(
                    payUserVerifyInfoModel.payTakeSpendInfoModel.takeSpendTouchPayInfoModel,
                    FingerSecurityUtil.getEncodedToken(payUserVerifyInfoModel.payAccountInfoModel.payToken),
                    handler
                )
            }
            USE_TYPE_PAY -> {
                payUserVerifyInfoModel.payUserVerifyModel.useFingerPay = true
                setFingerPayInfo(
                    payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel,
                    FingerSecurityUtil.getEncodedToken(payUserVerifyInfoModel.payAccountInfoModel.payToken),
                    handler
                )
            }
            else -> {
                payUserVerifyInfoModel.giftCardUserVerifyModel.useFingerPay = true
                setFingerPayInfo(
                    payUserVerifyInfoModel.giftCardUserVerifyModel.passportInformationModel.touchPayInfoModel,
                    FingerSecurityUtil.getEncodedToken(payUserVerifyInfoModel.payAccountInfoModel.payToken),
                    handler
                )
            }
        }


    }

    /**
     * The encoded token is taken now but written into touchPayInfoModel only when DeviceInfos
     * calls back, so the model stays partly filled until the handler message arrives.
     */
    fun setFingerPayInfo(touchPayInfoModel: TouchPayInfoModel, encodeToken: String, handler: Handler?) {

        if (ASMUtils.getInterface("51133d9061687d2b386d9e65f71e75cb", 4) != null) {
            ASMUtils.getInterface("51133d9061687d2b386d9e65f71e75cb", 4)
                .accessFunc(4, arrayOf(touchPayInfoModel, encodeToken, handler), this)
            return
        }

        DeviceInfos.getInstance().handlerGetDeviceInfos(object :
            DeviceInfos.GetDeviceInfosListener {
            override fun onGetDeviceInfos(
                deviceInfosModel: CtripPaymentDeviceInfosModel?,
                isResultReadSuccess: Boolean
            ) {
                if (ASMUtils.getInterface("be0e192e0c4239dc993e42bd6c7aa1ff", 1) != null) {
                    ASMUtils.getInterface("be0e192e0c4239dc993e42bd6c7aa1ff", 1)
                        .accessFunc(1, arrayOf(deviceInfosModel, (if (isResultReadSuccess) 1 else 0).toByte()), this)
                    return
                }
                // The token is written whether or not isResultReadSuccess is true, since that flag
                // is not checked here.
                touchPayInfoModel.token = encodeToken
                // With a null device model, deviceInfoModel and keyGUID keep whatever values they
                // had before.
                if (deviceInfosModel != null) {
                    touchPayInfoModel.deviceInfoModel =
                        deviceInfosModel.mPayDeviceInformationModel
                    touchPayInfoModel.keyGUID = deviceInfosModel.mKeyGUID
                }
                if (handler !== null) {
                    // Message 0 carries no data. It only signals that the token fields are now
                    // written.
                    handler.sendEmptyMessage(0)
                }
            }
        })
    }

    @JvmOverloads
    fun cleanFingerPayInfo(payUserVerifyInfoModel: PayUserVerifyInfoModel?, useType: Int = USE_TYPE_COMMON) {
        if (ASMUtils.getInterface("51133d9061687d2b386d9e65f71e75cb", 5) != null) {
            ASMUtils.getInterface("51133d9061687d2b386d9e65f71e75cb", 5)
                .accessFunc(5, arrayOf(payUserVerifyInfoModel, useType), this)
            return
        }
        if (payUserVerifyInfoModel == null) {
            return
        }
        when (useType) {
            USE_TYPE_COMMON -> {
                payUserVerifyInfoModel.giftCardUserVerifyModel.useFingerPay = false
                // The old TouchPayInfoModel is replaced with a new empty one, not emptied, so any
                // code still holding the old object keeps its token and device data.
                payUserVerifyInfoModel.giftCardUserVerifyModel.passportInformationModel.touchPayInfoModel =
                    TouchPayInfoModel()
            }
            USE_TYPE_TAKE_SPEND -> {
                if (payUserVerifyInfoModel.payTakeSpendInfoModel != null) {
                    payUserVerifyInfoModel.payTakeSpendInfoModel.takeSpendUseFingerPay = false
                }
                payUserVerifyInfoModel.payTakeSpendInfoModel.takeSpendTouchPayInfoModel =
                    TouchPayInfoModel()
            }
            USE_TYPE_PAY -> {
                payUserVerifyInfoModel.payUserVerifyModel.useFingerPay = false
                payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.touchPayInfoModel =
                    TouchPayInfoModel()
            }
            else -> {
                payUserVerifyInfoModel.giftCardUserVerifyModel.useFingerPay = false
                payUserVerifyInfoModel.giftCardUserVerifyModel.passportInformationModel.touchPayInfoModel =
                    TouchPayInfoModel()
            }
        }


    }

    fun setQrCodeFingerPayInfo(qrUserInfo: PayUploadUserVerifyModel?, payToken: String?, handler: Handler? = null) {
        if (ASMUtils.getInterface("51133d9061687d2b386d9e65f71e75cb", 7) != null) {
            ASMUtils.getInterface("51133d9061687d2b386d9e65f71e75cb", 7)
                .accessFunc(7, arrayOf(qrUserInfo, payToken, handler), this)
            return
        }
        // A null qrUserInfo does nothing, and no handler message is sent.
        qrUserInfo?.let {
            qrUserInfo.useFingerPay = true
            setFingerPayInfo(
                qrUserInfo.passportInformationModel.touchPayInfoModel,
                FingerSecurityUtil.getEncodedToken(payToken),
                handler
            )
        }

    }

    fun clearQrCodeFingerPayInfo(qrUserInfo: PayUploadUserVerifyModel?) {
        if (ASMUtils.getInterface("51133d9061687d2b386d9e65f71e75cb", 8) != null) {
            ASMUtils.getInterface("51133d9061687d2b386d9e65f71e75cb", 8)
                .accessFunc(8, arrayOf(qrUserInfo), this)
            return
        }
        qrUserInfo?.let { it.useFingerPay = false }
        // If passportInformationModel is null, the touch-pay reset is skipped, but useFingerPay
        // has already been cleared on the line above.
        qrUserInfo?.passportInformationModel?.let { it.touchPayInfoModel = TouchPayInfoModel() }

    }

}
