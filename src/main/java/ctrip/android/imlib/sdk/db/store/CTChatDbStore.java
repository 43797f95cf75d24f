/*
 * Keeps one process-wide SQLite open helper for the chat database, plus a background read thread,
 * and hands out greenDAO sessions over that helper. initDbStore must run first with a non-null
 * context and a non-empty user id. It closes any previous helper, builds a new one through
 * upgradeDatabase and restarts the read HandlerThread. openReadableDb and openWritableDb wrap the
 * helper's database in a new DaoMaster session on every call, and they throw through isInitOk when
 * no helper exists. close drops the helper and clears the stored context and user id. Each method
 * first asks ASMUtils for a handler under this class key and its own index; if one exists, that
 * handler's result is used and the body is skipped.
 */
package ctrip.android.imlib.sdk.db.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.db.dao.DaoMaster;
import ctrip.android.imlib.sdk.db.dao.DaoSession;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

import java.util.HashMap;

import org.greenrobot.greendao.query.QueryBuilder;

public class CTChatDbStore {
    private IMLogger logger = IMLogger.getLogger(CTChatDbStore.class);
    private Context context = null;
    /**
     * Empty until initDbStore succeeds, and set back to empty by close.
     */
    private String loginUserId = "";
    /**
     * volatile so that the double-checked locking in instance() never publishes a partly
     * constructed store to another thread.
     */
    private static volatile CTChatDbStore dbStore = null;
    /**
     * Null before initDbStore and after close; isInitOk treats null as "not initialised".
     */
    private CTChatSQLiteOpenHelper openHelper;
    /**
     * Created by initDbStore for callers that post database reads off the main thread;
     * readDbHandler is bound to its looper.
     */
    private HandlerThread readDbThread;
    private Handler readDbHandler;


    /**
     * Private so that instance() is the only way to get a store.
     */
    private CTChatDbStore() {
    }

