/*
 * Pairs a scan-code id with a bound card id, both strings that start empty, for the service code
 * set in the constructor. Clone returns a superclass copy unless ASMUtils supplies one, and it
 * returns null if the copy fails.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 绑定扫码卡付款信息 Service
 */
public class ScanCodeInfoModel extends CtripBusinessBean implements Cloneable
{
	public ScanCodeInfoModel(){
		super();
		this.realServiceCode = "31000310";
	}
	/**
	 * The field-ordered serializer marks this as required at index 0, yet protobuf labels it
	 * OPTIONAL with tag 1. It defaults to an empty string rather than null.
	 */
	@SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
	public String scanCodeId = "";

	/**
	 * 绑定卡id
	 */
	@SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
	public String cardInfoId = "";

    @Override
    public ScanCodeInfoModel clone() {
        // A non-null interface for this key answers the call, so the copy below runs only when
        // none is present.
        if (ASMUtils.getInterface("c232971b9baf021bf139415991b9abbb", 1) != null)
            return (ScanCodeInfoModel)ASMUtils.getInterface("c232971b9baf021bf139415991b9abbb", 1).accessFunc(1, new Object[0], this);
		ScanCodeInfoModel model = null;
        try {
            // If this throws, the exception is printed and swallowed, and the caller receives
            // null.
            model = (ScanCodeInfoModel)super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
