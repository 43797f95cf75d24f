/*
 * Builds the keep-alive frame by hand, because it implements IPulseSendable and not SenderEntity.
 * It uses the same layout as SenderEntity.parse: a 4-byte big-endian length followed by a UTF-8
 * JSON object with type PING and message "ping".
 */
package com.ctrip.testsdk.entity;

import com.google.gson.Gson;
import com.miderel.patchdispatcher.ASMUtils;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class PingEntity implements IPulseSendable {
    @Override
    public byte[] parse() {
        // If a handler is registered for this key, its byte array is sent instead of the frame
        // built below.
        if (ASMUtils.getInterface("0f4d9eb64c28ebf8623cb04269dce82a", 1 ) != null ) { return (byte[]) ASMUtils.getInterface("0f4d9eb64c28ebf8623cb04269dce82a", 1).accessFunc(1, new Object[0], this);}
        Map<String, String> map = new HashMap<>();
        map.put("type", EntityType.PING.toString());
        map.put("message", "ping");
        String json = new Gson().toJson(map);
        byte[] bytes = json.getBytes(Charset.forName("utf-8"));
        // The length prefix counts only the JSON bytes. For example, a 30-byte body gives a
        // 34-byte array that starts with 00 00 00 1E.
        ByteBuffer bb = ByteBuffer.allocate(bytes.length + 4);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putInt(bytes.length);
        bb.put(bytes);
        return bb.array();
    }
}
