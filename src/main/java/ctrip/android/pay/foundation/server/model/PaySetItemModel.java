/*
 * Carries one key/value setting item together with its type, an optional card info id and a sort
 * position, mapped for both the SerializeField and protobuf encodings. The constructor fixes the
 * service code it shares with PaySeqItemModel. clone copies the bean through super.clone unless a
 * registered patch handler takes over the call.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class PaySetItemModel extends CtripBusinessBean implements Cloneable {

	/**
	 * type is declared as SerializeType.Int4, while sort uses Int10; on the protobuf side both are
	 * INT32.
	 */
	@SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 1, type = Datatype.INT32)
	public int type = 0;
	
	@SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 2, type = Datatype.STRING)
	public String itemKey = "";
	
	@SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 3, type = Datatype.STRING)
	public String itemValue = "";
	
	@SerializeField(format = "", index = 3, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 4, type = Datatype.STRING)
	public String cardInfoid = "";
	
	/**
	 * sort is required even though it follows the optional cardInfoid, so required and optional
	 * fields are not grouped by index.
	 */
	@SerializeField(format = "", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 5, type = Datatype.INT32)
	public int sort = 0;
	
	public PaySetItemModel() {
		realServiceCode = "31002801";
	}

	@Override
	public PaySetItemModel clone() {
		if (ASMUtils.getInterface("42ae41cac068ba1ed37dce8affd00e07", 1) != null)
			return (PaySetItemModel) ASMUtils.getInterface("42ae41cac068ba1ed37dce8affd00e07", 1).accessFunc(1, new Object[] {}, this);
		PaySetItemModel objCloned = null;
		try {
			// A failing super.clone only prints its stack trace, so callers get null instead of a
			// copy.
			objCloned = (PaySetItemModel) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objCloned;
	}

}
