// Stand-in for the WeCom (WeWork) open SDK (com.tencent.wework.api), which is not served: fields every message carries.
package com.tencent.wework.api.model;

import android.os.Bundle;

public abstract class BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;

    public boolean checkArgs() {
        return appPkg != null && appName != null && appId != null && agentId != null;
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("_wwapi_basereq_pkg", appPkg);
        bundle.putString("_wwapi_basereq_appname", appName);
        bundle.putString("_wwapi_basereq_appid", appId);
        bundle.putString("_wwapi_basereq_agentid", agentId);
    }
}
