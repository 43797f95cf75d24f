/*
 * Carries pre-query values: integer fields for pay category, card info id and scene, plus a string
 * card id. Each field's SerializeField index is one below its protobuf tag. The constructor sets
 * realServiceCode to 31002001, and clone returns an ASMUtils-supplied result when one exists, or
 * else a shallow copy.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class PreQueryInfoModel extends CtripBusinessBean implements Cloneable {

    //1
    @SerializeField(format = "", index = 0, require = false, type = SerializeType.Int10)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int payCategory = 0;

    //2
    @SerializeField(format = "", index = 1, require = false, type = SerializeType.Int10)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int cardInfoId = 0;

    //3
    @SerializeField(format = "", index = 2, require = false, type = SerializeType.Int10)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int scene = 0;

    //4
    @SerializeField(format = "", index = 3, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String sCardInfoId = "";


    public PreQueryInfoModel(){
        realServiceCode = "31002001";
    }
	            
    @Override
    public PreQueryInfoModel clone() {
    	// If ASMUtils yields an interface for this key at slot 1, its accessFunc answer is the
    	// clone.
    	if(ASMUtils.getInterface("d3ec57247651636a5b4f88a128a2684f", 1) != null){
    		return (PreQueryInfoModel) ASMUtils.getInterface("d3ec57247651636a5b4f88a128a2684f",1).accessFunc(1, new Object[0], this);
    	}
        PreQueryInfoModel bean = null;
        // A shallow copy is enough because every field is an int or a String. On failure the trace
        // is printed and null comes back.
        try {
            bean = (PreQueryInfoModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
