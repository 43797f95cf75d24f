package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import java.util.List;

import ctrip.android.imlib.sdk.db.dao.SyncFlagDao;
import ctrip.android.imlib.sdk.db.entity.SyncFlag;

/**
 * Named sync marks (e.g. the server time the last conversation sync reached), one row a name.
 */
public class CTChatSyncFlagStore extends CTChatDbStoreTool {

    private static volatile CTChatSyncFlagStore syncFlagStore;

    private CTChatSyncFlagStore() {
    }

    public static CTChatSyncFlagStore instance() {
        if (syncFlagStore == null) {
            synchronized (CTChatSyncFlagStore.class) {
                if (syncFlagStore == null) {
                    syncFlagStore = new CTChatSyncFlagStore();
                }
            }
        }
        return syncFlagStore;
    }

    public SyncFlag syncFlagForName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            List<SyncFlag> flags = getOpenReadableDb().getSyncFlagDao().queryBuilder()
                    .where(SyncFlagDao.Properties.SyncFlagName.eq(name))
                    .list();
            return flags == null || flags.isEmpty() ? null : flags.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Stores the value under the name, replacing an earlier value of that name. */
    public void insertSyncFlag(String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        try {
            SyncFlagDao dao = getOpenWritableDb().getSyncFlagDao();
            SyncFlag flag = syncFlagForName(name);
            if (flag == null) {
                dao.insert(new SyncFlag(null, name, value));
            } else {
                flag.setSyncFlagValue(value);
                dao.update(flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
