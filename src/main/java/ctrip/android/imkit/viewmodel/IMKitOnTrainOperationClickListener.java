package ctrip.android.imkit.viewmodel;

import ctrip.android.imlib.sdk.implus.ai.ActionOrder;

/** Click on one action of a train order card. */
public interface IMKitOnTrainOperationClickListener {

    void onItemClicked(ActionOrder.Action action, int position);
}
