/*
 * Groups a list of long ids, a MobData message and a Flag that starts as Delete. Callers append
 * ids with addId, empty them with clearIds, attach the MobData with setMobData and read all three
 * back. getIds returns the live list, so changes made through it affect this object. As in the
 * other classes, each accessor first hands the call to a handler from ASMUtils.getInterface when
 * one is registered.
 */
package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.protobuf.MobData;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

public class UBTPackage {

    private List<Long> ids = new ArrayList<Long>();
    /**
     * Delete is the default, so a package whose flag is never set reports Delete.
     */
    private Flag flag = Flag.Delete;
    private MobData mobData = null;

    /**
     * @return the ids
     */
    public List<Long> getIds() {
        return ASMUtils.getInterface("20fee19de31e865061b996ceec470669", 1) != null ? (List) ASMUtils.getInterface("20fee19de31e865061b996ceec470669", 1).accessFunc(1, new Object[0], this) : ids;
    }

    public MobData getMobData() {
        return ASMUtils.getInterface("20fee19de31e865061b996ceec470669", 2) != null ? (MobData) ASMUtils.getInterface("20fee19de31e865061b996ceec470669", 2).accessFunc(2, new Object[0], this) : mobData;
    }

    public void setMobData(MobData mobData) {
        if (ASMUtils.getInterface("20fee19de31e865061b996ceec470669", 3) != null) {
            ASMUtils.getInterface("20fee19de31e865061b996ceec470669", 3).accessFunc(3, new Object[]{mobData}, this);
        } else {
            this.mobData = mobData;
        }
    }

    /**
     * @return the flag
     */
    public Flag getFlag() {
        return ASMUtils.getInterface("20fee19de31e865061b996ceec470669", 4) != null ? (Flag) ASMUtils.getInterface("20fee19de31e865061b996ceec470669", 4).accessFunc(4, new Object[0], this) : flag;
    }

    /**
     * @param flag
     *            the flag to set
     */
    public void setFlag(Flag flag) {
        if (ASMUtils.getInterface("20fee19de31e865061b996ceec470669", 5) != null) {
            ASMUtils.getInterface("20fee19de31e865061b996ceec470669", 5).accessFunc(5, new Object[]{flag}, this);
        } else {
            this.flag = flag;
        }
    }

    /**
     * As declared, ids starts as an empty list and this class never replaces it, so the null check
     * only guards a missing list. Each call appends, duplicates included.
     */
    public void addId(long id) {
        if (ASMUtils.getInterface("20fee19de31e865061b996ceec470669", 6) != null) {
            ASMUtils.getInterface("20fee19de31e865061b996ceec470669", 6).accessFunc(6, new Object[]{new Long(id)}, this);
        } else if (ids != null) {
            ids.add(id);
        }
    }

    /**
     * Empties the same list that getIds returns, so a caller holding that list sees it cleared.
     */
    public void clearIds() {
        if (ASMUtils.getInterface("20fee19de31e865061b996ceec470669", 7) != null) {
            ASMUtils.getInterface("20fee19de31e865061b996ceec470669", 7).accessFunc(7, new Object[0], this);
        } else if (ids != null) {
            ids.clear();
        }
    }

}
