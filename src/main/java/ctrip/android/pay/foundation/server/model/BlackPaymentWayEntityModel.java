/*
 * Carries a single payment-way ID string, starting empty, as a serializable bean whose clone can
 * be redirected through ASMUtils.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class BlackPaymentWayEntityModel extends CtripBusinessBean implements Cloneable
{
  public BlackPaymentWayEntityModel()
  {
    // Same code string that CardNumSegmentEntityModel sets.
    this.realServiceCode = "31000102";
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
  public String blackPaymentWayID = "";


    @Override
    public BlackPaymentWayEntityModel clone()
    {
        // A non-null interface for this key takes over cloning entirely, and its accessFunc result
        // is returned.
        if (ASMUtils.getInterface("173be0b69412ecb62939ec4ef2645255", 1) != null)
            return (BlackPaymentWayEntityModel) ASMUtils.getInterface("173be0b69412ecb62939ec4ef2645255", 1).accessFunc(1, new Object[0], this);
    	BlackPaymentWayEntityModel mc = null;
    	try{
    		mc = (BlackPaymentWayEntityModel) super.clone();
    	}
    	catch(Exception exc)
    	{
    		// Failures are swallowed after printing and mc stays null, so a null return means the
    		// copy failed.
    		exc.printStackTrace();
    	}
    	return mc;
    }
}
