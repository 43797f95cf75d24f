package ctrip.android.basebusiness.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.MD5;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Key-value database storage system for Android, expired data will be deleted.
 * Values are kept in an in-memory map and persisted to a database.
 * Items are addressed by domain + key.
 * Support {@link ResultCallback} asynchronous reading data,support {@link #getAsync(String, String, String, ResultCallback)}
 * Support asynchronous storage data,support {@link #setAsync(String, String, String, long)}
 * Support asynchronous clear ALL data,support {@link #clear()}
 * Support {@link ResultAllKeysCallback} asynchronous getting ALL keys of data,support {@link #getAllKeysAsync(String, ResultAllKeysCallback)}
 * Support automatic deletion of expired data
 *
 * @see #set(String, String, String, long)
 * @see #setAsync(String, String, String, long)
 * @see #get(String, String, String)
 * @see #remove(String, String)
 * @see CTStorage#getInstance()
 */
public class CTStorage {

    private static CTStorage instance;

    public static CTStorage getInstance() {
        // When the dispatcher returns a handler for this index, its result replaces the method
        // body. Every method here starts with the same check, passing arguments in an Object array
        // and booleans as a Byte of 1 or 0.
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 1) != null) {
            return (CTStorage) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 1).accessFunc(1, new Object[0], null);
        }

        // The instance is created on first call, and FoundationContextHolder.context is read at
        // that moment.
        if (instance == null) {
            instance = new CTStorage();
        }
        return instance;
    }

    /**
     * Keyed by the stored key, which is the hash when encrypted. It holds plain values and, under
     * "__expire__" keys, expiry records.
     */
    private Map<String, String> keyValueCache;

    private CRNKeyValueDatebaseSupplier mReactDatabaseSupplier;

    private CTStorage() {

        keyValueCache = Collections.synchronizedMap(new HashMap<String, String>());

        mReactDatabaseSupplier = CRNKeyValueDatebaseSupplier.getInstance(FoundationContextHolder.context);
    }

    /**
     * Returns value that has an item with the specified key.
     *
     * @param domain
     * @param key          key
     * @param defaultValue defaultValue in case there is no value that has an item with the specified key.
     * @return If the value that has item with the specified key exists, then returns the value.
     * else returns defaultValue.
     */
    public String get(String domain, String key, String defaultValue) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 2) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 2).accessFunc(2, new Object[]{domain, key, defaultValue}, this);
        }

        return get(domain, key, defaultValue, false);
    }

    /**
     * get value, optionally stored encrypted
     * @param domain
     * @param key
     * @param defaultValue
     * @param inEncrypt
     */
    public String get(String domain, String key, String defaultValue, boolean inEncrypt) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 3) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 3).accessFunc(3, new Object[]{domain, key, defaultValue, new Byte(inEncrypt ? (byte) 1 : (byte) 0)}, this);
        }

        String ret = doGet(generateKeyWithDomain(key, domain), inEncrypt);
        // ret is null for an empty key, a key with no row, an unavailable or failing database, or
        // an expired entry.
        return ret == null ? defaultValue : ret;
    }

    /**
     * get value asynchronously.Callback method will be called in child thread.
     *
     * @param domain
     * @param key
     * @param defaultValue
     * @param callback     if the value that has item with the specified key in database exists,
     *                     result string of callback will be the value,else will be the defaultValue.
     *                     Callback method will be called in child thread.
     */
    public void getAsync(final String domain, final String key,
                         final String defaultValue, final ResultCallback callback) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 4) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 4).accessFunc(4, new Object[]{domain, key, defaultValue, callback}, this);
            return;
        }

        getAsync(domain, key, defaultValue, false, callback);
    }

    public void getAsync(final String domain, final String key,
                         final String defaultValue,final boolean inEncrypt, final ResultCallback callback) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 5) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 5).accessFunc(5, new Object[]{domain, key, defaultValue, new Byte(inEncrypt ? (byte) 1 : (byte) 0), callback}, this);
            return;
        }

        // Without a callback there is nothing to deliver, so no background work is scheduled.
        if (callback == null) {
            return;
        }

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("2e98323ab71baae4722987786cb1454f", 1) != null) {
                    ASMUtils.getInterface("2e98323ab71baae4722987786cb1454f", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                String ret = doGet(generateKeyWithDomain(key, domain), inEncrypt);
                // This runs on the background thread, so the callback is invoked there.
                callback.onResult(ret == null ? defaultValue : ret);
            }
        });
    }

    /**
     * Store string value to database.
     * <p>
     * boolean return value will not always true.
     *
     * @param domain
     * @param key
     * @param value
     * @param expirationTime lifetime in seconds, -1 for no expiry
     * @return boolean(whether value stored or not)
     */
    public boolean set(String domain, String key, String value, long expirationTime) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 6) != null) {
            return (Boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 6).accessFunc(6, new Object[]{domain, key, value, expirationTime}, this);
        }

        return set(domain, key, value, expirationTime, false);
    }

    public boolean set(String domain, String key, String value, long expirationTime, boolean inEncrypt) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 7) != null) {
            return (Boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 7).accessFunc(7, new Object[]{domain, key, value, expirationTime, new Byte(inEncrypt ? (byte) 1 : (byte) 0)}, this);
        }

        return set(domain, key, value, expirationTime, inEncrypt, false);
    }

    /**
     * @param domain
     * @param key
     * @param value
     * @param expirationTime 过期时间（秒），-1 表示不过期
     * @param inEncrypt      是否需要加密
     * @param onlyMemory     只存在内存中，不写入数据库
     * @return whether value stored or not
     */
    public boolean set(String domain, String key, String value, long expirationTime, boolean inEncrypt, boolean onlyMemory) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 8) != null) {
            return (Boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 8).accessFunc(8, new Object[]{domain, key, value, expirationTime, new Byte(inEncrypt ? (byte) 1 : (byte) 0), new Byte(onlyMemory ? (byte) 1 : (byte) 0)}, this);
        }

        boolean success = setKeyValue(generateKeyWithDomain(key, domain), value, expirationTime, inEncrypt, onlyMemory);

        // Reports 1 or 0 for the write result, with the key, and the value unless encrypted, attached.
        Map<String, Object> params = new HashMap<>();
        params.put("async", false);
        params.put("key", key);
        if (!inEncrypt) {
            params.put("value", value);
        }
        LogUtil.logMetric("o_storage_result", success ? 1 : 0, params);
        return success;
    }

    /**
     * store value to database asynchronously.
     * whether value stored or not,App developer do not need to care about the result.
     * If it is necessary for synchronously storage, {@link #set(String, String, String, long)} is recommended
     *
     * @param domain
     * @param key
     * @param value          value
     * @param expirationTime lifetime in seconds, -1 for no expiry
     */
    public void setAsync(String domain, String key, String value, long expirationTime) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 9) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 9).accessFunc(9, new Object[]{domain, key, value, expirationTime}, this);
            return;
        }

        setAsync(domain, key, value, expirationTime, false);
    }

    /**
     * store value to database asynchronously.
     * whether value stored or not,App developer do not need to care about the result.
     * If it is necessary to obtain the synchronous return value, {@link #set(String, String, String, long, boolean)} is recommended
     *
     * @param domain
     * @param key
     * @param value          value
     * @param expirationTime lifetime in seconds, -1 for no expiry
     */
    public void setAsync(String domain, String key, String value, long expirationTime, boolean inEncrypt) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 10) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 10).accessFunc(10, new Object[]{domain, key, value, expirationTime, new Byte(inEncrypt ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        setAsync(domain, key, value, expirationTime, inEncrypt, false);
    }

    public void setAsync(String domain, String key, String value, long expirationTime, final boolean inEncrypt, final boolean onlyMemory) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 11) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 11).accessFunc(11, new Object[]{domain, key, value, expirationTime, new Byte(inEncrypt ? (byte) 1 : (byte) 0), new Byte(onlyMemory ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        final String cacheKey = generateKeyWithDomain(key, domain);
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("191c993dd4c5d1e678cabe45b0ec232c", 1) != null) {
                    ASMUtils.getInterface("191c993dd4c5d1e678cabe45b0ec232c", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // A null value becomes "" here, so memory holds "" as well as the database.
                String realValue = value == null ? "" : value;
                boolean success = setKeyValue(cacheKey, realValue, expirationTime, inEncrypt, onlyMemory);

                if (!success) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("async", false);
                    LogUtil.logMetric("o_storage_save_fail", success ? 1 : 0, params);
                }
            }

        });
    }

    /**
     * Interface definition for a class that receive the async callback string from database.<br>
     */
    public interface ResultCallback {
        /**
         * Called when the async get string operation is done
         *
         * @param resultString The get string result.
         */
        void onResult(String resultString);
    }

    /**
     * getAllKeysAsync by domain
     * 支持按DOMAIN进行存储 提供获取指定DOMAIN下所有KEY的接口
     *
     * @param domain   if empty, keys of all domains are returned
     * @param callback
     */
    public void getAllKeysAsync(final String domain, final ResultAllKeysCallback callback) {

        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 12) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 12).accessFunc(12, new Object[]{domain, callback}, this);
            return;
        }

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("a8dcc9910d9e7c9581a37014414438fe", 1) != null) {
                    ASMUtils.getInterface("a8dcc9910d9e7c9581a37014414438fe", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // An empty domain returns every domain's entries grouped by domain. Otherwise the
                // map has the given domain as its single key. Null is passed when the database is
                // unavailable or reading fails.
                if (TextUtils.isEmpty(domain)) {
                    callback.onResult(getAllKeys());
                } else {
                    Map<String, Map<String, String>> ret = new HashMap<>();
                    Map<String, String> map = getAllKeysByDomain(domain);
                    if (map == null) {
                        callback.onResult(null);
                    } else {
                        ret.put(domain, map);
                        callback.onResult(ret);
                    }
                }
            }
        });
    }

    private String doGet(String key, boolean inEncrypt) {

        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 13) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 13).accessFunc(13, new Object[]{key, new Byte(inEncrypt ? (byte) 1 : (byte) 0)}, this);
        }

        if (StringUtil.isEmpty(key)) {
            return null;
        }

        // With inEncrypt, the hash of domain_key is the lookup key in both memory and database. A
        // key must be read with the same flag it was written with.
        String cachekey = wrapKey(key, inEncrypt);
        String expireCacheKey = getExpirePrefixKey(cachekey);
        String value = keyValueCache.get(cachekey);
        String dataTime = "";

        // 如果缓存中获取不到值，则取出键值对
        if (StringUtil.isEmpty(value)) {
            // An empty cached string counts as a miss and is read again from the database.
            value = getKeyValue(cachekey);
            // Database rows for encrypted entries hold Base64 of the encoded bytes, while memory
            // holds the plain value, so only database reads are decoded here.
            if (inEncrypt && value != null) {
                value = translateValue(value);
            }

            dataTime = getKeyValue(expireCacheKey);
            try {
                if (keyValueCache != null && StringUtil.isEmpty(value)) {
                    keyValueCache.put(cachekey, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On a cache hit the expiry record is read from memory only. setKeyValue writes it
            // there alongside the value.
            dataTime = keyValueCache.get(expireCacheKey);
        }

        // An expired entry is dropped from memory and from the database, both value and expiry
        // record, and null is returned so callers see their default.
        if (isDataOutOfDate(dataTime)) {
            if (null != keyValueCache) {
                keyValueCache.remove(cachekey);
                keyValueCache.remove(expireCacheKey);
                doRemove(new String[]{cachekey, expireCacheKey});
                Map<String, String> metricValue = new HashMap<>();
                metricValue.put("expire", "1");
                LogUtil.logMetrics("o_storage_get_fail", 1, metricValue);
                return null;
            }
        }
        return value;
    }

    private synchronized boolean setKeyValue(String key, String value, long expirationTime, boolean inEncrypt, boolean onlyMemory) {

        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 14) != null) {
            return (Boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 14).accessFunc(14, new Object[]{key, value, expirationTime, new Byte(inEncrypt ? (byte) 1 : (byte) 0), new Byte(onlyMemory ? (byte) 1 : (byte) 0)}, this);
        }

        if (StringUtil.isEmpty(key)) {
            return false;
        }

        String cachekey = wrapKey(key, inEncrypt);
        keyValueCache.remove(cachekey);
        // Memory is updated before any database work. If the database step then fails, this method
        // returns false but the value still reads back from memory while it stays cached.
        keyValueCache.put(cachekey, value);

        // 是否只需要存在内存中，
        // 不需要进行文件存储
        if (onlyMemory) {
            // Memory-only writes skip the database and the expiry record, so expirationTime has no
            // effect and the value lives only in this process.
            return true;
        }
        SQLiteStatement statement = null;
        try {
            if (!ensureDatabase()) {
                return false;
            }

            String realvalue = wrapValue(value, inEncrypt);

            statement =
                    mReactDatabaseSupplier.getDatabase().compileStatement("INSERT OR REPLACE INTO CtripKeyValueStorage VALUES (?, ?);");
            // The transaction is ended in finally and commits only if setTransactionSuccessful was
            // reached. An exception therefore rolls back both the value row and the expiry row.
            mReactDatabaseSupplier.getDatabase().beginTransaction();
            statement.bindString(1, cachekey);
            statement.bindString(2, realvalue);
            statement.execute();

            String expireCacheKey = getExpirePrefixKey(cachekey);
            // Any lifetime other than -1 writes an expiry record in the same transaction as the
            // value. The record is also put in memory so that a later cache hit in doGet sees it.
            if (expirationTime != -1) {
                // The compiled statement is reused for the expiry row, so the value bindings are
                // cleared first.
                statement.clearBindings();
                // stored as "<lifetime seconds>_<write time millis>"
                value = expirationTime + EXPIRE_VALUE_STR + System.currentTimeMillis();
                statement.bindString(1, expireCacheKey);
                statement.bindString(2, value);
                keyValueCache.put(expireCacheKey, value);
                statement.execute();
            } else {
                // With -1, an older expiry record is deleted so that an earlier lifetime cannot
                // expire the new value.
                doRemove(new String[]{expireCacheKey});
            }

            mReactDatabaseSupplier.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("CTStorage", e.getMessage(), e);
            return false;
        } finally {
            try {
                mReactDatabaseSupplier.getDatabase().endTransaction();
            } catch (Exception e) {
                LogUtil.e("CTStorage", e.getMessage(), e);
            }
            if (statement != null) {
                statement.close();
            }
        }
        return true;
    }

    /**
     * Expiry records share the table, keyed by this prefix plus the full stored key. Their value
     * joins lifetime seconds and write time in milliseconds with EXPIRE_VALUE_STR.
     */
    private static final String EXPIRE_PREFIX = "__expire__";
    private static final String EXPIRE_VALUE_STR = "_";

    private String getExpirePrefixKey(String key) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 15) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 15).accessFunc(15, new Object[]{key}, this);
        }

        return EXPIRE_PREFIX + key;
    }

    private String getKeyValue(String key) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 16) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 16).accessFunc(16, new Object[]{key}, this);
        }

        if (!ensureDatabase() || StringUtil.isEmpty(key)) {
            return null;
        }

        Cursor cursor = null;
        try {
            String[] columns = {"key", "value"};
            cursor = mReactDatabaseSupplier.getDatabase().query(
                    "CtripKeyValueStorage",
                    columns,
                    "key=?",
                    new String[]{key},
                    null,
                    null,
                    null);
            // A key with no row, a failure or an unavailable database yields null, so get() falls
            // back to defaultValue.
            if (cursor.moveToFirst()) {
                return cursor.getString(1);
            }
            return null;
        } catch (Exception e) {
            LogUtil.e("CTStorage", e.getMessage(), e);

            Map<String, String> metricValue = new HashMap<>();
            metricValue.put("exception", e.getMessage());
            LogUtil.logMetrics("o_storage_get_fail", 1, metricValue);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Checks an expiry record of the form "<lifetime seconds>_<write time millis>".
     */
    private boolean isDataOutOfDate(String getDataTimeStr) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 17) != null) {
            return (Boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 17).accessFunc(17, new Object[]{getDataTimeStr}, this);
        }

        if (!StringUtil.isEmpty(getDataTimeStr)) {
            try {
                String[] arr = getDataTimeStr.split(EXPIRE_VALUE_STR);
                // An empty, malformed or unparseable record counts as not expired, so the value is
                // kept.
                if (arr == null || arr.length != 2) {
                    // malformed record
                    return false;
                }
                // Expiry is the write time plus the lifetime in milliseconds. For the record
                // "60_1000000" it is 60 * 1000 + 1000000 = 1060000, and the entry counts as
                // expired once the clock reaches that value.
                long expiretime = Long.parseLong(arr[0]) * 1000 + Long.parseLong(arr[1]);
                return expiretime > System.currentTimeMillis() ? false : true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Remove the item, which has the specified key.
     *
     * @param domain
     * @param key
     */
    public void remove(String domain, String key) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 18) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 18).accessFunc(18, new Object[]{domain, key}, this);
            return;
        }

        this.multiRemove(Arrays.asList(key), domain);
    }

    /**
     * Remove items, which have the specified keys.If nonexistent key specified, ignored.
     *
     * @param keys   A list of keys.
     * @param domain
     */
    public void multiRemove(List<String> keys, String domain) {

        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 19) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 19).accessFunc(19, new Object[]{keys, domain}, this);
            return;
        }

        if (keys == null) {
            return;
        }

        if (!ensureDatabase()) {
            return;
        }

        // Each key takes two slots, its value row and its expiry row. Keys ["a", "b"] in domain
        // "d" become ["d_a", "__expire__d_a", "d_b", "__expire__d_b"].
        String[] keysWrap = new String[keys.size() * 2];

        for (int i = 0; i < keys.size(); i++) {
            keysWrap[i * 2] = generateKeyWithDomain(keys.get(i), domain);
            keysWrap[i * 2 + 1] = getExpirePrefixKey(keysWrap[i * 2]);
        }

        doRemove(keysWrap);
    }

    private void doRemove(String[] keys) {

        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 20) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 20).accessFunc(20, new Object[]{keys}, this);
            return;
        }

        if (keys == null) {
            return;
        }
        // Memory entries are dropped before the delete, so they are gone even if the database call
        // fails.
        for (String key : keys) {
            keyValueCache.remove(key);
        }

        try {
            mReactDatabaseSupplier.getDatabase().beginTransaction();
            // The clause has one placeholder per element, because the keys themselves are the bind
            // arguments.
            mReactDatabaseSupplier.getDatabase().delete("CtripKeyValueStorage", buildKeyInClause(keys.length), keys);
            mReactDatabaseSupplier.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("CTStorage", e.getMessage(), e);
        } finally {
            try {
                mReactDatabaseSupplier.getDatabase().endTransaction();
            } catch (Exception e) {
                LogUtil.e("CTStorage", e.getMessage(), e);
            }
        }
    }

    public int removeAllKeysByDomain(String domain) {

        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 21) != null) {
            return (Integer) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 21).accessFunc(21, new Object[]{domain}, this);
        }

        // Returns -1 when the database is unavailable, the domain is empty or the delete throws.
        // Otherwise it returns the number of rows deleted.
        if (!ensureDatabase() || TextUtils.isEmpty(domain)) {
            return -1;
        }

        int deleted = -1;
        String[] keys = new String[2];
        // Matches rows stored as "<domain>_<key>" by generateKeyWithDomain, and their expiry rows.
        keys[0] = escapeLike(domain + "_") + "%";
        keys[1] = escapeLike(EXPIRE_PREFIX + domain + "_") + "%";
        String prefix = domain + "_";
        synchronized (keyValueCache) {
            Iterator<String> it = keyValueCache.keySet().iterator();
            while (it.hasNext()) {
                String k = it.next();
                if (k != null && (k.startsWith(prefix) || k.startsWith(EXPIRE_PREFIX + prefix))) {
                    it.remove();
                }
            }
        }
        try {
            mReactDatabaseSupplier.getDatabase().beginTransaction();
            deleted = mReactDatabaseSupplier.getDatabase().delete("CtripKeyValueStorage", "key like ? escape '\\' or key like ? escape '\\'", keys);
            mReactDatabaseSupplier.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.e("CTStorage", e.getMessage(), e);
        } finally {
            try {
                mReactDatabaseSupplier.getDatabase().endTransaction();
            } catch (Exception e) {
                LogUtil.e("CTStorage", e.getMessage(), e);
            }
        }
        return deleted;
    }

    private Map<String, Map<String, String>> getAllKeys() {

        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 22) != null) {
            return (Map) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 22).accessFunc(22, new Object[0], this);
        }

        if (!ensureDatabase()) {
            return null;
        }

        String[] columns = {"key", "value"};

        Cursor cursor = mReactDatabaseSupplier.getDatabase().query(
                "CtripKeyValueStorage",
                columns,
                "key not like '" + EXPIRE_PREFIX + "%'",
                null,
                null,
                null,
                null,
                String.valueOf(4000));
        Map<String, Map<String, String>> result = null;
        try {
            result = new HashMap<>();
            while (cursor.moveToNext()) {
                String temp = cursor.getString(0);
                Pair<String, String> domainKey = parseDomainAndKey(temp);
                if (domainKey == null) {
                    continue;
                }

                Map<String, String> domainMap = result.get(domainKey.first);
                if (domainMap == null) {
                    domainMap = new HashMap<>();
                    result.put(domainKey.first, domainMap);
                }
                domainMap.put(domainKey.second, cursor.getString(1));
            }
        } catch (Exception e) {
            // Any error while reading discards the partial map and returns null.
            result = null;
            LogUtil.e("CTStorage", e.getMessage(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    public Map<String, String> getAllKeysByDomain(String domain) {

        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 23) != null) {
            return (Map) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 23).accessFunc(23, new Object[]{domain}, this);
        }

        if (!ensureDatabase()) {
            return null;
        }

        String[] columns = {"key", "value"};

        Cursor cursor = mReactDatabaseSupplier.getDatabase().query(
                "CtripKeyValueStorage",
                columns,
                "key not like '" + EXPIRE_PREFIX + "%'" + " and key like ? escape '\\'",
                new String[]{escapeLike(domain + "_") + "%"},
                null,
                null,
                null,
                String.valueOf(2000));
        Map<String, String> result = null;
        try {
            result = new HashMap<>();
            while (cursor.moveToNext()) {
                Pair<String, String> domainKey = parseDomainAndKey(cursor.getString(0));
                if (domainKey == null) {
                    continue;
                }
                result.put(domainKey.second, cursor.getString(1));
            }
        } catch (Exception e) {
            result = null;
            LogUtil.e("CTStorage", e.getMessage(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private Pair<String, String> parseDomainAndKey(String domainKeyConcat) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 24) != null) {
            return (Pair) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 24).accessFunc(24, new Object[]{domainKeyConcat}, this);
        }

        //using domain+"_"+key concat to store in db.
        try {
            // The domain ends at the first underscore: "user_a_b" parses to ("user", "a_b"). With
            // no underscore, indexOf returns -1, substring throws, null is returned and the caller
            // skips the row.
            int index = domainKeyConcat.indexOf("_");
            String domain = domainKeyConcat.substring(0, index);
            String key = domainKeyConcat.substring(index + 1, domainKeyConcat.length());

            return new Pair<>(domain, key);
        } catch (Exception en) {
            en.printStackTrace();
        }
        return null;
    }

    /**
     * Interface definition for a class that receive the async callback of all keys from database.<br>
     */
    public interface ResultAllKeysCallback {
        /**
         * Called when the async get all keys operation is done.
         * all keys can be parsed from the map.
         *
         * @param allKeys All keys that get from database.
         */
        void onResult(Map<String, Map<String, String>> allKeys);
    }

    /**
     * Removes all items asynchronously on a background thread.
     * Call this method to remove all data that is stored and accessible to the user.
     */
    public void clear() {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 25) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 25).accessFunc(25, new Object[0], this);
            return;
        }

        ThreadUtils.runOnBackgroundThread(new Runnable() {

            @Override
            public void run() {

                if (ASMUtils.getInterface("4b2089bf9191cc78b491b0d761eabc9b", 1) != null) {
                    ASMUtils.getInterface("4b2089bf9191cc78b491b0d761eabc9b", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // Runs on a background thread and does nothing when the database cannot be opened;
                // errors are only logged.
                if (!mReactDatabaseSupplier.ensureDatabase()) {
                    return;
                }

                keyValueCache.clear();
                try {
                    mReactDatabaseSupplier.clear();
                } catch (Exception e) {
                    LogUtil.e("CTStorage", e.getMessage(), e);
                }
            }
        });
    }

    /**
     * clear sensitive Data by clear database.
     * Call this method when you want to delete sensitive data.Data is encrypted to database should be
     * cleared by calling this method.
     */
    public void clearSensitiveData() {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 26) != null) {
            ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 26).accessFunc(26, new Object[0], this);
            return;
        }

        // Runs on the calling thread, unlike clear().
        mReactDatabaseSupplier.clearAndCloseDatabase();
        keyValueCache.clear();
    }

    private boolean ensureDatabase() {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 27) != null) {
            return (Boolean) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 27).accessFunc(27, new Object[0], this);
        }

        return mReactDatabaseSupplier.ensureDatabase();
    }

    private static final String DEFAULT_DOMAIN = "common";

    private String generateKeyWithDomain(String key, String domain) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 28) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 28).accessFunc(28, new Object[]{key, domain}, this);
        }

        if (StringUtil.isEmpty(key)) {
            // An empty key yields null, which makes doGet return null and setKeyValue return
            // false.
            return null;
        }

        // ("token", "user") gives "user_token", and ("token", null) gives "common_token".
        return StringUtil.isEmpty(domain) ? DEFAULT_DOMAIN + "_" + key : domain + "_" + key;
    }

    private String wrapKey(String key, boolean inEncrypt) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 29) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 29).accessFunc(29, new Object[]{key, new Byte(inEncrypt ? (byte) 1 : (byte) 0)}, this);
        }

        // The stored key is the hash, not domain_key, so the domain cannot be read back from it.
        return inEncrypt ? MD5.hex(key) : key;
    }

    private String wrapValue(String value, boolean inEncrypt) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 30) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 30).accessFunc(30, new Object[]{value, new Byte(inEncrypt ? (byte) 1 : (byte) 0)}, this);
        }

        String realtValue = value;
        // Null and empty values are stored as "", since bindString rejects null.
        if (TextUtils.isEmpty(value)) {
            realtValue = "";
        } else {
            if (inEncrypt) {
                // Encoding and decoding both use the platform default charset and NO_WRAP Base64.
                // translateValue must stay the exact reverse of this step.
                byte[] encodeValue = EncodeUtil.Encode(realtValue.getBytes());
                // If encoding fails, an empty string is stored in place of the value.
                if (encodeValue == null) {
                    realtValue = "";
                    LogUtil.e("error when encode encode");
                    return realtValue;
                }
                realtValue = Base64.encodeToString(encodeValue, Base64.NO_WRAP);
            }
        }
        return realtValue;
    }

    private String translateValue(String value) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 31) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 31).accessFunc(31, new Object[]{value}, this);
        }

        String realtValue = value;
        if (TextUtils.isEmpty(value)) {
            realtValue = "";
        } else {
            byte[] decodeValue = EncodeUtil.Decode(Base64.decode(realtValue, Base64.NO_WRAP));

            // If decoding fails, the value reads as an empty string.
            if (decodeValue == null) {
                realtValue = "";
                LogUtil.e("error when decode value");
                return realtValue;
            }
            realtValue = new String(decodeValue);
        }

        return realtValue;
    }

    private static String escapeLike(String s) {
        return s.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    static String buildKeyInClause(int length) {
        if (ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 32) != null) {
            return (String) ASMUtils.getInterface("b35c7b11f30244237aea22a38b770a88", 32).accessFunc(32, new Object[]{length}, null);
        }

        // For length 3 this gives "key IN (?, ?, ?)". The count must match the number of bind
        // arguments.
        String[] s = new String[length];
        Arrays.fill(s, "?");
        return "key IN (" + TextUtils.join(", ", s) + ")";
    }

}
