package ctrip.android.imkit.presenter;

import ctrip.android.imkit.contract.BaseView;

/**
 * Base of the screens' presenters: holds the view it drives.
 */
public abstract class BasePresenter<V extends BaseView> implements ctrip.android.imkit.contract.BasePresenter {

    protected V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }

    public V getView() {
        return mView;
    }
}
