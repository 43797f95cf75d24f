/*
 * Pairs a numeric sub-record id with a card bank id and a channel code, all required, mapped to
 * protobuf tags 1 to 3 and SerializeField indexes 0 to 2. The constructor sets the service code,
 * and clone returns a copy.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 子银行信息
 */
public class SubBankInfoModel extends CtripBusinessBean implements Cloneable {

    public SubBankInfoModel() {
        super();
        this.realServiceCode = "32009507";
    }

    /**
     * Required Int10 id, zero by default.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    public int subDataID = 0;

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String creditCardBankID = "";

    /**
     * The note lists four codes, CCD, CCY, DC and ALI, covering credit-card, debit-card and
     * external-list channels; the empty default matches none of them.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "CCD=直连信用卡;CCY=银联信用卡;DC=直连储蓄卡;ALI=支付宝外列", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String channelCode = "";

    /**
     * Uses the registered ASMUtils handler for this key when present, else super.clone(); it
     * returns null if that call throws.
     */
    @Override
    public SubBankInfoModel clone() {
        if(ASMUtils.getInterface("00c9717f094db03f7f79259a556489de", 1) != null)
			return (SubBankInfoModel) ASMUtils.getInterface("00c9717f094db03f7f79259a556489de", 1).accessFunc(1, new Object[]{}, this);
		SubBankInfoModel bean= null;
        try {
            bean = (SubBankInfoModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

}
