package ctrip.android.pay.foundation.viewmodel;

import ctrip.android.pay.foundation.server.model.PointQueryInformationModel;
import ctrip.business.ViewModel;

/**
 * Card points of a bank card: whether points can pay, the queried point data and whether the user
 * switched point payment on.
 */
public class PointInfoViewModel extends ViewModel {

    public String pointID = "";
    /** bit 0 of the card's pointStatus */
    public boolean pointSupported;
    /** bit 1 of the card's pointStatus: the card must be bound before points are queried */
    public boolean bindIdRequired;
    public int pointStatus;
    public boolean switchChecked;
    public PointQueryInformationModel pointData;
}
