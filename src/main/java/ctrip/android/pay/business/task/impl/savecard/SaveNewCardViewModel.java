package ctrip.android.pay.business.task.impl.savecard;

import java.util.ArrayList;

import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.business.ViewModel;

/**
 * What the "save this new card" offer after a card payment shows (card face, holder, masked
 * number, tips) and what saving it sends (request id, pay token, brand, channel, card info id).
 * Travels in a Bundle, so it is Serializable (ViewModel).
 */
public class SaveNewCardViewModel extends ViewModel {
    public String bankCardName = "";
    public String bankIconUrl = "";
    public String brandID = "";
    public String channelID = "";
    public String holderName = "";
    public String cardInfoID = "";
    public String sCardInfoID = "";
    public String cardNumber = "";
    public String payToken = "";
    public String requestId = "";
    public int cardViewBackgroundID = 0;
    public ArrayList<String> saveCardTips = new ArrayList<>();
    public LogTraceViewModel logTraceViewModel = null;

    public String getRequestId() {
        return requestId;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getBrandID() {
        return brandID;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getCardInfoID() {
        return cardInfoID;
    }
}
