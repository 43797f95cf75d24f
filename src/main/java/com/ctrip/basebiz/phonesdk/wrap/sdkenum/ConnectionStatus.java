package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

/**
 * State of the registration connection to the SBC.
 */
public enum ConnectionStatus {
    CONNECTING,
    CONNECTED,
    ALIVE,
    BROKEN,
    DISCONNECTED,
    KICKED_OFFLINE
}
