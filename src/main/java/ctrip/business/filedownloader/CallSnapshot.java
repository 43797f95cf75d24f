/*
 * Holds a frozen record of a download call: its key, type, URL, tag, local file path and remote
 * size, plus, for each range task, the start, the end and the bytes already written. One
 * constructor captures these from a live DefaultDownloadCall; the other rebuilds a snapshot from
 * stored values and rejects nulls in every argument but the tag. equals and hashCode compare every
 * field except the tag, so two snapshots that differ only in tag count as the same.
 */
package ctrip.business.filedownloader;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Precondition;

import java.util.Arrays;
import java.util.Map;

/**
 * the call snapshot
 */
public final class CallSnapshot {
    /**
     * url
     */
    private final String mUrl;

    /**
     * tag
     */
    private final String mTag;

    /**
     * key
     */
    private final String mKey;
    /**
     * type
     */
    private final String mType;

    /**
     * local file path
     */
    private final String mFilePath;
    /**
     * range file start offset
     */
    private final long[] mRangeStarts;
    /**
     * range file end offset
     */
    private final long[] mRangeEnds;
    /**
     * range file downloaded size
     */
    private final long[] mRangeLocals;

    /**
     * remote file size
     */
    private final long mRemoteSize;

    /**
     * generate snapshot
     *
     * @param call     the download call
     * @param filePath local file path
     */
    CallSnapshot(DefaultDownloadCall call, String filePath) {
        // The URL is taken from the call's current HTTP request, not from its config.
        this.mUrl = call.getHttpRequest().getUrl();
        this.mKey = call.getKey();
        this.mType = call.getType();
        this.mFilePath = filePath;
        this.mTag = call.getTag();
        this.mRemoteSize = call.getRemoteSize();

        // The three range arrays are filled in the map's iteration order, so index i in each array
        // describes the same task. For example, two tasks, one covering 0 to 499 with 200 bytes
        // written and one covering 500 to 999 with none, give starts [0, 500], ends [499, 999] and
        // locals [200, 0].
        Map<String, DownloadTask> tasks = call.getTasks();
        int size = tasks.size();
        mRangeStarts = new long[size];
        mRangeEnds = new long[size];
        mRangeLocals = new long[size];
        int index = 0;
        for (Map.Entry<String, DownloadTask> entry : tasks.entrySet()) {
            DownloadTask task = entry.getValue();
            mRangeStarts[index] = task.getStart();
            mRangeEnds[index] = task.getEnd();
            // Records whatever getStorageWriteSize reports at snapshot time; writes the task makes
            // later do not show up here.
            mRangeLocals[index] = task.getStorageWriteSize();
            index++;
        }
    }

    /**
     * snapshot constructor
     */
    CallSnapshot(String key, String type, String url, long[] starts, long[] ends, long[] locals, String filePath, long size, String tag) {
        // Every argument except the tag must be non-null. The size is not range-checked, and the
        // three arrays are not checked for equal length.
        Precondition.checkNotNull(key);
        Precondition.checkNotNull(type);
        Precondition.checkNotNull(url);
        Precondition.checkNotNull(starts);
        Precondition.checkNotNull(ends);
        Precondition.checkNotNull(locals);
        Precondition.checkNotNull(filePath);
        this.mKey = key;
        this.mType = type;
        this.mUrl = url;
        this.mTag = tag;
        // The arrays are stored as passed, not copied, so changes the caller makes afterwards show
        // up in this snapshot.
        this.mRangeStarts = starts;
        this.mRangeEnds = ends;
        this.mRangeLocals = locals;
        this.mFilePath = filePath;
        this.mRemoteSize = size;
    }

