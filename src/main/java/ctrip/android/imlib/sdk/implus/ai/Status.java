package ctrip.android.imlib.sdk.implus.ai;

/** Result status of the IM+ service APIs: code 0 is success. */
public class Status {
    public int code;
    public String msg;

    @Override
    public String toString() {
        return "Status{code=" + code + ", msg=" + msg + "}";
    }
}
