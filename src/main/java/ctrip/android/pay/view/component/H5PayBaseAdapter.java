/*
 * Holds the state shared by hybrid pay adapters: the host fragment and its activity, and the trace
 * parameters sent with each log call. Subclasses implement excute and use the helpers here to read
 * query-style parameters, log traces and open return URLs, either through the global pay
 * configuration or by loading them into the fragment.
 */
package ctrip.android.pay.view.component;

import android.app.Activity;
import android.text.TextUtils;

import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

public abstract class H5PayBaseAdapter {

    protected H5Fragment fragment;
    public abstract void excute(String param);

    private static final String TAG_PROCESS = "TAG_PROCESS";
    protected Activity activity = null;

    protected HashMap<String, String> traceParams = new HashMap<String, String>();

    public H5PayBaseAdapter(Activity p) {
        if (p != null) {
            activity = p;
        }
    }

    /**
     * The activity is taken once, at construction; a null fragment leaves both fields null.
     */
    public H5PayBaseAdapter(H5Fragment p) {
        if (p != null) {
            fragment = p;
            activity = fragment.getActivity();
        }
    }

    /**
     * 获取url参数
     */
	protected String getUrlParamValue(String param, String name) {

        String temp = "";
        String result = "";
        String[] array = param.split("&");
        if (array.length > 0) {
            for (int i = 0, len = array.length; i < len; ++i) {
                temp = array[i];
                // Only the first pair starting with name= is used, so for "oid=12&token=ab" and
                // name oid the result is "12"; a missing name gives an empty string.
                if (temp.startsWith(name + "=")) {
                    result = StringUtil.getSplitTextWithinPosition(temp, "=", 1);
                    break;
                }
            }
        }

        return result;
    }

	protected void logPayTrace(String key, String url) {
        if (traceParams != null) {
            // The url entry is overwritten on each call, so only the latest URL travels with the
            // shared parameters.
            traceParams.put("url", url);
            CtripActionLogUtil.logTrace(key, traceParams);
        }
    }

    /**
     * 如果 url 有效就去跳转，否则什么都不用做
     *
     * @param url url
     */
	protected void openUrlIfValid(String url) {
        if (!TextUtils.isEmpty(url)) {
            openUrl(url);
        }
    }

    /**
     * 跳转url，并且关闭支付Activity
     *
     * @param url url
     */
	protected void openUrlAndFinish(Activity context, String url) {
        // The URL is opened before the pay activity is finished.
        openUrl(url);
        PayUtil.goFinishPayActivity(context,TAG_PROCESS);
    }

    private void openUrl(String url) {
        // The configured opener takes precedence; only when no pay config is set is the URL loaded
        // into the fragment.
        if(CtripPayInit.INSTANCE.getCtripPayConfig() != null){
            CtripPayInit.INSTANCE.getCtripPayConfig().openUrl(url);
        }else {
            H5PayUtil.loadUrl(fragment, url);
        }
    }

}
