/*
 * Describes a bank data query request made of a string service version, a platform code, a data
 * version number and a data type, each serialized by index and given a protobuf tag equal to that
 * index plus one. The constructor sets the same service code literal that BankDataSearchResponse
 * uses, and clone() follows the same ASMUtils-or-super.clone() pattern as the other beans.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * All four fields are marked require = true. platform, dataVersion and dataType start at 0, which
 * lies outside the codes listed in the format strings for platform (1 to 7) and dataType (10 or
 * 11), so a request left at its defaults carries none of the listed codes.
 */
public class BankDataSearchRequest extends CtripBusinessBean implements Cloneable {
	
	public BankDataSearchRequest(){
		realServiceCode = "32009507";
	}
	
    /**
     *「Dynamic」服务版本
     */
	@SerializeField(index = 0,
        format = "",
        length = 0,
        serverType = "",
        type = SerializeType.Dynamic,
        require = true)
	@ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String serviceVersion = "";
	
    /**
     *「Int4」1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid
     */
    @SerializeField(index = 1,
        format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid",
        length = 0,
        serverType = "",
        type = SerializeType.Int4,
        require = true)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int platform = 0;
    
    /**
     * 「Int4」数据版本号
     */
    @SerializeField(index = 2,
        format = "",
        length = 0,
        serverType = "",
        type = SerializeType.Int4,
        require = true)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int dataVersion = 0;
    
    /**
     * 「Int4」10=提现借记卡;11=支付银行卡;
     */
    @SerializeField(index = 3,
        format = "10=提现借记卡;11=支付银行卡;",
        length = 0,
        serverType = "",
        type = SerializeType.Int4,
        require = true)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int dataType = 0;
    
    public BankDataSearchRequest clone(){
		// A non-null interface for this key takes over the clone entirely.
		if (ASMUtils.getInterface("fe79d6238f7b54b96d0bc351763ef763", 1) != null) {
			return (BankDataSearchRequest)ASMUtils.getInterface("fe79d6238f7b54b96d0bc351763ef763",1).accessFunc(1, new Object[0], this);
		}
		BankDataSearchRequest model = null;
		try {
			model = (BankDataSearchRequest)super.clone();
		} catch (Exception e) {
			// On failure the stack trace is printed and null is returned.
			e.printStackTrace();
		}
		return model;
    }
	
}
