package com.ctrip.lib.speechrecognizer.logtrace;

/**
 * How the speech SDK traces: not at all, through the app's UBT (already set up by the app), or
 * through a UBT the SDK sets up itself.
 */
public enum UBTModeType {
    NOUSEUBT, USEUBT_APP, USEUBT_SDK
}
