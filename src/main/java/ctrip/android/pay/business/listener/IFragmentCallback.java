package ctrip.android.pay.business.listener;

/**
 * A half-screen fragment that its container can hide or remove.
 */
public interface IFragmentCallback {

    void hideFragment();

    void removeFragment();
}
