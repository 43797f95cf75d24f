package ctrip.android.pay.presenter;

/**
 * Marks the presenters of the pay screens.
 */
public interface IPresenter {
}
