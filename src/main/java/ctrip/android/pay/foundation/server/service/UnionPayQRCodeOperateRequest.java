/*
 * Carries the request for service code 31000311 as a serializable bean. Each public field is
 * annotated twice: once for the framework's positional serializer (index 0 to 6) and once for
 * protobuf, where the tag is the index plus one. Every field starts at 0, an empty string or a
 * fresh model, so a newly built instance has no null field. optType is a bit-flag field according
 * to its format text, so the values 1, 2 and 4 can be combined with bitwise OR. The constructor
 * stamps realServiceCode, and clone gives a copy whose nested passport model is separate from the
 * original's.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * 开启小额免密
 */
public class UnionPayQRCodeOperateRequest extends CtripBusinessBean implements Cloneable {

	/**
	 * 接口服务版本
	 */
	@SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int serviceVersion = 0;

	/**
	 * 1=IOS_Native,2=Android_Native,3=IOS_Hybrid,4=Android_Hybrid,5=H5,6=WindowsPhone_Native,7=WindowsPhone_Hybrid
	 */
	@SerializeField(format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
	public int platform = 0;

	/**
	 * 请求单号
	 */
	@SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
	public String requestId = "";

	/**
	 * 位运算：1: 关闭，2:关闭小额免密，4:开启小额免密
	 */
	@SerializeField(format = "位运算：;1: 关闭;2:关闭小额免密;4:开启小额免密", index = 3, length = 0, require = false, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(tag = 4, type = Datatype.INT32, label = Label.OPTIONAL)
	public int optType = 0;

	/**
	 * 账户对象
	 */
	@SerializeField(format = "", index = 4, length = 0, require = false, serverType = "PassportInformation", type = SerializeType.NullableClass)
	@ProtoBufferField(tag = 5, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public PassportInformationModel passPortModel  = new PassportInformationModel();

	/**
	 * 验证码
	 */
	@SerializeField(format = "", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 6, type = Datatype.STRING, label = Label.OPTIONAL)
	public String vCode = "";

	/**
	 * 卡唯一ID
	 */
	@SerializeField(format = "", index = 6, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 7, type = Datatype.STRING, label = Label.OPTIONAL)
	public String cardInfoId = "";


	/**
	 * realServiceCode is inherited from CtripBusinessBean. Every instance gets this fixed value,
	 * the same one UnionPayQRCodeOperateResponse sets, which pairs the two beans under one service
	 * code.
	 */
	public UnionPayQRCodeOperateRequest() {
		realServiceCode = "31000311";
	}

	/**
	 * Overrides Object.clone with a covariant return type, so callers need no cast.
	 */
	@Override
	public UnionPayQRCodeOperateRequest clone() {
		// When ASMUtils.getInterface returns an object for this key, the whole clone is handed to
		// its accessFunc with index 1, no arguments and this instance. The copy logic below is
		// then skipped entirely.
		if(ASMUtils.getInterface("9353b24fc45b3aa442902af589a62003", 1) != null) {
			return (UnionPayQRCodeOperateRequest) ASMUtils.getInterface("9353b24fc45b3aa442902af589a62003", 1).
					accessFunc(1, new Object[]{}, this);
		}
		// Stays null if super.clone throws, so callers must be ready for a null result.
		UnionPayQRCodeOperateRequest cloneInstance = null;
		try {
			// Object.clone copies every field by reference. That is enough for the int and
			// immutable String fields, but it would leave passPortModel shared by both instances.
			cloneInstance = (UnionPayQRCodeOperateRequest) super.clone();
			// The null check is needed because passPortModel is public and may have been set to
			// null. In that case the copy already holds null from super.clone and keeps it.
			if(this.passPortModel != null) {
				cloneInstance.passPortModel = this.passPortModel.clone();
			}

		} catch (Exception e) {
			// Any exception is only logged. If the nested clone fails after super.clone succeeded,
			// the returned copy still shares passPortModel with the original.
			e.printStackTrace();
		}
		return cloneInstance;
	}
}
