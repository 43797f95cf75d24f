/*
 * Holds one tracking record as a Header plus a Body. The constructor creates both, the setters and
 * add methods write into them, and converters such as UBTDataToProtobuf read them back through
 * getHeader and getBody. Every method first asks ASMUtils.getInterface for a handler under this
 * class's key and the method's own index (1 to 9). When one is returned, the arguments are boxed
 * into an Object array and passed with this instance to its accessFunc, and the local field code
 * is skipped.
 */
package com.ctrip.ubt.mobile.common;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.List;

public class UBTData implements Serializable {

    private static final long serialVersionUID = 8684954330030395365L;
    
    private Header header;
    private Body body;

    public UBTData(String type, String version) {
        header = new Header(type, version);
        body = new Body();
    }

    public UBTData() {
        // The no-argument form still builds a Header and an empty Body with null type and version,
        // so header and body are non-null until setHeader(Header) or setBody(Body) replaces them.
        this(null, null);
    }

    public void setHeader(String type, String version) {
        if (ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 1) != null) {
            ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 1).accessFunc(1, new Object[]{type, version}, this);
        } else {
            header.setType(type);
            header.setVersion(version);
        }
    }

    /**
     * UBTDataToProtobuf reads getHeader().getCommon() by position (0 agent map, 1 appid, 2 cid, 3
     * vid, 4 session id, 5 custvars), so values added here must land at those positions.
     */
    public void addCommon(Object o) {
        if (ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 2) != null) {
            ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 2).accessFunc(2, new Object[]{o}, this);
        } else {
            header.addCommon(o);
        }
    }

    /**
     * Each body entry is one positional field; a page view, for example, is read as pvid, ts,
     * page, duration, prevpvid, prevpage, extra map and an optional sequence at indices 0 to 7.
     */
    public void addBody(Object obj) {
        if (ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 3) != null) {
            ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 3).accessFunc(3, new Object[]{obj}, this);
        } else {
            body.addData(obj);
        }
    }

    /**
     * Replaces the body's data list as a whole instead of appending one value.
     */
    public void putBody(List<Object> obj) {
        if (ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 4) != null) {
            ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 4).accessFunc(4, new Object[]{obj}, this);
        } else {
            body.setData(obj);
        }
    }

    public Header getHeader() {
        return ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 5) != null ? (Header) ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 5).accessFunc(5, new Object[0], this)
                : header;
    }

    public Body getBody() {
        return ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 6) != null ? (Body) ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 6).accessFunc(6, new Object[0], this)
                : body;
    }

    public void setID(long id) {
        if (ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 7) != null) {
            ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 7).accessFunc(7, new Object[]{new Long(id)}, this);
        } else {
            body.setID(id);
        }
    }

    /**
     * Replacing the header or body drops everything added to the old one through addCommon or
     * addBody.
     */
    public void setHeader(Header header) {
        if (ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 8) != null) {
            ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 8).accessFunc(8, new Object[]{header}, this);
        } else {
            this.header = header;
        }
    }

    public void setBody(Body body) {
        if (ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 9) != null) {
            ASMUtils.getInterface("734bf288caec865968e494cba4b4ce9f", 9).accessFunc(9, new Object[]{body}, this);
        } else {
            this.body = body;
        }
    }

}
