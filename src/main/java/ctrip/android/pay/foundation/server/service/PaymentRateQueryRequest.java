/*
 * Holds the request for a payment rate query built from a card payment. It carries the request id,
 * pay token, card details, amount, currency, order id and a foreign-card charge value, plus brand
 * and channel ids and cardholder identity data. Fields are serialized in index order with protobuf
 * tags one higher; only requestId, payToken, cardAmout, currency, orderID and foreignCardCharge
 * are marked required. The constructor sets the service code, and clone prefers an
 * ASMUtils-supplied copy over super.clone.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class PaymentRateQueryRequest extends CtripBusinessBean implements Cloneable {

    /**
     * The format text labels this field as the payment request id.
     */
    @SerializeField(index = 0, require = true, type = SerializeType.Dynamic,
            format = "支付请求ID")
    @ProtoBufferField(label = Label.OPTIONAL, tag = 1, type = Datatype.STRING)
    public String  requestId = "";

    @SerializeField(index = 1, require = true, type = SerializeType.Dynamic)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 2, type = Datatype.STRING)
    public String  payToken = "";

    /**
     * Optional numeric card record id, sent as Int10 and INT32; sCardInfoId at index 17 is a
     * separate string field.
     */
    @SerializeField(index = 2, require = false, type = SerializeType.Int10)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 3, type = Datatype.INT32)
    public int  cardInfoId = 0;

    /**
     * Required amount, initialized to a new PriceType so it is not null by default.
     */
    @SerializeField(index = 3, require = true, type = SerializeType.Price)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 4, type = Datatype.Price)
    public PriceType  cardAmout = new PriceType();

    @SerializeField(index = 4, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 5, type = Datatype.STRING)
    public String  cardNumber = "";

    /**
     * Typed as a Date in the indexed form but sent as a plain string in protobuf.
     */
    @SerializeField(index = 5, require = false, type = SerializeType.Date)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 6, type = Datatype.STRING)
    public String  expireDate = "";

    /**
     * Code4 in the indexed form and a string in protobuf, the same pairing that currency uses.
     */
    @SerializeField(index = 6, require = false, type = SerializeType.Code4)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 7, type = Datatype.STRING)
    public String  cVV2 = "";

    @SerializeField(index = 7, require = true, type = SerializeType.Code4)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 8, type = Datatype.STRING)
    public String  currency = "";

    @SerializeField(index = 8, require = true, type = SerializeType.Int20)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 9, type = Datatype.INT64)
    public long  orderID = 0;

    /**
     * Required integer, sent as Int10 and INT32, defaulting to 0.
     */
    @SerializeField(index = 9, require = true, type = SerializeType.Int10)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 10, type = Datatype.INT32)
    public int  foreignCardCharge = 0;

    @SerializeField(index = 10, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 11, type = Datatype.STRING)
    public String  brandId = "";

    @SerializeField(index = 11, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 12, type = Datatype.STRING)
    public String  brandType = "";

    @SerializeField(index = 12, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 13, type = Datatype.STRING)
    public String  channelId = "";

    @SerializeField(index = 13, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 14, type = Datatype.STRING)
    public String  cardHolder = "";

    /**
     * Identity document code from the format list, for example 1 for a resident ID card or 2 for a
     * passport; the default 0 is not listed.
     */
    @SerializeField(index = 14, require = false, type = SerializeType.Int4,
            format = "1 = 身份证 ;2 = 护照;" +
                    "4 = 军人证;7 = 回乡证;8 = 台胞证;10 = 港澳通行证;11 = 国际海员证 ;20 = 外国人永久居留证;22 = 台湾通行证;23 = 士兵证;24 = 临时身份证;25 = 户口簿;26 = 警官证;21 = 旅行证;27 = 出生证明 ;99 = 其他")
    @ProtoBufferField(label = Label.OPTIONAL, tag = 15, type = Datatype.INT32)
    public int  iDCardType = 0;

    @SerializeField(index = 15, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 16, type = Datatype.STRING)
    public String  iDCardNumber = "";

    @SerializeField(index = 16, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 17, type = Datatype.STRING)
    public String  mobilephone = "";

    /**
     * A string card info id at the last index, 17, kept apart from the numeric cardInfoId at index
     * 2.
     */
    @SerializeField(index = 17, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 18, type = Datatype.STRING)
    public String  sCardInfoId = "";


    public PaymentRateQueryRequest() {
        this.realServiceCode = "31102201";
    }

    @Override
    public PaymentRateQueryRequest clone() {
        // A non-null ASMUtils interface for this key returns the copy from accessFunc, and
        // super.clone is skipped.
        if (ASMUtils.getInterface("580abc5813b8a5dfd1e742bd6540657a", 1) != null) {
            return (PaymentRateQueryRequest) ASMUtils.getInterface("580abc5813b8a5dfd1e742bd6540657a", 1).accessFunc(1, new Object[]{}, this);
        }

        PaymentRateQueryRequest o = null;
        try {
            // An exception here is printed and swallowed, leaving null as the return value.
            o = (PaymentRateQueryRequest)super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }
}
