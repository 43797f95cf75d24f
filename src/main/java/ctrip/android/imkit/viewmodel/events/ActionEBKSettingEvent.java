package ctrip.android.imkit.viewmodel.events;

/**
 * The hotel (EBK) setting card was opened or its switch changed.
 */
public class ActionEBKSettingEvent {
    public String chatId;
    public Action action;

    public ActionEBKSettingEvent(String chatId, Action action) {
        this.chatId = chatId;
        this.action = action;
    }

    public enum Action {
        PAGE_OPEN, SWITCH_OPEN, SWITCH_CLOSE
    }
}
