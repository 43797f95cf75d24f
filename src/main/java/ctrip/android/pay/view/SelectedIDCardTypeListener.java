package ctrip.android.pay.view;

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;

/**
 * Told which ID card type the user picked from the ID type list.
 */
public interface SelectedIDCardTypeListener {
    void onSelectedIDcardType(IDCardChildModel idCardChildModel);
}
