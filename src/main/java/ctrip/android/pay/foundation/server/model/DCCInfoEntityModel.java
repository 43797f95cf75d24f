/*
 * Holds a currency string, a PriceType amount and an exchange string as a serializable bean. All
 * three fields are marked require=true and carry protobuf tags one above their indexes. clone
 * hands off to an ASMUtils-returned object when there is one, otherwise it copies through
 * super.clone.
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

public class DCCInfoEntityModel extends CtripBusinessBean implements Cloneable{
	
    public DCCInfoEntityModel(){
    	realServiceCode = "31000303";
    }
	
    /**
     * The positional types differ per field (Code4, Price, Dynamic), while protobuf sees two
     * STRINGs and one Price.
     */
    @SerializeField(index=0,format = "",require = true,serverType="" , type = SerializeType.Code4,length=0)
    @ProtoBufferField(tag = 1,label=Label.OPTIONAL, type = Datatype.STRING)
    public String dCCCurrency = "";        

    @SerializeField(index=1,format = "",require = true,serverType="" , type = SerializeType.Price,length=0)
    @ProtoBufferField(tag = 2,label=Label.OPTIONAL, type = Datatype.Price)
    public PriceType dCCAmount = new PriceType();        

    /**
     * The exchange value is held as a String, not a PriceType, so any numeric use requires the
     * caller to parse it.
     */
    @SerializeField(index=2,format = "",require = true,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 3,label=Label.OPTIONAL, type = Datatype.STRING)
    public String dCCExchange = "";        

    @Override
    public DCCInfoEntityModel clone() { 
    	if (ASMUtils.getInterface("4fb1b383ce9f46e22aa87e5f24e9cebf", 1) != null)
   		 return (DCCInfoEntityModel)ASMUtils.getInterface("4fb1b383ce9f46e22aa87e5f24e9cebf", 1).accessFunc(1, new Object[0], this);
        // If super.clone throws, the trace is printed and null is returned.
        DCCInfoEntityModel clonedObj = null; 
        try { 
        	clonedObj = (DCCInfoEntityModel) super.clone();


        } catch (Exception e) { 
            e.printStackTrace(); 
        } 
        return clonedObj; 
    } 
}
