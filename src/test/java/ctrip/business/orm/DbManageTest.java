package ctrip.business.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbManageTest {

    /** Row bean for the mapping test. */
    public static class TextRow {
        public String key;
        public String value;
        public int language;
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void rowsWrittenInATransactionSurviveCloseAndReopen() throws Exception {
        DbManage.setContext(app);
        DbManage.configDB(DbManage.DBType.DB_Schedule, "business_orm_test.db");
        DB db = DbManage.getInstance(DbManage.DBType.DB_Schedule);
        db.doInOneTx(new DB.IDoInTx() {
            @Override
            public void doInTx(SQLiteDatabase database) {
                database.execSQL("create table if not exists schedule (id integer primary key, title text)");
                database.execSQL("insert into schedule (title) values (?)", new Object[]{"Trip to Shanghai"});
            }
        });

        DbManage.closeAllDB();
        DB again = DbManage.getInstance(app, DbManage.DBType.DB_Schedule);
        assertSame(db, again);
        final String[] title = new String[1];
        again.doInOneTx(new DB.IDoInTx() {
            @Override
            public void doInTx(SQLiteDatabase database) {
                Cursor cursor = database.rawQuery("select title from schedule where id = ?", new String[]{"1"});
                cursor.moveToFirst();
                title[0] = cursor.getString(0);
                cursor.close();
            }
        });
        assertEquals("Trip to Shanghai", title[0]);
        // a type without a configured file has no database
        assertNull(DbManage.getInstance(app, DbManage.DBType.DB_TOUR));
    }

    @Test
    public void failedTransactionLeavesNoRow() throws Exception {
        DB db = new DB(app, "business_orm_rollback.db");
        db.doInOneTx(new DB.IDoInTx() {
            @Override
            public void doInTx(SQLiteDatabase database) {
                database.execSQL("create table t (v text)");
            }
        });
        try {
            db.doInOneTx(new DB.IDoInTx() {
                @Override
                public void doInTx(SQLiteDatabase database) {
                    database.execSQL("insert into t (v) values (?)", new Object[]{"kept?"});
                    database.execSQL("insert into missing_table values (1)");
                }
            });
            fail("the bad statement must fail the transaction");
        } catch (SqliteException expected) {
        }
        final int[] count = new int[1];
        db.doInOneTx(new DB.IDoInTx() {
            @Override
            public void doInTx(SQLiteDatabase database) {
                Cursor cursor = database.rawQuery("select count(*) from t", null);
                cursor.moveToFirst();
                count[0] = cursor.getInt(0);
                cursor.close();
            }
        });
        assertEquals(0, count[0]);
    }

    @Test
    public void namedStatementsFillParametersAndMapRows() throws Exception {
        final Map<String, String> statements = new HashMap<>();
        statements.put("createTexts", "create table texts (key text, value text, language integer)");
        statements.put("insertText", "insert into texts (key, value, language) values (#key#, #value#, #language#)");
        statements.put("getTexts", "select key, value, language from texts where key like #key#/ and language = #language#");
        DB db = new DB(new NamedSqlContext(app, statements), "business_orm_named.db");

        final Map<String, Object> row = new HashMap<>();
        row.put("key", "pay_title");
        row.put("value", "It's paid");
        row.put("language", 1);
        final DB same = db;
        db.doInOneTx(new DB.IDoInTx() {
            @Override
            public void doInTx(SQLiteDatabase database) throws SqliteException {
                same.excuteBySqlAndMapNoTx(database, "createTexts", null);
                same.excuteBySqlAndMapNoTx(database, "insertText", row);
            }
        });

        Map<String, Object> query = new HashMap<>();
        query.put("key", "pay");
        query.put("language", 1);
        ArrayList<TextRow> rows = db.selectListByBindsParams("getTexts", TextRow.class, query);
        assertEquals(1, rows.size());
        assertEquals("It's paid", rows.get(0).value);
        assertEquals(1, rows.get(0).language);

        ArrayList<HashMap> maps = db.selectListByBindsParams("getTexts", HashMap.class, query);
        assertEquals("pay_title", maps.get(0).get("key"));

        query.put("key", "other");
        assertEquals(0, db.selectListByBindsParams("getTexts", TextRow.class, query).size());
    }

    /** Serves named SQL statements the way the string resources of the app do. */
    private static class NamedSqlContext extends ContextWrapper {
        private final Resources resources;

        NamedSqlContext(Context base, final Map<String, String> statements) {
            super(base);
            final String[] names = statements.keySet().toArray(new String[0]);
            resources = new Resources(base.getAssets(), base.getResources().getDisplayMetrics(), base.getResources().getConfiguration()) {
                @Override
                public int getIdentifier(String name, String defType, String defPackage) {
                    for (int i = 0; i < names.length; i++) {
                        if (names[i].equals(name)) {
                            return i + 1;
                        }
                    }
                    return 0;
                }

                @Override
                public String getString(int id) {
                    return statements.get(names[id - 1]);
                }
            };
        }

        @Override
        public Resources getResources() {
            return resources;
        }
    }
}
