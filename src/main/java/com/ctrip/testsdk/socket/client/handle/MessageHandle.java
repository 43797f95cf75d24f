package com.ctrip.testsdk.socket.client.handle;

import com.ctrip.testsdk.entity.ReceiverEntity;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

/**
 * Acts on one type of message from the test platform.
 */
public interface MessageHandle {
    void handle(ConnectionInfo connectionInfo, ReceiverEntity entity);
}
