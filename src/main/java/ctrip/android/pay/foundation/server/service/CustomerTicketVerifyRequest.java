/*
 * Request bean for a payment password check, holding the version, the platform and the password
 * string. All three fields are required by the framework serializer. The constructor sets the
 * service code shared with CustomerTicketVerifyResponse, and clone copies the bean shallowly or
 * defers to an ASMUtils handler.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class CustomerTicketVerifyRequest extends CtripBusinessBean implements Cloneable  {

    /**
     * 服务基值版本
     */
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int serviceVersion = 0; 

    /**
     * 来自哪个平台
     */
    @SerializeField(format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.INT32)
    public int platform = 0; 

    /**
     * 支付密码
     */
    @SerializeField(format = "yyyyMMdd", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String paymentPassword = ""; 


    /**
     * Construction sets only realServiceCode, so paymentPassword stays empty until it is assigned.
     */
    public CustomerTicketVerifyRequest() {
        this.realServiceCode = "90200401";
    }
    
    @Override
     public CustomerTicketVerifyRequest clone () {
        // A handler returned for this key supplies the clone instead of super.clone.
        if (ASMUtils.getInterface("7e561b01df2664e11cd024934e0104c6",1) != null) 
        return (CustomerTicketVerifyRequest) ASMUtils.getInterface("7e561b01df2664e11cd024934e0104c6",1).accessFunc(1, new Object[]{}, this);
        CustomerTicketVerifyRequest _o = null;
     try {
        // The shallow copy shares the password String with the original instance. On failure the
        // method prints the exception and returns null.
        _o = (CustomerTicketVerifyRequest)super.clone();
        } catch (Exception ex) {
           ex.printStackTrace();
             }
        return _o;
     }
    
}
