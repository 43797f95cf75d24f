package ctrip.android.pay.foundation.activity;

/**
 * A fragment that may take the back key before its activity does.
 */
public interface IOnKeyBackEvent {

    /** @return true when the fragment handled the back key */
    boolean consumeKeyBackEvent();
}
