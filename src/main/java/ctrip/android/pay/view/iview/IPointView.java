package ctrip.android.pay.view.iview;

import androidx.fragment.app.Fragment;

import ctrip.android.pay.bankcard.callback.IBindCardCallback;

/**
 * The points row of the cashier: loading, errors and the points state.
 */
public interface IPointView extends IBindCardCallback {
    void setPointInfo();

    void startLoading();

    void stopLoading();

    void showError(CharSequence errorRemind);

    Fragment getFragment();
}
