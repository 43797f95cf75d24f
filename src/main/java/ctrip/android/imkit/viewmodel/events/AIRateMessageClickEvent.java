package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A rating score was tapped on a rating card.
 */
public class AIRateMessageClickEvent {
    public String chatID;
    public IMMessage message;
    public int score;
    public long worksheetId;
    public String scoreType;
    public String sessionId;

    public AIRateMessageClickEvent(String chatID, IMMessage message, int score, long worksheetId, String scoreType, String sessionId) {
        this.chatID = chatID;
        this.message = message;
        this.score = score;
        this.worksheetId = worksheetId;
        this.scoreType = scoreType;
        this.sessionId = sessionId;
    }
}
