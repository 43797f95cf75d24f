/*
 * Holds one order-type chat message as a set of display strings and builds one from a JSON object
 * in parseJson. Each accessor and parseJson first asks ASMUtils.getInterface for a handler, using
 * the same class key and the method's own index from 1 to 27. If a handler is returned, the call
 * goes to its accessFunc with the arguments boxed in an Object array and the receiver (null for
 * the static parser), and the plain body is skipped. Otherwise getters and setters read and write
 * the fields directly. parseJson fills the fields from fixed JSON keys and merges the use and
 * expiry dates into one labelled date string.
 */
package ctrip.android.imlib.sdk.implus;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import org.json.JSONObject;

/**
 * 订单类型消息
 */
public class OrderMessage {

    private String orderID; //订单ID
    private String orderTitle; //订单标题
    private String orderCurrency; //订单货币符号
    private String orderPrice; //订单价格
    /**
     * parseJson fills this with a labelled string, not a raw date: the use date after 使用日期, or
     * else the expiry date after 过期日期, or else an empty string.
     */
    private String orderDate; //订单日期
    private String orderDescription; //订单描述
    /**
     * Kept as text; parseJson copies whatever optString returns, with no numeric check.
     */
    private String orderProductNum; //产品数量
    private String orderProductImgUrl; //产品图片
    private String orderStatus; //订单状态
    private String orderBizTypeCN; //订单类型
    private String orderJumpUrl; //订单跳转连接
    private String orderJumpData; //承载传向URL的信息
    /**
     * parseJson never sets this, so a parsed message keeps "1" until setOrderType is called.
     */
    private String orderType = "1"; //1:用于订单主页面；2:用于订单详情

