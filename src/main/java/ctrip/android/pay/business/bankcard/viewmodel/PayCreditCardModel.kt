/*
 * Groups what the bank card form collects into one ViewModel: card info and cardholder sub-models,
 * the ID type list and phone number as strings, the chosen PayCardOperateEnum and a
 * CardInputItemModel. Each property checks ASMUtils.getInterface with this class's key and its own
 * slot pair, odd for reads and even for writes. The backing field is read or written only when no
 * handler is returned.
 */
package ctrip.android.pay.business.bankcard.viewmodel

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.business.ViewModel

class PayCreditCardModel : ViewModel() {

    // 卡信息存储
    var cardInfoModel: CardInfoModel = CardInfoModel()
        set(value) = ASMUtils.getInterface("8f8080277cf4fd03153b187fe23c5866", 2)?.let { it.accessFunc(2, arrayOf<Any?>(value), this); Unit } ?: run {
            // This runs only when getInterface gives null for slot 2. Because the field starts as
            // a fresh CardInfoModel and is non-null, reads never see null.
            field = value
        }
            get() = ASMUtils.getInterface("8f8080277cf4fd03153b187fe23c5866", 1)?.let { it.accessFunc(1, arrayOf<Any?>(), this) as CardInfoModel } ?: run { field }

    // 持卡人存储
    var cardholderModel: CardholderModel = CardholderModel()
        set(value) = ASMUtils.getInterface("8f8080277cf4fd03153b187fe23c5866", 4)?.let { it.accessFunc(4, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("8f8080277cf4fd03153b187fe23c5866", 3)?.let { it.accessFunc(3, arrayOf<Any?>(), this) as CardholderModel } ?: run { field }

    //证件列表
    var idCardTypeList: String = ""
        set(value) = ASMUtils.getInterface("8f8080277cf4fd03153b187fe23c5866", 6)?.let { it.accessFunc(6, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("8f8080277cf4fd03153b187fe23c5866", 5)?.let { it.accessFunc(5, arrayOf<Any?>(), this) as String } ?: run { field }

    //手机号
    var phoneNO: String = ""
        set(value) = ASMUtils.getInterface("8f8080277cf4fd03153b187fe23c5866", 8)?.let { it.accessFunc(8, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("8f8080277cf4fd03153b187fe23c5866", 7)?.let { it.accessFunc(7, arrayOf<Any?>(), this) as String } ?: run { field }

    //操作动作
    var operateEnum: PayCardOperateEnum? = null
        set(value) = ASMUtils.getInterface("8f8080277cf4fd03153b187fe23c5866", 10)?.let { it.accessFunc(10, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("8f8080277cf4fd03153b187fe23c5866", 9).let { if (it != null) it.accessFunc(9, arrayOf<Any?>(), this) as PayCardOperateEnum? else field }

    /**
     * Uses slots 11 and 12. Like the other non-null sub-models, it is created eagerly with its
     * default constructor, so each PayCreditCardModel owns a separate instance.
     */
    var cardInputItemModel: CardInputItemModel = CardInputItemModel()
        set(value) = ASMUtils.getInterface("8f8080277cf4fd03153b187fe23c5866", 12)?.let { it.accessFunc(12, arrayOf<Any?>(value), this); Unit } ?: run {
            field = value
        }
            get() = ASMUtils.getInterface("8f8080277cf4fd03153b187fe23c5866", 11)?.let { it.accessFunc(11, arrayOf<Any?>(), this) as CardInputItemModel } ?: run { field }
}
