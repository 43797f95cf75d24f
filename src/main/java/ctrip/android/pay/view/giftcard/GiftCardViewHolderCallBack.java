package ctrip.android.pay.view.giftcard;

/**
 * The cashier's side of the gift-card row: open the gift-card page, or submit after it.
 */
public interface GiftCardViewHolderCallBack {
    void submitFromGiftCardFragment(boolean isUsedGiftCard);

    void goGiftCardFragment();
}
