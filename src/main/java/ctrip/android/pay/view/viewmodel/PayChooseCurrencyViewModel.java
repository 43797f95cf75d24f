package ctrip.android.pay.view.viewmodel;

import java.util.ArrayList;

import ctrip.business.ViewModel;

/**
 * What the currency chooser shows: the fee tip (with the charge it names), the DCC row then the
 * EDC row, and the tip under them.
 */
public class PayChooseCurrencyViewModel extends ViewModel {

    public String feeTip = "";

    public String charge = "";

    public ArrayList<PayTextModel> currencyInfos = new ArrayList<>();

    public String bottomTip = "";
}
