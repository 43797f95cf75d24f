/*
 * Maps ModuleUpdate objects to rows of the module_update table for greenDAO's AbstractDao, keyed
 * by the Long id. The static createTable and dropTable issue the DDL, and bindValues turns an
 * entity into statement parameters, storing the two Dates as millisecond INTEGERs. readKey and the
 * readEntity variants rebuild entities from cursor columns 0 to 4. updateKeyAfterInsert, getKey
 * and hasKey manage the id. Each method first hands its call to ASMUtils under this class's key
 * and its own index, returning what accessFunc gives instead of running the local code.
 */
package com.ctrip.ibu.localization.shark.dao.shark;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ctrip.ibu.localization.site.model.ModuleUpdate;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "module_update".
 */
public class ModuleUpdateDao extends AbstractDao<ModuleUpdate, Long> {

  public static final String TABLENAME = "module_update";

  /**
   * Properties of entity ModuleUpdate.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {

    /**
     * Property names differ from column names: localeName is stored in module_name and
     * localeVersion in module_value. Ordinals 0 to 4 are the cursor positions that the read
     * methods use.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "id");
    public final static Property LocaleName = new Property(1, String.class, "localeName", false,
        "module_name");
    public final static Property LocaleVersion = new Property(2, String.class, "localeVersion",
        false, "module_value");
    public final static Property CreateTime = new Property(3, Date.class, "createTime", false,
        "create_time");
    public final static Property UpdateTime = new Property(4, Date.class, "updateTime", false,
        "update_time");
  }


  public ModuleUpdateDao(DaoConfig config) {
    super(config);
  }

  public ModuleUpdateDao(DaoConfig config, SharkDaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // The flag reaches the dispatcher as a Byte, 1 or 0, with no instance because the method is
    // static.
    if (ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 1) != null) {
      ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 1)
          .accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
      return;
    }
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // create_time and update_time are nullable INTEGER columns holding millisecond counts, while
    // module_name and module_value are NOT NULL and need both strings set.
    db.execSQL("CREATE TABLE " + constraint + "\"module_update\" (" +
        "\"id\" INTEGER PRIMARY KEY ," + // 0: id
        "\"module_name\" TEXT NOT NULL ," + // 1: localeName
        "\"module_value\" TEXT NOT NULL ," + // 2: localeVersion
        "\"create_time\" INTEGER," + // 3: createTime
        "\"update_time\" INTEGER);"); // 4: updateTime
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    if (ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 2) != null) {
      ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 2)
          .accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
      return;
    }
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"module_update\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, ModuleUpdate entity) {
    if (ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 3) != null) {
      ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 3)
          .accessFunc(3, new Object[]{stmt, entity}, this);
      return;
    }
    // Clearing matters because id, createTime and updateTime are bound only when non-null;
    // otherwise values left from an earlier bind on a reused statement would be written.
    stmt.clearBindings();
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindString(2, entity.getLocaleName());
    stmt.bindString(3, entity.getLocaleVersion());
    Date createTime = entity.getCreateTime();
    if (createTime != null) {
      // A Date is stored as its millisecond count, so a getTime() of 1500 binds 1500. A null Date
      // leaves its parameter unbound, and the column gets NULL.
      stmt.bindLong(4, createTime.getTime());
    }
    Date updateTime = entity.getUpdateTime();
    if (updateTime != null) {
      stmt.bindLong(5, updateTime.getTime());
    }
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, ModuleUpdate entity) {
    if (ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 4) != null) {
      ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 4)
          .accessFunc(4, new Object[]{stmt, entity}, this);
      return;
    }
    // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; keep the
    // two in step when columns change.
    stmt.clearBindings();
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindString(2, entity.getLocaleName());
    stmt.bindString(3, entity.getLocaleVersion());
    Date createTime = entity.getCreateTime();
    if (createTime != null) {
      stmt.bindLong(4, createTime.getTime());
    }
    Date updateTime = entity.getUpdateTime();
    if (updateTime != null) {
      stmt.bindLong(5, updateTime.getTime());
    }
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    if (ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 5) != null) {
      return (Long) ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 5)
          .accessFunc(5, new Object[]{cursor, new Integer(offset)}, this);
    } else {
      // offset is the first column of this entity in the row. With offset 0 the id comes from
      // column 0 and the update time from column 4.
      return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
  }

  /**
   * @inheritdoc
   */
  @Override
  public ModuleUpdate readEntity(Cursor cursor, int offset) {
    if (ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 6) != null) {
      return (ModuleUpdate) ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 6)
          .accessFunc(6, new Object[]{cursor, new Integer(offset)}, this);
    } else {
      // The isNull checks keep NULL time columns as null Dates. A stored 1500 comes back as new
      // Date(1500), so times make a full round trip in milliseconds.
      ModuleUpdate entity = new ModuleUpdate(
          cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
          cursor.getString(offset + 1), // localeName
          cursor.getString(offset + 2), // localeVersion
          cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // createTime
          cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // updateTime
      );
      return entity;
    }
  }

  /**
   * @inheritdoc
   */
  @Override
  public void readEntity(Cursor cursor, ModuleUpdate entity, int offset) {
    if (ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 7) != null) {
      ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 7)
          .accessFunc(7, new Object[]{cursor, entity, new Integer(offset)}, this);
    } else {
      // Refills an existing instance through its setters, in the same column order and with the
      // same null handling as the constructing variant.
      entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
      entity.setLocaleName(cursor.getString(offset + 1));
      entity.setLocaleVersion(cursor.getString(offset + 2));
      entity.setCreateTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor
          .getLong(offset + 3)));
      entity.setUpdateTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor
          .getLong(offset + 4)));
    }
  }

  /**
   * @inheritdoc
   */
  @Override
  protected final Long updateKeyAfterInsert(ModuleUpdate entity, long rowId) {
    if (ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 8) != null) {
      return (Long) ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 8)
          .accessFunc(8, new Object[]{entity, new Long(rowId)}, this);
    } else {
      // Copies the database rowid into the entity so that an insert with a null id leaves the
      // object keyed; rowId 42 sets id 42 and returns 42.
      entity.setId(rowId);
      return rowId;
    }
  }

  /**
   * @inheritdoc
   */
  @Override
  public Long getKey(ModuleUpdate entity) {
    if (ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 9) != null) {
      return (Long) ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 9)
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
  public boolean hasKey(ModuleUpdate entity) {
    if (ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 10) != null) {
      return (Boolean) ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 10)
          .accessFunc(10, new Object[]{entity}, this);
    } else {
      // True once an id is present, whether set by the caller or by updateKeyAfterInsert.
      return entity.getId() != null;
    }
  }

  @Override
  protected final boolean isEntityUpdateable() {
    if (ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 11) != null) {
      return (Boolean) ASMUtils.getInterface("b37588f7739ceba4417e3114d102134b", 11)
          .accessFunc(11, new Object[0], this);
    } else {
      // On the local path, entities of this type are reported as updatable.
      return true;
    }
  }

}
