/*
 * Holds the reply to a send-verification-code call as a serializable bean. The constructor stamps
 * the service code. Each public field carries a SerializeField index and a ProtoBufferField tag
 * one higher than that index. clone produces a separate copy. Strings default to empty and the
 * discount list to an empty ArrayList, so a freshly built instance has no null fields.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class SendVerificationCodeResponse extends CtripBusinessBean implements Cloneable {

    /**
     * Sets the inherited realServiceCode to a fixed value that does not depend on any field.
     */
    public SendVerificationCodeResponse(){
        realServiceCode = "31001601";
    }

    /**
     * Status code. Per the format text: 0 is success, 1 is failure and 2 is a card number and card
     * type mismatch. 3 means no SMS verification is needed and 4 means a 60-second countdown is
     * required. 31 through 35 describe discount outcomes such as a usage limit reached, the
     * campaign ended or stock exhausted.
     */
    @SerializeField(
            index = 0,
            format = "0 = Success = 成功;1 = Fail = 失败;2=NotFit=卡号和卡种不一致;3=不需要短信验证;4=需要60s倒计时;31=卡不满足当前优惠;32=达到优惠次数上限;33=活动结束;34=超出库存;35=有可用活动",
            require=true,serverType="",length=0,type=SerializeType.Int4)
    @ProtoBufferField(tag = 1,
            type = ProtoBufferField.Datatype.INT32,
            label = ProtoBufferField.Label.OPTIONAL)
    public int result = 0;
	
    @SerializeField(
            index = 1,
            format = "",
            require=false,serverType="",length=0,type=SerializeType.Dynamic)
    @ProtoBufferField(tag = 2,
            type = ProtoBufferField.Datatype.STRING,
            label = ProtoBufferField.Label.OPTIONAL)
    public String subCode = "";
	
    @SerializeField(
            index = 2,
            format = "",
            require=false,serverType="",length=0,type=SerializeType.Dynamic)
    @ProtoBufferField(tag = 3,
            type = ProtoBufferField.Datatype.STRING,
            label = ProtoBufferField.Label.OPTIONAL)
    public String resultMessage = "";
	
    /**
     * Required. Per the format text it is a globally unique ID generated when the SMS is sent and
     * later used for bill payment.
     */
    @SerializeField(
            index = 3,
            format = "全局唯一标识(WCS发送短信生成的ReferenceID,用于bill单支付)",
            require=true,serverType="",length=0,type=SerializeType.Dynamic)
    @ProtoBufferField(tag = 4,
            type = ProtoBufferField.Datatype.STRING,
            label = ProtoBufferField.Label.OPTIONAL)
    public String referenceID = "";
	
    /**
     * SerializeField learns the element type from serverType, while protobuf treats tag 5 as a
     * repeated message. clone replaces this list separately from the other fields.
     */
    @SerializeField(
            index = 4,
            format = "",
            require=false,serverType="PDiscountInformation",length=0,type=SerializeType.List)
    @ProtoBufferField(tag = 5,
            type = ProtoBufferField.Datatype.MESSAGE,
            label = ProtoBufferField.Label.REPEATED)
    public ArrayList<PDiscountInformationModel> pDiscountInfoList = new ArrayList<PDiscountInformationModel>();
	
	@SerializeField(
            index = 5,
            format = "银行电话号码",
            require=false,serverType="",length=0,type=SerializeType.Dynamic)
    @ProtoBufferField(tag = 6,
            type = ProtoBufferField.Datatype.STRING,
            label = ProtoBufferField.Label.OPTIONAL)
    public String bankPhoneNo = "";

    @SerializeField(
            index = 6,
            format = "银行电话号码",
            require=false,serverType="",length=0,type=SerializeType.Dynamic)
    @ProtoBufferField(tag = 7,
            type = ProtoBufferField.Datatype.INT32,
            label = ProtoBufferField.Label.OPTIONAL)
    public int vCodeStatus = 0;

	/**
	 * Returns a copy or null. If super.clone() throws, the exception is printed and null comes
	 * back, so callers must check the result.
	 */
	@Override
    public SendVerificationCodeResponse clone() {
        // When ASMUtils.getInterface yields a non-null object for this key, the whole method is
        // delegated to its accessFunc and the code below never runs. The lookup is made twice:
        // once to test and once to call.
        if (ASMUtils.getInterface("099ec3dca79669c750992249df06e3c7", 1) != null) {
            return (SendVerificationCodeResponse) ASMUtils.getInterface("099ec3dca79669c750992249df06e3c7", 1).accessFunc(1, new Object[0], this);
        }
        SendVerificationCodeResponse model = null;
		try {
			model = (SendVerificationCodeResponse) super.clone();
            // Reassigns the discount list from BusinessListUtil.cloneList, so the copy's list
            // comes from that call. If cloneList throws, the exception is printed and the
            // super.clone() copy is still returned with the list reference it already held.
            model.pDiscountInfoList = BusinessListUtil.cloneList(pDiscountInfoList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
}
