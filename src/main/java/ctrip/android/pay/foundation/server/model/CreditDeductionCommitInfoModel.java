/*
 * Holds one credit-deduction commit entry as a serializable bean with seven public fields. Each
 * field carries two wire descriptions: a positional SerializeField index and type, and a protobuf
 * ProtoBufferField tag and type. The constructor sets the inherited realServiceCode. clone either
 * hands off to an object returned by ASMUtils or falls back to super.clone.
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

public class CreditDeductionCommitInfoModel extends CtripBusinessBean implements Cloneable{
	
    /**
     * Each model in this package fixes its own realServiceCode string in its constructor, and no
     * other member of this class reads or changes it.
     */
    public CreditDeductionCommitInfoModel(){
    	realServiceCode = "31000301";
    }
	
    @SerializeField(index=0,format = "",require = false,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 1,label=Label.OPTIONAL, type = Datatype.STRING)
    public String creditDefuctionPaymentWayID = "";        

    @SerializeField(index=1,format = "",require = false,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 2,label=Label.OPTIONAL, type = Datatype.STRING)
    public String creditDefuctionBrandId = "";        

    @SerializeField(index=2,format = "",require = false,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 3,label=Label.OPTIONAL, type = Datatype.STRING)
    public String creditDefuctionChannelId = "";        

    /**
     * require is true here while the protobuf label stays OPTIONAL. The int starts at 0 and the
     * PriceType below starts as a new instance, so neither is null before a caller fills them.
     */
    @SerializeField(index=3,format = "",require = true,serverType="" , type = SerializeType.Int10,length=0)
    @ProtoBufferField(tag = 4,label=Label.OPTIONAL, type = Datatype.INT32)
    public int creditDefuctionAmout = 0;        

    @SerializeField(index=4,format = "",require = true,serverType="" , type = SerializeType.Price,length=0)
    @ProtoBufferField(tag = 5,label=Label.OPTIONAL, type = Datatype.Price)
    public PriceType creditDefuctionPayAmout = new PriceType();        

    @SerializeField(index=5,format = "",require = true,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 6,label=Label.OPTIONAL, type = Datatype.STRING)
    public String passWord = "";        

    /**
     * The SerializeField index jumps from 5 to 8 while the protobuf tag goes on from 6 to 7, so a
     * new field needs both numbers chosen separately. The format lists flag values 0x1 through
     * 0x40, each a power of two, so modes can be combined, e.g. 0x2|0x10 = 0x12.
     */
    @SerializeField(index=8,format = "0x1：消费；0x2：预授权；0x4：担保到携程；0x8：担保/支付到酒店；0x10：代扣；0x20：鉴权；0x40：伪预授权",require = false,serverType="" , type = SerializeType.Int10,length=0)
    @ProtoBufferField(tag = 7,label=Label.OPTIONAL, type = Datatype.INT32)
    public int chargeMode = 0;        

    @Override
    public CreditDeductionCommitInfoModel clone() { 
    	// When ASMUtils.getInterface returns an object for this method's key and index 1, the code
    	// calls getInterface a second time. It returns that object's accessFunc(1, no arguments,
    	// this) result, cast to this class, and skips the copy below.
    	if (ASMUtils.getInterface("9e7018c437c423da74a867be1959c2bc", 1) != null)
   		 return (CreditDeductionCommitInfoModel)ASMUtils.getInterface("9e7018c437c423da74a867be1959c2bc", 1).accessFunc(1, new Object[0], this);
        // This stays null if super.clone throws, because the catch only prints the trace, so
        // callers may receive null.
        CreditDeductionCommitInfoModel clonedObj = null; 
        try { 
        	clonedObj = (CreditDeductionCommitInfoModel) super.clone();


        } catch (Exception e) { 
            e.printStackTrace(); 
        } 
        return clonedObj; 
    } 
}
