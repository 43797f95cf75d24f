/*
 * Treats each pong as proof the link is alive by feeding the pulse manager of the connection the
 * pong came in on.
 */
package com.ctrip.testsdk.socket.client.handle;

import com.ctrip.testsdk.entity.ReceiverEntity;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

public class PongMessageHandle implements MessageHandle {
    @Override
    public void handle(ConnectionInfo connectionInfo, ReceiverEntity entity) {
        //接收到pong，喂狗
        OkSocket.open(connectionInfo).getPulseManager().feed();
    }
}
