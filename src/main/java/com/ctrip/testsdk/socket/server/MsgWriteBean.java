/*
 * Frames a string for sending: a 4-byte big-endian length header, then the UTF-8 body.
 */
package com.ctrip.testsdk.socket.server;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class MsgWriteBean implements ISendable {
    private String content = "";

    public MsgWriteBean(String content) {
        this.content = content;
    }

    @Override
    public byte[] parse() {
        byte[] body = content.getBytes(Charset.forName("utf-8"));
        // For example, "hi" encodes to 2 bytes, giving a 6-byte buffer of 00 00 00 02 followed by
        // the body. The length counts bytes, not characters.
        ByteBuffer bb = ByteBuffer.allocate(body.length + 4);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putInt(body.length);
        bb.put(body);
        return bb.array();

    }
}
