/*
 * Holds the outgoing fields for one service call: a service version, a platform number and a URL
 * string. Each field has two sets of serialization metadata. SerializeField gives its position for
 * one encoder, and ProtoBufferField gives its protobuf tag, which is always the index plus one.
 * The constructor stamps the service code that GetAutherCodeResponse also uses, which pairs the
 * two classes. clone lets an ASMUtils lookup take over, and otherwise makes a shallow copy, which
 * is enough here because every field is a primitive or an immutable String.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class GetAutherCodeRequest extends CtripBusinessBean implements Cloneable {
    @SerializeField(
        format = "",
        index = 0,
        length = 0,
        require = true,
        type = SerializeType.Int4,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 1,
        type = ProtoBufferField.Datatype.INT32,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public int serviceVersion = 0;

    /**
     * The format note lists only the value 1 (IOS_Native). The field stays at 0 until a caller
     * assigns it.
     */
    @SerializeField(
        format = "1=IOS_Native",
        index = 1,
        length = 0,
        require = true,
        type = SerializeType.Int4,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 2,
        type = ProtoBufferField.Datatype.INT32,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public int platform = 0;

    @SerializeField(
        format = "",
        index = 2,
        length = 0,
        require = true,
        type = SerializeType.Dynamic,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 3,
        type = ProtoBufferField.Datatype.STRING,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public String url = "";

    /**
     * realServiceCode is inherited from CtripBusinessBean. The same code string is set in
     * GetAutherCodeResponse, so the request and its reply share one identifier.
     */
    public GetAutherCodeRequest() {
        realServiceCode = "31001502";
    }

    @Override
    public GetAutherCodeRequest clone() {
        // If ASMUtils.getInterface returns an object for this method's key, that object's
        // accessFunc produces the clone and the code below never runs. If super.clone throws
        // instead, the trace is printed and null is returned, so callers must handle a null
        // result.
        if (ASMUtils.getInterface("47b04753e0f58fb9b835483fa42e548c", 1) != null) {
            return (GetAutherCodeRequest) ASMUtils.getInterface("47b04753e0f58fb9b835483fa42e548c", 1).accessFunc(1, new Object[0], this);
        }
        GetAutherCodeRequest cloned = null;
        try {
            cloned = (GetAutherCodeRequest) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloned;
    }
}
