/*
 * Carries the identifiers for a third-party payment status query. Request id, pay token, the
 * numeric order id and brand id are required, and extend is optional. Fields are public with empty
 * or zero defaults, so callers fill them after construction, which has already set the service
 * code. clone follows the same dispatcher-then-superclass path as the sibling requests.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class UnifiedQueryThirdPayStatusRequest extends CtripBusinessBean implements Cloneable {

    /**
     * Its format text labels this field as the payment request ID; the other fields in this class
     * leave format empty except extend.
     */
    @SerializeField(format = "支付请求ID", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String requestId = "";

    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String payToken = "";

    /**
     * orderId is required yet defaults to 0, so an unassigned order id goes out as 0. It is a long
     * written as Int20 and protobuf INT64.
     */
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.INT64)
    public long orderId = 0;

    @SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
    public String brandId = "";

    /**
     * The format text marks extend as carrying the mini-program APPID in that scenario; the field
     * is optional and otherwise stays empty.
     */
    @SerializeField(format = "小程序场景：APPID", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.STRING)
    public String extend = "";

    public UnifiedQueryThirdPayStatusRequest() {
        this.realServiceCode = "31102301";
    }

    @Override
    public UnifiedQueryThirdPayStatusRequest clone() {
        // Hotfix patch dispatch
        if (ASMUtils.getInterface("fdec7d5a6a5fdd333e6cea2ad7644fba", 1) != null) {
            return (UnifiedQueryThirdPayStatusRequest) ASMUtils.getInterface("fdec7d5a6a5fdd333e6cea2ad7644fba", 1)
                    .accessFunc(1, new Object[0], this);
        }
        UnifiedQueryThirdPayStatusRequest newObject = null;
        try {
            newObject = (UnifiedQueryThirdPayStatusRequest) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newObject;
    }
}
