/*
 * Serves as the shared base for outgoing messages. Subclasses only supply their fields and an
 * EntityType. parse puts the whole entity into a SendDataBean as message, tags it with that type,
 * turns it into JSON with Gson, and adds a 4-byte big-endian byte count in front.
 */
package com.ctrip.testsdk.entity;

import com.ctrip.testsdk.socket.client.SendDataBean;
import com.google.gson.Gson;
import com.miderel.patchdispatcher.ASMUtils;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public abstract class SenderEntity implements ISendable {

    /**
     * Each subclass returns a fixed constant here, and the receiver tells messages apart by that
     * value.
     */
    public abstract EntityType getEntityType();

    @Override
    public byte[] parse() {
        // A registered handler for this key replaces the whole framing step.
        if (ASMUtils.getInterface("494a6365a17a0862f86d8e1bca9c44a0", 1 ) != null ) { return (byte[]) ASMUtils.getInterface("494a6365a17a0862f86d8e1bca9c44a0", 1).accessFunc(1, new Object[0], this);}
        SendDataBean senderBean = new SendDataBean();
        senderBean.message = this;
        senderBean.type = getEntityType();

        String json = new Gson().toJson(senderBean);
        // The prefix must count UTF-8 bytes, not characters; a Chinese character adds 3 bytes.
        byte[] bodybytes = json.getBytes(Charset.forName("utf-8"));

        ByteBuffer bb = ByteBuffer.allocate(4 + bodybytes.length); //预留4个字节的接收者能识别的数据报长度
        bb.order(ByteOrder.BIG_ENDIAN);
        // For a 120-byte body, the buffer holds 124 bytes and starts with 00 00 00 78.
        bb.putInt(bodybytes.length);
        bb.put(bodybytes);
        return bb.array();
    }
}
