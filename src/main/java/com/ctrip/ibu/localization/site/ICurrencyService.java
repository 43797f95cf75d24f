package com.ctrip.ibu.localization.site;

import com.ctrip.ibu.localization.site.model.IBUCurrency;

import java.util.List;

public interface ICurrencyService {

    IBUCurrency getCurrentCurrency();

    List<IBUCurrency> getAllCurrency();

    void setCurrency(IBUCurrency targetCurrency, IBUCurrency currentCurrency);

    int indexOfCurrency(IBUCurrency currency);

    void registerCurrencyChangeListener(CurrencyChangeListener listener);

    void unRegisterCurrencyChangerListener(CurrencyChangeListener listener);

    interface CurrencyChangeListener {
        void onCurrencyChange(IBUCurrency newCurrency, IBUCurrency oldCurrency);
    }
}
