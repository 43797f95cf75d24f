package com.ctrip.stubs.server;

import ctrip.android.pay.foundation.server.basicModel.BasicItemSettingModel;
import ctrip.android.pay.foundation.server.enumModel.BasicTravelTicketTypeEnum;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.CardPolicyInformationModel;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.model.DataInformationModel;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.server.model.PayTypeTravelTicketModel;
import ctrip.android.pay.foundation.server.model.QrCodeDomainModel;
import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.android.pay.foundation.server.model.SelectPayTypeInfoModel;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.android.pay.foundation.server.model.ThirdPartyInformationModel;
import ctrip.android.pay.foundation.server.service.CustomerTicketVerifyRequest;
import ctrip.android.pay.foundation.server.service.CustomerTicketVerifyResponse;
import ctrip.android.pay.foundation.server.service.ExtendDataSearchResponse;
import ctrip.android.pay.foundation.server.service.GenerateUnionPayQRCodeRequest;
import ctrip.android.pay.foundation.server.service.GenerateUnionPayQRCodeResponse;
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse;
import ctrip.android.pay.foundation.server.service.GetFinFaceTokenRequest;
import ctrip.android.pay.foundation.server.service.GetFinFaceTokenResponse;
import ctrip.android.pay.foundation.server.service.GetQRCodeDomainResponse;
import ctrip.android.pay.foundation.server.service.IsNewRefundInforSearchResponse;
import ctrip.android.pay.foundation.server.service.PayListSearchRequest;
import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.foundation.server.service.PaymentListSearchResponse;
import ctrip.android.pay.foundation.server.service.PaymentNoticeResponse;
import ctrip.android.pay.foundation.server.service.PaymentSignContractRequest;
import ctrip.android.pay.foundation.server.service.PaymentSignContractResponse;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchRequest;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoRequest;
import ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoResponse;
import ctrip.android.pay.foundation.server.service.QueryPointResponse;
import ctrip.android.pay.foundation.server.service.QuerySubPayInfoResponse;
import ctrip.android.pay.foundation.server.service.QueryUnionPayQRCodeResponse;
import ctrip.android.pay.foundation.server.service.RefundInforSearchRequest;
import ctrip.android.pay.foundation.server.service.RefundInforSearchResponse;
import ctrip.android.pay.foundation.server.service.StageInfoQueryServiceResponse;
import ctrip.android.pay.foundation.server.service.UnifiedPayListSearchRequest;
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListRequest;
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListResponse;
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeSubmitResponse;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the maker's payment (billing) service, answering the payment SOTP services through
 * {@link SOTPGatewayStub} on loopback. A pay list can be listed (31000102: the 31000101 pay list
 * with the pay types the test sets, by default none, a gift card if the test sets one, and the order's pay info: the title and amount
 * the test sets); the cashier texts (31001103) are served; a submit (31000303) is answered unpaid
 * (result {@link #RESULT_NOT_PAID}) unless the test's own call {@link #markPaid(long)} set that
 * order paid. A password check (90200401) passes only the password the test set; a refund search
 * (31001901) finds nothing to refund for an unpaid order; a scanned code's pay list (31000320) finds
 * no bound card unless the test binds one ({@link #setScanPayCard}), and its submit (31000321) is
 * answered unpaid; the payment notice (31003100) carries the text the test set, if any; an installment offer
 * ({@link #setTakeSpend}) answers the stage query (31001102) with two stages. Third-party pay ways
 * ({@link #setThirdPartyPays}) are offered and their submits handed to the wallet; the merchant's pages
 * ({@link #setMerchantUrls}) go with the order; the cash pay notice (31101101), agreement signing
 * (31003301: open the wallet's sign page), the bound card's pay code (31000309) and its result (31000310:
 * not scanned) are answered. Other services are answered with a gateway error.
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
    private volatile CreditCardModel pointCard;
    private volatile String pointsHeld;
    private volatile String orderTitle = "";
    private volatile String orderAmount = "0";
    private volatile long giftCardAmount;
    private volatile String paymentNotice;
    private volatile QRCardInfoModel scanCard;
    private volatile long takeSpendBalance;
    private volatile String[] scanDomains = new String[0];
    private volatile String fromUrl = "";
    private volatile String sback = "";
    private volatile String eback = "";
    private final List<String> thirdPartyPays = new CopyOnWriteArrayList<String>();
    private volatile String cashPayNotice;
    private final AtomicInteger qrCodes = new AtomicInteger();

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

    /** The payment notice (31003100) the cashier shows above the pay list; null switches the notice off. */
    public void setPaymentNotice(String noticeText) {
        this.paymentNotice = noticeText;
    }

    /**
     * One bank card bound for scan-to-pay: a scanned code's pay list (31000320) offers it, selected, with
     * the order {@link #setOrder} describes (no fingerprint pay); its submit (31000321) is answered
     * unpaid. Null binds none.
     */
    public void setScanPayCard(String cardRecordID, String bankItemInfo) {
        if (cardRecordID == null) {
            scanCard = null;
            return;
        }
        QRCardInfoModel card = new QRCardInfoModel();
        card.cardRecordID = cardRecordID;
        card.bankItemInfo = bankItemInfo;
        scanCard = card;
    }

    /** The domains (URL prefixes) of the pay codes scan-to-pay takes, which the domain list (31004402) answers. */
    public void setScanDomains(String... domains) {
        this.scanDomains = domains;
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

    /**
     * One used credit card with points (rule name and tip as given), which the pay list offers as
     * the selected pay type; a points query (31103501) for it answers this many points held, 100
     * points paying one yuan. Null offers none.
     */
    public void setPointCard(String cardInfoId, String ruleName, String ruleTip, String pointsHeld) {
        if (cardInfoId == null) {
            pointCard = null;
            return;
        }
        CreditCardModel card = new CreditCardModel();
        card.cardInfoId = cardInfoId;
        card.sCardInfoId = cardInfoId;
        card.paymentWayID = "CreditCard_" + cardInfoId;
        card.bankcode = "0001";
        card.cardStatusMap = 1;
        card.cardTypeCategory = PaymentCardTypeCategoryEnum.CCD;
        card.cardNumFirstAndLast = "4111****1111";
        card.last4Code = "1111";
        card.pointId = "P1";
        card.pointStatus = 1;
        card.pointQueryInfoModel.ruleName = ruleName;
        card.pointQueryInfoModel.ruleTip = ruleTip;
        this.pointsHeld = pointsHeld;
        pointCard = card;
    }

    /**
     * Installment (take-spend): the pay list offers one financing entry with this usable balance in
     * fen (the test also sets pay type bit 128), and the stage query (31001102) answers two stages of
     * the order amount, 3 and 6 months, the first selected. 0 offers none.
     */
    public void setTakeSpend(long balanceInFen) {
        this.takeSpendBalance = balanceInFen;
    }

    /** The next submits of this order are answered paid. */
    public void markPaid(long orderId) {
        paidOrders.add(orderId);
    }

    /** The merchant's pages the pay list's order names: where the pay came from, and where a paid and a failed pay go back to. */
    public void setMerchantUrls(String fromUrl, String sback, String eback) {
        this.fromUrl = fromUrl;
        this.sback = sback;
        this.eback = eback;
    }

    /**
     * Third-party pay ways (paymentWayIDs such as EB_MobileAlipay, WechatScanCode, QuickPass, QQPAY) the pay list
     * offers with pay type bit 4; a submit with one of them is handed to that wallet (result 0 and the wallet's
     * order: the signed string, XML or transaction number its SDK takes), the order staying unpaid.
     */
    public void setThirdPartyPays(String... paymentWayIds) {
        thirdPartyPays.clear();
        thirdPartyPays.addAll(Arrays.asList(paymentWayIds));
    }

    /** The cash pay notice (31101101) the cashier shows before a cash pay; null sends none. */
    public void setCashPayNotice(String notice) {
        this.cashPayNotice = notice;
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
                PayTypeTravelTicketModel ticket = new PayTypeTravelTicketModel();
                ticket.ticketID = "gift-1";
                ticket.ticketEType = BasicTravelTicketTypeEnum.X;
                ticket.availableAmount.priceValue = giftCardAmount;
                list.ticketInfoModel.ticketAmount.priceValue = giftCardAmount;
                list.ticketInfoModel.travelTicketList.add(ticket);
            }
            CreditCardModel card = pointCard;
            if (card != null) {
                // the used card with points, selected
                list.creditCardList.add(card);
                SelectPayTypeInfoModel selected = new SelectPayTypeInfoModel();
                selected.paymentWayID = card.paymentWayID;
                selected.bankCode = card.bankcode;
                selected.sCardInfoId = card.sCardInfoId;
                selected.cardStatusBitMap = 1;
                list.selectPaytypeList.add(selected);
            }
            for (String wayId : thirdPartyPays) {
                ThirdPartyInformationModel third = new ThirdPartyInformationModel();
                third.paymentWayID = wayId;
                third.brandId = wayId;
                list.thirdPartyList.add(third);
            }
            if (takeSpendBalance > 0) {
                FinanceExtendPayWayInformationModel financing = new FinanceExtendPayWayInformationModel();
                financing.brandId = "TakeSpend";
                financing.paymentWayID = "TakeSpend";
                financing.canUsedBalance.priceValue = takeSpendBalance;
                financing.totalBalance.priceValue = takeSpendBalance;
                list.fncExPayWayInfoList.add(financing);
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
            PaymentSubmitSearchRequest submit = request.decode(PaymentSubmitSearchRequest.class);
            PaymentSubmitSearchResponse response = new PaymentSubmitSearchResponse();
            long orderId = submit.orderInfoModel != null ? submit.orderInfoModel.orderIDExtend : 0;
            String wayId = submit.thirdPartyInfoModel != null ? submit.thirdPartyInfoModel.paymentWayID : "";
            if (!paidOrders.contains(orderId) && thirdPartyPays.contains(wayId)) {
                // handed to the wallet: its SDK gets the order to pay there
                response.result = 0;
                response.billNo = "bill-" + orderId;
                response.thirdPartyInfoModel.sigurature = walletOrder(wayId, orderId);
            } else if (paidOrders.contains(orderId)) {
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
            CustomerTicketVerifyRequest verify = request.decode(CustomerTicketVerifyRequest.class);
            CustomerTicketVerifyResponse response = new CustomerTicketVerifyResponse();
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
        if ("31001501".equals(request.serviceCode)) {
            // Account info: bit 1 of the status says a payment password is set (the one setPaymentPassword set)
            GetAccountInfoResponse response = new GetAccountInfoResponse();
            response.accountInfoModel.statusBitMap = paymentPassword == null || paymentPassword.isEmpty() ? 0 : 1;
            return SOTPGatewayStub.Response.of(response);
        }
        if ("31103501".equals(request.serviceCode)) {
            // points query of the used card: the points held, spent in steps of 100 points a yuan
            QueryPointResponse response = new QueryPointResponse();
            CreditCardModel card = pointCard;
            if (card == null) {
                response.result = 1;
                response.resultMessage = "no card with points";
                return SOTPGatewayStub.Response.of(response);
            }
            response.pointQueryInfoModel.ruleName = card.pointQueryInfoModel.ruleName;
            response.pointQueryInfoModel.ruleTip = card.pointQueryInfoModel.ruleTip;
            response.pointQueryInfoModel.pointsAmount = pointsHeld;
            response.pointQueryInfoModel.pointCountStep = "100";
            response.pointQueryInfoModel.atLeastAmount = "100";
            return SOTPGatewayStub.Response.of(response);
        }
        if ("31001901".equals(request.serviceCode)) {
            // refund search: an order that was never paid has nothing to refund; a paid one has no refunds yet
            RefundInforSearchRequest search = request.decode(RefundInforSearchRequest.class);
            RefundInforSearchResponse response = new RefundInforSearchResponse();
            if (!paidOrders.contains(search.orderID)) {
                response.resultCode = 1;
                response.resultMessage = "order " + search.orderID + " has no payment to refund";
            } else {
                response.disclaimer = "Order " + search.orderID + " is paid (bill-" + search.orderID
                        + "); a refund goes back the way it was paid. No refund has been made yet.";
            }
            return SOTPGatewayStub.Response.of(response);
        }
        if ("31000320".equals(request.serviceCode)) {
            // scan-to-pay pay list of a scanned code: no bank card is bound to anyone here, so it is answered 5 (no card)
            QRCodePayListRequest scan = request.decode(QRCodePayListRequest.class);
            QRCodePayListResponse response = new QRCodePayListResponse();
            QRCardInfoModel card = scanCard;
            if (card != null) {
                // the bound card, selected, and the order of the scanned code
                response.bankCardList.add(card);
                response.defaultCardRecordID = card.cardRecordID;
                response.touchPayInfoModel.touchPayStatus = 1;
                response.orderInfoModel.desc = orderTitle;
                response.orderInfoModel.amount = orderAmount;
                response.orderInfoModel.orderID = String.valueOf(scan.url.hashCode() & 0x7fffffffL); // the code's order
                return SOTPGatewayStub.Response.of(response);
            }
            response.resultCode = 5;
            response.resultMessage = "no bank card bound to pay " + scan.url;
            return SOTPGatewayStub.Response.of(response);
        }
        if ("31000321".equals(request.serviceCode)) {
            // scan-to-pay submit: nobody settles a scanned code here, so it is answered unpaid
            QRCodeSubmitResponse response = new QRCodeSubmitResponse();
            response.resultCode = RESULT_NOT_PAID;
            response.resultMessage = "not paid";
            return SOTPGatewayStub.Response.of(response);
        }
        if ("31004402".equals(request.serviceCode)) {
            // domain list of scan-to-pay: the pay code domains the test set
            GetQRCodeDomainResponse response = new GetQRCodeDomainResponse();
            for (String domain : scanDomains) {
                QrCodeDomainModel model = new QrCodeDomainModel();
                model.domain = domain;
                response.domainList.add(model);
            }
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
        if ("31003100".equals(request.serviceCode)) {
            PaymentNoticeResponse response = new PaymentNoticeResponse();
            String notice = paymentNotice;
            response.noticeSwitch = notice != null;
            response.noticeText = notice != null ? notice : "";
            return SOTPGatewayStub.Response.of(response);
        }
        if ("31101301".equals(request.serviceCode)) {
            return cardBin(request.decode(QueryCardInfoByCardNoRequest.class));
        }
        if ("31001102".equals(request.serviceCode) && takeSpendBalance > 0) {
            // installment stages of the order amount: 3 and 6 months, no fee, the first selected
            StageInfoQueryServiceResponse response = new StageInfoQueryServiceResponse();
            response.currentStatus = 1;
            long amount = Math.round(Double.parseDouble(orderAmount) * 100);
            response.payBalance.priceValue = amount;
            for (int months : new int[]{3, 6}) {
                StageInformationModel stage = new StageInformationModel();
                stage.stageKey = "stage-" + months;
                stage.stageCount = months;
                stage.subTitle = months + " months";
                stage.subContents = String.format(Locale.ROOT, "%.2f x %d", amount / 100.0 / months, months);
                stage.stageRepaymentAmount.priceValue = amount / months;
                stage.totalAmount.priceValue = amount;
                stage.status = months == 3 ? 1 : 0;
                response.stageInfoList.add(stage);
            }
            return SOTPGatewayStub.Response.of(response);
        }
        if ("31003601".equals(request.serviceCode)) {
            // face token of the order's liveness check: a new token each time, the actions blink then mouth
            GetFinFaceTokenRequest face = request.decode(GetFinFaceTokenRequest.class);
            GetFinFaceTokenResponse response = new GetFinFaceTokenResponse();
            response.token = "face-" + face.orderid + "-" + UUID.randomUUID();
            response.actions = "1_2";
            return SOTPGatewayStub.Response.of(response);
        }
        if ("31001902".equals(request.serviceCode)) {
            // which refund page: the app's own (0)
            return SOTPGatewayStub.Response.of(new IsNewRefundInforSearchResponse());
        }
        if ("31101101".equals(request.serviceCode)) {
            // sub pay info of the cashier: the cash pay notice (setting item 2), when there is one
            QuerySubPayInfoResponse response = new QuerySubPayInfoResponse();
            String notice = cashPayNotice;
            if (notice != null) {
                response.result = 1;
                BasicItemSettingModel item = new BasicItemSettingModel();
                item.itemType = 2;
                item.itemValue = notice;
                response.payDisplaySettingsList.add(item);
            }
            return SOTPGatewayStub.Response.of(response);
        }
        if ("31003301".equals(request.serviceCode)) {
            // agreement signing: the wallet's sign page is to be opened (18) with the signing order
            PaymentSignContractRequest sign = request.decode(PaymentSignContractRequest.class);
            PaymentSignContractResponse response = new PaymentSignContractResponse();
            response.result = 18;
            response.collectionId = "sign-" + sign.orderID;
            response.thirdPaySigurature = walletOrder(sign.brandId, sign.orderID);
            return SOTPGatewayStub.Response.of(response);
        }
        if ("31000309".equals(request.serviceCode)) {
            // pay code of the bound card (setScanPayCard), a new one each time; without a card the code pay is not opened (2)
            GenerateUnionPayQRCodeRequest generate = request.decode(GenerateUnionPayQRCodeRequest.class);
            GenerateUnionPayQRCodeResponse response = new GenerateUnionPayQRCodeResponse();
            QRCardInfoModel card = scanCard;
            if (card == null) {
                response.resultCode = 2;
                response.resultMessage = "no bank card bound for the pay code";
                return SOTPGatewayStub.Response.of(response);
            }
            int n = qrCodes.incrementAndGet();
            response.qRCode = String.format(Locale.ROOT, "62%016d", Math.abs((long) generate.requestId.hashCode()) * 100 + n);
            response.scanCodeId = generate.requestId + "-" + n;
            response.defaultCardRecordID = card.cardRecordID;
            response.bankCardList.add(card);
            response.touchPayInfoModel.touchPayStatus = 1;
            return SOTPGatewayStub.Response.of(response);
        }
        if ("31000310".equals(request.serviceCode)) {
            // pay code result: nobody has scanned it, ask again in 3 seconds
            QueryUnionPayQRCodeResponse response = new QueryUnionPayQRCodeResponse();
            response.pollingInterval = 3;
            return SOTPGatewayStub.Response.of(response);
        }
        return SOTPGatewayStub.Response.error(91002, "no such payment service " + request.serviceCode);
    }

    /**
     * Card bin (31101301): a number failing the Luhn check is a wrong card number (1); its first digits
     * name the brand (4 VISA, 51-55 MasterCard credit cards; 62 UnionPay debit card), other bins are not
     * supported (2). A known card is new to the user, and its add policy (type 1) asks for the fields a
     * card of its kind needs: holder name, ID type and number, phone; credit cards also CVV and expiry.
     */
    private static SOTPGatewayStub.Response cardBin(QueryCardInfoByCardNoRequest bin) {
        QueryCardInfoByCardNoResponse response = new QueryCardInfoByCardNoResponse();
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
        CreditCardModel card = new CreditCardModel();
        card.brandId = brand;
        card.bankcode = brand;
        card.cardTypeName = brand;
        card.cardTypeCategory = credit ? PaymentCardTypeCategoryEnum.CCD
                : PaymentCardTypeCategoryEnum.DC;
        card.cardTypeMain = credit ? 1 : 2;
        card.cardTypeID = Integer.parseInt(number.substring(0, 6));
        card.iDCardTypeList = "1";
        card.cardNumFirstAndLast = number.substring(0, 6) + "******" + number.substring(number.length() - 4);
        CardPolicyInformationModel add = new CardPolicyInformationModel();
        add.cardPolicyType = 1;
        // 0x2 name, 0x4 ID type, 0x8 ID number, 0x10 phone; 0x1 CVV, 0x40 expiry
        add.cardPolicySubBitMap = 0x2 | 0x4 | 0x8 | 0x10 | (credit ? 0x1 | 0x40 : 0);
        card.cardPolicyBitMapList.add(add);
        response.creditCardList.add(card);
        return SOTPGatewayStub.Response.of(response);
    }

    /** The order a wallet's SDK takes: Alipay a signed string, WeChat and QQ wallet an XML, UnionPay a transaction number. */
    private String walletOrder(String wayId, long orderId) {
        String amount = orderAmount;
        if (wayId.contains("Wechat") || "QQPAY".equals(wayId)) {
            return "<xml><appId>wallet-app</appId><bargainorId>stub</bargainorId><tokenId>" + orderId + "</tokenId><nonce>"
                    + orderId + "</nonce><sig>stub</sig><sign_type>HMAC-SHA1</sign_type><pubAcc></pubAcc></xml>";
        }
        if ("QuickPass".equals(wayId)) {
            return "tn" + orderId;
        }
        if ("AlipayQuick".equals(wayId)) {
            return "alipays://platformapi/startapp?appId=60000157&orderId=" + orderId;
        }
        return "out_trade_no=" + orderId + "&total_amount=" + amount + "&subject=" + orderTitle;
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
                .put("merchant", new JSONObject().put("busType", "1").put("fromUrl", fromUrl).put("sback", sback).put("eback", eback))
                .toString();
    }

    @Override
    public void close() throws IOException {
        gateway.close();
    }
}
