/*
 * Times SQL statements and transactions with System.nanoTime and reports transaction timings
 * through the Shark log. A monitor comes from one of two factory methods: one holds a statement
 * and its arguments, the other a transaction key and item count. Callers pair sqlBegin with
 * sqlEnd, or transactionBegin with transactionEnd, on the same instance. Each method first hands
 * its call to an ASMUtils handler when one exists for its index.
 */
package com.ctrip.ibu.localization.dbcore;

import com.ctrip.ibu.localization.Shark;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class DatabaseMonitor {
    private String sql;
    private long beginTimeStamp;
    private Object[] selectionArgs;
    private String transactionKey;
    private long endTimeStamp;
    private int itemsCount;

    /**
     * Statement monitor; transactionKey stays null and itemsCount stays zero.
     */
    public DatabaseMonitor(String sql, Object[] args) {
        this.sql = sql;
        this.selectionArgs = args;
    }

    /**
     * Transaction monitor; sql and selectionArgs stay null.
     */
    public DatabaseMonitor(String transactionKey, int itemsCount) {
        this.transactionKey = transactionKey;
        this.itemsCount = itemsCount;
    }

    public void sqlBegin() {
        if (ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 3) != null) {
            ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // The statement start time is recorded only when the Shark configuration is in debug mode.
        if (!Shark.getConfiguration().isDebug()) {
            return;
        }
        this.beginTimeStamp = System.nanoTime();
    }

    public void transactionBegin() {
        if (ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 5) != null) {
            ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Unlike sqlBegin, this records whatever the debug mode; transactionEnd measures from this
        // value, so it must run first on the same monitor.
        this.beginTimeStamp = System.nanoTime();
    }

    public void transactionEnd() {
        if (ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 6) != null) {
            ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 6).accessFunc(6, new Object[0], this);
            return;
        }
        this.endTimeStamp = System.nanoTime();
        // Holds nanoseconds until divided by one million, e.g. begin 1,000,000 and end 3,500,000
        // give 2,500,000 ns, logged as 2.5.
        double elapsedTimeMillis = this.endTimeStamp - this.beginTimeStamp;
        if (elapsedTimeMillis != 0) {
            elapsedTimeMillis /= 1000000.0;
        }
        // The key.database.transaction.performance trace carries the transaction key, the elapsed
        // milliseconds as a Double and the item count as an Integer.
        final Map<String, Object> infomation = new HashMap<>();
        infomation.put("transactionKey", this.transactionKey);
        infomation.put("elapsedTimeMillis", elapsedTimeMillis);
        infomation.put("itemsCount", itemsCount);
        Shark.getConfiguration().getLog().trace("key.database.transaction.performance", infomation);
    }

    public void sqlEnd() {
        if (ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 4) != null) {
            ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 4).accessFunc(4, new Object[0], this);
            return;
        }
    }

    public static DatabaseMonitor createSqlPerformanceMonitor(String sql, Object[] args) {
        if (ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 1) != null) {
            return (DatabaseMonitor) ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 1).accessFunc(1, new Object[] { sql, args }, null);
        }
        return new DatabaseMonitor(sql, args);
    }

    public static DatabaseMonitor createTransactionPerformanceMonitor(String transactionKey, int itemsCount) {
        if (ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 2) != null) {
            return (DatabaseMonitor) ASMUtils.getInterface("882852967884d493e919481dec3ec0c2", 2).accessFunc(2, new Object[] { transactionKey, new Integer(itemsCount) }, null);
        }
        return new DatabaseMonitor(transactionKey, itemsCount);
    }
}
