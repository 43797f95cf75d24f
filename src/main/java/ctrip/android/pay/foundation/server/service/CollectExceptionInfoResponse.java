/*
 * Response bean for an exception report, holding an integer result and an optional message. The
 * constructor sets the service code shared with the request class, and clone returns a handler's
 * copy, a shallow copy, or null on failure.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class CollectExceptionInfoResponse extends CtripBusinessBean implements Cloneable  {
    /**
     * result starts at 0, which the format lists as success. The other listed values are 1 and 2.
     */
    @SerializeField(format = "0 = Success = 成功;1 = Fail = 卡号错误;2=UnSuportBin=不支持此卡Bin;", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    public int result = 0; 

    @SerializeField(format = "", index = 1, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String resultMessage = ""; 


    public CollectExceptionInfoResponse() {
        this.realServiceCode = "31001401";
    }

    @Override
     public CollectExceptionInfoResponse clone () {
        // When a handler is found, the cloning below is skipped.
        if (ASMUtils.getInterface("690ceec55e09a5925a9ca1520c8862f9",1) != null) 
        return (CollectExceptionInfoResponse) ASMUtils.getInterface("690ceec55e09a5925a9ca1520c8862f9",1).accessFunc(1, new Object[]{}, this);
        CollectExceptionInfoResponse _o = null;
     try {
        // Field values are copied as they are, so the copy's resultMessage refers to the same
        // String as the original's.
        _o = (CollectExceptionInfoResponse)super.clone();
        } catch (Exception ex) {
           ex.printStackTrace();
             }
        return _o;
     }
}
