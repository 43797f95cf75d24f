/*
 * Holds a tip string, its detail and a sequence number. Through compareTo, instances order
 * ascending by sequence, so sorting puts lower sequences first.
 */
package ctrip.android.imkit.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * Description : 叫车文案model
 */
public class CarTipModel implements Comparable {
    public String tip;
    public String detail;
    /**
     * Defaults to -1, so a tip built without a sequence sorts before any tip given a non-negative
     * one.
     */
    public int sequence = -1;

    public CarTipModel() {
    }

    public CarTipModel(String tip, String detail) {
        this.tip = tip;
        this.detail = detail;
    }

    public CarTipModel(String tip, String detail,int sequence) {
        this.tip = tip;
        this.detail = detail;
        this.sequence = sequence;
    }

    @Override
    public int compareTo(Object o) {
        // When ASMUtils yields a handler for this key and index, the call goes to that handler and
        // its result replaces the body below.
        if (ASMUtils.getInterface("f48959bbbcbdd8d9c4dc4589127d4ea7", 1) != null) {
            return (int) ASMUtils.getInterface("f48959bbbcbdd8d9c4dc4589127d4ea7", 1).accessFunc(1, new Object[]{o}, this);
        }
        if (this == o) {
            return 0;
        }
        // Null or non-CarTipModel arguments compare as equal rather than throwing; sequences 2 and
        // 5 give -1 for 2.compareTo(5).
        if (o != null && o instanceof CarTipModel) {
            int oIndex = ((CarTipModel) o).sequence;
            if (oIndex < this.sequence) {
                return 1;
            } else if (oIndex > this.sequence) {
                return -1;
            } else {
                return 0;
            }
        }
        return 0;
    }
}
