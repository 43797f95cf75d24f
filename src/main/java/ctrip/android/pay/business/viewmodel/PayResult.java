package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;

/**
 * The outcome of a submit as bits (1: the payment failed).
 */
public class PayResult extends ViewModel {

    public int payStatusBitMap;
}
