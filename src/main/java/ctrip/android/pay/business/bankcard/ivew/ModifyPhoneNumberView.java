/*
 * Callbacks for a phone-number change: success delivers a typed result, failure carries nothing.
 */
package ctrip.android.pay.business.bankcard.ivew;

public interface ModifyPhoneNumberView<T> extends IView{
    void loadModifyNumberSuccess(T t);
    void loadModifyNumberFail();
}
