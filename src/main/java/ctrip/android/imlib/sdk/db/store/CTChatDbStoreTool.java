/*
 * Base class that gives database stores access to the shared CTChatDbStore. Each method forwards
 * to CTChatDbStore.instance(), so subclasses always see the helper, read handler, sessions and
 * user id of the last initDbStore call. As in the store, each method first defers to an ASMUtils
 * handler when one is registered for this class key and its index.
 */
package ctrip.android.imlib.sdk.db.store;

import android.os.Handler;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.dao.DaoSession;

public class CTChatDbStoreTool {

    public CTChatSQLiteOpenHelper getOpenHelper() {

        if (ASMUtils.getInterface("f1146ad214892e21030a41c3dc7b2e10", 1) != null) {
            return (CTChatSQLiteOpenHelper) ASMUtils.getInterface("f1146ad214892e21030a41c3dc7b2e10", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return CTChatDbStore.instance().getOpenHelper();
    }

    public Handler getReadDbHandler() {

        if (ASMUtils.getInterface("f1146ad214892e21030a41c3dc7b2e10", 2) != null) {
            return (Handler) ASMUtils.getInterface("f1146ad214892e21030a41c3dc7b2e10", 2)
                    .accessFunc(2, new Object[0], this);
        }
        return CTChatDbStore.instance().getReadDbHandler();
    }

    /**
     * Opens a new session on every call, and throws when the shared store has not been initialised
     * or has been closed.
     */
    public DaoSession getOpenReadableDb() {

        if (ASMUtils.getInterface("f1146ad214892e21030a41c3dc7b2e10", 3) != null) {
            return (DaoSession) ASMUtils.getInterface("f1146ad214892e21030a41c3dc7b2e10", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return CTChatDbStore.instance().openReadableDb();
    }

    public DaoSession getOpenWritableDb() {

        if (ASMUtils.getInterface("f1146ad214892e21030a41c3dc7b2e10", 4) != null) {
            return (DaoSession) ASMUtils.getInterface("f1146ad214892e21030a41c3dc7b2e10", 4)
                    .accessFunc(4, new Object[0], this);
        }
        return CTChatDbStore.instance().openWritableDb();
    }

    /**
     * Returns an empty string before initDbStore and after close.
     */
    public String getUserId() {

        if (ASMUtils.getInterface("f1146ad214892e21030a41c3dc7b2e10", 5) != null) {
            return (String) ASMUtils.getInterface("f1146ad214892e21030a41c3dc7b2e10", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return CTChatDbStore.instance().getLoginUserId();
    }

}
