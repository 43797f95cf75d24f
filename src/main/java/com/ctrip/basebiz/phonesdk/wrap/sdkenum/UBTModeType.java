package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

/**
 * Where the SDK's trace logs go: the SDK's own UBT, the host app's UBT, or nowhere.
 */
public enum UBTModeType {
    USEUBT_SDK,
    USEUBT_APP,
    NOUSEUBT
}
