package ctrip.android.pay.foundation.controller;

/**
 * Run by the pay activity when it resumes.
 */
public interface HandleOnResume {

    void onResume();
}
