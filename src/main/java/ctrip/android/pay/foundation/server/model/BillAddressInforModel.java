/*
 * Holds a billing postal address as seven optional strings: postcode, country, province, city,
 * free-text address, street name and street number. Each field's SerializeField index and
 * ProtoBufferField tag fix its position in the encoding, with tags running one above indices 0 to
 * 6, so reordering or renumbering fields changes the encoded layout. Every field defaults to the
 * empty string, and clone returns a shallow copy.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class BillAddressInforModel extends CtripBusinessBean implements Cloneable {

	/**
	 * Index 0 and tag 1 start both sequences, and all seven fields are marked as not required.
	 */
	@SerializeField
	(index = 0, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
	@ProtoBufferField(tag = 1, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
	public String postNo = "";

	@SerializeField
	(index = 1, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
	@ProtoBufferField(tag = 2, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
	public String country = "";

	@SerializeField
	(index = 2, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
	@ProtoBufferField(tag = 3, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
	public String province = "";

	@SerializeField
	(index = 3, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
	@ProtoBufferField(tag = 4, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
	public String city="";

	@SerializeField
	(index = 4, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
	@ProtoBufferField(tag = 5, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
	public String address="";

	@SerializeField
	(index = 5, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
	@ProtoBufferField(tag = 6, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
	public String streetName="";

	@SerializeField
	(index = 6, length = 0, require = false, type = SerializeType.Dynamic, serverType = "", format = "")
	@ProtoBufferField(tag = 7, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
	public String streetNumber="";

	//构造函数
	public BillAddressInforModel() {
		// The constructor's only work is setting the inherited realServiceCode to this model's
		// code.
		this.realServiceCode = "31000101";
	}

	//复写clone
	@Override
	public BillAddressInforModel clone() {
		// When ASMUtils.getInterface yields an object for this method's key, its accessFunc result
		// is returned instead of a local copy.
		if (ASMUtils.getInterface("03551f9a0bcb77074b75b397765d83b5", 1) != null) {
			return (BillAddressInforModel) ASMUtils.getInterface("03551f9a0bcb77074b75b397765d83b5", 1).accessFunc(1, new Object[0], this);
		}
		BillAddressInforModel cloneModel = null;
		try {
			// All fields are immutable Strings, so the shallow copy shares nothing that can
			// change. A failure is printed and yields null.
			cloneModel = (BillAddressInforModel) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cloneModel;
	}
}
