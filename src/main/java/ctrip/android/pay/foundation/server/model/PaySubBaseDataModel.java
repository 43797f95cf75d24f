/*
 * Holds a sub-item's numeric ID, code and name, all required SerializeField members. These fields
 * carry no protobuf tags, so only the SerializeField encoding maps them. clone copies the bean
 * through super.clone unless a patch handler takes the call.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

public class PaySubBaseDataModel extends CtripBusinessBean implements Cloneable {

	@SerializeField(format = "", index = 0, length = 0, require = true, type = SerializeType.Int10)
	public int subItemID = 0;
	
	@SerializeField(index = 1, length = 0, require = true, type = SerializeType.Dynamic)
	public String subItemCode = "";
	
	@SerializeField(index = 2, length = 0, require = true, type = SerializeType.Dynamic)
	public String subItemName = "";
	
	public PaySubBaseDataModel() {
		realServiceCode = "95100303";
	}

	@Override
	public PaySubBaseDataModel clone() {
		// A handler registered for this key replaces the whole body. Otherwise super.clone makes
		// the copy, and null is returned if it throws.
		if (ASMUtils.getInterface("7ad0bda360abeae19501d44ab0c2152e", 1) != null)
			return (PaySubBaseDataModel) ASMUtils.getInterface("7ad0bda360abeae19501d44ab0c2152e", 1).accessFunc(1, new Object[] {}, this);
		PaySubBaseDataModel objCloned = null;
		try {
			objCloned = (PaySubBaseDataModel) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objCloned;
	}

}
