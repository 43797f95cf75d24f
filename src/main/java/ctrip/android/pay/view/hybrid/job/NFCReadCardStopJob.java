/*
 * Stops NFC card reading for an H5 page by calling NFCPresenter's static stopListener with the
 * job's activity. The JSON argument and the listener are not used, so the page gets no reply.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.view.nfc.NFCPresenter;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONObject;

/**
 * 停止NFC读卡
 */
public class NFCReadCardStopJob extends AbstractJob {

    public NFCReadCardStopJob(H5Fragment context) {
        super(context);
    }

    public NFCReadCardStopJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject jsonObject, H5BusinessJob.BusinessResultListener businessResultListener) {
        // A handler returned for this key takes over the call, and the stop below is skipped.
        if (ASMUtils.getInterface("084f3447fc53e3b029dff7d79b4283db", 1) != null) {
            ASMUtils.getInterface("084f3447fc53e3b029dff7d79b4283db", 1).accessFunc(1, new Object[]{jsonObject, businessResultListener}, this);
            return;
        }
        NFCPresenter.stopListener(activity);
    }
}
