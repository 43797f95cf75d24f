package com.ctrip.testsdk.socket.client;

import com.ctrip.testsdk.entity.EntityType;

/**
 * The JSON body of a sent frame: {type, message}.
 */
public class SendDataBean {
    public EntityType type;
    public Object message;
}
