/*
 * Keeps the fragment and view model given at construction and returns them through getters that
 * first ask ASMUtils for an interface under one fixed key; when one is found, the getter returns
 * its accessFunc result instead of the stored field. Subclasses supply the clicked discount item
 * view and the view lifecycle.
 */
package ctrip.android.pay.view.viewholder

import android.view.View

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.bankcard.viewholder.IPayBaseViewHolder
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView
import ctrip.base.component.CtripServiceFragment
import ctrip.business.ViewModel

public abstract class PayBaseDiscountViewHolder(fragment: CtripServiceFragment?, viewModel: ViewModel?) : IPayBaseViewHolder {

    private val fragmentField = fragment

    // Hotfix patches may take over the getter through the dispatcher
    fun getFragment(): CtripServiceFragment? {
        val interfaceAOP = ASMUtils.getInterface("9c06bef5116947d40d7fca3833edc5ac", 1)
        if (interfaceAOP != null) {
            // The same index, 1, goes to getInterface and accessFunc, while getViewModel uses 2; a
            // non-null result of another type makes this cast throw ClassCastException.
            return interfaceAOP.accessFunc(1, arrayOf<Any?>(), this) as CtripServiceFragment?
        }
        return this.fragmentField
    }

    private val viewModelField = viewModel

    fun getViewModel(): ViewModel? {
        val interfaceAOP = ASMUtils.getInterface("9c06bef5116947d40d7fca3833edc5ac", 2)
        if (interfaceAOP != null) {
            return interfaceAOP.accessFunc(2, arrayOf<Any?>(), this) as ViewModel?
        }
        return this.viewModelField
    }

    /**
     * The return type allows null, so callers must check it.
     */
    public abstract fun getClickedItemView(): PayTypeDiscountItemView?

    public abstract override fun getView(): View?

    public abstract override fun initView(): View?

    public abstract override fun refreshView()

}
