/*
 * Response bean for a bank phone request, holding an integer result, an optional sub code, debug
 * and result messages and the telephone text. Each public field carries two mappings: a zero-based
 * SerializeField index for the framework serializer and a protobuf tag. The constructor writes a
 * fixed value into the inherited realServiceCode, and clone returns a shallow copy.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class CallBankPhoneResponse extends CtripBusinessBean implements Cloneable  {
	/**
	 * Per the format, 0 is success and 1 a fault, so the field starts at the success value. Each
	 * protobuf tag is the index plus one; for example, index 0 maps to tag 1 here and index 4 maps
	 * to tag 5 below.
	 */
	@SerializeField(format = "0 = Success;1 = Fault =  失败;", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
	public int result = 0; 

	@SerializeField(format = "", index = 1, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
	public String subCode = ""; 

	@SerializeField(format = "", index = 2, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
	public String debugMessage = ""; 

	@SerializeField(format = "", index = 3, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
	public String resultMessage = ""; 

	/**
	 * Like the other strings in this class, the telephone text starts as an empty string, not
	 * null.
	 */
	@SerializeField(format = "", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.STRING)
	public String telephoneInfo = ""; 


	public CallBankPhoneResponse() {
		this.realServiceCode = "31004501";
	}
	
	@Override
	 public CallBankPhoneResponse clone () {
		// When ASMUtils returns a handler for this fixed key, the whole clone is handed to its
		// accessFunc with no arguments and this instance, and the code below does not run.
		if (ASMUtils.getInterface("c865941b839d4770550744c196996d5f",1) != null) 
		return (CallBankPhoneResponse) ASMUtils.getInterface("c865941b839d4770550744c196996d5f",1).accessFunc(1, new Object[]{}, this);
		CallBankPhoneResponse _o = null;
     try {
		// Object.clone copies fields shallowly, and every field declared here is an int or a
		// String. Any exception is printed and the method returns null instead of throwing.
		_o = (CallBankPhoneResponse)super.clone();
		} catch (Exception ex) {
           ex.printStackTrace();
			 }
		return _o;
	 }
	
}
