package ctrip.android.imlib.sdk.implus.ai;

/** A server-side translation of a text message. */
public class Translate {
    public String messageId;
    public String translateId;
    public String translateText;
    public String supplier;
    public int status;
}
