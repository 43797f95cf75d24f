/*
 * Event that bundles an order info with a chat id and an index; the constructor sets all three
 * public fields.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;

public class ActionOrderChangeEvent {
    public AIOrderInfo orderInfo;
    public String chatId;
    public int index;

    public ActionOrderChangeEvent(AIOrderInfo orderInfo, String chatId, int index) {
        this.orderInfo = orderInfo;
        this.chatId = chatId;
        this.index = index;
    }
}
