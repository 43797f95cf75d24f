/*
 * Mutable holder for a keep-alive outcome: a count, a time value and an isFrond flag that, per the
 * note on count, decides how count is read. Each accessor first checks ASMUtils.getInterface and,
 * when an object is returned, hands the call to accessFunc; the setters box their arguments
 * explicitly on that path.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

public class KeepAliveContact {

    private long count; // Frond时提供的Request timeout的累计数，Back时提供的returncode
    private long timeSec;
    /**
     * Defaults to false, so a fresh instance reads as not Frond until setFrond(true) runs.
     */
    private boolean isFrond;

    public long getCount() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 1) != null) {
            return (Long) com.miderel.patchdispatcher.ASMUtils.getInterface   ("2fdab4ff7ed0e075d6462284c1986c3d", 1).accessFunc(1, new Object[]{}, this);
        } else {

            return count;
        }
    }

    /**
     * When delegated, the value goes out as a new Long rather than an autoboxed one, and this
     * method does not assign the field.
     */
    public void setCount(long count) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 2) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface   ("2fdab4ff7ed0e075d6462284c1986c3d", 2).accessFunc(2, new Object[]{
                    new Long(
                            count
                    )
            }, this);
        } else {

            this.count = count;
        }
    }

    /**
     * Returns whatever setTimeSec stored, with no unit conversion.
     */
    public long getTimeSec() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 3) != null) {
            return (Long) com.miderel.patchdispatcher.ASMUtils.getInterface   ("2fdab4ff7ed0e075d6462284c1986c3d", 3).accessFunc(3, new Object[]{}, this);
        } else {

            return timeSec;
        }
    }

    public void setTimeSec(long timeSec) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 4) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface   ("2fdab4ff7ed0e075d6462284c1986c3d", 4).accessFunc(4, new Object[]{
                    new Long(
                            timeSec
                    )
            }, this);
        } else {

            this.timeSec = timeSec;
        }
    }

    /**
     * The delegated result is cast to Boolean, although setFrond hands accessFunc a Byte.
     */
    public boolean isFrond() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 5) != null) {
            return (Boolean) com.miderel.patchdispatcher.ASMUtils.getInterface   ("2fdab4ff7ed0e075d6462284c1986c3d", 5).accessFunc(5, new Object[]{}, this);
        } else {

            return isFrond;
        }
    }

    /**
     * The flag is passed to accessFunc as a Byte, 1 for true and 0 for false, rather than as a
     * Boolean.
     */
    public void setFrond(boolean isFrond) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("2fdab4ff7ed0e075d6462284c1986c3d", 6) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface   ("2fdab4ff7ed0e075d6462284c1986c3d", 6).accessFunc(6, new Object[]{
                    new Byte(
                            isFrond ? (byte) 1 : (byte) 0
                    )
            }, this);
        } else {

            this.isFrond = isFrond;
        }
    }

}
