package com.ctrip.ibu.localization.site;

import com.ctrip.ibu.localization.site.model.IBUCurrency;

/**
 * Set when the selected currency was dropped from the currency list and replaced.
 */
public class CurrencyDelConst {

    public static boolean currency_isDelete = false;

    public static IBUCurrency removedCurrency;
}
