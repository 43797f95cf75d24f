/*
 * Stateless dialog click listener that only dismisses the dialog; the cancellation-fee alert gets
 * it.
 */
package com.ctrip.ct.ride.view

import android.content.DialogInterface

internal object CancelPayDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
