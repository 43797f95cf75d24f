package ctrip.business.page;

import org.json.JSONObject;

/**
 * A native page registered with CtripPageManager: it is handed the parameters when a later page
 * pops back to it.
 */
public interface OnPopPageCallback {
    void popPageWithParamters(JSONObject paramters);
}
