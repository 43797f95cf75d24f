/*
 * Holds one row of the Statistic table: a nullable Long id used as the primary key, and a
 * primitive send time stamp that is 0 unless given. Each accessor first asks ASMUtils.getInterface
 * for a handler keyed by a fixed string and the accessor's index, 1 to 4. If one is returned, the
 * call goes to its accessFunc and the field here is not touched.
 */
package com.ctrip.ibu.localization.shark.dao.usage;

import com.miderel.patchdispatcher.ASMUtils;

public class SenderStatistic {

    /**
     * Null means "no key yet". SenderStatisticDao then leaves the id column unbound and copies the
     * row id back after insert.
     */
    private Long id;
    private long lastSendTimeStamp;

    public SenderStatistic() {
    }

    public SenderStatistic(Long id) {
        this.id = id;
    }

    public SenderStatistic(Long id, long lastSendTimeStamp) {
        this.id = id;
        this.lastSendTimeStamp = lastSendTimeStamp;
    }

    public Long getId() {
        if (ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 1) != null) {
            return (Long) ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 1).accessFunc(1, new Object[0], this);
        }
        return this.id;
    }

    public void setId(Long id) {
        if (ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 2) != null) {
            ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 2).accessFunc(2, new Object[]{id}, this);
        } else {
            this.id = id;
        }
    }

    public long getLastSendTimeStamp() {
        if (ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 3) != null) {
            return ((Long) ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 3).accessFunc(3, new Object[0], this)).longValue();
        }
        return this.lastSendTimeStamp;
    }

    public void setLastSendTimeStamp(long lastSendTimeStamp) {
        if (ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 4) != null) {
            // The primitive is boxed because accessFunc takes its arguments as an Object array.
            ASMUtils.getInterface("c756e520ad218ab6c97d1e87b9b22f57", 4).accessFunc(4, new Object[]{new Long(lastSendTimeStamp)}, this);
        } else {
            this.lastSendTimeStamp = lastSendTimeStamp;
        }
    }
}
