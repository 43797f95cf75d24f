/*
 * Wraps a single optional authenticated user name for serialization, at SerializeField index 0 and
 * ProtoBufferField tag 1.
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
 * 认证用户信息
 */
public class AuthenticationUserInformationModel extends CtripBusinessBean
		implements Cloneable {

	/**认证姓名**/
	@SerializeField(index = 0, type = SerializeType.Dynamic, require = false, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
	public String authenticationName = "";

    public AuthenticationUserInformationModel() {
        // Uses the same fixed realServiceCode as AdvertisingInfomationModel.
        realServiceCode = "31000101";
    }

    @Override
    public AuthenticationUserInformationModel clone() {
    	// When ASMUtils.getInterface finds an object for this key, its accessFunc result is
    	// returned instead of the superclass copy.
    	if (ASMUtils.getInterface("ba886d3383f9f04299cea5191a749cf3", 1) != null)
            return (AuthenticationUserInformationModel) ASMUtils.getInterface("ba886d3383f9f04299cea5191a749cf3", 1).accessFunc(1, new Object[0], this);
    	AuthenticationUserInformationModel model = null;
        try {
            // If the superclass clone fails, the trace is printed and the method returns null.
            model = (AuthenticationUserInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
