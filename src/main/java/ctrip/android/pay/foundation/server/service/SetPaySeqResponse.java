/*
 * Holds the reply to SetPaySeqRequest and mirrors SetPayOrderResponse field for field. It has an
 * int result, an optional subCode, and required resultMessage and debugMessage strings under tags
 * 1 to 4. clone relies on super.clone() alone, since nothing here is a list.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class SetPaySeqResponse extends CtripBusinessBean implements Cloneable {

    public SetPaySeqResponse(){
        realServiceCode = "31002701";
    }

    /**
     * Per the format text, 0 is success and 1 is failure. The default 0 reads as success until a
     * reply overwrites it.
     */
    @SerializeField(
            index = 0,
            format = "0: 成功;1: 失败;;",
            require=true,serverType="",length=0,type=SerializeType.Int4)
    @ProtoBufferField(tag = 1,
            type = ProtoBufferField.Datatype.INT32,
            label = ProtoBufferField.Label.OPTIONAL)
    public int result = 0;
	
    /**
     * Not marked required, so an empty string is what a reply without it leaves behind.
     */
    @SerializeField(
            index = 1,
            format = "",
            require=false,serverType="",length=0,type=SerializeType.Dynamic)
    @ProtoBufferField(tag = 2,
            type = ProtoBufferField.Datatype.STRING,
            label = ProtoBufferField.Label.OPTIONAL)
    public String subCode = "";
	
    /**
     * Required message text under tag 3; it defaults to empty.
     */
    @SerializeField(
            index = 2,
            format = "",
            require=true,serverType="",length=0,type=SerializeType.Dynamic)
    @ProtoBufferField(tag = 3,
            type = ProtoBufferField.Datatype.STRING,
            label = ProtoBufferField.Label.OPTIONAL)
    public String resultMessage = "";
	
    /**
     * Required string under tag 4, separate from resultMessage.
     */
    @SerializeField(
            index = 3,
            format = "",
            require=true,serverType="",length=0,type=SerializeType.Dynamic)
    @ProtoBufferField(tag = 4,
            type = ProtoBufferField.Datatype.STRING,
            label = ProtoBufferField.Label.OPTIONAL)
    public String debugMessage = "";

	/**
	 * A non-null ASMUtils.getInterface result replaces this method through accessFunc. Otherwise a
	 * failed super.clone() is printed and null is returned.
	 */
	@Override
    public SetPaySeqResponse clone() {
        if (ASMUtils.getInterface("173f568a8d95aa097a9227e1d2a0eed5", 1) != null) {
            return (SetPaySeqResponse) ASMUtils.getInterface("173f568a8d95aa097a9227e1d2a0eed5", 1).accessFunc(1, new Object[0], this);
        }
        SetPaySeqResponse model = null;
		try {
			model = (SetPaySeqResponse) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
}
