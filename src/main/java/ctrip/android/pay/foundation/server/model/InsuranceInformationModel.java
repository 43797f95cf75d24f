/*
 * Carries insurance details as an annotated bean for the serialization layer: a total amount as a
 * PriceType, its currency and a provider code. Protobuf tags again run one above the serialize
 * indexes. clone copies through super.clone() and, unlike the nested-object clones in
 * PassportInformationModel, does not replace insuranceAmount. The copy therefore holds whichever
 * PriceType reference super.clone() leaves there. An ASMUtils handler, when present, takes over
 * clone entirely.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * 72b_保险信息类
 */
public class InsuranceInformationModel extends CtripBusinessBean implements Cloneable {

    /**
     * 保险金额_ 相当于总保险金额. 价值0 不购买保险. 价值大于1.
     */
    @SerializeField(index = 0, length = 0, require = true, type = SerializeType.Price, format = "", serverType = "")
    @ProtoBufferField(tag = 1, type = Datatype.Price, label = Label.OPTIONAL)
    public PriceType insuranceAmount = new PriceType();

    /**
     * 保险货币种类
     */
    @SerializeField(index = 1, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String insuranceCurrency = "";

    /**
     * 保险提供商. 值：Insurance_CTrip-携程保险 Insurance_Alibaba-阿里保险
     */
    @SerializeField(index = 2, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
    public String provider = "";

    public InsuranceInformationModel() {
        // Same realServiceCode string as MyAccountInformationModel uses.
        realServiceCode = "31000301";
    }

    @Override
    public InsuranceInformationModel clone() {
        // Returned as null if super.clone() throws, since the exception is only printed.
        InsuranceInformationModel model = null;
        if (ASMUtils.getInterface("4ad20a7965217cc1c4b66720fcccad18", 1) != null) {

            return (InsuranceInformationModel) ASMUtils.getInterface("4ad20a7965217cc1c4b66720fcccad18", 1).accessFunc(1, new Object[0], this);
        }
        try {
            model = (InsuranceInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
