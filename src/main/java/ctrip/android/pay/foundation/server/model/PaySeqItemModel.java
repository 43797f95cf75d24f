/*
 * Describes one entry of an ordered payment sequence: its position, catalog, item identifier,
 * display title and optional card references. Each field can be read through either the
 * SerializeField or the protobuf encoding. The constructor fixes the service code, and clone
 * returns a field-by-field copy, or hands the call to a patch handler when one is registered.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class PaySeqItemModel extends CtripBusinessBean implements Cloneable {

	/**
	 * The first four fields are marked require = true for SerializeField but labelled OPTIONAL for
	 * protobuf, so the two annotations state different rules and both need checking when a field
	 * changes.
	 */
	@SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 1, type = Datatype.INT32)
	public int seq = 0;
	
	@SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 2, type = Datatype.INT32)
	public int catalog = 0;
	
	@SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 3, type = Datatype.STRING)
	public String payItem = "";
	
	@SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 4, type = Datatype.STRING)
	public String title = "";
	
	/**
	 * cardNoRefId and cardNoTenCode are the only optional fields here, and both start as empty
	 * strings.
	 */
	@SerializeField(format = "", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 5, type = Datatype.STRING)
	public String cardNoRefId = "";
	
	@SerializeField(format = "", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 6, type = Datatype.STRING)
	public String cardNoTenCode = "";
	
	public PaySeqItemModel() {
		// Uses the same service code as PaySetItemModel.
		realServiceCode = "31002801";
	}

	@Override
	public PaySeqItemModel clone() {
		if (ASMUtils.getInterface("b408cc43522549add932d0521bca2a87", 1) != null)
			return (PaySeqItemModel) ASMUtils.getInterface("b408cc43522549add932d0521bca2a87", 1).accessFunc(1, new Object[] {}, this);
		PaySeqItemModel objCloned = null;
		try {
			// No field here is a list, so super.clone alone produces the copy. If it throws, the
			// stack trace is printed and null is returned.
			objCloned = (PaySeqItemModel) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objCloned;
	}

}
