/*
 * Groups point rules under one zone: a sort number, a name, a description and a list of
 * PointRuleModel entries. The list is sent as a repeated protobuf message under tag 4, with
 * serverType naming the element type. Construction sets the inherited realServiceCode. clone
 * returns either a result from ASMUtils or a copy whose rule list is replaced by
 * BusinessListUtil.cloneList.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class PointZoneModel extends CtripBusinessBean implements Cloneable {

    //title:secondary_interface_number
    @SerializeField(format = "", index = 0, require = false, type = SerializeType.Int10)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int zoneSortNo = 0;

    //title:level_1_title
    @SerializeField(format = "", index = 1, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String zoneName = "";

    //title:level_1_title_desc
    @SerializeField(format = "", index = 2, require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String zoneDesc = "";

    //title:PointRule_list
    @SerializeField(format = "", index = 3, require = false, type = SerializeType.List, serverType = "PointRule")
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<PointRuleModel> pointRulesList = new ArrayList<>();

    public PointZoneModel(){
        realServiceCode = "31000101";
    }
	            
    @Override
    public PointZoneModel clone() {
    	// A non-null ASMUtils interface for this key and slot 1 supplies the clone instead, and
    	// the copying below is skipped.
    	if(ASMUtils.getInterface("9b8e59a874dd591986c2e7467c90946f", 1) != null){
    		return (PointZoneModel) ASMUtils.getInterface("9b8e59a874dd591986c2e7467c90946f",1).accessFunc(1, new Object[0], this);
    	}
        PointZoneModel bean = null;
        try {
            bean = (PointZoneModel) super.clone();
            // super.clone copies only the list reference. Without this line the copy and the
            // original would share one ArrayList, and a change to either list would show in both.
            bean.pointRulesList = BusinessListUtil.cloneList(pointRulesList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


}
