/*
 * Holds the parameters of a request for the payment list. A linking requestID comes with three
 * integer codes, and all four fields are marked require = true, with each index paired to a tag
 * one higher. The payType format keys 1 through 32 are single bits, so they can be OR-ed, e.g. 1 |
 * 4 = 5 selects two types. The payee keys 1, 2 and 3 are not distinct bits, since 3 = 1 | 2.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Payment Request Parameters to get paymentList for the pay flow
 */
public class PayListReqInformationModel extends CtripBusinessBean implements Cloneable {
    // Base - 关联requestID
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String requestID = "";

    // Base - 支付类型
    @SerializeField(format = "1 = Pay = \u652f\u4ed8;2 = Guarantee = \u62c5\u4fdd;4= PreAuth=\u9884\u6388\u6743;8=PrePay=\u5148\u4ed8;16=aftPay=\u540e\u4ed8;32=\u79ef\u5206\u62c5\u4fdd;;", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int payType = 0;

    // Base - 到账方信息
    @SerializeField(format = "1 = ToCtrip = \u7ed9\u643a\u7a0b;2 = ToAgent = \u7ed9\u4ee3\u7406;3= Cash = \u73b0\u91d1\u7f51\u70b9;", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int payee = 0;

    // Base - 支付时机
    /**
     * 1 = 实时支付;
     */
    @SerializeField(format = "1 = \u5b9e\u65f6\u652f\u4ed8;", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int payBitMap = 0;

    /**
     * Sets the inherited realServiceCode, the same value that PayDeviceInformationModel uses.
     */
    public PayListReqInformationModel() {
        realServiceCode = "31000102";
    }


    @Override
    public PayListReqInformationModel clone() {
        // If the ASMUtils lookup for this class key returns an object, its accessFunc result is
        // returned. Otherwise a plain super.clone copy is enough, since the fields are one string
        // and ints.
        if (ASMUtils.getInterface("806432ea089929424acb43b3851d3590", 1) != null) {
            return (PayListReqInformationModel) ASMUtils.getInterface("806432ea089929424acb43b3851d3590", 1).accessFunc(1, new Object[0], this);
        }
        PayListReqInformationModel result = null;
        try {
            result = (PayListReqInformationModel) super.clone();
        } catch (Exception e) {
            // On an exception the trace is printed and the method returns null.
            e.printStackTrace();
        }

        return result;
    }
}
