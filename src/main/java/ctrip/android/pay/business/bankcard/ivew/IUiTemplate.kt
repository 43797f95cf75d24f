package ctrip.android.pay.business.bankcard.ivew

import android.os.Bundle

/**
 * The steps a pay page goes through: data, presenter, view; and how it leaves.
 */
interface IUiTemplate {
    fun initData(savedInstanceState: Bundle?)

    fun initPresenter()

    fun initView()

    /**
     * Leaving the page; pages that animate or release something on the way out override it
     * (and call this first).
     */
    fun goBack() {
    }
}
