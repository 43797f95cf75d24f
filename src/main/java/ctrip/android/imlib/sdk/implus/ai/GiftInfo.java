package ctrip.android.imlib.sdk.implus.ai;

/** A gift the user can send to an agent. */
public class GiftInfo {
    public long giftId;
    public String giftName;
    public String giftUrl;
    public String giftScript;
    public int giftScore;
    /** How many of this gift the agent has received. */
    public int receiveCount;
}
