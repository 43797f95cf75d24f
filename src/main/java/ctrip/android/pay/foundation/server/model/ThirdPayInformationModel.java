/*
 * Carries a third-party payment's identifiers, a limit amount, a collection id and a status, plus
 * a clone() that copies the bean. Its eight fields use SerializeField indices 0 to 7 and protobuf
 * tags 1 to 8. Several field names match ThirdPartyInformationModel, but the two classes are
 * unrelated and set different realServiceCode values.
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

public class ThirdPayInformationModel extends CtripBusinessBean implements Cloneable {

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

    @SerializeField(index = 4, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
    public String supportedDiscountKeys = "";

    /**
     * The only mutable reference field. It starts as a fresh PriceType, so it is non-null by
     * default. clone() does not reassign it, so the copy holds whatever super.clone() gives this
     * field.
     */
    @SerializeField(index = 5, require = false, type = SerializeType.Price, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 6, type = Datatype.Price, label = Label.OPTIONAL)
    public PriceType limitAmount = new PriceType();

    @SerializeField(index = 6, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 7, type = Datatype.STRING, label = Label.OPTIONAL)
    public String collectionId = "";

    /**
     * The format text lists codes 1 and 2. The default of 0 matches neither.
     */
    @SerializeField(index = 7, require = false, type = SerializeType.Int10, format = "1=\u5df2\u7b7e\u7ea6(\u76ee\u524d\u4ec5\u5c0f\u7a0b\u5e8f\u540e\u4ed8\u4e0b\u53d1); 2=\u5fae\u4fe1\u652f\u4ed8\u5206", length = 0, serverType = "")
    @ProtoBufferField(tag = 8, type = Datatype.INT32, label = Label.OPTIONAL)
    public int status=0;

    public ThirdPayInformationModel() {
        // Differs from the 31000101 used by ThirdPartyInformationModel.
        realServiceCode = "31002001";
    }

    @Override
    public ThirdPayInformationModel clone() {
        // When a handler is returned for this key, the clone is delegated to it and the code below
        // does not run.
        if (ASMUtils.getInterface("f2619b899da8a0dd48a8d28d25391b4b", 1) != null) {
            return (ThirdPayInformationModel) ASMUtils.getInterface("f2619b899da8a0dd48a8d28d25391b4b", 1).accessFunc(1, new Object[0], this);
        }
        ThirdPayInformationModel model = null;
        try {
            // On an exception the trace is printed and null is returned.
            model = (ThirdPayInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
