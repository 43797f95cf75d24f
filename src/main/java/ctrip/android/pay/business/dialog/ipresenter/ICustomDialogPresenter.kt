package ctrip.android.pay.business.dialog.ipresenter

import android.os.Bundle
import android.widget.RelativeLayout

/** What PayCustomDialogFragment asks of the presenter that fills its custom view. */
interface ICustomDialogPresenter {
    fun setBundleData(data: Bundle)

    fun buildView(rootView: RelativeLayout)

    fun startPresent()
}
