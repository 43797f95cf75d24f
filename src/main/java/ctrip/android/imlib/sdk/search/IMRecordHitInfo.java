package ctrip.android.imlib.sdk.search;

/** Where a search keyword was found in a message text: [start, end). */
public class IMRecordHitInfo {
    public int start;
    public int end;

    public IMRecordHitInfo(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
