package ctrip.android.pay.view.viewmodel;

import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PayLogo;
import ctrip.business.ViewModel;

/**
 * One row of the pay-method list: its name, an optional extra text after the name, its logo,
 * the pay selection it stands for and whether the row shows its spinner.
 */
public class PayListItemModel extends ViewModel {

    public String payName = "";

    public String payNameExtra = "";

    public PayLogo logo;

    public PayInfoModel viewData;

    public boolean loading = false;
}
