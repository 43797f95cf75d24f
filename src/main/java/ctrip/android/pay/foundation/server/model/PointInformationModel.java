/*
 * Holds the input rules for exchanging a travel ticket into travel points: the most that can be
 * exchanged at once, the increment step, the amount currently chosen, a maximum share of the
 * total, a minimum amount, the ticket value, a rule id and a status code. All eight fields are
 * marked require=false, so the positional format accepts them missing and they keep their defaults
 * of empty strings or 0. Every quantity apart from pointStatus is carried as a String, so any
 * arithmetic on the step or limits means parsing these values first, and an empty string must be
 * handled as absent. Each protobuf tag is the SerializeField index plus one (atMostPercent: index
 * 3, tag 4).
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * 差旅券兑换差旅积分输入信息model
 */
public class PointInformationModel extends CtripBusinessBean implements Cloneable{

    /**
     * 差旅积分单次最多兑换数量
     */
    @SerializeField(format="",index=0,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 1,type = Datatype.STRING,label = Label.OPTIONAL)
    public String atMostAmount = "";

    /**
     * 递增步长
     */
    @SerializeField(format="",index=1,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 2,type = Datatype.STRING,label = Label.OPTIONAL)
    public String pointCountStep = "";

    /**
     * 差旅积分当前点击的可兑换数量
     */
    @SerializeField(format="",index=2,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 3,type = Datatype.STRING,label = Label.OPTIONAL)
    public String pointCountAmount = "";

    /**
     * 差旅积分单次能兑换数量占总数量的最大百分比
     */
    @SerializeField(format="",index=3,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 4,type = Datatype.STRING,label = Label.OPTIONAL)
    public String atMostPercent = "";

    /**
     * 差旅积分单次能兑换的最少值限制
     */
    @SerializeField(format="",index=4,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 5,type = Datatype.STRING,label = Label.OPTIONAL)
    public String atLeastAmount = "";

    /**
     * 差旅积分能兑换的券
     */
    @SerializeField(format="",index=5,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 6,type = Datatype.STRING,label = Label.OPTIONAL)
    public String pointValue = "";

    /**
     * 规则ID
     */
    @SerializeField(format="",index=6,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 7,type = Datatype.STRING,label = Label.OPTIONAL)
    public String pointRuleId = "";

    /**
     * 约束状态码
     */
    @SerializeField(format="",index=7,length=0,require=false,serverType="",type=SerializeType.Int10)
    @ProtoBufferField(tag= 8,type = Datatype.INT32,label = Label.OPTIONAL)
    public int pointStatus = 0;

    /**
     * The service code set here is the same value used by PayTravelTicketModel.
     */
    public PointInformationModel()
    {
        this.realServiceCode = "31000303";
    }

    @Override
    public PointInformationModel clone() {
        // A handler returned by ASMUtils for this key replaces the local copy logic entirely via
        // accessFunc, with no arguments and this instance.
        if (ASMUtils.getInterface("4d81169a80672385c4a0e0b404ee66a8", 1) != null)
            return (PointInformationModel) ASMUtils.getInterface("4d81169a80672385c4a0e0b404ee66a8", 1).accessFunc(1, new Object[0], this);
        // Null is the fallback result if super.clone() throws.
        PointInformationModel pi = null;
        try {
            pi = (PointInformationModel) super.clone();
        } catch (Exception e) {
            // Exceptions are only printed, so clone() can return null instead of failing.
            e.printStackTrace();
        }
        return pi;
    }
}
