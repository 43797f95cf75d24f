/*
 * Describes one sub-account of a wallet: brand and channel ids, a status code, an amount held as
 * PriceType and a pay type code. All five fields are required in the positional encoding. The
 * amount is written with the Price serializer and the protobuf Price datatype rather than as an
 * int. The constructor sets a fixed service code, and clone delegates or falls back to the
 * superclass.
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

public class WalletDetailInformationModel extends CtripBusinessBean implements Cloneable {
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 0, format = "", length = 0, require = true)
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String brandID = "";
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 1, format = "", length = 0, require = true)
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String channelID = "";
    /**
     * Listed keys are 1, 2 and 4, all powers of two; the default 0 matches none of them.
     */
    @SerializeField(serverType = "", type = SerializeType.Int10, index = 2, format = "1=\u53ef\u7528;2=\u4e0d\u53ef\u7528;4=\u9ed8\u8ba4\u9009\u4e2d", length = 0, require = true)
    @ProtoBufferField(tag = 3, type = Datatype.INT32, label = Label.OPTIONAL)
    public int walletSubStatus = 0;
    /**
     * Initialized to a new PriceType, so the field is not null on a fresh instance. Whether a
     * clone shares this object with the original depends on super.clone.
     */
    @SerializeField(serverType = "", type = SerializeType.Price, index = 3, format = "", length = 0, require = true)
    @ProtoBufferField(tag = 4, type = Datatype.Price, label = Label.OPTIONAL)
    public PriceType walletSubAmount = new PriceType();
    /**
     * Pay type keys 1 to 4 are listed, in Int4 positional encoding; 0 is the unset default.
     */
    @SerializeField(serverType = "", type = SerializeType.Int4, index = 4, format = "1=\u4efb\u6211\u6e38;2=\u4efb\u6211\u884c;3=\u4efb\u6211\u4f4f;4=\u94b1\u5305\u4f59\u989d;", length = 0, require = true)
    @ProtoBufferField(tag = 5, type = Datatype.INT32, label = Label.OPTIONAL)
    public int walletSubPayType = 0;

    public WalletDetailInformationModel() {
        realServiceCode = "31002002";
    }

    public WalletDetailInformationModel clone() {
        if (ASMUtils.getInterface("83c09e7604568ab20cf456a4e45f4885", 1) != null)
            return (WalletDetailInformationModel) ASMUtils.getInterface("83c09e7604568ab20cf456a4e45f4885", 1).accessFunc(1, new Object[0], this);

        // Stays null when super.clone throws.
        WalletDetailInformationModel cmd = null;
        try {
            cmd = (WalletDetailInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd;
    }
}
