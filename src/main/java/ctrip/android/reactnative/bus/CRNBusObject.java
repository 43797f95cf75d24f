package ctrip.android.reactnative.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.WritableMap;

import ctrip.android.bus.BusObject;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNPreRenderActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.tools.CRNLogClient;
import ctrip.android.reactnative.utils.RNUtils;

/** The "reactnative" bus host: opens CRN pages and passes events to them. */
public class CRNBusObject extends BusObject {
    public static final String START_CRN_CONTAINER = "reactnative/START_CRN_CONTAINER";
    public static final String CRN_PAGE_EVENT = "reactnative/crnPageEvent";
    public static final String PRINT_LOG_MESSAGE = "reactnative/print_log_message";
    public static final String EXTRA_PARAM = CRNBaseFragment.PARAM_KEY;

    public CRNBusObject(String host) {
        super(host);
    }

    @Override
    public Object doDataJob(Context context, String bizName, Object... params) {
        if (START_CRN_CONTAINER.equalsIgnoreCase(bizName)) {
            if (params == null || params.length == 0) {
                return false;
            }
            String param = params.length > 1 && params[1] instanceof String ? (String) params[1] : null;
            return startCRNContainer(context, params[0], param);
        } else if (CRN_PAGE_EVENT.equalsIgnoreCase(bizName)) {
            if (params == null || params.length < 2 || !(params[0] instanceof Activity) || !(params[1] instanceof WritableMap)) {
                return false;
            }
            CRNBaseFragment fragment = CRNBaseFragment.getCRNBaseFragment((Activity) params[0]);
            ReactInstanceManager instanceManager = fragment != null ? fragment.getReactInstanceManager() : null;
            if (!CRNInstanceManager.isReactInstanceReady(instanceManager)) {
                return false;
            }
            CRNInstanceManager.emitDeviceEventMessage(instanceManager, "crnPageEvent", (WritableMap) params[1]);
            return true;
        } else if (PRINT_LOG_MESSAGE.equalsIgnoreCase(bizName)) {
            if (params != null && params.length > 0 && params[0] != null) {
                CRNLogClient.instance().log(String.valueOf(params[0]));
            }
            return null;
        }
        return null;
    }

    /**
     * Opens the CRN container for a CRN URL (a String or a CRNURL); false when the URL names no
     * CRN module. The pre-render container is used unless the URL or the config forces the plain one.
     */
    public static boolean startCRNContainer(Context context, Object url, String param) {
        if (context == null || url == null) {
            return false;
        }
        CRNURL crnURL = url instanceof CRNURL ? (CRNURL) url : new CRNURL(RNUtils.replaceUrl(String.valueOf(url)));
        if (!crnURL.isValid()) {
            return false;
        }
        Class<?> container = CRNConfig.isForceToUserCRNBaseActivity(crnURL) ? CRNBaseActivity.class : CRNPreRenderActivity.class;
        Intent intent = new Intent(context, container);
        intent.putExtra(CRNBaseActivity.INTENT_COMPONENT_NAME, crnURL);
        if (param != null) {
            intent.putExtra(EXTRA_PARAM, param);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener resultListener, Object... params) {
        Object result = doDataJob(context, bizName, params);
        if (resultListener != null) {
            resultListener.asyncCallResult(Boolean.FALSE.equals(result) ? "1" : "0", result);
        }
    }

    @Override
    public Object doURLJob(Context context, String url) {
        return startCRNContainer(context, url, null);
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener resultListener) {
        boolean started = startCRNContainer(context, url, null);
        if (resultListener != null) {
            resultListener.asyncCallResult(started ? "0" : "1", started);
        }
    }
}
