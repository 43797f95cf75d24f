/*
 * Holds a credit-deduction offer as a serializable bean of eleven fields: three identifiers, an
 * availability flag, integer amounts and rates, and two PriceType amounts. Indexes 0 to 10 map to
 * protobuf tags 1 to 11, each tag one above its index. The constructor sets realServiceCode. clone
 * hands off to an ASMUtils-returned object when there is one, otherwise it uses super.clone.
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

public class CreditDeductionInfomationModel extends CtripBusinessBean implements Cloneable{
	
    /**
     * This is the same realServiceCode, 31000101, that FinanceExtendPayWayInformationModel sets.
     */
    public CreditDeductionInfomationModel(){
    	realServiceCode = "31000101";
    }
	
    /**
     * The three identifier strings are optional and default to empty. From index 3 on, every field
     * is require=true except chargeMode at index 10.
     */
    @SerializeField(index=0,format = "",require = false,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 1,label=Label.OPTIONAL, type = Datatype.STRING)
    public String brandID = "";        

    @SerializeField(index=1,format = "",require = false,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 2,label=Label.OPTIONAL, type = Datatype.STRING)
    public String channelID = "";        

    @SerializeField(index=2,format = "",require = false,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 3,label=Label.OPTIONAL, type = Datatype.STRING)
    public String paymentWayID = "";        

    /**
     * Starts false, so a bean whose value was never filled reports false here.
     */
    @SerializeField(index=3,format = "",require = true,serverType="" , type = SerializeType.Boolean,length=0)
    @ProtoBufferField(tag = 4,label=Label.OPTIONAL, type = Datatype.BOOL)
    public boolean isAvailable = false;        

    @SerializeField(index=4,format = "",require = true,serverType="" , type = SerializeType.Int10,length=0)
    @ProtoBufferField(tag = 5,label=Label.OPTIONAL, type = Datatype.INT32)
    public int creditAvailableAmout = 0;        

    /**
     * This has the same name and types as creditDefuctionAmout in CreditDeductionCommitInfoModel,
     * but sits at index 5 and tag 6 instead of index 3 and tag 4. Values therefore can't be
     * matched by position between the two classes.
     */
    @SerializeField(index=5,format = "",require = true,serverType="" , type = SerializeType.Int10,length=0)
    @ProtoBufferField(tag = 6,label=Label.OPTIONAL, type = Datatype.INT32)
    public int creditDefuctionAmout = 0;        

    @SerializeField(index=6,format = "",require = true,serverType="" , type = SerializeType.Price,length=0)
    @ProtoBufferField(tag = 7,label=Label.OPTIONAL, type = Datatype.Price)
    public PriceType creditDefuctionPayAmout = new PriceType();        

    @SerializeField(index=7,format = "",require = true,serverType="" , type = SerializeType.Int10,length=0)
    @ProtoBufferField(tag = 8,label=Label.OPTIONAL, type = Datatype.INT32)
    public int creditDefuctionRadix = 0;        

    /**
     * This is a separate PriceType from creditDefuctionPayAmout. Both start as fresh instances, so
     * a new bean never holds null for either.
     */
    @SerializeField(index=8,format = "",require = true,serverType="" , type = SerializeType.Price,length=0)
    @ProtoBufferField(tag = 9,label=Label.OPTIONAL, type = Datatype.Price)
    public PriceType perCreditDefuctionPayAmout = new PriceType();        

    @SerializeField(index=9,format = "",require = true,serverType="" , type = SerializeType.Int10,length=0)
    @ProtoBufferField(tag = 10,label=Label.OPTIONAL, type = Datatype.INT32)
    public int creditDefuctionHighRate = 0;        

    @SerializeField(index=10,format = "",require = false,serverType="" , type = SerializeType.Int10,length=0)
    @ProtoBufferField(tag = 11,label=Label.OPTIONAL, type = Datatype.INT32)
    public int chargeMode = 0;        

    @Override
    public CreditDeductionInfomationModel clone() { 
    	// If getInterface returns an object for this key and index 1, its accessFunc(1, no
    	// arguments, this) result is returned and super.clone is never reached.
    	if (ASMUtils.getInterface("ae6499933aad670eca702c6915ec89b5", 1) != null)
   		 return (CreditDeductionInfomationModel)ASMUtils.getInterface("ae6499933aad670eca702c6915ec89b5", 1).accessFunc(1, new Object[0], this);
        // This stays null only when super.clone throws, since the catch just prints the trace and
        // null is returned.
        CreditDeductionInfomationModel clonedObj = null; 
        try { 
        	clonedObj = (CreditDeductionInfomationModel) super.clone();


        } catch (Exception e) { 
            e.printStackTrace(); 
        } 
        return clonedObj; 
    } 
}
