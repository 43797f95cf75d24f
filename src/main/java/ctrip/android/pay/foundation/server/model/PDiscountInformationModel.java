/*
 * Describes one payment discount offer as a bean filled by annotation: its key, type, status,
 * supported payment catalogs, amounts, display texts and bank data. Protobuf tags run one above
 * the serialize indexes. Identity rests on discountKey alone, because equals compares only that
 * field and hashCode hashes only it. Two offers with the same key therefore count as one in
 * hash-based collections, whatever their amounts. clone and equals first ask ASMUtils for a
 * handler, under indexes 1 and 2 of the same key, while hashCode has no such check.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

import java.util.Objects;

/**
 * 13a_P类优惠存储类
 */
public class PDiscountInformationModel extends CtripBusinessBean implements Cloneable {

    /**
     * P优惠标识（REP + PayType）
     */
    @SerializeField(index = 0, length = 0, require = true, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String discountKey = "";

    /**
     * Per its format string, 1 means a fixed reduction and 2 a random reduction. The field stays 0
     * until deserialization sets it.
     */
    @SerializeField(index = 1, length = 0, require = true, type = SerializeType.Int10, format = "1=固定立减2=随机立减", serverType = "")
    @ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
    public int discountType = 0;

    /**
     * Per its format string, 1 means available and 2 means the promotion banner is not shown.
     */
    @SerializeField(index = 2, length = 0, require = true, type = SerializeType.Int10, format = "1=可用;2=不显示活动广告条", serverType = "")
    @ProtoBufferField(tag = 3, type = Datatype.INT32, label = Label.OPTIONAL)
    public int discountStatus = 0;

    /**
     * The format lists catalog codes 1 for third-party, 2 for card and 4 for credit payment. This
     * field is optional, unlike the three before it.
     */
    @SerializeField(index = 3, length = 0, require = false, type = SerializeType.Int10, format = "1=第三方;2=卡类;4=信用支付(拿去花)", serverType = "")
    @ProtoBufferField(tag = 4, type = Datatype.INT32, label = Label.OPTIONAL)
    public int supportCatalogs = 0;

    @SerializeField(index = 4, length = 0, require = false, type = SerializeType.Int4, format = "", serverType = "")
    @ProtoBufferField(tag = 5, type = Datatype.INT32, label = Label.OPTIONAL)
    public int cardTypeID = 0;

    /**
     * Uses Int20 for SerializeField and INT64 for protobuf, which is why it is a long, like
     * discountAmount.
     */
    @SerializeField(index = 5, length = 0, require = false, type = SerializeType.Int20, format = "", serverType = "")
    @ProtoBufferField(tag = 6, type = Datatype.INT64, label = Label.OPTIONAL)
    public long availableMinAmount = 0;

    @SerializeField(index = 6, length = 0, require = false, type = SerializeType.Int20, format = "", serverType = "")
    @ProtoBufferField(tag = 7, type = Datatype.INT64, label = Label.OPTIONAL)
    public long discountAmount = 0;

    @SerializeField(index = 7, length = 0, require = false, type = SerializeType.Int10, format = "", serverType = "")
    @ProtoBufferField(tag = 8, type = Datatype.INT32, label = Label.OPTIONAL)
    public int discountLevel = 0;

    @SerializeField(index = 8, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 9, type = Datatype.STRING, label = Label.OPTIONAL)
    public String discountTitle = "";

    @SerializeField(index = 9, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 10, type = Datatype.STRING, label = Label.OPTIONAL)
    public String promotionId = "";

    @SerializeField(index = 10, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 11, type = Datatype.STRING, label = Label.OPTIONAL)
    public String extend = "";

    @SerializeField(index = 11, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 12, type = Datatype.STRING, label = Label.OPTIONAL)
    public String bankName = "";

    @SerializeField(index = 12, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 13, type = Datatype.STRING, label = Label.OPTIONAL)
    public String supportBrands = "";

    @SerializeField(index = 13, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 14, type = Datatype.STRING, label = Label.OPTIONAL)
    public String discountContent = "";

    @SerializeField(index = 14, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 15, type = Datatype.STRING, label = Label.OPTIONAL)
    public String bankCode = "";

    @SerializeField(index = 15, length = 0, require = false, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 16, type = Datatype.STRING, label = Label.OPTIONAL)
    public String notice = "";

    /**
     * Ranks discounts of the same level; the lower value sorts first.
     */
    @SerializeField(index = 16, length = 0, require = false, type = SerializeType.Int10, format = "", serverType = "")
    @ProtoBufferField(tag = 17, type = Datatype.INT32, label = Label.OPTIONAL)
    public int serviceVluse = 0;

    public PDiscountInformationModel() {
        realServiceCode = "31001301";
    }


    @Override
    public PDiscountInformationModel clone() {
        // Stays null if super.clone() throws, since the catch only prints the trace.
        PDiscountInformationModel model = null;
        if (ASMUtils.getInterface("f49f1c5a584c720e2733cb84a13f7396", 1) != null) {

            return (PDiscountInformationModel) ASMUtils.getInterface("f49f1c5a584c720e2733cb84a13f7396", 1).accessFunc(1, new Object[0], this);
        }
        try {
            model = (PDiscountInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public boolean equals(Object obj) {
        // A handler at index 2 receives obj in a one-element argument array, and its boolean
        // result decides equality without the checks below.
        if (ASMUtils.getInterface("f49f1c5a584c720e2733cb84a13f7396", 2) != null) {

            return (boolean) ASMUtils.getInterface("f49f1c5a584c720e2733cb84a13f7396", 2).accessFunc(2, new Object[]{obj}, this);
        }
        // A null obj fails instanceof, so equals(null) is false, while subclass instances pass and
        // are compared by key.
        if (!(obj instanceof PDiscountInformationModel)) {
            return false;
        }
        PDiscountInformationModel target = (PDiscountInformationModel) obj;
        // Objects.equals treats two null keys as equal and a null key against a non-null one as
        // unequal. For example, two offers keyed "A" with discountAmount 5 and 10 are equal.
        return Objects.equals(target.discountKey, this.discountKey);
    }

    @Override
    public int hashCode() {
        // Hashing the same single field that equals compares keeps equal objects with equal
        // hashes, and Objects.hashCode gives 0 for a null key.
        return Objects.hashCode(discountKey);
    }
}
