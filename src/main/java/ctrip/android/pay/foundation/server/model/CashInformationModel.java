/*
 * Describes a top-up: payment-way, brand, brand-type and channel ID strings, the amount as a
 * PriceType, receiving branch and site ints, and a charge mode that is not required. The format
 * for chargeMode lists hex flags from 0x1 (consumption) to 0x40, so 0x3 = 1 + 2 pairs consumption
 * with pre-authorisation, and 0x10 is 16 in decimal. The first four fields match
 * CashABInformationModel, but this class adds the amount and receive fields and sets its own
 * service code. clone copies through super.clone unless ASMUtils redirects it.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/** 
 * 充值Model
 * 
 */
public class CashInformationModel extends CtripBusinessBean implements Cloneable
{
  /**
   * Each SerializeField index here sits one below its ProtoBufferField tag, running 0 to 7 against
   * tags 1 to 8, so a new field takes the next pair, index 8 with tag 9.
   */
  public CashInformationModel()
  {
    this.realServiceCode = "31000303";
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
   * 充值金额
   * 
   */
  @SerializeField(
      format = "", 
      index = 4, length = 0, require = true, 
      serverType = "", 
      type = SerializeType.Price
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 5, 
    type = Datatype.Price
    )
  public PriceType cashAmount = new PriceType();
  /**
   * 接收分行
   * 
   */
  @SerializeField(
      format = "", 
      index = 5, length = 0, require = true, 
      serverType = "", 
      type = SerializeType.Int10
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 6, 
    type = Datatype.INT32
    )
  public int receiveBranch = 0;
  /**
   * 接收网点
   * 
   */
  @SerializeField(
      format = "", 
      index = 6, length = 0, require = true, 
      serverType = "", 
      type = SerializeType.Int10
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 7, 
    type = Datatype.INT32
    )
  public int receiveSite = 0;
  /**
   * 收费方式
   * 
   */
  @SerializeField(
      format = "0x1：消费；0x2：预授权；0x4：担保到携程；0x8：担保/支付到酒店；0x10：代扣；0x20：鉴权；0x40：伪预授权", 
      index = 7, length = 0, require = false, 
      serverType = "", 
      type = SerializeType.Int10
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 8, 
    type = Datatype.INT32
    )
  public int chargeMode = 0;


    @Override
    public CashInformationModel clone()
    {
        // Delegation to ASMUtils comes first: a non-null interface for this key returns its
        // accessFunc result in place of the local copy.
        if (ASMUtils.getInterface("3b7c4085d663d8f39359d7b25dfc204b", 1) != null)
            return (CashInformationModel) ASMUtils.getInterface("3b7c4085d663d8f39359d7b25dfc204b", 1).accessFunc(1, new Object[0], this);
    	CashInformationModel mc = null;
    	try{
    		// cashAmount is not reassigned after this call, so the returned object keeps whatever
    		// PriceType reference super.clone placed in it.
    		mc = (CashInformationModel) super.clone();
    	}
    	catch(Exception exc)
    	{
    		// Errors are printed and swallowed; mc then stays null and is returned as null.
    		exc.printStackTrace();
    	}
    	return mc;
    }
}
