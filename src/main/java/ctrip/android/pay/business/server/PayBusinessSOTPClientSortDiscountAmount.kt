package ctrip.android.pay.business.server

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel

/**
 * 优惠金额
 */
internal val PayBusinessSOTPClientSortDiscountAmount: (PDiscountInformationModel) -> Long = { -(it.discountAmount) }
