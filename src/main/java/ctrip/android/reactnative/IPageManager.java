package ctrip.android.reactnative;

import org.json.JSONObject;

import ctrip.android.basebusiness.activity.ActivityStack;

/** Pops back to a named page and hands it parameters (native, hybrid or CRN page). */
public interface IPageManager {
    void popPageWithCallback(ActivityStack.ActivityProxy proxy, String pageName, JSONObject paramters);
}
