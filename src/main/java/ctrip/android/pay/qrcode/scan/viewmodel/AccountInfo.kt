/*
 * Pairs an optional AccountInformationModel with a required TouchPayInformationModel as one
 * ViewModel data class value.
 */
package ctrip.android.pay.qrcode.scan.viewmodel

import ctrip.android.pay.foundation.server.model.AccountInformationModel
import ctrip.android.pay.foundation.server.model.TouchPayInformationModel
import ctrip.business.ViewModel

data class AccountInfo(
        val authModel: AccountInformationModel?,
        val touchPayInfoModel: TouchPayInformationModel) : ViewModel()
