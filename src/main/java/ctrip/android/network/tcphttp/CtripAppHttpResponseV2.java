package ctrip.android.network.tcphttp;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

import okio.ByteString;

/**
 * The protobuf form of CtripAppHttpResponse: the HTTP metadata (method, url, headers, cookies) as
 * JSON text, and the raw body.
 */
public class CtripAppHttpResponseV2 extends CtripBusinessBean implements Cloneable {

    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String metaData = "";

    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.BYTES, label = ProtoBufferField.Label.OPTIONAL)
    public ByteString bodyData = ByteString.EMPTY;

    public CtripAppHttpResponseV2() {
        this.realServiceCode = "95000000";
    }
}
