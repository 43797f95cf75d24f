/*
 * Summarizes a wallet: payment way, brand and channel identifiers, cash and frozen cash balances
 * as PriceType, two status codes and a charge mode. Eight of the nine fields are required;
 * chargeMode alone is optional and has no format keys. Field order sets both the positional index
 * 0 to 8 and the protobuf tag 1 to 9. The constructor sets a fixed service code, and clone either
 * delegates to a dispatcher handler or copies through the superclass.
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

public class WalletInformationModel extends CtripBusinessBean implements Cloneable {
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 0, format = "", length = 0, require = true)
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String paymentWayID = "";
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 1, format = "", length = 0, require = true)
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String brandId = "";
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 2, format = "", length = 0, require = true)
    @ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
    public String brandType = "";
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 3, format = "", length = 0, require = true)
    @ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
    public String channelId = "";
    /**
     * Both balances start as fresh PriceType objects, so neither is null on a new instance. A
     * clone may share them with the original, depending on super.clone.
     */
    @SerializeField(serverType = "", type = SerializeType.Price, index = 4, format = "", length = 0, require = true)
    @ProtoBufferField(tag = 5, type = Datatype.Price, label = Label.OPTIONAL)
    public PriceType cashBalance = new PriceType();
    @SerializeField(serverType = "", type = SerializeType.Price, index = 5, format = "", length = 0, require = true)
    @ProtoBufferField(tag = 6, type = Datatype.Price, label = Label.OPTIONAL)
    public PriceType cashFrozenBalance = new PriceType();
    /**
     * status uses keys 1 and 2, while walletStatus lists only 2 (NeedVirifyPhoneCode). Both
     * default to 0, which neither format lists.
     */
    @SerializeField(serverType = "", type = SerializeType.Int4, index = 6, format = "1=\u53ef\u7528;2=\u4e0d\u53ef\u7528", length = 0, require = true)
    @ProtoBufferField(tag = 7, type = Datatype.INT32, label = Label.OPTIONAL)
    public int status = 0;
    @SerializeField(serverType = "", type = SerializeType.Int4, index = 7, format = "2=NeedVirifyPhoneCode=\u9700\u8981\u624b\u673a\u9a8c\u8bc1\u7801\u9a8c\u8bc1", length = 0, require = true)
    @ProtoBufferField(tag = 8, type = Datatype.INT32, label = Label.OPTIONAL)
    public int walletStatus = 0;
    /**
     * The only field with require = false; its format string is empty, so no codes are listed for
     * it.
     */
    @SerializeField(serverType = "", type = SerializeType.Int10, index = 8, format = "", length = 0, require = false)
    @ProtoBufferField(tag = 9, type = Datatype.INT32, label = Label.OPTIONAL)
    public int chargeMode = 0;

    public WalletInformationModel() {
        realServiceCode = "31000101";
    }

    public WalletInformationModel clone() {
        // Delegates to accessFunc(1, no arguments, this) when getInterface returns a handler for
        // this key and index 1. The result is cast without a check, so a handler returning another
        // type would throw ClassCastException here.
        if (ASMUtils.getInterface("0ea6c0cbf88bb526825b9d31734811cd", 1) != null)
            return (WalletInformationModel) ASMUtils.getInterface("0ea6c0cbf88bb526825b9d31734811cd", 1).accessFunc(1, new Object[0], this);

        WalletInformationModel cmd = null;
        // Falls back to super.clone; an exception there is printed and the method returns null.
        try {
            cmd = (WalletInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd;
    }
}
