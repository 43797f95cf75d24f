package ctrip.android.imlib.sdk.implus;

import java.io.Serializable;

import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;

/**
 * A question put to the robot (or a rating of it): what was asked (key, value, FAQ id and
 * category), the robot command it maps to, where it came from and the tokens of the AI and of the
 * third party; for ratings the message type, solve code and tags.
 */
public class AIMsgModel implements Serializable {
    public String questionKey;
    public String questionValue;
    public String questionId;
    public String category;
    public RobotMessageAPI.AICMD aiCmd;
    public String entrance;
    public String currentQAIToken;
    public String currentQTPToken;
    public String passthrough;
    /** Sent over XMPP even in robot mode. */
    public boolean forceTCP;
    /** A question that has no key of its own. */
    public boolean specialNoneKeyQ;
    public int qType;
    public int solvedCode;
    public String rateTags;
}
