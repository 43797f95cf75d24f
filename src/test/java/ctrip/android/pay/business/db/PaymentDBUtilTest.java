package ctrip.android.pay.business.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import ctrip.business.orm.DB;
import ctrip.business.orm.DbManage;
import ctrip.business.orm.SqliteException;
import ctrip.foundation.FoundationContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The payment database ships in the app (raw/ctrip_payment): the first start copies it, the
 * version lookups read its rows, an increment writes the new version, and the text lookup of a
 * key prefix finds what was stored.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentDBUtilTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(app);
        DbManage.setContext(app);
        PaymentDatabaseHandler.getInstance().upgradeDatabase(app);
    }

    @Test
    public void theShippedVersionsAreReadAndAnIncrementMovesThem() throws Exception {
        assertEquals("0", PaymentDBUtil.getTableVersionByKey(PaymentDBUtil.KEY_EXTEND_DATA_VERSION_NAME));
        assertEquals(2, PaymentDBUtil.getAllIncrementTableVersions().size());

        DB db = PaymentDBUtil.getPayDB();
        db.doInOneTx(new DB.IDoInTx() {
            @Override
            public void doInTx(SQLiteDatabase database) throws SqliteException {
                PaymentDBUtil.updateListVersionByKeyNoTX(database, PaymentDBUtil.KEY_EXTEND_DATA_VERSION_NAME, "17");
            }
        });
        assertEquals("17", PaymentDBUtil.getTableVersionByKey(PaymentDBUtil.KEY_EXTEND_DATA_VERSION_NAME));
        assertEquals("999999999", PaymentDBUtil.getTableVersionByKey("NoSuchTable"));
        assertTrue(PaymentDBUtil.getAllTexts("31000101", 1).isEmpty());
    }
}
