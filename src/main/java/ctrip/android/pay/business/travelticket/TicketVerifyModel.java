package ctrip.android.pay.business.travelticket;

import ctrip.business.ViewModel;

/**
 * The outcome of a travel-ticket password check, handed with the password to a caller that
 * verifies it through its own service.
 */
public class TicketVerifyModel extends ViewModel {
}
