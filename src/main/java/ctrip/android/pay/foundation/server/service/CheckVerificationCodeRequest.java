/*
 * Request bean for checking a verification code. The caller fills the version, the platform, the
 * check type and the code, plus optional card, phone, token and order data. The framework
 * serializes each public field by its SerializeField index or its protobuf tag. The constructor
 * sets the same realServiceCode that CheckVerificationCodeResponse uses, and clone returns a
 * shallow copy, a handler's result, or null on failure.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 验证校验码接口
 */
public class CheckVerificationCodeRequest extends CtripBusinessBean implements Cloneable  {
	/**
	 * This field is required for the framework serializer, yet its protobuf label is OPTIONAL.
	 * When a field is changed, both annotations have to be edited together, and the tag must stay
	 * equal to the index plus one.
	 */
	@SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
	public int serviceVersion = 0; 
	/**
	 * Platform code from the listed table, for example 2 for Android_Native. The default 0 is not
	 * in that table, so a request sent without setting it carries an unlisted value.
	 */
	@SerializeField(format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.INT32)
	public int platform = 0; 

	/**
	 * Per the format, 1 sends a gift card risk SMS code, 2 sends a credit card risk SMS code, and
	 * 8 is a supplementary risk check. The values in between are not listed.
	 */
	@SerializeField(format = "1=礼品卡发送风控手机验证码;2=信用卡发送风控手机验证码;8=风控补充验证", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.INT32)
	public int seniorType = 0; 
	/**
	 * The code to be checked. This field and riskCode are the only required strings in the class;
	 * every other string is optional and may stay empty.
	 */
	@SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
	public String verificationCode = ""; 
	@SerializeField(format = "", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.STRING)
	public String cardInfoId = ""; 
	@SerializeField(format = "", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.STRING)
	public String phoneNum = ""; 
	@SerializeField(format = "", index = 6, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 7, type = ProtoBufferField.Datatype.STRING)
	public String riskCode = ""; 
	/**
	 * A separate field from cardInfoId, with its own index 7 and tag 8. Setting one of the two
	 * does not fill the other.
	 */
	@SerializeField(format = "", index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 8, type = ProtoBufferField.Datatype.STRING)
	public String sCardInfoId = ""; 

	@SerializeField(format = "", index = 8, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 9, type = ProtoBufferField.Datatype.STRING)
	public String payToken = ""; 
	@SerializeField(format = "", index = 9, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 10, type = ProtoBufferField.Datatype.STRING)
	public String vChainToken = ""; 
	@SerializeField(format = "", index = 10, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 11, type = ProtoBufferField.Datatype.STRING)
	public String orderID = ""; 
	/**
	 * Index 11 and tag 12 are the highest in this class. A new field would therefore take index 12
	 * and tag 13 to keep the index-plus-one pattern.
	 */
	@SerializeField(format = "", index = 11, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 12, type = ProtoBufferField.Datatype.INT32)
	public int businessEType = 0; 


	/**
	 * Only the service code is set here. Every payload field keeps its declared default until the
	 * caller assigns it.
	 */
	public CheckVerificationCodeRequest() {
		this.realServiceCode = "31001701";
	}
	
	@Override
	 public CheckVerificationCodeRequest clone () {
		// A non-null handler for this class's key takes over clone completely, and its accessFunc
		// result is cast to this type.
		if (ASMUtils.getInterface("61d15a8e22a02e7078561d57a9f9f662",1) != null) 
		return (CheckVerificationCodeRequest) ASMUtils.getInterface("61d15a8e22a02e7078561d57a9f9f662",1).accessFunc(1, new Object[]{}, this);
		CheckVerificationCodeRequest _o = null;
     try {
		// Because the class implements Cloneable, this call makes a field-by-field copy. If it
		// throws, the stack trace is printed and null is returned.
		_o = (CheckVerificationCodeRequest)super.clone();
		} catch (Exception ex) {
           ex.printStackTrace();
			 }
		return _o;
	 }
	
}
