/*
 * Turns a block payload into a request body: the payload is serialized to JSON, gzip-compressed
 * and Base64-encoded, and that text is wrapped in a BlockPayload whose JSON is returned as UTF-8
 * bytes. The constants hold the JSON content type and two endpoint addresses.
 */
package com.ctrip.apm.lib.report.block;

import com.ctrip.apm.lib.report.util.EncodeUtils;
import com.ctrip.apm.lib.report.util.GZipUtil;
import com.ctrip.apm.lib.util.GsonUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.nio.charset.StandardCharsets;

public class BlockConverter {

    public static final String JSON_CONTENT_TYPE = "application/json;charset=utf-8";
    public static final String BLOCK_URL = "https://m.vendor.example/restapi/soa2/11600/collectAnrMsg";
    public static final String BLOCK_URL_FWS =
            "http://gateway.test.vendor.example/restapi/soa2/11600/collectAnrMsg";

    /**
     * The compressed bytes are carried as Base64 text because a JSON string cannot hold raw
     * binary; both encodings use UTF-8, the charset named in JSON_CONTENT_TYPE.
     */
    public static byte[] convertToMcdPayload(MCDBlockInfoPayload payload) {
        if (ASMUtils.getInterface("764415ffcb72e8da24747b1eb4da65a1", 1) != null) {
            return (byte[]) ASMUtils.getInterface("764415ffcb72e8da24747b1eb4da65a1", 1).accessFunc(1, new Object[]{payload}, null);
        }
        String jsonPayload = GsonUtil.getGson().toJson(payload);

        byte[] bytes = jsonPayload.getBytes(StandardCharsets.UTF_8);
        byte[] compress = GZipUtil.compress(bytes);
        String base64Encode2String = EncodeUtils.base64Encode2String(compress);

        String finalResult = GsonUtil.getGson().toJson(new BlockPayload(base64Encode2String));

        return finalResult.getBytes(StandardCharsets.UTF_8);
    }

}
