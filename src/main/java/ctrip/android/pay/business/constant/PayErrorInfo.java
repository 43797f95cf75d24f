package ctrip.android.pay.business.constant;

/**
 * A check result of a card or bill address input: which item failed (errorType) and the message
 * resource to show (-1 when the input is valid).
 */
public class PayErrorInfo {

    public int errorType;
    public int errorInfoResId = -1;
}
