package ctrip.android.imkit.viewmodel.events;

/**
 * Do-not-disturb of a chat changed.
 */
public class DisturbSettingEvent {
    public boolean isBlock;
    public String chatId;
    public boolean isGroupChat;

    public DisturbSettingEvent(boolean isBlock, String chatId, boolean isGroupChat) {
        this.isBlock = isBlock;
        this.chatId = chatId;
        this.isGroupChat = isGroupChat;
    }
}
