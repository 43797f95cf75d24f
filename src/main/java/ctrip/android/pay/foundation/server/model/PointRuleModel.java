/*
 * Holds one point rule record as a flat bean: a sort number and seven string fields, each mapped
 * to a SerializeField index and to a protobuf tag one higher, so sCardInfoIds at index 7 travels
 * as tag 8. The constructor sets the inherited realServiceCode. clone either hands the call to an
 * ASMUtils-supplied implementation or returns a shallow copy of this object.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class PointRuleModel extends CtripBusinessBean implements Cloneable {

    //0
    @SerializeField(format = "", index = 0, require = false, type = SerializeType.Int10)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int sortNo = 0;

    //1
	@SerializeField(format = "",index = 1, require = false, type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String brandId = "";

    //2
    @SerializeField(format = "",index = 2, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bankCode = "";

    //3
    @SerializeField(format = "",index = 3, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bankName = "";

    //4
    @SerializeField(format = "",index = 4, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bankCardType = "";

    //5
    @SerializeField(format = "",index = 5, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String ruleDesc = "";

    //6
    @SerializeField(format = "",index = 6, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String cardInfoIds = "";

    // title:supported_cardInfo
    @SerializeField(format = "", index = 7, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String sCardInfoIds = "";


    /**
     * Every instance starts with the service code 31000101, the same code PointZoneModel and
     * RecommendModel use. This class sets realServiceCode nowhere else, so a different code has to
     * be assigned after construction.
     */
    public PointRuleModel(){
        realServiceCode = "31000101";
    }
	            
    @Override
    public PointRuleModel clone() {
    	// When ASMUtils.getInterface returns an object for this class key and slot 1, its
    	// accessFunc result is returned as the clone and the body below never runs. The lookup is
    	// made twice, once to test and once to call.
    	if(ASMUtils.getInterface("fe57e80d7b417bde325b2a1c55bee4c9", 1) != null){
    		return (PointRuleModel) ASMUtils.getInterface("fe57e80d7b417bde325b2a1c55bee4c9",1).accessFunc(1, new Object[0], this);
    	}
        PointRuleModel bean = null;
        // Object.clone copies every field by value, and the copy shares the same String instances,
        // which cannot change, so nothing more is needed. If cloning throws, the stack trace is
        // printed and null is returned, so callers must handle a null result.
        try {
            bean = (PointRuleModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

}
