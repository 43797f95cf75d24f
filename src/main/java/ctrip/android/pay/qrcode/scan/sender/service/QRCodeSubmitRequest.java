/*
 * Holds a request that sends a platform number, a source, an optional URL, a
 * PassportInformationModel, lists of QRCardInfoModel and QRCouponInfoModel, an rvCode string and a
 * refId string. Its constructor sets a service code of its own, which differs from the codes used
 * by the pay-list and coupon requests. Each ProtoBufferField tag is the SerializeField index plus
 * one; for example, refId is index 8 and tag 9. clone defers to an ASMUtils lookup when one
 * exists. Otherwise it shallow-copies the bean, clones passPortModel when it is non-null, and
 * reassigns both lists through BusinessListUtil.cloneList.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class QRCodeSubmitRequest extends CtripBusinessBean implements Cloneable {
    @SerializeField(
        format = "",
        index = 0,
        length = 0,
        require = true,
        type = SerializeType.Int4,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 1,
        type = ProtoBufferField.Datatype.INT32,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public int serviceVersion = 0;

    /**
     * The format note lists platform values 1 through 7, with Android_Native as 2. The default 0
     * is not one of them, so a caller is expected to set the field.
     */
    @SerializeField(
        format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid",
        index = 1,
        length = 0,
        require = true,
        type = SerializeType.Int4,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 2,
        type = ProtoBufferField.Datatype.INT32,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public int platform = 0;

    @SerializeField(
        format = "",
        index = 2,
        length = 0,
        require = true,
        type = SerializeType.Dynamic,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 3,
        type = ProtoBufferField.Datatype.STRING,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public String source = "";

    @SerializeField(
        format = "",
        index = 3,
        length = 0,
        require = false,
        type = SerializeType.Dynamic,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 4,
        type = ProtoBufferField.Datatype.STRING,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public String url = "";

    /**
     * passPortModel is declared NullableClass with an optional protobuf label, so null is allowed.
     * It is still created eagerly, so a fresh request carries an empty PassportInformationModel.
     */
    @SerializeField(
        format = "",
        index = 4,
        length = 0,
        require = false,
        type = SerializeType.NullableClass,
        serverType = "PassportInformation"
    )
    @ProtoBufferField(
        tag = 5,
        type = ProtoBufferField.Datatype.MESSAGE,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public PassportInformationModel passPortModel = new PassportInformationModel();

    /**
     * bankCardList and couponList below are repeated messages at tags 6 and 7, of server types
     * QRCardInfo and QRCouponInfo. Both start as empty lists, not null.
     */
    @SerializeField(
        format = "",
        index = 5,
        length = 0,
        require = false,
        type = SerializeType.List,
        serverType = "QRCardInfo"
    )
    @ProtoBufferField(
        tag = 6,
        type = ProtoBufferField.Datatype.MESSAGE,
        label = ProtoBufferField.Label.REPEATED
    )
    public ArrayList<QRCardInfoModel> bankCardList = new ArrayList<QRCardInfoModel>();

    @SerializeField(
        format = "",
        index = 6,
        length = 0,
        require = false,
        type = SerializeType.List,
        serverType = "QRCouponInfo"
    )
    @ProtoBufferField(
        tag = 7,
        type = ProtoBufferField.Datatype.MESSAGE,
        label = ProtoBufferField.Label.REPEATED
    )
    public ArrayList<QRCouponInfoModel> couponList = new ArrayList<QRCouponInfoModel>();

    /**
     * rvCode and refId are optional strings that default to empty. This class does not read or
     * check either one.
     */
    @SerializeField(
        format = "",
        index = 7,
        length = 0,
        require = false,
        type = SerializeType.Dynamic,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 8,
        type = ProtoBufferField.Datatype.STRING,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public String rvCode = "";

    @SerializeField(
        format = "",
        index = 8,
        length = 0,
        require = false,
        type = SerializeType.Dynamic,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 9,
        type = ProtoBufferField.Datatype.STRING,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public String refId = "";

    public QRCodeSubmitRequest() {
        realServiceCode = "31000321";
    }

    @Override
    public QRCodeSubmitRequest clone() {
        // If ASMUtils.getInterface returns an object for this key, its accessFunc produces the
        // clone and the local copying is skipped.
        if (ASMUtils.getInterface("21d5e10074c7160024699bc4d0c57f6d", 1) != null) {
            return (QRCodeSubmitRequest) ASMUtils.getInterface("21d5e10074c7160024699bc4d0c57f6d", 1).accessFunc(1, new Object[0], this);
        }
        QRCodeSubmitRequest cloned = null;
        try {
            cloned = (QRCodeSubmitRequest) super.clone();
            // The null check keeps a null passport model as null in the copy. Without it the call
            // would throw, and the catch would make the whole clone return null.
            if (passPortModel != null) {
                cloned.passPortModel = passPortModel.clone();
            }
            // These reassignments replace the list references copied by super.clone, so the
            // original and the clone do not hold the same ArrayList objects. If any step in the
            // try block throws, the trace is printed and null is returned.
            cloned.bankCardList = BusinessListUtil.cloneList(bankCardList);
            cloned.couponList = BusinessListUtil.cloneList(couponList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloned;
    }
}
