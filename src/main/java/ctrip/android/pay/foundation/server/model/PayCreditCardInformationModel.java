/*
 * Holds one card payment entry as a bean that can be written in two encodings. Each public field
 * carries a SerializeField position and a ProtoBufferField tag. Strings default to empty, ints to
 * zero, the operate type to its NULL constant, and the nested models and the amount to fresh
 * instances, so a new object starts with no null fields. The constructor sets the inherited
 * realServiceCode. clone makes a copy and then gives the copy its own clone of each non-null
 * nested model.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.enumModel.BasicOperateTypeEnum;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Implements Cloneable, which Object.clone requires before it will copy an instance; all fields
 * are public and are read and written directly.
 */
public class PayCreditCardInformationModel extends CtripBusinessBean implements Cloneable {

    // Base - paymentWay的标识
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String paymentWayID = "";

    /**
     * Positions run in step across the class: each SerializeField index pairs with a
     * ProtoBufferField tag one higher, as index 1 with tag 2 here, so a field appended after
     * bankcode would take index 21 and tag 22.
     */
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String brandId = "";

    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String brandType = "";

    @SerializeField(format = "", index = 3, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bindId = "";

    @SerializeField(format = "", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String channelId = "";

    /**
     * 1 = Add = 添加或支付;
     * 2= Delete = 删除或取消;
     * 4 = Update = 修改;
     * 5 = Check = 检测;
     * 6 = ReAdd = 重新添加;
     * 7 = ReUpdate = 重新更新
     */
    @SerializeField(format = "1 = Add = \u6dfb\u52a0\u6216\u652f\u4ed8;2= Delete = \u5220\u9664\u6216\u53d6\u6d88;4 = Update = \u4fee\u6539;5 = Check = \u68c0\u6d4b;6 = ReAdd = \u91cd\u65b0\u6dfb\u52a0;7 = ReUpdate = \u91cd\u65b0\u66f4\u65b0", index = 5, length = 0, require = true, serverType = "BasicOperateType", type = SerializeType.Enum)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.ENUM, label = ProtoBufferField.Label.OPTIONAL)
    public BasicOperateTypeEnum operateType = BasicOperateTypeEnum.NULL;

    @SerializeField(format = "", index = 6, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String billAddress = "";

    @SerializeField(format = "", index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bankCountry = "";

    /**
     * Holds bit flags. The keys in its format text, 4, 8, 16 and 8192, are each a single power of
     * two, so several can be set together, e.g. 4 | 16 = 20, and one is tested with
     * (cardStatusBitMap & 16) != 0. It is serialized as Int4, while cardStatusMap uses Int10.
     */
    @SerializeField(format = "4=\u652f\u6301\u9884\u6388\u6743;8=\u6709\u5916\u5361\u624b\u7eed\u8d39;16=\u652f\u6301DCC;8192=\u94f6\u8054\u56fd\u9645", index = 8, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int cardStatusBitMap = 0;

    /**
     * Nested models such as this one are NullableClass for SerializeField and MESSAGE for
     * protobuf. They start as empty instances rather than null, and clone copies each one
     * separately.
     */
    @SerializeField(format = "", index = 9, length = 0, require = false, type = SerializeType.NullableClass, serverType = "DCCInfoEntity")
    @ProtoBufferField(tag = 10, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public DCCInfoEntityModel dCCInfoModel = new DCCInfoEntityModel();

    @SerializeField(format = "", index = 10, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 11, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String exchange = "";

    @SerializeField(format = "", index = 11, length = 0, require = true, serverType = "", type = SerializeType.Price)
    @ProtoBufferField(tag = 12, type = ProtoBufferField.Datatype.Price, label = ProtoBufferField.Label.OPTIONAL)
    public PriceType cardAmount = new PriceType();

    @SerializeField(format = "", index = 12, length = 0, require = false, type = SerializeType.NullableClass, serverType = "BillAddressInformation")
    @ProtoBufferField(tag = 13, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public BillAddressInformationModel newBillAddressModel = new BillAddressInformationModel();

    @SerializeField(format = "", index = 13, length = 0, require = false, type = SerializeType.NullableClass, serverType = "AddCardInformation")
    @ProtoBufferField(tag = 14, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public AddCardInformationModel addCardInfoModel = new AddCardInformationModel();

    @SerializeField(format = "", index = 14, length = 0, require = false, type = SerializeType.NullableClass, serverType = "CheckCardInformation")
    @ProtoBufferField(tag = 15, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public CheckCardInformationModel checkCardInfoModel = new CheckCardInformationModel();

    /**
     * Reuses the CheckCardInformationModel type and serverType of checkCardInfoModel but has its
     * own index and tag. clone gives it its own clone, so the two fields in a copy are distinct
     * objects.
     */
    @SerializeField(format = "", index = 15, length = 0, require = false, type = SerializeType.NullableClass, serverType = "CheckCardInformation")
    @ProtoBufferField(tag = 16, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public CheckCardInformationModel updateCardInfoModel = new CheckCardInformationModel();

    /**
     * A wider flag set than cardStatusBitMap. Its format keys start with 0, 1 and 2, then run as
     * single bits from 4 up to 8388608 (2^23), which fits in a 32-bit int. The values 4, 8, 16 and
     * 8192 appear in both maps. Flags combine by OR, so 128 | 256 = 384 has both of those bits
     * set.
     */
    @SerializeField(format = "0 = New = \u65b0\u5361;1 = Used = \u66fe\u7528\u5361;2 = Foreign = \u5916\u5361;4=\u652f\u6301\u9884\u6388\u6743;8=\u6709\u5916\u5361\u624b\u7eed\u8d39;16=\u652f\u6301DCC;32=Expired=\u5361\u5df2\u8fc7\u671f;64=WillExpired=\u5361\u5373\u5c06\u8fc7\u671f;128 = LastPayWay=\u4e0a\u6b21\u6210\u529f\u652f\u4ed8\u65b9\u5f0f;256=NeedVirifyPhoneCode=\u9700\u8981\u624b\u673a\u9a8c\u8bc1\u7801\u9a8c\u8bc1;512= \u5361\u7ec4\u7ec7;1024=PhoneUnModify=\u5e38\u7528\u5361\u624b\u673a\u53f7\u4e0d\u53ef\u4fee\u6539;2048=\u5361\u901a\u9053\u7ef4\u62a4;4096=ipaylinks\u901a\u9053;8192=\u94f6\u8054\u56fd\u9645;16384=\u540e\u7f6e\u8def\u7531;32768=\u5bc6\u7801\u652f\u4ed8;65536=\u652f\u6301\u5206\u671f;131072=\u5bc6\u7801\u652f\u4ed8\u4e14\u53ea\u9a8c\u8bc1\u5bc6\u7801;262144 =\u95ea\u6e38\u5361;524288=\u4e0d\u9ed8\u8ba4\u9009\u4e2d\u4fdd\u5b58\u66fe\u7528\u5361;1048576=\u5206\u671f\u8bf4\u660e;2097152 =EBANX;4194304=\u4f18\u51483DS;8388608=\u5f3a\u52363DS", index = 16, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 17, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int cardStatusMap = 0;

    @SerializeField(format = "", index = 17, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 18, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int installmentNumber = 0;

    @SerializeField(format = "", index = 18, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 19, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int chargeMode = 0;

    @SerializeField(format = "", index = 19, length = 0, require = false, type = SerializeType.NullableClass, serverType = "PointInformation")
    @ProtoBufferField(tag = 20, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PointInformationModel pointInfoModel = new PointInformationModel();

    @SerializeField(format = "", index = 20, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 21, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bankcode = "";

    /**
     * Every new instance sets the inherited realServiceCode; PayOrderInformationModel sets the
     * same value.
     */
    public PayCreditCardInformationModel() {
        realServiceCode = "31000303";
    }

    @Override
    public PayCreditCardInformationModel clone() {
        // When ASMUtils.getInterface returns an object for this class key and index 1, clone
        // passes this and an empty argument array to its accessFunc and returns that result cast
        // to this type. The local copy below runs only when the lookup is null.
        if (ASMUtils.getInterface("2a32a6fe7cc6e9d609130fd62b316c02", 1) != null) {
            return (PayCreditCardInformationModel) ASMUtils.getInterface("2a32a6fe7cc6e9d609130fd62b316c02", 1).accessFunc(1, new Object[0], this);
        }
        PayCreditCardInformationModel result = null;
        try {
            // super.clone yields the field-by-field copy; the strings, the enum and the ints need
            // nothing more, since strings and enums are immutable and ints are values.
            result = (PayCreditCardInformationModel) super.clone();
            // Each nested model is checked for null before its clone is called, so a field set to
            // null is skipped instead of throwing. Non-null ones are replaced in result so that
            // copy and original do not share them.
            if (this.dCCInfoModel != null) {
                result.dCCInfoModel = this.dCCInfoModel.clone();
            }

            if (this.newBillAddressModel != null) {
                result.newBillAddressModel = this.newBillAddressModel.clone();
            }

            if (this.addCardInfoModel != null) {
                result.addCardInfoModel = this.addCardInfoModel.clone();
            }

            if (this.checkCardInfoModel != null) {
                result.checkCardInfoModel = this.checkCardInfoModel.clone();
            }

            if (this.updateCardInfoModel != null) {
                result.updateCardInfoModel = this.updateCardInfoModel.clone();
            }

            if (this.pointInfoModel != null) {
                result.pointInfoModel = this.pointInfoModel.clone();
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed. If it came from super.clone, result is still
            // null and null is returned; if a later nested clone fails, the copy is returned with
            // the remaining nested fields not yet replaced.
            e.printStackTrace();
        }

        return result;
    }
}
