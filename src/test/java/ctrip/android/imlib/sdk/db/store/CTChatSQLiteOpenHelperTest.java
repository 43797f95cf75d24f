package ctrip.android.imlib.sdk.db.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import ctrip.android.imlib.sdk.db.dao.DaoMaster;
import ctrip.android.imlib.sdk.db.dao.DaoSession;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.SyncFlag;

@RunWith(RobolectricTestRunner.class)
public class CTChatSQLiteOpenHelperTest {

    @Test
    public void upgradeKeepsRowsAddsColumnsAndTables() {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("CTChat2_u1.db");
        file.getParentFile().mkdirs();
        // A chat database of schema 7: SYNC_FLAG without its value column, no CONTACT_INFO table.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE \"SYNC_FLAG\" (\"_id\" INTEGER PRIMARY KEY, \"SYNC_FLAG_NAME\" TEXT NOT NULL)");
        old.execSQL("INSERT INTO SYNC_FLAG (_id, SYNC_FLAG_NAME) VALUES (?, ?)", new Object[]{1, "conversation_sync"});
        old.setVersion(7);
        old.close();

        Database db = new CTChatSQLiteOpenHelper(context, "CTChat2_u1.db", null).getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();

        List<SyncFlag> flags = session.getSyncFlagDao().loadAll();
        assertEquals(1, flags.size());
        assertEquals("conversation_sync", flags.get(0).getSyncFlagName());
        assertNull(flags.get(0).getSyncFlagValue());

        session.getContactInfoDao().insert(new ContactInfo(null, "u2", "nick", "memo", null, null, null, null, null, null, 1));
        ContactInfo stored = session.getContactInfoDao().loadAll().get(0);
        assertEquals("memo", stored.getMemoName());
        assertEquals(1, stored.getIsInBlackList());
        assertEquals(DaoMaster.SCHEMA_VERSION, ((SQLiteDatabase) db.getRawDatabase()).getVersion());
    }
}
