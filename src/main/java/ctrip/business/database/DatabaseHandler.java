/*
 * Abstract subclass that re-exposes the base-business DatabaseHandler in this package, passing the
 * single and array constructors to the superclass unchanged.
 */
package ctrip.business.database;

import ctrip.business.orm.DbManage;

public abstract class DatabaseHandler extends ctrip.android.basebusiness.db.DatabaseHandler {
    public DatabaseHandler(DbManage.DBType dbType, String dbFileName) {
        super(dbType, dbFileName);
    }

    public DatabaseHandler(DbManage.DBType[] dbTypes, String[] dbFileNames) {
        super(dbTypes, dbFileNames);
    }
}
