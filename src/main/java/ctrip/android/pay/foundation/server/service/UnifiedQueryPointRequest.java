/*
 * Holds the parameters of one point query as a request bean of seventeen public fields. Each field
 * carries a serialize index from 0 to 16 and a protobuf tag from 1 to 17, and every tag is its
 * index plus one. The constructor stamps the bean with its service code, and callers then assign
 * fields directly before sending. Only requestId and payToken are marked required; every other
 * field is optional and keeps its empty-string or zero default when unset. clone first consults
 * the patch dispatcher and otherwise falls back to the superclass copy.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class UnifiedQueryPointRequest extends CtripBusinessBean implements Cloneable {

    /**
     * Required at index 0 but defaulting to "", so a request built without assigning it carries an
     * empty string rather than null.
     */
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String requestId = "";

    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String payToken = "";

    @SerializeField(format = "", index = 2, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String brandId = "";

    @SerializeField(format = "", index = 3, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
    public String channelId = "";

    @SerializeField(format = "", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.STRING)
    public String cardNo = "";

    /**
     * Long fields here pair SerializeType.Int20 with protobuf INT64, while the int field
     * pointStatus pairs Int10 with INT32; a change of Java type has to be matched in both
     * annotations together.
     */
    @SerializeField(format = "", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.INT64)
    public long cardInfoId = 0;

    @SerializeField(format = "", index = 6, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 7, type = ProtoBufferField.Datatype.STRING)
    public String expiryDate = "";

    @SerializeField(format = "", index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 8, type = ProtoBufferField.Datatype.STRING)
    public String cardVerifyNo = "";

    @SerializeField(format = "", index = 8, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 9, type = ProtoBufferField.Datatype.STRING)
    public String cardHolder = "";

    @SerializeField(format = "", index = 9, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 10, type = ProtoBufferField.Datatype.STRING)
    public String idType = "";

    @SerializeField(format = "", index = 10, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 11, type = ProtoBufferField.Datatype.STRING)
    public String idNumber = "";

    @SerializeField(format = "", index = 11, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 12, type = ProtoBufferField.Datatype.STRING)
    public String phoneNum = "";

    /**
     * amount is a plain long with no unit or scale applied anywhere in this class, so callers
     * supply the value already in the form the service expects.
     */
    @SerializeField(format = "", index = 12, length = 0, require = false, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 13, type = ProtoBufferField.Datatype.INT64)
    public long amount = 0;

    @SerializeField(format = "", index = 13, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 14, type = ProtoBufferField.Datatype.STRING)
    public String bindId = "";

    @SerializeField(format = "", index = 14, length = 0, require = false, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 15, type = ProtoBufferField.Datatype.INT64)
    public long cardStatusBitmap = 0;

    @SerializeField(format = "", index = 15, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 16, type = ProtoBufferField.Datatype.INT32)
    public int pointStatus = 0;

    /**
     * sCardInfoId is a string field alongside the numeric cardInfoId at index 5; both are
     * independent optional fields, and nothing here keeps them consistent.
     */
    @SerializeField(format = "", index = 16, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 17, type = ProtoBufferField.Datatype.STRING)
    public String sCardInfoId = "";

    public UnifiedQueryPointRequest() {
        // realServiceCode is inherited from CtripBusinessBean, so every instance made through this
        // constructor carries this code without callers setting it.
        this.realServiceCode = "31103501";
    }

    @Override
    public UnifiedQueryPointRequest clone() {
        // Hotfix patch dispatch
        if (ASMUtils.getInterface("c15d273746691175f0a8bb175f8dec63", 1) != null) {
            return (UnifiedQueryPointRequest) ASMUtils.getInterface("c15d273746691175f0a8bb175f8dec63", 1)
                    .accessFunc(1, new Object[0], this);
        }
        UnifiedQueryPointRequest newObject = null;
        try {
            // If super.clone throws, the exception is printed and newObject stays null, so callers
            // receive null instead of an exception.
            newObject = (UnifiedQueryPointRequest) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newObject;
    }
}
