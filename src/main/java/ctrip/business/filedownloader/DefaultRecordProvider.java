/*
 * Stores download call snapshots as JSON strings in a SharedPreferences file, one entry per
 * snapshot key. saveCall turns a CallSnapshot into JSON with convertCallSnapshotToJson and commits
 * it under snapshot.getKey(). getCallByKey and getCallByType read entries back through
 * convertJsonToCallSnapshot and delete any entry that fails to parse, via removeCall. The four
 * interface methods run under the static DB_LOCK and fetch the preferences again from
 * FileDownloader.getContext() before use. Each method except the constructor first asks
 * ASMUtils.getInterface for a handler with this class id and its own index; if one exists, the
 * arguments go to its accessFunc and the local body is skipped.
 */
package ctrip.business.filedownloader;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Precondition;
import ctrip.business.filedownloader.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class DefaultRecordProvider implements DownloadRecordProvider {

    /**
     * Static, so every instance shares this one lock on the one file. Java monitors are reentrant,
     * so the parse-failure paths can call removeCall while they already hold it.
     */
    private static final Object DB_LOCK = new Object();
    private static final String NAME = "download.info";
    /**
     * With MODE_MULTI_PROCESS, Android checks the file on disk again on each getSharedPreferences
     * call, which is why the methods fetch mSp anew instead of reusing the constructor's instance.
     */
    private static final int MODE = Context.MODE_MULTI_PROCESS;
    /**
     * The write and read converters must use the same field names; a record written under an old
     * name fails to parse on read and is then deleted.
     */
    private static final String KEY = "key";
    private static final String URL = "url";
    private static final String TYPE = "type";
    private static final String TAG = "tag";
    private static final String RANGE_END = "range_end";
    private static final String RANGE_START = "range_start";
    private static final String RANGE_LOCAL = "range_local";
    private static final String REMOTE_SIZE = "remote_size";
    private static final String FILE_PATH = "file_path";

    /**
     * Replaced by each interface method, so clearRecords works on whichever instance was fetched
     * last.
     */
    private SharedPreferences mSp;

    DefaultRecordProvider(Context context) {
        mSp = context.getSharedPreferences(NAME, MODE);
    }

    @Nullable
    @Override
    public CallSnapshot getCallByKey(String key) {
        if (ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 1) != null) {
            return (CallSnapshot)ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 1).accessFunc(1, new Object[]{key}, this);
        }
        synchronized (DB_LOCK) {
            Precondition.checkNotNull(key);
            mSp = FileDownloader.getContext().getSharedPreferences(NAME, MODE);
            // Returns null both when no entry exists and when the entry is unreadable (after
            // deleting it), so callers cannot tell these cases apart.
            String rawString = mSp.getString(key, null);
            CallSnapshot snapshot = null;
            if (rawString != null) {
                snapshot = convertJsonToCallSnapshot(rawString);
                if (snapshot == null) {
                    // Deleting the bad entry means later lookups of this key return null right
                    // away instead of parsing it again.
                    removeCall(key);
                }
            }
            return snapshot;
        }
    }

    @Override
    public void saveCall(CallSnapshot snapshot) {
        if (ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 2) != null) {
            ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 2).accessFunc(2, new Object[]{snapshot}, this);
            return;
        }

        synchronized (DB_LOCK) {
            mSp = FileDownloader.getContext().getSharedPreferences(NAME, MODE);
            SharedPreferences.Editor editor = mSp.edit();
            // If serialization throws JSONException, the stack trace is printed and commit runs on
            // an editor with no changes, so any existing record under this key is left as it was.
            try {
                String json = convertCallSnapshotToJson(snapshot);
                // Writing under an existing key replaces the earlier snapshot, as the interface
                // contract requires.
                editor.putString(snapshot.getKey(), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // commit writes to disk synchronously before returning, while DB_LOCK is still held.
            editor.commit();
        }
    }

    @Override
    public void removeCall(String key) {
        if (ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 3) != null) {
            ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 3).accessFunc(3, new Object[]{key}, this);
            return;
        }
        synchronized (DB_LOCK) {
            mSp = FileDownloader.getContext().getSharedPreferences(NAME, MODE);
            SharedPreferences.Editor editor = mSp.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    @Override
    public List<CallSnapshot> getCallByType(String type) {
        if (ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 4) != null) {
            return (List<CallSnapshot>)ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 4).accessFunc(4, new Object[]{type}, this);
        }
        synchronized (DB_LOCK) {
            Precondition.checkNotNull(type);
            mSp = FileDownloader.getContext().getSharedPreferences(NAME, MODE);
            // Scans every stored entry, because type is stored only inside the JSON value and not
            // in the key.
            final Map<String, ?> all = mSp.getAll();
            final List<CallSnapshot> result = new ArrayList<>();
            for (String key:all.keySet()) {
                final String jsonString = mSp.getString(key, null);
                if (jsonString != null) {
                    final CallSnapshot snapshot = convertJsonToCallSnapshot(jsonString);
                    if (snapshot == null) {
                        // Unreadable entries are deleted during the scan, so a lookup by type also
                        // cleans the file.
                        removeCall(key);
                    } else {
                        final String snapshotType = snapshot.getType();
                        // For example, with stored types "a", "b" and "a" and type "a", two
                        // snapshots are returned, in the map's iteration order.
                        if (type.equals(snapshotType)) {
                            result.add(snapshot);
                        }
                    }
                }
            }
            // An empty list, not null, when the file is empty or nothing matches.
            return result;
        }
    }

    @VisibleForTesting
    void clearRecords() {
        if (ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 5) != null) {
            ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Removes every entry in the file regardless of type, and does this outside DB_LOCK.
        SharedPreferences.Editor editor = mSp.edit();
        editor.clear();
        editor.commit();
    }

    private static String convertCallSnapshotToJson(CallSnapshot data) throws JSONException {
        if (ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 6) != null) {
            return (String)ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 6).accessFunc(6, new Object[]{data}, null);
        }
        Precondition.checkNotNull(data);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY, data.getKey());
        jsonObject.put(URL, data.getUrl());
        jsonObject.put(TYPE, data.getType());
        jsonObject.put(TAG, data.getTag());
        // Each range array is stored as a string from Utils nested inside the object, not as a
        // JSON array, so reading must decode it with Utils.decodeLongArrayFromJson.
        final String jsonRangeEnd = Utils.encodeJsonFromLongArray(data.getRangeEnds());
        final String jsonRangeStart = Utils.encodeJsonFromLongArray(data.getRangeStarts());
        final String jsonRangeLocal = Utils.encodeJsonFromLongArray(data.getRangeLocals());
        jsonObject.put(RANGE_END, jsonRangeEnd);
        jsonObject.put(RANGE_START, jsonRangeStart);
        jsonObject.put(RANGE_LOCAL, jsonRangeLocal);
        // Stored as a JSON number and read back with getLong.
        jsonObject.put(REMOTE_SIZE, data.getRemoteSize());
        jsonObject.put(FILE_PATH, data.getFilePath());
        return jsonObject.toString();
    }

    private static CallSnapshot convertJsonToCallSnapshot(String json) {
        if (ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 7) != null) {
            return (CallSnapshot)ASMUtils.getInterface("1c2997664f0c30ca116bd1320ad5d9e7", 7).accessFunc(7, new Object[]{json}, null);
        }
        try {
            final JSONObject jsonObject = new JSONObject(json);
            // getString and getLong throw JSONException when a key is missing. The tag may be
            // absent, since put omits a null tag, and reads back as null. A record lacking any
            // other field is treated as unreadable and yields null.
            final String key = jsonObject.getString(KEY);
            final String url = jsonObject.getString(URL);
            final String type = jsonObject.getString(TYPE);
            final String tag = jsonObject.optString(TAG, null);
            final String rangeEnd = jsonObject.getString(RANGE_END);
            final String rangeStart = jsonObject.getString(RANGE_START);
            final String rangeLocal = jsonObject.getString(RANGE_LOCAL);
            final long[] rangeEnds = Utils.decodeLongArrayFromJson(rangeEnd);
            final long[] rangeStarts = Utils.decodeLongArrayFromJson(rangeStart);
            final long[] rangeLocals = Utils.decodeLongArrayFromJson(rangeLocal);
            final String filePath = jsonObject.getString(FILE_PATH);
            final long remoteSize = jsonObject.getLong(REMOTE_SIZE);
            // The constructor's argument order differs from the JSON field order: type comes
            // before url, and starts come before ends.
            return new CallSnapshot(key, type, url, rangeStarts, rangeEnds, rangeLocals, filePath, remoteSize, tag);
        } catch (JSONException e) {
            // Any JSONException, such as malformed text or a missing required field, gives null;
            // both callers then delete the entry.
            return null;
        }
    }
}
