/*
 * Describes one finance-extension payment way as a serializable bean. It holds brand, channel and
 * payment-way identifiers, four PriceType balances, a status bitmap, discount keys, a list of
 * FncCouponInfoModel coupons and several text fields. Each field is annotated for both the
 * positional SerializeField encoding and protobuf, with the coupon list as a repeated message. The
 * constructor sets realServiceCode. clone differs from the other models here by putting the result
 * of BusinessListUtil.cloneList into the copy's coupon list.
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
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class FinanceExtendPayWayInformationModel extends CtripBusinessBean implements Cloneable{
	
    public FinanceExtendPayWayInformationModel(){
    	// This is the same realServiceCode, 31000101, that CreditDeductionInfomationModel sets.
    	realServiceCode = "31000101";
    }
	
    @SerializeField(index=0,format = "",require = true,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 1,label=Label.OPTIONAL, type = Datatype.STRING)
    public String brandId = "";        

    @SerializeField(index=1,format = "",require = true,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 2,label=Label.OPTIONAL, type = Datatype.STRING)
    public String brandType = "";        

    @SerializeField(index=2,format = "",require = true,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 3,label=Label.OPTIONAL, type = Datatype.STRING)
    public String channelId = "";        

    @SerializeField(index=3,format = "",require = true,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 4,label=Label.OPTIONAL, type = Datatype.STRING)
    public String paymentWayID = "";        

    /**
     * canUsedBalance is the only optional balance; totalBalance, frozenBalance and
     * useMinLimitBalance are required. All four start as new PriceType instances.
     */
    @SerializeField(index=4,format = "",require = false,serverType="" , type = SerializeType.Price,length=0)
    @ProtoBufferField(tag = 5,label=Label.OPTIONAL, type = Datatype.Price)
    public PriceType canUsedBalance = new PriceType();        

    @SerializeField(index=5,format = "",require = true,serverType="" , type = SerializeType.Price,length=0)
    @ProtoBufferField(tag = 6,label=Label.OPTIONAL, type = Datatype.Price)
    public PriceType totalBalance = new PriceType();        

    @SerializeField(index=6,format = "",require = true,serverType="" , type = SerializeType.Price,length=0)
    @ProtoBufferField(tag = 7,label=Label.OPTIONAL, type = Datatype.Price)
    public PriceType frozenBalance = new PriceType();        

    @SerializeField(index=7,format = "",require = true,serverType="" , type = SerializeType.Price,length=0)
    @ProtoBufferField(tag = 8,label=Label.OPTIONAL, type = Datatype.Price)
    public PriceType useMinLimitBalance = new PriceType();        

    @SerializeField(index=8,format = "",require = false,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 9,label=Label.OPTIONAL, type = Datatype.STRING)
    public String fncExPaySwitchTxt = "";        

    /**
     * status uses Int4 rather than Int10 for the positional encoding. The format lists flags 1, 2,
     * 4, 8 and 16 (opened, unavailable, under maintenance, last successful payment way, user who
     * can activate). States therefore combine, e.g. 1|8 = 9 for a way that is opened and was also
     * last used.
     */
    @SerializeField(index=9,format = "1=已开通 2=不可用 4=维护中 8=上次成功支付方式 16=可激活用户",require = true,serverType="" , type = SerializeType.Int4,length=0)
    @ProtoBufferField(tag = 10,label=Label.OPTIONAL, type = Datatype.INT32)
    public int status = 0;        

    @SerializeField(index=10,format = "",require = false,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 11,label=Label.OPTIONAL, type = Datatype.STRING)
    public String supportedDiscountKeys = "";        

    /**
     * serverType names CouponInfo as the element type for the positional list encoding, while
     * protobuf treats it as a REPEATED MESSAGE. It starts as an empty list, not null.
     */
    @SerializeField(index=11,format = "",require = false,serverType="CouponInfo" , type = SerializeType.List,length=0)
    @ProtoBufferField(tag = 12,label=Label.REPEATED, type = Datatype.MESSAGE)
    public ArrayList<FncCouponInfoModel> couponInfoList = new ArrayList<FncCouponInfoModel>();        

    @SerializeField(index=12,format = "",require = false,serverType="" , type = SerializeType.Int10,length=0)
    @ProtoBufferField(tag = 13,label=Label.OPTIONAL, type = Datatype.INT32)
    public int chargeMode = 0;        

    @SerializeField(index=13,format = "",require = false,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 14,label=Label.OPTIONAL, type = Datatype.STRING)
    public String overDraftText = "";        

    @SerializeField(index=14,format = "",require = false,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 15,label=Label.OPTIONAL, type = Datatype.STRING)
    public String sheepFlockEffectText = "";        

    /**
     * The SerializeField index jumps from 14 to 17 while the protobuf tag goes on from 15 to 16.
     * Indexes 15 and 16 are unused in this class, and a new field needs both numbers chosen
     * separately.
     */
    @SerializeField(index=17,format = "",require = false,serverType="" , type = SerializeType.Dynamic,length=0)
    @ProtoBufferField(tag = 16,label=Label.OPTIONAL, type = Datatype.STRING)
    public String realSource = "";        

    @Override
    public FinanceExtendPayWayInformationModel clone() { 
    	if (ASMUtils.getInterface("8cb6c9bc542095677d4b39567d6c11ae", 1) != null)
   		 return (FinanceExtendPayWayInformationModel)ASMUtils.getInterface("8cb6c9bc542095677d4b39567d6c11ae", 1).accessFunc(1, new Object[0], this);
        // This stays null only if super.clone throws. If super.clone succeeds but cloneList
        // throws, the copy is still returned with whatever list super.clone left in it.
        FinanceExtendPayWayInformationModel clonedObj = null; 
        try { 
        	clonedObj = (FinanceExtendPayWayInformationModel) super.clone();

        	// Sets the copy's list field to BusinessListUtil.cloneList of this instance's list.
        	// None of the PriceType fields gets a matching step.
        	clonedObj.couponInfoList = BusinessListUtil.cloneList(couponInfoList);

        } catch (Exception e) { 
            e.printStackTrace(); 
        } 
        return clonedObj; 
    } 
}
