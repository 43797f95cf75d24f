/*
 * Holds the state of a travel-ticket payment page: totals, amounts used, a password string and the
 * list of ticket models. After each selection change it decides which unselected tickets can still
 * be picked. calculateUseTravelTicketPrice takes the amount to pay and lets the chosen ticket
 * cover part of it through payCommon or GiftCardUtil. It then sets mIsSelectable on the other
 * available tickets, depending on whether exactly nothing is left to pay. Those flags are written
 * onto the model objects held in travelTicketList itself. Every accessor and method first offers
 * the call to the ASMUtils.getInterface handler for its slot number and skips its own body when a
 * handler exists.
 */
package ctrip.android.pay.view.giftcard

import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel
import ctrip.android.pay.business.utils.PriceUtil
import ctrip.android.pay.view.utils.GiftCardUtil
import ctrip.business.ViewModel
import ctrip.business.handle.PriceType
import java.util.ArrayList

class GiftCardViewPageModel : ViewModel() {
    var isGiftCardIntegralAvailable = false
        get() {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",1)!=null)
                return ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",1).accessFunc(1,arrayOf(),this)as Boolean
            
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",2)!=null){
                // Boolean setters hand the value to the dispatch handler as a Byte, 1 for true and
                // 0 for false, while the getters expect a Boolean back.
                ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",2).accessFunc(2, arrayOf((if (value) 1 else 0).toByte()),this)
                return
            }
            
            field = value
        }
    /**
     * Passed with the total to PriceUtil.formatPriceByDecimalDemand, so it shapes the amount that
     * tickets are measured against.
     */
    var isNeedPrecisedToJiao = true
        get() {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",3)!=null)
                return ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",3).accessFunc(3,arrayOf(),this)as Boolean
            
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",4)!=null){
                ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",4).accessFunc(4, arrayOf((if (value) 1 else 0).toByte()),this)
                return
            }
            
            field = value
        }
    var travelMoneyOfTotal = PriceType()
        get() {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",5)!=null)
                return ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",5).accessFunc(5,arrayOf(),this)as PriceType
            
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",6)!=null){
                ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",6).accessFunc(6, arrayOf(value),this)
                return
            }
            
            field = value
        }
    var walletMoneyOfTotal = PriceType()
        get() {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",7)!=null)
                return ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",7).accessFunc(7,arrayOf(),this)as PriceType
            
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",8)!=null){
                ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",8).accessFunc(8, arrayOf(value),this)
                return
            }
            
            field = value
        }
    var travelMoneyOfUsedWithoutServiceFee: Long = 0
        get() {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",9)!=null)
                return ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",9).accessFunc(9,arrayOf(),this)as Long
            
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",10)!=null){
                ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",10).accessFunc(10, arrayOf(value),this)
                return
            }
            
            field = value
        }
    var walletMoneyOfUsedWithoutServiceFee: Int = 0
        get() {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",11)!=null)
                return ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",11).accessFunc(11,arrayOf(),this)as Int
            
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",12)!=null){
                ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",12).accessFunc(12, arrayOf(value),this)
                return
            }
            
            field = value
        }
    // 应付
    val stillNeedToPay = PriceType()
        get() {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",13)!=null)
                return ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",13).accessFunc(13,arrayOf(),this)as PriceType
            
            return field
        }

    /**
     * Starts as an empty string rather than null, though null can still be assigned.
     */
    var travelMoneyOfPassword: String? = ""
        get() {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",14)!=null)
                return ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",14).accessFunc(14,arrayOf(),this)as String?
            
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",15)!=null){
                ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",15).accessFunc(15, arrayOf(value),this)
                return
            }
            
            field = value
        }
    // 所有票卡的列表
    var travelTicketList = ArrayList<TravelTicketPaymentModel>()
        get() {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",16)!=null)
                return ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",16).accessFunc(16,arrayOf(),this)as ArrayList<TravelTicketPaymentModel>
            
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",17)!=null){
                ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",17).accessFunc(17, arrayOf(value),this)
                return
            }
            
            field = value
        }

    /**
     *
     * @param totalPayPrice 需要使用机票票卡的总价格
     * @param paymentModel 当前选中的机票票卡
     */
    fun calculateUseTravelTicketPrice(totalPayPrice: Long, paymentModel: TravelTicketPaymentModel?): TravelTicketPaymentModel? {
        if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",18)!=null)
            return ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",18).accessFunc(18,arrayOf(totalPayPrice, paymentModel),this)as TravelTicketPaymentModel?
        
        var selectedPaymentModel = paymentModel
        // With no tickets, nothing is paid and no selectability flag changes.
        if (travelTicketList.isEmpty()) {
            return selectedPaymentModel
        }
        var needCompare = 0L
        // needCompare holds the amount still to cover, starting from the formatted total.
        needCompare = PriceUtil.formatPriceByDecimalDemand(totalPayPrice, isNeedPrecisedToJiao)

        // A ticket already marked selected pays again against the fresh total, and payCommon's
        // return value becomes the amount left. If the formatted amount is 0 or less, or no model
        // is passed, neither branch runs and needCompare keeps the formatted total.
        if (needCompare > 0 && selectedPaymentModel != null && selectedPaymentModel.mIsSelected) {
            needCompare = selectedPaymentModel.payCommon(needCompare)
        } else if (needCompare > 0 && selectedPaymentModel != null && !selectedPaymentModel.mIsSelected) {
            selectedPaymentModel.cancelPay()
            val mpair = GiftCardUtil.payFromSelelctedPaymentModel(travelTicketList, needCompare, selectedPaymentModel)
            needCompare = mpair.stillNeedPay.toLong()
            selectedPaymentModel = mpair.model
        }
        // 如果金额够抵扣了，把未选中的可用票卡置为不可选
        if (needCompare == 0L) {
            makeVoucherDisable(travelTicketList)
        } else {
            makeVoucherEnable(travelTicketList)
        }
        return selectedPaymentModel
    }

    /**
     * Only tickets that are non-null, not selected and available are changed. Selected or
     * unavailable tickets keep their current mIsSelectable.
     */
    private fun makeVoucherEnable(ticketPaymentModels: ArrayList<TravelTicketPaymentModel>) {
        if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",19)!=null){
            ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",19).accessFunc(19, arrayOf(ticketPaymentModels),this)
            return
        }
        
        for (model in ticketPaymentModels) {
            if (model != null && !model.mIsSelected && model.mIsAvailable) {
                model.mIsSelectable = true
            }
        }
    }

    /**
     * Uses the same filter as makeVoucherEnable, so once the total is covered, only the unselected
     * available tickets are locked. Selected tickets keep whatever mIsSelectable they had.
     */
    private fun makeVoucherDisable(ticketPaymentModels: ArrayList<TravelTicketPaymentModel>) {
        if (ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",20)!=null){
            ASMUtils.getInterface("90b0a53b185a624d85dfd3f32b8b693c",20).accessFunc(20, arrayOf(ticketPaymentModels),this)
            return
        }
        
        for (model in ticketPaymentModels) {
            if (model != null && !model.mIsSelected && model.mIsAvailable) {
                model.mIsSelectable = false
            }
        }
    }
}
