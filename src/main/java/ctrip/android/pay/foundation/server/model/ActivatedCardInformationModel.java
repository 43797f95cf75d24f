/*
 * Describes a card to activate as a CtripBusinessBean: its id, number, payment way, CVV2, expiry
 * date, phone, brand, channel, exchange rate transaction type, holder and identity document. Each
 * SerializeField index runs from 0 to 12, and each ProtoBufferField tag is that index plus one, so
 * the two numberings move in step. Six fields are marked required: paymentWayID, mobilephone,
 * brandId, brandType, channelId and exRateTransType. Every String starts as empty and every int as
 * 0, so a required field that is never assigned still holds a value rather than null.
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
 * 激活卡信息
 */

public class ActivatedCardInformationModel extends CtripBusinessBean
        implements Cloneable {

	/**************** Serialization ********************/

	/**
	 * CardInfoTypeID
	 */
	@SerializeField(index = 0, type = SerializeType.Int10, require = false, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int cardInfoId = 0;

	/**
	 * CardNo
	 */
	@SerializeField(index = 1, type = SerializeType.Dynamic, require = false, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	public String cardNumber = "";

    /**
     * PaymentWayID
     */
    @SerializeField(index = 2, type = SerializeType.Dynamic, require = true, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
    public String paymentWayID = "";

    /**
     * CVV2
     */
    @SerializeField(index = 3, type = SerializeType.Code4, require = false, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
    public String cVV2 = "";

    /**
     * ExpireDate
     */
    @SerializeField(index = 4, type = SerializeType.Date, require = false, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
    public String expireDate = "";

    /**
     * MobilePhone
     */
    @SerializeField(index = 5, type = SerializeType.Dynamic, require = true, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 6, type = Datatype.STRING, label = Label.OPTIONAL)
    public String mobilephone = "";

    /**
     * BrandID
     */
    @SerializeField(index = 6, type = SerializeType.Dynamic, require = true, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 7, type = Datatype.STRING, label = Label.OPTIONAL)
    public String brandId = "";

    /**
     * BrandType
     */
    @SerializeField(index = 7, type = SerializeType.Dynamic, require = true, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 8, type = Datatype.STRING, label = Label.OPTIONAL)
    public String brandType = "";

    /**
     * ChannelID
     */
    @SerializeField(index = 8, type = SerializeType.Dynamic, require = true, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 9, type = Datatype.STRING, label = Label.OPTIONAL)
    public String channelId = "";

    /**
     * ExRateTransType
     */
    @SerializeField(index = 9, type = SerializeType.Int10, require = true, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 10, type = Datatype.INT32, label = Label.OPTIONAL)
    public int exRateTransType = 0;

    /**
     * CardHolder
     */
    @SerializeField(index = 10, type = SerializeType.Dynamic, require = false, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 11, type = Datatype.STRING, label = Label.OPTIONAL)
    public String cardHolder = "";

    /**
     * IDType
     */
    @SerializeField(index = 11, type = SerializeType.Dynamic, require = false, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 12, type = Datatype.STRING, label = Label.OPTIONAL)
    public String idType = "";

    /**
     * IDNumber
     */
    @SerializeField(index = 12, type = SerializeType.Dynamic, require = false, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 13, type = Datatype.STRING, label = Label.OPTIONAL)
    public String idNumber = "";

    
    public ActivatedCardInformationModel() {
        // Sets the inherited realServiceCode to this constant on every construction; no field of
        // the model affects it.
        realServiceCode = "31001801";
    }

    @Override
    public ActivatedCardInformationModel clone() {
    	// If ASMUtils.getInterface yields a non-null object for this class's key, the method
    	// returns the result of its accessFunc, cast to this type, and never reaches the
    	// superclass copy. The lookup runs twice, once to test and once to call.
    	if (ASMUtils.getInterface("33fc97f2df9431314274d9b27dc124e1", 1) != null)
            return (ActivatedCardInformationModel) ASMUtils.getInterface(
                    "33fc97f2df9431314274d9b27dc124e1", 1).accessFunc(1, new Object[0], this);
    	ActivatedCardInformationModel model = null;
        try {
            // The superclass clone supplies the copy; every field here is a String or an int, so
            // the original and the copy share no mutable object.
            model = (ActivatedCardInformationModel) super.clone();
        } catch (Exception e) {
            // On any exception the trace is printed and model stays null, so a failed copy reaches
            // the caller as null instead of a thrown exception.
            e.printStackTrace();
        }
        return model;
    }
}
