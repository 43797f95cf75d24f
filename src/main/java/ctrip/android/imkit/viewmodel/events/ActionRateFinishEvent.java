package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.implus.AIMsgModel;

/**
 * A rating was submitted.
 */
public class ActionRateFinishEvent {
    public String chatId;
    public AIMsgModel qa;
    public boolean isBot;

    public ActionRateFinishEvent(String chatId, AIMsgModel qa, boolean isBot) {
        this.chatId = chatId;
        this.qa = qa;
        this.isBot = isBot;
    }
}
