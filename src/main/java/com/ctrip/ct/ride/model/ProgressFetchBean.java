/*
 * Holds a url string and an Object payload with accessors and a toString, each method first
 * offering the call to an ASMUtils handler under this class's key. Slots follow method order, not
 * field pairs: getUrl is 1, getData 2, setData 3, setUrl 4 and toString 5. A handler must
 * therefore match these numbers.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

public class ProgressFetchBean {
    private String url;
    private Object data;

    public String getUrl() {
        if (ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 1) != null) {
            return (String) ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 1).accessFunc(1,
                    new Object[0], this);
        }
        return url;
    }

    public Object getData() {
        if (ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 2) != null) {
            return (Object) ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 2).accessFunc(2,
                    new Object[0], this);
        }
        return data;
    }

    public void setData(Object data) {
        if (ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 3) != null) {
            ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 3).accessFunc(3,
                    new Object[] { data }, this);
            // Returning here leaves data unchanged unless the handler sets it.
            return;
        }
        this.data = data;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 4) != null) {
            ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 4).accessFunc(4,
                    new Object[] { url }, this);
            return;
        }
        this.url = url;
    }

    @Override public String toString() {
        if (ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 5) != null) {
            return (String) ASMUtils.getInterface("091f9f247f65e70d12c98b5d4df3c902", 5).accessFunc(5,
                    new Object[0], this);
        }
        // Data prints through its own toString; a null url shows as url='null'.
        return "ProgressFetchBean{" + "url='" + url + '\'' + ", data=" + data + '}';
    }
}
