/*
 * Wraps a native JS core handle, held as a long, together with its bookkeeping: a guid, an active
 * flag, a lifecycle state and a channel name. The constructor gives each instance a random UUID
 * guid, Ready status and an inactive flag. The accessors read or replace these values, each first
 * deferring to an ASMUtils handler under its own index, from 1 to 10.
 */
package ctrip.android.view.hybrid3.common;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.UUID;

/**
 * The pointer is kept as a plain long; nothing in this class releases it.
 */
public class JSCore {
    //jscore的long型指针
    private long mJscore;
    //相对于jscore的唯一标识
    private String mGuid;
    //jscore是否处于活跃状态
    private Boolean mActive;
    //jscore的状态
    private InstanceState mStatus;

    //通道名称
    private String jscoreChannelName;

    public JSCore(long pointer) {
        // Stored as given; zero or any other value is accepted without a check.
        this.mJscore = pointer;
        // A random UUID string, unique per instance in practice, which setmGuid can still replace.
        this.mGuid = UUID.randomUUID().toString();
        // Uses the same InstanceState values that RenderHelper applies to RenderView, where Ready
        // marks an entry that has not been handed out.
        this.mStatus = InstanceState.Ready;
        // A boxed Boolean starting at false; since setmActive accepts null, getmActive can return
        // null afterwards.
        this.mActive = false;
    }

    public long getmJscore() {
        if (ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 1) != null) {
            // The handler's Object result is unboxed by the long cast, so a handler for index 1
            // must return a Long.
            return (long) ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 1).accessFunc(1, new Object[0], this);
        }
        return mJscore;
    }

    public void setmJscore(long mJscore) {
        if (ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 2) != null) {
            ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 2).accessFunc(2, new Object[]{mJscore}, this);
            return;
        }
        this.mJscore = mJscore;
    }

    public String getmGuid() {
        if (ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 3) != null) {
            return (String) ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 3).accessFunc(3, new Object[0], this);
        }
        return mGuid;
    }

    public void setmGuid(String mGuid) {
        if (ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 4) != null) {
            ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 4).accessFunc(4, new Object[]{mGuid}, this);
            return;
        }
        this.mGuid = mGuid;
    }

    public Boolean getmActive() {
        if (ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 5) != null) {
            return (Boolean) ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 5).accessFunc(5, new Object[0], this);
        }
        return mActive;
    }

    public void setmActive(Boolean mActive) {
        if (ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 6) != null) {
            ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 6).accessFunc(6, new Object[]{mActive}, this);
            return;
        }
        this.mActive = mActive;
    }

    public InstanceState getmStatus() {
        if (ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 7) != null) {
            return (InstanceState) ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 7).accessFunc(7, new Object[0], this);
        }
        return mStatus;
    }

    public void setmStatus(InstanceState mStatus) {
        if (ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 8) != null) {
            ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 8).accessFunc(8, new Object[]{mStatus}, this);
            return;
        }
        this.mStatus = mStatus;
    }

    /**
     * Null until setJscoreChannelName is called, because the constructor does not set it.
     */
    public String getJscoreChannelName() {
        if (ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 9) != null) {
            return (String) ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 9).accessFunc(9, new Object[0], this);
        }
        return jscoreChannelName;
    }

    public void setJscoreChannelName(String jscoreChannelName) {
        if (ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 10) != null) {
            ASMUtils.getInterface("a3702a81614a4c431804e1f74daf5618", 10).accessFunc(10, new Object[]{jscoreChannelName}, this);
            return;
        }
        this.jscoreChannelName = jscoreChannelName;
    }
}
