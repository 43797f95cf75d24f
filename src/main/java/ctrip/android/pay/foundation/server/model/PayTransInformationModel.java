/*
 * Holds one currency-exchange record for a payment: a transaction type (format "1=DCC，2=EDC"), a
 * currency, the pay amount and the fee as PriceType values, an exchange-rate string and an
 * optional notice text. Each public field carries two wire descriptions that must stay in step, a
 * SerializeField index for the positional format and a ProtoBufferField tag, which in this class
 * is always the index plus one (exchange: index 4, tag 5). Fields start as 0, empty strings or
 * fresh PriceType objects, never null.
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

/**
 * 兑换相关信息
 */
public class PayTransInformationModel extends CtripBusinessBean implements Cloneable{

    /**
     * 交易类型 1=DCC，2=EDC
     */
    @SerializeField(format="1=DCC，2=EDC",index=0,length=0,require=true,serverType="",type=SerializeType.Int4)
    @ProtoBufferField(tag= 1,type = Datatype.INT32,label = Label.OPTIONAL)
    public int transType = 0;

    /**
     * 币种类型
     */
    @SerializeField(format="",index=1,length=0,require=true,serverType="",type=SerializeType.Code4)
    @ProtoBufferField(tag= 2,type = Datatype.STRING,label = Label.OPTIONAL)
    public String currency = "";

    /**
     * 支付金额
     */
    @SerializeField(format="",index=2,length=0,require=true,serverType="",type=SerializeType.Price)
    @ProtoBufferField(tag= 3,type = Datatype.Price,label = Label.OPTIONAL)
    public PriceType amount = new PriceType();

    /**
     * 手续费
     */
    @SerializeField(format="",index=3,length=0,require=true,serverType="",type=SerializeType.Price)
    @ProtoBufferField(tag= 4,type = Datatype.Price,label = Label.OPTIONAL)
    public PriceType feeAmount = new PriceType();

    /**
     * 汇率
     */
    @SerializeField(format="",index=4,length=0,require=true,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 5,type = Datatype.STRING,label = Label.OPTIONAL)
    public String exchange = "";

    /**
     * 提示信息
     */
    @SerializeField(format="",index=5,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 6,type = Datatype.STRING,label = Label.OPTIONAL)
    public String notifyText = "";
    public PayTransInformationModel()
    {
        // The inherited realServiceCode is set at construction, so an instance carries this code
        // before any field is filled.
        this.realServiceCode = "31002201";
    }

    @Override
    public PayTransInformationModel clone() {
        // When ASMUtils returns a handler for this method's key, the copy is made by its
        // accessFunc with no arguments and this instance, and the local body is skipped; the
        // lookup runs twice, once to test and once to call.
        if (ASMUtils.getInterface("1aea8769a18ba344c90333cb99df1346", 1) != null)
            return (PayTransInformationModel) ASMUtils.getInterface("1aea8769a18ba344c90333cb99df1346", 1).accessFunc(1, new Object[0], this);
        PayTransInformationModel model = null;
        try {
            // The result depends on the Cloneable marker on this class; without it super.clone()
            // would throw.
            model = (PayTransInformationModel) super.clone();
        } catch (Exception e) {
            // A failed copy is only logged, so the method then returns null and callers must check
            // for it.
            e.printStackTrace();
        }
        return model;
    }
}
