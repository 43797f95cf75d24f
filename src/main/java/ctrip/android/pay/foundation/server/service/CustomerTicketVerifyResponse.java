/*
 * Response bean for a payment password check, holding a boolean result, a numeric resultCode and a
 * message, all required by the framework serializer. resultCode separates outcomes that the
 * boolean cannot: per its format, 2 means the payment password is locked and 3 that it is
 * incorrect. clone makes a shallow copy or defers to an ASMUtils handler.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class CustomerTicketVerifyResponse extends CtripBusinessBean implements Cloneable  {

    /**
     * 结果
     */
    @SerializeField(format = "true 成功;false 失败;", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Boolean)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.BOOL)
    public boolean result = false; 

    /**
     * 结果代码
     */
    @SerializeField(format = "0 = Success = 成功;1 = Fault = 失败;2 = Locked =支付密码锁定;3=VerifyFail=支付密码不正确", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.INT32)
    public int resultCode = 0; 

    /**
     * 结果描述
     */
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String resultMessage = ""; 


    /**
     * This is the same service code the request class sets.
     */
    public CustomerTicketVerifyResponse() {
        this.realServiceCode = "90200401";
    }
    
    @Override
     public CustomerTicketVerifyResponse clone () {
        // A non-null handler from this lookup produces the clone, and the code below is skipped.
        if (ASMUtils.getInterface("8ed2b365afc7371549ac3e38f09d31ab",1) != null) 
        return (CustomerTicketVerifyResponse) ASMUtils.getInterface("8ed2b365afc7371549ac3e38f09d31ab",1).accessFunc(1, new Object[]{}, this);
        CustomerTicketVerifyResponse _o = null;
     try {
        // Because every declared field is a primitive or a String, the shallow copy shares no
        // state that can change. Any exception yields a printed stack trace and a null return.
        _o = (CustomerTicketVerifyResponse)super.clone();
        } catch (Exception ex) {
           ex.printStackTrace();
             }
        return _o;
     }
    
}
