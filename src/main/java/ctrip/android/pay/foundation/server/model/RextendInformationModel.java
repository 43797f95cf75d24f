/*
 * Carries one integer, statusBitMap, for the service code set in the constructor. It is written as
 * Int10 by the field-ordered serializer and as INT32 with tag 1 for protobuf. Clone copies through
 * the superclass unless ASMUtils supplies a result.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 手机APP安装验证信息
 */
public class RextendInformationModel extends CtripBusinessBean implements Cloneable
{
    public RextendInformationModel(){
        super();
        this.realServiceCode = "31002001";
    }
    /**
     * 1安装微信SDK；2安装支付宝SDK
     */
    @SerializeField(format = "1=安装微信SDK;2=安装支付宝SDK", index = 0, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int statusBitMap = 0;

    @Override
    public RextendInformationModel clone() {
        // A non-null interface for this key returns its result cast to this type, in place of the
        // superclass copy.
        if (ASMUtils.getInterface("1327d1c3024e15698719342869d617cc", 1) != null)
            return (RextendInformationModel)ASMUtils.getInterface("1327d1c3024e15698719342869d617cc", 1).accessFunc(1, new Object[0], this);
		RextendInformationModel model = null;
        try {
            // If this throws, the trace is printed and null is returned, so a clone can come back
            // empty.
            model = (RextendInformationModel)super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
