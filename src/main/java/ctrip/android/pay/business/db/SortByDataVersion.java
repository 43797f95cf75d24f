/*
 * Orders bank info models by ascending dataVersion, so sorting with this comparator puts lower
 * versions first.
 */
package ctrip.android.pay.business.db;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.BaseBankInfoModel;

import java.util.Comparator;

public class SortByDataVersion implements Comparator<BaseBankInfoModel> {
    @Override
    public int compare(BaseBankInfoModel first, BaseBankInfoModel second) {
        if (ASMUtils.getInterface("0147e2d06c512ce22c3920e59601261c", 1) != null) {
            return (int) ASMUtils.getInterface("0147e2d06c512ce22c3920e59601261c", 1).accessFunc(1, new Object[]{first, second}, this);
        }
        int result;
        // Example: versions 3 and 5 give -1, equal versions give 0, and 5 and 3 give 1. Explicit
        // comparisons avoid the overflow that subtracting two values could cause.
        if (first.dataVersion < second.dataVersion)
            result = -1;
        else if (first.dataVersion == second.dataVersion)
            result = 0;
        else
            result = 1;
        return result;
    }
}
