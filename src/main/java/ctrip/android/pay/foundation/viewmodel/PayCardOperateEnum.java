package ctrip.android.pay.foundation.viewmodel;

/**
 * What is being done with a bank card in the card flows.
 */
public enum PayCardOperateEnum {
    ADD,
    CHECK,
    UPDATE,
    UPDATEPHONE,
    REBIND_CARD,
    COMMON_CARD,
    HAS_REALNAME
}
