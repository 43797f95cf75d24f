/*
 * Holds the guarantee details of a payment request as a bean. The serialization layer writes and
 * reads its public fields according to their SerializeField and ProtoBufferField annotations. Each
 * field's protobuf tag is its serialize index plus one, so a new field must extend both sequences
 * together. The constructor sets the inherited realServiceCode, and clone either hands off to an
 * ASMUtils handler or copies through super.clone().
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * 72b_支付流程控制_收银台类
 */
public class GuaranteeInformationModel extends CtripBusinessBean implements Cloneable {

    /**
     * First field in both encodings, with serialize index 0 and protobuf tag 1. It is required for
     * SerializeField yet OPTIONAL for protobuf, and it starts as an empty string rather than null.
     */
    @SerializeField(index = 0, length = 0, require = true, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String brandId = "";

    @SerializeField(index = 1, length = 0, require = true, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String brandType = "";

    @SerializeField(index = 2, length = 0, require = true, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
    public String channelId = "";

    /**
     * 积分担保PaymentWayID=CreditsGuarantee
     */
    @SerializeField(index = 3, length = 0, require = true, type = SerializeType.Dynamic,
            format = "积分担保PaymentWayID=CreditsGuarantee", serverType = "")
    @ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
    public String paymentWayID = "";

    /**
     * 支付类型 ChargeMode = 0 （点卡充值） 优先级最高<br>
     * chargeMode = 1 （自定义充值） 优先级最高<br>
     * chargeMode = 2（小于支持最小值自定义充值/大于等于用用最小值点卡充值,但支付方式每日只能支付一次） 优先级最高<br>
     * chargeMode = 3（小于支持最小值自定义充值/大于等于用最小值点卡充值,一天不限制） 优先级最高<br>
     * 通过userint4字段控制支持类型
     */
    @SerializeField(index = 4, length = 0, require = false, type = SerializeType.Int10, format = "", serverType = "")
    @ProtoBufferField(tag = 5, type = Datatype.INT32, label = Label.OPTIONAL)
    public int chargeMode = 0;

    public GuaranteeInformationModel() {
        // Every instance starts with this realServiceCode, and nothing else in this class changes
        // it.
        realServiceCode = "31000101";
    }

    @Override
    public GuaranteeInformationModel clone() {
        // Stays null if super.clone() throws, because the catch only prints the trace, so callers
        // of clone must handle a null result.
        GuaranteeInformationModel model = null;
        // When ASMUtils yields a handler for this key at index 1, the body below is skipped and
        // the handler's result, cast to this type, is returned.
        if (ASMUtils.getInterface("5b68e927eac2e82e0d50cfc8a79fe5f8", 1) != null) {

            return (GuaranteeInformationModel) ASMUtils.getInterface("5b68e927eac2e82e0d50cfc8a79fe5f8", 1).accessFunc(1, new Object[0], this);
        }
        try {
            model = (GuaranteeInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
