/*
 * Stores six mutable values: a new-card flag, a CardNameModel, a bank code string, a
 * PaymentCardTypeCategoryEnum, a phone pattern string and a reference id string. Every accessor
 * first looks up a dispatcher through ASMUtils.getInterface with this class's key and an index of
 * its own. It lets accessFunc handle the call when a dispatcher exists and otherwise uses the
 * backing field. All properties are non-null with non-null defaults, so reading one on a fresh
 * instance returns its default without any setter call.
 */
package ctrip.android.pay.business.bankcard.viewmodel

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.business.ViewModel

class CardInfoModel : ViewModel() {

    /**
     * Uses indices 3 and 4 even though it is declared first; each accessor's index is written into
     * its own code, so moving a property does not change its index.
     */
    var isNewCard: Boolean = false
        get() {
            val patchRedirect = ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 3) //ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel.isNewCard:Z
            if (patchRedirect != null) {
                return patchRedirect.accessFunc(3, arrayOf<Any?>(), this) as Boolean
            }
            return field
        }
        set(v) {
            val patchRedirect = ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 4) //ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel.isNewCard:(Z)V
            if (patchRedirect != null) {
                // A Boolean argument is passed as a Byte, 1 for true and 0 for false.
                patchRedirect.accessFunc(4, arrayOf<Any?>((if (v) 1 else 0).toByte()), this)
                return
            }
            field = v
        }

    /**
     * Each instance starts with its own new CardNameModel; the setter replaces the reference, and
     * when dispatched, v itself is placed in the argument array.
     */
    var cardNameModel: CardNameModel = CardNameModel()
        get() {
            val patchRedirect = ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 1) //ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel.cardNameModel:Lctrip.android.pay.business.bankcard.viewmodel.CardNameModel;
            if (patchRedirect != null) {
                // The cast is to non-null CardNameModel, so a dispatcher must return an instance
                // for this getter to succeed.
                return patchRedirect.accessFunc(1, arrayOf<Any?>(), this) as CardNameModel
            }
            return field
        }
        set(v) {
            val patchRedirect = ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 2) //ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel.cardNameModel:(Lctrip/android/pay/business/bankcard/viewmodel/CardNameModel;)V
            if (patchRedirect != null) {
                patchRedirect.accessFunc(2, arrayOf<Any?>(v), this)
                return
            }
            field = v
        }

    /**
     * Indices 5 and 6; setters for reference types like this one put v into the argument array
     * unchanged, with no Byte conversion.
     */
    var bankcode: String = ""
        get() {
            val patchRedirect = ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 5) //ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel.bankcode:Ljava/lang/String;
            if (patchRedirect != null) {
                return patchRedirect.accessFunc(5, arrayOf<Any?>(), this) as String
            }
            return field
        }
        set(v) {
            val patchRedirect = ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 6) //ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel.bankcode:(Ljava/lang/String;)V
            if (patchRedirect != null) {
                patchRedirect.accessFunc(6, arrayOf<Any?>(v), this)
                return
            }
            field = v
        }

    /**
     * Defaults to the enum constant named NULL, which is a real value of
     * PaymentCardTypeCategoryEnum and not a Kotlin null, so the property stays non-null.
     */
    var cardTypeCategory: PaymentCardTypeCategoryEnum = PaymentCardTypeCategoryEnum.NULL
        get() {
            val patchRedirect = ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 7) //ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel.cardTypeCategory:Lctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
            if (patchRedirect != null) {
                return patchRedirect.accessFunc(7, arrayOf<Any?>(), this) as PaymentCardTypeCategoryEnum
            }
            return field
        }
        set(v) {
            val patchRedirect = ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 8) //ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel.cardTypeCategory:(Lctrip/android/pay/foundation/server/enumModel/PaymentCardTypeCategoryEnum;)V
            if (patchRedirect != null) {
                patchRedirect.accessFunc(8, arrayOf<Any?>(v), this)
                return
            }
            field = v
        }

    /**
     * Stored as a plain String with indices 9 and 10; nothing in this class compiles or checks it
     * as a pattern.
     */
    var phoneRegularExpression: String = ""
        get() {
            val patchRedirect = ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 9) //ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel.phoneRegularExpression:Ljava/lang/String;
            if (patchRedirect != null) {
                return patchRedirect.accessFunc(9, arrayOf<Any?>(), this) as String
            }
            return field
        }
        set(v) {
            val patchRedirect = ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 10) //ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel.phoneRegularExpression:(Ljava/lang/String;)V
            if (patchRedirect != null) {
                patchRedirect.accessFunc(10, arrayOf<Any?>(v), this)
                return
            }
            field = v
        }

    var referenceID: String = ""
        get() {
            val patchRedirect = ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 11) //ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel.referenceID:Ljava/lang/String;
            if (patchRedirect != null) {
                return patchRedirect.accessFunc(11, arrayOf<Any?>(), this) as String
            }
            return field
        }
        set(v) {
            // Index 12 is the last one used here; with a dispatcher, referenceID = v becomes
            // accessFunc(12, [v], this) and this code leaves the field unassigned.
            val patchRedirect = ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 12) //ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel.referenceID:(Ljava/lang/String;)V
            if (patchRedirect != null) {
                patchRedirect.accessFunc(12, arrayOf<Any?>(v), this)
                return
            }
            field = v
        }

}
