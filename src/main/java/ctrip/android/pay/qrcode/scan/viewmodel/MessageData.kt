/*
 * Carries an optional error code and message as a ViewModel.
 */
package ctrip.android.pay.qrcode.scan.viewmodel

import ctrip.business.ViewModel

data class MessageData(
        val errorCode: Int?, val errorMessage: String?) : ViewModel()
