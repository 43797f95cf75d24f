package ctrip.android.pay.view.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ctrip.android.pay.business.amount.CostAmount;
import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel;
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel;
import ctrip.android.pay.foundation.server.model.PayTypeTravelTicketModel;
import ctrip.android.pay.view.giftcard.GiftCardViewHolderCallBack;
import ctrip.android.pay.view.giftcard.GiftCardViewPageModel;
import ctrip.foundation.FoundationContextHolder;

/**
 * The cashier's gift-card row: after 3000 of a 12000 order was applied, clearing the card on the
 * gift-card page leaves the card unused and nothing taken off the amount to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardViewHolderTest {

    private ActivityController<FragmentActivity> controller;
    private GiftCardViewPageModel page;
    private GiftCardViewHolder holder;

    @Before
    public void setUp() {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PayTypeTravelTicketModel proto = new PayTypeTravelTicketModel();
        proto.ticketID = "A";
        proto.availableAmount.priceValue = 5000;
        TravelTicketPaymentModel ticket = new TravelTicketPaymentModel();
        ticket.setUpWithProtoModel(proto, true);
        ticket.mIsSelected = true;
        page = new GiftCardViewPageModel();
        page.getTravelTicketList().add(ticket);
        page.setTravelMoneyOfUsedWithoutServiceFee(3000);
        PayOrderInfoViewModel order = new PayOrderInfoViewModel();
        order.mainOrderAmount.priceValue = 12000;
        holder = new GiftCardViewHolder(controller.get(), null, page, order, null, new GiftCardViewHolderCallBack() {
            @Override
            public void submitFromGiftCardFragment(boolean isUsedGiftCard) {
            }

            @Override
            public void goGiftCardFragment() {
            }
        });
        CostAmount.Companion.getInstance().initParams().orderAmount(12000);
    }

    @After
    public void tearDown() {
        CostAmount.Companion.getInstance().initParams();
        controller.pause().stop().destroy();
    }

    @Test
    public void clearingTheCardLeavesItUnused() {
        holder.refreshGiftCard(true);
        assertTrue(holder.isUsedGiftCard());
        holder.refreshGiftCard(false);
        assertFalse(holder.isUsedGiftCard());
    }

    @Test
    public void finishingWithTheCardClearedTakesNothingOffTheAmount() {
        holder.getOnFinishCilck(false);
        assertEquals(12000, CostAmount.Companion.getInstance().getAmountLong());
    }
}
