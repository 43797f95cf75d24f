/*
 * Bundles a nested device-information model with two required strings, keyGUID and token. Its
 * clone() also clones the nested model so the copy does not share it.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class TouchPayInfoModel extends CtripBusinessBean implements Cloneable {

	/**
	 * Typed as NullableClass with serverType PayDeviceInformation. The field starts as a new
	 * instance but may be set to null, and clone() allows for that.
	 */
	@SerializeField(index = 0, require = false, type = SerializeType.NullableClass, serverType = "PayDeviceInformation", format = "", length = 0)
	@ProtoBufferField(tag = 1, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public PayDeviceInformationModel deviceInfoModel = new PayDeviceInformationModel();

	@SerializeField(index = 1, require = true, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	public String keyGUID = "";

	@SerializeField(index = 2, require = true, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
	public String token ="";

	public TouchPayInfoModel() {
		realServiceCode = "31000303";
	}

	@Override
	public TouchPayInfoModel clone() {
		if (ASMUtils.getInterface("139c54dd1f1b2099c06304b5c36f3481", 1) != null) {
			// When a handler exists for this key, it performs the clone and the nested copy below
			// is skipped.
			return (TouchPayInfoModel) ASMUtils.getInterface("139c54dd1f1b2099c06304b5c36f3481", 1).accessFunc(1, new Object[0], this);
		} else {
			TouchPayInfoModel clonedTouchPayInfoModel = null;

			try {
				clonedTouchPayInfoModel = (TouchPayInfoModel) super.clone();
				// The null check avoids calling clone() on a missing device model, in which case
				// the copy keeps what super.clone() assigned. If the nested clone throws, the copy
				// is returned sharing the original's device model. If super.clone() throws, null
				// is returned.
				if (null != this.deviceInfoModel)
					clonedTouchPayInfoModel.deviceInfoModel = this.deviceInfoModel.clone();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return clonedTouchPayInfoModel;
		}
	}
}
