package ctrip.android.imkit.viewmodel.events;

import com.alibaba.fastjson.JSONObject;

/**
 * An order card was tapped.
 */
public class OrderMessageClickEvent {
    public JSONObject orderDetail;
    public boolean isSelf;

    public OrderMessageClickEvent(JSONObject orderDetail, boolean isSelf) {
        this.orderDetail = orderDetail;
        this.isSelf = isSelf;
    }
}
