package ctrip.android.pay.business.listener;

/**
 * Checks a finished card input item and shows or hides its error view.
 */
public interface IPayErrorViewListener {

    /** @return true when the text of the item is wrong and its error is now shown */
    boolean checkErrorAndShowErrorView(int cardItem, String text);

    void hideErrorView(int cardItem);
}
