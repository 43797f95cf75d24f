/*
 * Records whether an invoice is wanted, its delivery fee, and whether that fee joins the total
 * price. The serialization layer fills and reads this bean by annotation, and all three fields are
 * optional in both encodings. The two booleans default to false, and the fee starts as a new
 * PriceType for each instance. clone defers to an ASMUtils handler when one exists and otherwise
 * relies on super.clone(), leaving invoiceDeliveryFee unreplaced.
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

/**
 * 88a_发票信息存储
 */
public class InvoiceInfoModel extends CtripBusinessBean implements Cloneable {

    /**
     * 是否需要发票（是否加钱）
     */
    @SerializeField(index = 0, length = 0, require = false, type = SerializeType.Boolean, format = "", serverType = "")
    @ProtoBufferField(tag = 1, type = Datatype.BOOL, label = Label.OPTIONAL)
    public boolean needInvoice = false;

    /**
     * 邮寄费用
     */
    @SerializeField( index = 1, length = 0, require = false, type = SerializeType.Price, format = "", serverType = "")
    @ProtoBufferField(tag = 2, type = Datatype.Price, label = Label.OPTIONAL)
    public PriceType invoiceDeliveryFee = new PriceType();

    /**
     * 邮寄费用是否合并到总价（是否加钱）
     */
    @SerializeField( index = 2, length = 0, require = false, type = SerializeType.Boolean, format = "", serverType = "")
    @ProtoBufferField(tag = 3, type = Datatype.BOOL, label = Label.OPTIONAL)
    public boolean includeInTotalPrice = false;

    public InvoiceInfoModel() {
        // Shares this realServiceCode with OrganizationNumEntityModel.
        realServiceCode = "31000102";
    }

    @Override
    public InvoiceInfoModel clone() {
        InvoiceInfoModel model = null;
        // A non-null ASMUtils handler for this key replaces the copy logic below. Without one, a
        // failing super.clone() makes this method return null.
        if (ASMUtils.getInterface("c2db522ec3a2cba6cca4055991663c18", 1) != null) {

            return (InvoiceInfoModel) ASMUtils.getInterface("c2db522ec3a2cba6cca4055991663c18", 1).accessFunc(1, new Object[0], this);
        }
        try {
            model = (InvoiceInfoModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
