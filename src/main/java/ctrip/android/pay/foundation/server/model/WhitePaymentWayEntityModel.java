/*
 * Wraps one whitelist payment way ID as a serializable bean with a fixed service code and a
 * clone() that can be redirected through ASMUtils.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class WhitePaymentWayEntityModel extends CtripBusinessBean implements Cloneable {

    /**
     *「Dynamic」白名单支付方式
     */
    @SerializeField(index = 0,
            format = "",
            length = 0,
            serverType = "",
            type = SerializeType.Dynamic,
            require = true)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String whitePaymentWayID = "";

    public WhitePaymentWayEntityModel() {
        realServiceCode = "31000102";
    }

    /**
     * 对象复制
     */
	public WhitePaymentWayEntityModel clone(){
		// If an interface is registered under this key, its accessFunc result replaces the local
		// copy below.
		if (ASMUtils.getInterface("79516c65e1e1faff5e812edcf73632e1", 1) != null) {
			return (WhitePaymentWayEntityModel)ASMUtils.getInterface("79516c65e1e1faff5e812edcf73632e1",1).accessFunc(1, new Object[0], this);
		}
		WhitePaymentWayEntityModel model = null;
		try {
			model = (WhitePaymentWayEntityModel)super.clone();
		} catch (Exception e) {
			// On an exception the trace is printed and null is returned.
			e.printStackTrace();
		}
		return model;
	}
}