    public static CTChatDbStore instance() {

        // When ASMUtils returns a handler for this key and index 1, its accessFunc supplies the
        // instance instead of the lazy singleton below.
        if (ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 1) != null) {
            return (CTChatDbStore) ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 1)
                    .accessFunc(1, new Object[0], null);
        }
        // The unlocked check avoids taking the lock once the store exists. The second check inside
        // the lock stops two threads that both saw null from creating two stores.
        if (CTChatDbStore.dbStore == null) {
            synchronized (CTChatDbStore.class) {
                if (CTChatDbStore.dbStore == null) {
                    CTChatDbStore.dbStore = new CTChatDbStore();
                }
            }

        }
        return CTChatDbStore.dbStore;
    }

    /**
     * synchronized so that it cannot release the helper while openReadableDb or openWritableDb is
     * using it. Context and user id are cleared only when a helper existed; with no helper the
     * call does nothing.
     */
    public synchronized void close() {
        if (ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 2) != null) {
            ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 2).accessFunc(2, new Object[0], this);
            return;
        }
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;

            context = null;
            loginUserId = "";
        }
    }

    public void initDbStore(Context ctx, String userId) {
        if (ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 3) != null) {
            ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 3)
                    .accessFunc(3, new Object[]{ctx, userId}, this);
            return;
        }
        long startTime = System.currentTimeMillis();
        logger.i("DB init & loginUserId:" + userId);
        // Before throwing, reports the failure as a monitor event with the elapsed time in
        // seconds.
        if (ctx == null || userId.isEmpty()) {
            double executionTime = (System.currentTimeMillis() - startTime) / 1000.0;
            HashMap<String, String> exceptionMap = new HashMap<>();
            exceptionMap.put("error", "userId is empty || ctx == null");
            CtripActionLogUtil.logMonitor("o_im_db_init_exception", executionTime, exceptionMap);
            throw new RuntimeException("#CTChatDbStore# initDbStore exception : login userid is null !");
        }
        // Releases the previous helper before a new one is built; as a side effect this also
        // clears context and loginUserId.
        close();
        if (context != ctx || loginUserId != userId) {
            this.context = ctx;
            this.loginUserId = userId;
            upgradeDatabase();
            // quitSafely lets messages already due finish before the old looper stops. A fresh
            // thread then starts, so readDbHandler always points at a live looper.
            if (this.readDbThread != null) {
                this.readDbThread.quitSafely();
            }
            this.readDbThread = new HandlerThread("CTChatDbStoreThread");
            readDbThread.start();
            this.readDbHandler = new Handler(readDbThread.getLooper());
        }
        // Duration is reported in seconds: 250 ms gives 0.25.
        CtripActionLogUtil.logMonitor("o_im_db_init_success", ((System.currentTimeMillis() - startTime) / 1000.0), null);
    }

    /**
     * Builds a new open helper on IMSDK's context. The database file is named from the current
     * login info's DB uid, not from the userId passed to initDbStore: uid "42" gives
     * CTChat2_42.db, so each user gets a separate file.
     */
    public void upgradeDatabase() {
        if (ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 4) != null) {
            ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 4).accessFunc(4, new Object[0], this);
            return;
        }
        logger.i("upgradeDatabase in...");
        IMLoginInfo loginInfo = IMLoginManager.instance().currentLoginInfo();
        String userId = null;
        if (loginInfo != null) {
            userId = loginInfo.getUidForDB();
        }

        String dbName = "CTChat2_" + userId + ".db";

        openHelper = new CTChatSQLiteOpenHelper(IMSDK.getContext(), dbName, null);
        logger.i("upgradeDatabase out... & openHelper = " + openHelper);
    }

    /**
     * Returns null before initDbStore and after close.
     */
    public CTChatSQLiteOpenHelper getOpenHelper() {

        if (ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 5) != null) {
            return (CTChatSQLiteOpenHelper) ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return openHelper;
    }

    public Handler getReadDbHandler() {

        if (ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 6) != null) {
            return (Handler) ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 6)
                    .accessFunc(6, new Object[0], this);
        }
        return readDbHandler;
    }

    public String getLoginUserId() {

        if (ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 7) != null) {
            return (String) ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 7)
                    .accessFunc(7, new Object[0], this);
        }
        return this.loginUserId;
    }

    /**
     * synchronized with close. A new DaoMaster and session are built on every call, so sessions
     * are not shared between callers. isInitOk throws a RuntimeException when no helper exists.
     */
    public synchronized DaoSession openReadableDb() {

        if (ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 8) != null) {
            return (DaoSession) ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 8)
                    .accessFunc(8, new Object[0], this);
        }
        isInitOk();
        SQLiteDatabase db = openHelper.getReadableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        // log SQL and bound values when SDK logging is enabled
        if (IMSDK.getSDKOptions().enableLog) {
            // These flags are static on QueryBuilder, so once set they apply to every query in the
            // process; this method only ever sets them to true.
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
        }

        return daoSession;
    }

    public synchronized DaoSession openWritableDb() {
        if (ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 9) != null) {
            return (DaoSession) ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 9)
                    .accessFunc(9, new Object[0], this);
        }
        isInitOk();
        // Same flow as openReadableDb; SQLiteOpenHelper may create or upgrade the database file
        // the first time a writable database is requested.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        // log SQL and bound values when SDK logging is enabled
        if (IMSDK.getSDKOptions().enableLog) {
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
        }

        return daoSession;
    }

    /**
     * Logs an error, reports a monitor event with value 1 and throws when there is no helper.
     * Every session opener runs this before touching openHelper.
     */
    private void isInitOk() {
        if (ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 10) != null) {
            ASMUtils.getInterface("70b8cca1b7e5a284d08e69541babf488", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (this.openHelper == null) {
            logger.e("CTChatDbStore#isInit not success or start,cause by openHelper is null");
            CtripActionLogUtil.logMonitor("o_im_db_init_fail", 1d, null);
            throw new RuntimeException("CTChatDbStore#isInit not success or start,cause by openHelper is null");
        }
    }

}
