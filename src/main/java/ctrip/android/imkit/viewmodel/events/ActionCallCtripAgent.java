package ctrip.android.imkit.viewmodel.events;

/**
 * Transfer the chat to a human agent.
 */
public class ActionCallCtripAgent {
    public String chatId;
    public String agentUid;
    public String passJson;

    public ActionCallCtripAgent(String chatId, String agentUid, String passJson) {
        this.chatId = chatId;
        this.agentUid = agentUid;
        this.passJson = passJson;
    }
}
