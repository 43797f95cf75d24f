/*
 * Carries optional extension settings as a serializable bean. They are a free-form extend string,
 * a paySort string, an integer bitmap and an expiry date kept as text, all marked require=false.
 * The constructor sets realServiceCode, and clone hands off to an ASMUtils-returned object when
 * there is one, otherwise it uses super.clone.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class ExtendInormationModel extends CtripBusinessBean implements Cloneable{
	
    public ExtendInormationModel(){
    	realServiceCode = "31000102";
    }
	
    @SerializeField(index=0,format = "",require = false,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 1,label=Label.OPTIONAL, type = Datatype.STRING)
    public String extend = "";        

    @SerializeField(index=1,format = "",require = false,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 2,label=Label.OPTIONAL, type = Datatype.STRING)
    public String paySort = "";        

    /**
     * The format lists seven flags whose values double from 1 to 64, so several can be set at
     * once, e.g. 4|16 = 20. A single flag is tested with a bitwise AND.
     */
    @SerializeField(index=2,format = "1：支持APPLE Pay;2：微信艺龙渠道(H5);4：支持QQ钱包;8：无痕模式;16：QQ营销;32：携程轻量包或安卓工行APP 需屏蔽微信(APP)；;64：微信小程序",require = false,serverType="" , type = SerializeType.Int10,length=0)
    @ProtoBufferField(tag = 3,label=Label.OPTIONAL, type = Datatype.INT32)
    public int extendBitMap = 0;        

    /**
     * It is typed Date for the positional encoding but held as a String and sent to protobuf as
     * STRING. Callers set and read text, and it stays empty until filled.
     */
    @SerializeField(index=3,format = "",require = false,serverType="" , type = SerializeType.Date,length=0)
    @ProtoBufferField(tag = 4,label=Label.OPTIONAL, type = Datatype.STRING)
    public String limitExpireDate = "";        

    @Override
    public ExtendInormationModel clone() { 
    	if (ASMUtils.getInterface("e938e695c7fcff7a1a300466ef41ece1", 1) != null)
   		 return (ExtendInormationModel)ASMUtils.getInterface("e938e695c7fcff7a1a300466ef41ece1", 1).accessFunc(1, new Object[0], this);
        // This stays null if super.clone throws, and the exception is only printed.
        ExtendInormationModel clonedObj = null; 
        try { 
        	clonedObj = (ExtendInormationModel) super.clone();


        } catch (Exception e) { 
            e.printStackTrace(); 
        } 
        return clonedObj; 
    } 
}
