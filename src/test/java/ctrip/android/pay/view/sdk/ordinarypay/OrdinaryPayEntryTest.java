package ctrip.android.pay.view.sdk.ordinarypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.stubs.server.PaymentBillingServerStub;
import com.ctrip.stubs.server.SOTPGatewayStub;
import com.unionpay.UPPayAssistEx;

import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment;
import ctrip.android.pay.business.bankcard.view.PayCreditCardView;
import ctrip.android.pay.business.component.PayEditText;
import ctrip.android.pay.business.fragment.view.PayBottomView;
import ctrip.android.pay.business.fragment.view.PayHalfScreenView;
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment;
import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.foundation.server.model.AddCardInformationModel;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchRequest;
import ctrip.android.pay.foundation.server.service.UnifiedPayListSearchRequest;
import ctrip.android.pay.openapi.CtripPayTask;
import ctrip.android.pay.view.CtripCardBinEditText;
import ctrip.android.pay.view.NoPayTypeFragment;
import ctrip.android.pay.view.activity.CtripPayActivity;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.business.comm.Executors;
import ctrip.business.util.CheckDoubleClick;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * An ordinary pay order opens the pay entry page, which asks the billing stand-in for the pay list
 * over SOTP; the cashier (CtripOrdinaryPayActivity with PayTypeFragment) opens with it. A submit the
 * stand-in answers unpaid ends in the caller's failure callback; a new card needs its number, which the
 * card bin lookup turns into the card's input fields; a third-party pay goes to that wallet's SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdinaryPayEntryTest {

    private PaymentBillingServerStub billing;
    private ActivityController<Activity> host;
    private ActivityController<CtripOrdinaryPayActivity> cashierPage;
    private final String[] result = new String[1];

    @Before
    public void setUp() throws Exception {
        billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
        CorpContextHolder.setContext(RuntimeEnvironment.getApplication());
        allowNextClick();
    }

    /** A fresh app has taken no click yet (the double-click guard keeps the last one statically). */
    private static void allowNextClick() throws Exception {
        Field lastClick = CheckDoubleClick.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1);
    }

    @After
    public void tearDown() throws Exception {
        // the pages are closed again, so the app is in the background for the next test
        if (cashierPage != null) {
            cashierPage.pause().stop().destroy();
        }
        host.pause().stop().destroy();
        Executors.resetConnections();
        billing.close();
    }

    private void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private PaymentSubmitSearchRequest lastSubmit() throws Exception {
        PaymentSubmitSearchRequest submit = null;
        for (SOTPGatewayStub.Request request : billing.getGateway().getRequests()) {
            if (PaymentBillingServerStub.SUBMIT.equals(request.serviceCode)) {
                submit = request.decode(PaymentSubmitSearchRequest.class);
            }
        }
        return submit;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Pays order 4711 and follows the pages it starts to the cashier. */
    private PayTypeFragment openCashier() throws Exception {
        Intent cashier = payThroughTheEntryPage();
        assertEquals(CtripOrdinaryPayActivity.class.getName(), cashier.getComponent().getClassName());
        cashierPage = Robolectric.buildActivity(CtripOrdinaryPayActivity.class, cashier).setup();
        ShadowLooper.idleMainLooper();
        PayTypeFragment payType = (PayTypeFragment) cashierPage.get().getSupportFragmentManager()
                .findFragmentByTag(PayHandle.getTagName(PayTypeFragment.class));
        assertNotNull(payType);
        return payType;
    }

    /** Pays order 4711 through the pay entry page, which asks for the pay list; returns the page it starts. */
    private Intent payThroughTheEntryPage() throws Exception {
        billing.setOrder("Hotel order", "100.00");
        Thread.sleep(500); // the pay task refuses a start within half a second of the last one
        host = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(new CtripPayTask(host.get()).ordinaryPay(
                "{\"requestId\":\"r\",\"orderId\":4711,\"merchantId\":\"m\",\"payToken\":\"t\"}", data -> result[0] = data));

        Intent entry = Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertEquals(PayEntryActivity.class.getName(), entry.getComponent().getClassName());
        ActivityController<PayEntryActivity> entryPage = Robolectric.buildActivity(PayEntryActivity.class, entry).setup();
        final Intent[] cashier = new Intent[1];
        waitFor(() -> (cashier[0] = Shadows.shadowOf(host.get()).getNextStartedActivity()) != null || result[0] != null);
        assertNull(result[0]);
        assertEquals(4711L, billing.getGateway().getRequests().get(0).decode(UnifiedPayListSearchRequest.class).orderId);
        assertTrue(entryPage.get().isFinishing());
        entryPage.pause().stop().destroy();
        return cashier[0];
    }

    @Test
    public void aPayListWithNoPayTypeOpensTheNoPayTypePage() throws Exception {
        billing.setPayList(0, "token-1");
        Intent next = payThroughTheEntryPage();
        assertEquals(CtripPayActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CtripPayActivity> page = Robolectric.buildActivity(CtripPayActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        Fragment noPayType = page.get().getSupportFragmentManager().findFragmentByTag(NoPayTypeFragment.class.getName());
        assertNotNull(noPayType);
        assertTrue(texts(noPayType.getView()).contains(RuntimeEnvironment.getApplication().getString(R.string.pay_type_limited_hint)));
        page.pause().stop().destroy();
    }

    @Test
    public void theCashierOpensWithThePayListAndAnUnpaidSubmitEndsInTheFailureCallback() throws Exception {
        // card (2) with the RMB credit card bit (512), and cash (16)
        billing.setPayList(2 | 512 | 16, "token-1");
        PayTypeFragment payType = openCashier();
        // the pay rows lie on the screen under the title bar, tall enough to tap
        View cash = payType.getView().findViewWithTag(5);
        Rect onScreen = new Rect();
        assertTrue(cash.getGlobalVisibleRect(onScreen));
        assertTrue(onScreen.top >= payType.getView().findViewById(R.id.creditcard_title).getBottom());
        assertTrue(cash.getHeight() > 0);

        // cash is paid at once after its confirmation; the stand-in answers the submit unpaid
        cash.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(cashierPage.get().getSupportFragmentManager().findFragmentByTag("tag_cash_pay_confirm"));
        payType.onPositiveBtnClick("tag_cash_pay_confirm");
        waitFor(() -> result[0] != null);
        JSONObject json = new JSONObject(result[0]);
        assertEquals(-1, json.getInt("resultStatus"));
        assertEquals(PaymentBillingServerStub.RESULT_NOT_PAID, json.getInt("errorCode"));
        assertEquals(4711L, json.getLong("orderId"));
    }

    @Test
    public void anEmptyCardNumberShowsItsError() throws Exception {
        billing.setPayList(2 | 512, "token-1");
        PayTypeFragment payType = openCashier();

        payType.getView().findViewWithTag(1).performClick();
        ShadowLooper.idleMainLooper();
        Fragment cardBin = cashierPage.get().getSupportFragmentManager().findFragmentByTag("CardBinFragment");
        assertNotNull(cardBin);
        cardBin.getView().findViewById(R.id.cardbinNext).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_input_card_number),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void selectingTheGiftCardLowersTheAmountLeftToPay() throws Exception {
        billing.setPayList(2 | 512 | 16, "token-1");
        billing.setGiftCard(3000);
        PayTypeFragment payType = openCashier();
        String rmb = RuntimeEnvironment.getApplication().getString(R.string.pay_rmb);
        assertEquals("可用" + rmb + "30.00",
                ((TextView) payType.getView().findViewById(R.id.tvGiftCardUsingState)).getText().toString());

        payType.getView().findViewById(R.id.rlGiftCard).performClick();
        ShadowLooper.idleMainLooper();
        Fragment giftCard = cashierPage.get().getSupportFragmentManager().findFragmentByTag("GiftCardFragment");
        assertNotNull(giftCard);
        TextView needPay = giftCard.getView().findViewById(R.id.pay_gift_card_still_needpay_tv);
        String label = RuntimeEnvironment.getApplication().getString(R.string.pay_quick_need_pay);
        assertEquals(label + rmb + "100.00", needPay.getText().toString());
        // the order total less the card's balance is left to pay
        giftCard.getView().findViewById(R.id.pay_giftcard_x).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(label + rmb + "70.00", needPay.getText().toString());
    }

    @Test
    public void theServersPaymentNoticeShowsItsFirstLineAboveThePayList() throws Exception {
        billing.setPayList(2 | 512 | 16, "token-1");
        billing.setPaymentNotice("Check-in after 14:00\nRooms are held until 18:00");
        PayTypeFragment payType = openCashier();

        View[] notice = new View[1];
        waitFor(() -> (notice[0] = payType.getView().findViewById(R.id.includePaymentNoticeLayout)) != null
                && !(notice[0] instanceof ViewStub));
        assertEquals(View.VISIBLE, notice[0].getVisibility());
        assertEquals("Check-in after 14:00",
                ((TextView) notice[0].findViewById(R.id.tvPaymentNoticeContent)).getText().toString());
    }

    @Test
    public void tappingTheNoticeBannerShowsTheWholeNotice() throws Exception {
        billing.setPayList(2 | 512 | 16, "token-1");
        billing.setPaymentNotice("Check-in after 14:00\nRooms are held until 18:00");
        PayTypeFragment payType = openCashier();
        View[] notice = new View[1];
        waitFor(() -> (notice[0] = payType.getView().findViewById(R.id.includePaymentNoticeLayout)) != null
                && !(notice[0] instanceof ViewStub));
        ShadowLooper.idleMainLooper();

        notice[0].performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(cashierPage.get().getSupportFragmentManager().findFragmentByTag("payment_notice"));
    }

    @Test
    public void theGiftCardWithCashForTheRestAsksThePasswordAndSubmitsTheCardUnpaid() throws Exception {
        billing.setPayList(2 | 512 | 16, "token-1");
        billing.setGiftCard(3000);
        billing.setPaymentPassword("135790");
        PayTypeFragment payType = openCashier();
        payType.getView().findViewById(R.id.rlGiftCard).performClick();
        // the gift card page asks the account whether a payment password is set
        waitFor(() -> payType.getPaymentCacheBean().payUserVerifyInfoModel.getPayAccountInfoModel().isHasRequestSucceed());
        Fragment giftCard = cashierPage.get().getSupportFragmentManager().findFragmentByTag("GiftCardFragment");
        giftCard.getView().findViewById(R.id.pay_giftcard_x).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        giftCard.getView().findViewById(R.id.pay_gift_card_submit_ctv).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        // the rest is paid in cash; with the gift card in the pay the password is asked first
        payType.getView().findViewWithTag(5).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        payType.onPositiveBtnClick("tag_cash_pay_confirm");
        ShadowLooper.idleMainLooper();
        Fragment password = PayHalfScreenUtilKt.getTopHalfScreenFragment(cashierPage.get().getSupportFragmentManager());
        assertTrue(password instanceof PayPasswordFragment);
        ((PayEditText) password.getView().findViewById(R.id.pay_hiden_edit_text)).getmEditText().setText("135790");
        waitFor(() -> result[0] != null);

        // the server checked the password, then the submit carried the card and its password
        PaymentSubmitSearchRequest submit = lastSubmit();
        assertEquals("135790", submit.travelTicketInfoModel.password);
        assertEquals(3000, submit.travelTicketInfoModel.ticketAmount.priceValue);
        assertEquals("gift-1", submit.travelTicketInfoModel.travelTicketList.get(0).ticketID);
        JSONObject json = new JSONObject(result[0]);
        assertEquals(-1, json.getInt("resultStatus"));
        assertEquals(16 | 1, json.getInt("payType"));
        assertEquals(PaymentBillingServerStub.RESULT_NOT_PAID, json.getInt("errorCode"));
    }

    @Test
    public void aUsedCardWithPointsOffersThemAndTheSwitchDeductsThem() throws Exception {
        billing.setPayList(2 | 512 | 16, "token-1");
        billing.setPointCard("9001", "银行积分", "积分可抵扣部分房费", "2500");
        PayTypeFragment payType = openCashier();
        // the pay list selects the used card, whose points row shows the rule with the switch off
        View row = payType.getView().findViewById(R.id.layout_pay_type_info_area_point_b);
        assertTrue(row.isShown());
        assertEquals("银行积分", ((TextView) row.findViewById(R.id.tv_pay_rule_name)).getText().toString());
        TextView statement = row.findViewById(R.id.tv_pay_type_info_point_statement);
        assertEquals("积分可抵扣部分房费", statement.getText().toString());
        Switch points = row.findViewById(R.id.switch_pay_type_info_point);
        assertFalse(points.isChecked());

        // switching on queries the card's points: 2500 points, 100 a yuan, pay 25.00 of the 100.00
        points.performClick();
        waitFor(points::isChecked);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String rmb = RuntimeEnvironment.getApplication().getString(R.string.pay_rmb);
        assertEquals("消耗2500 抵扣 " + rmb + "25.00", statement.getText().toString());
    }

    /** Opens the cashier and enters a new MasterCard credit card's number; returns the card page. */
    private PayCardHalfFragment openNewCardPage() throws Exception {
        billing.setPayList(2 | 512, "token-1");
        PayTypeFragment payType = openCashier();

        payType.getView().findViewWithTag(1).performClick();
        ShadowLooper.idleMainLooper();
        Fragment cardBin = cashierPage.get().getSupportFragmentManager().findFragmentByTag("CardBinFragment");
        ((CtripCardBinEditText) cardBin.getView().findViewById(R.id.cardbinCardNum)).setEditorText("5555 5555 5555 4444");
        cardBin.getView().findViewById(R.id.cardbinNext).performClick();
        // the card bin names a MasterCard credit card, which asks for expiry, CVV, holder, ID and phone;
        // the cashier opens the card page half a second after the card is chosen
        final PayCardHalfFragment[] card = new PayCardHalfFragment[1];
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return (card[0] = (PayCardHalfFragment) cashierPage.get().getSupportFragmentManager()
                    .findFragmentByTag(PayCardHalfFragment.class.getName())) != null;
        });
        return card[0];
    }

    @Test
    public void aNewCardIsLookedUpByItsNumberAndItsSubmitEndsUnpaid() throws Exception {
        PayCardHalfFragment card = openNewCardPage();
        // the card page names the card once by brand and kind
        assertTrue(texts(card.getView()).stream().anyMatch(text -> text.startsWith("MasterCard 信用卡")
                && !text.contains("信用卡 信用卡")));
        PayCreditCardView fields = card.getPayCreditCardView();
        fields.getMExpireDateViewHolder().getEditText().setText("1230");
        fields.getMCvvViewHolder().getEditText().setText("123");
        fields.getMCardholderViewHolde().getEditText().setText("张三");
        fields.getMIdNoViewHolder().getEditText().setText("11010519491231002X");
        fields.getMPhoneNoViewHolder().getEditText().setText("13800138000");
        PayBottomView pay = ((PayHalfScreenView) card.getView()).getBottomView();
        assertTrue(pay.isEnabled());
        pay.performClick();
        waitFor(() -> result[0] != null);
        // the submit carries the typed card as a new card, and the stand-in answers it unpaid
        SOTPGatewayStub.Request submit = billing.getGateway().getRequests().stream()
                .filter(r -> PaymentBillingServerStub.SUBMIT.equals(r.serviceCode)).findFirst().get();
        AddCardInformationModel added = submit.decode(PaymentSubmitSearchRequest.class).creditCardInfoModel.addCardInfoModel;
        assertEquals("5555555555554444", added.cardNumber);
        assertEquals("20301201", added.expireDate);
        assertEquals("张三", added.cardHolder);
        assertEquals("13800138000", added.mobilephone);
        JSONObject json = new JSONObject(result[0]);
        assertEquals(-1, json.getInt("resultStatus"));
        assertEquals(PaymentBillingServerStub.RESULT_NOT_PAID, json.getInt("errorCode"));
    }

    @Test
    public void aPastedExpiryWithAnImpossibleMonthIsCleared() throws Exception {
        TextView expiry = openNewCardPage().getPayCreditCardView().getMExpireDateViewHolder().getEditText();
        expiry.setText("1330");
        assertEquals("", expiry.getText().toString());
    }

    @Test
    public void tappingTheInstallmentRowListsTheServersStages() throws Exception {
        // take-spend (128) with a 500.00 balance beside cash (16)
        billing.setPayList(2 | 512 | 16 | 128, "token-1");
        billing.setTakeSpend(50000);
        PayTypeFragment payType = openCashier();
        View row = payType.getView().findViewWithTag(12);
        assertTrue(((TextView) row.findViewById(R.id.tv_balance)).getText().toString().endsWith("500.00"));

        // selecting it asks the server for the stages (31001102), which the stage grid lists
        row.performClick();
        RecyclerView[] stages = new RecyclerView[1];
        waitFor(() -> (stages[0] = payType.getView().findViewById(R.id.gv_take_spend_stage)) != null
                && stages[0].getAdapter() != null && stages[0].getAdapter().getItemCount() == 2);
        RecyclerView grid = stages[0];
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        assertEquals(2, grid.getChildCount());
        assertEquals("3 months", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_stage)).getText().toString());
        assertEquals("33.33 x 3", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_fee)).getText().toString());
        assertEquals("6 months", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_stage)).getText().toString());
    }

    @Test
    public void theServersCashPayNoticeIsShownBeforeACashPay() throws Exception {
        billing.setPayList(2 | 512 | 16, "token-1");
        billing.setCashPayNotice("Pay at the front desk on arrival");
        PayTypeFragment payType = openCashier();
        waitFor(() -> "Pay at the front desk on arrival".equals(payType.getPaymentCacheBean().cashPayNotice));

        payType.getView().findViewWithTag(5).performClick();
        ShadowLooper.idleMainLooper();
        Fragment notice = cashierPage.get().getSupportFragmentManager().findFragmentByTag("cash_pay_notice");
        assertTrue(texts(notice.getView()).contains("Pay at the front desk on arrival"));
        assertNull(cashierPage.get().getSupportFragmentManager().findFragmentByTag("tag_cash_pay_confirm"));
    }

    @Test
    public void theWalletsAreListedAndWeChatAndAlipayEndAtTheirSdks() throws Exception {
        // card, third party (4) and cash; the UnionPay wallet is installed, WeChat and Mobile QQ are not
        // (the QQ wallet worker keeps the first application it saw, so it is left out here)
        billing.setPayList(2 | 512 | 4 | 16, "token-1");
        billing.setThirdPartyPays("EB_MobileAlipay", "WechatScanCode", "QuickPass");
        install(UPPayAssistEx.WALLET_PACKAGE);
        PayTypeFragment payType = openCashier();
        // rows: 3 Alipay, 4 WeChat, 21 UnionPay QuickPass
        for (int tag : new int[]{3, 4, 21}) {
            assertTrue(String.valueOf(tag), payType.getView().findViewWithTag(tag).isShown());
        }

        // WeChat is not installed: an alert says so and nothing is submitted
        payType.getView().findViewWithTag(4).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(cashierPage.get().getSupportFragmentManager().findFragmentByTag("tag_install_wechat"));
        assertNull(lastSubmit());

        // Alipay: the submit hands the order to Alipay's SDK, where the user cancels: the caller hears
        // of a pay cancelled in the third party's cashier
        allowNextClick();
        payType.getView().findViewWithTag(3).performClick();
        assertCancelledInTheWallet();
        assertEquals("EB_MobileAlipay", lastSubmit().thirdPartyInfoModel.paymentWayID);
    }

    private void assertCancelledInTheWallet() throws Exception {
        waitFor(() -> result[0] != null);
        assertEquals(-4, new JSONObject(result[0]).getInt("resultStatus"));
    }

    @Test
    public void theUnionPayWalletGetsTheTransactionAndItsCancelEndsThePay() throws Exception {
        billing.setPayList(2 | 512 | 4 | 16, "token-1");
        billing.setThirdPartyPays("QuickPass");
        install(UPPayAssistEx.WALLET_PACKAGE);
        PayTypeFragment payType = openCashier();
        payType.getView().findViewWithTag(21).performClick();
        ShadowActivity.IntentForResult[] wallet = new ShadowActivity.IntentForResult[1];
        // (the started pages are queued app-wide: the cashier's own start comes first)
        waitFor(() -> (wallet[0] = Shadows.shadowOf(cashierPage.get()).getNextStartedActivityForResult()) != null
                && UPPayAssistEx.WALLET_PACKAGE.equals(wallet[0].intent.getPackage()));
        assertEquals(UPPayAssistEx.WALLET_PACKAGE, wallet[0].intent.getPackage());
        assertEquals("tn4711", wallet[0].intent.getStringExtra("tn"));
        Shadows.shadowOf(cashierPage.get()).receiveResult(wallet[0].intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertCancelledInTheWallet();
    }
}
