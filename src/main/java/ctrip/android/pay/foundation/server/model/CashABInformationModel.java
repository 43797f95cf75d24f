/*
 * Models a top-up option identified by payment-way, brand, brand-type and channel ID strings, plus
 * a status code and a charge-mode int that is not required. cashStatus uses the codes in its
 * format: 1 marks the payment way last used successfully, and 2 means a phone verification code is
 * needed. Strings start empty and ints start at 0, so a fresh instance has no null fields. clone
 * either delegates through ASMUtils or returns super.clone's copy.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/** 
 * 充值A&B信息
 * 
 */
public class CashABInformationModel extends CtripBusinessBean implements Cloneable
{
  public CashABInformationModel()
  {
    // Fixed service code string, set whenever an instance is constructed so it travels with the
    // bean.
    this.realServiceCode = "31000101";
  }

  /**
   * 支付方式ID
   * 
   */
  @SerializeField(
      format = "", 
      index = 0, length = 0, require = true, 
      serverType = "", 
      type = SerializeType.Dynamic
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 1, 
    type = Datatype.STRING
    )
  public String paymentWayID = "";
  /**
   * 品牌ID
   * 
   */
  @SerializeField(
      format = "", 
      index = 1, length = 0, require = true, 
      serverType = "", 
      type = SerializeType.Dynamic
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 2, 
    type = Datatype.STRING
    )
  public String brandId = "";
  /**
   * 品牌类型
   * 
   */
  @SerializeField(
      format = "", 
      index = 2, length = 0, require = true, 
      serverType = "", 
      type = SerializeType.Dynamic
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 3, 
    type = Datatype.STRING
    )
  public String brandType = "";
  /**
   * 渠道ID
   * 
   */
  @SerializeField(
      format = "", 
      index = 3, length = 0, require = true, 
      serverType = "", 
      type = SerializeType.Dynamic
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 4, 
    type = Datatype.STRING
    )
  public String channelId = "";
  /**
   * 充值状态
   * 
   */
  @SerializeField(
      format = "1 = LastPayWay=上次成功支付方式;2=NeedVirifyPhoneCode=需要手机验证码验证", 
      index = 4, length = 0, require = true, 
      serverType = "", 
      type = SerializeType.Int4
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 5, 
    type = Datatype.INT32
    )
  public int cashStatus = 0;
  /**
   * 收费方式
   * 
   */
  @SerializeField(
      format = "", 
      index = 5, length = 0, require = false, 
      serverType = "", 
      type = SerializeType.Int10
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 6, 
    type = Datatype.INT32
    )
  public int chargeMode = 0;


    @Override
    public CashABInformationModel clone()
    {
        // This check comes first on each call: when ASMUtils returns an interface for this key,
        // its accessFunc result is the clone and nothing below runs.
        if (ASMUtils.getInterface("94fb5329f8972a67db0d5f1374a975f3", 1) != null)
            return (CashABInformationModel) ASMUtils.getInterface("94fb5329f8972a67db0d5f1374a975f3", 1).accessFunc(1, new Object[0], this);
    	CashABInformationModel mc = null;
    	try{
    		// All fields are Strings or ints, so no member is reassigned after this copy.
    		mc = (CashABInformationModel) super.clone();
    	}
    	catch(Exception exc)
    	{
    		// Any exception is printed and swallowed, which makes null the failure result that
    		// callers must handle.
    		exc.printStackTrace();
    	}
    	return mc;
    }
}
