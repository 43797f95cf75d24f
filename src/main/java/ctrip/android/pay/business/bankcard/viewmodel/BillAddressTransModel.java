package ctrip.android.pay.business.bankcard.viewmodel;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.pay.business.viewmodel.BillAddressViewModel;
import ctrip.business.ViewModel;

/**
 * What the bill-address page is opened with: the field bitmap of the card, the email rule, the
 * country list, the ID types allowed there and the address entered so far.
 */
public class BillAddressTransModel extends ViewModel {
    public int billAddressBitMap = 0;
    public String emailRegex = "";
    public String iDCardTypeListForBillAddr = "";
    public List<CountryViewModel> countryList = new ArrayList<>();
    public BillAddressViewModel billAddressViewModel = null;
}
