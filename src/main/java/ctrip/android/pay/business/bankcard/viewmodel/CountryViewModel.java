package ctrip.android.pay.business.bankcard.viewmodel;

import ctrip.business.ViewModel;

/**
 * A country of the card issuing country list (rows of the payment DB's country table); type -1
 * marks an index letter row, 0 a country.
 */
public class CountryViewModel extends ViewModel {

    public String CountryName = "";
    public String LocalCountryName = "";
    public int type;
}
