package ctrip.android.pay.business.viewmodel;

import android.widget.EditText;

import ctrip.business.ViewModel;

/**
 * One input item in the cursor chain: its edit box, its card item type, the text length that
 * completes it, its position in the chain and its format-error state.
 */
public class CursorAutoNextModel extends ViewModel {

    public EditText editText;
    public int cardItem;
    public int length;
    public int index;
    public PayFormatErrorModel payFormatErrorModel = new PayFormatErrorModel();
}
