/*
 * Describes one recommendation entry in eleven fields: text, category, brand, card ids, a status,
 * a card type, a level and some descriptive strings. Each SerializeField index is one less than
 * its protobuf tag. recommendText, category and recommendStatus are marked require = true for
 * SerializeField, while every protobuf label is OPTIONAL. The constructor sets realServiceCode to
 * 31000101, and clone delegates to ASMUtils when an interface is returned, otherwise making a
 * shallow copy.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Card identity appears twice with different types: cardInfoID is an int and sCardInfoId is a
 * String. They default to 0 and "", so a zero or empty value looks the same as an unset one.
 * recommendStatus and cardTypeID use SerializeType.Int4, and the remaining ints use Int10.
 */
public class RecommendModel extends CtripBusinessBean implements Cloneable {

    //1
    @SerializeField(format = "", index = 0, require = true, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String recommendText = "";

    //2
    @SerializeField(format = "", index = 1, require = true, type = SerializeType.Int10)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int category = 0;

    //3
    @SerializeField(format = "", index = 2, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String brandID = "";

    //4
    @SerializeField(format = "", index = 3, require = false, type = SerializeType.Int10)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int cardInfoID = 0;

    //5
    @SerializeField(format = "", index = 4, require = true, type = SerializeType.Int4)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int recommendStatus = 0;

    //6
    @SerializeField(format = "", index = 5, require = false, type = SerializeType.Int4)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int cardTypeID = 0;

    //7
    @SerializeField(format = "", index = 6, require = false, type = SerializeType.Int10)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int level = 0;

    //8
    @SerializeField(format = "", index = 7, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String remark = "";

    //9
    @SerializeField(format = "", index = 8, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String itemname = "";

    //10
    @SerializeField(format = "", index = 9, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 10, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bankcode = "";

    //11
    @SerializeField(format = "", index = 10, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 11, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String sCardInfoId = "";

    public RecommendModel(){
        // This is the same service code that PointRuleModel and PointZoneModel set.
        realServiceCode = "31000101";
    }
	            
    @Override
    public RecommendModel clone() {
    	// When ASMUtils returns an interface for this key and slot 1, its accessFunc result
    	// becomes the clone and the copy below is skipped.
    	if(ASMUtils.getInterface("bf5b1e40bf2de522b6f2439020f79bfe", 1) != null){
    		return (RecommendModel) ASMUtils.getInterface("bf5b1e40bf2de522b6f2439020f79bfe",1).accessFunc(1, new Object[0], this);
    	}
        RecommendModel bean = null;
        try {
            // All eleven fields are ints or Strings, so Object.clone's shallow copy gives a
            // separate object whose fields can be reassigned without touching the original. A
            // thrown exception is printed and leaves null as the result.
            bean = (RecommendModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
