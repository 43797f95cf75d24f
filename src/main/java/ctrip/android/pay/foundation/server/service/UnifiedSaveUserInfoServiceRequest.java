/*
 * Request bean that submits a user's real-name verification details against an order. Request id,
 * order id, pay token and a numeric category are required; card, account, name and identity fields
 * are optional and default to empty strings or zero. The constructor sets the service code, and
 * clone uses the patch dispatcher before the superclass copy.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class UnifiedSaveUserInfoServiceRequest extends CtripBusinessBean implements Cloneable {

    @SerializeField(format = "支付请求ID", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String requestId = "";

    /**
     * orderId is a required long sent as Int20 and INT64, and it sits at index 1 here, whereas
     * UnifiedQueryThirdPayStatusRequest puts payToken at index 1 and orderId at index 2.
     */
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.INT64)
    public long orderId = 0;

    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String payToken = "";

    /**
     * The format text lists codes 1 (bank-card real-name verification), 2 (payment-account
     * verification) and 4 (traveler verification). The default 0 is outside that list. The field
     * is written as SerializeType.Int4, unlike the Int10 used for cardInfoID.
     */
    @SerializeField(format = "1. 银行卡实名认证;2. 支付宝实名认证;4. 出行人实名认证", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.INT32)
    public int category = 0;

    @SerializeField(format = "", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.INT32)
    public int cardInfoID = 0;

    /**
     * aliPayUID and the string fields after it all default to empty strings, so none of them is
     * null unless a caller assigns null.
     */
    @SerializeField(format = "", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.STRING)
    public String aliPayUID = "";

    @SerializeField(format = "", index = 6, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 7, type = ProtoBufferField.Datatype.STRING)
    public String authCode = "";

    @SerializeField(format = "", index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 8, type = ProtoBufferField.Datatype.STRING)
    public String userName = "";

    /**
     * iDType is a String even though its format text gives the numeric code 1 for an identity
     * card, so the code is passed as text such as "1".
     */
    @SerializeField(format = "1. 身份证", index = 8, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 9, type = ProtoBufferField.Datatype.STRING)
    public String iDType = "";

    @SerializeField(format = "", index = 9, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 10, type = ProtoBufferField.Datatype.STRING)
    public String iDNum = "";

    @SerializeField(format = "", index = 10, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 11, type = ProtoBufferField.Datatype.STRING)
    public String sCardInfoID = "";

    /**
     * iDNumLast4 at index 11 sits alongside the full iDNum at index 9. Both are independent
     * optional strings, and this class does not derive one from the other.
     */
    @SerializeField(format = "", index = 11, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 12, type = ProtoBufferField.Datatype.STRING)
    public String iDNumLast4 = "";

    public UnifiedSaveUserInfoServiceRequest() {
        this.realServiceCode = "31102401";
    }

    @Override
    public UnifiedSaveUserInfoServiceRequest clone() {
        // Hotfix patch dispatch
        if (ASMUtils.getInterface("eb013fe69faa3903c930fd236b6fb357", 1) != null) {
            return (UnifiedSaveUserInfoServiceRequest) ASMUtils.getInterface("eb013fe69faa3903c930fd236b6fb357", 1)
                    .accessFunc(1, new Object[0], this);
        }
        UnifiedSaveUserInfoServiceRequest newObject = null;
        try {
            // Returns null when super.clone throws; the dispatcher branch above takes precedence
            // whenever its lookup is non-null.
            newObject = (UnifiedSaveUserInfoServiceRequest) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newObject;
    }
}
