/*
 * Holds a pay option's activation flag, extended pay-way information, unused-info model, activity
 * title and content, and a stage count that starts at -1. isTakeSpendShow reads only bit 2 of the
 * extended pay-way status, after the usual ASMUtils dispatcher check.
 */
package ctrip.android.pay.view.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.viewmodel.PayTakeSpendUnUseInfo;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.business.ViewModel;

public class TakeSpendViewModel extends ViewModel {
    public boolean canActivate;
    public FinanceExtendPayWayInformationModel financeExtendPayWayInformationModel = new FinanceExtendPayWayInformationModel();
    public PayTakeSpendUnUseInfo info = new PayTakeSpendUnUseInfo();
    public String takeSpendActivityContent = "";
    public String takeSpendActivityTitle = "";
    public int takeSpendStageCount = -1;

    public boolean isTakeSpendShow() {
        if (ASMUtils.getInterface("666e08de794d4212b721e6c7cd78a048", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("666e08de794d4212b721e6c7cd78a048", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }
        // Shown unless bit 2 is set: status 0 or 1 gives true, and 2 or 3 gives false. The model
        // field is created at construction, so this does not throw unless it is later reassigned
        // to null.
        return (this.financeExtendPayWayInformationModel.status & 2) != 2;
    }
}
