package ctrip.android.pay.business.listener;

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;

/**
 * An ID type was picked in the ID type list.
 */
public interface OnIDCardChangeListener {
    void onIDCardChange(IDCardChildModel idCardChildModel);
}
