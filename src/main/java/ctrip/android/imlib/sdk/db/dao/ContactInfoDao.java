package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import ctrip.android.imlib.sdk.db.entity.ContactInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ContactInfo entities (memo name/note, black list flag of a contact) to rows of the
 * CONTACT_INFO table, keyed by the Long _id.
 */
public class ContactInfoDao extends AbstractDao<ContactInfo, Long> {

    public static final String TABLENAME = "CONTACT_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ContactId = new Property(1, String.class, "contactId", false, "CONTACT_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property MemoName = new Property(3, String.class, "memoName", false, "MEMO_NAME");
        public final static Property MemoNote = new Property(4, String.class, "memoNote", false, "MEMO_NOTE");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(6, String.class, "gender", false, "GENDER");
        public final static Property Orig = new Property(7, String.class, "orig", false, "ORIG");
        public final static Property Location = new Property(8, String.class, "location", false, "LOCATION");
        public final static Property Tags = new Property(9, String.class, "tags", false, "TAGS");
        public final static Property IsInBlackList = new Property(10, int.class, "isInBlackList", false, "IS_IN_BLACK_LIST");
    }

    public ContactInfoDao(DaoConfig config) {
        super(config);
    }

    public ContactInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONTACT_ID\" TEXT ," + // 1: contactId
                "\"NICK_NAME\" TEXT ," + // 2: nickName
                "\"MEMO_NAME\" TEXT ," + // 3: memoName
                "\"MEMO_NOTE\" TEXT ," + // 4: memoNote
                "\"AVATAR\" TEXT ," + // 5: avatar
                "\"GENDER\" TEXT ," + // 6: gender
                "\"ORIG\" TEXT ," + // 7: orig
                "\"LOCATION\" TEXT ," + // 8: location
                "\"TAGS\" TEXT ," + // 9: tags
                "\"IS_IN_BLACK_LIST\" INTEGER NOT NULL);"); // 10: isInBlackList
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(2, contactId);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
        String memoName = entity.getMemoName();
        if (memoName != null) {
            stmt.bindString(4, memoName);
        }
        String memoNote = entity.getMemoNote();
        if (memoNote != null) {
            stmt.bindString(5, memoNote);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(7, gender);
        }
        String orig = entity.getOrig();
        if (orig != null) {
            stmt.bindString(8, orig);
        }
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(9, location);
        }
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(10, tags);
        }
        stmt.bindLong(11, entity.getIsInBlackList());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(2, contactId);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
        String memoName = entity.getMemoName();
        if (memoName != null) {
            stmt.bindString(4, memoName);
        }
        String memoNote = entity.getMemoNote();
        if (memoNote != null) {
            stmt.bindString(5, memoNote);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(7, gender);
        }
        String orig = entity.getOrig();
        if (orig != null) {
            stmt.bindString(8, orig);
        }
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(9, location);
        }
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(10, tags);
        }
        stmt.bindLong(11, entity.getIsInBlackList());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ContactInfo readEntity(Cursor cursor, int offset) {
        return new ContactInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contactId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // memoName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // memoNote
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gender
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // orig
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // location
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tags
            cursor.getInt(offset + 10) // isInBlackList
        );
    }

    @Override
    public void readEntity(Cursor cursor, ContactInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMemoName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemoNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrig(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTags(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsInBlackList(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(ContactInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
