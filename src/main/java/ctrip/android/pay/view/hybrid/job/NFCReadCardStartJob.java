/*
 * Starts NFC card reading for an H5 page: doJob passes the job's activity and the page's result
 * listener to the shared NFCPresenter instance, and any reply to the page goes through that
 * listener.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.view.nfc.NFCPresenter;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONObject;

/**
 * 开始NFC读卡
 */
public class NFCReadCardStartJob extends AbstractJob {
    public NFCReadCardStartJob(H5Fragment context) {
        super(context);
    }

    public NFCReadCardStartJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject jsonObject, H5BusinessJob.BusinessResultListener businessResultListener) {
        // When getInterface returns a handler for this key, the whole call goes to that handler
        // with the JSON and listener, and the NFC start below is skipped.
        if (ASMUtils.getInterface("40c744ac3cd4e2b43ecfdbea922189b8", 1) != null) {
            ASMUtils.getInterface("40c744ac3cd4e2b43ecfdbea922189b8", 1).accessFunc(1, new Object[]{jsonObject, businessResultListener}, this);
            return;
        }
        NFCPresenter.getInstants().startNFC(activity,businessResultListener);
    }
}
