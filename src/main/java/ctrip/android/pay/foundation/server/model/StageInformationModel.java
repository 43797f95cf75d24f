/*
 * Holds the figures for one instalment option: a key and display texts, the stage count, per-stage
 * and total amounts as PriceType values, a currency code, a status and optional descriptions.
 * Fields map in order to protobuf tags 1 to 13 and SerializeField indexes 0 to 12. The first
 * eleven are required, while termNoSubscript and discountFeeDesc are optional. Amount fields start
 * as fresh PriceType instances and strings start empty, so no field is null after construction.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 分期需要显示的信息
 */
public class StageInformationModel extends CtripBusinessBean implements Cloneable{

    /**
     * Fixes realServiceCode for every instance at creation.
     */
    public StageInformationModel (){
        super();
        this.realServiceCode = "31001102";
    }
    
    /**
     * stageKey, subTitle and subContents are required Dynamic strings; an empty default is still
     * written.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String stageKey = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String subTitle = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String subContents = "";

    /**
     * Required Int10 count of stages; the default is zero.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.INT32)
    @SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    public int stageCount = 0;

    /**
     * The four money fields use the Price type on both the protobuf and the SerializeField side.
     * Each instance creates its own PriceType objects, so no two fields share one object at
     * construction.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.Price)
    @SerializeField(format = "", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Price)
    public PriceType stageRepaymentAmount = new PriceType();

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.Price)
    @SerializeField(format = "", index = 5, length = 0, require = true, serverType = "", type = SerializeType.Price)
    public PriceType stageFee = new PriceType();

    /**
     * Currency of the repayment amounts, written as Code4 rather than Dynamic.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 7, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 6, length = 0, require = true, serverType = "", type = SerializeType.Code4)
    public String repaymentCurrency = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 8, type = ProtoBufferField.Datatype.Price)
    @SerializeField(format = "", index = 7, length = 0, require = true, serverType = "", type = SerializeType.Price)
    public PriceType totalAmount = new PriceType();

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 9, type = ProtoBufferField.Datatype.Price)
    @SerializeField(format = "", index = 8, length = 0, require = true, serverType = "", type = SerializeType.Price)
    public PriceType totalFeeAmount = new PriceType();

    /**
     * Required Int10 status with a default of zero.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 10, type = ProtoBufferField.Datatype.INT32)
    @SerializeField(format = "", index = 9, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    public int status = 0;

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 11, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 10, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String repayDesc = "";

    /**
     * termNoSubscript and discountFeeDesc are the only optional fields in this model.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 12, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 11, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String termNoSubscript = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 13, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 12, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String discountFeeDesc = "";

    /**
     * If ASMUtils supplies a handler for this key, its accessFunc result is returned. Otherwise
     * super.clone() is used, and a thrown exception leads to a printed stack trace and a null
     * return.
     */
    @Override
    public StageInformationModel clone() {
        if(ASMUtils.getInterface("8c0c8dcb5a83b4ca1b3ba34bdb1f0843", 1) != null)
			return (StageInformationModel) ASMUtils.getInterface("8c0c8dcb5a83b4ca1b3ba34bdb1f0843", 1).accessFunc(1, new Object[]{}, this);
		StageInformationModel bean= null;
        try {
            bean = (StageInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


}
