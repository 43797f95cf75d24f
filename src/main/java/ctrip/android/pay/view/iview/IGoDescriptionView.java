package ctrip.android.pay.view.iview;

/**
 * A page that shows loading while a description/rule page is fetched.
 */
public interface IGoDescriptionView {
    void startLoading();

    void closeLoading();
}
