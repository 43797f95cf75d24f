package ctrip.android.pay.sender.model;

import java.util.ArrayList;

import ctrip.android.pay.foundation.server.basicModel.BasicItemSettingModel;
import ctrip.android.pay.foundation.server.model.PayTransInformationModel;
import ctrip.business.ViewModel;

/**
 * Exchange rate state of a foreign-card payment: the currency the user picked (0 none) and the
 * rate query's texts and converted amounts.
 */
public class PaymentRateInfoModel extends ViewModel {

    public int currencySelect;
    public ArrayList<BasicItemSettingModel> payDisplaySettingsList = new ArrayList<>();
    public ArrayList<PayTransInformationModel> payTransInformationList = new ArrayList<>();
}
