package ctrip.android.imkit.viewmodel.events;

/**
 * The user left the queue for an agent.
 */
public class ActionQuitAgentTransfer {
    public String chatId;

    public ActionQuitAgentTransfer(String chatId) {
        this.chatId = chatId;
    }
}
