package ctrip.android.pay.foundation.listener;

/**
 * Shows and hides the loading indicator around a pay request.
 */
public interface LoadingProgressListener {

    void showProgress();

    void dismissProgress();
}
