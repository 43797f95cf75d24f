/*
 * Carries a travel-ticket payment request: the ticket code, brand id and type, channel id, the
 * ticket kind as a BasicTravelTicketTypeEnum, a password, an optional phone verification code, fee
 * rate, a needs-fee flag, fee amount, total amount and charge mode. The enum field is sent with
 * serverType "BasicTravelTicketType" and the format "1 = X;2 = Y;3 = Z" mapping, and starts as the
 * NULL constant so it is never a null reference. Every ProtoBufferField tag here is its
 * SerializeField index plus one (feeAmount: index 9, tag 10), so a new field needs the next free
 * value in both. ticketID, verifyCode, amount and chargeMode are marked require=false; the other
 * eight fields are required by the positional format. The fee rate, needs-fee flag and charge mode
 * are plain ints that default to 0.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.enumModel.BasicTravelTicketTypeEnum;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * 差旅券请求model
 */
public class PayTravelTicketModel extends CtripBusinessBean implements Cloneable {

    /**
     * 差旅券编码
     */
    @SerializeField(format="",index=0,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 1,type = Datatype.STRING,label = Label.OPTIONAL)
    public String ticketID = "";

    /**
     * 品牌ID
     */
    @SerializeField(format="",index=1,length=0,require=true,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 2,type = Datatype.STRING,label = Label.OPTIONAL)
    public String brandId = "";

    /**
     * 品牌Type
     */
    @SerializeField(format="",index=2,length=0,require=true,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 3,type = Datatype.STRING,label = Label.OPTIONAL)
    public String brandType = "";

    /**
     * 渠道ID
     * */
    @SerializeField(format="",index=3,length=0,require=true,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 4,type = Datatype.STRING,label = Label.OPTIONAL)
    public String channelId = "";

    /**
     * 1 = X = 任我行;2 = Y = 任我游;3 = Z = 任我住
     */
    @SerializeField(format="1 = X = 任我行;2 = Y = 任我游;3 = Z = 任我住",index=4,length=0,require=true,serverType="BasicTravelTicketType",type=SerializeType.Enum)
    @ProtoBufferField(tag= 5,type = Datatype.ENUM,label = Label.OPTIONAL)
    public BasicTravelTicketTypeEnum ticketEType = BasicTravelTicketTypeEnum.NULL;

    /**
     * 密钥
     */
    @SerializeField(format="",index=5,length=0,require=true,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 6,type = Datatype.STRING,label = Label.OPTIONAL)
    public String password = "";

    /**
     * 验证码(手机)
     */
    @SerializeField(format="",index=6,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 7,type = Datatype.STRING,label = Label.OPTIONAL)
    public String verifyCode = "";

    /**
     * 手续费费率
     */
    @SerializeField(format="",index=7,length=0,require=true,serverType="",type=SerializeType.Int10)
    @ProtoBufferField(tag= 8,type = Datatype.INT32,label = Label.OPTIONAL)
    public int feeRate = 0;

    /**
     * 是否需要手续费
     */
    @SerializeField(format="",index=8,length=0,require=true,serverType="",type=SerializeType.Int4)
    @ProtoBufferField(tag= 9,type = Datatype.INT32,label = Label.OPTIONAL)
    public int needFee = 0;

    /**
     * 手续费
     */
    @SerializeField(format="",index=9,length=0,require=true,serverType="",type=SerializeType.Price)
    @ProtoBufferField(tag= 10,type = Datatype.Price,label = Label.OPTIONAL)
    public PriceType feeAmount = new PriceType();

    /**
     * 总的支付金额
     */
    @SerializeField(format=";",index=10,length=0,require=false,serverType="",type=SerializeType.Price)
    @ProtoBufferField(tag= 11,type = Datatype.Price,label = Label.OPTIONAL)
    public PriceType amount = new PriceType();

    /**
     * 计价模型
     */
    @SerializeField(format="",index=11,length=0,require=false,serverType="",type=SerializeType.Int10)
    @ProtoBufferField(tag= 12,type = Datatype.INT32,label = Label.OPTIONAL)
    public int chargeMode = 0;

    /**
     * Creating the object fixes its service code; the same value is set by PointInformationModel,
     * so the two classes share it.
     */
    public PayTravelTicketModel()
    {
        this.realServiceCode = "31000303";
    }

    @Override
    public PayTravelTicketModel clone() {
        // A handler found by ASMUtils under this key takes over the whole copy through
        // accessFunc(1, no args, this); only when none is found does the code fall through to
        // super.clone().
        if (ASMUtils.getInterface("b282530f6f737eef9431f2da7b7882da", 1) != null)
            return (PayTravelTicketModel) ASMUtils.getInterface("b282530f6f737eef9431f2da7b7882da", 1).accessFunc(1, new Object[0], this);
        // Starts as null so that a failed clone below returns null instead of a partial copy.
        PayTravelTicketModel pt = null;
        try {
            // The cast is needed because super.clone() is typed to return the superclass or
            // Object, not this model.
            pt = (PayTravelTicketModel) super.clone();
        } catch (Exception e) {
            // Any exception is printed and swallowed, leaving pt null; callers of clone() get null
            // rather than an exception.
            e.printStackTrace();
        }
        return pt;
    }
}
