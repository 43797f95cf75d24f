package ctrip.android.view.h5.view;

/**
 * A page host that shows the loading and load-failed states of its web view.
 */
public interface LoadingViewInterface {

    void showLoadingView();

    void hideLoadingView();

    void showLoadFailViewWithCode(int errorCode);
}
