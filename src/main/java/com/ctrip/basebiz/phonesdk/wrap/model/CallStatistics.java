/*
 * Holds the figures of one call as a mutable bean: an id, a duration, an end code, a sampling
 * rate, and a received (rx) and a transmitted (tx) group of packet, byte, speed, loss and jitter
 * values. Nothing is computed here; callers fill the fields through setters and read them back
 * through getters or toString. Every accessor and toString first asks ASMUtils.getInterface for
 * this class key and its own slot number. When an object comes back, the call goes to its
 * accessFunc with that same number, the arguments in an Object array and this, and the field is
 * not touched; otherwise the plain field read or write runs.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

/**
 * No constructor is declared, so instances come from the implicit no-argument one and every field
 * starts at its Java default (null for the strings, 0 for the numbers) until a setter stores a
 * value.
 */
public class CallStatistics {


    /**
     * call id
     */
    private String callId;
    /**
     *   call duration(ms)
     */
    private long duration;


    /**
     * call streamInfo termination error code
     */

    private String code;

    /**
     * call sampling rate
     */

    private int samplingRate;


    // received packages and bytes and related stats
    /**
     * call streamInfo received packages
     */

    private long rxPackages;
    /**
     * * call streamInfo received bytes(kb)
     */


    private float rxBytes;

    /**
     * call streamInfo received speed(kb/sec)
     */


    private float rxSpeed;


    /**
     * call streamInfo num of missed packages
     */


    private long rxMissed;


    /**
     *  call streamInfo losing ratio(%)
     */


    private float rxLost;


    /**
     * call streamInfo min loss period in received packages(ms) 最小连续丢包时间
     */

    private float rxMinLossPeriod;


    /**
     * call streamInfo max loss period in received packages(ms)
     */

    private float rxMaxLossPeriod;


    /**
     * call streamInfo average loss period in received packages(ms)
     */

    private float rxAvgLossPeriod;


    /**
     * call streamInfo jitter in received packages(ms)  抖动时间
     */

    private float rxMinJitter;


    /**
     * Received-side largest jitter value; it is filled only through setRxMaxJitter and read back
     * through getRxMaxJitter or toString, with no unit fixed in this class.
     */
    private float rxMaxJitter;


    /**
     * Received-side average jitter; the class never checks that rxMinJitter <= rxAvgJitter <=
     * rxMaxJitter, so whatever the three setters store is kept as given.
     */
    private float rxAvgJitter;

    // transmitted packages and bytes and related stats
    /**
     * call streamInfo transmitted packages
     */

    private long txPackages;

    /**
     * call streamInfo transmitted bytes
     */

    private float txBytes;


    /**
     * call streamInfo transmitted speed(kb/s)
     */

    private float txSpeed;


    /**
     *  call streamInfo missed packages
     */

    private float txMissed;


    /**
     * call streamInfo losing ratio(%)
     */

    private float txLost;


