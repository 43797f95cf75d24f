package ctrip.android.imlib.sdk.model;

/** Message content that belongs to an IM+ service session. */
public interface IMSessionMessageContent {

    String getSessionId();

    /** "1" when the session id may be shown to the user. */
    String getSee();
}
