/*
 * Holds the reply to the second card-payment request, service code 31003201: resultCode (0
 * success, 1 failure, 2 unsupported certificate type per its format text), a sub-code, message
 * texts and a list of credit card models. Fields carry serializer indexes 0 to 4 and protobuf tags
 * 1 to 5, with the list as a repeated message field. clone copies the bean and gives the copy its
 * own list through BusinessListUtil.cloneList.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

/**
 *  刷卡支付(二次请求)
 */
public class UsedCardSecondResponse extends CtripBusinessBean implements Cloneable {

	/**
	 * 0=成功1=失败 2=暂不支持该证件类型
	 */
	@SerializeField(format = "0=成功1=失败 2=暂不支持该证件类型", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int resultCode = 0;

	/**
	 * 子码
	 */
	@SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	public String subCode = "";

	/**
	 * 结果描述
	 */
	@SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
	public String resultMessage = "";

	/**
	 * 异常信息
	 */
	@SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
	public String debugMessage = "";

	/**
	 * 信用卡信息列表
	 */
	@SerializeField(format = "", index = 4, length = 0, require = true, serverType = "CreditCard", type = SerializeType.List)
	@ProtoBufferField(tag = 5, type = Datatype.MESSAGE, label = Label.REPEATED)
	public ArrayList<CreditCardModel> creditCardList = new ArrayList<CreditCardModel>();


	/**
	 * Matches the realServiceCode set by UsedCardSecondRequest.
	 */
	public UsedCardSecondResponse() {
		realServiceCode = "31003201";
	}

	@Override
	public UsedCardSecondResponse clone() {
		// When ASMUtils.getInterface returns an object for this key, its accessFunc result becomes
		// the clone.
		if(ASMUtils.getInterface("34300b719a9105e9b6d6b428bb0da4c3", 1) != null) {
			return (UsedCardSecondResponse) ASMUtils.getInterface("34300b719a9105e9b6d6b428bb0da4c3", 1).
					accessFunc(1, new Object[]{}, this);
		}
		UsedCardSecondResponse cloneInstance = null;
		try {
			// The shallow copy would share creditCardList with the original, so the next line
			// replaces it.
			cloneInstance = (UsedCardSecondResponse) super.clone();
			cloneInstance.creditCardList = BusinessListUtil.cloneList(this.creditCardList);

		} catch (Exception e) {
			// If cloneList throws, the returned copy still shares creditCardList with the
			// original. If super.clone throws, null is returned.
			e.printStackTrace();
		}
		return cloneInstance;
	}
}
