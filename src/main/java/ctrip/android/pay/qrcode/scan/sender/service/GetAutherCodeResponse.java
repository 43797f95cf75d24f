/*
 * Receives the reply to the service code that GetAutherCodeRequest also uses. It carries an
 * integer result, a sub code, debug and result messages, an auth code and a response code. Fields
 * are matched by SerializeField index or by protobuf tag, and each tag is the index plus one. Only
 * result and resultMessage are marked require=true. Every field starts as 0 or the empty string,
 * so a fresh instance holds no null values. clone defers to an ASMUtils lookup when one exists,
 * and otherwise makes a shallow copy, which is enough because all fields are primitives or
 * Strings.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class GetAutherCodeResponse
  extends CtripBusinessBean
  implements Cloneable
{
  /**
   * result is required at index 0 / tag 1 and defaults to 0. No format note gives meanings for its
   * values.
   */
  @SerializeField(format="", index=0, length=0, require=true, serverType="", type=SerializeType.Int4)
  @ProtoBufferField(label=ProtoBufferField.Label.OPTIONAL, tag=1, type=ProtoBufferField.Datatype.INT32)
  public int result = 0;
  @SerializeField(format="", index=1, length=0, require=false, serverType="", type=SerializeType.Dynamic)
  @ProtoBufferField(label=ProtoBufferField.Label.OPTIONAL, tag=2, type=ProtoBufferField.Datatype.STRING)
  public String subCode = "";
  @SerializeField(format="", index=2, length=0, require=false, serverType="", type=SerializeType.Dynamic)
  @ProtoBufferField(label=ProtoBufferField.Label.OPTIONAL, tag=3, type=ProtoBufferField.Datatype.STRING)
  public String debugMessage = "";
  /**
   * resultMessage is required (require=true) even though it sits after two optional fields. Order
   * comes from index, not from whether a field is required.
   */
  @SerializeField(format="", index=3, length=0, require=true, serverType="", type=SerializeType.Dynamic)
  @ProtoBufferField(label=ProtoBufferField.Label.OPTIONAL, tag=4, type=ProtoBufferField.Datatype.STRING)
  public String resultMessage = "";
  /**
   * authCode is optional (require=false), so it keeps its empty-string default until a decoder or
   * caller sets it.
   */
  @SerializeField(format="", index=4, length=0, require=false, serverType="", type=SerializeType.Dynamic)
  @ProtoBufferField(label=ProtoBufferField.Label.OPTIONAL, tag=5, type=ProtoBufferField.Datatype.STRING)
  public String authCode = "";
  @SerializeField(format="", index=5, length=0, require=false, serverType="", type=SerializeType.Dynamic)
  @ProtoBufferField(label=ProtoBufferField.Label.OPTIONAL, tag=6, type=ProtoBufferField.Datatype.STRING)
  public String respCode = "";
  
  public GetAutherCodeResponse()
  {
    this.realServiceCode = "31001502";
  }
  
  /**
   * The ASMUtils lookup comes first. When it returns an object, its accessFunc result is returned
   * and super.clone is skipped. If super.clone throws, the stack trace is printed and null comes
   * back rather than an exception.
   */
  @Override
  public GetAutherCodeResponse clone()
  {
    if (ASMUtils.getInterface("b59c5e070b85a14ef46aa21aabd644eb", 1) != null) {
      return (GetAutherCodeResponse)ASMUtils.getInterface("b59c5e070b85a14ef46aa21aabd644eb", 1).accessFunc(1, new Object[0], this);
    }
    GetAutherCodeResponse cloned = null;
    try
    {
      cloned = (GetAutherCodeResponse)super.clone();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return cloned;
  }
}
