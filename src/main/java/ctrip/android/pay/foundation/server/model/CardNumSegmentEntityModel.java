/*
 * Represents one card-number range: a start number, an end number and the payment-way ID the range
 * supports, all required string fields that default to empty. The numbers are kept as strings and
 * this class does no range check itself. clone returns a copy or, through ASMUtils, whatever the
 * registered interface produces.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class CardNumSegmentEntityModel extends CtripBusinessBean implements Cloneable
{
  public CardNumSegmentEntityModel()
  {
    // Shares this code string with BlackPaymentWayEntityModel.
    this.realServiceCode = "31000102";
  }

  /**
   * 支持的支付方式ID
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
  public String cNPayMentWayID = "";
  /**
   * 开始卡号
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
  public String startNumber = "";
  /**
   * 结束卡号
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
  public String endNumber = "";


    @Override
    public CardNumSegmentEntityModel clone()
    {
        // When ASMUtils has an interface for this key, its accessFunc result is returned and the
        // local copy never runs.
        if (ASMUtils.getInterface("66c55124a2ac1ae585c09fb3b790bdef", 1) != null)
            return (CardNumSegmentEntityModel) ASMUtils.getInterface("66c55124a2ac1ae585c09fb3b790bdef", 1).accessFunc(1, new Object[0], this);
    	CardNumSegmentEntityModel mc = null;
    	try{
    		// Only String fields exist here, so nothing is reassigned on the copy after this call.
    		mc = (CardNumSegmentEntityModel) super.clone();
    	}
    	catch(Exception exc)
    	{
    		// A failure is printed and swallowed, and null is returned.
    		exc.printStackTrace();
    	}
    	return mc;
    }
}
