/*
 * Hands the H5 request to a HybridPasswordOrFingerVerifyPresenter, built from the job's activity,
 * the request JSON and the result listener, and shows its dialog; the job itself writes no result.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import ctrip.android.pay.presenter.HybridPasswordOrFingerVerifyPresenter;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONObject;

public class StartMiniPayJob extends AbstractJob {

    public StartMiniPayJob(H5Fragment fragment) {
        super(fragment);
    }

    public StartMiniPayJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(final JSONObject arg, final H5BusinessJob.BusinessResultListener listener) {
       new HybridPasswordOrFingerVerifyPresenter(activity, arg, listener).showDialog();
    }

}
