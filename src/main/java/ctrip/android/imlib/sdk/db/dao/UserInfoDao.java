/*
 * Maps UserInfo objects to rows of the USER_INFO SQLite table through greenDAO's AbstractDao,
 * keyed by a Long row id in the _id column. The static createTable and dropTable build and remove
 * the schema, including a unique index on USER_ID. The instance methods translate in both
 * directions: bindValues writes an entity's twelve fields into statement parameters 1 to 12, and
 * readEntity and readKey read them back from cursor columns starting at a given offset. The CREATE
 * TABLE text, the bind indexes, the cursor offsets and the ordinals in Properties all share one
 * column order, so they must change together. Each method other than the constructors first asks
 * ASMUtils.getInterface for a handler keyed by a fixed string and that method's own number; when
 * one is returned, the call goes to its accessFunc with the arguments boxed into an Object array,
 * and the local body is skipped.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long type argument is the key type; a null id marks an entity that has no row yet, and
 * insert fills it in through updateKeyAfterInsert.
 */
public class UserInfoDao
  extends AbstractDao<UserInfo, Long>
{
  /**
   * The SQL statements below spell out the same name literally rather than using this constant, so
   * renaming the table means changing those strings too.
   */
  public static final String TABLENAME = "USER_INFO";
  
  public UserInfoDao(DaoConfig config)
  {
    super(config);
  }
  
  public UserInfoDao(DaoConfig config, DaoSession daoSession)
  {
    super(config, daoSession);
  }
  
  public static void createTable(Database database, boolean ifNotExists)
  {
    // The handler is looked up once to test and again to call. The boolean travels as a Byte, 1
    // for true and 0 for false, and the receiver argument is null because the method is static.
    if (ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 1) != null)
    {
      ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 1).accessFunc(1, new Object[] { database, new Byte(ifNotExists ? (byte) 1 : (byte) 0) }, null);
      return;
    }
    String constraint;
    // The same "IF NOT EXISTS " prefix goes into both the table and the index statement, so
    // calling this again on an existing schema does nothing instead of raising an SQL error.
    if (ifNotExists) {
      constraint = "IF NOT EXISTS ";
    } else {
      constraint = "";
    }
    // Declaration order fixes positions: _id is column 0, USER_ID 1, and so on up to EXTEND at 11.
    // The NOT NULL columns are exactly the six that bindValues binds without a null check. Because
    // _id is INTEGER PRIMARY KEY, it is SQLite's row id, so a row inserted without an id gets one
    // assigned.
    database.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (\"_id\" INTEGER PRIMARY KEY ," + "\"USER_ID\" TEXT NOT NULL ," + "\"NICK_NAME\" TEXT," + "\"USER_TYPE\" INTEGER NOT NULL ," + "\"AVATAR\" TEXT," + "\"AGE\" INTEGER NOT NULL ," + "\"GENDER\" INTEGER NOT NULL ," + "\"BIZ_ID\" INTEGER NOT NULL ," + "\"BIZ_TYPE\" INTEGER NOT NULL ," + "\"HOME\" TEXT," + "\"LCOATION\" TEXT," + "\"EXTEND\" TEXT);");
    // The unique index on USER_ID makes inserting a second row with an existing user id fail with
    // a constraint error instead of adding a duplicate.
    database.execSQL("CREATE UNIQUE INDEX " + constraint + "IM_UINFO_UNIQUE_INDEX on " + "USER_INFO" + " (" + Properties.UserID.columnName + ");");
  }
  
  public static void dropTable(Database database, boolean ifExists)
  {
    if (ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 2) != null)
    {
      ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 2).accessFunc(2, new Object[] { database, new Byte(ifExists ? (byte) 1 : (byte) 0) }, null);
      return;
    }
    // With ifExists false, dropping a table that is not there raises an SQL error.
    database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"");
  }
  
  /**
   * Parameter n receives the column at position n-1 in createTable. For example, age goes to
   * parameter 6 because AGE is column 5.
   */
  protected final void bindValues(DatabaseStatement statement, UserInfo entity)
  {
    if (ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 3) != null)
    {
      ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 3).accessFunc(3, new Object[] { statement, entity }, this);
      return;
    }
    // Clearing first is what makes a skipped null field insert as SQL NULL. Without it, a value
    // bound for the previous entity on a reused statement would carry over into this row.
    statement.clearBindings();
    Long id = entity.getId();
    // A null id leaves parameter 1 unbound, so SQLite assigns the row id, and updateKeyAfterInsert
    // then writes it back to the entity.
    if (id != null) {
      statement.bindLong(1, id.longValue());
    }
    // userID is bound without a null check because its column is NOT NULL, so callers must set it
    // before inserting.
    statement.bindString(2, entity.getUserID());
    String value = entity.getNickName();
    if (value != null) {
      statement.bindString(3, value);
    }
    statement.bindLong(4, entity.getUserType());
    value = entity.getAvatar();
    if (value != null) {
      statement.bindString(5, value);
    }
    statement.bindLong(6, entity.getAge());
    statement.bindLong(7, entity.getGender());
    statement.bindLong(8, entity.getBizID());
    statement.bindLong(9, entity.getBizType());
    value = entity.getHome();
    if (value != null) {
      statement.bindString(10, value);
    }
    value = entity.getLcoation();
    if (value != null) {
      statement.bindString(11, value);
    }
    value = entity.getExtend();
    if (value != null) {
      statement.bindString(12, value);
    }
  }
  
  /**
   * Same binding as the DatabaseStatement overload, applied to Android's SQLiteStatement; when a
   * column is added or moved, both bodies must change in step.
   */
  protected final void bindValues(SQLiteStatement statement, UserInfo entity)
  {
    if (ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 4) != null)
    {
      ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 4).accessFunc(4, new Object[] { statement, entity }, this);
      return;
    }
    statement.clearBindings();
    Long id = entity.getId();
    if (id != null) {
      statement.bindLong(1, id.longValue());
    }
    statement.bindString(2, entity.getUserID());
    String value = entity.getNickName();
    if (value != null) {
      statement.bindString(3, value);
    }
    statement.bindLong(4, entity.getUserType());
    value = entity.getAvatar();
    if (value != null) {
      statement.bindString(5, value);
    }
    statement.bindLong(6, entity.getAge());
    statement.bindLong(7, entity.getGender());
    statement.bindLong(8, entity.getBizID());
    statement.bindLong(9, entity.getBizType());
    value = entity.getHome();
    if (value != null) {
      statement.bindString(10, value);
    }
    value = entity.getLcoation();
    if (value != null) {
      statement.bindString(11, value);
    }
    value = entity.getExtend();
    if (value != null) {
      statement.bindString(12, value);
    }
  }
  
  /**
   * Reads only the key column and returns null when that column is NULL, instead of a number.
   */
  public Long readKey(Cursor cursor, int offset)
  {
    if (ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 5) != null) {
      return (Long)ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 5).accessFunc(5, new Object[] { cursor, new Integer(offset) }, this);
    }
    // Adds the Id column's position, 0, so the key is read from offset itself.
    offset += 0;
    if (cursor.isNull(offset)) {
      return null;
    }
    return Long.valueOf(cursor.getLong(offset));
  }
  
  /**
   * Builds a new entity from cursor columns offset to offset+11 in createTable order; with offset
   * 3, for example, AGE comes from column 8. The id and the nullable text columns are checked with
   * isNull so that NULL becomes null, while USER_ID and the int columns are read directly, relying
   * on their NOT NULL constraint.
   */
  public UserInfo readEntity(Cursor cursor, int offset)
  {
    if (ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 6) != null) {
      return (UserInfo)ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 6).accessFunc(6, new Object[] { cursor, new Integer(offset) }, this);
    }
    UserInfo entity = new UserInfo(
      cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),
      cursor.getString(offset + 1),
      cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
      cursor.getInt(offset + 3),
      cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
      cursor.getInt(offset + 5),
      cursor.getInt(offset + 6),
      cursor.getInt(offset + 7),
      cursor.getInt(offset + 8),
      cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
      cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
      cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    return entity;
  }
  
  /**
   * Overwrites every field of an existing, non-null entity from the same columns as the other
   * readEntity, rather than allocating a new object.
   */
  public void readEntity(Cursor cursor, UserInfo entity, int offset)
  {
    if (ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 7) != null)
    {
      ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 7).accessFunc(7, new Object[] { cursor, entity, new Integer(offset) }, this);
      return;
    }
    entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
    entity.setUserID(cursor.getString(offset + 1));
    entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setUserType(cursor.getInt(offset + 3));
    entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setAge(cursor.getInt(offset + 5));
    entity.setGender(cursor.getInt(offset + 6));
    entity.setBizID(cursor.getInt(offset + 7));
    entity.setBizType(cursor.getInt(offset + 8));
    entity.setHome(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    entity.setLcoation(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    entity.setExtend(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
  }
  
  /**
   * Stores the row id of a fresh insert as the entity's id and returns it as the key, so hasKey is
   * true afterwards.
   */
  protected final Long updateKeyAfterInsert(UserInfo entity, long rowId)
  {
    if (ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 8) != null) {
      return (Long)ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 8).accessFunc(8, new Object[] { entity, new Long(rowId) }, this);
    }
    entity.setId(Long.valueOf(rowId));
    return Long.valueOf(rowId);
  }
  
  /**
   * Unlike hasKey, this accepts a null entity and returns null for it.
   */
  public Long getKey(UserInfo entity)
  {
    if (ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 9) != null) {
      return (Long)ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 9).accessFunc(9, new Object[] { entity }, this);
    }
    if (entity != null) {
      return entity.getId();
    }
    return null;
  }
  
  /**
   * Expects a non-null entity and returns true once an id has been set by hand or assigned on
   * insert.
   */
  protected boolean hasKey(UserInfo entity)
  {
    if (ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 10) != null) {
      // The handler's result is cast and unboxed, so the handler must return a non-null Boolean or
      // this throws.
      return ((Boolean)ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 10).accessFunc(10, new Object[] { entity }, this)).booleanValue();
    }
    return entity.getId() != null;
  }
  
  protected final boolean isEntityUpdateable()
  {
    if (ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 11) != null) {
      return ((Boolean)ASMUtils.getInterface("5a4b3cda750b5bd2aa3c3ffc46f42b20", 11).accessFunc(11, new Object[0], this)).booleanValue();
    }
    // Without a handler, this always reports to the AbstractDao base that entities of this type
    // are updatable.
    return true;
  }
  
  /**
   * Each Property holds the ordinal, Java type, field name, primary-key flag and column name. The
   * ordinal equals the cursor offset and is one less than the bind index. Id is the only primary
   * key and the only boxed type; every other property is Integer.TYPE (int) or String.
   */
  public static class Properties
  {
    public static final Property Age = new Property(5, Integer.TYPE, "age", false, "AGE");
    public static final Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
    public static final Property BizID = new Property(7, Integer.TYPE, "bizID", false, "BIZ_ID");
    public static final Property BizType = new Property(8, Integer.TYPE, "bizType", false, "BIZ_TYPE");
    public static final Property Extend = new Property(11, String.class, "extend", false, "EXTEND");
    public static final Property Gender;
    public static final Property Home = new Property(9, String.class, "home", false, "HOME");
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property Lcoation = new Property(10, String.class, "lcoation", false, "LCOATION");
    public static final Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
    public static final Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
    public static final Property UserType;
    
    /**
     * UserType and Gender are assigned here instead of at their declarations; the block runs
     * during class initialization, so both are set before any code can read them.
     */
    static
    {
      UserType = new Property(3, Integer.TYPE, "userType", false, "USER_TYPE");
      Gender = new Property(6, Integer.TYPE, "gender", false, "GENDER");
    }
  }
}
