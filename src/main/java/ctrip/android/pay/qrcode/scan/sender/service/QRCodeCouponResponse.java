/*
 * Receives the reply for the service code that QRCodeCouponRequest also sets. It holds a result
 * code, result, debug and sub-code strings, and a list of QRCouponInfoModel entries. Fields are
 * ordered by SerializeField index, and each protobuf tag is one higher; for example, couponList is
 * index 4 and tag 5. Only resultCode and resultMessage are marked require=true. clone defers to an
 * ASMUtils lookup when one exists. Otherwise it shallow-copies the bean and reassigns couponList
 * from BusinessListUtil.cloneList.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class QRCodeCouponResponse extends CtripBusinessBean implements Cloneable {
    /**
     * The format note gives 0 as Success and 1 as Fault. The field also defaults to 0, so an
     * instance that was never filled in reads the same as a success code.
     */
    @SerializeField(
        format = "0 = Success;1 = Fault =  失败;",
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
    public int resultCode = 0;

    @SerializeField(
        format = "",
        index = 1,
        length = 0,
        require = true,
        type = SerializeType.Dynamic,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 2,
        type = ProtoBufferField.Datatype.STRING,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public String resultMessage = "";

    @SerializeField(
        format = "",
        index = 2,
        length = 0,
        require = false,
        type = SerializeType.Dynamic,
        serverType = ""
    )
    @ProtoBufferField(
        tag = 3,
        type = ProtoBufferField.Datatype.STRING,
        label = ProtoBufferField.Label.OPTIONAL
    )
    public String debugMessage = "";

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
    public String subCode = "";

    /**
     * couponList is an optional repeated message of server type QRCouponInfo. It starts as an
     * empty list rather than null, so reading it on a new instance yields zero coupons.
     */
    @SerializeField(
        format = "",
        index = 4,
        length = 0,
        require = false,
        type = SerializeType.List,
        serverType = "QRCouponInfo"
    )
    @ProtoBufferField(
        tag = 5,
        type = ProtoBufferField.Datatype.MESSAGE,
        label = ProtoBufferField.Label.REPEATED
    )
    public ArrayList<QRCouponInfoModel> couponList = new ArrayList<>();

    public QRCodeCouponResponse() {
        realServiceCode = "31000322";
    }

    @Override
    public QRCodeCouponResponse clone() {
        // When ASMUtils.getInterface returns an object for this key, the clone comes from its
        // accessFunc and nothing below runs.
        if (ASMUtils.getInterface("fa92f6cd486d25f9ced825a100af9b9a", 1) != null) {
            return (QRCodeCouponResponse) ASMUtils.getInterface("fa92f6cd486d25f9ced825a100af9b9a", 1).accessFunc(1, new Object[0], this);
        }
        QRCodeCouponResponse cloned = null;
        try {
            cloned = (QRCodeCouponResponse) super.clone();
            // This step replaces the list reference that super.clone copied, so the clone does not
            // point at the same ArrayList as this object. If an exception is thrown anywhere in
            // the try block, its trace is printed and null is returned.
            cloned.couponList = BusinessListUtil.cloneList(couponList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloned;
    }
}
