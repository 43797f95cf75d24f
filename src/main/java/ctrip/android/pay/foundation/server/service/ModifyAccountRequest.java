/*
 * Builds the request for service code 32000104, an account change selected by requestType and
 * carrying versions, location, codes, passwords, a nested TouchPayInfoWalletModel and rmsToken.
 * Required fields are serviceVersion, platform, requestType and newInfo; the rest are optional.
 * Several fields are marked in their comments as not to be sent, yet they default to "" or an
 * empty object. clone copies the bean shallowly and then replaces the nested model with its own
 * clone.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.TouchPayInfoWalletModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class ModifyAccountRequest extends CtripBusinessBean implements Cloneable{

    public ModifyAccountRequest()  {
        // This code differs from the 3100xxxx codes of the other beans in this document.
        this.realServiceCode = "32000104";
    }

	/**
	前端版本号，格式如：7.12
	*/
	@SerializeField(format ="前端版本号，格式如：7.12",index = 0,length = 0,require = true,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String serviceVersion="";

	/**
	1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WP_Native;7=WP_Hybrid;8=CRN_IOS;9=CRN_Android;20=online;
	*/
	@SerializeField(format ="1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WP_Native;7=WP_Hybrid;8=CRN_IOS;9=CRN_Android;20=online;",index = 1,length = 0,require = true,serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag=2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int platform=0;

	/**
	Geo经度
	*/
	@SerializeField(format ="",index = 2,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String longitude="";

	/**
	Geo纬度
	*/
	@SerializeField(format ="",index = 3,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String latitude="";

	/**
	25：设置支付密码(提供手机验证码) 
	*/
	@SerializeField(format ="25：设置支付密码(提供手机验证码) ",index = 4,length = 0,require = true,serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag=5, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int requestType=0;

	/**
	不传
	*/
	@SerializeField(format ="不传",index = 5,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=6, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String originalInfo="";

	/**
	手机号码；（BASE64加密）必填，
	*/
	@SerializeField(format ="手机号码；（BASE64加密）必填，",index = 6,length = 0,require = true,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=7, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String newInfo="";

	/**
	不传
	*/
	@SerializeField(format ="不传",index = 7,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=8, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String oriVerCode="";

	/**
	N 短信验证码，;如果银行卡有手机号，由于不需要获取短信验证码，这时传空;
	*/
	@SerializeField(format ="N 短信验证码，;如果银行卡有手机号，由于不需要获取短信验证码，这时传空;",index = 8,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=9, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String newVerCode="";

	/**
	支付密码，（BASE64加密）
	*/
	@SerializeField(format ="支付密码，（BASE64加密）",index = 9,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=10, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String paymentPassword="";

	/**
	不传
	*/
	@SerializeField(format ="不传",index = 10,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=11, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String loginPassword="";

	/**
	不传
	*/
	@SerializeField(format ="不传",index = 11,length = 0,require = false,serverType = "TouchPayInfoWallet", type = SerializeType.NullableClass)
	@ProtoBufferField(tag=12, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
	public TouchPayInfoWalletModel touchPayInfoModel=new TouchPayInfoWalletModel();

	/**
	 * rmsToken is the last field, under index 12 and tag 13, and it is optional.
	 */
	@SerializeField(format ="",index = 12,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=13, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String rmsToken="";
	
	@Override
	public ModifyAccountRequest clone() {
		if (ASMUtils.getInterface("057d672232ce28a8b640b163d1f6c66e", 1) != null) {
			// A non-null getInterface result for this key returns through accessFunc and skips the
			// copy below.
			return (ModifyAccountRequest) ASMUtils.getInterface("057d672232ce28a8b640b163d1f6c66e", 1).accessFunc(1, new Object[]{}, this);
		}

		ModifyAccountRequest obj = null;
		try
		{
			obj = (ModifyAccountRequest)super.clone();
			// The null check matters because the field can be set to null. The nested model is
			// cloned so that changes to the copy's model leave the original untouched. If it is
			// null, the copy keeps the null taken from super.clone.
			if(touchPayInfoModel!=null)
				obj.touchPayInfoModel = this.touchPayInfoModel.clone();
		}
		catch(Exception e)
		{
			// Failures are printed only. The method returns null, or a copy that still shares the
			// nested model if its clone threw.
			e.printStackTrace();
		}
		return obj;
	}
}
