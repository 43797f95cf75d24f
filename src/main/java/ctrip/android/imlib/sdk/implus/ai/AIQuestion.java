package ctrip.android.imlib.sdk.implus.ai;

/** A question suggested by the IM+ robot. */
public class AIQuestion {
    public String question;
    public String keyWord;
    public String relationGuid;
}
