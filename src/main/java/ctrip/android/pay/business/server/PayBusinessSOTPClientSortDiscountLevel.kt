/*
 * A selector that returns a discount's discountLevel as its sort key.
 */
package ctrip.android.pay.business.server

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel

internal val PayBusinessSOTPClientSortDiscountLevel: (PDiscountInformationModel) -> Int = { it.discountLevel }
