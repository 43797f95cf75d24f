package com.ctrip.lib.speechrecognizer.ws;

import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

/**
 * Messages of the recognition WebSocket, and sends that failed.
 */
public interface WSMsgListener {
    void onMsgReceive(String msg);

    void onSendMsgError(String sessionId, ErrorCode code);
}
