/*
 * Names four memory-monitor states and holds one static current state, starting at NONEED, which
 * getState reads and setState replaces.
 */
package ctrip.android.view.h5.util;

import com.miderel.patchdispatcher.ASMUtils;

public enum H5MemMonitorState {
    NONEED, // 不用启动监控
    NEED, // 需要启动监控
    RUNNING, // 已经启动了监控
    STOPED; // 监控已停止

    private static H5MemMonitorState memMonitorState = NONEED;

    public static H5MemMonitorState getState() {
        if (ASMUtils.getInterface("9faeb3eff0d21b40fa5911de433649ee", 3) != null) {
            return (H5MemMonitorState) ASMUtils.getInterface("9faeb3eff0d21b40fa5911de433649ee", 3).accessFunc(3, new Object[] {}, null);
        }

        return memMonitorState;
    }

    /**
     * No transition order is enforced, null is stored as given, and there is no locking.
     */
    public static void setState(H5MemMonitorState memMonitorState) {
        if (ASMUtils.getInterface("9faeb3eff0d21b40fa5911de433649ee", 4) != null) {
            ASMUtils.getInterface("9faeb3eff0d21b40fa5911de433649ee", 4).accessFunc(4, new Object[]{memMonitorState}, null);
            return;
        }

        H5MemMonitorState.memMonitorState = memMonitorState;
    }
}
