package ctrip.android.pay.view.iview;

import ctrip.android.pay.business.fragment.view.PayBottomView;
import ctrip.android.pay.view.commonview.PayResultView;

/**
 * The operation result page: its result content and bottom bar.
 */
public interface IPayResultView {
    PayResultView getContentView();

    PayBottomView getBottomView();
}
