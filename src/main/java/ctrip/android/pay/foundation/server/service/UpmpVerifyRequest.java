/*
 * Builds the request for service code 31002306. It sends order and payment identifiers (bustype,
 * orderid, referenceNo) together with a signature and the signed source data. Fields are declared
 * in serializer index order 0 to 7 with protobuf tags 1 to 8, and every field except payToken is
 * marked require = true for the positional serializer. Each field is an int or a String starting
 * at 0 or an empty string, so a fresh instance has no nulls and a shallow copy is complete.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 *  二次验证
 */
public class UpmpVerifyRequest extends CtripBusinessBean implements Cloneable {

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
	 * 业务编号
	 */
	@SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(tag = 3, type = Datatype.INT32, label = Label.OPTIONAL)
	public int bustype = 0;

	/**
	 * 业务ID
	 */
	@SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
	public String orderid = "";

	/**
	 * 银联支付流水号
	 */
	@SerializeField(format = "", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
	public String referenceNo = "";

	/**
	 * 签名
	 */
	@SerializeField(format = "", index = 5, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 6, type = Datatype.STRING, label = Label.OPTIONAL)
	public String sign = "";

	/**
	 * 签名原数
	 */
	@SerializeField(format = "", index = 6, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 7, type = Datatype.STRING, label = Label.OPTIONAL)
	public String data = "";

	/**
	 * 控件Token
	 */
	@SerializeField(format = "", index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 8, type = Datatype.STRING, label = Label.OPTIONAL)
	public String payToken = "";


	/**
	 * realServiceCode comes from CtripBusinessBean. The value matches the one UpmpVerifyResponse
	 * sets.
	 */
	public UpmpVerifyRequest() {
		realServiceCode = "31002306";
	}

	@Override
	public UpmpVerifyRequest clone() {
		// If ASMUtils.getInterface returns an object for this key, clone hands off to its
		// accessFunc(1, ...) with this bean and returns that result instead of copying locally.
		if(ASMUtils.getInterface("ee07e5f5ebe114e9c516f2124d43c0ac", 1) != null) {
			return (UpmpVerifyRequest) ASMUtils.getInterface("ee07e5f5ebe114e9c516f2124d43c0ac", 1).
					accessFunc(1, new Object[]{}, this);
		}
		UpmpVerifyRequest cloneInstance = null;
		try {
			// Object.clone duplicates the ints and shares the immutable Strings. That is enough
			// because no field is a mutable object.
			cloneInstance = (UpmpVerifyRequest) super.clone();

		} catch (Exception e) {
			// Failure is only logged and cloneInstance stays null, so a caller that receives null
			// should treat the copy as failed.
			e.printStackTrace();
		}
		return cloneInstance;
	}
}
