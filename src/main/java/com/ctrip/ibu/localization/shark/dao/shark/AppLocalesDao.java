/*
 * Maps AppLocales objects to rows of the app_locales table for greenDAO's AbstractDao, keyed by
 * the Long id. The static createTable and dropTable issue the DDL, bindValues writes an entity
 * into a statement, and readKey and both readEntity variants build entities back from cursor
 * columns. updateKeyAfterInsert, getKey and hasKey manage the id. All of them share one column
 * order, 0 id, 1 Locale, 2 BaseLocale, and each first hands its call to ASMUtils under this
 * class's key and its own index, returning what accessFunc gives.
 */
package com.ctrip.ibu.localization.shark.dao.shark;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "app_locales".
 */
public class AppLocalesDao extends AbstractDao<AppLocales, Long> {

  public static final String TABLENAME = "app_locales";

  /**
   * Properties of entity AppLocales.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {

    /**
     * The ordinals are the column positions that the read methods rely on. Only the id is flagged
     * as the primary key, and its column name is lowercase while the others are Locale and
     * BaseLocale.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "id");
    public final static Property Locale = new Property(1, String.class, "locale", false, "Locale");
    public final static Property BaseLocale = new Property(2, String.class, "baseLocale", false, "BaseLocale");
  }


  public AppLocalesDao(DaoConfig config) {
    super(config);
  }

  public AppLocalesDao(DaoConfig config, SharkDaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // The boolean is boxed as a Byte, 1 for true and 0 for false, and no instance is passed
    // because the method is static.
    if (ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 1) != null) {
      ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 1)
          .accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
      return;
    }
    // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "app_locales" (...), so
    // running it against an existing table does nothing instead of failing.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"app_locales\" (" +
        "\"id\" INTEGER PRIMARY KEY ," + // 0: id
        "\"Locale\" TEXT NOT NULL ," + // 1: locale
        "\"BaseLocale\" TEXT NOT NULL );"); // 2: baseLocale
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    if (ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 2) != null) {
      ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 2)
          .accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
      return;
    }
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_locales\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, AppLocales entity) {
    if (ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 3) != null) {
      ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 3)
          .accessFunc(3, new Object[]{stmt, entity}, this);
      return;
    }
    // Clearing matters because a null id is left unbound, and without the clear a reused statement
    // would keep the previous entity's id. An unbound INTEGER PRIMARY KEY lets SQLite assign a new
    // rowid.
    stmt.clearBindings();
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    // Statement parameters are 1-based, one above the cursor columns. Locale and BaseLocale are
    // declared NOT NULL, so both must be set before an insert.
    stmt.bindString(2, entity.getLocale());
    stmt.bindString(3, entity.getBaseLocale());
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, AppLocales entity) {
    if (ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 4) != null) {
      ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 4)
          .accessFunc(4, new Object[]{stmt, entity}, this);
      return;
    }
    // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
    // must stay in step.
    stmt.clearBindings();
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindString(2, entity.getLocale());
    stmt.bindString(3, entity.getBaseLocale());
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    if (ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 5) != null) {
      return (Long) ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 5)
          .accessFunc(5, new Object[]{cursor, new Integer(offset)}, this);
    } else {
      // offset is where this entity's columns start in the row. With offset 0 the id comes from
      // column 0; with offset 3 it comes from column 3 and the strings from columns 4 and 5.
      return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
  }

  /**
   * @inheritdoc
   */
  @Override
  public AppLocales readEntity(Cursor cursor, int offset) {
    if (ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 6) != null) {
      return (AppLocales) ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 6)
          .accessFunc(6, new Object[]{cursor, new Integer(offset)}, this);
    } else {
      AppLocales entity = new AppLocales(
          cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
          cursor.getString(offset + 1), // locale
          cursor.getString(offset + 2) // baseLocale
      );
      return entity;
    }
  }

  /**
   * @inheritdoc
   */
  @Override
  public void readEntity(Cursor cursor, AppLocales entity, int offset) {
    if (ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 7) != null) {
      ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 7)
          .accessFunc(7, new Object[]{cursor, entity, new Integer(offset)}, this);
    } else {
      // Refills an existing instance through its setters, in the same column order as the
      // constructing variant.
      entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
      entity.setLocale(cursor.getString(offset + 1));
      entity.setBaseLocale(cursor.getString(offset + 2));
    }
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final Long updateKeyAfterInsert(AppLocales entity, long rowId) {
    if (ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 8) != null) {
      return (Long) ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 8)
          .accessFunc(8, new Object[]{entity, new Long(rowId)}, this);
    } else {
      // Writes the rowid back so that an entity inserted with a null id carries its key
      // afterwards; rowId 42 sets id 42 and returns 42.
      entity.setId(rowId);
      return rowId;
    }
  }

  /**
   * @inheritdoc
   */
  @Override
  public Long getKey(AppLocales entity) {
    if (ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 9) != null) {
      return (Long) ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 9)
          .accessFunc(9, new Object[]{entity}, this);
    } else {
      // A null entity yields a null key instead of an exception.
      if (entity != null) {
        return entity.getId();
      } else {
        return null;
      }
    }
  }

  /**
   * @inheritdoc
   */
  @Override
  public boolean hasKey(AppLocales entity) {
    if (ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 10) != null) {
      return (Boolean) ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 10)
          .accessFunc(10, new Object[]{entity}, this);
    } else {
      // True once an id is set, whether by the caller or by updateKeyAfterInsert.
      return entity.getId() != null;
    }
  }

  @Override
  protected final boolean isEntityUpdateable() {
    if (ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 11) != null) {
      return (Boolean) ASMUtils.getInterface("f885214fcf9398645c5f4fafa6afecc1", 11)
          .accessFunc(11, new Object[0], this);
    } else {
      return true;
    }
  }

}
