/*
 * Pairs a call id with a duration and defines identity by the id alone, so two instances with the
 * same id in any letter case count as equal in hash-based collections, whatever their durations.
 * The accessors and equals go through the ASMUtils.getInterface check first, while hashCode always
 * computes locally.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

// 储存call duration 对象
public class DurationInfo {

    private String callId;
    private long duration;

    public String getCallId() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 1) != null) {
            return (String) com.miderel.patchdispatcher.ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 1).accessFunc(1, new Object[]{}, this);
        } else {

            return callId;
        }
    }

    public void setCallId(String callId) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 2) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 2).accessFunc(2, new Object[]{callId}, this);
        } else {

            this.callId = callId;
        }
    }

    public long getDuration() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 3) != null) {
            return (Long) com.miderel.patchdispatcher.ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 3).accessFunc(3, new Object[]{}, this);
        } else {

            return duration;
        }
    }

    public void setDuration(long duration) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 4) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 4).accessFunc(4, new Object[]{duration}, this);
        } else {

            this.duration = duration;
        }
    }

    @Override
    public boolean equals(Object o) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 5) != null) {
            return (Boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("f741b669db0927616f25b80a60876956", 5).accessFunc(5, new Object[]{o}, this);
        } else {

            // For another DurationInfo only the ids are compared, case-insensitively and read
            // through getCallId; a null id on this side throws NullPointerException, while a null
            // id on the other side gives false.
            if (o instanceof DurationInfo) {
                DurationInfo ci = (DurationInfo) o;
                return this.getCallId().equalsIgnoreCase(ci.getCallId());
            }
            // Any other type falls through to Object.equals, which is identity, so the result is
            // false.
            return super.equals(o);
        }
    }

    /**
     * Hash of the callId ignoring case, consistent with equals. Duration is ignored.
     */
    @Override
    public int hashCode() {
        String id = getCallId();
        if (id == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < id.length(); i++) {
            // Each char goes through toUpperCase and then toLowerCase, the same folding
            // equalsIgnoreCase uses, so "Ab" and "aB" both give 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(id.charAt(i)));
        }
        return h;
    }
}
