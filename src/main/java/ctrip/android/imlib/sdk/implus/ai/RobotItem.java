package ctrip.android.imlib.sdk.implus.ai;

/**
 * One message to the robot: the command (RobotMessageAPI.AICMD), the user's text and its context.
 */
public class RobotItem {
    public String robotCommand;
    public String userMessage;
    public RobotParam robotParam;
}
