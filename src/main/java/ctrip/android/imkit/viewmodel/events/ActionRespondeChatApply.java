package ctrip.android.imkit.viewmodel.events;

/**
 * The answer to a chat application.
 */
public class ActionRespondeChatApply {
    public String chatId;
    public boolean isConfirm;
    public boolean isSuccess;
    public String sessionId;

    public ActionRespondeChatApply(String chatId, boolean isConfirm, boolean isSuccess, String sessionId) {
        this.chatId = chatId;
        this.isConfirm = isConfirm;
        this.isSuccess = isSuccess;
        this.sessionId = sessionId;
    }
}
