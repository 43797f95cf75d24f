package ctrip.android.pay.foundation.viewmodel;

import ctrip.business.ViewModel;

/**
 * One localized payment text: its key and its value (rows of the payment DB's text table).
 */
public class TextItemModel extends ViewModel {

    public String Key = "";
    public String Value = "";
}
