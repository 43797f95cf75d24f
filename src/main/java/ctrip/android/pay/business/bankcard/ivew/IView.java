package ctrip.android.pay.business.bankcard.ivew;

/**
 * Marks the view side of a pay presenter.
 */
public interface IView {
}
