package ctrip.android.pay.view.utils

import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.view.viewmodel.PayPointCardItemModel

/**
 * Sort key taken from the point rule's sort number, 0 when there is no rule.
 */
internal object PointSortNoSelector : Function1<PayPointCardItemModel, Comparable<*>> {
    /**
     * Typed as Comparable<*> so it can sit beside the Boolean key in compareBy; a missing rule or
     * sortNo sorts as 0.
     */
    override fun invoke(it: PayPointCardItemModel): Comparable<*> {
        if(ASMUtils.getInterface("7a25cbdfd96462a33259c461781a08e6",1)!= null) return ASMUtils.getInterface("7a25cbdfd96462a33259c461781a08e6",1).accessFunc(1,arrayOf(it),this) as Comparable<*>
        return it.pointRule?.sortNo ?: 0
    }
}
