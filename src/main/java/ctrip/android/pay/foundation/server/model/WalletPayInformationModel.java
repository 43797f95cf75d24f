/*
 * Holds the details of one wallet payment as a serializable bean: payment way, brand and channel
 * IDs, a PriceType total, a password, an SMS verification code and a charge-mode flag, each a
 * public field with serialization annotations. The constructor sets the inherited realServiceCode
 * to a fixed literal. clone() either hands the whole copy to an interface looked up through
 * ASMUtils or falls back to super.clone().
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Each field's ProtoBufferField tag is its SerializeField index plus one, so paymentWayID is index
 * 0 and tag 1 and chargeMode is index 7 and tag 8; a new field has to keep both numbers in step.
 * Only verifyCode and chargeMode are marked require = false. String fields start as empty strings,
 * and chargeMode starts at 0, which is none of the flag values listed in its format string (0x1 up
 * to 0x40).
 */
public class WalletPayInformationModel extends CtripBusinessBean implements Cloneable {

    public WalletPayInformationModel() {
        // Every new instance gets this fixed literal on the inherited realServiceCode; nothing
        // here computes or changes it.
        realServiceCode = "31000303";
    }

    /**
     * 「Dynamic」支付方式ID
     */
    @SerializeField(index = 0,
            format = "",
            length = 0,
            serverType = "",
            type = SerializeType.Dynamic,
            require = true)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String paymentWayID = "";

    /**
     * 「Dynamic」支付品牌id
     */
    @SerializeField(index = 1,
            format = "",
            length = 0,
            serverType = "",
            type = SerializeType.Dynamic,
            require = true)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String brandId = "";

    /**
     * 「Dynamic」支付品牌类型
     */
    @SerializeField(index = 2,
            format = "",
            length = 0,
            serverType = "",
            type = SerializeType.Dynamic,
            require = true)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String brandType = "";

    /**
     * 「Dynamic」支付渠道id
     */
    @SerializeField(index = 3,
            format = "",
            length = 0,
            serverType = "",
            type = SerializeType.Dynamic,
            require = true)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String channelId = "";

    /**
     * 「Price」本次支付总金额
     */
    @SerializeField(index = 4,
            format = "",
            length = 0,
            serverType = "",
            type = SerializeType.Price,
            require = true)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.Price, label = ProtoBufferField.Label.OPTIONAL)
    public PriceType amount = new PriceType();

    /**
     * 「Dynamic」密码
     */
    @SerializeField(index = 5,
            format = "",
            length = 0,
            serverType = "",
            type = SerializeType.Dynamic,
            require = true)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String password = "";

    /**
     * 「Dynamic」短信验证码
     */
    @SerializeField(index = 6,
            format = "",
            length = 0,
            serverType = "",
            type = SerializeType.Dynamic,
            require = false)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String verifyCode = "";

    /**
     * 「Int10」收款场景
     */
    @SerializeField(index = 7,
            format = "0x1：消费；0x2：预授权；0x4：担保到携程；0x8：担保/支付到酒店；0x10：代扣；0x20：鉴权；0x40：伪预授权",
            length = 0,
            serverType = "",
            type = SerializeType.Int10,
            require = false)
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int chargeMode = 0;

    public WalletPayInformationModel clone(){
        // When ASMUtils returns an interface for this key and slot 1, the clone is handed to its
        // accessFunc with no arguments and this as target, and that result is returned instead of
        // the copy below.
        if (ASMUtils.getInterface("fb6814522fe53455cfa80fdd5413e56b", 1) != null) {
			return (WalletPayInformationModel)ASMUtils.getInterface("fb6814522fe53455cfa80fdd5413e56b",1).accessFunc(1, new Object[0], this);
		}
        WalletPayInformationModel model = null;
        try {
            // amount gets no separate clone step here, so the copy holds whatever PriceType
            // reference super.clone() gives it.
            model = (WalletPayInformationModel)super.clone();
        } catch (Exception e) {
            // A failure is only printed, and model stays null, so a caller of clone() can receive
            // null.
            e.printStackTrace();
        }
        return model;
    }
}