    /**
     * 1:用于订单主页面；2:用于订单详情
     */
	public String getOrderType() {
        // Index 1 of this class's handler key. A handler's result is cast to String, so it must
        // return a String or null, or a ClassCastException is thrown.
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 1) != null) {
            return (String) ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 1).accessFunc(1, new Object[0], this);
        }
		return orderType;
	}

    /**
     * 1:用于订单主页面；2:用于订单详情
     */
	public void setOrderType(String orderType) {
        // When a handler is found, the assignment below is skipped, so orderType changes only if
        // the handler itself writes it.
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 2) != null) {
            ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 2).accessFunc(2, new Object[]{orderType}, this);
            return;
        }
		this.orderType = orderType;
	}

    /**
     * From here on the indices pair up in field order: odd numbers for getters and even numbers
     * for setters, ending at 26 before parseJson takes 27.
     */
    public String getOrderID() {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 3) != null) {
            return (String) ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 3).accessFunc(3, new Object[0], this);
        }
        return orderID;
    }

    public void setOrderID(String orderID) {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 4) != null) {
            ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 4).accessFunc(4, new Object[]{orderID}, this);
            return;
        }
        this.orderID = orderID;
    }

    public String getOrderTitle() {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 5) != null) {
            return (String) ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 5).accessFunc(5, new Object[0], this);
        }
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 6) != null) {
            ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 6).accessFunc(6, new Object[]{orderTitle}, this);
            return;
        }
        this.orderTitle = orderTitle;
    }

    public String getOrderCurrency() {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 7) != null) {
            return (String) ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 7).accessFunc(7, new Object[0], this);
        }
        return orderCurrency;
    }

    public void setOrderCurrency(String orderCurrency) {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 8) != null) {
            ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 8).accessFunc(8, new Object[]{orderCurrency}, this);
            return;
        }
        this.orderCurrency = orderCurrency;
    }

    public String getOrderPrice() {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 9) != null) {
            return (String) ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 9).accessFunc(9, new Object[0], this);
        }
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 10) != null) {
            ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 10).accessFunc(10, new Object[]{orderPrice}, this);
            return;
        }
        this.orderPrice = orderPrice;
    }

    public String getOrderDate() {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 11) != null) {
            return (String) ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 11).accessFunc(11, new Object[0], this);
        }
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 12) != null) {
            ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 12).accessFunc(12, new Object[]{orderDate}, this);
            return;
        }
        this.orderDate = orderDate;
    }

    public String getOrderDescription() {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 13) != null) {
            return (String) ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 13).accessFunc(13, new Object[0], this);
        }
        return orderDescription;
    }

    public void setOrderDescription(String orderDescription) {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 14) != null) {
            ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 14).accessFunc(14, new Object[]{orderDescription}, this);
            return;
        }
        this.orderDescription = orderDescription;
    }

    public String getOrderProductNum() {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 15) != null) {
            return (String) ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 15).accessFunc(15, new Object[0], this);
        }
        return orderProductNum;
    }

    public void setOrderProductNum(String orderProductNum) {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 16) != null) {
            ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 16).accessFunc(16, new Object[]{orderProductNum}, this);
            return;
        }
        this.orderProductNum = orderProductNum;
    }

    public String getOrderProductImgUrl() {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 17) != null) {
            return (String) ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 17).accessFunc(17, new Object[0], this);
        }
        return orderProductImgUrl;
    }

    public void setOrderProductImgUrl(String orderProductImgUrl) {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 18) != null) {
            ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 18).accessFunc(18, new Object[]{orderProductImgUrl}, this);
            return;
        }
        this.orderProductImgUrl = orderProductImgUrl;
    }

    public String getOrderStatus() {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 19) != null) {
            return (String) ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 19).accessFunc(19, new Object[0], this);
        }
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 20) != null) {
            ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 20).accessFunc(20, new Object[]{orderStatus}, this);
            return;
        }
        this.orderStatus = orderStatus;
    }

    public String getOrderBizTypeCN() {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 21) != null) {
            return (String) ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 21).accessFunc(21, new Object[0], this);
        }
        return orderBizTypeCN;
    }

    public void setOrderBizTypeCN(String orderBizTypeCN) {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 22) != null) {
            ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 22).accessFunc(22, new Object[]{orderBizTypeCN}, this);
            return;
        }
        this.orderBizTypeCN = orderBizTypeCN;
    }

    public String getOrderJumpUrl() {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 23) != null) {
            return (String) ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 23).accessFunc(23, new Object[0], this);
        }
        return orderJumpUrl;
    }

    public void setOrderJumpUrl(String orderJumpUrl) {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 24) != null) {
            ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 24).accessFunc(24, new Object[]{orderJumpUrl}, this);
            return;
        }
        this.orderJumpUrl = orderJumpUrl;
    }

    public String getOrderJumpData() {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 25) != null) {
            return (String) ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 25).accessFunc(25, new Object[0], this);
        }
        return orderJumpData;
    }

    public void setOrderJumpData(String orderJumpData) {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 26) != null) {
            ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 26).accessFunc(26, new Object[]{orderJumpData}, this);
            return;
        }
        this.orderJumpData = orderJumpData;
    }

    /**
     * Returns null for null input. For an absent key optString gives an empty string, so a parsed
     * message never has null text fields.
     */
    public static OrderMessage parseJson(JSONObject jsonObj) {
        if (ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 27) != null) {
            // A static method, so the handler gets null as its receiver.
            return (OrderMessage) ASMUtils.getInterface("54e15caff87608b7b281aa1d736174a6", 27).accessFunc(27, new Object[]{jsonObj}, null);
        }
        // The null check runs after the handler lookup, so a handler also sees null input.
        if (jsonObj == null) return null;
        OrderMessage orderMessage = new OrderMessage();
        orderMessage.orderID = jsonObj.optString("orderId");
        orderMessage.orderTitle = jsonObj.optString("title");
        orderMessage.orderCurrency = jsonObj.optString("currency");
        orderMessage.orderPrice = jsonObj.optString("price");
        String useData = jsonObj.optString("useDate");
        // A useDate value v becomes "使用日期 v"; an empty or absent useDate leaves orderDate empty so
        // that the fallback below runs.
        orderMessage.orderDate = TextUtils.isEmpty(useData) ? "" : "使用日期 " + useData;
        // expireDate is read only when useDate gave nothing. If both are present, useDate wins; if
        // neither is, orderDate stays "".
        if (TextUtils.isEmpty(orderMessage.orderDate)) {
            String expireDate = jsonObj.optString("expireDate");
            orderMessage.orderDate = TextUtils.isEmpty(expireDate) ? "" : "过期日期 " + expireDate;
        }
        orderMessage.orderDescription = jsonObj.optString("discription");
        orderMessage.orderProductNum = jsonObj.optString("productNum");
        // The image URL is read from the key productUrl.
        orderMessage.orderProductImgUrl = jsonObj.optString("productUrl");
        orderMessage.orderStatus = jsonObj.optString("status");
        orderMessage.orderBizTypeCN = jsonObj.optString("bizTypeCN");
        orderMessage.orderJumpUrl = jsonObj.optString("jumpUrl");
        // Jump data is read from the key jumpSession.
        orderMessage.orderJumpData = jsonObj.optString("jumpSession");
        return orderMessage;
    }
}
