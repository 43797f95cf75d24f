/*
 * Describes a third-party payment entry with fifteen serialized fields: identifiers, a type id,
 * code and name, a status, a fee and several free-form strings. It also has a clone() that copies
 * the bean. Field order is fixed by SerializeField index 0 to 14, mirrored by ProtoBufferField
 * tags 1 to 15, and the two numberings must stay in step. Every reference field is a String, which
 * is immutable, so clone() needs no extra per-field copying.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class ThirdPartyInformationModel extends CtripBusinessBean implements Cloneable {

    /**
     * Indices 0 to 4 and 6 to 8 are marked require = true, while 5 and 9 to 14 are optional. The
     * protobuf label is OPTIONAL for all of them.
     */
    @SerializeField(index = 0, require = true, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String paymentWayID = "";

    @SerializeField(index = 1, require = true, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String brandId = "";

    @SerializeField(index = 2, require = true, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
    public String brandType = "";

    @SerializeField(index = 3, require = true, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
    public String channelId = "";

    /**
     * The format text documents codes 1, 2 and 4, with 1 as LastPayWay and 2 as
     * NeedVirifyPhoneCode. This class attaches no behavior to them, and its default of 0 is none
     * of the listed codes. It is serialized as Int4, while the other int fields here use Int10.
     */
    @SerializeField(index = 4, require = true, type = SerializeType.Int4, format = "1 = LastPayWay=\u4e0a\u6b21\u6210\u529f\u652f\u4ed8\u65b9\u5f0f;2=NeedVirifyPhoneCode=\u9700\u8981\u624b\u673a\u9a8c\u8bc1\u7801\u9a8c\u8bc1;4=\u7b2c\u4e09\u65b9\u901a\u9053\u7ef4\u62a4", length = 0, serverType = "")
    @ProtoBufferField(tag = 5, type = Datatype.INT32, label = Label.OPTIONAL)
    public int thirdTypeStatus=0;

    @SerializeField(index = 5, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 6, type = Datatype.STRING, label = Label.OPTIONAL)
    public String thirdSwitchTxt = "";


    /**
     * Required but primitive, so there is no unset state: a model that was never filled in reports
     * 0.
     */
    @SerializeField(index = 6, require = true, type = SerializeType.Int10, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 7, type = Datatype.INT32, label = Label.OPTIONAL)
    public int thirdTypeID=0;

    @SerializeField(index = 7, require = true, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 8, type = Datatype.STRING, label = Label.OPTIONAL)
    public String thirdTypeCode = "";

    @SerializeField(index = 8, require = true, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 9, type = Datatype.STRING, label = Label.OPTIONAL)
    public String thirdTypeName = "";

    /**
     * Unlike limitAmount in ThirdPayInformationModel, this fee is a plain int rather than a
     * PriceType.
     */
    @SerializeField(index = 9, require = false, type = SerializeType.Int10, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 10, type = Datatype.INT32, label = Label.OPTIONAL)
    public int thirdFee = 0;

    /**
     * supportPayways and thirdExtend carry descriptive format text but stay plain strings, and
     * this class does not parse their contents.
     */
    @SerializeField(index = 10, require = false, type = SerializeType.Dynamic, format = "\u4e09\u65b9\u652f\u6301\u7684\u652f\u4ed8\u65b9\u5f0f", length = 0, serverType = "")
    @ProtoBufferField(tag = 11, type = Datatype.STRING, label = Label.OPTIONAL)
    public String supportPayways = "";

    @SerializeField(index = 11, require = false, type = SerializeType.Dynamic, format = "\u4e09\u65b9\u6269\u5c55\u5b57\u6bb5", length = 0, serverType = "")
    @ProtoBufferField(tag = 12, type = Datatype.STRING, label = Label.OPTIONAL)
    public String thirdExtend = "";

    @SerializeField(index = 12, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 13, type = Datatype.STRING, label = Label.OPTIONAL)
    public String collectionId = "";

    /**
     * The same field name and type appear in ThirdPayInformationModel, but the two classes are
     * independent.
     */
    @SerializeField(index = 13, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 14, type = Datatype.STRING, label = Label.OPTIONAL)
    public String supportedDiscountKeys = "";

    @SerializeField(index = 14, require = false, type = SerializeType.Int10, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 15, type = Datatype.INT32, label = Label.OPTIONAL)
    public int chargeMode = 0;

    public ThirdPartyInformationModel() {
        // Same code as ThemeEntityModel and TicketInformationModel.
        realServiceCode = "31000101";
    }

    @Override
    public ThirdPartyInformationModel clone() {
        // A handler found under this key takes over the entire clone, and the local copy below is
        // skipped.
        if (ASMUtils.getInterface("60a7a7a47659e1a28b3a7d447bb33a3c", 1) != null) {
            return (ThirdPartyInformationModel) ASMUtils.getInterface("60a7a7a47659e1a28b3a7d447bb33a3c", 1).accessFunc(1, new Object[0], this);
        }
        ThirdPartyInformationModel model = null;
        try {
            // Any exception is printed and swallowed, leaving model null, so callers can receive
            // null.
            model = (ThirdPartyInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
