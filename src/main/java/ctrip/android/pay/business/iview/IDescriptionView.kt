package ctrip.android.pay.business.iview

import android.widget.TextView

/** A page showing one block of description text, filled by TextInfoPresenter. */
interface IDescriptionView {
    fun getTextView(): TextView

    fun getContentHeight(): Int
}
