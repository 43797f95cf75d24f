/*
 * Holds the reply of a service call: a result code, a message and the sigurature string. Each
 * field has two wire mappings, a SerializeField index for the custom format and a protobuf tag one
 * higher. The constructor fixes realServiceCode. clone either hands off to an implementation that
 * ASMUtils supplies or makes a plain copy through super.clone().
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class PaymentThirdPartySignatureSearchResponse extends CtripBusinessBean implements
    Cloneable {

  /**
   * The format text documents 0 as success and 1 as failure, so the default 0 reads as success
   * until a decoded value overwrites it.
   */
  @SerializeField(format = "0 = Success = 成功;1 = Fault =  失败;",index = 0,length = 0,require = true,serverType = "",type = SerializeType.Int4)
  @ProtoBufferField(tag = 1 , label= Label.OPTIONAL , type = Datatype.INT32)
  public int result = 0;

  @SerializeField(format = "",index = 1,length = 0,require = true,serverType = "",type = SerializeType.Dynamic)
  @ProtoBufferField(tag = 2 , label= Label.OPTIONAL , type = Datatype.STRING)
  public String resultMessage = "";

  @SerializeField(format = "",index = 2,length = 0,require = true,serverType = "",type = SerializeType.Dynamic)
  @ProtoBufferField(tag = 3 , label= Label.OPTIONAL , type = Datatype.STRING)
  public String sigurature = "";

  public PaymentThirdPartySignatureSearchResponse(){
    realServiceCode = "31001001";
  }
  @Override
  public PaymentThirdPartySignatureSearchResponse clone(){
    // When ASMUtils.getInterface yields an object for this key, that object's accessFunc produces
    // the clone and nothing below runs.
    if(ASMUtils.getInterface("d9f45b70b4f2718ee708620356e34a6b",1)!=null)
      return (PaymentThirdPartySignatureSearchResponse)ASMUtils.getInterface("d9f45b70b4f2718ee708620356e34a6b",1).accessFunc(1,new Object[0],this);
    try {
      // A failed copy prints the stack trace and falls through to return null, so callers must
      // handle a null clone.
      return (PaymentThirdPartySignatureSearchResponse)super.clone();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
