package ctrip.android.pay.view.utils

import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.view.viewmodel.PayPointCardItemModel

/**
 * Sort key that places items without card data after items with card data.
 */
internal object NoCardDataSelector : Function1<PayPointCardItemModel, Boolean> {

    /**
     * Boolean keys sort false before true, so items that have card data come ahead of card-less
     * ones.
     */
    override fun invoke(it: PayPointCardItemModel): Boolean {
        if(ASMUtils.getInterface("9b80073ecd1cbbb8b18c5f25e2b07971",1)!= null) return ASMUtils.getInterface("9b80073ecd1cbbb8b18c5f25e2b07971",1).accessFunc(1,arrayOf(it),this) as Boolean
        return it.cardData == null
    }

}
