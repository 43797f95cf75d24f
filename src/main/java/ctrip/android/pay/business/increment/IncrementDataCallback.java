package ctrip.android.pay.business.increment;

import java.util.ArrayList;

import ctrip.android.pay.foundation.viewmodel.TextItemModel;

/**
 * Receives the payment texts taken from the server's incremental data.
 */
public interface IncrementDataCallback {

    void callback(ArrayList<TextItemModel> datasList);
}
