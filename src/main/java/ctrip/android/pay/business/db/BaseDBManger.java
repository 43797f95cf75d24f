/*
 * Manager base that passes each transaction and database check straight to the BaseDBDao it was
 * built with, adding only the per-method handler check used throughout these classes. Subclasses
 * group their DAO calls inside beginTransaction and endTransaction, and call
 * setTransactionSuccessful before ending when the changes should be kept. isTransactionSuccessful
 * reports the DAO's own flag, not a value read from the database.
 */
package ctrip.android.pay.business.db;

import com.miderel.patchdispatcher.ASMUtils;

public class BaseDBManger {
    /**
     * Every method delegates here, so a null DAO fails on the first call rather than in the
     * constructor.
     */
    private BaseDBDao mBaseDBDao = null;

    public BaseDBManger(BaseDBDao baseDBDao) {
        mBaseDBDao = baseDBDao;
    }

    /**
     * 起始一个事务过程
     *
     * @throws SQLiteException if the database cannot be opened for writing
     */
    protected void beginTransaction() {
        // When a handler is registered for this class key and method index, the call is passed to
        // it and the DAO is not reached; the other methods follow the same pattern.
        if (ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 1) != null) {
            ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 1).accessFunc(1, new Object[0], this);
            return;
        }
        mBaseDBDao.beginTransaction();
    }

    /**
     * 表明当前的事务执行成功, 最终commit该事务;如果没有调用此函数,
     * 当调用END后自动执行ROLLBACK,会回滚此过程中所有所做变更
     */
    protected void setTransactionSuccessful() {
        if (ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 2) != null) {
            ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 2).accessFunc(2, new Object[0], this);
            return;
        }
        mBaseDBDao.setTransactionSuccessful();
    }

    /**
     * 结束此次事务执行过程
     */
    protected void endTransaction() {
        if (ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 3) != null) {
            ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 3).accessFunc(3, new Object[0], this);
            return;
        }
        mBaseDBDao.endTransaction();
    }

    /**
     * 当前的事务是否已经成功
     *
     * @return true表示事务执行成功
     */
    protected boolean isTransactionSuccessful() {
        if (ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 4) != null) {
            return (Boolean) ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 4)
                    .accessFunc(4, new Object[0], this);
        }
        return mBaseDBDao.isTransactionSuccessful();
    }


    /**
     * Reaches PaySQLiteOpenHelper.ensureDatabase through the DAO, so a failed reopen can throw the
     * SQLiteException from there.
     */
    protected boolean ensureDatabase() {
        if (ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 5) != null) {
            return (Boolean) ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return mBaseDBDao.ensureDatabase();
    }

    /**
     * Returns false either when the table is absent or when reading the count fails in the DAO.
     */
    protected boolean isTableExist(String tableName) {
        if (ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 6) != null) {
            return (Boolean) ASMUtils.getInterface("92d154a8fe3be2684fdb99ba986f1386", 6)
                    .accessFunc(6, new Object[]{tableName}, this);
        }
        return mBaseDBDao.isTableExist(tableName);
    }
}
