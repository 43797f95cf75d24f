/*
 * Holds a bound wallet's status, balance, pay-type code and a list of detail entries, and each
 * public field carries two annotations that fix its position and type for the two serialized
 * forms. Every field starts non-null: ints at 0, a new PriceType and an empty list. The
 * constructor stamps a fixed service code, and clone gives a copy whose detail list is taken from
 * BusinessListUtil.cloneList.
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
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

/** 
 * 绑定的钱包信息
 * 
 */
public class BindWalletInformationModel extends CtripBusinessBean implements Cloneable
{
  /**
   * In every field here the SerializeField index is one less than the ProtoBufferField tag (0/1,
   * 1/2, 2/3, 3/4). Keep that pairing when adding a field, because the protobuf tag is the number
   * written on the wire and changing an existing one changes the encoding.
   */
  public BindWalletInformationModel()
  {
    // Fixed code string for this bean type, assigned on each construction so every instance made
    // with new carries it.
    this.realServiceCode = "31002001";
  }

  /**
   * 钱包状态，可用，不可用，和是否要做为默认支付方式选中
   * 
   */
  @SerializeField(
      format = "1=可用;2=不可用;4=默认选中", 
      index = 0, length = 0, require = true, 
      serverType = "", 
      type = SerializeType.Int10
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 1, 
    type = Datatype.INT32
    )
  public int walletStatus = 0;
  /**
   * 钱包余额
   * 
   */
  @SerializeField(
      format = "", 
      index = 1, length = 0, require = true, 
      serverType = "", 
      type = SerializeType.Price
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 2, 
    type = Datatype.Price
    )
  public PriceType walletAmount = new PriceType();
  /**
   * 支付方式标识，1礼品卡 2钱包余额
   * 
   */
  @SerializeField(
      format = "1=礼品卡;2=钱包余额;", 
      index = 2, length = 0, require = true, 
      serverType = "", 
      type = SerializeType.Int4
      )
  @ProtoBufferField(
    label = Label.OPTIONAL, 
    tag = 3, 
    type = Datatype.INT32
    )
  public int walletPayType = 0;
  /**
   * 绑定钱包的详细信息列表
   * 
   */
  @SerializeField(
      format = "", 
      index = 3, length = 0, require = true, 
      type = SerializeType.List, 
      serverType = "WalletDetailInformation"
      )
  @ProtoBufferField(
    label = Label.REPEATED, 
    tag = 4, 
    type = Datatype.MESSAGE
    )
  public ArrayList<WalletDetailInformationModel> walletDetailsList = new ArrayList<WalletDetailInformationModel>();

    @Override
    public BindWalletInformationModel clone()
    {
        // When ASMUtils yields an interface for this key, the whole clone is handed to its
        // accessFunc with no arguments and that result is returned as is, skipping the copy below.
        if (ASMUtils.getInterface("a8ad7d93bb5c817bdc2eff976d4a4f30", 1) != null)
            return (BindWalletInformationModel) ASMUtils.getInterface("a8ad7d93bb5c817bdc2eff976d4a4f30", 1).accessFunc(1, new Object[0], this);
    	BindWalletInformationModel mc = null;
    	try{
    		// super.clone supplies the field values. The list is reassigned on the next line,
    		// while walletAmount is left as super.clone set it.
    		mc = (BindWalletInformationModel) super.clone();
    		mc.walletDetailsList = BusinessListUtil.cloneList(this.walletDetailsList);
    	}
    	catch(Exception exc)
    	{
    		// A failure is only printed, so mc stays null and callers receive null rather than an
    		// exception.
    		exc.printStackTrace();
    	}
    	return mc;
    }
}
