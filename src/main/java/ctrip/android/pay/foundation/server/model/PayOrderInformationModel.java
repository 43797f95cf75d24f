/*
 * Describes the order being paid as a bean that can be written in either encoding, with each
 * SerializeField index one below its protobuf tag. Defaults are zero, empty, false or a new
 * PriceType. The order number has two forms. orderID is an int (Int10, INT32), while orderIDExtend
 * is a long (Int20, INT64). A number above the int maximum 2147483647, such as 12345678901, fits
 * only the long field. Two string fields are labelled as packed values.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 订单基本信息
 */
public class PayOrderInformationModel extends CtripBusinessBean implements Cloneable {

    // 订单号
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int orderID = 0;

    // 订单号扩展20位
    @SerializeField(format = "", index = 1, length = 0, require = false, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT64, label = ProtoBufferField.Label.OPTIONAL)
    public long orderIDExtend = 0;

    // 订单描述
    @SerializeField(format = "", index = 2, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String orderDesc = "";

    // 币种
    @SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Code4)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String currency = "";

    // 订单金额
    @SerializeField(format = "", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Price)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.Price, label = ProtoBufferField.Label.OPTIONAL)
    public PriceType orderAmount = new PriceType();

    //外部业务单号，用于唯一标识流水信息，请确保唯一
    @SerializeField(format = "", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String externalNo = "";

    // 自动申请账单
    @SerializeField(format = "", index = 6, length = 0, require = false, serverType = "", type = SerializeType.Boolean)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.BOOL, label = ProtoBufferField.Label.OPTIONAL)
    public boolean autoApplyBill = false;

    // 封装字段 [payment_notify=]
    @SerializeField(format = "", index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String paymentNotify = "";


    // 封装字段 [RecallType=]
    @SerializeField(format = "", index = 8, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String recallType = "";

    /**
     * Sets the inherited realServiceCode to the same value that PayCreditCardInformationModel
     * uses.
     */
    public PayOrderInformationModel() {
        realServiceCode = "31000303";
    }

    @Override
    public PayOrderInformationModel clone() {
        // A non-null ASMUtils lookup for this class key replaces the clone with its accessFunc
        // result, called with this and no arguments.
        if (ASMUtils.getInterface("5b98749546937154bf515da8c445e01b", 1) != null) {
            return (PayOrderInformationModel) ASMUtils.getInterface("5b98749546937154bf515da8c445e01b", 1).accessFunc(1, new Object[0], this);
        }
        PayOrderInformationModel result = null;
        try {
            // The copy is made by super.clone in one step; no field is cloned separately, unlike
            // the nested models in PayCreditCardInformationModel.
            result = (PayOrderInformationModel) super.clone();
        } catch (Exception e) {
            // Any exception is printed and swallowed, leaving result null, so null is returned.
            e.printStackTrace();
        }

        return result;
    }
}
