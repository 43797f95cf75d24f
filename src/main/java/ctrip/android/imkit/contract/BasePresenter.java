package ctrip.android.imkit.contract;

/**
 * The presenter side of a contract; BasePresenterFragment holds one of these.
 */
public interface BasePresenter {
}
