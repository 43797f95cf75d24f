/*
 * Holds the details used when spending points: the largest usable amount, the adjustment step, the
 * currently selected amount, a maximum percentage, a minimum amount, the total held, and the
 * rule's id, name, description title, description and tip. It shares its first five field names
 * and pointRuleId with PointInformationModel, though with different indexes for pointRuleId (index
 * 6 in both, but pointsAmount sits at index 5 here where pointValue sits there), so the two are
 * not positionally interchangeable. All eleven fields are Strings marked require=false and start
 * as empty strings, so numbers such as pointCountStep or atLeastAmount must be parsed before use
 * and an empty value treated as absent. The protobuf tag is always the SerializeField index plus
 * one (ruleTip: index 10, tag 11).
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
 * 积分详情model
 */
public class PointQueryInformationModel extends CtripBusinessBean implements Cloneable{

    /**
     * 可使用积分的最大数量
     */
    @SerializeField(format="",index=0,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 1,type = Datatype.STRING,label = Label.OPTIONAL)
    public String atMostAmount = "";

    /**
     * 积分调节步长
     */
    @SerializeField(format="",index=1,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 2,type = Datatype.STRING,label = Label.OPTIONAL)
    public String pointCountStep = "";

    /**
     * 当前勾选的积分
     */
    @SerializeField(format="",index=2,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 3,type = Datatype.STRING,label = Label.OPTIONAL)
    public String pointCountAmount = "";

    /**
     * 积分使用限制规则最大百分比
     */
    @SerializeField(format="",index=3,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 4,type = Datatype.STRING,label = Label.OPTIONAL)
    public String atMostPercent = "";

    /**
     * 积分使用的最少值限制
     */
    @SerializeField(format="",index=4,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 5,type = Datatype.STRING,label = Label.OPTIONAL)
    public String atLeastAmount = "";

    /**
     * 积分总数量
     */
    @SerializeField(format="",index=5,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 6,type = Datatype.STRING,label = Label.OPTIONAL)
    public String pointsAmount = "";

    /**
     * 积分规则id
     */
    @SerializeField(format="",index=6,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 7,type = Datatype.STRING,label = Label.OPTIONAL)
    public String pointRuleId = "";

    /**
     * 积分规则名称
     */
    @SerializeField(format="",index=7,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 8,type = Datatype.STRING,label = Label.OPTIONAL)
    public String ruleName = "";

    /**
     * 积分规则说明标题
     */
    @SerializeField(format="",index=8,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 9,type = Datatype.STRING,label = Label.OPTIONAL)
    public String ruleDescTitle = "";

    /**
     * 积分使用规则描述
     */
    @SerializeField(format="",index=9,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 10,type = Datatype.STRING,label = Label.OPTIONAL)
    public String ruleDesc = "";

    /**
     * 积分使用tips
     */
    @SerializeField(format="",index=10,length=0,require=false,serverType="",type=SerializeType.Dynamic)
    @ProtoBufferField(tag= 11,type = Datatype.STRING,label = Label.OPTIONAL)
    public String ruleTip = "";

    /**
     * Construction sets the inherited service code, so no separate setup call is needed before the
     * object is used.
     */
    public PointQueryInformationModel()
    {
        this.realServiceCode = "31003501";
    }

    @Override
    public PointQueryInformationModel clone() {
        // When ASMUtils finds a handler registered under this key, that handler produces the copy
        // through accessFunc and the local path is bypassed; the key lookup is repeated for the
        // call itself.
        if (ASMUtils.getInterface("b037c8a65a724d9a16af492466665c7e", 1) != null)
            return (PointQueryInformationModel) ASMUtils.getInterface("b037c8a65a724d9a16af492466665c7e", 1).accessFunc(1, new Object[0], this);
        // Stays null unless super.clone() succeeds.
        PointQueryInformationModel pi = null;
        try {
            // super.clone() succeeds only because the class declares Cloneable; the cast narrows
            // the result to this model.
            pi = (PointQueryInformationModel) super.clone();
        } catch (Exception e) {
            // Any exception is logged and swallowed, so callers receive null rather than a thrown
            // error and must check the result before reading fields.
            e.printStackTrace();
        }
        return pi;
    }
}
