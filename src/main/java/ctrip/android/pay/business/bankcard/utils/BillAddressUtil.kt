/*
 * Validates a bank card's bill address form and collects every failing field at once instead of
 * stopping at the first. checkValueAndSubmit hands the view model to checkBillAddressValue, which
 * walks the fields in a fixed order. For each field the model marks as needed, it runs an
 * emptiness check, the email check or the ID card checks from CardInforUtil. Every check returns a
 * PayErrorInfo, and a result is kept only when its errorInfoResId differs from -1, so -1 is the
 * shared "no error" marker.
 */
package ctrip.android.pay.business.bankcard.utils

import android.text.TextUtils
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressModel
import ctrip.android.pay.business.constant.PayErrorInfo
import ctrip.android.pay.business.utils.CardInforUtil
import ctrip.android.pay.business.viewmodel.BillAddressViewModel

object BillAddressUtil {
    /**
     * 检查填写账单地址信息是否有错误，返回所有错误信息；viewModel为空时返回null
     */
    fun checkValueAndSubmit(billAddressViewModel: BillAddressViewModel?, billAddressModel: BillAddressModel): List<PayErrorInfo>? {
        // A null view model yields null, while a present one always yields a list, which is empty
        // when every required field passes, so null and an empty list mean different things.
        return billAddressViewModel?.let { checkBillAddressValue(it, billAddressModel) }
    }

    /**
     * 按需逐项检查账单地址信息，收集错误
     */
    private fun checkBillAddressValue(viewModel: BillAddressViewModel, model: BillAddressModel): List<PayErrorInfo> {
        // Errors are appended in field order: holder, ID type, ID number, phone, postcode, email,
        // country, province, city, address.
        val listError = ArrayList<PayErrorInfo>()

        viewModel.run {
            // Each block follows the same pattern: it skips the field when the model does not
            // require it, and otherwise keeps the result only when a message resource was set.
            if (model.isNeedCardHolder) {
                val tempError = checkBillInputIsEmpty(
                    cardHolder, 14,
                    R.string.pay_bill_error_card_holder
                )
                if (tempError.errorInfoResId != -1) {
                    listError.add(tempError)
                }
            }

            if (model.isNeedIdCardType) {
                // Unlike the ID number check below, this call has no null guard on idCardModel.
                val tempError = CardInforUtil.checkIDCardType(idCardModel)
                if (tempError.errorInfoResId != -1) {
                    listError.add(tempError)
                }
            }

            if (model.isNeedIdCardNumber) {
                // When idCardModel is null, the number check is skipped entirely, so a required ID
                // number adds no error in that case.
                idCardModel?.let {
                    val tempError = CardInforUtil.checkIdCardNo(idCardModel.iDCardType, idCardModel.iDCardNo)
                    if (tempError.errorInfoResId != -1) {
                        listError.add(tempError)
                    }
                }
            }

            if (model.isNeedPhone) {
                val tempError = checkBillInputIsEmpty(
                    contractPhoneNum, 24,
                    R.string.pay_bill_error_phone
                )
                if (tempError.errorInfoResId != -1) {
                    listError.add(tempError)
                }
            }

            if (model.isNeedPostCode) {
                val tempError = checkBillInputIsEmpty(
                    postNo, 25,
                    R.string.pay_bill_error_postcode
                )
                if (tempError.errorInfoResId != -1) {
                    listError.add(tempError)
                }
            }

            // model.emailRegex is passed through as is, so an empty pattern from the model falls
            // back to the default inside checkIsValidEmailAddress.
            if (model.isNeedEmail) {
                val tempError = checkIsValidEmailAddress(
                    email,
                    model.emailRegex
                )
                if (tempError.errorInfoResId != -1) {
                    listError.add(tempError)
                }
            }

            if (model.isNeedCountry) {
                val tempError = checkBillInputIsEmpty(
                    country, 27,
                    R.string.pay_bill_error_country
                )
                if (tempError.errorInfoResId != -1) {
                    listError.add(tempError)
                }
            }

            if (model.isNeedProvince) {
                val tempError = checkBillInputIsEmpty(
                    province, 28,
                    R.string.pay_bill_error_province
                )
                if (tempError.errorInfoResId != -1) {
                    listError.add(tempError)
                }
            }

            if (model.isNeedCity) {
                val tempError = checkBillInputIsEmpty(
                    city, 29,
                    R.string.pay_bill_error_city
                )
                if (tempError.errorInfoResId != -1) {
                    listError.add(tempError)
                }
            }

            if (model.isNeedDetailAddress) {
                val tempError = checkBillInputIsEmpty(
                    address, 30,
                    R.string.pay_bill_error_address
                )
                if (tempError.errorInfoResId != -1) {
                    listError.add(tempError)
                }
            }
        }

        return listError
    }

    /**
     * 校验邮箱；regexStr为空时使用默认的邮箱规则
     */
    fun checkIsValidEmailAddress(emailAddress: String, regexStr: String): PayErrorInfo {
        val errorInfo = PayErrorInfo()
        // The type is set before any check, so even a passing result carries 26, and only
        // errorInfoResId tells pass from fail.
        errorInfo.errorType = 26

        // An empty address gets its own message, separate from the malformed-address message
        // below.
        if (TextUtils.isEmpty(emailAddress)) {
            errorInfo.errorInfoResId = R.string.pay_bill_error_empty_email
            return errorInfo
        }

        val regex = if (TextUtils.isEmpty(regexStr))
            "^\\S+@(\\S+\\.)+[\\S]{1,6}\$"
        else
            regexStr

        // Matching is delegated to CardInforUtil.isMatchPhoneExpression with the chosen pattern,
        // and a false result sets the malformed-email message.
        val expression = CardInforUtil.isMatchPhoneExpression(emailAddress, regex)
        if (!expression) {
            errorInfo.errorInfoResId = R.string.pay_bill_error_email
        }
        return errorInfo
    }

    /**
     * An empty input gets the given type code and message, while a filled one returns an untouched
     * PayErrorInfo that the caller discards unless its errorInfoResId differs from -1.
     */
    private fun checkBillInputIsEmpty(inputContent: String, errorType: Int, errorStrId: Int): PayErrorInfo {
        val errorInfo = PayErrorInfo()
        if (TextUtils.isEmpty(inputContent)) {
            errorInfo.errorType = errorType
            errorInfo.errorInfoResId = errorStrId
        }
        return errorInfo
    }
}
