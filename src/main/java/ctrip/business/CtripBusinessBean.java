package ctrip.business;

import java.io.Serializable;

/**
 * Base of the SOTP request and response beans.
 */
public class CtripBusinessBean implements Serializable, Cloneable {

    /**
     * The service code of the request this bean belongs to, e.g. "31000101".
     */
    public String realServiceCode = "";

    public String getRealServiceCode() {
        return realServiceCode;
    }

    public void setRealServiceCode(String realServiceCode) {
        this.realServiceCode = realServiceCode;
    }

    /**
     * The key under which a response to this request may be cached; null means the request is not cached.
     */
    public String cacheKey() {
        return null;
    }

    @Override
    public CtripBusinessBean clone() throws CloneNotSupportedException {
        return (CtripBusinessBean) super.clone();
    }
}
