/*
 * Describes a card by a type code, a numeric card ID and a bank code string, all marked require =
 * false for SerializeField, unlike most sibling models. The format for the type code lists 1, 2, 4
 * and 8 for the card kinds. Fields default to 0 and an empty string. clone returns super.clone's
 * result unless ASMUtils supplies a replacement.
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
 * 卡信息实体
 * 
 */
public class CardInformationModel extends CtripBusinessBean implements Cloneable
{
  public CardInformationModel()
  {
    this.realServiceCode = "31001301";
  }

  /**
   * 卡类型
   * 
   */
  @SerializeField(
      format = "1 = CCD = 直连信用卡;2 = CCY = 银联非标准信用卡;4 = DC = 银联储蓄卡;8=ALI=支付宝储蓄卡外列", 
      index = 0, length = 0, require = false, 
      serverType = "", 
      type = SerializeType.Int4
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 1, 
    type = Datatype.INT32
    )
  public int cardType = 0;
  /**
   * 卡ID
   * 
   */
  @SerializeField(
      format = "", 
      index = 1, length = 0, require = false, 
      serverType = "", 
      type = SerializeType.Int4
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 2, 
    type = Datatype.INT32
    )
  public int cardTypeID = 0;
  /**
   * 银行编码
   * 
   */
  @SerializeField(
      format = "", 
      index = 2, length = 0, require = false, 
      serverType = "", 
      type = SerializeType.Dynamic
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 3, 
    type = Datatype.STRING
    )
  public String bankCode = "";


    @Override
    public CardInformationModel clone()
    {
        // This check runs on every call, so an interface installed for this key fully replaces the
        // local copy logic.
        if (ASMUtils.getInterface("50df2d0d823ca595f8bf2d5a42b9fd77", 1) != null)
            return (CardInformationModel) ASMUtils.getInterface("50df2d0d823ca595f8bf2d5a42b9fd77", 1).accessFunc(1, new Object[0], this);
    	CardInformationModel mc = null;
    	try{
    		mc = (CardInformationModel) super.clone();
    	}
    	catch(Exception exc)
    	{
    		// On an exception the stack trace is printed and null is returned, so callers must
    		// handle a null copy.
    		exc.printStackTrace();
    	}
    	return mc;
    }
}
