package ctrip.android.imkit.viewmodel.events;

/**
 * A user remark (memo name) was set.
 */
public class PersonRemarkEvent {
    public String uid;
    public String memoName;

    public PersonRemarkEvent(String uid, String memoName) {
        this.uid = uid;
        this.memoName = memoName;
    }
}
