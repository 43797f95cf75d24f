/*
 * A SQLiteOpenHelper that hands out greenDAO Database objects: getWritableDb and getReadableDb
 * wrap the platform SQLiteDatabase in an IBUStandardDatabase through wrapDatabase. The platform
 * callbacks onCreate, onUpgrade and onOpen wrap the raw database the same way and forward it to
 * Database-typed overloads. Apart from the ASMUtils handler check, those overloads do nothing
 * here, so schema work belongs in overrides of them. Each method first offers its call to an
 * ASMUtils handler, with indexes one to nine.
 */
package com.ctrip.ibu.localization.dbcore;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.database.Database;

public class IBUDatabaseOpenHelper extends SQLiteOpenHelper {
    private final String name;
    private final Context context;
    private final int version;

    /**
     * Passes a null cursor factory, so the default one is used.
     */
    public IBUDatabaseOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public IBUDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.name = name;
        this.version = version;
    }

    public IBUDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
        this.context = context;
        this.name = name;
        this.version = version;
    }

    public Database getWritableDb() {
        if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 1) != null) {
            return (Database) ASMUtils.getInterface("69be03b6a75841271238283799efced0", 1).accessFunc(1, new Object[0], this);
        }
        // getWritableDatabase may run onCreate or onUpgrade first when the file is new or its
        // version differs, so those callbacks see the database before this wrapper is returned.
        return wrapDatabase(getWritableDatabase());
    }

    public Database getReadableDb() {
        if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 2) != null) {
            return (Database) ASMUtils.getInterface("69be03b6a75841271238283799efced0", 2).accessFunc(2, new Object[0], this);
        }
        return wrapDatabase(getReadableDatabase());
    }

    /**
     * Overriding this changes the wrapper used both by the two getters and by the lifecycle
     * callbacks below.
     */
    protected Database wrapDatabase(SQLiteDatabase sqLiteDatabase) {
        if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 3) != null) {
            return (Database) ASMUtils.getInterface("69be03b6a75841271238283799efced0", 3).accessFunc(3, new Object[] { sqLiteDatabase }, this);
        }
        return new IBUStandardDatabase(sqLiteDatabase);
    }

    /**
     * Empty hook called from onCreate(SQLiteDatabase) with the wrapped database; override it to
     * add creation work.
     */
    public void onCreate(Database database) {
        if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 5) != null) {
            ASMUtils.getInterface("69be03b6a75841271238283799efced0", 5).accessFunc(5, new Object[] { database }, this);
            return;
        }
    }

    /**
     * Receives the platform's version numbers unchanged, e.g. 3 and 4 when a version-3 file is
     * opened by a helper built with version 4.
     */
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
        if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 7) != null) {
            ASMUtils.getInterface("69be03b6a75841271238283799efced0", 7).accessFunc(7, new Object[] { database, new Integer(oldVersion), new Integer(newVersion) }, this);
            return;
        }
    }

    public void onOpen(Database database) {
        if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 9) != null) {
            ASMUtils.getInterface("69be03b6a75841271238283799efced0", 9).accessFunc(9, new Object[] { database }, this);
            return;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 4) != null) {
            ASMUtils.getInterface("69be03b6a75841271238283799efced0", 4).accessFunc(4, new Object[] { db }, this);
            return;
        }
        // Each callback wraps the raw handle anew, so the hook gets a new IBUStandardDatabase
        // object, separate from those the getters return.
        onCreate(wrapDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 6) != null) {
            ASMUtils.getInterface("69be03b6a75841271238283799efced0", 6).accessFunc(6, new Object[] { db, new Integer(oldVersion), new Integer(newVersion) }, this);
            return;
        }
        onUpgrade(wrapDatabase(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        if (ASMUtils.getInterface("69be03b6a75841271238283799efced0", 8) != null) {
            ASMUtils.getInterface("69be03b6a75841271238283799efced0", 8).accessFunc(8, new Object[] { db }, this);
            return;
        }
        onOpen(wrapDatabase(db));
    }
}
