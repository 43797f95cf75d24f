package ctrip.android.pay.business.bankcard.viewholder

import android.view.View

/**
 * A block of a pay screen that builds its view once (initView), hands it out (getView) and
 * redraws it from its data (refreshView).
 */
interface IPayBaseViewHolder {

    fun initView(): View?

    fun getView(): View?

    fun refreshView()
}