    /**
     * get download task key
     *
     */
    public String getKey() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 1) != null) {
            return (String) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 1).accessFunc(1, new Object[0], this);
        }
        return mKey;
    }

    /**
     * get downlaod file type
     *
     */
    public String getType() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 2) != null) {
            return (String) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 2).accessFunc(2, new Object[0], this);
        }
        return mType;
    }

    /**
     * get download file url
     *
     */
    public String getUrl() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 3) != null) {
            return (String) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 3).accessFunc(3, new Object[0], this);
        }
        return mUrl;
    }

    /**
     * get user known tag
     *
     */
    public String getTag() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 4) != null) {
            return (String) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 4).accessFunc(4, new Object[0], this);
        }
        return mTag;
    }

    /**
     * get every file range start offset
     *
     */
    long[] getRangeStarts() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 5) != null) {
            return (long[]) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 5).accessFunc(5, new Object[0], this);
        }
        // Returns the stored array itself; writes by the caller change this snapshot and its
        // equals and hashCode results.
        return mRangeStarts;
    }

    /**
     * get every file range end offset
     *
     */
    long[] getRangeEnds() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 6) != null) {
            return (long[]) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 6).accessFunc(6, new Object[0], this);
        }
        return mRangeEnds;
    }

    /**
     * get every file range local size
     *
     */
    long[] getRangeLocals() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 7) != null) {
            return (long[]) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 7).accessFunc(7, new Object[0], this);
        }
        return mRangeLocals;
    }

    /**
     * get local file path
     *
     */
    public String getFilePath() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 8) != null) {
            return (String) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 8).accessFunc(8, new Object[0], this);
        }
        return mFilePath;
    }

    /**
     * get remote file size
     *
     */
    long getRemoteSize() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 9) != null) {
            // A forwarded result is cast to Long and unboxed, so a null result would throw.
            return (Long) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 9).accessFunc(9, new Object[0], this);
        }
        return mRemoteSize;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 10) != null) {
            return (String) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 10).accessFunc(10, new Object[0], this);
        }
        // Unlike equals, this text includes the tag.
        return "CallSnapshot{" +
                "mKey='" + mKey + '\'' +
                ", mType='" + mType + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mTag='" + mTag + '\'' +
                ", mFilePath='" + mFilePath + '\'' +
                ", mRangeStarts=" + Arrays.toString(mRangeStarts) +
                ", mRangeEnds=" + Arrays.toString(mRangeEnds) +
                ", mRangeLocals=" + Arrays.toString(mRangeLocals) +
                ", mRemoteSize=" + mRemoteSize +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 11) != null) {
            return (Boolean) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 11).accessFunc(11, new Object[]{o}, this);
        }
        if (this == o) {
            return true;
        }
        // Uses an exact class check rather than instanceof; the class is final, so the two behave
        // the same.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CallSnapshot snapshot = (CallSnapshot) o;

        // The tag is never compared, which matches hashCode, which also leaves it out.
        if (mRemoteSize != snapshot.mRemoteSize) {
            return false;
        }
        // The comparisons are null-safe because the first constructor copies values from the call
        // without null checks.
        if (mKey != null ? !mKey.equals(snapshot.mKey) : snapshot.mKey != null) {
            return false;
        }
        if (mType != null ? !mType.equals(snapshot.mType) : snapshot.mType != null) {
            return false;
        }
        if (mUrl != null ? !mUrl.equals(snapshot.mUrl) : snapshot.mUrl != null) {
            return false;
        }

        // Arrays.equals compares lengths and then elements in order, so the same ranges listed in
        // a different order make two snapshots unequal.
        if (!Arrays.equals(mRangeStarts, snapshot.mRangeStarts)) {
            return false;
        }
        if (!Arrays.equals(mRangeEnds, snapshot.mRangeEnds)) {
            return false;
        }
        if (!Arrays.equals(mRangeLocals, snapshot.mRangeLocals)) {
            return false;
        }
        return mFilePath != null ? mFilePath.equals(snapshot.mFilePath) : snapshot.mFilePath == null;
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 12) != null) {
            return (Integer) ASMUtils.getInterface("79b53b1bc1a8ea864c80ba5669213b1a", 12).accessFunc(12, new Object[0], this);
        }
        // A 31-multiplier hash over the same fields equals compares, in a fixed order.
        int result = mKey != null ? mKey.hashCode() : 0;
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(mRangeStarts);
        result = 31 * result + Arrays.hashCode(mRangeEnds);
        result = 31 * result + Arrays.hashCode(mRangeLocals);
        result = 31 * result + (mFilePath != null ? mFilePath.hashCode() : 0);
        // The long is folded by xoring its high and low halves. For example, 4294967297 (2^32 + 1)
        // xor 1 gives 4294967296, whose low 32 bits are 0.
        result = 31 * result + (int) (mRemoteSize ^ (mRemoteSize >>> 32));
        return result;
    }
}
