package ctrip.android.pay.view.iview;

import ctrip.base.component.CtripServiceFragment;

/**
 * The card bin page: the card number typed and its soft keyboard.
 */
public interface ICardBinView {
    CtripServiceFragment getFragment();

    String getCardNum();

    void showSoftInput();

    void hideSoftInput();

    void clearEditText();
}
