/*
 * Holds the reply to the verification-code request and uses the same realServiceCode as
 * SendVerifyCodeRequest. It carries only primitives and strings, so clone copies it through
 * super.clone() with no extra list handling. Like the other beans, it returns null if that copy
 * throws.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class SendVerifyCodeResponse extends CtripBusinessBean implements Cloneable {

    public SendVerifyCodeResponse(){
		realServiceCode = "32000301";
	}


	/**
	 * Result code, where 0 is success. The format table lists 1101090 to 1101092 for invalid
	 * request parameters and 1303020 for a network error. It also lists 1403041 when a code was
	 * already requested within 60 seconds, 1403040 when the verification limit is reached for the
	 * day, and 1403042 when sending failed.
	 */
	@SerializeField(
            index = 0,
            format = "0表示成功，错误码参考附录 场景     ErrorCode ResultMessage 说明 "
                    + ";成功     0        suc           支持 "
                    + ";        1101091   请求参数非法    vertype非法 "
                    + ";        1101092                 vertype转换失败 "
                    + ";        1101090                 vertype、RequestFlag组合非法 "
                    + ";内部错误  1303020              系统网络异常，请稍后再试     "
                    + ";处理失败  1403041              验证码60秒内不能重复获取     "
                    + ";         1403040             很抱歉，您的验证次数已达上限，请明天再试!     "
                    + ";         1403042             验证码发送失败，请重试 ",
            require=true,serverType="",length=0,type=SerializeType.Int4)

	@ProtoBufferField(tag = 1,
            type = ProtoBufferField.Datatype.INT32,
            label = ProtoBufferField.Label.OPTIONAL)
	public int resultCode = 0;
	
	/**
	 * Required text paired with resultCode; it defaults to empty.
	 */
	@SerializeField(
            index = 1,
            format = "",
            require=true,serverType="",length=0,type=SerializeType.Dynamic)

	@ProtoBufferField(tag = 2,
            type = ProtoBufferField.Datatype.STRING,
            label = ProtoBufferField.Label.OPTIONAL)
	public String resultMessage = "";
	
	/**
	 * Plain int with no range check here; a reply without this field leaves it at 0.
	 */
	@SerializeField(
            index = 2,
            format = "",
            require=true,serverType="",length=0,type=SerializeType.Int4)

	@ProtoBufferField(tag = 3,
            type = ProtoBufferField.Datatype.INT32,
            label = ProtoBufferField.Label.OPTIONAL)
	public int retryTimes = 0;

	/**
	 * A non-null ASMUtils.getInterface result takes over through accessFunc. Otherwise
	 * super.clone() makes the copy, and null is returned if it throws.
	 */
	@Override
    public SendVerifyCodeResponse clone() {
        if (ASMUtils.getInterface("bbeb5054f3f8e4c7af3bfe822b6d78ee", 1) != null) {
            return (SendVerifyCodeResponse) ASMUtils.getInterface("bbeb5054f3f8e4c7af3bfe822b6d78ee", 1).accessFunc(1, new Object[0], this);
        }
        SendVerifyCodeResponse model = null;
		try {
			model = (SendVerifyCodeResponse) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
}
