package ctrip.android.pay.view.giftcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel;
import ctrip.android.pay.foundation.server.model.PayTypeTravelTicketModel;

/**
 * Gift cards on the cashier: the selected card pays what it can of the amount; while it covers
 * the whole amount the other cards cannot be picked, and once it does not they can again.
 */
public class GiftCardViewPageModelTest {

    private static TravelTicketPaymentModel ticket(String id, long amount) {
        PayTypeTravelTicketModel proto = new PayTypeTravelTicketModel();
        proto.ticketID = id;
        proto.availableAmount.priceValue = amount;
        TravelTicketPaymentModel model = new TravelTicketPaymentModel();
        model.setUpWithProtoModel(proto, true);
        return model;
    }

    @Test
    public void selectedCardCoveringTheAmountLocksTheOthers() {
        TravelTicketPaymentModel first = ticket("A", 30000);
        TravelTicketPaymentModel second = ticket("B", 20000);
        first.mIsSelected = true;
        GiftCardViewPageModel page = new GiftCardViewPageModel();
        page.getTravelTicketList().add(first);
        page.getTravelTicketList().add(second);

        assertSame(first, page.calculateUseTravelTicketPrice(25000, first));
        assertEquals(25000, first.getUsePaymentPrice().priceValue);
        assertFalse(second.mIsSelectable);

        page.calculateUseTravelTicketPrice(50000, first);
        assertEquals(30000, first.getUsePaymentPrice().priceValue);
        assertTrue(second.mIsSelectable);
    }
}
