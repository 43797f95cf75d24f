package ctrip.android.pay.qrcode.scan.view;

import androidx.fragment.app.FragmentActivity;

/**
 * A scan-to-pay screen as its presenter sees it: where a request's result or error goes and the
 * activity that shows the loading and dialogs.
 */
public interface IScanPayView<ResultData, ErrorData> {

    void handleResult(ResultData result);

    void handleError(ErrorData error);

    FragmentActivity getContextActivity();
}
