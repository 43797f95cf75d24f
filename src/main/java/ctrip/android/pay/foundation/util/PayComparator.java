/*
 * Orders ShowSortEntityModel items by ascending itemSort, unless an ASMUtils handler registered
 * for this comparator supplies the result instead.
 */
package ctrip.android.pay.foundation.util;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.ShowSortEntityModel;

import java.util.Comparator;

public class PayComparator implements Comparator<ShowSortEntityModel> {

    @Override
    public int compare(ShowSortEntityModel lhs, ShowSortEntityModel rhs) {
        if(ASMUtils.getInterface("97662a6f6012576b893e4472e09bf490", 1) != null)
            return (Integer) ASMUtils.getInterface("97662a6f6012576b893e4472e09bf490", 1).accessFunc(1, new Object[]{lhs, rhs}, this);
        // Equal itemSort values return 0, so a stable sort such as Collections.sort keeps those
        // items in their input order.
        if(lhs.itemSort > rhs.itemSort){
            return 1;
        }else if(lhs.itemSort < rhs.itemSort){
            return -1;
        }
        return 0;
    }
}
