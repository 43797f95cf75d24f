/*
 * Defines a model bean with four optional string fields: desc, amount, orderID and requestID. All
 * of them start as empty strings, and each field's protobuf tag is its serialize index plus one.
 * clone either defers to an ASMUtils handler under this class's key or returns super.clone(),
 * which gives null on failure.
 */
package ctrip.android.pay.qrcode.scan.sender.service.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class QROrderInfoModel extends CtripBusinessBean implements Cloneable {
    public QROrderInfoModel() {
        // Every instance gets this fixed service code through the inherited realServiceCode field.
        this.realServiceCode = "31000320";
    }

    /**
     * 描述信息
     */
    @SerializeField(index = 0, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")

    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String desc = "";

    /**
     * 金额
     */
    @SerializeField(index = 1, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")

    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String amount = "";

    /**
     * 订单号
     */
    @SerializeField(index = 2, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")

    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String orderID = "";

    /**
     * 请求号
     */
    @SerializeField(index = 3, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")

    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String requestID = "";

    @Override
    public QROrderInfoModel clone() {
        // If ASMUtils has a handler for this key at slot 1, its accessFunc builds the copy instead
        // of the code below.
        if (ASMUtils.getInterface("bff6f766265792db5a304edc30f03e94", 1) != null) {
            return (QROrderInfoModel) ASMUtils.getInterface("bff6f766265792db5a304edc30f03e94", 1).accessFunc(1, new Object[0], this);
        }
        QROrderInfoModel newObject = null;
        try {
            newObject = (QROrderInfoModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers get null, not an exception, when super.clone() throws, because the exception is
        // swallowed after printing.
        return newObject;
    }
}
