/*
 * Holds the order section of the parsed pay info. String fields default to empty and orderCurrency
 * defaults to "CNY", while orderAmount stays null unless the JSON supplies it.
 */
package ctrip.android.pay.business.initpay.model;

import ctrip.business.ViewModel;

import java.math.BigDecimal;

public class OrderInfo extends ViewModel {
    public String orderId = "", externalNo = "", orderCurrency = "CNY", exchangeRate = "", orderTitle = "", autoApplyBill = "";
    public String payDeadLine = "", orderAvailableTime = "", displayTitle = "", displayCurrency = "", displayAmount = "";
    public String payTitle = "", paySubTitle = "";
    public boolean showOrderAmount = false;
    public BigDecimal orderAmount;
    public String subOrderType = "";


}
