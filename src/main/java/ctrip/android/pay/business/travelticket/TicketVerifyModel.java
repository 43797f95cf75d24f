package ctrip.android.pay.business.travelticket;

import ctrip.business.ViewModel;

/**
 * The outcome of a gift-card (travel ticket) password check, handed with the password to a
 * caller that checks the password itself.
 */
public class TicketVerifyModel extends ViewModel {
}
