/*
 * Holds the reply of the account-information service, paired with GetAccountInfoRequest by the
 * shared realServiceCode. Fields carry protobuf tags 1 to 4 and SerializeField indexes 0 to 3,
 * each tag one above its index. clone copies the response and gives the copy its own
 * AccountInformationModel, so account data is not shared between the two objects.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.AccountInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class GetAccountInfoResponse extends CtripBusinessBean implements Cloneable
{
	
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	@SerializeField(index = 0, type = SerializeType.Int4, require = true, format = "0 = Success = 成功;1 = Fail = 失败;", serverType = "")
	public int result = 0;
	
	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 1, type = SerializeType.Dynamic, require = false, format = "", serverType = "")
	public String resultMessage = "";
	
	@ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 2, type = SerializeType.Dynamic, require = false, format = "", serverType = "")
	public String payToken = "";
	
	/**
	 * Optional and nullable; it begins as an empty model, not null.
	 */
	@ProtoBufferField(tag = 4, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	@SerializeField(index = 3, type = SerializeType.NullableClass, require = false, format = "", serverType = "AccountInformation")
	public AccountInformationModel accountInfoModel = new AccountInformationModel();

	public GetAccountInfoResponse() {
		super();
		this.realServiceCode = "31001501";
	}

	/**
	 * If copying throws, the trace is printed and null is returned. When ASMUtils.getInterface
	 * yields an object for the key, its accessFunc result is returned instead.
	 */
	@Override
	public GetAccountInfoResponse clone() {
		if (ASMUtils.getInterface("b403e5aa48505c4deda7e023378d47b5", 1) != null) {
			return (GetAccountInfoResponse) ASMUtils.getInterface("b403e5aa48505c4deda7e023378d47b5", 1).accessFunc(1, new Object[0], this);
		}
		GetAccountInfoResponse RefreshResponse = null;
		try {
			RefreshResponse = (GetAccountInfoResponse) super.clone();
			// Cloning the nested model keeps the copy from sharing account data with this
			// response; a null model stays null in the copy.
			if(this.accountInfoModel != null){
				RefreshResponse.accountInfoModel = (AccountInformationModel) this.accountInfoModel.clone();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RefreshResponse;
	}

}
