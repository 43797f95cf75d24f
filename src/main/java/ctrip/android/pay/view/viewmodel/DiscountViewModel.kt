/*
 * Pairs one required discount information model with a nullable list of the brands it supports.
 */
package ctrip.android.pay.view.viewmodel

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.business.ViewModel

data class DiscountViewModel(
    val discountSupportBrand: List<DiscountSupportBrand>?,
    val discountInformationModel: PDiscountInformationModel): ViewModel()
