/*
 * Defines a model bean with three optional string fields and one required int status. Each field
 * maps SerializeField index n to ProtoBufferField tag n+1. clone first checks ASMUtils for a
 * handler under its own key and otherwise copies the instance through super.clone().
 */
package ctrip.android.pay.qrcode.scan.sender.service.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class QRCouponInfoModel extends CtripBusinessBean implements Cloneable {
    public QRCouponInfoModel() {
        // The fixed code here differs from those set by the response and order beans.
        this.realServiceCode = "31000322";
    }

    /**
     * 描述信息
     */
    @SerializeField(index = 0, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")

    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String desc = "";

    /**
     * 优惠金额
     */
    @SerializeField(index = 1, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")

    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String discountAmount = "";

    /**
     * 扩展字段
     */
    @SerializeField(index = 2, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")

    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String extend = "";

    /**
     * status is the only field here marked require = true; it defaults to 0, unboxed from
     * Integer.valueOf(0), whenever nothing fills it.
     */
    @SerializeField(index = 3, require = true, type = SerializeType.Int4, format = "", length = 0, serverType = "")

    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int status = Integer.valueOf(0);

    @Override
    public QRCouponInfoModel clone() {
        // A non-null handler at slot 1 replaces the whole method, and its result is cast back to
        // this class.
        if (ASMUtils.getInterface("3831f47033876321120ca0c0132f4967", 1) != null) {
            return (QRCouponInfoModel) ASMUtils.getInterface("3831f47033876321120ca0c0132f4967", 1).accessFunc(1, new Object[0], this);
        }
        QRCouponInfoModel newObject = null;
        try {
            newObject = (QRCouponInfoModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is null if super.clone() failed, since the catch block only prints the stack trace.
        return newObject;
    }
}
