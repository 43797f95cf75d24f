package ctrip.android.imkit.viewmodel.events;

import org.json.JSONObject;

/**
 * An order picked on the web page (conversation_send_order) is to be sent as an order card
 * (custom message CBZ03) into the open chat.
 */
public class OrderMessageSendEvent {
    public String title;
    public JSONObject orderBody;

    public OrderMessageSendEvent(JSONObject orderBody) {
        this("[订单]", orderBody);
    }

    public OrderMessageSendEvent(String title, JSONObject orderBody) {
        this.title = title;
        this.orderBody = orderBody;
    }
}
