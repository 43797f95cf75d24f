package ctrip.android.pay.view;

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;

/**
 * The card page that changes the ID type: the result of switching to the card's second route.
 */
public interface IDSecondRouteView {
    void onChangeChannel(IDCardChildModel iDCard);

    void onFailedChangeChannel();

    void unSupportIdType(String content);

    void dissmissIDCardList(IDCardChildModel iDCard);

    String getCardNumber();
}
