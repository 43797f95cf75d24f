package ctrip.android.pay.business.bankcard.ivew

import android.os.Bundle

/**
 * The steps a pay page goes through: data, presenter, view; and how it leaves.
 */
interface IUiTemplate {
    fun initData(savedInstanceState: Bundle?)

    fun initPresenter()

    fun initView()

    fun goBack()
}