    /**
     * Getters take the odd slots 1 to 39 and each setter the even slot just after its getter. A
     * delegated result here is cast to String, so accessFunc must hand back a String or null; any
     * other type raises ClassCastException.
     */
    public String getCallId() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 1) != null) {
            return (String) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 1).accessFunc(1, new Object[]{}, this);
        } else {

            return callId;
        }
    }

    /**
     * When delegated, the new id travels as the only element of the Object array, and this method
     * itself leaves the callId field unassigned.
     */
    public void setCallId(String callId) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 2) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 2).accessFunc(2, new Object[]{callId}, this);
        } else {

            this.callId = callId;
        }
    }

    /**
     * The delegated Object is cast to Long and then unboxed to long, so a null return throws
     * NullPointerException rather than yielding 0.
     */
    public long getDuration() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 3) != null) {
            return (Long) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 3).accessFunc(3, new Object[]{}, this);
        } else {

            return duration;
        }
    }

    /**
     * The long argument is autoboxed to Long for the Object array; without delegation,
     * setDuration(1500) followed by getDuration() gives back 1500.
     */
    public void setDuration(long duration) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 4) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 4).accessFunc(4, new Object[]{duration}, this);
        } else {

            this.duration = duration;
        }
    }

    /**
     * Returns the stored code unchanged, which is null when setCode has never run.
     */
    public String getCode() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 5) != null) {
            return (String) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 5).accessFunc(5, new Object[]{}, this);
        } else {

            return code;
        }
    }

    /**
     * No validation: null, empty or any other string is stored as given and later shows up inside
     * the quotes of toString.
     */
    public void setCode(String code) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 6) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 6).accessFunc(6, new Object[]{code}, this);
        } else {

            this.code = code;
        }
    }

    /**
     * A delegated result must be an Integer; it is cast and then unboxed, so null throws
     * NullPointerException.
     */
    public int getSamplingRate() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 7) != null) {
            return (Integer) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 7).accessFunc(7, new Object[]{}, this);
        } else {

            return samplingRate;
        }
    }

    /**
     * No range check, so 0 or a negative rate is kept; the int is autoboxed to Integer when handed
     * to accessFunc.
     */
    public void setSamplingRate(int samplingRate) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 8) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 8).accessFunc(8, new Object[]{samplingRate}, this);
        } else {

            this.samplingRate = samplingRate;
        }
    }

    /**
     * Received package count as a long, read back through a Long cast when delegated.
     */
    public long getRxPackages() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 9) != null) {
            return (Long) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 9).accessFunc(9, new Object[]{}, this);
        } else {

            return rxPackages;
        }
    }

    /**
     * Stores any long, including a negative count; without delegation this is the only write to
     * rxPackages.
     */
    public void setRxPackages(long rxPackages) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 10) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 10).accessFunc(10, new Object[]{rxPackages}, this);
        } else {

            this.rxPackages = rxPackages;
        }
    }

    /**
     * A delegated result is cast to Float, and the cast does not convert, so a Double from
     * accessFunc throws ClassCastException.
     */
    public float getRxBytes() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 11) != null) {
            return (Float) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 11).accessFunc(11, new Object[]{}, this);
        } else {

            return rxBytes;
        }
    }

    /**
     * Stored as given; the setter does no conversion between bytes and kilobytes, so the caller
     * supplies the unit named on the field.
     */
    public void setRxBytes(float rxBytes) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 12) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 12).accessFunc(12, new Object[]{rxBytes}, this);
        } else {

            this.rxBytes = rxBytes;
        }
    }

    /**
     * Not derived from rxBytes and duration; it is only whatever setRxSpeed last stored, so
     * changing either of those leaves this value as it was.
     */
    public float getRxSpeed() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 13) != null) {
            return (Float) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 13).accessFunc(13, new Object[]{}, this);
        } else {

            return rxSpeed;
        }
    }

    public void setRxSpeed(float rxSpeed) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 14) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 14).accessFunc(14, new Object[]{rxSpeed}, this);
        } else {

            this.rxSpeed = rxSpeed;
        }
    }

    /**
     * Independent of rxLost: the loss ratio is never recomputed from rxMissed and rxPackages here.
     */
    public long getRxMissed() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 15) != null) {
            return (Long) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 15).accessFunc(15, new Object[]{}, this);
        } else {

            return rxMissed;
        }
    }

    /**
     * Stored as a long with no check against rxPackages.
     */
    public void setRxMissed(long rxMissed) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 16) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 16).accessFunc(16, new Object[]{rxMissed}, this);
        } else {

            this.rxMissed = rxMissed;
        }
    }

    public float getRxLost() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 17) != null) {
            return (Float) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 17).accessFunc(17, new Object[]{}, this);
        } else {

            return rxLost;
        }
    }

    /**
     * The percentage is not clamped, so values below 0 or above 100 are kept.
     */
    public void setRxLost(float rxLost) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 18) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 18).accessFunc(18, new Object[]{rxLost}, this);
        } else {

            this.rxLost = rxLost;
        }
    }

    /**
     * The min, max and average loss periods are three separate fields; none is computed from the
     * others.
     */
    public float getRxMinLossPeriod() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 19) != null) {
            return (Float) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 19).accessFunc(19, new Object[]{}, this);
        } else {

            return rxMinLossPeriod;
        }
    }

    public void setRxMinLossPeriod(float rxMinLossPeriod) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 20) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 20).accessFunc(20, new Object[]{rxMinLossPeriod}, this);
        } else {

            this.rxMinLossPeriod = rxMinLossPeriod;
        }
    }

    /**
     * Returns the stored maximum loss period; it is not compared with the minimum on read.
     */
    public float getRxMaxLossPeriod() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 21) != null) {
            return (Float) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 21).accessFunc(21, new Object[]{}, this);
        } else {

            return rxMaxLossPeriod;
        }
    }

    /**
     * No ordering between rxMinLossPeriod and rxMaxLossPeriod is enforced by this setter.
     */
    public void setRxMaxLossPeriod(float rxMaxLossPeriod) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 22) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 22).accessFunc(22, new Object[]{rxMaxLossPeriod}, this);
        } else {

            this.rxMaxLossPeriod = rxMaxLossPeriod;
        }
    }

    /**
     * A plain stored average; it is not recalculated from rxMinLossPeriod and rxMaxLossPeriod, so
     * it need not lie between them.
     */
    public float getRxAvgLossPeriod() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 23) != null) {
            return (Float) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 23).accessFunc(23, new Object[]{}, this);
        } else {

            return rxAvgLossPeriod;
        }
    }

    public void setRxAvgLossPeriod(float rxAvgLossPeriod) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 24) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 24).accessFunc(24, new Object[]{rxAvgLossPeriod}, this);
        } else {

            this.rxAvgLossPeriod = rxAvgLossPeriod;
        }
    }

    /**
     * Like the other float getters, a delegated result must be a Float; null throws
     * NullPointerException on unboxing.
     */
    public float getRxMinJitter() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 25) != null) {
            return (Float) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 25).accessFunc(25, new Object[]{}, this);
        } else {

            return rxMinJitter;
        }
    }

    /**
     * Sets only the minimum jitter; rxMaxJitter and rxAvgJitter have their own setters and are not
     * touched here.
     */
    public void setRxMinJitter(float rxMinJitter) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 26) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 26).accessFunc(26, new Object[]{rxMinJitter}, this);
        } else {

            this.rxMinJitter = rxMinJitter;
        }
    }

    public float getRxMaxJitter() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 27) != null) {
            return (Float) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 27).accessFunc(27, new Object[]{}, this);
        } else {

            return rxMaxJitter;
        }
    }

    public void setRxMaxJitter(float rxMaxJitter) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 28) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 28).accessFunc(28, new Object[]{rxMaxJitter}, this);
        } else {

            this.rxMaxJitter = rxMaxJitter;
        }
    }

    /**
     * Read through the same Float cast and unboxing as getRxMinJitter and getRxMaxJitter.
     */
    public float getRxAvgJitter() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 29) != null) {
            return (Float) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 29).accessFunc(29, new Object[]{}, this);
        } else {

            return rxAvgJitter;
        }
    }

    /**
     * Last received-side setter; the transmitted-side accessors that follow continue from slot 31.
     */
    public void setRxAvgJitter(float rxAvgJitter) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 30) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 30).accessFunc(30, new Object[]{rxAvgJitter}, this);
        } else {

            this.rxAvgJitter = rxAvgJitter;
        }
    }

    /**
     * Transmitted package count, kept apart from rxPackages; no relation between the two is
     * checked.
     */
    public long getTxPackages() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 31) != null) {
            return (Long) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 31).accessFunc(31, new Object[]{}, this);
        } else {

            return txPackages;
        }
    }

    /**
     * Without delegation, setTxPackages(200) then getTxPackages() returns 200; with delegation
     * this method does not write the field.
     */
    public void setTxPackages(long txPackages) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 32) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 32).accessFunc(32, new Object[]{txPackages}, this);
        } else {

            this.txPackages = txPackages;
        }
    }

    /**
     * Fractional values are kept, since the field is a float.
     */
    public float getTxBytes() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 33) != null) {
            return (Float) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 33).accessFunc(33, new Object[]{}, this);
        } else {

            return txBytes;
        }
    }

    /**
     * The float is autoboxed to Float in the argument array when delegated, the same way as in the
     * other float setters.
     */
    public void setTxBytes(float txBytes) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 34) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 34).accessFunc(34, new Object[]{txBytes}, this);
        } else {

            this.txBytes = txBytes;
        }
    }

    /**
     * Like rxSpeed, a stored value, not computed from txBytes and duration.
     */
    public float getTxSpeed() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 35) != null) {
            return (Float) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 35).accessFunc(35, new Object[]{}, this);
        } else {

            return txSpeed;
        }
    }

    public void setTxSpeed(float txSpeed) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 36) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 36).accessFunc(36, new Object[]{txSpeed}, this);
        } else {

            this.txSpeed = txSpeed;
        }
    }

    /**
     * txMissed is a float, unlike the long rxMissed, so the delegated result here must be a Float,
     * not a Long.
     */
    public float getTxMissed() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 37) != null) {
            return (Float) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 37).accessFunc(37, new Object[]{}, this);
        } else {

            return txMissed;
        }
    }

    public void setTxMissed(float txMissed) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 38) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 38).accessFunc(38, new Object[]{txMissed}, this);
        } else {

            this.txMissed = txMissed;
        }
    }

    /**
     * Transmitted-side loss ratio, separate from rxLost; neither is derived from packet counts
     * here.
     */
    public float getTxLost() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 39) != null) {
            return (Float) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 39).accessFunc(39, new Object[]{}, this);
        } else {

            return txLost;
        }
    }

    /**
     * Last accessor, slot 40; the percentage is stored without a range check.
     */
    public void setTxLost(float txLost) {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 40) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 40).accessFunc(40, new Object[]{txLost}, this);
        } else {

            this.txLost = txLost;
        }
    }

    /**
     * Slot 41 is the one slot not used by an accessor. The local branch reads the fields directly,
     * not through the getters, so delegated getters do not change its output; it lists the fields
     * in declaration order from duration to txLost.
     */
    @Override
    public String toString() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 41) != null) {
            return (String) com.miderel.patchdispatcher.ASMUtils.getInterface("adf7d0c52e4a1fe6baca9a02fa63f2aa", 41).accessFunc(41, new Object[]{}, this);
        } else {

            // A fresh instance prints as CallStatistics{duration=0, code='null', samplingRate=0,
            // rxPackages=0, rxBytes=0.0, ...}, because string concatenation turns a null code into
            // the text null and float fields print with a decimal point.
            return "CallStatistics{" +
                    "duration=" + duration +
                    ", code='" + code + '\'' +
                    ", samplingRate=" + samplingRate +
                    ", rxPackages=" + rxPackages +
                    ", rxBytes=" + rxBytes +
                    ", rxSpeed=" + rxSpeed +
                    ", rxMissed=" + rxMissed +
                    ", rxLost=" + rxLost +
                    ", rxMinLossPeriod=" + rxMinLossPeriod +
                    ", rxMaxLossPeriod=" + rxMaxLossPeriod +
                    ", rxAvgLossPeriod=" + rxAvgLossPeriod +
                    ", rxMinJitter=" + rxMinJitter +
                    ", rxMaxJitter=" + rxMaxJitter +
                    ", rxAvgJitter=" + rxAvgJitter +
                    ", txPackages=" + txPackages +
                    ", txBytes=" + txBytes +
                    ", txSpeed=" + txSpeed +
                    ", txMissed=" + txMissed +
                    ", txLost=" + txLost +
                    '}';
        }
    }
}
