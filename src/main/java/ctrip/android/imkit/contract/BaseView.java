package ctrip.android.imkit.contract;

import android.content.Context;

/**
 * What every screen of a view/presenter pair gives its presenter.
 */
public interface BaseView {
    Context getContext();
}
