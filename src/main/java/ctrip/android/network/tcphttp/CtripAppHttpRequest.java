/*
 * A serializable request bean that carries one string body, with a fixed realServiceCode set on
 * construction. clone copies it through super.clone, and cacheKey uses the body text.
 */
package ctrip.android.network.tcphttp;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.foundation.util.LogUtil;

public class CtripAppHttpRequest extends CtripBusinessBean implements Cloneable {
    /**
     * The annotation marks body as the required field at index 0, written as a server String. It
     * starts empty rather than null.
     */
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "String", type = SerializeType.Dynamic10)
    public String body = "";

    public CtripAppHttpRequest() {
        this.realServiceCode = "95000000";
    }

    public CtripAppHttpRequest clone() {
        if (ASMUtils.getInterface("b6a264815a80f25b0dddda2b2a78ae3f", 1) != null) {
            return (CtripAppHttpRequest) ASMUtils.getInterface("b6a264815a80f25b0dddda2b2a78ae3f", 1).accessFunc(1, new Object[0], this);
        }
        // Any exception from super.clone, such as CloneNotSupportedException, is logged and turned
        // into a null return, so callers have to check for null.
        try {
            return (CtripAppHttpRequest) super.clone();
        } catch (Exception e) {
            LogUtil.d("Exception", e);
            return null;
        }
    }

    @Override // ctrip.business.CtripBusinessBean
    public String cacheKey() {
        // Two requests with equal body text get the same cache key, whatever their inherited
        // fields hold.
        return ASMUtils.getInterface("b6a264815a80f25b0dddda2b2a78ae3f", 2) != null ? (String) ASMUtils.getInterface("b6a264815a80f25b0dddda2b2a78ae3f", 2).accessFunc(2, new Object[0], this) : this.body;
    }
}
