/*
 * Holds the data for one payment-way submission as a bean with brand, channel and payment-way
 * identifiers, PriceType amounts, currency codes, password and verification code, stage key, count
 * and amounts, a list of FncCouponInfoModel coupons, and contract contact fields. Each field
 * carries two annotations, a SerializeField index for the legacy serializer and a protobuf tag
 * that is always that index plus one, so both encodings list the fields in the same order. Fields
 * start as empty strings, zero, or new empty objects instead of null. clone copies the bean and
 * then replaces couponInfoList with the list that BusinessListUtil.cloneList returns.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class FinanceExtendPayWaySubInformationModel extends CtripBusinessBean implements Cloneable{
    public FinanceExtendPayWaySubInformationModel() {
        // The constructor sets realServiceCode to the same code that
        // FncCouponResultInformationModel and GuaranteeCommitInformationModel also set, while
        // FncCouponInfoModel sets a different one.
        this.realServiceCode = "31000303";
    }

    /**
     * Indexes run from 0 to 22 with no gaps, and each protobuf tag is the index plus one, so a new
     * field should take index 23 and tag 24 to keep both orders aligned.
     */
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String brandId = "";
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String brandType = "";
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String channelId = "";
    @SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
    public String paymentWayID = "";
    /**
     * canUsedBalance is the only optional Price field, while payAmount, stageRepaymentAmount and
     * stageFee are required; each starts as a new PriceType, so it is non-null until something
     * assigns it.
     */
    @SerializeField(format = "", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Price)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.Price)
    public PriceType canUsedBalance = new PriceType();
    /**
     * The legacy serializer treats this field as Code4, but protobuf carries it as a plain STRING;
     * repaymentCurrency uses the same pair.
     */
    @SerializeField(format = "", index = 5, length = 0, require = true, serverType = "", type = SerializeType.Code4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.STRING)
    public String payCurrency = "";
    @SerializeField(format = "", index = 6, length = 0, require = true, serverType = "", type = SerializeType.Price)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 7, type = ProtoBufferField.Datatype.Price)
    public PriceType payAmount = new PriceType();
    @SerializeField(format = "", index = 7, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 8, type = ProtoBufferField.Datatype.STRING)
    public String passWord = "";
    @SerializeField(format = "", index = 8, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 9, type = ProtoBufferField.Datatype.STRING)
    public String verifyCode = "";
    @SerializeField(format = "", index = 9, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 10, type = ProtoBufferField.Datatype.STRING)
    public String stageKey = "";
    /**
     * stageCount and chargeMode are the two int fields, declared Int10 for the legacy serializer
     * and INT32 for protobuf, and both start at 0.
     */
    @SerializeField(format = "", index = 10, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 11, type = ProtoBufferField.Datatype.INT32)
    public int stageCount = 0;
    @SerializeField(format = "", index = 11, length = 0, require = true, serverType = "", type = SerializeType.Price)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 12, type = ProtoBufferField.Datatype.Price)
    public PriceType stageRepaymentAmount = new PriceType();
    @SerializeField(format = "", index = 12, length = 0, require = true, serverType = "", type = SerializeType.Price)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 13, type = ProtoBufferField.Datatype.Price)
    public PriceType stageFee = new PriceType();
    @SerializeField(format = "", index = 13, length = 0, require = true, serverType = "", type = SerializeType.Code4)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 14, type = ProtoBufferField.Datatype.STRING)
    public String repaymentCurrency = "";
    /**
     * This is the only repeated field: serverType CouponInfo names the element type for the legacy
     * serializer, and protobuf encodes each FncCouponInfoModel as a nested message; the list
     * starts empty, so callers can add to it without a null check.
     */
    @SerializeField(format = "", index = 14, length = 0, require = false, serverType = "CouponInfo", type = SerializeType.List)
    @ProtoBufferField(label = ProtoBufferField.Label.REPEATED, tag = 15, type = ProtoBufferField.Datatype.MESSAGE)
    public ArrayList<FncCouponInfoModel> couponInfoList = new ArrayList<>();
    @SerializeField(format = "", index = 15, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 16, type = ProtoBufferField.Datatype.INT32)
    public int chargeMode = 0;
    @SerializeField(format = "", index = 16, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 17, type = ProtoBufferField.Datatype.STRING)
    public String seqID = "";
    @SerializeField(format = "", index = 17, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 18, type = ProtoBufferField.Datatype.STRING)
    public String cid = "";
    @SerializeField(format = "", index = 18, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 19, type = ProtoBufferField.Datatype.STRING)
    public String contractMobile = "";
    @SerializeField(format = "", index = 19, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 20, type = ProtoBufferField.Datatype.STRING)
    public String contractIdentityCode = "";
    @SerializeField(format = "", index = 20, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 21, type = ProtoBufferField.Datatype.STRING)
    public String contracUserName = "";
    @SerializeField(format = "", index = 21, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 22, type = ProtoBufferField.Datatype.STRING)
    public String realSource = "";
    @SerializeField(format = "", index = 22, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 23, type = ProtoBufferField.Datatype.STRING)
    public String pid = "";

    @Override
    public FinanceExtendPayWaySubInformationModel clone() {
        // The dispatcher is asked under this class's key with method number 1; when it answers,
        // its result is returned and the copy below never runs.
        if(ASMUtils.getInterface("330706fe0cd3a5a5cc36eddd24142566", 1) != null){
            return (FinanceExtendPayWaySubInformationModel) ASMUtils.getInterface("330706fe0cd3a5a5cc36eddd24142566", 1).accessFunc(1, new Object[0], this);
        }
        FinanceExtendPayWaySubInformationModel model = null;
        try {
            // model starts as null, so if super.clone throws, the catch prints the stack trace and
            // null is returned.
            model = (FinanceExtendPayWaySubInformationModel)super.clone();
            // Only couponInfoList is reassigned after the copy, and the PriceType fields keep
            // whatever super.clone gave them; if cloneList throws, the copy is still returned with
            // the list that super.clone set.
            model.couponInfoList = BusinessListUtil.cloneList(this.couponInfoList);
        }catch (Exception e){
            e.printStackTrace();
        }
        return model;
    }
}
