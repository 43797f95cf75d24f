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

    /**
     * The charset the body was read with, and the body itself for JSON-encoded requests and responses.
     */
    private String charsetName = "";

    private String jsonBody;

    public String getRealServiceCode() {
        return realServiceCode;
    }

    public void setRealServiceCode(String realServiceCode) {
        this.realServiceCode = realServiceCode;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public String getJsonBody() {
        return jsonBody;
    }

    public void setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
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
