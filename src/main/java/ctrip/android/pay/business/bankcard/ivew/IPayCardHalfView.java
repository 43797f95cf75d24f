package ctrip.android.pay.business.bankcard.ivew;

/**
 * The half-screen card page as its presenter sees it.
 */
public interface IPayCardHalfView {
    int getContentHeight();

    void updateCardView(boolean isUpdateCardHolder);

    void bottomMoveToOriginalAnimator();

    void originalMoveToBottomAnimator();
}
