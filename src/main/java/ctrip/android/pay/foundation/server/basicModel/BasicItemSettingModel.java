/*
 * Holds one system setting from the payment server: an int itemType and a String itemValue, each
 * annotated with the index and protobuf tag it is serialized under.
 */
package ctrip.android.pay.foundation.server.basicModel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 系统配置Model
 */
public class BasicItemSettingModel extends CtripBusinessBean implements Cloneable{
	@SerializeField(format="1=DCC展示文案",index=0,length=0,require=true,serverType="",type=SerializeType.Int4)
	@ProtoBufferField(label=ProtoBufferField.Label.OPTIONAL, tag=1,type=ProtoBufferField.Datatype.INT32)
	public int itemType = 0;
	@SerializeField(format="",index=1,length=0,require=true,serverType="",type=SerializeType.Dynamic)
	@ProtoBufferField(label=ProtoBufferField.Label.OPTIONAL, tag=2,type=ProtoBufferField.Datatype.STRING)
	public String itemValue = "";
	
	/**
	 * Every instance carries service code 31002201 in the inherited realServiceCode field.
	 */
	public BasicItemSettingModel() {
		realServiceCode = "31002201";
	}
	@Override
	public BasicItemSettingModel clone(){
		// If ASMUtils.getInterface returns an implementation for this key with index 1, the copy
		// comes from it. Otherwise super.clone() makes the copy; if that throws, the exception is
		// printed and null is returned.
		if (ASMUtils.getInterface("01cbe30efc537084a64ce17beedd69ae", 1) != null) {
			return (BasicItemSettingModel) ASMUtils.getInterface("01cbe30efc537084a64ce17beedd69ae", 1).accessFunc(1,new Object[0],this);
		}
		BasicItemSettingModel object = null;
		try {
			object = (BasicItemSettingModel) super.clone();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return object;
	}

}
