/*
 * Holds a single integer, category, written as Int10 and protobuf INT32 with tag 1, under the
 * service code set in the constructor. Clone delegates to ASMUtils when an interface is present
 * and otherwise copies through the superclass.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 支付业务信息 Service
 */
public class ScenarioInformationModel extends CtripBusinessBean implements Cloneable
{
	public ScenarioInformationModel(){
		super();
		// Set after super(), so it replaces whatever value the base class left.
		this.realServiceCode = "31000102";
	}
	/**
	 * 0、None;1、(前端预留给微信签约）;2、支付宝预授权
	 */
	@SerializeField(format = "0、None;1、(前端预留给微信签约）;2、支付宝预授权", index = 0, length = 0, require = false, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
	public int category = 0;

	@Override
    public ScenarioInformationModel clone() {
        // If this lookup finds an interface, its accessFunc result, cast to this type, is the
        // clone.
        if (ASMUtils.getInterface("813ca831640cfd2aeeb9e5a4d0d61a75", 1) != null)
            return (ScenarioInformationModel)ASMUtils.getInterface("813ca831640cfd2aeeb9e5a4d0d61a75", 1).accessFunc(1, new Object[0], this);
		ScenarioInformationModel model = null;
        try {
            // Null is returned on failure, because the catch only prints the trace.
            model = (ScenarioInformationModel)super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
