/*
 * Base type for jobs that a web page triggers through the H5 bridge. Each subclass reads the
 * page's JSON in doJob and answers through the listener. It uses the host activity and, when built
 * from a fragment, that fragment for navigation.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJob {
    protected CtripBaseActivity activity;
    protected H5Fragment fragment;

    public static final String RESULT_CODE_KEY = "resultCode";


    /**
     * The fragment's activity must be a CtripBaseActivity, or the cast throws ClassCastException.
     */
    public AbstractJob(H5Fragment fragment) {
        this.fragment = fragment;
        this.activity = (CtripBaseActivity) fragment.getActivity();
    }

    /**
     * Built this way, fragment stays null, so subclasses skip any step that reloads a page.
     */
    public AbstractJob(Activity activity) {
        this.activity = (CtripBaseActivity) activity;
    }

    public abstract void doJob(JSONObject param, final H5BusinessJob.BusinessResultListener listener) throws JSONException;

}
