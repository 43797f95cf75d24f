/*
 * Handles the server's reply to a device bind request. On success it stores the returned device
 * id, then sends a DeviceEntity built with null over the same connection; on failure it does
 * nothing.
 */
package com.ctrip.testsdk.socket.client.handle;

import com.ctrip.testsdk.entity.DeviceBindResponseEntity;
import com.ctrip.testsdk.entity.DeviceEntity;
import com.ctrip.testsdk.entity.ReceiverEntity;
import com.ctrip.testsdk.util.StorageUtil;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

public class DeviceBindMessageHandle implements MessageHandle {
    @Override
    public void handle(ConnectionInfo connectionInfo, ReceiverEntity entity) {
        // The cast assumes only bind replies are routed to this handler; any other ReceiverEntity
        // subtype would throw ClassCastException here.
        DeviceBindResponseEntity responseEntity = (DeviceBindResponseEntity)entity;
        if(responseEntity.success){
            //返回的设备id，保存起来
            StorageUtil.setDeviceId(responseEntity.deviceId);
            // The send comes after the id is stored, so anything later that reads StorageUtil
            // already sees the new id.
            OkSocket.open(connectionInfo).send(new DeviceEntity(null));
        }
    }
}
