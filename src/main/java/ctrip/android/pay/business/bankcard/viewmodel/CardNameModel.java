package ctrip.android.pay.business.bankcard.viewmodel;

import ctrip.business.ViewModel;

/**
 * The card's title row: display name, the number shown for a new card and the full number.
 */
public class CardNameModel extends ViewModel {
    public String cardName = "";
    public String showCardNumber = "";
    public String bankCardNO = "";
    private boolean isNewCard = false;

    public boolean isNewCard() {
        return isNewCard;
    }

    public void setNewCard(boolean newCard) {
        isNewCard = newCard;
    }
}
