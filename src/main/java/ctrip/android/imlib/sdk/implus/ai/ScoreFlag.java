package ctrip.android.imlib.sdk.implus.ai;

/** Whether the agent/robot of a session asks for a rating and whether it has been given. */
public class ScoreFlag {
    public boolean needScored;
    public boolean hasScored;
    public int type;
    public String agentId;
    public String workSheetId;
}
