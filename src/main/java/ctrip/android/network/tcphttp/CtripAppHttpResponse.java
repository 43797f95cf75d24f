/*
 * The response counterpart of CtripAppHttpRequest: one required serialized string body, the same
 * fixed realServiceCode set on construction, and a clone that returns null when copying fails.
 * There is no cacheKey override here.
 */
package ctrip.android.network.tcphttp;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.foundation.util.LogUtil;

public class CtripAppHttpResponse extends CtripBusinessBean implements Cloneable {
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic10)
    public String body = "";

    public CtripAppHttpResponse() {
        this.realServiceCode = "95000000";
    }

    public CtripAppHttpResponse clone() {
        if (ASMUtils.getInterface("b6f1449b33ce48f323cfbdfb14f0a6db", 1) != null) {
            return (CtripAppHttpResponse) ASMUtils.getInterface("b6f1449b33ce48f323cfbdfb14f0a6db", 1).accessFunc(1, new Object[0], this);
        }
        // Failures in super.clone are logged and reported as null instead of being thrown.
        try {
            return (CtripAppHttpResponse) super.clone();
        } catch (Exception e) {
            LogUtil.d("Exception", e);
            return null;
        }
    }
}
