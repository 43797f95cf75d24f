/*
 * Response bean for a verification code check, holding a result flag, an optional sub code and a
 * message. Its constructor uses the same service code as CheckVerificationCodeRequest, and clone
 * either defers to an ASMUtils handler or makes a shallow copy.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class CheckVerificationCodeResponse extends CtripBusinessBean implements Cloneable  {
	/**
	 * Per the format, 0 is success and 1 failure. subCode and resultMessage are optional and
	 * default to empty strings.
	 */
	@SerializeField(format = "0 = Success = 成功;1 = Fail = 失败;", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
	public int result = 0; 

	@SerializeField(format = "", index = 1, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
	public String subCode = ""; 

	@SerializeField(format = "", index = 2, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
	public String resultMessage = ""; 


	public CheckVerificationCodeResponse() {
		this.realServiceCode = "31001701";
	}
	
	@Override
	 public CheckVerificationCodeResponse clone () {
		// When this lookup returns a handler, the copy comes from its accessFunc and super.clone
		// is never reached.
		if (ASMUtils.getInterface("1d6b869e5ea1d47ebaa7dfd1a5131259",1) != null) 
		return (CheckVerificationCodeResponse) ASMUtils.getInterface("1d6b869e5ea1d47ebaa7dfd1a5131259",1).accessFunc(1, new Object[]{}, this);
		CheckVerificationCodeResponse _o = null;
     try {
		// If super.clone fails, the exception is printed and null is returned.
		_o = (CheckVerificationCodeResponse)super.clone();
		} catch (Exception ex) {
           ex.printStackTrace();
			 }
		return _o;
	 }
	
}
