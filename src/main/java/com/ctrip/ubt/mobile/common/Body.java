/*
 * Holds a list of arbitrary data items and a numeric id, and only the list survives serialization
 * because the id is transient. Every method first asks ASMUtils for a handler registered under
 * this class's key and the method's own index. When a handler exists, the call is passed to its
 * accessFunc with the arguments and this, and the normal body is skipped. toString prints the list
 * with each "=" turned into ":".
 */
package com.ctrip.ubt.mobile.common;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Body implements Serializable {

    private static final long serialVersionUID = 6944711895802841485L;

    /**
     * Starts as an empty ArrayList, so addData works before any setData call; getData returns this
     * live list rather than a copy.
     */
    private List<Object> data = new ArrayList<Object>();

    /**
     * Transient, so a deserialized Body reads 0 here until setID is called again.
     */
    private transient long id;

    public void addData(Object dataItem) {
        if (ASMUtils.getInterface("3d192f828849167f0a36c9b05a0654ba", 1) != null) {
            ASMUtils.getInterface("3d192f828849167f0a36c9b05a0654ba", 1).accessFunc(1,
                    new Object[] { dataItem }, this);
            // Returning here keeps the item from also being added to the local list.
            return;
        }
        this.data.add(dataItem);
    }

    public List<Object> getData() {
        if (ASMUtils.getInterface("3d192f828849167f0a36c9b05a0654ba", 2) != null) {
            return (List<Object>) ASMUtils.getInterface("3d192f828849167f0a36c9b05a0654ba", 2).accessFunc(2,
                    new Object[] {}, this);
        }
        return data;
    }

    public void setID(long msgID) {
        if (ASMUtils.getInterface("3d192f828849167f0a36c9b05a0654ba", 3) != null) {
            ASMUtils.getInterface("3d192f828849167f0a36c9b05a0654ba", 3).accessFunc(3,
                    new Object[] { new Long(msgID) }, this);
            return;
        }
        id = msgID;
    }

    public long getID() {
        if (ASMUtils.getInterface("3d192f828849167f0a36c9b05a0654ba", 4) != null) {
            return (long) ASMUtils.getInterface("3d192f828849167f0a36c9b05a0654ba", 4).accessFunc(4,
                    new Object[] {}, this);
        }
        return id;
    }

    public void setData(List<Object> data) {
        if (ASMUtils.getInterface("3d192f828849167f0a36c9b05a0654ba", 6) != null) {
            ASMUtils.getInterface("3d192f828849167f0a36c9b05a0654ba", 6).accessFunc(6,
                    new Object[] { data }, this);
            return;
        }
        // The caller's list is stored by reference, so later changes on either side are shared; a
        // null list makes addData and toString throw NullPointerException.
        this.data = data;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("3d192f828849167f0a36c9b05a0654ba", 5) != null) {
            return (String) ASMUtils.getInterface("3d192f828849167f0a36c9b05a0654ba", 5).accessFunc(5,
                    new Object[] {}, this);
        }
        // Example: a list holding a map printed as [{a=1, b=2}] becomes [{a:1, b:2}]; an "="
        // inside a value is replaced as well.
        return data.toString().replace("=", ":");
    }
}
