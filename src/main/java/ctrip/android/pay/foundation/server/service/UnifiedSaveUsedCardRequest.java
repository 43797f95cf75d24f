/*
 * Request bean recording a used card. Request id, pay token, brand id, channel id and the numeric
 * card info id are all required, and a string card info id is optional. The constructor sets the
 * service code, callers assign the public fields, and clone goes through the patch dispatcher
 * before the superclass copy.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class UnifiedSaveUsedCardRequest extends CtripBusinessBean implements Cloneable {

    @SerializeField(format = "支付请求ID", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String requestId = "";

    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String payToken = "";

    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String brandId = "";

    @SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
    public String channelId = "";

    /**
     * cardInfoID here is an int using Int10 and protobuf INT32, whereas UnifiedQueryPointRequest
     * declares cardInfoId as a long with Int20 and INT64. A value moved from that field into this
     * one must fit in 32 bits.
     */
    @SerializeField(format = "", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.INT32)
    public int cardInfoID = 0;

    /**
     * sCardInfoID is the last field, at index 5 and tag 6; a new field would follow as index 6 and
     * tag 7 to keep the tag-equals-index-plus-one pattern.
     */
    @SerializeField(format = "", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.STRING)
    public String sCardInfoID = "";

    public UnifiedSaveUsedCardRequest() {
        this.realServiceCode = "31103204";
    }

    @Override
    public UnifiedSaveUsedCardRequest clone() {
        // Hotfix patch dispatch
        if (ASMUtils.getInterface("5ca4d6cd455dace872029ce9dbb187bd", 1) != null) {
            return (UnifiedSaveUsedCardRequest) ASMUtils.getInterface("5ca4d6cd455dace872029ce9dbb187bd", 1)
                    .accessFunc(1, new Object[0], this);
        }
        UnifiedSaveUsedCardRequest newObject = null;
        try {
            // On failure the stack trace is printed and null is returned, so callers of clone
            // should check the result.
            newObject = (UnifiedSaveUsedCardRequest) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newObject;
    }
}
