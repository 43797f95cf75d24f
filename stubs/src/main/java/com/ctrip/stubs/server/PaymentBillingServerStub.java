package com.ctrip.stubs.server;

import ctrip.android.pay.foundation.server.basicModel.BasicItemSettingModel;
import ctrip.android.pay.foundation.server.model.DataInformationModel;
import ctrip.android.pay.foundation.server.service.ExtendDataSearchResponse;
import ctrip.android.pay.foundation.server.service.PayListSearchRequest;
import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.foundation.server.service.PaymentListSearchResponse;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.service.UnifiedPayListSearchRequest;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the maker's payment (billing) service, answering the payment SOTP services through
 * {@link SOTPGatewayStub} on loopback. A pay list can be listed (31000102: the 31000101 pay list
 * with the pay types the test sets, by default none, a gift card if the test sets one, and the order's pay info: the title and amount
 * the test sets); the cashier texts (31001103) are served; a submit (31000303) is answered unpaid
 * (result {@link #RESULT_NOT_PAID}) unless the test's own call {@link #markPaid(long)} set that
 * order paid. A password check (90200401) passes only the password the test set; a refund search
 * (31001901) finds nothing to refund for an unpaid order; a scanned code's pay list (31000320) finds
 * no bound card. Other services are answered with a gateway error.
 */
public class PaymentBillingServerStub implements SOTPGatewayStub.Handler, Closeable {

    public static final String PAY_LIST = "31000102";
    public static final String SUBMIT = "31000303";
    public static final String TEXTS = "31001103";
    /** Not paid: a refusal code (100 and up), which the cashier hands back to the caller as a failed pay. */
    public static final int RESULT_NOT_PAID = 100;

    private final SOTPGatewayStub gateway;
    private final Set<Long> paidOrders = Collections.synchronizedSet(new HashSet<Long>());
    private volatile int payEType;
    private volatile String payToken = "";
    private volatile String paymentPassword;
    private volatile String orderTitle = "";
    private volatile String orderAmount = "0";
    private volatile long giftCardAmount;

    public PaymentBillingServerStub() throws IOException {
        gateway = new SOTPGatewayStub(this);
    }

    public SOTPGatewayStub getGateway() {
        return gateway;
    }

    public int getPort() {
        return gateway.getPort();
    }

    /** Pay type bits (BasicPayTypeEnum values) the pay list offers, and the token it hands out. */
    public void setPayList(int payEType, String payToken) {
        this.payEType = payEType;
        this.payToken = payToken;
    }

    /** One usable gift card (ticket type X) with this balance in fen the pay list offers; 0 offers none. */
    public void setGiftCard(long amountInFen) {
        this.giftCardAmount = amountInFen;
    }

    /** The payment password the user set; without one every password check is refused. */
    public void setPaymentPassword(String paymentPassword) {
        this.paymentPassword = paymentPassword;
    }

    /** The order the pay list describes (title, amount in yuan, e.g. "100.00"). */
    public void setOrder(String title, String amount) {
        this.orderTitle = title;
        this.orderAmount = amount;
    }

    /** The next submits of this order are answered paid. */
    public void markPaid(long orderId) {
        paidOrders.add(orderId);
    }

    @Override
    public SOTPGatewayStub.Response handle(SOTPGatewayStub.Request request) throws Exception {
        if (PAY_LIST.equals(request.serviceCode)) {
            PayListSearchResponse response = new PayListSearchResponse();
            response.resultCode = 0;
            response.mappingServiceCode = "31000101";
            PaymentListSearchResponse list = new PaymentListSearchResponse();
            list.result = 0;
            list.payEType = payEType;
            list.payToken = payToken;
            list.payOrderInfo = payOrderInfo(orderIdOf(request));
            if (giftCardAmount > 0) {
                ctrip.android.pay.foundation.server.model.PayTypeTravelTicketModel ticket =
                        new ctrip.android.pay.foundation.server.model.PayTypeTravelTicketModel();
                ticket.ticketID = "gift-1";
                ticket.ticketEType = ctrip.android.pay.foundation.server.enumModel.BasicTravelTicketTypeEnum.X;
                ticket.availableAmount.priceValue = giftCardAmount;
                list.ticketInfoModel.ticketAmount.priceValue = giftCardAmount;
                list.ticketInfoModel.travelTicketList.add(ticket);
            }
            // one display setting (the credit card activity title, none running)
            BasicItemSettingModel setting = new BasicItemSettingModel();
            setting.itemType = 24;
            list.payDisplaySettingsList.add(setting);
            response.dataVersion = "1";
            response.responseInfo101Model = list;
            return SOTPGatewayStub.Response.of(response);
        }
        if (SUBMIT.equals(request.serviceCode)) {
            ctrip.android.pay.foundation.server.service.PaymentSubmitSearchRequest submit =
                    request.decode(ctrip.android.pay.foundation.server.service.PaymentSubmitSearchRequest.class);
            PaymentSubmitSearchResponse response = new PaymentSubmitSearchResponse();
            long orderId = submit.orderInfoModel != null ? submit.orderInfoModel.orderIDExtend : 0;
            if (paidOrders.contains(orderId)) {
                response.result = 0;
                response.billNo = "bill-" + orderId;
            } else {
                response.result = RESULT_NOT_PAID;
                response.resultMessage = "not paid";
            }
            return SOTPGatewayStub.Response.of(response);
        }
        if ("90200401".equals(request.serviceCode)) {
            // Payment password check: a user without a password is refused (1), a wrong one gets 3.
            ctrip.android.pay.foundation.server.service.CustomerTicketVerifyRequest verify =
                    request.decode(ctrip.android.pay.foundation.server.service.CustomerTicketVerifyRequest.class);
            ctrip.android.pay.foundation.server.service.CustomerTicketVerifyResponse response =
                    new ctrip.android.pay.foundation.server.service.CustomerTicketVerifyResponse();
            if (paymentPassword == null || paymentPassword.isEmpty()) {
                response.resultCode = 1;
                response.resultMessage = "未设置支付密码";
            } else if (paymentPassword.equals(verify.paymentPassword)) {
                response.result = true;
                response.resultCode = 0;
            } else {
                response.resultCode = 3;
                response.resultMessage = "支付密码不正确";
            }
            return SOTPGatewayStub.Response.of(response);
        }
        if ("31001901".equals(request.serviceCode)) {
            // refund search: an order that was never paid has nothing to refund; a paid one has no refunds yet
            ctrip.android.pay.foundation.server.service.RefundInforSearchRequest search =
                    request.decode(ctrip.android.pay.foundation.server.service.RefundInforSearchRequest.class);
            ctrip.android.pay.foundation.server.service.RefundInforSearchResponse response =
                    new ctrip.android.pay.foundation.server.service.RefundInforSearchResponse();
            if (!paidOrders.contains(search.orderID)) {
                response.resultCode = 1;
                response.resultMessage = "order " + search.orderID + " has no payment to refund";
            }
            return SOTPGatewayStub.Response.of(response);
        }
        if ("31000320".equals(request.serviceCode)) {
            // scan-to-pay pay list of a scanned code: no bank card is bound to anyone here, so it is answered 5 (no card)
            ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListRequest scan =
                    request.decode(ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListRequest.class);
            ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListResponse response =
                    new ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListResponse();
            response.resultCode = 5;
            response.resultMessage = "no bank card bound to pay " + scan.url;
            return SOTPGatewayStub.Response.of(response);
        }
        if (TEXTS.equals(request.serviceCode)) {
            ExtendDataSearchResponse response = new ExtendDataSearchResponse();
            DataInformationModel phoneRule = new DataInformationModel();
            phoneRule.dataType = 1;
            phoneRule.language = 1;
            phoneRule.relationID = "31000101-33";
            phoneRule.content = "^1\\d{10}$";
            response.datasList.add(phoneRule);
            return SOTPGatewayStub.Response.of(response);
        }
        if ("31101301".equals(request.serviceCode)) {
            return cardBin(request.decode(ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoRequest.class));
        }
        return SOTPGatewayStub.Response.error(91002, "no such payment service " + request.serviceCode);
    }

    /**
     * Card bin (31101301): a number failing the Luhn check is a wrong card number (1); its first digits
     * name the brand (4 VISA, 51-55 MasterCard credit cards; 62 UnionPay debit card), other bins are not
     * supported (2). A known card is new to the user, and its add policy (type 1) asks for the fields a
     * card of its kind needs: holder name, ID type and number, phone; credit cards also CVV and expiry.
     */
    private static SOTPGatewayStub.Response cardBin(ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoRequest bin) {
        ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoResponse response =
                new ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoResponse();
        String number = bin.cardNumber == null ? "" : bin.cardNumber.replaceAll("\\s", "");
        String brand = null;
        boolean credit = true;
        if (!luhnValid(number)) {
            response.result = 1;
        } else if (number.startsWith("4")) {
            brand = "VISA";
        } else if (number.compareTo("51") >= 0 && number.compareTo("56") < 0) {
            brand = "MasterCard";
        } else if (number.startsWith("62")) {
            brand = "UnionPay";
            credit = false;
        } else {
            response.result = 2;
        }
        if (brand == null) {
            BasicItemSettingModel message = new BasicItemSettingModel();
            message.itemType = response.result;
            message.itemValue = response.result == 1 ? "卡号错误，请重新输入" : "暂不支持该卡";
            response.resultMessageList.add(message);
            return SOTPGatewayStub.Response.of(response);
        }
        ctrip.android.pay.foundation.server.model.CreditCardModel card = new ctrip.android.pay.foundation.server.model.CreditCardModel();
        card.brandId = brand;
        card.bankcode = brand;
        card.cardTypeName = brand + (credit ? " 信用卡" : " 储蓄卡");
        card.cardTypeCategory = credit ? ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum.CCD
                : ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum.DC;
        card.cardTypeMain = credit ? 1 : 2;
        card.cardTypeID = Integer.parseInt(number.substring(0, 6));
        card.iDCardTypeList = "1";
        card.cardNumFirstAndLast = number.substring(0, 6) + "******" + number.substring(number.length() - 4);
        ctrip.android.pay.foundation.server.model.CardPolicyInformationModel add =
                new ctrip.android.pay.foundation.server.model.CardPolicyInformationModel();
        add.cardPolicyType = 1;
        // 0x2 name, 0x4 ID type, 0x8 ID number, 0x10 phone; 0x1 CVV, 0x40 expiry
        add.cardPolicySubBitMap = 0x2 | 0x4 | 0x8 | 0x10 | (credit ? 0x1 | 0x40 : 0);
        card.cardPolicyBitMapList.add(add);
        response.creditCardList.add(card);
        return SOTPGatewayStub.Response.of(response);
    }

    private static boolean luhnValid(String number) {
        if (!number.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** The pay list is asked for in two forms: the unified one (the cashier's) and the older one. */
    private static long orderIdOf(SOTPGatewayStub.Request request) throws Exception {
        try {
            return request.decode(UnifiedPayListSearchRequest.class).orderId;
        } catch (Exception olderForm) {
            return request.decode(PayListSearchRequest.class).orderInfoModel.orderID;
        }
    }

    private String payOrderInfo(long orderId) throws Exception {
        JSONObject order = new JSONObject().put("orderId", String.valueOf(orderId)).put("orderTitle", orderTitle)
                .put("displayTitle", orderTitle).put("orderAmount", orderAmount).put("orderCurrency", "CNY");
        return new JSONObject().put("order", order).put("paymentType", new JSONObject().put("payType", 1))
                .put("merchant", new JSONObject().put("busType", "1")).toString();
    }

    @Override
    public void close() throws IOException {
        gateway.close();
    }
}
