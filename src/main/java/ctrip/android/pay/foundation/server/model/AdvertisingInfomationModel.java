/*
 * Holds one advertisement's url, title and showTime as a CtripBusinessBean. All three fields are
 * required, with SerializeField indexes 0 to 2 and ProtoBufferField tags 1 to 3.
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
 * 广告信息
 */
public class AdvertisingInfomationModel extends CtripBusinessBean
        implements Cloneable {

    /**************** Serialization ********************/

	/**
	 * Url
	 */
	@SerializeField(index = 0, type = SerializeType.Dynamic, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
	public String url = "";

	/**
	 * ShowTime
	 */
	@SerializeField(index = 1, type = SerializeType.Int10, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
	public int showTime = 0;
	
	/**
	 * Title
	 */
	@SerializeField(index = 2, type = SerializeType.Dynamic, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
	public String title = "";
	
    public AdvertisingInfomationModel() {
        // Sets realServiceCode to the same fixed code that AuthenticationUserInformationModel
        // uses.
        realServiceCode = "31000101";
    }

    @Override
    public AdvertisingInfomationModel clone() {
    	// A non-null object from ASMUtils.getInterface for this key replaces the local copy with
    	// the result of its accessFunc.
    	if (ASMUtils.getInterface("447e6375f21d02b05fde6d7a2719b429", 1) != null)
            return (AdvertisingInfomationModel) ASMUtils.getInterface("447e6375f21d02b05fde6d7a2719b429", 1).accessFunc(1, new Object[0], this);
    	AdvertisingInfomationModel model = null;
        try {
            // Only Strings and an int are copied, so the copy shares no mutable object with the
            // original. If the superclass clone throws, the trace is printed and null is returned.
            model = (AdvertisingInfomationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
