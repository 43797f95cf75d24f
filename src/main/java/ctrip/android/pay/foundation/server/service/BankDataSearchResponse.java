/*
 * Carries the result of the bank data query: an integer result code where 0 means success, a
 * result message, and a list of BaseBankInfoModel entries. It uses the same service code literal
 * as BankDataSearchRequest, and its clone() also replaces the list reference through
 * BusinessListUtil.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.BaseBankInfoModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

/**
 * bankList is the only field marked require = false and the only repeated protobuf message; it
 * starts as an empty list, not null.
 */
public class BankDataSearchResponse extends CtripBusinessBean implements Cloneable {
	
	public BankDataSearchResponse(){
		realServiceCode = "32009507";
	}
	
    /**
     * 「Int4」0=成功
     */
	@SerializeField(index = 0,
        format = "0=成功",
        length = 0,
        serverType = "",
        type = SerializeType.Int4,
        require = true)
	@ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int resultCode = 0;
	
    /**
     * 「Dynamic」返回码结果信息
     */
    @SerializeField(index = 1,
        format = "",
        length = 0,
        serverType = "",
        type = SerializeType.Dynamic,
        require = true)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String resultMessage = "";
    
    /**
     * 「List」银行信息列表
     */
    @SerializeField(index = 2,
        format = "",
        length = 0,
        serverType = "BaseBankInfo",
        type = SerializeType.List,
        require = false)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<BaseBankInfoModel> bankList = new ArrayList<BaseBankInfoModel>();
    
    public BankDataSearchResponse clone(){
		if (ASMUtils.getInterface("b6c3bf7076e6a9ce6a02a57eec2af2d2", 1) != null) {
			// Cloning goes to the interface registered under this key whenever one exists.
			return (BankDataSearchResponse)ASMUtils.getInterface("b6c3bf7076e6a9ce6a02a57eec2af2d2",1).accessFunc(1, new Object[0], this);
		}
		BankDataSearchResponse model = null;
		try {
			model = (BankDataSearchResponse)super.clone();
			// Runs after super.clone(), so the copy's bankList is set from
			// BusinessListUtil.cloneList instead of staying as the reference super.clone()
			// produced; if super.clone() throws, this step is skipped and null is returned.
			model.bankList = BusinessListUtil.cloneList(bankList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
    }
	
}
