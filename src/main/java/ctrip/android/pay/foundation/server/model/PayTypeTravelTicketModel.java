/*
 * Describes one entry in a list of travel tickets offered for payment: its code, brand id and
 * type, channel id, face value and available amount as PriceType, the ticket kind as a
 * BasicTravelTicketTypeEnum, two status ints, fee rate, a needs-fee flag, expiry date and charge
 * mode. ticketStatus follows the format "0=可用;1=不可用", and travelTicketStatus uses 2 to mean a
 * phone verification code is needed. The enum format here lists a fourth kind, 4 = L, beyond the
 * three in PayTravelTicketModel, and expireDate is declared SerializeType.DateTime for the
 * positional format but travels as a STRING in protobuf. Each protobuf tag equals the
 * SerializeField index plus one (expireDate: index 11, tag 12). Only chargeMode is optional; the
 * other twelve fields are required by the positional format.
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
 * 差旅券列表model
*/
public class PayTypeTravelTicketModel extends CtripBusinessBean implements Cloneable {

    /**
     * 差旅券编码
     */
    @SerializeField(format="",index=0,length=0,require=true,serverType="",type=SerializeType.Dynamic)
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
     * 票面金额
     */
    @SerializeField(format="",index=4,length=0,require=true,serverType="",type=SerializeType.Price)
    @ProtoBufferField(tag= 5,type = Datatype.Price,label = Label.OPTIONAL)
    public PriceType faceValue = new PriceType();

    /**
     * 可用金额
     */
    @SerializeField(format="",index=5,length=0,require=true,serverType="",type=SerializeType.Price)
    @ProtoBufferField(tag= 6,type = Datatype.Price,label = Label.OPTIONAL)
    public PriceType availableAmount = new PriceType();

    /**
     * 1 = X = 任我行;2 = Y = 任我游;3 = Z = 任我住;4 = L =疗休养
     */
    @SerializeField(format="1 = X = 任我行;2 = Y = 任我游;3 = Z = 任我住;4 = L =疗休养",index=6,length=0,require=true,serverType="BasicTravelTicketType",type=SerializeType.Enum)
    @ProtoBufferField(tag= 7,type = Datatype.ENUM,label = Label.OPTIONAL)
    public BasicTravelTicketTypeEnum ticketEType = BasicTravelTicketTypeEnum.NULL;

    /**
     * 差旅券状态（0可用，1不可用）
     */
    @SerializeField(format="0=可用;1=不可用",index=7,length=0,require=true,serverType="",type=SerializeType.Int4)
    @ProtoBufferField(tag= 8,type = Datatype.INT32,label = Label.OPTIONAL)
    public int ticketStatus = 0;

    /**
     * 2=NeedVirifyPhoneCode
     */
    @SerializeField(format="2=NeedVirifyPhoneCode=需要手机验证码验证",index=8,length=0,require=true,serverType="",type=SerializeType.Int4)
    @ProtoBufferField(tag= 9,type = Datatype.INT32,label = Label.OPTIONAL)
    public int travelTicketStatus = 0;

    /**
     * 手续费费率
     */
    @SerializeField(format="",index=9,length=0,require=true,serverType="",type=SerializeType.Int10)
    @ProtoBufferField(tag= 10,type = Datatype.INT32,label = Label.OPTIONAL)
    public int feeRate = 0;

    /**
     * 是否需要手续费
     */
    @SerializeField(format="",index=10,length=0,require=true,serverType="",type=SerializeType.Int4)
    @ProtoBufferField(tag= 11,type = Datatype.INT32,label = Label.OPTIONAL)
    public int needFee = 0;

    /**
     * 差旅券到期时间
     */
    @SerializeField(format="",index=11,length=0,require=true,serverType="",type=SerializeType.DateTime)
    @ProtoBufferField(tag= 12,type = Datatype.STRING,label = Label.OPTIONAL)
    public String expireDate = "";

    /**
     * 计价模型
     */
    @SerializeField(format="",index=12,length=0,require=false,serverType="",type=SerializeType.Int10)
    @ProtoBufferField(tag= 13,type = Datatype.INT32,label = Label.OPTIONAL)
    public int chargeMode = 0;

    /**
     * Assigns the service code inherited from the superclass, so every list entry reports it from
     * construction onward.
     */
    public PayTypeTravelTicketModel()
    {
        this.realServiceCode = "31000101";
    }

    @Override
    public PayTypeTravelTicketModel clone() {
        // If ASMUtils supplies a handler for this key, the method returns whatever its accessFunc
        // yields for this instance and the code below does not run.
        if (ASMUtils.getInterface("3b930a250f52e2501ef0f7ab1f61ee51", 1) != null)
            return (PayTypeTravelTicketModel) ASMUtils.getInterface("3b930a250f52e2501ef0f7ab1f61ee51", 1).accessFunc(1, new Object[0], this);
        // Kept null until the copy succeeds, so the return below yields null when cloning fails.
        PayTypeTravelTicketModel pt = null;
        try {
            // The copy works only because the class declares Cloneable; the cast narrows the
            // superclass result to this model.
            pt = (PayTypeTravelTicketModel) super.clone();
        } catch (Exception e) {
            // The failure is printed and then ignored, so a caller that cannot accept null must
            // check the returned value.
            e.printStackTrace();
        }
        return pt;
    }
}
