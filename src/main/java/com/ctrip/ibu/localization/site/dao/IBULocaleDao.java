/*
 * Maps IBULocale objects to rows of the site_locale table for greenDAO's AbstractDao, which calls
 * these overrides when it stores and loads entities. The topCurrency list lives in one TEXT column
 * through a single ToManyStringConvert: it is turned into a string on bind and back into a list on
 * read. Column order in Properties (0 to 8) is shared by createTable, the bind indexes 1 to 9 and
 * the cursor offsets, so these must change together. createTable also adds a unique index on
 * locale. Every method other than the constructors first checks ASMUtils for a handler under this
 * class's key and method index and, if one exists, forwards the call there instead of running its
 * own body.
 */
package com.ctrip.ibu.localization.site.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ctrip.ibu.localization.dbcore.ToManyStringConvert;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class IBULocaleDao extends AbstractDao<IBULocale, Long> {

    public static final String TABLENAME = "site_locale";

    /**
     * Properties of entity IBULocale.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Host = new Property(1, String.class, "host", false, "HOST");
        /**
         * locale, localeName and topCurrency use their field names as column names, not the
         * upper-case form the other columns use, so raw SQL and indexes must spell them exactly
         * this way.
         */
        public final static Property Locale = new Property(2, String.class, "locale", false, "locale");
        public final static Property LocaleName = new Property(3, String.class, "localeName", false, "localeName");
        public final static Property TopCurrency = new Property(4, String.class, "topCurrency", false, "topCurrency");
        public final static Property FlagUrl = new Property(5, String.class, "flagUrl", false, "FLAG_URL");
        public final static Property Language = new Property(6, String.class, "language", false, "LANGUAGE");
        public final static Property Site = new Property(7, String.class, "site", false, "SITE");
        /**
         * rank is a primitive int, so it is never null and is bound and read without null checks.
         */
        public final static Property Rank = new Property(8, int.class, "rank", false, "RANK");
    }

    /**
     * One converter per DAO, shared by both bindValues overloads and both readEntity overloads.
     */
    private final ToManyStringConvert topCurrencyConverter = new ToManyStringConvert();

    public IBULocaleDao(DaoConfig config) {
        super(config);
    }

    public IBULocaleDao(DaoConfig config, SiteDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        if (ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 1) != null) {
            // The forwarded call packs ifNotExists as a Byte of 1 or 0 and passes null as the
            // target because the method is static.
            ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 1).accessFunc(1, new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from _id, only HOST and topCurrency may hold NULL; every other text column and
        // RANK are NOT NULL, so an entity missing one of them cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"site_locale\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOST\" TEXT," + // 1: host
                "\"locale\" TEXT NOT NULL ," + // 2: locale
                "\"localeName\" TEXT NOT NULL ," + // 3: localeName
                "\"topCurrency\" TEXT," + // 4: topCurrency
                "\"FLAG_URL\" TEXT NOT NULL ," + // 5: flagUrl
                "\"LANGUAGE\" TEXT NOT NULL ," + // 6: language
                "\"SITE\" TEXT NOT NULL ," + // 7: site
                "\"RANK\" INTEGER NOT NULL );"); // 8: rank
        // The unique index makes inserting a second row with an already stored locale fail.
        // Because constraint is reused, ifNotExists true also skips an index that already exists,
        // so calling createTable twice with true succeeds both times.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_site_locale_locale ON \"site_locale\"" +
                " (\"locale\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 2) != null) {
            ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 2).accessFunc(2, new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // In SQLite, dropping the table also removes IDX_site_locale_locale, so no separate DROP
        // INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"site_locale\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IBULocale entity) {
        if (ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 3) != null) {
            ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 3).accessFunc(3, new Object[]{stmt, entity}, this);
            return;
        }
        // Clearing matters because id, host and topCurrency are skipped when null; their
        // parameters must fall back to NULL rather than keep the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }
        stmt.bindString(3, entity.getLocale());
        stmt.bindString(4, entity.getLocaleName());

        // A null list leaves parameter 5 NULL; any non-null list, even an empty one, is passed to
        // the converter and stored as its string form.
        List<String> topCurrency = entity.getTopCurrency();
        if (topCurrency != null) {
            stmt.bindString(5, topCurrencyConverter.convertToDatabaseValue(topCurrency));
        }
        stmt.bindString(6, entity.getFlagUrl());
        stmt.bindString(7, entity.getLanguage());
        stmt.bindString(8, entity.getSite());
        // The int rank is widened to long for bindLong.
        stmt.bindLong(9, entity.getRank());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IBULocale entity) {
        // Same bindings as the DatabaseStatement overload, for the raw Android statement type;
        // keep both in step when columns change.
        if (ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 4) != null) {
            ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 4).accessFunc(4, new Object[]{stmt, entity}, this);
            return;
        }
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }
        stmt.bindString(3, entity.getLocale());
        stmt.bindString(4, entity.getLocaleName());

        List<String> topCurrency = entity.getTopCurrency();
        if (topCurrency != null) {
            stmt.bindString(5, topCurrencyConverter.convertToDatabaseValue(topCurrency));
        }
        stmt.bindString(6, entity.getFlagUrl());
        stmt.bindString(7, entity.getLanguage());
        stmt.bindString(8, entity.getSite());
        stmt.bindLong(9, entity.getRank());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 5) != null) {
            return (Long) ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 5).accessFunc(5, new Object[]{cursor, new Integer(offset)}, this);
        }
        // Reads _id at the entity's base offset in the row; a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IBULocale readEntity(Cursor cursor, int offset) {
        if (ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 6) != null) {
            return (IBULocale) ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 6).accessFunc(6, new Object[]{cursor, new Integer(offset)}, this);
        }
        // Reads columns offset to offset + 8 in Properties order. host and topCurrency are
        // null-checked because their columns are nullable, and a NULL topCurrency stays null
        // instead of reaching the converter.
        IBULocale entity = new IBULocale(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // host
                cursor.getString(offset + 2), // locale
                cursor.getString(offset + 3), // localeName
                cursor.isNull(offset + 4) ? null : topCurrencyConverter.convertToEntityProperty(cursor.getString(offset + 4)), // topCurrency
                cursor.getString(offset + 5), // flagUrl
                cursor.getString(offset + 6), // language
                cursor.getString(offset + 7), // site
                cursor.getInt(offset + 8) // rank
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IBULocale entity, int offset) {
        if (ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 7) != null) {
            ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 7).accessFunc(7, new Object[]{cursor, entity, new Integer(offset)}, this);
            return;
        }
        // Refills an existing entity in place, with the same offsets and null handling as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocale(cursor.getString(offset + 2));
        entity.setLocaleName(cursor.getString(offset + 3));
        entity.setTopCurrency(cursor.isNull(offset + 4) ? null : topCurrencyConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setFlagUrl(cursor.getString(offset + 5));
        entity.setLanguage(cursor.getString(offset + 6));
        entity.setSite(cursor.getString(offset + 7));
        entity.setRank(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(IBULocale entity, long rowId) {
        if (ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 8) != null) {
            return (Long) ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 8).accessFunc(8, new Object[]{entity, new Long(rowId)}, this);
        }
        // rowId is the rowid SQLite gave the new row, which equals _id as the INTEGER PRIMARY KEY;
        // it is written back so the entity now counts as keyed.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IBULocale entity) {
        if (ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 9) != null) {
            return (Long) ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 9).accessFunc(9, new Object[]{entity}, this);
        }
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IBULocale entity) {
        if (ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 10) != null) {
            return (Boolean) ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 10).accessFunc(10, new Object[]{entity}, this);
        }
        // The entity must be non-null here; an entity whose id is null has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        if (ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 11) != null) {
            return (Boolean) ASMUtils.getInterface("9f11c48fc96aa21a3eada811a3384c12", 11).accessFunc(11, new Object[0], this);
        }
        // True tells AbstractDao that locale entities may be updated by key.
        return true;
    }

}
