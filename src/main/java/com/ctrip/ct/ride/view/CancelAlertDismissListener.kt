/*
 * Stateless dialog click listener that only dismisses the dialog; the cancel-order alert gets it.
 */
package com.ctrip.ct.ride.view

import android.content.DialogInterface

internal object CancelAlertDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
