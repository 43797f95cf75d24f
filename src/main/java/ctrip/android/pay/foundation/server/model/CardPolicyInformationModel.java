/*
 * Holds a card policy: a type code (1 to 5 in its format, from adding a new credit card to
 * rebinding a card) and two int bitmaps. One bitmap names the inputs the policy needs and the
 * other names the billing-address items that apply. Each bitmap is a sum of the power-of-two flags
 * listed in its format string. For example, cardPolicySubBitMap 49 = 1 + 16 + 32 asks for CVV2,
 * phone and verification code, and billAddressBitMap 96 = 32 + 64 means city and detailed address.
 * All fields default to 0, which means no flags are set.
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
 * 卡策略信息实体
 * 
 */
public class CardPolicyInformationModel extends CtripBusinessBean implements Cloneable
{
  public CardPolicyInformationModel()
  {
    // Fixed service code string for this bean type, assigned on every construction.
    this.realServiceCode = "3100101";
  }

  /**
   * 卡策略类型
   * 
   */
  @SerializeField(
      format = "1=新增信用卡支付;2=曾用卡支付;3=更新信用卡支付;4=更新手机号码;5=重新绑卡支付", 
      index = 0, length = 0, require = true, 
      serverType = "", 
      type = SerializeType.Int4
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 1, 
    type = Datatype.INT32
    )
  public int cardPolicyType = 0;
  /**
   * 卡策略所需信息项位图
   * 
   */
  @SerializeField(
      format = "1 = NeedCVV2 = 需要CVV2验证;2 = NeedName = 需要持卡人名称;4 = NeedCard = 需要证件;8 = NeedCardNumber = 需要证件号码;16 = NeedPhone = 需要手机;32 = NeedVerify = 需要验证码;64 = NeedExpire = 需要有效期;128=NedCardNo=需要卡号;256=CardBankCountry=发卡行国家;512=CardBank=发卡银行;1024=BillAddress=账单地址;2048=Email=需要Email;4096=foreign_phone_no=国际手机号;8192=birthday=需要出生日期;", 
      index = 1, length = 0, require = true, 
      serverType = "", 
      type = SerializeType.Int10
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 2, 
    type = Datatype.INT32
    )
  public int cardPolicySubBitMap = 0;
  /**
   * 账单地址信息
   * 
   */
  @SerializeField(
      format = "1 = ContractPhoneNum = 联系电话;2 = PostNum = 邮编;4 = EMail = 邮箱;8 = Country = 国家;16 = Province = 省/州;32 = City = 城市;64 = Address = 详细地址;128= card_holder =持卡人;256=idcardtype=证件类型;512=idcardno =证件号码;", 
      index = 2, length = 0, require = true, 
      serverType = "", 
      type = SerializeType.Int10
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 3, 
    type = Datatype.INT32
    )
  public int billAddressBitMap = 0;


    @Override
    public CardPolicyInformationModel clone()
    {
        // An interface found for this key replaces the copy below with its accessFunc result.
        if (ASMUtils.getInterface("4afec7f7bfee1d50aef3c684a1e1c2ed", 1) != null)
            return (CardPolicyInformationModel) ASMUtils.getInterface("4afec7f7bfee1d50aef3c684a1e1c2ed", 1).accessFunc(1, new Object[0], this);
    	CardPolicyInformationModel mc = null;
    	try{
    		mc = (CardPolicyInformationModel) super.clone();
    	}
    	catch(Exception exc)
    	{
    		// Exceptions are printed, not rethrown, so the method returns null when copying fails.
    		exc.printStackTrace();
    	}
    	return mc;
    }
}
