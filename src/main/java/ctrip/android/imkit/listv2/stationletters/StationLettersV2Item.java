/*
 * Immutable value holding a drawable resource id, a message count and a title. Each is set once in
 * the constructor and returned unchanged by its getter, unless an ASMUtils handler is registered
 * for that getter's index.
 */
package ctrip.android.imkit.listv2.stationletters;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

public class StationLettersV2Item {
    @NonNull
    private final int res;
    @NonNull
    private final int msgCount;
    @NonNull
    private final String title;

    /**
     * Stores the arguments as given, without checking them.
     */
    public StationLettersV2Item(@NonNull int res, @NonNull int msgCount, @NonNull String title) {
        this.res = res;
        this.msgCount = msgCount;
        this.title = title;
    }

    @NonNull
    public int getRes() {
        if (ASMUtils.getInterface("f3909ec9d91451c304bedb6e4ca10c22", 1) != null) {
            return (int) ASMUtils.getInterface("f3909ec9d91451c304bedb6e4ca10c22", 1).accessFunc(1, new Object[0], this);
        }
        return res;
    }

    @NonNull
    public int getMsgCount() {
        if (ASMUtils.getInterface("f3909ec9d91451c304bedb6e4ca10c22", 2) != null) {
            return (int) ASMUtils.getInterface("f3909ec9d91451c304bedb6e4ca10c22", 2).accessFunc(2, new Object[0], this);
        }
        return msgCount;
    }

    @NonNull
    public String getTitle() {
        if (ASMUtils.getInterface("f3909ec9d91451c304bedb6e4ca10c22", 3) != null) {
            return (String) ASMUtils.getInterface("f3909ec9d91451c304bedb6e4ca10c22", 3).accessFunc(3, new Object[0], this);
        }
        return title;
    }
}
