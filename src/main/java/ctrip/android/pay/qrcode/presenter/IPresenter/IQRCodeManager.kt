package ctrip.android.pay.qrcode.presenter.IPresenter

import android.content.Intent
import android.content.res.Configuration

import ctrip.android.pay.business.bankcard.presenter.ILifeCyclePresenter
import ctrip.android.pay.qrcode.listener.IGenerateQRCode
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRRequestModel
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDiscountModel
import ctrip.android.pay.qrcode.model.viewmodel.SwitchInfo

/**
 * 二维码管理器接口类
 */
public interface IQRCodeManager: ILifeCyclePresenter, IGenerateQRCode {

    /**
     * 生成二维码请求体
     */
    fun getGenerateQRRequestModel(isHasCardRecordId: Boolean = true): GenerateQRRequestModel

    /**
     * 处理打开流程，返回是否处理成功
     */
    fun handleOpeningProcess(intent: Intent?): Boolean

    /**
     * 配置变化时的处理
     */
    fun onConfigurationChanged(newConfig: Configuration?)

    /**
     * 停止轮询定时任务
     */
    fun stopLoops()

    /*获取cardInfoId*/
    fun getCardInfoId(): String?

    /**
     * 扫码结果状态
     */
    var status: Int

    /**
     * 获取开关
     */
    fun getSwitchInfo(): SwitchInfo?

    /**
     * 获取优惠信息
     */
    fun getDiscountInfo(): List<QRCodeDiscountModel?>?

}
