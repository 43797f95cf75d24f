/*
 * Carries the request URL and an optional card record ID.
 */
package ctrip.android.pay.qrcode.scan.viewmodel

import ctrip.business.ViewModel

data class ScanPayRequest(val requestURL: String, val cardRecordID: String?) : ViewModel()
